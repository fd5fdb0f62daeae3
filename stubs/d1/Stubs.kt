// Stand-in for minified library classes that the decompiled files name.
package d1

interface h_2 {
    fun invoke(composer: t0.f0_2, changed: Int): Any?
}
