/*
 * Declares an AndroidViewModel that only passes the Application to its superclass and holds
 * nothing else.
 */
package com.android.gpsnavigation.ui.savedaddress

import android.app.Application

import androidx.lifecycle.AndroidViewModel

class RouteSavedAddressViewModel(application: Application) : AndroidViewModel(application) {
}
