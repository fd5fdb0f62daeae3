// Stand-in for minified library classes that the decompiled files name.
package flows

object FlowKt {
    @JvmStatic
    fun launch(scope: Any?, context: Any?, block: Any?, mask: Int): Any? = null
}
