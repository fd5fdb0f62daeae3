// Stand-in for minified library classes that the decompiled files name.
package measure

import androidx.compose.ui.layout.Placeable

class PlacementScope {
    companion object {
        @JvmStatic
        fun place(scope: PlacementScope, placeable: Placeable, x: Int, y: Int) {}
    }
}
