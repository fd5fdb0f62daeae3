// Stand-in for minified library classes that the decompiled files name.
package paragraph

class ParagraphMeasure(text: Any?, style: Any?, placeholders: Any?, density: Any?, fontFamilyResolver: Any?) {
    fun isStale(): Boolean = false
}
