// Stand-in for minified library classes that the decompiled files name.
package r0

interface d_2 {
    val b: (() -> Any?)?
    val c: (() -> Any?)?
}
