package listeners

/** A nearby-place category was picked: its icon and the word to search for. */
interface TravelSelectionListener {
    fun onTravelSelected(i: Int, link: String)
}
