// Stand-in for minified library classes that the decompiled files name.
package d

interface b_2 {
    val a: Any?
    val b: Owner?

    interface Owner {
        fun a(): Any?
    }
}
