// Stand-in for minified library classes that the decompiled files name.
package layout

class ScopeState

class RowPolicy

object Arrangements {
    @JvmField val standard: Any? = null
}

object Rows {
    @JvmStatic
    fun rememberPolicy(arrangement: Any?, alignment: Any?, composer: Any?, changed: Int): RowPolicy? = null
}
