// Stand-in for minified library classes that the decompiled files name.
package runtime

import androidx.compose.runtime.CompositionLocalMap
import kotlin.coroutines.Continuation

class Composer {
    @JvmField var compositeKeyHash = 0L
    @JvmField var inserting = false
    fun shouldExecute(changedBit: Int, changed: Boolean): Boolean = true
    fun skipToGroupEnd() {}
    /**
     * Gives null for every local in this stub, unlike Compose's Composer.consume, which returns
     * the local's current value.
     */
    fun consume(local: Any?): Any? = null
    fun currentLocals(): CompositionLocalMap? = null
    fun startReusableNode() {}
    fun createNode(factory: Any?) {}
    fun useNode() {}
    fun endNode(reusable: Boolean) {}
}

object ComposerHelpers {
    @JvmStatic
    fun updateChangedFlags(flags: Int): Int = flags
    @JvmStatic
    fun set(setter: Any?, value: Any?, composer: Composer) {}
    @JvmStatic
    fun applyKeyHash(composer: Composer, updater: Any?) {}
}

class ActiveFlag {
    @JvmField var active = false
}

class FrameAwaiter {
    @JvmField val onFrame: ((Any?) -> Any?)? = null
    @JvmField val continuation: Continuation<Any?>? = null
}
