package app.ui.compose

class RowPlacementLambda(
    val titlePlaceable: h2.g1_2,
    val subtitlePlaceable: h2.g1_2,
    val iconPlaceable: h2.g1_2,
    val totalWidth: Int,
    val alignment: u.q1_2,
    val measureScope: h2.r1_2,
    val totalHeight: Int,
    val iconPadding: Int,
    val trailingPlaceable: h2.g1_2,
    val badgeLayout: c0.i2_2?,
    val badgePlaceable: h2.g1_2,
    val badgeSize: Int?
) : f5.c_2 {
    /**
     * Title and subtitle are both pinned at the origin. The trailing element and the badge sit
     * flush with the bottom edge.
     */
    override fun invoke(o: Any?): Any {
        val place = o as h2.f1_2
        h2.f1_2.g(place, titlePlaceable, 0, 0)
        h2.f1_2.g(place, subtitlePlaceable, 0, 0)
        val iconWidth = iconPlaceable.d
        val offsetWidth = totalWidth - iconWidth
        // Example: totalWidth 100, icon width 24, both alignment values 0. Then offset = 76 and
        // the icon x is 38. Odd offsets lose their half through integer division.
        val offset = alignment.b(measureScope, measureScope.layoutDirection) + offsetWidth -
                alignment.a(measureScope, measureScope.layoutDirection)
        val half = offset / 2
        h2.f1_2.g(place, iconPlaceable, half, totalHeight - iconPadding)
        h2.f1_2.g(place, trailingPlaceable, 0, totalHeight - trailingPlaceable.e)
        if (badgeLayout != null) {
            val x0 = badgeLayout.a
            // badgeSize must be non-null whenever badgeLayout is, or this throws.
            val badgeHeight = badgeSize!!
            val y = totalHeight - badgeHeight
            h2.f1_2.g(place, badgePlaceable, x0, y)
        }
        return t4.m_2.a
    }
}
