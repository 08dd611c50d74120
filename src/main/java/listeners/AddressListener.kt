package listeners

/** An address suggestion was picked from the list; it gets the suggestion's text. */
interface AddressListener {
    fun onAddressSelected(address: String)
}
