// Stand-in for minified library classes that the decompiled files name.
package callbacks

interface Callback {
    fun run()
}
