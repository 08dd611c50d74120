/*
 * Shows a three-column grid of nearby-place categories with one full-width ad row, and opens the
 * nearby search for the picked category. onCreateView inflates the layout, adjusts the host
 * activity's toolbar and logs a landing event; onViewCreated then builds the list, sets the span
 * rules and attaches the adapter. The span lookup and the adapter share the items list, so both
 * see the same positions, including the inserted "ad" string. A selection goes through the
 * interstitial ad call first, and navigation happens inside its callback.
 */
package com.android.gpsnavigation.ui.travelchooser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.routes.ui.TravelChooserAdapter
import com.google.firebase.analytics.FirebaseAnalytics
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

import veltelix.app.ads.AdsManager

import listeners.TravelSelectionListener

import models.TravelModel

import androidx.navigation.NavController

import travelviewmodel.TravelChooserViewModel

import androidx.navigation.Navigation

class RouteTravelChooserFragment : Fragment() {
    private  var adapter: TravelChooserAdapter? = null

    private lateinit var recyclerView: RecyclerView
    private lateinit var navController: NavController
    private val items = ArrayList<Any>()
    private lateinit var viewModel: TravelChooserViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view= inflater.inflate(R.layout.route_travel_chooser_fragment, container, false)
        recyclerView = view.findViewById(R.id.mRecyclerView)
        // These views belong to the host activity, not this layout, so the title and icon changes
        // stay in place after leaving this screen unless another screen resets them.
        requireActivity().findViewById<TextView>(R.id.label_textview).text = "Explore Nearby"
        requireActivity().findViewById<ImageView>(R.id.menu).visibility=View.GONE
        requireActivity().findViewById<ImageView>(R.id.main_back).visibility=View.VISIBLE
        val firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        firebaseAnalytics.logEvent("Explore_NearBy_landed", Bundle())


        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this).get(TravelChooserViewModel::class.java)

        navController = Navigation.findNavController(view)

        // The fragment instance can outlive its view, so onViewCreated may run again; clearing
        // first keeps the list from holding every category twice plus two ad entries.
        items.clear()
        // The third value is not unique: "Pet Shop", "Shoe Store" and "Shopping" all carry "Shop".
        val remoteItems = listOf(
            TravelModel("Airport", R.drawable.ic_airport, "Airport"),
            TravelModel("Bakery", R.drawable.ic_backry, "Bakery"),
            TravelModel("Bank", R.drawable.ic_bank, "Bank"),
            TravelModel("Beauty Saloon", R.drawable.ic_saloon, "Barber"),
            TravelModel("Bus Station", R.drawable.ic_bus_stop, "Bus Station"),
            TravelModel("Cafe", R.drawable.ic_cafe, "Cafe"),
            TravelModel("Church", R.drawable.ic_church, "Church"),
            TravelModel("Dentist", R.drawable.ic_dentist, "Dentist"),
            TravelModel("Station", R.drawable.ic_fire_station, "Station"),
            TravelModel("Fuel", R.drawable.ic_fuel, "Fuel"),
            TravelModel("Gym", R.drawable.ic_gym, "Gym"),
            TravelModel("Hospital", R.drawable.ic_hospital, "Hospital"),
            TravelModel("Hotel", R.drawable.ic_hotel, "Hotel"),
            TravelModel("Library", R.drawable.ic_library, "Library"),
            TravelModel("Mosque", R.drawable.ic_mosque, "Mosque"),
            TravelModel("Parks", R.drawable.ic_park, "Park"),
            TravelModel("Pet Shop", R.drawable.ic_pet_shop, "Shop"),
            TravelModel("Pharmacy", R.drawable.ic_pharmacy, "Pharmacy"),
            TravelModel("Police Station", R.drawable.ic_police, "Police Station"),
            TravelModel("Restaurant", R.drawable.ic_restaurant, "Restaurant"),
            TravelModel("Shoe Store", R.drawable.ic_shose_shop, "Shop"),
            TravelModel("Shopping", R.drawable.ic_shopping, "Shop"),
            TravelModel("Zoo", R.drawable.ic_zoo, "Zoo")
        )
        items.addAll(remoteItems)

        // Ad slot at position 3, spanning the full row
        items.add(3, "ad")

        // The column count must match the 3 returned in getSpanSize for the ad entry to fill
        // exactly one row.
        val gridLayoutManager = GridLayoutManager(requireContext(), 3)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The "ad" entry is the only String, so it spans all columns while each model
                // takes one. With 23 models, positions 0-2 form the first row and position 3 is
                // the ad row. The remaining 20 models fill six full rows and one row of two.
                return if (items[position] is String) 3 else 1
            }
        }
        recyclerView.layoutManager = gridLayoutManager

        if ( isAdded){
            adapter = TravelChooserAdapter(items, requireContext(),requireActivity(),object :
                TravelSelectionListener {
                override fun onTravelSelected(i: Int, link: String) {
                    // Navigation sits inside the callback, so it happens only when the ad helper
                    // invokes it.
                    AdsManager.showInterstitialIfDue(requireActivity()) {
                        val b= Bundle().apply {
                            putString("CATE",link)
                            putInt("IMAGE",i)
                        }
                        // The destination receives the category string under "CATE" and the int
                        // under "IMAGE".
                        navController.navigate(R.id.action_routeTravel_to_searchNearby,b)
                    }
                }

            })
        }

        recyclerView.adapter = adapter!!
    }
}
