// Stand-in for minified library classes that the decompiled files name.
package runtime

import flows.ResumableTask
import functions.OnOverrideChange

class Composer {
    @JvmField var compositeKeyHash = 0L
    @JvmField var inserting = false
    fun shouldExecute(changedBit: Int, changed: Boolean): Boolean = true
    fun skipToGroupEnd() {}
    fun consume(local: Any?): Any? = null
    fun currentLocals(): LocalMap? = null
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

class LocalMap

interface Disposable {
    fun dispose()
}

class ActiveFlag {
    @JvmField var active = false
}

class FrameAwaiter {
    @JvmField val onFrame: OnOverrideChange? = null
    @JvmField val continuation: ResumableTask? = null
}
