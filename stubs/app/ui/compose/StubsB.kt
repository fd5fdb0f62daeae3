// Stand-in for minified library classes that the decompiled files name.
package app.ui.compose

import textstyle.TextStyleBundle

object LayoutRenderer {
    @JvmField val localTheme: Any? = null
}

class ThemeConfig {
    @JvmField val typography = ThemeTypography()
    @JvmField val colors = ThemeColors()
}

class ThemeTypography {
    @JvmField val bodyText: TextStyleBundle? = null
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
