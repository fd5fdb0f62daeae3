// Stand-in for minified library classes that the decompiled files name.
package app.coroutines

import kotlin.coroutines.Continuation

object CoroutineHelpers {
    fun runInScope(block: Any?, completion: Continuation<Any?>): Any? = Unit
    fun isActive(context: Any?): Boolean = false
}

interface TaskScope {
    fun scopeContext(): Any?
}
