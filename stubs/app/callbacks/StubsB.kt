// Stand-in for minified library classes that the decompiled files name.
package app.callbacks

import kotlin.coroutines.Continuation

interface OnValueChange {
    fun invoke(p1: Any?, p2: Any?): Any?
}

interface SuspendTask {
    fun invoke(completion: Continuation<Any?>): Any?
}
