// Stand-in for minified library classes that the decompiled files name.
package selection

import semantics.SemanticsKey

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

enum class HandleAnchor { Middle }

class HandleInfo(handle: Any?, position: Long, anchor: Any?, visible: Boolean)

object SelectionSemantics {
    @JvmField val handleInfoKey = SemanticsKey()
}
