// Stand-in for minified library classes that the decompiled files name.
package material

import animation.Animatable

class AnimatedOffsetState {
    @JvmField val offsetAnimation: Animatable? = null
}

object Dividers {
    @JvmStatic
    fun divider(modifier: Any?, thickness: Float, color: Long, composer: Any?, changed: Int, mask: Int) {}
}

object IconKt {
    @JvmStatic
    fun icon(painter: Any?, contentDescription: String?, modifier: Any?, tint: Long, composer: Any?, changed: Int, mask: Int) {}
}
