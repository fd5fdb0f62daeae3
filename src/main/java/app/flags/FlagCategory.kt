package app.flags

/** A flag's category, worked out from its name by FlagCatalog.categorize. */
enum class FlagCategory(val label: String) {
    CAMERA("Camera"),
    VIDEO("Video"),
}
