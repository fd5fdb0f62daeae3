// Stand-in for minified library classes that the decompiled files name.
package node

import drawscope.DrawContext

class LayoutDrawScope {
    @JvmField val canvasScope: CanvasDrawScope? = null
    /**
     * drawContent does nothing in this stub, whereas Compose's drawContent draws the wrapped
     * content.
     */
    fun drawContent() {}
}

class CanvasDrawScope {
    @JvmField val context: DrawContext? = null
}

class ComposeNodeFactory

object ComposeNodes {
    @JvmField val `constructor`: ComposeNodeFactory? = null
    @JvmField val setPolicy: Any? = null
    @JvmField val setLocals: Any? = null
    @JvmField val setKeyHash: Any? = null
    @JvmField val keyHashUpdater: Any? = null
    @JvmField val setModifier: Any? = null
}
