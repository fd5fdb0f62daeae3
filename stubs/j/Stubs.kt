// Stand-in for minified library classes that the decompiled files name.
package j

class g0_2 {
    fun a(value: Any?) {}
}

interface l0_2 {
    val a: LongArray
    val b: Array<Any?>
    fun a(element: Any?)
}

class w_2 {
    private var items = IntArray(8)
    @JvmField var b: Int = 0

    fun a(value: Int) {
        if (b == items.size) items = items.copyOf(b * 2)
        items[b++] = value
    }

    fun d(index: Int): Int = items[index]
}
