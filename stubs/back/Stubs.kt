// Stand-in for minified library classes that the decompiled files name.
package back

class BackHandle {
    fun close() {}
}
