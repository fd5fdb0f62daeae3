// Stand-in for minified library classes that the decompiled files name.
package animation

class Animatable {
    fun currentValue(): Any? = null
}

class FloatVector(@JvmField val value: Float)

class AnimationTracker {
    fun onDispose() {}
}
