// Stand-in for minified library classes that the decompiled files name.
package u2

object c0_2 {
    @JvmField val a: Any? = null
    @JvmField val b: Any? = null
    @JvmField val c: Any? = null
    @JvmField val d: Any? = null
    @JvmField val e: Any? = null
    @JvmField val f: Any? = null
    @JvmField val g: Any? = null
    @JvmField val h: Any? = null
    @JvmField val i: Any? = null
    @JvmField val p: Any? = null
    @JvmField val v: Any? = null
    @JvmField val w: Any? = null
    @JvmField val x: Any? = null
    @JvmField val z: Any? = null
    @JvmField val B: Any? = null
    @JvmField val C: Any? = null
    @JvmField val D: Any? = null

    fun a(value: Any?, saver: Any?, scope: g1.c_2): Any? = value
}

class e_2(@JvmField val a: Any?, @JvmField val b: Int, @JvmField val c: Int, @JvmField val d: String)

class g_2(@JvmField val e: String, @JvmField val d: Any?)

enum class i_2 { Paragraph, Span, VerbatimTts, Url, Link, Clickable, String }

class l0_2(@JvmField val a: Long)

// Named like androidx.compose.ui.text's classes, whose members the decompiled file reads minified.
abstract class LinkAnnotation {
    /**
     * Keeps only two fields, while androidx's LinkAnnotation.Url takes three: the url, its styles
     * and an interaction listener.
     */
    class Url(@JvmField val a: String, @JvmField val b: Any?) : LinkAnnotation()
    class Clickable(@JvmField val a: String, @JvmField val b: Any?) : LinkAnnotation()
}

class StringAnnotation(@JvmField val a: String)
