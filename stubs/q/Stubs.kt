// Stand-in for minified library classes that the decompiled files name.
package q

interface c_2 {
    val c: Long
}

object e_2 {
    @JvmField val k: Any? = null
    @JvmField val l: Any? = null
}
