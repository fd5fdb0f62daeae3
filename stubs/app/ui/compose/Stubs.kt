// Stand-in for minified and renamed library classes that the decompiled files name.
package app.ui.compose

import androidx.compose.ui.text.TextStyle

/**
 * Every function here either does nothing or returns a fresh object, and the fields hold null,
 * zero, new objects or the fixed constants shown, so theming, text and icon calls made through
 * these types produce no output.
 */
interface z3_2

object g1_2 {
    fun b(colorScheme: Any?, shapes: Any?, typography: Any?, extras: Any?, composer: t0.f0_2, changed: Int) {}
}

class g4_2

class h0_2

object i0_2 {
    @JvmField val a: Any? = null

    // The colour roles, then the two default masks.
    fun f(vararg args: Any?): h0_2 = h0_2()
}

class m1_2

object k1_2 {
    @JvmField val a = m1_2()
}

class u2_2

object y1_2 {
    @JvmField val a: Any? = null
}

class StateColors(
    @JvmField val enabledContainer: Long,
    @JvmField val disabledContainer: Long,
    @JvmField val enabledOutline: Long,
    @JvmField val disabledOutline: Long
)

class OnClickPressHandler(val style: StateColors, val enabled: Boolean, val elevation: Float) : b0.i_2 {
    override fun a(scope: b0.f_2) {}
}

class InteractionCollector(val store: h1.v_2, val caseIndex: Int)

object TabDimensions {
    const val minHeight = 48f
    const val labelPadding = 8f
    const val baselineGap = 0f
    const val equalBaselineGap = 0f
}

object ThemeLocals {
    @JvmField val theme: Any? = null
}

class ThemeSpec(@JvmField val typography: Typography, @JvmField val colors: Colors) {
    class Typography(@JvmField val titleStyle: Any?, @JvmField val bodyStyle: Any?)
    class Colors(@JvmField val secondaryContent: Long)
}

object TextElements {
    fun text(
        text: String, modifier: Any?, color: Long, fontSize: Long, fontWeight: Any?, fontFamily: Any?,
        letterSpacing: Long, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
        style: Any?, composer: t0.f0_2, changed: Int, changed1: Int, mask: Int
    ) {}
}

object IconElements {
    fun icon(painter: Any?, contentDescription: String?, modifier: Any?, tint: Long, composer: t0.f0_2, changed: Int, mask: Int) {}
}

object LayoutRenderer {
    @JvmField val localTheme: Any? = null
}

class ThemeConfig {
    @JvmField val typography = ThemeTypography()
    @JvmField val colors = ThemeColors()
}

class ThemeTypography {
    @JvmField val bodyText: TextStyle? = null
}

class ThemeColors {
    @JvmField val iconTint = 0L
}

object BasicTextKt {
    @JvmStatic
    fun text(
        text: String, modifier: Any?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?,
        letterSpacing: Long, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
        style: Any?, composer: Any?, changed: Int, changed1: Int, mask: Int,
    ) {}
}
