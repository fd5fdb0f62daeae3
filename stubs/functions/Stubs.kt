// Stand-in for minified library classes that the decompiled files name.
package functions

interface OnValueChange {
    fun invoke(p1: Any?, p2: Any?): Any?
}
