/*
 * Lists nearby places for a category passed in the fragment arguments, using the Mapbox search
 * engine in two steps. A text search returns suggestions, and all of them are then selected
 * together to get full results. Each result with a formatted address becomes a NearbyPlace
 * carrying the argument image and is appended to the list behind the recycler adapter. A loading
 * dialog is created in onViewCreated, and the callbacks force-unwrap it when they dismiss it.
 * searchJob holds the most recent pending task so that onDestroy can cancel it.
 */
package com.android.gpsnavigation.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.databinding.ActivitySearchNearbyBinding
import app.dispatch.ParkHereCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import models.NearbyPlace
import app.routes.ui.NearbyPlaceAdapter
import com.mapbox.search.AsyncOperationTask
import com.mapbox.search.ResponseInfo
import com.mapbox.search.SearchEngine
import com.mapbox.search.SearchEngineSettings
import com.mapbox.search.SearchMultipleSelectionCallback
import com.mapbox.search.SearchOptions
import com.mapbox.search.SearchSuggestionsCallback
import com.mapbox.search.result.SearchResult
import com.mapbox.search.result.SearchSuggestion

class SearchNearby : Fragment() {



    lateinit var myBinding: ActivitySearchNearbyBinding
    /**
     * The adapter built in onCreateView shares this list by reference and the result callback
     * appends to it, so the field must not be reassigned after the adapter exists.
     */
    private var places = ArrayList<NearbyPlace>()
    private var adapter: NearbyPlaceAdapter? = null
    /**
     * Image resource from the IMAGE argument, set on every NearbyPlace built from results.
     */
    private var imageRes = 0
    private var category: String? = null
    private val suggestionCallback = SearchNearbySuggestionCallback()
    private val resultCallback = SearchNearbyResultCallback()
    private lateinit var searchEngine: SearchEngine
    /**
     * Replaced by the select task once suggestions arrive, so cancelling it stops whichever step
     * is still pending.
     */
    private var searchJob: AsyncOperationTask? = null
    private var loadingDialog: Dialog? = null
    private var suggestions: List<SearchSuggestion>? = null

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        myBinding = ActivitySearchNearbyBinding.inflate(inflater, container, false)
        // The old list is emptied before a fresh one replaces it, so a recreated view starts with
        // no entries.
        places.clear()
        places = ArrayList()
        myBinding.searchRecycler.layoutManager = LinearLayoutManager(requireContext())

        requireActivity().findViewById<ImageView>(R.id.main_back).visibility = View.VISIBLE
        requireActivity().findViewById<ImageView>(R.id.menu).visibility = View.GONE
        FirebaseAnalytics.getInstance(requireContext()).logEvent("NearBy_parking_Landed", Bundle())

        // requireArguments throws when the fragment has no arguments; a missing CATE key leaves
        // category null, and then no search runs.
        category = requireArguments().getString("CATE")
        imageRes = requireArguments().getInt("IMAGE")
        requireActivity().findViewById<TextView>(R.id.label_textview).text =
            category
        adapter = NearbyPlaceAdapter(requireContext(), places,
            ParkHereCallback(this))
        myBinding.searchRecycler.adapter = adapter
        val apiKey = requireContext().getString(R.string.mapbox_access_token)
        searchEngine = SearchEngine.createSearchEngine(SearchEngineSettings(apiKey))
        // The search starts from a coroutine on the IO dispatcher, and async is awaited at once,
        // so it only wraps the call. Results come back through suggestionCallback.
        lifecycleScope.launch(Dispatchers.IO) {
            val first = async {
                searchJob = category?.let {
                    Log.d("CheckTasks", "onCreateView: first completed ")
                    searchEngine.search(
                        it,
                        SearchOptions(),
                        suggestionCallback
                    )
                }
                Log.d("CheckTasks", "onCreateView: first completed ")
            }

            first.await()
        }
        return myBinding.root
    }


    override fun onDestroy() {
        searchJob?.cancel()
        super.onDestroy()
    }

    private inner class SearchNearbySuggestionCallback : SearchSuggestionsCallback {
        override fun onError(e: Exception) {
            loadingDialog!!.dismiss()
        }

        /**
         * Passes the whole suggestion list to select, which resolves the suggestions in one
         * request and reports to resultCallback.
         */
        override fun onSuggestions(suggestions: List<SearchSuggestion>, responseInfo: ResponseInfo) {
            this@SearchNearby.suggestions = suggestions
            searchJob = searchEngine.select(
                suggestions,
                resultCallback
            )

        }
    }

    inner class SearchNearbyResultCallback : SearchMultipleSelectionCallback {
        override fun onResult(
            suggestions: List<SearchSuggestion>,
            results: List<SearchResult>,
            responseInfo: ResponseInfo
        ) {
            Log.d("myKey", "onResult: ${suggestions.getOrNull(0)}")
            Log.d("myKey", "onResult: ${results.getOrNull(0)}")

            // An empty result set only hides the dialog; rows already in places stay shown.
            if (results.isEmpty()) {
                Log.d("SearchApiExample", "No category search results")
                loadingDialog!!.dismiss()
            } else {
                results.forEach { result ->
                    val address = result.address?.formattedAddress()
                    // Results with no formatted address are skipped; for the rest, the coordinate
                    // is force-unwrapped.
                    val place = address?.let {
                        NearbyPlace(
                            result.name,
                            it,
                            result.coordinate!!.latitude(),
                            result.coordinate!!.longitude(),
                            imageRes
                        )
                    }

                    place?.let { places.add(it) }

                }
                // One full refresh after all the appends, since any number of rows may have been
                // added.
                adapter!!.notifyDataSetChanged()
                loadingDialog!!.dismiss()
            }

        }

        override fun onError(e: Exception) {
            loadingDialog!!.dismiss()
            Toast.makeText(requireContext(), e.toString(), Toast.LENGTH_SHORT).show()

        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The dialog is built and shown here, after onCreateView has started the search, and the
        // callbacks dismiss it later.
        loadingDialog = Dialog(requireContext())
        loadingDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        loadingDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        loadingDialog!!.setContentView(R.layout.loading_dialog_ad)
        val img = loadingDialog!!.findViewById<ImageView>(R.id.gif_img)
        Glide.with(requireContext())
            .load(R.drawable.loadinglist)
            .into(img)
        loadingDialog!!.show()
    }

}
