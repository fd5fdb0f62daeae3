// Stand-in for minified library classes that the decompiled files name.
package app.compose


interface o_2

class Modifier2

object Alignment {
    @JvmField val rowDefault: Any? = null
}

object ModifierFactory {
    @JvmStatic
    fun materialize(modifier: Any?, composer: Any?): Modifier2? = null
}
