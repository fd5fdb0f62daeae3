// Stand-in for minified library classes that the decompiled files name.
package textstyle

class TextStyleBundle

class StyledText

object TextStyles {
    @JvmStatic
    fun resolve(style: TextStyleBundle?, direction: Any?): TextStyleBundle? = style
}
