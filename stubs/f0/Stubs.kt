// Stand-in for minified library classes that the decompiled files name.
package f0

interface g_2 {
    fun close()
}
