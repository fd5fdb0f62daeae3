// Stand-in for minified library classes that the decompiled files name.
package drawing

import drawscope.DrawContext

class CacheDrawScope {
    @JvmField val drawState: DrawContext? = null
    fun drawWith(block: Any?): Any? = null
}
