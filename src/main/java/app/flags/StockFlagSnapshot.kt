/*
 * Records a camera version, a capture timestamp and a boolean for each flag name.
 */
package app.flags

data class StockFlagSnapshot(
    val cameraVersion: String?,
    val capturedAt: Long,
    val flags: Map<String, Boolean>,
)
