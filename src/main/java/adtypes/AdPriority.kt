package adtypes

/** Priority of the ad unit a load answer came from. */
enum class AdPriority { HIGH, LOW }
