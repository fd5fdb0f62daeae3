// Stand-in for minified library classes that the decompiled files name.
package o

interface g0_2 {
    fun P(key: Any?): Boolean
    fun g0(key: Any?): Boolean
}

object k_2 {
    fun c(modifier: Any?, color: Any?, shape: Any?): Any? = modifier
}
