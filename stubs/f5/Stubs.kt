// Stand-in for minified library classes that the decompiled files name.
package f5

interface c_2 {
    fun invoke(o: Any?): Any?
}

interface e_2 {
    fun invoke(o: Any?, obj: Any?): Any?
}

interface f_2 {
    fun a(o1: Any?, o2: Any?, o3: Any?): Any?
}
