// Stand-in for minified library classes that the decompiled files name.
package f3

class a_2(@JvmField val a: Int)
class d_2(@JvmField val a: Int)
class k_2(@JvmField val a: Int)
class l_2(@JvmField val a: Int)
class m_2(@JvmField val a: Int)
class p_2(@JvmField val a: Float, @JvmField val b: Float)
class q_2(@JvmField val a: Long, @JvmField val b: Long)
class i_2(@JvmField val a: Int, @JvmField val b: Int, @JvmField val c: Int)
class f_2(@JvmField val a: Int)
class g_2(@JvmField val a: Int)
class h_2(@JvmField val a: Int)
