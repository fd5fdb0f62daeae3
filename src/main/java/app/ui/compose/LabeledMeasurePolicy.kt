package app.ui.compose

class LabeledMeasurePolicy(
    val label: f5.e_2?
) : h2.r0_2 {
    /**
     * When label is set, a child with layout id "text" must exist, or measuring throws.
     * label is only tested for null here.
     */
    override fun c(t0: h2.t0_2, list: List<*>, l: Long): h2.s0_2 {
        var labelMeasure: h2.g1_2? = null
        if (label != null) {
            // measure the child whose layout id is "text"
            for (m in list) {
                val g = h2.x_2.h(m as h2.q0_2)
                val textId = "text"
                if (g == textId) {
                    labelMeasure = m.e(g3.a_2.b(l, 0, 0, 0, 0, 11))
                    break
                }
            }
            if (labelMeasure == null) {
                i3.a_2.b("Collection contains no element matching the predicate.")
                throw k4.c_2()
            }
        }
        val width = labelMeasure?.let { 0 + it.d } ?: 0
        val maxWidth = Math.max(width, 0)

        // Example: a minimum of 48 px, padding of 8 px and a label 30 px tall give 48. A 44 px
        // label gives 52.
        val minHeight = Math.max(
            t0.L(TabDimensions.minHeight),
            t0.F(TabDimensions.labelPadding) + (labelMeasure?.let { 0 + it.e } ?: 0)
        )

        val firstBaseline = labelMeasure?.Z(h2.d_2.a)
        val lastBaseline = labelMeasure?.Z(h2.d_2.b)
        // The second placeable is always null, so placement takes the single-label branch. The
        // label is centred vertically at x = 0 and the baselines go unused.
        val policy = LabelPlacementLambda(labelMeasure, null, t0, maxWidth, minHeight, firstBaseline, lastBaseline)
        return t0.J(maxWidth, minHeight, u4.t_2.d, policy)
    }
}
