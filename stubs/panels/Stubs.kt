// Stand-in for minified library classes that the decompiled files name.
package panels

object PanelContent {
    @JvmStatic
    fun show(changed: Int, composer: Any?) {}
}
