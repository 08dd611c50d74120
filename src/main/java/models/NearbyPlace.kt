package models

/** One place found by a nearby (category) search: its name, address, position and list icon. */
data class NearbyPlace(
    val name: String,
    val address: String,
    val latitude: Double,
    val longitude: Double,
    val image: Int
)
