/*
 * Each call branches on the mode fixed at construction, so one class serves many unrelated
 * two-argument functions. Modes 0 and 2 run a composable and return Unit. Modes 1, 3, 4 and 5
 * combine an accumulator o with an element o1. The remaining modes turn o1 into a list, a single
 * field, an Int, a String or false, and pass o as the scope to u2.c0_2.a for each nested value.
 * Any mode with no branch of its own, including negative ones, falls to the final branch.
 */
@file:OptIn(androidx.compose.ui.text.ExperimentalTextApi::class)

package app.camera

import u2.LinkAnnotation
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import u2.StringAnnotation
import androidx.compose.ui.text.UrlAnnotation
import androidx.compose.ui.text.VerbatimTtsAnnotation
import app.home.HomeScreen

// Two-argument callbacks picked by mode: recomposition restarts, coroutine context folds
// and the save halves of the text state savers.
internal class TextSaverFunctions(private val mode: Int) : (Any?, Any?) -> Any? {

    /**
     * The first argument is discarded and only the second sets the mode, so TextSaverFunctions(x,
     * 3) behaves like TextSaverFunctions(3).
     */
    constructor(@Suppress("UNUSED_PARAMETER") ignored: Int, mode: Int) : this(mode)

    override fun invoke(o: Any?, o1: Any?): Any? = when (mode) {
        0 -> {
            FlagsSection(t0.p_2.x(1), o as t0.f0_2)
            Unit
        }
        1 -> (o as Int) + 1
        2 -> {
            HomeScreen(t0.p_2.x(7), o as t0.f0_2)
            Unit
        }
        // Counts o2_2 elements. With o = 2 and a matching element the result is 3, and a non-Int o
        // counts as 1, giving 2. With o = 0 the element itself is returned instead of a number,
        // and non-matching elements leave o unchanged.
        3 -> {
            if (o1 is t0.o2_2) {
                val count = o as? Int ?: 1
                if (count == 0) o1 else count + 1
            } else {
                o
            }
        }
        // Keeps the first o2_2 found: an earlier match wins, otherwise the element if it is one.
        4 -> o ?: if (o1 is t0.o2_2) o1 else null
        // A matching element fills slot d of both arrays, with o1.j(state.a) in b and the element
        // in c, and then d advances. The arrays must have room for every match, or the write
        // throws.
        5 -> {
            val state = o as s5.w_2
            if (o1 is t0.o2_2) {
                val previous = o1.j(state.a)
                val index = state.d
                state.b[index] = previous
                state.d = index + 1
                state.c[index] = o1
            }
            state
        }
        6 -> {
            val scope = o as g1.c_2
            val text = o1 as u2.g_2
            listOf(text.e, u2.c0_2.a(text.d, u2.c0_2.a, scope))
        }
        7 -> (o1 as f3.l_2).a
        8 -> {
            val value = o1 as f3.p_2
            listOf(value.a, value.b)
        }
        // Both a and b are wrapped in g3.o_2, so they go through the same saver v.
        9 -> {
            val scope = o as g1.c_2
            val value = o1 as f3.q_2
            val saver = u2.c0_2.v
            listOf(
                u2.c0_2.a(g3.o_2(value.a), saver, scope),
                u2.c0_2.a(g3.o_2(value.b), saver, scope)
            )
        }
        10 -> (o1 as y2.k_2).d
        11 -> {
            val scope = o as g1.c_2
            val link = o1 as LinkAnnotation.Url
            listOf(link.a, u2.c0_2.a(link.b, u2.c0_2.i, scope))
        }
        12 -> (o1 as f3.a_2).a
        13 -> {
            val scope = o as g1.c_2
            val ranges = o1 as List<*>
            // Each range is saved separately with saver b, in list order, and an empty list saves
            // as an empty list.
            val saved = ArrayList<Any?>(ranges.size)
            val size = ranges.size
            for (index in 0 until size) {
                saved.add(u2.c0_2.a(ranges[index] as u2.e_2, u2.c0_2.b, scope))
            }
            saved
        }
        14 -> {
            // For a = 0x0000000300000007 the saved list is [3, 7].
            val range = o1 as u2.l0_2
            // Both ends are packed into one long: high half first, low half second.
            listOf((range.a shr 32).toInt(), (range.a and 0xffffffffL).toInt())
        }
        15 -> {
            val scope = o as g1.c_2
            val shadow = o1 as q1.k0_2
            listOf(
                u2.c0_2.a(q1.q_2(shadow.a), u2.c0_2.p, scope),
                u2.c0_2.a(p1.b_2(shadow.b), u2.c0_2.x, scope),
                shadow.c
            )
        }
        16 -> (o1 as f3.k_2).a
        17 -> (o1 as f3.m_2).a
        18 -> (o1 as f3.d_2).a
        19 -> (o1 as y2.i_2).a
        20 -> (o1 as y2.j_2).a
        21 -> {
            val scope = o as g1.c_2
            val unit = o1 as g3.o_2?
            val unspecified = g3.o_2.c
            // Returns false when g3.o_2.a reports the value equal to unspecified. Otherwise it
            // saves two entries: g3.o_2.c of the raw value, and a g3.p_2 built from g3.o_2.b of
            // it.
            if (unit != null && g3.o_2.a(unit.a, unspecified)) {
                false
            } else {
                listOf(
                    g3.o_2.c(unit!!.a),
                    u2.c0_2.a(g3.p_2(g3.o_2.b(unit.a)), u2.c0_2.w, scope)
                )
            }
        }
        22 -> {
            val scope = o as g1.c_2
            val link = o1 as LinkAnnotation.Clickable
            listOf(link.a, u2.c0_2.a(link.b, u2.c0_2.i, scope))
        }
        // Only the two listed constants map to an index, 0 for the first and 1 for the second; any
        // other type saves as false.
        23 -> {
            val type = (o1 as g3.p_2).a
            if (g3.p_2.a(type, 8589934592L)) {
                0
            } else if (g3.p_2.a(type, 4294967296L)) {
                1
            } else {
                false
            }
        }
        // Returns false when p1.b_2.b matches the constant. Otherwise, for a = 0x3F80000040000000
        // the result is [1.0f, 2.0f].
        24 -> {
            val offset = o1 as p1.b_2?
            if (offset != null && p1.b_2.b(offset.a, 9205357640488583168L)) {
                false
            } else {
                // x and y are float bits packed into the high and low halves.
                listOf(
                    Float.fromBits((offset!!.a shr 32).toInt()),
                    Float.fromBits((offset.a and 0xffffffffL).toInt())
                )
            }
        }
        25 -> {
            val scope = o as g1.c_2
            val range = o1 as u2.e_2
            val item = range.a
            // The tag records which saver the item needs. Any item class not listed throws
            // UnsupportedOperationException, so a new kind must be added both here and in the next
            // when.
            val type = when (item) {
                is ParagraphStyle -> u2.i_2.Paragraph
                is SpanStyle -> u2.i_2.Span
                is VerbatimTtsAnnotation -> u2.i_2.VerbatimTts
                is UrlAnnotation -> u2.i_2.Url
                is LinkAnnotation.Url -> u2.i_2.Link
                is LinkAnnotation.Clickable -> u2.i_2.Clickable
                is StringAnnotation -> u2.i_2.String
                else -> throw UnsupportedOperationException()
            }
            // A StringAnnotation keeps its a field as it is, while every other kind goes through
            // its own saver from u2.c0_2.
            val saved: Any? = when (type) {
                u2.i_2.Paragraph -> u2.c0_2.a(item as ParagraphStyle, u2.c0_2.g, scope)
                u2.i_2.Span -> u2.c0_2.a(item as SpanStyle, u2.c0_2.h, scope)
                u2.i_2.VerbatimTts -> u2.c0_2.a(item as VerbatimTtsAnnotation, u2.c0_2.c, scope)
                u2.i_2.Url -> u2.c0_2.a(item as UrlAnnotation, u2.c0_2.d, scope)
                u2.i_2.Link -> u2.c0_2.a(item as LinkAnnotation.Url, u2.c0_2.e, scope)
                u2.i_2.Clickable -> u2.c0_2.a(item as LinkAnnotation.Clickable, u2.c0_2.f, scope)
                u2.i_2.String -> (item as StringAnnotation).a
            }
            listOf(type, saved, range.b, range.c, range.d)
        }
        26 -> {
            val scope = o as g1.c_2
            val locales = (o1 as b3.c_2).d
            val saved = ArrayList<Any?>(locales.size)
            val size = locales.size
            for (index in 0 until size) {
                saved.add(u2.c0_2.a(locales[index] as b3.b_2, u2.c0_2.z, scope))
            }
            saved
        }
        // Stores the value as the string from toLanguageTag.
        27 -> (o1 as b3.b_2).a.toLanguageTag()
        28 -> {
            val scope = o as g1.c_2
            val value = o1 as f3.i_2
            listOf(
                u2.c0_2.a(f3.f_2(value.a), u2.c0_2.B, scope),
                u2.c0_2.a(f3.h_2(value.b), u2.c0_2.C, scope),
                u2.c0_2.a(f3.g_2(value.c), u2.c0_2.D, scope)
            )
        }
        else -> (o1 as f3.f_2).a
    }
}
