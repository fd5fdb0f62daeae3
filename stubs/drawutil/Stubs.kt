// Stand-in for minified library classes that the decompiled files name.
package drawutil

import drawscope.DrawContext

object DrawContexts {
    @JvmStatic
    fun restore(context: DrawContext, size: Long) {}
}
