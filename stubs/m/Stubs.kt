// Stand-in for minified library classes that the decompiled files name.
package m

class a1_2(@JvmField val a: Int)

interface q0_2

interface s0_2

class u0_2(@JvmField val a: Any?, @JvmField val b: Any?)

interface u_2

class v0_2

interface w0_2 {
    val i: MutableList<Any?>
    val j: MutableList<Any?>
}
