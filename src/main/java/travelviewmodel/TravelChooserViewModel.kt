package travelviewmodel

import androidx.lifecycle.ViewModel

/**
 * Lifecycle-scoped ViewModel of the category grid; it holds no state.
 */
class TravelChooserViewModel : ViewModel()
