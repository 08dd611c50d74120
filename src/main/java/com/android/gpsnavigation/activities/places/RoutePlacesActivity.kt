/*
 * Lets the user pick a place and returns it to the calling activity as a result. Each edit in the
 * search field sends the trimmed text to the places query through ApiIntetface, and the returned
 * geonames fill a RecyclerView. A row click, delivered through PlacesClickListener, returns that
 * entry's latitude, longitude and name. The search button instead geocodes the typed text with the
 * platform Geocoder and returns the first match under the same extra keys. The newPlace field,
 * written by the text watcher, is shared: responses for older text are dropped, and the retry
 * queries whatever newPlace holds at that moment.
 */
package com.android.gpsnavigation.activities.places

import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.gpsnavigation.R
import app.routes.ui.PlacesAdapter
import com.android.gpsnavigation.models.ApiResponce
import com.android.gpsnavigation.networking.ApiClintRetrofit
import com.android.gpsnavigation.networking.ApiIntetface
import com.android.gpsnavigation.utils.PlacesClickListener
import com.google.android.gms.maps.model.LatLng
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RoutePlacesActivity : AppCompatActivity(), View.OnClickListener, PlacesClickListener {
    /**
     * Holds the latest query result. It is set in onResponse and read by the row-click handler, so
     * a click before any result has arrived takes the error-toast path.
     */
    private var geoNames: List<ApiResponce.Geoname?>? = null
    private var mAdapter: PlacesAdapter? = null
    /**
     * Trimmed search text, rewritten on every edit. The stale-response check, the retry and the
     * search button all read it.
     */
    private var newPlace: String? = null
    private var searchView: EditText? = null
    private var searchBtn: ImageView? = null
    private var back: ImageView? = null
    private var recyclerView: RecyclerView? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var btn_srch: Button? = null

    /**
     * Result cap, sent as a string with each query.
     */
    private  var maxResult: String = "6"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.route_activity_places)

        back = findViewById<View>(com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R.id.back) as ImageView
        searchBtn = findViewById<View>(R.id.searchBtn) as ImageView
        back!!.setOnClickListener(this)
        searchBtn!!.setOnClickListener(this)


        searchView = findViewById<View>(R.id.searchView) as EditText?

        recyclerView = findViewById<View>(R.id.rv_places) as RecyclerView
        recyclerView!!.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(this)
        recyclerView!!.layoutManager = layoutManager

        // Every change to the field, including clearing it, starts a new query with reqCode 101,
        // which allows one retry per edit.
        searchView!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {
                newPlace = searchView!!.text.toString().trim { it <= ' ' }
                getPlacsList(newPlace!!, maxResult, "GEONAMES_USERNAME", 101)
                // Nothing in this class hides the search button again, so once it has been shown
                // it stays visible.
                if (s.length <= 0) {
                    searchBtn!!.visibility = View.VISIBLE
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R.id.back -> finish()
            // Ignores the adapter results and resolves the text directly through
            // getLatLongFromAddress.
            R.id.searchBtn -> {
                val editString = searchView!!.text
                if (editString.isNotEmpty()) {
                    val latLng = getLatLongFromAddress(this@RoutePlacesActivity, newPlace!!)
                    if (latLng != null) {
                        val returnIntent = Intent()
                        // The coordinates are sent as strings, under the same keys the row-click
                        // path uses, so the caller reads both results the same way.
                        returnIntent.putExtra("latitude", latLng.latitude.toString())
                        returnIntent.putExtra("longitude", latLng.longitude.toString())
                        returnIntent.putExtra("placeName", newPlace)
                        setResult(RESULT_OK, returnIntent)
                        finish()
                    }else{
                        Toast.makeText(this,"Please try another keyword ...", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    /**
     * Called with a row position that indexes geoNames, which is the same list that was handed to
     * the adapter.
     */
    override fun onClick(view: View, position: Int) {
        if (geoNames != null) {
            val returnIntent = Intent()
            returnIntent.putExtra("latitude", geoNames!![position]?.lat)
            returnIntent.putExtra("longitude", geoNames!![position]?.lng)
            returnIntent.putExtra("placeName", geoNames!![position]?.name)
            setResult(RESULT_OK, returnIntent)
            finish()
        } else {
            Toast.makeText(this,"Unexpected error",Toast.LENGTH_SHORT).show()
        }
    }

    override fun onBackPressed() {
        finish()
    }

    /**
     * Runs one asynchronous places query for word and shows the results. reqCode 101 marks a first
     * attempt and 102 the single retry, so a second missing result list stops the retries and only
     * reveals the search button.
     */
    fun getPlacsList(word: String, maxLim: String, username: String, reqCode: Int) {
        val apiService = ApiClintRetrofit.client!!.create(ApiIntetface::class.java)
        apiService.getWord(word, maxLim, username)
            .enqueue(object : Callback<ApiResponce?> {
                override fun onResponse(
                    call: Call<ApiResponce?>,
                    response: Response<ApiResponce?>
                ) {
                    Log.d("response", "onResponse code " + response.code())
                    if (response.isSuccessful) {
                        // A response for text that is no longer in the field is dropped.
                        if (newPlace != null && word != newPlace) return
                        val locations = response.body()
                        // A missing body and a body without geonames both lead to the retry branch
                        // below.
                        geoNames = if (locations != null) locations.geonames else null
                        if (geoNames != null) {
                            // An empty list still gets an adapter, but the search button is
                            // revealed as a fallback.
                            if (geoNames!!.size <= 0) {
                                searchBtn!!.visibility = View.VISIBLE
                            }

                            // Each successful response builds and attaches a new adapter instead
                            // of updating the old one. setMyList is then given the same list.
                            mAdapter = PlacesAdapter(this@RoutePlacesActivity, geoNames!!, this@RoutePlacesActivity)
                            recyclerView!!.adapter = mAdapter
                            mAdapter!!.setMyList(geoNames!!)

                            Log.d("response", "onResponse when Get Result $reqCode")
                        } else {
                            // No result list: retry once (101), then show the search button (102)
                            when (reqCode) {
                                101 -> {
                                    Log.d("response", "onResponse For first fail $reqCode")
                                    // The retry uses the current newPlace, which can differ from
                                    // word if the user kept typing.
                                    getPlacsList(
                                        newPlace!!,
                                        maxResult,
                                        "GEONAMES_USERNAME", 102
                                    )
                                }
                                102 -> {
                                    Log.d("response", "Geo Code For $reqCode")
                                    searchBtn!!.visibility = View.VISIBLE
                                }
                            }
                        }
                    } else if (response.code() == 401) {
                        searchBtn!!.visibility = View.VISIBLE
                    }
                }

                // A network or parsing failure reveals the search button and leaves the current
                // list as it is.
                override fun onFailure(call: Call<ApiResponce?>, t: Throwable) {
                    searchBtn!!.visibility = View.VISIBLE
                    Log.e("Responce", "onFailure: getPlacsList: $t")
                }
            })
    }


    /**
     * Returns the first of up to five Geocoder matches as a LatLng. It returns null when the
     * geocoder returns null, finds no match, or throws IOException, and the caller treats null as
     * a request to try another keyword.
     */
    fun getLatLongFromAddress(context: Context, strAddress: String): LatLng? {
        val coder = Geocoder(context)
        var p1: LatLng? = null
        try {
            val address: List<Address>? = coder.getFromLocationName(strAddress,5)
                ?: return null
            // The !! cannot fail here, because a null list has already returned above.
            if (address!!.isNotEmpty()  ){
                val location = address[0]
                p1 = LatLng(location.latitude, location.longitude)
            }
            else
                Log.d("PlaceHave", " rely ")

        } catch (e: IOException) {
            e.printStackTrace()
        }
        Log.d("LocationUp", "  $p1")
        return p1
    }
}
