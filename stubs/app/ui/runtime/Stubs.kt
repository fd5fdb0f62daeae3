// Stand-in for minified library classes that the decompiled files name.
package app.ui.runtime

import kotlin.coroutines.Continuation

class InteractionFlowCollector(kind: Int, ref: Any?, node: Any?)

object RuntimeUtils {
    fun awaitNode(node: Any?, key: Any?, completion: Continuation<Any?>): Any? = Unit
}
