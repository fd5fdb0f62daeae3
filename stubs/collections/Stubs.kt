// Stand-in for minified library classes that the decompiled files name.
package collections

object ArrayAccess {
    @JvmStatic
    fun listOf(items: Array<Any?>): Any? = null
}
