/*
 * Holds one catalog flag: its name, category and summary text.
 */
package app.flags

data class CameraFlag(
    val name: String,
    val category: FlagCategory,
    val summary: String,
)
