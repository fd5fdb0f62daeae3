// Stand-in for minified library classes that the decompiled files name.
package o5

interface d_2 : Runnable

class e_2(@JvmField val f: android.os.Handler)
