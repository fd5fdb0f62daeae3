/*
 * Reads flag names from a bundled JSON array asset, removes duplicates, sorts them and turns each
 * into a CameraFlag. The category comes from ordered name rules and the summary from a lookup
 * table or a humanized name. loadFlags does not write cachedFlags, which starts null.
 */
package app.flags

import android.content.Context
import org.json.JSONArray

object FlagCatalog {

    // Words kept in upper case when a flag name is turned into a summary.
    val abbreviations = setOf(
        "3D", "AE", "AF", "AI", "APV", "BT", "DOF", "ESIM", "FPS", "FRC",
        "HDR", "HDR10", "HEIF", "HEVC", "JPEG", "LUT", "MDM", "MP", "OIS",
        "OTG", "PIP", "QR", "UHD", "USB", "VDIS", "VI",
    )

    /**
     * Exact names placed in VIDEO, checked before the prefix and keyword rules so they win over
     * them.
     */
    private val videoCategoryFlags = setOf(
        "SUPPORT_CAMERA_ASSISTANT_OPTICAL_IMAGE_STABILIZATION",
        "SUPPORT_HDR10_LABS_TAG",
        "SUPPORT_NEURAL_AUDIO_ZOOM",
        "SUPPORT_SAVE_AS_FLIPPED_IN_MEDIA_RECORDER",
    )
    /**
     * Exact names placed in CAMERA ahead of the IS_, DEFAULT_ and keyword rules.
     */
    private val cameraCategoryFlags = setOf(
        "DEFAULT_DIGITAL_ZOOM_UPSCALE",
        "DEFAULT_SAVE_AS_FLIPPED",
        "DEFAULT_SCENE_OPTIMIZER",
        "SUPPORT_AUTO_FOCUS",
        "SUPPORT_MULTI_AF",
        "SUPPORT_OBJECT_TRACKING_AF",
        "SUPPORT_QUICK_TAKE",
        "SUPPORT_SEAMLESS_ZOOM",
        "SUPPORT_VDIS_IN_SINGLE_TAKE",
    )
    /**
     * Matched as plain substrings anywhere in the name, not as whole words.
     */
    private val videoKeywords = listOf(
        "VIDEO", "CAMCORDER", "RECORDING", "APV", "HYPER_LAPSE", "SLOW_MOTION",
        "DIRECTORS_VIEW", "STEREO_CAPTURE", "AUTO_FRAMING", "AUTO_FPS", "MIC",
        "HEVC", "HIGH_BITRATE", "ANTI_SHAKE", "MEDIA_RECORDER", "HDR10", "SUPER_STEADY",
    )

    fun loadFlags(context: Context): List<CameraFlag> {
        // Any failure while reading or parsing the catalog yields an empty list.
        val names = runCatching {
            // The asset must hold a top-level JSON array, and blank entries are skipped.
            context.assets.open("flag_catalog.json").bufferedReader().use { reader ->
                JSONArray(reader.readText()).let { arr ->
                    (0 until arr.length()).mapNotNull { index ->
                        arr.optString(index).takeIf { it.isNotBlank() }
                    }
                }
            }
        }.getOrDefault(emptyList())

        // A name listed twice yields one flag, and the order is a plain string sort, so DEFAULT_
        // names come before IS_ names, which come before SUPPORT_ names.
        return names.distinct().sorted().map { name ->
            CameraFlag(
                name = name,
                category = categorize(name),
                summary = summarize(name),
            )
        }
    }

    /**
     * The first matching rule wins: DEFAULT_MIC_X reaches the DEFAULT_ branch and becomes VIDEO,
     * while IS_VIDEO_X stops at IS_ and stays CAMERA.
     */
    fun categorize(name: String): FlagCategory = when {
        // Without this rule, a name like SUPPORT_SINGLE_TAKE_VIDEO would hit the VIDEO keyword.
        name.startsWith("SUPPORT_SINGLE_TAKE_") -> FlagCategory.CAMERA
        name == "SUPPORT_VDIS_IN_SINGLE_TAKE" -> FlagCategory.CAMERA
        name in videoCategoryFlags -> FlagCategory.VIDEO
        name in cameraCategoryFlags -> FlagCategory.CAMERA
        name.startsWith("IS_") -> FlagCategory.CAMERA
        name.startsWith("DEFAULT_") -> when {
            "MIC" in name -> FlagCategory.VIDEO
            else -> FlagCategory.CAMERA
        }
        videoKeywords.any { keyword -> keyword in name } -> FlagCategory.VIDEO
        else -> FlagCategory.CAMERA
    }

    fun summarize(name: String): String {
        // A curated summary takes precedence over generated text.
        FlagSummaries.summaries[name]?.let { summary ->
            return summary
        }
        // The prefixes are stripped in sequence and empty pieces are dropped, so
        // SUPPORT_HDR10_LABS_TAG becomes "HDR10 labs tag".
        val humanized = name
            .removePrefix("SUPPORT_")
            .removePrefix("DEFAULT_")
            .removePrefix("IS_")
            .split('_')
            .filter { it.isNotEmpty() }
            .joinToString(" ") { word -> if (word in abbreviations) word else word.lowercase() }
        return "Newer flag; name suggests: ${humanized.replaceFirstChar { it.uppercase() }}."
    }

    /**
     * Volatile makes a list assigned on one thread visible to readers on other threads.
     */
    @Volatile
    var cachedFlags: List<CameraFlag>? = null

}
