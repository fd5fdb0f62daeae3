package util

import model.FeatureFlag

/** Builds FlagSummaries' flag list. */
object ListFactory {
    @JvmStatic
    fun listOf(vararg flags: FeatureFlag): List<FeatureFlag> = flags.toList()
}
