// Stand-in for minified library classes that the decompiled files name.
package t4

object m_2 {
    @JvmField val a: Unit = Unit
}
