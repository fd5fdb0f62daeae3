// Stand-in for minified library classes that the decompiled files name.
package y2

class i_2(@JvmField val a: Int)
class j_2(@JvmField val a: Int)

class k_2(@JvmField val d: Int) {
    companion object {
        @JvmField val h = k_2(600)
    }
}
