/*
 * Holds four untyped values and a variant number, and acts as a two-argument function whose body
 * depends on that variant. Variants 0, 1 and 2 read the arguments as a composer and an Int of
 * changed bits, cast the four fields to the types their branch needs and emit through that
 * composer. Variant 0 puts the content and an ActionContent into one layout node, variant 1 passes
 * four values to g1_2.b and fills any null one with a default, and variant 2 puts the content into
 * a node tagged "Container". Any other variant reads the arguments as a ceiling and a preset list,
 * stores them in the "flags" preferences and refreshes three states. If the fields do not hold the
 * types the chosen branch casts to, invoke throws a ClassCastException.
 */
package app.zoom

import android.content.Context
import app.container.ContainerAlignment
import app.layout.LayoutLambdas
import app.flags.FeatureFlags as ZoomSettings
import app.state.StateActionLambdas
import app.state.StateSetterLambdas
import d1.h_2
import h2.x_2
import app.compose.o_2
import kotlin.math.roundToInt
import app.ui.compose.g1_2
import app.ui.compose.g4_2
import app.ui.compose.h0_2
import app.ui.compose.i0_2
import app.ui.compose.k1_2
import app.ui.compose.m1_2
import app.ui.compose.u2_2
import app.ui.compose.y1_2
import app.ui.compose.z3_2
import s0.n_2
import t0.f0_2
import t0.j_2
import t0.p_2
import androidx.compose.runtime.MutableState as w0_2
import u.l_2
import u.z0_2

/**
 * Composable and callback bodies of the zoom screen, selected by [variant].
 */
class ScreenContent(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val variant: Int,
) : (Any?, Any?) -> Any? {

    /**
     * Builds variant 2 with its arguments in a different order from the primary constructor, so
     * the state ends up in second, the style in first, the padding in fourth and the content in
     * third, which matches the casts in branch 2.
     */
    constructor(second: w0_2<Any?>, first: z3_2, fourth: z0_2, third: h_2) : this(first, second, third, fourth, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (variant) {
            0 -> {
                val modifier = first as o_2
                val sizeState = second as w0_2<Any?>
                val content = third as h_2
                val actionContent = fourth as ActionContent
                val composer = p1 as f0_2
                val changed = p2 as Int
                // The body runs only when O returns true for bit 0 of changed and for whether bits
                // 0 and 1 differ from 2. Otherwise the branch calls R and emits nothing new.
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    var onPlaced = composer.L()
                    val empty = j_2.a
                    // A new StateSetterLambdas over the state is built and handed to g0 only when
                    // L returns the j_2.a value. Any other value from L is reused, so later passes
                    // keep the same callback object.
                    if (onPlaced === empty) {
                        onPlaced = StateSetterLambdas(3, sizeState)
                        composer.g0(onPlaced)
                    }
                    // The callback is attached to the caller's modifier through x_2.l before the
                    // node is built.
                    val placedModifier = x_2.l(modifier, onPlaced as (Any?) -> Unit)
                    val measurePolicy = l_2.d(j1.b_2.d, true)
                    val compoundHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = j1.a_2.c(placedModifier, composer)
                    val factory = j2.f_2.b
                    // Emit the layout node and set its policy, locals, hash and modifier
                    composer.Z()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.j0()
                    }
                    p_2.w(j2.f_2.f, measurePolicy, composer)
                    p_2.w(j2.f_2.e, localMap, composer)
                    p_2.w(j2.f_2.g, compoundHash, composer)
                    p_2.s(composer, j2.f_2.h)
                    p_2.w(j2.f_2.d, materialized, composer)
                    // Content is emitted first and the ActionContent second, so both become
                    // children of this node in that order.
                    content.invoke(composer, 0)
                    var onAction = composer.L()
                    if (onAction === empty) {
                        // Works like onPlaced: a StateActionLambdas on the same state is created
                        // only when L returns the sentinel.
                        onAction = StateActionLambdas(3, sizeState)
                        composer.g0(onAction)
                    }
                    actionContent.render(onAction as () -> Unit, composer, 6)
                    composer.p(true)
                } else {
                    composer.R()
                }
                return Unit
            }
            1 -> {
                var colorScheme = first as h0_2?
                val shapes = second as m1_2?
                val typography = third as u2_2?
                val extras = fourth as g4_2?
                val composer = p1 as f0_2
                val changed = p2 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    // Only a null first field triggers the default built below. A non-null value
                    // is passed through as it is.
                    if (colorScheme == null) {
                        val colorDefaults = i0_2.a
                        // All arguments are 0L except four n_2 values and the last two Ints.
                        colorScheme = i0_2.f(0L, 0L, 0L, n_2.G, 0L, 0L, 0L, 0L, n_2.N, 0L, 0L, 0L, n_2.U, 0L, 0L, 0L, 0L,
                            0L, 0L, 0L, 0L, 0L, n_2.d, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -33558793, 65535)
                    }
                    // Null shapes falls back to k1_2.a. Null typography or extras falls back to a
                    // new instance built on each pass.
                    g1_2.b(colorScheme, shapes ?: k1_2.a, typography ?: u2_2(), extras ?: g4_2(), composer, 0)
                } else {
                    composer.R()
                }
                return Unit
            }
            2 -> {
                val state = second as w0_2<Any?>
                val style = first as z3_2
                val padding = fourth as z0_2
                val content = third as h_2
                val composer = p1 as f0_2
                val changed = p2 as Int
                if (composer.O(changed and 1, (changed and 3) != 2)) {
                    val tagged = x_2.k(j1.l_2.a, "Container")
                    // This is a bound property reference, so LayoutLambdas reads the state's value
                    // each time it calls it and not just once when the reference is made here.
                    val valueRef = state::value
                    val alignment = ContainerAlignment.alignmentOf(style)
                    val baseDimension = y1_2.a
                    // The alignment taken from the style and the padding go into the layout lambda
                    // together with the value reference.
                    val layoutModifier = n1.g_2.d(tagged, LayoutLambdas(valueRef, padding, alignment, 9))
                    val measurePolicy = l_2.d(j1.b_2.d, true)
                    val compoundHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = j1.a_2.c(layoutModifier, composer)
                    val factory = j2.f_2.b
                    // Emit the layout node and set its policy, locals, hash and modifier
                    composer.Z()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.j0()
                    }
                    p_2.w(j2.f_2.f, measurePolicy, composer)
                    p_2.w(j2.f_2.e, localMap, composer)
                    p_2.w(j2.f_2.g, compoundHash, composer)
                    p_2.s(composer, j2.f_2.h)
                    p_2.w(j2.f_2.d, materialized, composer)
                    content.invoke(composer, 0)
                    composer.p(true)
                } else {
                    composer.R()
                }
                return Unit
            }
            else -> {
                // Unlike the other branches, this one reads p1 and p2 as data and does not use a
                // composer.
                val context = first as Context
                val ceilingState = second as w0_2<Any?>
                val presetsState = third as w0_2<Any?>
                val editorOpenState = fourth as w0_2<Any?>
                val ceiling = p1 as Float
                val presets = p2 as List<Float>
                val defaultPresets = ZoomSettings.DEFAULT_ZOOM_PRESETS
                // Round to one decimal place before storing
                val rounded = (ceiling * 10.0f).roundToInt() / 10.0f
                // For example, 123.456 times 10 gives 1234.56, which rounds to 1235 and stores
                // 123.5. The clamp then raises 50 to 100 and lowers 1200 to 999.9.
                context.getSharedPreferences("flags", 0).edit()
                    .putFloat("zoom_ceiling", rounded.coerceIn(100.0f, 999.9f)).apply()
                // toInt truncates each preset toward zero, so 2.7 becomes 2, before
                // normalizePresets runs and the result is joined with commas. The ceiling and the
                // presets are written through two separate apply calls.
                context.getSharedPreferences("flags", 0).edit()
                    .putString("zoom_presets", with(ZoomSettings) { presets.map { it.toInt() }.normalizePresets() }.joinToString(",")).apply()
                // The states are reloaded through the ZoomSettings getters instead of being set
                // from the local values, so they hold whatever those getters return.
                ceilingState.value = ZoomSettings.getZoomCeiling(context)
                presetsState.value = ZoomSettings.getZoomPresets(context)
                editorOpenState.value = false
                return Unit
            }
        }
    }
}
