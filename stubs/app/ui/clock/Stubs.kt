// Stand-in for minified library classes that the decompiled files name.
package app.ui.clock

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

object FrameClocks {
    fun frameClockOf(context: CoroutineContext): FrameClock = FrameClock()
}

class FrameClock {
    fun awaitFrame(callback: Any?, completion: Continuation<Any?>): Any? = Unit
}
