// Stand-in for minified library classes that the decompiled files name.
package paragraph

class ParagraphMeasure(text: Any?, style: Any?, placeholders: Any?, measurer: Any?, density: Any?) {
    fun isStale(): Boolean = false
}
