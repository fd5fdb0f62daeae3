// Stand-in for minified library classes that the decompiled files name.
package measure

class Placeable

class PlacementScope {
    companion object {
        @JvmStatic
        fun place(scope: PlacementScope, placeable: Placeable, x: Int, y: Int) {}
    }
}
