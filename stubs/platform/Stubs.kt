// Stand-in for minified library classes that the decompiled files name.
package platform

import android.view.ActionMode
import menus.MenuState

class IndexedContent(kind: Int, first: Any?, second: Any?)

class ToolbarController {
    @JvmField val menu = MenuState()
    @JvmField var actionMode: ActionMode? = null
}
