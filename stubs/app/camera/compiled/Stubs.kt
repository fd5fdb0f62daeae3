// Stand-in for minified library classes that the decompiled files name.
package app.camera.compiled

object FlagsScreenKt {
    @JvmStatic
    fun FlagsRoot(changed: Int, composer: Any?) {}

    @JvmField val rowContent: (Any?, Any?, Any?) -> Any? = { _, _, _ -> Unit }
}
