// Stand-in for minified library classes that the decompiled files name.
package c0

interface i2_2 {
    val a: Int
}

class p0_2(@JvmField val a: Any?, @JvmField val b: Int)
