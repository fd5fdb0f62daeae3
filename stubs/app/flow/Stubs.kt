// Stand-in for minified library classes that the decompiled files name.
package app.flow

import kotlin.coroutines.Continuation

object EventStream {
    fun collect(events: Any?, collector: Any?, completion: Continuation<Any?>): Any? = Unit
}
