// Stand-in for minified library classes that the decompiled files name.
package s5

class w_2(@JvmField val a: Any?, @JvmField val b: Array<Any?>, @JvmField val c: Array<Any?>) {
    @JvmField var d: Int = 0
}
