// Stand-in for minified library classes that the decompiled files name.
package app.ui.scroll

import kotlin.coroutines.Continuation

class FloatAnimationOwner {
    val offset = FloatOffset()
}

class FloatOffset {
    fun snapTo(value: Float, completion: Continuation<Any?>): Any? = Unit
}
