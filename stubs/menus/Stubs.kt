// Stand-in for minified library classes that the decompiled files name.
package menus

import callbacks.Callback

class MenuState {
    @JvmField val onClose: Callback? = null
    fun reset() {}
}
