/*
 * Empty ViewModel that the saved-parkings fragment obtains through ViewModelProviders.
 */
package com.android.gpsnavigation.ui.savedparkings

import androidx.lifecycle.ViewModel

class RouteSavedParkingsViewModel : ViewModel()
