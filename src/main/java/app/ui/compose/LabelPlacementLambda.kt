/*
 * Centers up to two placeables horizontally within width. With both present, the first is set near
 * the bottom from lastBaseline and two gaps, and the second sits above it, offset by its e plus
 * labelPadding minus firstBaseline. A placeable on its own goes at x 0, centered vertically.
 */
package app.ui.compose

class LabelPlacementLambda(
    val firstPlaceable: h2.g1_2?,
    val secondPlaceable: h2.g1_2?,
    val density: h2.t0_2,
    val width: Int,
    val height: Int,
    val firstBaseline: Int?,
    val lastBaseline: Int?
) : f5.c_2 {
    override fun invoke(o: Any?): Any {
        val place = o as h2.f1_2
        val p0 = firstPlaceable
        val p1 = secondPlaceable
        val totalHeight = height
        if (p0 != null && p1 != null) {
            val baselineFirst = firstBaseline!!
            val baselineLast = lastBaseline!!
            // Both baselines must be non-null whenever both placeables are, or the !! above
            // throws.
            val gap = if (baselineFirst == baselineLast) TabDimensions.equalBaselineGap else TabDimensions.baselineGap
            val gapPx = density.L(gap)
            val paddingPx = density.L(s0.o_2.b)
            val bottomY = totalHeight - baselineLast - (gapPx + paddingPx)
            val topY = bottomY - (p1.e + density.F(TabDimensions.labelPadding) - baselineFirst)
            val container = width
            // Example: width 101 and p0.d 40 give 30, because integer division drops the odd
            // pixel.
            val leftFirst = (container - p0.d) / 2
            h2.f1_2.i(place, p0, leftFirst, bottomY)
            val leftSecond = (container - p1.d) / 2
            h2.f1_2.i(place, p1, leftSecond, topY)
        } else if (p0 != null) {
            val height0 = p0.e
            val y0 = (totalHeight - height0) / 2
            h2.f1_2.i(place, p0, 0, y0)
        } else if (p1 != null) {
            val height1 = p1.e
            val y1 = (totalHeight - height1) / 2
            h2.f1_2.i(place, p1, 0, y1)
        }
        return t4.m_2.a
    }
}
