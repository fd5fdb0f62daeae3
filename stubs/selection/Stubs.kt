// Stand-in for minified library classes that the decompiled files name.
package selection

import androidx.compose.ui.semantics.SemanticsPropertyKey

interface LongSource {
    fun get(): Long
}

class SelectionController {
    fun onRelease() {}
}

object ResultKt {
    @JvmStatic
    fun loadPainter(id: Int, composer: Any?): Any? = null
}

class HandleInfo(handle: Any?, position: Long, anchor: Any?, visible: Boolean)

object SelectionSemantics {
    @JvmField val handleInfoKey = SemanticsPropertyKey<Any?>("SelectionHandleInfo")
}
