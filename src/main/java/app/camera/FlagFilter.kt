package app.camera

/** The flags screen's filter chips; FlagsContent matches on the ordinal in this order. */
enum class FlagFilter {
    ALL,
    ENABLED,
    DISABLED,
    OVERRIDDEN,
}
