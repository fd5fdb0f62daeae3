// Stand-in for minified library classes that the decompiled files name.
package app.callbacks

import kotlin.coroutines.Continuation

interface x_2 : j2.h2_2 {
    val v: Node
    val x: Children?
    var N: j.g0_2?

    interface Node {
        val g: Int
    }

    interface Children {
        val d: Int
    }
}

interface OnValueChange {
    fun invoke(p1: Any?, p2: Any?): Any?
}

interface SuspendTask {
    fun invoke(completion: Continuation<Any?>): Any?
}
