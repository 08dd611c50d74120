/*
 * inflate builds the view tree and hands it to bind, which casts the root and finds the one
 * RecyclerView by id. Either path gives the same kind of binding. The root must be a LinearLayout,
 * or the cast throws ClassCastException.
 */
package com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R

/** View binding of layout activity_search_nearby, in the shape the view-binding generator gives. */
class ActivitySearchNearbyBinding private constructor(
    private val rootView: LinearLayout,
    val searchRecycler: RecyclerView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivitySearchNearbyBinding {
            // Inflating with attach set to false still lets a non-null parent supply the layout
            // params; attaching happens in the next step.
            val root = inflater.inflate(R.layout.activity_search_nearby, parent, false)
            // parent must be non-null when attachToParent is true, or the !! throws.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ActivitySearchNearbyBinding = ActivitySearchNearbyBinding(
            rootView as LinearLayout,
            rootView.findViewById(R.id.search_recycler)
        )
    }
}
