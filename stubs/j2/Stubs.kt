// Stand-in for minified library classes that the decompiled files name.
package j2

object f_2 {
    @JvmField val b: Any? = null
    @JvmField val d: Any? = null
    @JvmField val e: Any? = null
    @JvmField val f: Any? = null
    @JvmField val g: Any? = null
    @JvmField val h: Any? = null
}

interface h2_2

interface j0_2 : s1.d_2 {
    fun a()
}
