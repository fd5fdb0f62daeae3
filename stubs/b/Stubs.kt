// Stand-in for minified library classes that the decompiled files name.
package b

class u_2(@JvmField val a: Any?, @JvmField val b: Any?)

class v_2(@JvmField val a: Any?, @JvmField val b: Any?)
