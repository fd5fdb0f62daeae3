package app.ui.compose

class RowPlacementLambda(
    val bodyContentPlaceable: h2.g1_2,
    val topBarPlaceable: h2.g1_2,
    val snackbarPlaceable: h2.g1_2,
    val totalWidth: Int,
    val contentWindowInsets: u.q1_2,
    val measureScope: h2.r1_2,
    val totalHeight: Int,
    val snackbarOffsetFromBottom: Int,
    val bottomBarPlaceable: h2.g1_2,
    val fabPlacement: c0.i2_2?,
    val fabPlaceable: h2.g1_2,
    val fabOffsetFromBottom: Int?
) : f5.c_2 {
    /**
     * Body content and top bar are both pinned at the origin. The bottom bar and the FAB sit
     * flush with the bottom edge.
     */
    override fun invoke(o: Any?): Any {
        val place = o as h2.f1_2
        h2.f1_2.g(place, bodyContentPlaceable, 0, 0)
        h2.f1_2.g(place, topBarPlaceable, 0, 0)
        val snackbarWidth = snackbarPlaceable.d
        val offsetWidth = totalWidth - snackbarWidth
        // Example: totalWidth 100, snackbar width 24, both inset values 0. Then offset = 76 and
        // the snackbar x is 38. Odd offsets lose their half through integer division.
        val offset = contentWindowInsets.b(measureScope, measureScope.layoutDirection) + offsetWidth -
                contentWindowInsets.a(measureScope, measureScope.layoutDirection)
        val half = offset / 2
        h2.f1_2.g(place, snackbarPlaceable, half, totalHeight - snackbarOffsetFromBottom)
        h2.f1_2.g(place, bottomBarPlaceable, 0, totalHeight - bottomBarPlaceable.e)
        if (fabPlacement != null) {
            val x0 = fabPlacement.a
            // fabOffsetFromBottom must be non-null whenever fabPlacement is, or this throws.
            val fabOffset = fabOffsetFromBottom!!
            val y = totalHeight - fabOffset
            h2.f1_2.g(place, fabPlaceable, x0, y)
        }
        return t4.m_2.a
    }
}
