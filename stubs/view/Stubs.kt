// Stand-in for minified library classes that the decompiled files name.
package view

class ReleaseHook {
    @JvmField val onRelease: () -> Unit = {}
}
