// Stand-in for minified library classes that the decompiled files name.
package drawscope

import graphics.Canvas

class DrawContext {
    @JvmField val transform: Any? = null
    fun size(): Long = 0L
    fun canvas(): Canvas? = null
}
