// Stand-in for minified library classes that the decompiled files name.
package app.animation

import kotlin.coroutines.Continuation

class FloatAnimator

class FrameLambda(kind: Int)

object AnimationFunctions {
    fun springSpec(dampingRatio: Float, stiffness: Float, visibilityThreshold: Float, mask: Int): Any? = null
    fun animate(animator: FloatAnimator, target: Float, spec: Any?, onEnd: Any?, completion: Continuation<Any?>): Any? = Unit
}
