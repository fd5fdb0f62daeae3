/*
 * Implements one function object whose work is chosen by the integer kind fixed at construction.
 * Each branch casts the captured first and second values, and often the call argument, to the
 * types it expects, then acts on them. A mismatched kind and value pairing therefore fails with a
 * ClassCastException at the cast, not when the object is built. Most branches return Unit, 0, 12
 * and 13 return Booleans, and kinds 1, 3, 5, 6, 7 and the else branch return a new c.f_2 carrying
 * the same two values under a following tag.
 */
package app.callbacks

import android.content.Context
import android.view.View
import app.callbacks.x_2
import app.ui.coroutines.z0_2
import h2.f1_2
import j.g0_2
import j.l0_2
import j2.h2_2
import j2.j0_2
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import m.q0_2
import m.s0_2
import m.u0_2
import m.v0_2
import n0.e1_2
import app.ui.compose.z3_2
import q1.e0_2
import q1.n0_2
import r.c2_2
import r.e2_2
import r.g1_2
import r.w2_2
import t0.t1_2
import androidx.compose.runtime.MutableState as w0_2
import t0.w1_2
import u.q1_2
import u.r1_2
import u.y0_2

/**
 * Holds no mutable state of its own: kind, first and second are fixed, so one instance can be
 * invoked repeatedly, with all changing state living inside the captured objects.
 */
class SwitchCallback(
    val kind: Int, val first: Any?, val second: Any?
) : (Any?) -> Any? {

    /**
     * Casts are unchecked per branch, so arg must match what the chosen branch expects; kind 2,
     * for example, needs a j0_2.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            val listRef = first as Ref.ObjectRef<Any?>
            val listener = second as x_2
            val change = arg as h2_2
            // Changes of any other type are ignored, but the branch still returns true.
            if (change is x_2) {
                // The wrapper is created at most once and shared through listRef and listener.N,
                // so later changes reuse it.
                if ((change.v.g and 0x60) != 0 || (change.x?.d ?: 0) > 0) {
                    // Reached only when bit 0x20 or 0x40 of change.v.g is set, or change.x?.d is
                    // positive; g = 0x20 passes, while g = 0x10 with a null x does not.
                    var wrapper = listRef.element as g0_2?
                    if (wrapper == null) {
                        wrapper = g0_2()
                        listRef.element = wrapper
                        listener.N = wrapper
                    }
                    // Every qualifying change goes to the single shared wrapper, whether it was
                    // just created or reused.
                    wrapper.a(change)
                }
            }
            true
        }

        1 -> {
            val state = first as d.b_2
            val backHandler = second as c.h_2
            val registration = state.a
            // A stored state.a takes priority; otherwise state.b must be set, or the branch throws
            // IllegalStateException.
            if (registration != null) {
                c2.d_2.c(registration, backHandler.b)
            } else {
                val owner = state.b ?: throw IllegalStateException("Unreachable")
                val dispatcher = backHandler.a
                val backPressedCallback = b.v_2(dispatcher, null)
                val observer = b.u_2(dispatcher, backPressedCallback)
                // The observer is added to dispatcher.a before it is passed on together with the
                // owner's a() value.
                dispatcher.a.add(observer)
                c2.d_2.c(owner.a(), observer)
            }
            // Both paths end by returning a c.f_2 tagged 0 with the same state and backHandler.
            c.f_2(0, state, backHandler)
        }

        2 -> {
            val state = first as z0_2
            val brush = second as q1.n_2
            val drawScope = arg as j0_2
            drawScope.a()
            // Draws only when either Boolean state value is true, while the drawScope.a() call
            // above runs in every case.
            if (state.s.value as Boolean || state.t.value as Boolean) {
                s1.d_2.e0(
                    drawScope,
                    brush,
                    0L,
                    0L,
                    0.0f,
                    null,
                    null,
                    0,
                    126
                )
            }
            Unit
        }


        3 -> {
            val state = first as w0_2<*>
            val interactionSource = second as s.i_2
            // Does no work of its own; it only wraps the pair in a c.f_2 tagged 1.
            c.f_2(1, state, interactionSource)
        }

        4 -> {
            val scope = first as n5.t_2
            val state = second as m.w0_2
            // Passes a new u0_2 over state to n5.v_2.p with the scope, then returns a fresh v0_2
            // rather than Unit.
            n5.v_2.p(
                scope, null, u0_2(state, null), 1
            )
            v0_2()
        }

        5 -> {
            val state = first as m.w0_2
            val interactionSource = second as m.w0_2
            // The second value is added to state.j before the pair is wrapped in a c.f_2 tagged 2.
            state.j.add(interactionSource)
            c.f_2(2, state, interactionSource)
        }

        6 -> {
            val state = first as m.w0_2
            val interactionSource = second as q0_2
            // Unlike kinds 5 and 7, nothing is added to the state's collections here.
            c.f_2(3, state, interactionSource)
        }

        7 -> {
            val state = first as m.w0_2
            val interactionSource = second as s0_2
            // Same pattern as kind 5, but the value goes into state.i and the tag is 4.
            state.i.add(interactionSource)
            c.f_2(4, state, interactionSource)
        }

        8 -> {
            val action = first as () -> Any?
            val closeCheck =
                second as (() -> Any?)?
            val handle = arg as f0.g_2
            // action runs before the close check, so the check sees whatever action changed.
            action()
            // without a second callback the handle is always closed
            val shouldClose = closeCheck == null || closeCheck() as Boolean
            // The check's result is cast to Boolean, so a non-Boolean return throws before
            // anything is closed.
            if (shouldClose) {
                handle.close()
            }
            Unit
        }

        9 -> {
            val state = first as s.i_2
            val interaction = second as s.j_2
            state.b(interaction)
            Unit
        }

        10 -> {
            val path = first as q1.h_2
            val brush = second as q1.n_2
            val drawScope = arg as j0_2
            drawScope.a()
            // Same drawing call as kind 11, but with the path passed in directly.
            s1.d_2.s0(drawScope, path, brush, 0.0f, null, null, 0, 60)
            Unit
        }

        11 -> {
            val outline = first as e0_2
            val brush = second as q1.n_2
            val drawScope = arg as j0_2
            drawScope.a()
            s1.d_2.s0(drawScope, outline.c, brush, 0.0f, null, null, 0, 60)
            Unit
        }

        12 -> {
            val subscription = first as a2.c_2
            val matches = second as Ref.BooleanRef
            val node = arg as o.g0_2
            val found = node.P(subscription)
            // Once any node matches, the flag stays true for every later node.
            matches.element = matches.element || found
            // Returns true while no node has matched, and false from the first match on.
            matches.element.not()
        }

        13 -> {
            val subscription = first as d2.w_2
            val matches = second as Ref.BooleanRef
            val node = arg as o.g0_2
            // Same accumulation as kind 12, but each node is tested with g0 against a d2.w_2.
            val found = node.g0(subscription)
            matches.element = matches.element || found
            matches.element.not()
        }

        14 -> {
            val state = first as s.i_2
            val interaction = second as s.h_2
            // Same call as kind 9, with an s.h_2 in place of an s.j_2.
            state.b(interaction)
            Unit
        }

        15 -> {
            val state = first as p0.f_2
            val contentWindowInsets = second as q1_2
            val consumedWindowInsets = arg as q1_2
            // Replaces state.a's value on every call, even when the argument equals the previous
            // one.
            state.a.value = u.x_2(contentWindowInsets, consumedWindowInsets)
            Unit
        }

        16 -> {
            val listener = first as o5.e_2
            val runnable = second as o5.d_2
            // Only removes second from listener.f; nothing is posted here.
            listener.f.removeCallbacks(runnable)
            Unit
        }

        17 -> {
            val scale = first as () -> Any?
            val scaledSize = second as w0_2<p1.e_2>
            val sizeUnscaled = arg as p1.e_2
            // scale() must return a Number, and its float value multiplies both dimensions; a 100
            // x 50 size with ratio 2 becomes 200 x 100.
            val ratio = (scale() as Number).toFloat()
            // width and height are packed as two float bit patterns in one long
            val newWidth = Float.fromBits((sizeUnscaled.a shr 32).toInt()) * ratio
            val newHeight = Float.fromBits((sizeUnscaled.a and 4294967295L).toInt()) * ratio
            val currentSize = scaledSize.value
            val currentWidth = Float.fromBits((currentSize.a shr 32).toInt())
            val currentHeight = Float.fromBits((currentSize.a and 4294967295L).toInt())
            // Writes only when a dimension differs, so an unchanged result leaves the state alone;
            // a NaN dimension compares unequal and is written every time.
            if (currentWidth != newWidth || currentHeight != newHeight) {
                // Width goes into the high 32 bits, and height is masked so its sign bit cannot
                // spill into the high half.
                scaledSize.value = p1.e_2(
                    (newWidth.toRawBits().toLong() shl 32) or (newHeight.toRawBits()
                        .toLong() and 4294967295L)
                )
            }
            Unit
        }

        18 -> {
            val context = first as android.content.Context
            val flag = second as w0_2<kotlin.collections.Map<kotlin.String, kotlin.Any?>>
            val isChecked = arg as kotlin.Boolean
            // Mode 0 is Context.MODE_PRIVATE.
            val prefs = context.getSharedPreferences("flags", 0)
            // apply() persists asynchronously, so the map update below does not wait for disk.
            prefs.edit().putBoolean("zoom_unlock", isChecked).apply()
            // Builds a new map with zoom_unlock added or replaced, so flag receives a new value
            // rather than a mutated one.
            flag.value = flag.value + Pair("zoom_unlock", isChecked)

            Unit
        }


        19 -> {
            val state = first as r.a_2
            val focusTarget = second as r.g_2
            state.a.j(focusTarget)
            Unit
        }

        20 -> {
            val state = first as c2_2
            val uc = second as e2_2
            val event = arg as r.u_2
            val delta =
                if (event.b) -1.0f else 1.0f
            val position = event.a
            val offset = if (uc.d == g1_2.Horizontal) {
                p1.b_2.a(position, 0.0f, 1)
            } else {
                p1.b_2.a(position, 0.0f, 2)
            }
            state.a(1, p1.b_2.f(delta, offset))
            Unit
        }

        21 -> {
            val handler = first as w2_2
            val callback = second as (Any?) -> Any?
            val uptimeMillis = arg as kotlin.Long
            // Reads handler.e and resets it to zero before calling back, so a nested call during
            // the callback would see zero.
            val totalElapsedTime = handler.e
            handler.e = 0.0f
            callback(totalElapsedTime)
            Unit
        }

        22 -> {
            val state = first as r0.d_2
            val brush = second as n0_2
            val drawscope = arg as s1.d_2
            val strokeWidth = (state.b!!.invoke() as g3.f_2).d
            // When g3.f_2.b(strokeWidth, 0) is false, the width goes through drawscope.y and is
            // rounded up; otherwise 1 is used.
            val min = if (!g3.f_2.b(strokeWidth, 0.0f)) ceil(drawscope.y(strokeWidth)) else 1.0f
            val w = p1.e_2.b(drawscope.d())
            val min2 = ceil(drawscope.y((state.c!!.invoke() as g3.f_2).d))
            val ceil2 =
                ceil((w - min2 * 2.0f) / 2.0f)
            // The stroke is capped at half the width left after two insets and floored at 0; width
            // 20, inset 4 and stroke 10 give ceil((20 - 8) / 2) = 6.
            val min3 = Math.min(min, ceil2)
                .let { if (it < 0.0f) 0.0f else it }
            val inset = ceil(drawscope.y((state.c!!.invoke() as g3.f_2).d))
            // Half the clamped stroke plus the inset; with min3 = 6 and inset 4 this is 7.
            val min4 = min3 / 2.0f + inset
            // top-left corner: both coordinates equal min4
            val offset =
                (min4.toRawBits().toLong() shl 32) or (min4.toRawBits()
                    .toLong() and 4294967295L)
            val doubleInset = inset * 2.0f
            val width = Float.fromBits((drawscope.d() shr 32).toInt()) - min3
            // Height subtracts the double inset here and width subtracts it when packed below, so
            // both shrink by min3 plus two insets.
            val height = Float.fromBits((drawscope.d() and 4294967295L).toInt()) - min3 - doubleInset
            val size =
                ((width - doubleInset).toRawBits().toLong() shl 32) or (height.toRawBits()
                    .toLong() and 4294967295L)
            // fill the whole area when there is no inset and the stroke covers it
            val inf =
                inset == 0.0f &&
                        2.0f * min3 > p1.e_2.b(drawscope.d())
            // Position, size and style all switch together with inf: origin, full size and
            // s1.g_2.a in one case, offset, size and s1.h_2 built from min3 in the other.
            s1.d_2.e0(
                drawscope, brush, (if (inf) 0L else offset), (if (inf) drawscope.d()
                else size), 0.0f, (if (inf) s1.g_2.a
                else s1.h_2(min3, 0.0f, 0, 0, 30)), null, 0, 104
            )
            Unit
        }

        23 -> {
            val state = first as t0.v0_2
            val op = second as p5.r_2
            // arg is stored uncast, so any value may be recorded with op.
            state.c.add(t0.s0_2(arg, op))
            Unit
        }

        24 -> {
            val observations = first as kotlin.collections.Set<kotlin.Any?>
            val state = second as t0.v0_2
            // Arguments not in observations are ignored.
            if (arg in observations) {
                val scopeMap = state.b
                val value = state.d
                // The stored entry is either an l0_2 holding several p5.r_2 values or a single
                // p5.r_2; a null lookup does nothing.
                scopeMap.g(arg)?.let { entry ->
                    if (entry is l0_2) {
                        val elements = entry.b
                        val metadata = entry.a
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            // each metadata long covers 8 slots; a low byte below 0x80 marks a full slot
                            var i = 0
                            while (true) {
                                var v = metadata[i]
                                // Groups in which no slot passes the full test are skipped without
                                // examining each byte.
                                if (v.inv() shl 7 and v and -9187201950435737472L != -9187201950435737472L) {
                                    // Evaluates to 8 for every group before lastIndex and 7 at
                                    // lastIndex: there (i - lastIndex).inv() is -1, which ushr 31
                                    // turns into 1.
                                    val length = 8 - (i - lastIndex).inv().ushr(31)
                                    for (k in 0 until length) {
                                        if (v and 255L < 128L) {
                                            // Slot k of group i maps to index i * 8 + k, so group
                                            // 2, slot 3 is element 19.
                                            value.a(elements[(i shl 3) + k] as p5.r_2)
                                        }
                                        v = v shr 8
                                    }
                                    // Only the group at lastIndex is short, so the loop ends
                                    // there.
                                    if (length != 8) break
                                }
                                if (i == lastIndex) break
                                i++
                            }
                        }
                    } else {
                        // A single stored entry is passed to value.a directly.
                        value.a(entry as p5.r_2)
                    }
                }
            }
            Unit
        }

        25 -> {
            val state = first as t0.o_2
            val original = second as l0_2?
            state.z(arg)
            // Runs after state.z, and is skipped when no original was captured.
            original?.a(arg)
            Unit
        }

        26 -> {
            val state = first as w1_2
            val cause = second as Throwable?
            val exception = arg as Throwable?
            synchronized(state.c) {
                if (cause != null && exception != null && exception !is CancellationException) {
                    e1_2.d(cause, exception)
                }
                // Overwritten even when cause is null.
                state.e = cause
                state.u.i(null, t1_2.ShutDown)
            }
            Unit
        }

        27 -> {
            val state = first as u.w0_2
            val placeable = second as h2.g1_2
            val scope = arg as f1_2
            // state.t chooses between f1_2.i and f1_2.g; either way the placeable gets state.r and
            // state.s converted through scope.L.
            if (state.t) f1_2.i(
                scope, placeable, scope.L(state.r), scope.L(state.s)
            ) else f1_2.g(
                scope,
                placeable,
                scope.L(state.r),
                scope.L(state.s)
            )
            Unit
        }

        28 -> {
            val state = first as y0_2
            val placeable = second as h2.g1_2
            val scope = arg as f1_2
            // Same placement as kind 27, chosen by state.v on a y0_2.
            if (state.v) f1_2.i(
                scope,
                placeable,
                scope.L(state.r),
                scope.L(state.s)
            ) else f1_2.g(
                scope,
                placeable,
                scope.L(state.r),
                scope.L(state.s)
            )
            Unit
        }

        else -> {
            // Handles kind 29 and every other unmatched value, including negative ones.
            val state = first as r1_2
            val view = second as View
            val offset =
                state.u_3
            val refCount = state.t
            // the listener is installed only for the first holder
            if (refCount == 0) {
                s3.k_2.a(view, offset)
                // Only a view that is already attached requests insets at this point.
                if (view.isAttachedToWindow) {
                    view.requestApplyInsets()
                }
                view.addOnAttachStateChangeListener(offset)
                s3.o_2.a(view, offset)
            }
            // The count rises on every call, so later calls skip installation while it stays above
            // zero.
            state.t = refCount + 1
            // Returns a c.f_2 tagged 5 with the same state and view.
            c.f_2(5, state, view)
        }

    }

    /**
     * Fixes kind to 17, so e becomes the scale function and f1 the size state; owner is not
     * stored.
     */
    constructor(owner: z3_2, e: () -> Any?, f1: w0_2<*>) : this(17, e, f1)
}
