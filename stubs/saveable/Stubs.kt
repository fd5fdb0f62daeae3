// Stand-in for minified library classes that the decompiled files name.
package saveable

import androidx.collection.MutableScatterMap

interface Registry {
    fun save(): Map<Any?, Any?>
}

class SavedStateHolder {
    @JvmField val savedStates = mutableMapOf<Any?, Any?>()
    @JvmField val registries = MutableScatterMap<Any?, Any?>()
}
