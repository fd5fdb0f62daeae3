package app.camera

/** The flags screen's filter chips, in chip order. */
enum class FlagFilter {
    ALL,
    ENABLED,
    DISABLED,
    OVERRIDDEN,
}
