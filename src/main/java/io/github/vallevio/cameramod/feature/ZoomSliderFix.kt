/*
 * Widens a camera app's zoom slider so its ticks and scroll range run up to the device's maximum
 * zoom, using Xposed hooks that pass state through two thread-locals. The maximum-zoom hook fills
 * maxZoomMilli. The slider's initialize hook reads it, rewrites the shortcut list and bar-count
 * map before the stock code runs, and stores the top shortcut in lastShortcutMilli. The scroll
 * rebuild hook needs both values on the same thread, and it keeps one layout listener in the
 * object's shared fields. Any hook that finds a value missing returns early and leaves stock
 * behaviour.
 */
package io.github.vallevio.cameramod.feature

import android.util.Range
import android.util.SparseIntArray
import android.view.View
import de.robv.android.xposed.XC_MethodHook
import de.robv.android.xposed.XposedBridge
import app.flags.Feature
import app.flags.SettingsCache
import io.github.vallevio.cameramod.CameraModHook
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.log2
import kotlin.math.roundToInt

/**
 * Extends the stock zoom slider so its tick track reaches the camera's maximum zoom.
 *
 * Three hooks cooperate:
 *  1) `p8.e0.B()` records the maximum zoom (in thousandths) for the current thread.
 *  2) The tick slider's `b(List, Map)` drops shortcuts above that maximum, adds tick ranges
 *     between consecutive shortcuts and, afterwards, appends tail ticks up to the maximum.
 *  3) `y9.g.f()` maps the maximum zoom to the end of the scroll track once the slider is laid out.
 */
object ZoomSliderFix {

    private const val SCROLL_CLASS = "y9.g"
    private const val TICK_VIEW_CLASS = "z9.a"
    private const val TICK_SLIDER_CLASS = "com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomTickSlider"
    private const val CAMERA_CONTEXT_CLASS = "p8.e0"

    /**
     * Set only for positive results; a hook on another thread than the one that called the
     * maximum-zoom method sees null and does nothing.
     */
    val maxZoomMilli = ThreadLocal<Int?>()
    /**
     * Cleared at the start of each initialize call and set only when extendBarCounts succeeds, so
     * a top shortcut from an earlier build is never reused.
     */
    val lastShortcutMilli = ThreadLocal<Int?>()

    private const val TICKS_PER_OCTAVE = 8.0
    private const val MIN_TAIL_TICKS = 2
    private const val MAX_TICKS = 16

    /**
     * Makes logFailure report only the first failure in the process.
     */
    private val loggedFailure = AtomicBoolean(false)

    /**
     * The slider and listener attached by attachTerminal, kept so that detachTerminal can remove
     * the listener before another is added.
     */
    private var terminalSlider: View? = null
    private var terminalListener: View.OnLayoutChangeListener? = null
    /**
     * tailAttempts counts deferred widening posts and is reset on each attachment; tailPending
     * blocks a second post while one is still queued.
     */
    private var tailAttempts = 0
    private var tailPending = false
    /**
     * Hold the last zoom value logged, with -1 meaning none, so rebuilds for the same maximum do
     * not log again.
     */
    private val loggedTail = AtomicInteger(-1)
    private val loggedTerminal = AtomicInteger(-1)
    private val loggedShortTrack = AtomicBoolean(false)
    private const val MAX_TAIL_ATTEMPTS = 4
    private const val EXTRA_TAIL_TICKS = 8

    /**
     * Volatile, so handles written during install are visible to hook callbacks that run on other
     * threads.
     */
    @Volatile
    private var tickImageField: Field? = null

    @Volatile
    private var tickPaddingField: Field? = null

    @Volatile
    private var tickFactory: Method? = null

    @Volatile
    private var sliderField: Field? = null

    @Volatile
    private var arrayField: Field? = null

    @Volatile
    private var installed = false

    fun install(classLoader: ClassLoader) {
        // installed is set only after a hook succeeds, so a later call after a full failure
        // searches the classes again.
        if (installed) return
        val scroll = hookScroll(classLoader)
        val ticks = hookTickSlider(classLoader)
        val maxZoom = hookMaxZoom(classLoader)
        // The max-zoom result is left out of installed; without it the other hooks stay registered
        // but return early, because maxZoomMilli is never set.
        installed = scroll || ticks
        if (installed) {
            CameraModHook.log("Zoom slider fix ready (scroll=$scroll, ticks=$ticks, max=$maxZoom)")
        } else {
            CameraModHook.log("Zoom slider classes not found; leaving the stock tick track")
        }
    }

    private fun hookMaxZoom(loader: ClassLoader): Boolean {
        // Passing false loads the class without running its static initializers.
        val contextClass = runCatching { Class.forName(CAMERA_CONTEXT_CLASS, false, loader) }
            .getOrElse {
                CameraModHook.log("Zoom max class missing: $CAMERA_CONTEXT_CLASS")
                return false
            }
        val method = contextClass.declaredMethods.firstOrNull {
            it.name == "B" && it.parameterCount == 0 && it.returnType == Int::class.javaPrimitiveType
        } ?: run {
            CameraModHook.log("Zoom max method not found in $CAMERA_CONTEXT_CLASS")
            return false
        }
        XposedBridge.hookMethod(method, object : XC_MethodHook() {
            override fun afterHookedMethod(param: MethodHookParam) {
                (param.result as? Int)?.takeIf { it > 0 }?.let { maxZoomMilli.set(it) }
            }
        })
        return true
    }

    private fun hookScroll(loader: ClassLoader): Boolean {
        val scrollClass = runCatching { Class.forName(SCROLL_CLASS, false, loader) }
            .getOrElse {
                CameraModHook.log("Zoom slider class missing: $SCROLL_CLASS")
                return false
            }
        val initMethod = scrollClass.declaredMethods.firstOrNull {
            it.name == "f" &&
                it.parameterCount == 0 &&
                it.returnType == Void.TYPE
        } ?: run {
            CameraModHook.log("Zoom slider rebuild method not found in $SCROLL_CLASS")
            return false
        }
        // The first field of the matching type found up the superclass chain is used.
        sliderField = findFieldByTypeName(scrollClass, TICK_SLIDER_CLASS)
        arrayField = findField(scrollClass, SparseIntArray::class.java)
        if (sliderField == null || arrayField == null) {
            CameraModHook.log("Zoom slider fields changed; terminal tick disabled")
            return false
        }
        XposedBridge.hookMethod(initMethod, object : XC_MethodHook() {
            override fun afterHookedMethod(param: MethodHookParam) {
                // Detaches on every rebuild, before any check, so at most one layout listener
                // stays attached even when the feature is off or a check below fails.
                detachTerminal()
                if (!SettingsCache.isEnabled(Feature.ZOOM)) return
                val scroll = param.thisObject as? View ?: return
                val max = maxZoomMilli.get() ?: return
                val last = lastShortcutMilli.get() ?: return
                // Nothing lies past the last tick, e.g. max 10000 with last shortcut 10000, so no
                // terminal entry is needed.
                if (max <= last) return
                val slider = sliderField?.get(scroll) as? View ?: return
                val ticks = arrayField?.get(scroll) as? SparseIntArray ?: return
                attachTerminal(scroll, slider, ticks, last, max)
            }
        })
        return true
    }

    private fun hookTickSlider(loader: ClassLoader): Boolean {
        val sliderClass = runCatching { Class.forName(TICK_SLIDER_CLASS, false, loader) }
            .getOrElse {
                CameraModHook.log("Zoom tick slider class missing: $TICK_SLIDER_CLASS")
                return false
            }
        val initialize = sliderClass.declaredMethods.firstOrNull {
            it.name == "b" &&
                it.parameterCount == 2 &&
                List::class.java.isAssignableFrom(it.parameterTypes[0]) &&
                Map::class.java.isAssignableFrom(it.parameterTypes[1])
        } ?: run {
            CameraModHook.log("Zoom tick slider initialize method not found")
            return false
        }
        // Without the factory or the image field, appendTicks adds nothing; a missing padding
        // field reads as 0 and ticks are still added. Trimming and bar counts run either way.
        tickFactory = sliderClass.declaredMethods.firstOrNull {
            it.name == "a" &&
                it.parameterCount == 2 &&
                it.parameterTypes[0] == Int::class.javaPrimitiveType &&
                it.parameterTypes[1] == Int::class.javaPrimitiveType &&
                it.returnType.name == TICK_VIEW_CLASS
        }
        tickImageField = sliderClass.declaredFields.firstOrNull {
            it.name == "d" && it.type == Int::class.javaPrimitiveType
        }?.apply { isAccessible = true }
        tickPaddingField = sliderClass.declaredFields.firstOrNull {
            it.name == "f" && it.type == Int::class.javaPrimitiveType
        }?.apply { isAccessible = true }
        if (tickFactory == null || tickImageField == null || tickPaddingField == null) {
            CameraModHook.log("Zoom tick factory changed; tail ticks disabled")
        }
        XposedBridge.hookMethod(initialize, object : XC_MethodHook() {
            override fun beforeHookedMethod(param: MethodHookParam) {
                // Reset before any check, so an early return leaves no top shortcut for the after
                // hook or the scroll hook.
                lastShortcutMilli.remove()
                removeStaleTerminalArray()
                if (!SettingsCache.isEnabled(Feature.ZOOM)) return
                val max = maxZoomMilli.get() ?: return
                if (max <= 0) return
                val values = param.args.getOrNull(0) as? List<*> ?: return
                val writableMap = param.args.getOrNull(1) as? MutableMap<Any?, Any?>
                    ?: return
                if (values.isEmpty()) return
                val trimmed = trimToMax(values, max)
                // trimToMax returns the same instance when nothing is dropped, so the argument is
                // replaced only after a real trim.
                if (trimmed !== values) {
                    param.args[0] = trimmed
                }
                // Null means a shortcut could not be read or the map write failed;
                // lastShortcutMilli then stays unset and the later steps skip.
                val last = extendBarCounts(trimmed, writableMap) ?: return
                lastShortcutMilli.set(last)
            }

            override fun afterHookedMethod(param: MethodHookParam) {
                if (!SettingsCache.isEnabled(Feature.ZOOM)) return
                val max = maxZoomMilli.get() ?: return
                val last = lastShortcutMilli.get() ?: return
                if (max <= last) return
                val owner = param.thisObject as? View ?: return
                // The stock method must have returned a SparseIntArray; its contents are not used
                // here.
                param.result as? SparseIntArray ?: return
                // With last 10000 and max 100000, tickCount gives log2(10) * 8 ≈ 26.6, which
                // rounds to 27 and is clamped to 16 ticks.
                appendTailTicks(owner, last, max)
            }
        })
        return true
    }

    private fun removeStaleTerminalArray() {
        detachTerminal()
    }

    // Adds a tick range between each pair of rising shortcuts and returns the top shortcut.
    private fun extendBarCounts(values: List<*>, writableMap: MutableMap<Any?, Any?>): Int? {
        // The return inside the inline lambda leaves extendBarCounts itself, so one null entry or
        // unreadable shortcut ends the whole pass.
        val shortcutMillis = values.map { ZoomPresets.shortcutValue(it ?: return null) ?: return null }
        if (shortcutMillis.isEmpty()) return null
        var added = 0
        for (i in 1 until shortcutMillis.size) {
            val from = shortcutMillis[i - 1]
            val to = shortcutMillis[i]
            // Pairs that do not rise are skipped, e.g. 2000 followed by 1000.
            if (to <= from) continue
            val range = Range(from, to)
            // Ranges already in the map keep their stock counts; android.util.Range equality
            // compares both bounds.
            if (!writableMap.containsKey(range)) {
                try {
                    // From 1000 to 2000: log2(2) * 8 = 8 ticks; from 1000 to 1100: log2(1.1) * 8 ≈
                    // 1.1, which rounds to 1 and is raised to 2.
                    writableMap[range] = tickCount(from, to)
                    added += 1
                } catch (throwable: Throwable) {
                    logFailure("bar-count map", throwable)
                    return null
                }
            }
        }
        if (added > 0) CameraModHook.log("Zoom slider added $added tick ranges up to ${shortcutMillis.last() / 1000f}x")
        return shortcutMillis.last()
    }

    private fun trimToMax(values: List<*>, max: Int): List<*> {
        // Keeps entries whose shortcut lies in 1..max; a null entry or one without a shortcut
        // value stops the trim and returns the original list.
        val kept = values.mapNotNull { value ->
            val shortcut = ZoomPresets.shortcutValue(value ?: return values) ?: return values
            value.takeIf { shortcut in 1..max }
        }
        return when {
            // The result is never emptied: if nothing fits, the first entry survives, e.g. max 500
            // with shortcuts 600 and 1000 keeps only 600.
            kept.isEmpty() -> if (values.size <= 1) values.toList() else listOf(values.first())
            kept.size < values.size -> kept
            else -> values
        }
    }

    private fun appendTailTicks(view: View, from: Int, to: Int) {
        val count = tickCount(from, to)
        // Logs only when ticks were added and this maximum differs from the last one logged.
        if (appendTicks(view, count) && loggedTail.getAndSet(to) != to) {
            CameraModHook.log("Zoom slider extended ${from / 1000f}x -> ${to / 1000f}x with $count ticks")
        }
    }

    // Ticks are spaced evenly in log space, TICKS_PER_OCTAVE per doubling of zoom,
    // clamped to [MIN_TAIL_TICKS, MAX_TICKS].
    private fun tickCount(from: Int, to: Int): Int =
        if (from <= 0 || to <= from) {
            MIN_TAIL_TICKS
        } else {
            (log2(to.toDouble() / from) * TICKS_PER_OCTAVE).roundToInt().coerceIn(MIN_TAIL_TICKS, MAX_TICKS)
        }

    private fun appendTicks(view: View, count: Int): Boolean {
        val factory = tickFactory ?: return false
        // A missing field reads as 0, and an image of 0 then stops the append below.
        val image = runCatching { tickImageField?.getInt(view) ?: 0 }
            .getOrElse { logFailure("tail resource", it); return false }
        val padding = runCatching { tickPaddingField?.getInt(view) ?: 0 }
            .getOrElse { logFailure("tail resource", it); return false }
        if (image == 0 || count <= 0) return false
        repeat(count) {
            // The slider is the receiver, with the image and padding ints as arguments; the return
            // value is ignored. A failure stops the loop, but ticks added before it stay.
            runCatching { factory.invoke(view, image, padding) }
                .getOrElse {
                    logFailure("tail ticks", it)
                    return false
                }
        }
        return true
    }

    private fun attachTerminal(scroll: View, slider: View, ticks: SparseIntArray, last: Int, max: Int) {
        val listener = object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                changed: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Only act while the scroll view still holds this tick map.
                if (arrayField?.get(scroll) !== ticks) return
                applyTerminal(scroll, changed, ticks, last, max)
            }
        }
        // Stored before the listener is added, so the next detachTerminal can remove it.
        terminalSlider = slider
        terminalListener = listener
        tailAttempts = 0
        tailPending = false
        slider.addOnLayoutChangeListener(listener)
        // Tried now, after a post and on every layout change, because applyTerminal returns early
        // until both views have a width.
        applyTerminal(scroll, slider, ticks, last, max)
        slider.post { applyTerminal(scroll, slider, ticks, last, max) }
    }

    // Removes the layout listener from the previously attached slider.
    private fun detachTerminal() {
        terminalSlider?.let { slider -> terminalListener?.let(slider::removeOnLayoutChangeListener) }
        terminalSlider = null
        terminalListener = null
    }

    private fun applyTerminal(scroll: View, slider: View, ticks: SparseIntArray, last: Int, max: Int) {
        // Both views must be measured and the last shortcut must have an offset in the map; anchor
        // is that offset.
        if (scroll.width <= 0 || slider.width <= 0 || ticks.indexOfKey(last) < 0) return
        val anchor = ticks.get(last)
        // How far the slider can scroll inside the scroll view, e.g. a slider 3000 wide in a 1080
        // view gives 1920.
        val maxScroll = slider.width - scroll.width
        // If the scroll end is at or before the last shortcut, the maximum cannot sit past it, so
        // the track is widened instead and a later layout change calls this again through the
        // listener.
        if (maxScroll <= anchor) {
            growTrack(slider, anchor, maxScroll)
            return
        }
        // Map the maximum zoom to the end of the scroll range.
        if (ticks.indexOfKey(max) < 0 || ticks.get(max) != maxScroll) {
            ticks.put(max, maxScroll)
            if (loggedTerminal.getAndSet(max) != max) {
                CameraModHook.log("Zoom slider terminal tick at ${max / 1000f}x (scroll=$maxScroll)")
            }
        }
    }

    // While the track is too short to scroll past the last shortcut, appends more ticks
    // on a later frame, up to MAX_TAIL_ATTEMPTS times.
    private fun growTrack(view: View, anchor: Int, maxScroll: Int) {
        // Returns while a widening post is still queued, so layout passes before it runs do not
        // stack extra posts or attempts.
        if (tailPending) return
        if (tailAttempts < MAX_TAIL_ATTEMPTS) {
            tailAttempts += 1
            tailPending = true
            view.post {
                // Cleared before appending, so the next layout pass can queue another attempt.
                tailPending = false
                if (appendTicks(view, EXTRA_TAIL_TICKS)) {
                    CameraModHook.log("Zoom slider widened track with $EXTRA_TAIL_TICKS more ticks")
                }
            }
            return
        }
        // Logged once per process after all attempts are used up.
        if (loggedShortTrack.compareAndSet(false, true)) {
            CameraModHook.log("Zoom slider track stays short (anchor=$anchor, maxScroll=$maxScroll)")
        }
    }

    /**
     * Walks from start through its superclasses, stopping before Any. It returns the first
     * declared field whose type has the given name, already made accessible.
     */
    private fun findFieldByTypeName(start: Class<*>, typeName: String): Field? {
        var current: Class<*>? = start
        while (current != null && current != Any::class.java) {
            current.declaredFields.firstOrNull { it.type.name == typeName }?.apply {
                isAccessible = true
                return this
            }
            current = current.superclass
        }
        return null
    }

    /**
     * Works like findFieldByTypeName, but matches any field whose type is fieldType or one of its
     * subtypes.
     */
    private fun findField(start: Class<*>, fieldType: Class<*>): Field? {
        var current: Class<*>? = start
        while (current != null && current != Any::class.java) {
            current.declaredFields.firstOrNull { fieldType.isAssignableFrom(it.type) }?.apply {
                isAccessible = true
                return this
            }
            current = current.superclass
        }
        return null
    }

    private fun logFailure(stage: String, throwable: Throwable) {
        if (loggedFailure.compareAndSet(false, true)) {
            CameraModHook.log("Zoom slider $stage failed (${throwable.javaClass.simpleName}: ${throwable.message})")
        }
    }
}
