// Stand-in for minified library classes that the decompiled files name.
package app.ui.coroutines

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import java.util.function.Supplier

/**
 * Handle functions and inset do nothing; scroll and transform fields stay null.
 */
interface z0_2 {
    val s: MutableState<Any?>
    val t: MutableState<Any?>
}

class StoreSyncLambda(store: Any?, source: Any?, completion: Any?, kind: Int)

class RefreshSource

object HandleViews {
    @JvmStatic
    fun handle(source: Any?, modifier: Any?, value: Long, composer: Any?, changed: Int) {}
    @JvmStatic
    fun handleBox(modifier: Any?, composer: Any?, changed: Int, slot: Int) {}
}

class ScrollPosition {
    @JvmField val offset: Supplier<Any?>? = null
    @JvmField val orientation: State<Any?>? = null
}

class DrawTransform {
    @JvmField val context: Any? = null
    fun inset(horizontal: Float, vertical: Float) {}
}
