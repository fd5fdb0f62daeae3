// Stand-in for minified library classes that the decompiled files name.
package lazy

import runtime.ActiveFlag

class ItemHandle {
    @JvmField var parentHandle: Any? = null
}

class ItemScope {
    @JvmField var activeFlag: ActiveFlag? = null
}

class PrefetchHandle {
    @JvmField var cancelled = false
}

class IntervalEntry {
    @JvmField val startIndex = 0
    @JvmField val value: IntervalItem? = null
}

class IntervalItem {
    @JvmField val content: Any? = null
}
