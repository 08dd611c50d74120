/*
 * A map screen where the user picks a place, gets its street address and can copy, share or save
 * it. onCreateView binds the views, starts loading the Google map through MapReadyListener and
 * hands each control its own listener object. onViewCreated starts location updates through
 * LocationUpdateObserver, and onDestroyView stops them. Voice and autocomplete results come back
 * in onActivityResult, and reverse-geocoding callbacks write to the shared fields selectedLatLng
 * and placeName. showSaveLocationDialog then reads those two fields.
 */
package com.android.gpsnavigation.ui

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.location.Geocoder
import android.os.Bundle
import android.os.Looper
import android.speech.RecognizerIntent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.r
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView

import com.android.gpsnavigation.MyRouteApp
import com.android.gpsnavigation.activities.MainActivity
import com.android.gpsnavigation.database.AppDatabase
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.analytics.FirebaseAnalytics
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

import maps.LocationUpdateObserver
import com.android.gpsnavigation.utils.ShowVoiceSuggestionDialog
import app.map.liveearth.DispatchRunnable
import app.map.liveearth.GeocodeResultHandler
import app.map.liveearth.MapReadyListener
import app.map.liveearth.MultiTaskRunnable
import app.map.liveearth.ShareClickListener
import app.ui.listeners.SearchClickListener
import app.map.liveearth.ActionClickListener
import app.map.liveearth.ClickActionListener
import app.map.liveearth.MapActionClickListener
import app.ui.listeners.OptionClickListener
import app.ui.listeners.MultiActionClickListener
import app.ui.listeners.MultiActionClickListener2
import app.ui.listeners.MapControlClickListener
import app.listeners.DispatchClickListener
import app.listeners.MultiClickListener
import app.navigation.ui.ShareAddressBinding
import app.billing.BillingHelper
import veltelix.app.ads.AdsManager
import controls.MicClickListener
import com.mapbox.common.MapboxOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.util.Locale

class ShareAddress : Fragment() {
    /**
     * Looked up lazily in childFragmentManager. onCreateView dereferences it with !!, so the
     * layout must host a SupportMapFragment under g_Map_view.
     */
    val mapFragment by lazy {
        childFragmentManager.findFragmentById(R.id.g_Map_view) as SupportMapFragment?
    }

    /**
     * Assigned only in onCreateView, after every required view has been found. Touching it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var myBinding: ShareAddressBinding
    var map: GoogleMap? = null
    /**
     * Written by the autocomplete result and by both geocode lookups. The save dialog reads it.
     */
    var selectedLatLng: LatLng? = LatLng(0.0,0.0)
    /**
     * The point that fallbackLocationLookup geocodes. That point is copied into selectedLatLng
     * once its address arrives.
     */
    var fallbackLatLng: LatLng = LatLng(0.0,0.0)
    var placeName: String? = null
    /**
     * Its extras are filled in onCreateView. Results from it come back under speechRequestCode.
     */
    val speechIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
    val speechRequestCode = 201
    lateinit var database: AppDatabase
    /**
     * Lets onActivityResult tell autocomplete results apart from speech results, which use code
     * 201.
     */
    val REQUEST_CODE_AUTOCOMPLETE = 1001

    companion object {
        /**
         * Handed unchanged to the runnables that the geocode callbacks post.
         */
        const val defaultFlag = 0
    }
    /**
     * Built when the fragment is constructed, so the application context must already exist at
     * that point.
     */
    val geocoder = Geocoder(MyRouteApp.applicationContext().applicationContext, Locale.getDefault())

    /**
     * Both values are in milliseconds. The request asks for a 1000 ms interval, and the minimum
     * update interval is set to 5000 ms.
     */
    val locationInterval = 1000L
    val fastestLocationInterval = 5 * 1000L

    /**
     * Lazy because requireActivity works only once the fragment is attached. onViewCreated touches
     * it first.
     */
    val locationClient by lazy {
        LocationServices.getFusedLocationProviderClient(requireActivity())
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Requests are dispatched by request code only. The autocomplete branch does not check
        // resultCode.
        when (requestCode) {
            speechRequestCode -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The top entry, results[0], is treated as the spoken text. The whole list
                    // also goes to the suggestion dialog, so the user can choose another entry.
                    val results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)!!
                    if (results.isNotEmpty()) {
                        ShowVoiceSuggestionDialog.showSuggestions(requireActivity(), results, GeocodeResultHandler(this))
                        val spokenText = results[0]
                        myBinding.searchText.setText(spokenText)
                    } else {
                        Toast.makeText(requireContext(), "Please try again later", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }

            REQUEST_CODE_AUTOCOMPLETE -> {
                // The extras placeName, latitude and longitude must be present. Missing
                // coordinates throw through !!, and non-numeric text throws NumberFormatException;
                // for example, "12.5" parses to 12.5.
                if (data != null) {
                    val placeName = data.getStringExtra("placeName")
                    myBinding.searchText.setText(placeName)
                    myBinding.addressText.setText(data.getStringExtra("placeName"))

                    val selectedLatitude = data.getStringExtra("latitude")!!.toDouble()
                    val selectedLongitude = data.getStringExtra("longitude")!!.toDouble()

                    // selectedLatLng is set before the camera position is built, because the
                    // position reads it back.
                    LatLng(selectedLatitude, selectedLongitude).also {selectedLatLng = it }
                    // Zoom 18, with no tilt and no bearing. The camera jumps straight to the
                    // chosen place without animation.
                    val cameraPosition =
                        CameraPosition(selectedLatLng!!, 18f, 0f, 0f)
                    map?.moveCamera(
                        CameraUpdateFactory.newCameraPosition(cameraPosition)
                    )
                    this.placeName = data.getStringExtra("placeName")

                } else {
                    Toast.makeText(requireContext(), "Please select place to travel", Toast.LENGTH_SHORT).show()
                }

            }
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated without attaching it, and the fragment manager attaches the
        // returned root.
        val view = inflater.inflate(R.layout.share_address_fragment, container, false)
        // Each child view is looked up in turn; the id of the first missing one is reported.
        var missingId = R.id.address_in_share_loc
        // A null result from any lookup leaves this block through return@bind with missingId still
        // naming that view. For example, if pin_marker is absent, the exception message ends with
        // that view's resource name.
        run bind@{
            val addressText = r.findViewByIdInChildren(R.id.address_in_share_loc, view) as TextView? ?: return@bind
            missingId = R.id.bottom_layout
            // Some lookups only confirm that the view exists; their results are not passed to the
            // binding.
            r.findViewByIdInChildren(R.id.bottom_layout, view) as RelativeLayout? ?: return@bind
            missingId = R.id.copy_in_share_loc
            val copyLayout = r.findViewByIdInChildren(R.id.copy_in_share_loc, view) as LinearLayout? ?: return@bind
            missingId = R.id.default_in_share_loc
            val defaultLayout = r.findViewByIdInChildren(R.id.default_in_share_loc, view) as LinearLayout? ?: return@bind
            missingId = R.id.g_Map_view
            r.findViewByIdInChildren(R.id.g_Map_view, view) as FragmentContainerView? ?: return@bind
            missingId = R.id.mic_in_share_location
            val micButton = r.findViewByIdInChildren(R.id.mic_in_share_location, view) as ImageButton? ?: return@bind
            missingId = R.id.pin_marker
            r.findViewByIdInChildren(R.id.pin_marker, view) as ImageView? ?: return@bind
            missingId = R.id.reposition_in_share_loc
            val repositionButton = r.findViewByIdInChildren(R.id.reposition_in_share_loc, view) as ImageButton? ?: return@bind
            missingId = R.id.satellite_in_share_loc
            val satelliteLayout = r.findViewByIdInChildren(R.id.satellite_in_share_loc, view) as LinearLayout? ?: return@bind
            missingId = R.id.save_address_in_share_loc
            val saveAddressLayout = r.findViewByIdInChildren(R.id.save_address_in_share_loc, view) as LinearLayout? ?: return@bind
            missingId = R.id.search_in_share_location
            val searchText = r.findViewByIdInChildren(R.id.search_in_share_location, view) as TextView? ?: return@bind
            missingId = R.id.search_layout_in_location_share
            r.findViewByIdInChildren(R.id.search_layout_in_location_share, view) as RelativeLayout? ?: return@bind
            missingId = R.id.search_layout_share_location
            r.findViewByIdInChildren(R.id.search_layout_share_location, view) as LinearLayout? ?: return@bind
            missingId = R.id.share_in_share_loc
            val shareLayout = r.findViewByIdInChildren(R.id.share_in_share_loc, view) as LinearLayout? ?: return@bind
            missingId = R.id.share_pin_in_share_loc
            val sharePinLayout = r.findViewByIdInChildren(R.id.share_pin_in_share_loc, view) as LinearLayout? ?: return@bind
            missingId = R.id.terrain_in_share_loc
            val terrainLayout = r.findViewByIdInChildren(R.id.terrain_in_share_loc, view) as LinearLayout? ?: return@bind
            missingId = R.id.zoom_in_share_loc
            val zoomInButton = r.findViewByIdInChildren(R.id.zoom_in_share_loc, view) as ImageButton? ?: return@bind
            missingId = R.id.zoom_out_share_loc
            val zoomOutButton = r.findViewByIdInChildren(R.id.zoom_out_share_loc, view) as ImageButton? ?: return@bind
            // The inflated root must be a LinearLayout, or this cast throws ClassCastException.
            myBinding = ShareAddressBinding(
                view as LinearLayout, addressText, copyLayout, defaultLayout,
                micButton, repositionButton, satelliteLayout, saveAddressLayout,
                searchText, shareLayout, sharePinLayout, terrainLayout,
                zoomInButton, zoomOutButton
            )
            // The Mapbox token is set from a string resource before the map is requested.
            MapboxOptions.accessToken = requireContext().getString(R.string.mapbox_access_token)
            // mapCallBack is a property initializer, so it already exists when onCreateView runs.
            mapFragment!!.getMapAsync(mapCallBack)
            // These views belong to the host activity, not to this layout, so the activity must
            // provide label_textview, menu and main_back.
            requireActivity().findViewById<TextView>(R.id.label_textview).text =
                getString(R.string.share_location)
            // Asks for free-form recognition in US English.
            speechIntent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            speechIntent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE,
                "en-US"
            )
            FirebaseAnalytics.getInstance(requireContext()).logEvent("ShareLoc_landed", Bundle())
            val menu = requireActivity().findViewById<ImageView>(R.id.menu)
            requireActivity().findViewById<ImageView>(R.id.main_back).visibility = View.VISIBLE
            menu.visibility = View.GONE
            // A fresh AppDatabase object is created each time the view is created.
            database = AppDatabase(requireContext())
            // Each control gets a listener that holds this fragment. The integer arguments are
            // passed through exactly as written.
            myBinding.defaultLayout.setOnClickListener(OptionClickListener(this, 3))

            myBinding.satelliteLayout.setOnClickListener(SearchClickListener(this, 3))

            myBinding.terrainLayout.setOnClickListener(MultiActionClickListener2(this, 3))

            myBinding.zoomOutButton.setOnClickListener(MapControlClickListener(this, 2))

            myBinding.zoomInButton.setOnClickListener(ClickActionListener(1, this))

            myBinding.copyLayout.setOnClickListener(DispatchClickListener(this, 1))

            myBinding.micButton.setOnClickListener(MicClickListener(this))

            myBinding.repositionButton.setOnClickListener(MultiClickListener(this, 3))

            myBinding.shareLayout.setOnClickListener(ActionClickListener(this, 1))

            myBinding.sharePinLayout.setOnClickListener(MultiActionClickListener(this, 3))

            myBinding.searchText.setOnClickListener(MapActionClickListener(2, this))
            // This return leaves onCreateView itself, so the throw below runs only when a lookup
            // failed.
            return myBinding.root
        }
        // getResourceName turns the numeric id into its readable resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The request is built on every view creation and delivered on the main looper. It stays
        // active until onDestroyView removes it.
        val requestBuilder = LocationRequest.Builder(locationInterval)
        requestBuilder.setMinUpdateIntervalMillis(fastestLocationInterval)
        val locationRequest = requestBuilder.build()
        locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removal uses the same lazily created callback instance that was registered, so the
        // registration is matched.
        locationClient.removeLocationUpdates(locationCallback)
    }

    /**
     * Lazy so that requireActivity is not called before the fragment is attached. The request and
     * the removal both get this one instance.
     */
    val locationCallback by lazy {
        LocationUpdateObserver(requireActivity(), ShareAddressLocationCallback(this))
    }
    /**
     * Created at construction and given to getMapAsync in onCreateView.
     */
    val mapCallBack = MapReadyListener(this)

    /**
     * Geocodes latlng for the fragment passed in, not necessarily this one. When offline, it only
     * shows a toast on the main dispatcher and leaves both fields untouched. When online, the
     * callback stores the name and point first and then posts MultiTaskRunnable. It posts only
     * while the fragment is still added, because requireActivity throws once the fragment is
     * detached.
     */
    suspend fun locationLookup(context: ShareAddress, latlng: LatLng) {
        if (!MainActivity.isNetworkConnected(context.requireContext()))
        {
            withContext(Dispatchers.Main) {
                Toast.makeText(context.requireContext(), "You are Offline", Toast.LENGTH_SHORT).show()
            }
        }
        else {
            LiveEarthMapFrag.reverseGeocode(context.requireContext(), context.geocoder, latlng) {
                context.placeName = it
                context.selectedLatLng = latlng
                if (context.isAdded) {
                    context.requireActivity().runOnUiThread(MultiTaskRunnable(context, defaultFlag, it))
                }
            }
        }
    }

    /**
     * Follows the same steps as locationLookup but geocodes fallbackLatLng and posts
     * DispatchRunnable instead. Both fields are written even when the fragment has left its
     * activity; only the UI post is skipped.
     */
    suspend fun fallbackLocationLookup(address: ShareAddress) {
        if (!MainActivity.isNetworkConnected(address.requireContext()))
        {
            withContext(Dispatchers.Main) {
                Toast.makeText(address.requireContext(), "You are Offline", Toast.LENGTH_SHORT).show()
            }
        }
        else {
            LiveEarthMapFrag.reverseGeocode(address.requireContext(), address.geocoder, address.fallbackLatLng) {
                address.placeName = it
                address.selectedLatLng = address.fallbackLatLng
                if (address.isAdded) {
                    address.requireActivity().runOnUiThread(DispatchRunnable(address, defaultFlag, it))
                }
            }
        }
    }

    /** Opens the save dialog once the interstitial step is over (TabClickListener, save button). */
    class SaveLocationClickHandler(private val owner: ShareAddress) : (Boolean) -> Unit {
        /**
         * Forwards the flag unchanged.
         */
        override fun invoke(finished: Boolean) = owner.showSaveLocationDialog(finished)
    }

    /**
     * Both selectedLatLng and placeName must be non-null, or the user sees the same prompt and no
     * dialog is built. The fields are copied into locals first, so the smart casts stay valid.
     */
    fun showSaveLocationDialog(finished: Boolean) {
        val latLng = selectedLatLng
        if (latLng == null) {
            Toast.makeText(
                requireContext(),
                "Please Select the Location First",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            val name = placeName
            if (name == null) {
                Toast.makeText(
                    requireContext(),
                    "Please Select the Location First",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // The coordinates are captured as plain doubles here. A later lookup that changes
                // selectedLatLng does not change what this dialog saves.
                val latitude = latLng.latitude
                val longitude = latLng.longitude
                val dialog = Dialog(requireActivity())
                dialog.setContentView(R.layout.route_dialog_with_edit_text)
                // The dialog fills the screen width and wraps its content height.
                dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // A transparent background inset by 20 pixels on every side leaves a margin around
                // the dialog's own layout.
                val background = InsetDrawable(ColorDrawable(Color.TRANSPARENT), 20)
                dialog.window!!.setBackgroundDrawable(background)
                val context = requireContext()
                Log.d("eventKey", "saveAdd_dialog_shown")
                FirebaseAnalytics.getInstance(context).logEvent("saveAdd_dialog_shown", Bundle())
                val editText = dialog.findViewById<View>(R.id.edt_comment) as EditText
                val submitButton = dialog.findViewById<View>(R.id.buttonSubmit) as Button
                submitButton.text = "Save Location"
                val nativeContainer = dialog.findViewById<View>(R.id.admob_native_rename_dialog) as FrameLayout
                // The native ad is attached only for users who are not premium, and only while the
                // fragment is still attached.
                if (isAdded && !BillingHelper.isPremium()) {
                    AdsManager.attachNativeAd(requireActivity(), nativeContainer, "RenameDialog")
                }
                // The listener receives the captured coordinates, the dialog, the name field and
                // the place name, so it has what it needs to save the entry and close the dialog.
                submitButton.setOnClickListener(
                    ShareClickListener(latitude, longitude, dialog, editText, this, name)
                )
                dialog.show()
            }
        }
    }
}
