package units

/** The unit system distances are shown in: imperial where the locale's country uses miles, else metric. */
enum class UnitSystem {
    IMPERIAL,
    METRIC
}
