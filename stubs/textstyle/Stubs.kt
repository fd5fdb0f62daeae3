// Stand-in for minified library classes that the decompiled files name.
package textstyle

import androidx.compose.ui.text.TextStyle

object TextStyles {
    @JvmStatic
    fun resolve(style: TextStyle?, direction: Any?): TextStyle? = style
}
