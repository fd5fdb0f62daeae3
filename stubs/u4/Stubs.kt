// Stand-in for minified library classes that the decompiled files name.
package u4

object t_2 {
    @JvmField val d: Map<Any?, Any?> = emptyMap()
}
