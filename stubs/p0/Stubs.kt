// Stand-in for minified library classes that the decompiled files name.
package p0

class f_2(@JvmField val a: androidx.compose.runtime.MutableState<Any?>)
