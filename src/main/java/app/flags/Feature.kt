package app.flags

/** The capture modes the home screen groups the per-mode switches by, in tab order. */
enum class CaptureMode(val label: String) {
    PHOTO("Photo"),
    VIDEO("Video"),
}

/**
 * The module's feature switches, stored as booleans under [key] in the "flags" preferences.
 * ZOOM is the master switch; the others are per-mode opt-ins, off by default.
 */
enum class Feature(
    val key: String,
    val label: String,
    val defaultEnabled: Boolean,
    val mode: CaptureMode?,
) {
    ZOOM("zoom_unlock", "Zoom unlock", true, null),
    HYPER_LAPSE_ZOOM("hyper_lapse_zoom", "Hyperlapse zoom", false, CaptureMode.VIDEO),
    HIGH_RES_STILL_ZOOM("high_res_still_zoom", "High-resolution photo zoom", false, CaptureMode.PHOTO),
    FOOD_ZOOM("food_zoom", "Food zoom", false, CaptureMode.PHOTO),
    NIGHT_ZOOM("night_zoom", "Night zoom", false, CaptureMode.PHOTO),
    MULTI_RECORDING_ZOOM("multi_recording_zoom", "Dual recording zoom", false, CaptureMode.VIDEO),
    PORTRAIT_ZOOM("portrait_zoom", "Portrait zoom", false, CaptureMode.PHOTO),
    SUPER_STEADY_4K60("super_steady_4k60", "Super Steady at 4K 60 fps", false, CaptureMode.VIDEO),
    ;

    /** The name a feature-map rewrite is logged under. */
    val flagName: String get() = name
}
