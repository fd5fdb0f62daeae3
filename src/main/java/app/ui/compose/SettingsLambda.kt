/*
 * Holds seven bodies chosen by kind: kind 0 measures a child and wraps the result, kind 1 fills a
 * box, kind 2 emits a settings row with a title, a subtitle and a chevron icon, and each other
 * kind emits one text label. Branches that take a composer test the changed flags through
 * composer.O and run their body only when it returns true, otherwise calling R() with no
 * arguments. Each branch casts o1, o2 and o3 to its own types, so arguments that don't match the
 * kind throw ClassCastException.
 */
package app.ui.compose

import io.github.vallevio.cameramod.R

class SettingsLambda(val kind: Int) : f5.f_2 {
    override fun a(o1: Any?, o2: Any?, o3: Any?): Any? {
        when(kind) {
            0 -> {
                val measurable = o2 as h2.q0_2
                val constraints = o3 as g3.a_2
                // The child is measured with constraints.a as given, and its d and e pass straight
                // into R along with u4.t_2.d.
                val measure = measurable.e(constraints.a)
                return io.github.vallevio.cameramod.R(measure.d, measure.e, u4.t_2.d, m.a1_2(14), c0.p0_2(measure, 3))
            }
            1 -> {
                val box = o1 as q.c_2
                val composer = o2 as t0.f0_2
                val changed = o3 as Int
                var s = changed
                // Only when the bits of 6 are clear is the box's state worked out here:
                // composer.f(box) true adds 4, false adds 2. Example: changed 0 with f true gives
                // s 4.
                if ((changed and 6) == 0) {
                    s = s or (if (composer.f(box)) 4 else 2)
                }
                // The second argument is false only when s masked with 0x13 equals exactly 18: s 4
                // gives true, while s 18 gives false.
                if (composer.O(s and 1, (s and 0x13) != 18)) {
                    u.l_2.a(
                        o.k_2.c(
                            u.k1_2.b(
                                u.b_2.t(j1.l_2.a, 0.0f, q.e_2.l, 1).c(u.k1_2.a),
                                q.e_2.k
                            ),
                            box.c,
                            q1.x_2.b
                        ),
                        composer,
                        0
                    )
                } else {
                    io.github.vallevio.cameramod.R()
                }
                return t4.m_2.a
            }
            2 -> {
                val column = o1 as u.r_2
                val f = o2 as t0.f0_2
                val changed = o3 as Int
                val s = changed

                // changed is not adjusted first here, and the mask is 0x11 against 0x10: changed
                // 16 gives false, while 0 or 17 gives true.
                if (f.O(s and 1, (s and 0x11) != 0x10)) {
                    // outer row node
                    val t = u.b_2.r(u.k1_2.a, 20f)
                    val alignment = u.f1_2.a(u.h_2.g(12f), j1.b_2.n, f, 0x36)
                    val hash = java.lang.Long.hashCode(f.T)
                    val node = f.l()
                    val mod = j1.a_2.c(t, f)
                    // Both nodes follow the same sequence: f.Z, then f.k when f.S is set or f.j0
                    // when not, then t0.p_2 writes for alignment, node, hash and modifier. A
                    // change to one node's sequence should be mirrored in the other.
                    f.Z()
                    if (f.S) {
                        f.k(j2.f_2.b)
                    } else {
                        f.j0()
                    }
                    t0.p_2.w(j2.f_2.f, alignment, f)
                    t0.p_2.w(j2.f_2.e, node, f)
                    t0.p_2.w(j2.f_2.g, hash, f)
                    t0.p_2.s(f, j2.f_2.h)
                    t0.p_2.w(j2.f_2.d, mod, f)

                    if (!(1.0f > 0.0)) {
                        v.a_2.a("invalid weight; must be greater than zero")
                    }
                    // inner weighted column node
                    val mod2 = u.t0_2(1.0f, true)
                    val col = u.p_2.a(u.h_2.g(2f), j1.b_2.o, f, 6)
                    val hash2 = java.lang.Long.hashCode(f.T)
                    val node2 = f.l()
                    val mod3 = j1.a_2.c(mod2, f)
                    f.Z()
                    if (f.S) {
                        f.k(j2.f_2.b)
                    } else {
                        f.j0()
                    }
                    t0.p_2.w(j2.f_2.f, col, f)
                    t0.p_2.w(j2.f_2.e, node2, f)
                    t0.p_2.w(j2.f_2.g, hash2, f)
                    t0.p_2.s(f, j2.f_2.h)
                    t0.p_2.w(j2.f_2.d, mod3, f)

                    // The theme is read from ThemeLocals through f.j at each use, so the title,
                    // subtitle and icon each fetch it again.
                    val theme = ThemeLocals.theme
                    val titleStyle = (f.j(theme) as ThemeSpec).typography.titleStyle
                    TextElements.text(
                        "Feature flags", null, 0L, 0L, y2.k_2.h, null, 0L, 0L, 0, false, 0, 0,
                        titleStyle, f, 1572870, 0, 131006
                    )
                    val bodyStyle = (f.j(theme) as ThemeSpec).typography.bodyStyle
                    // The subtitle and the icon both take colors.secondaryContent, so they share a
                    // tint, while the title passes 0L for that argument.
                    TextElements.text(
                        "Browse all support flags and override them", null,
                        (f.j(theme) as ThemeSpec).colors.secondaryContent, 0L, null, null, 0L, 0L, 0, false, 0, 0,
                        bodyStyle, f, 6, 0, 131066
                    )

                    f.p(true)
                    IconElements.icon(
                        n0.e1_2.t(R.drawable.ic_chevron_right, f),
                        null,
                        null,
                        (f.j(theme) as ThemeSpec).colors.secondaryContent,
                        f,
                        56, 4
                    )
                    f.p(true)
                } else {
                    io.github.vallevio.cameramod.R()
                }
                return t4.m_2.a
            }
            // Kinds 3 to 6 and the fallback differ only in their label text. All pass the same
            // flags and test changed with mask 0x11 against 16, as kind 2 does.
            3 -> {
                val rowScope = o1 as u.h1_2
                val composer = o2 as t0.f0_2
                val changed = o3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    TextElements.text(
                        "Reset", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142
                    )
                } else {
                    io.github.vallevio.cameramod.R()
                }
                val result = t4.m_2.a
                return result
            }
            4 -> {
                val rowScope = o1 as u.h1_2
                val composer = o2 as t0.f0_2
                val changed = o3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    TextElements.text(
                        "Cancel", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142
                    )
                } else {
                    io.github.vallevio.cameramod.R()
                }
                val result = t4.m_2.a
                return result
            }
            5 -> {
                val rowScope = o1 as u.h1_2
                val composer = o2 as t0.f0_2
                val changed = o3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    TextElements.text(
                        "Set", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142
                    )
                } else {
                    io.github.vallevio.cameramod.R()
                }
                val result = t4.m_2.a
                return result
            }
            // Kind 6 repeats kind 4's Cancel label.
            6 -> {
                val rowScope = o1 as u.h1_2
                val composer = o2 as t0.f0_2
                val changed = o3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    TextElements.text(
                        "Cancel", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142
                    )
                } else {
                    io.github.vallevio.cameramod.R()
                }
                val result = t4.m_2.a
                return result
            }
            else -> {
                // Any kind outside 0 to 6, including negative ones, lands here and shows Add.
                val rowScope = o1 as u.h1_2
                val composer = o2 as t0.f0_2
                val changed = o3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    TextElements.text(
                        "Add", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142
                    )
                } else {
                    io.github.vallevio.cameramod.R()
                }
                val result = t4.m_2.a
                return result
            }
        }
    }
}
