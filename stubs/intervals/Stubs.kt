// Stand-in for minified library classes that the decompiled files name.
package intervals

import lazy.IntervalEntry

class IntervalList {
    fun get(index: Int): IntervalEntry? = null
}
