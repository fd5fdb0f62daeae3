// Stand-in for minified library classes that the decompiled files name.
package app.ui.gestures

import kotlin.coroutines.Continuation

class IndexedSuspendBlock(state: Any?, completion: Continuation<Any?>?, kind: Int)

class InteractionCollector(first: Any?, second: Any?, third: Any?, node: Any?, kind: Int)
