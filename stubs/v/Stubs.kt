// Stand-in for minified library classes that the decompiled files name.
package v

object a_2 {
    fun a(message: String) {}
}
