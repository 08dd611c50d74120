package adtypes

/** Readiness events AdsManager reports to its AdsEventListener. */
enum class AdsEvent { ADS_RESPONSE_MATCHED, NATIVE_INFLATION }
