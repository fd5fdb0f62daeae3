// Stand-in for minified library classes that the decompiled files name.
package c2

object d_2 {
    fun c(lifecycle: Any?, observer: Any?) {}
}
