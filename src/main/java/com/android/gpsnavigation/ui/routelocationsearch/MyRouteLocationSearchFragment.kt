/*
 * Inflates a fixed layout as this fragment's view and, once the host activity exists, fetches a
 * ViewModel scoped to the fragment; no listeners or data are wired here.
 */
package com.android.gpsnavigation.ui.routelocationsearch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.android.gpsnavigation.R

class MyRouteLocationSearchFragment : Fragment() {

    companion object {
        fun newInstance(): MyRouteLocationSearchFragment = MyRouteLocationSearchFragment()
    }

    /**
     * Assigned only in onActivityCreated, so reading it before that lifecycle step throws an
     * uninitialized-property exception.
     */
    private lateinit var viewModel: MyRouteLocationSearchViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.route_location_search_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Using this fragment as the owner means the same ViewModel instance is returned after a
        // configuration change until the fragment is finally destroyed.
        viewModel = ViewModelProviders.of(this).get(MyRouteLocationSearchViewModel::class.java)
    }

}
