// Stand-in for minified library classes that the decompiled files name.
package s

interface h_2

interface i_2 {
    val a: Any?
    fun b(interaction: Any?)
}

interface j_2
