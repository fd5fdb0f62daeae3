package model

/** A known camera flag and its short description (FlagSummaries' list). */
class FeatureFlag(@JvmField val name: String, @JvmField val description: String)
