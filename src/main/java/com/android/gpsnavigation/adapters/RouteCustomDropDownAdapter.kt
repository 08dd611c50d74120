/*
 * Supplies dropdown rows, each showing a DropDownModel's text and icon. Rows reuse convertView
 * through a holder kept in the view's tag.
 */
package com.android.gpsnavigation.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.android.gpsnavigation.R
import com.android.gpsnavigation.models.DropDownModel

class RouteCustomDropDownAdapter(val context: Context, var listItemsTxt: ArrayList<DropDownModel>) :
    BaseAdapter() {
     val mInflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int {
        return listItemsTxt.size
    }
    /**
     * No item object or stable id is provided, so callers must read listItemsTxt by position
     * themselves.
     */
    override fun getItem(position: Int): Any? {
        return null
    }
    override fun getItemId(position: Int): Long {
        return 0L
    }
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val vh: ItemRowHolder
        // Inflating against parent without attaching gives the view layoutParams, which the height
        // override below needs. Its holder goes into the tag for later reuse.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.route_view_drop_down_menu, parent, false)
            vh = ItemRowHolder(view)
            view?.tag = vh
        } else {
            view = convertView
            vh = convertView.tag as ItemRowHolder
        }
        // Every row is forced to 100 pixels tall, in raw pixels rather than dp, whether it is
        // newly inflated or reused.
        val layoutParams = view.layoutParams
        layoutParams.height = 100
        view.layoutParams = layoutParams

        vh.label.text = listItemsTxt[position].text

        vh.img.setImageResource(listItemsTxt[position].image)

        return view
    }
    /**
     * The casts throw if the row lacks either view id.
     */
    private class ItemRowHolder(row: View?) {
         val label: TextView = row?.findViewById(R.id.txtDropDownLabel) as TextView
         val img: ImageView = row?.findViewById(R.id.imgDropDownMenuIcon) as ImageView


    }

}
