// Stand-in for minified library classes that the decompiled files name.
package gestures

import animation.FloatVector

/**
 * DecaySpec returns zero duration and null values and velocities.
 */
class DecayState {
    @JvmField var startTime = 0L
    @JvmField var value = 0f
    @JvmField var velocity: FloatVector? = null
    @JvmField val spec = DecaySpec()

    companion object {
        @JvmField val zero = FloatVector(0f)
    }
}

class DecaySpec {
    fun duration(initial: Any?, target: Any?, velocity: Any?): Long = 0L
    fun valueAt(time: Long, initial: Any?, target: Any?, velocity: Any?): Any? = null
    fun velocityAt(time: Long, initial: Any?, target: Any?, velocity: Any?): Any? = null
}
