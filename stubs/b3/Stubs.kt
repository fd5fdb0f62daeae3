// Stand-in for minified library classes that the decompiled files name.
package b3

class b_2(@JvmField val a: java.util.Locale)

class c_2(@JvmField val d: List<*>)
