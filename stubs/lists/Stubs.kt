// Stand-in for minified library classes that the decompiled files name.
package lists

import intervals.IntervalList

class ItemProvider {
    @JvmField val content: ItemContent? = null
    @JvmField val scope: Any? = null
}

class ItemContent {
    @JvmField val intervals: IntervalList? = null
}
