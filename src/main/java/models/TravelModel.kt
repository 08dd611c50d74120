package models

/** One nearby-place category: its label, its icon and the word searched for it. */
data class TravelModel(val name: String, val image: Int, val link: String)
