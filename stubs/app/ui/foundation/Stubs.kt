// Stand-in for minified library classes that the decompiled files name.
package app.ui.foundation

import kotlin.coroutines.Continuation

class InteractionNode {
    val interactions = Interactions()
}

class Interactions {
    val events: Any? = null
}

class PendingNode

class MagnifierController {
    val platformMagnifier: PlatformMagnifier? = null
    val drawSignals: DrawSignals? = null
}

class PlatformMagnifier {
    val magnifier: Any? = null
}

class DrawSignals {
    fun receive(completion: Continuation<Any?>): Any? = Unit
}
