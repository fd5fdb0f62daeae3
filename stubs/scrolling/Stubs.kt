// Stand-in for minified library classes that the decompiled files name.
package scrolling

import java.util.function.Supplier

class ScrollState {
    @JvmField val position: Supplier<Any?>? = null
}
