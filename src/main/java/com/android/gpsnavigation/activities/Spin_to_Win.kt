/*
 * Shows a prize wheel of eight LuckyItem segments and spins it to a randomly chosen segment when
 * the play button is pressed. onCreate fills data in a fixed order, so each item's list position
 * is the index used by the wheel and by getRandomIndex. The list is then passed to LuckyWheelView
 * with setRound(5). When the wheel stops, the selected-item listener shows the same toast whatever
 * index it reports.
 */
package com.android.gpsnavigation.activities

import android.graphics.Color
import android.os.Bundle
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.gpsnavigation.R
import com.android.gpsnavigation.Spin_Lib.LuckyWheelView
import com.android.gpsnavigation.Spin_Lib.model.LuckyItem
import java.util.ArrayList
import java.util.Random

class Spin_to_Win : AppCompatActivity() {

    /**
     * Holds the wheel segments in display order. It is filled once in onCreate, and its size
     * bounds getRandomIndex.
     */
    val data: ArrayList<LuckyItem> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_spin_to__win)

        // The variable is reassigned to a fresh LuckyItem for each segment, so every add stores a
        // distinct object. This first one becomes index 0.
        var luckyItem = LuckyItem()
        luckyItem.topText = "One Day Free"
        luckyItem.secondaryText = "Annoying Ads"
        luckyItem.icon = R.drawable.one_day_free!!
        luckyItem.color = Color.parseColor("#8304DF");
        data.add(luckyItem)

        luckyItem = LuckyItem()
        luckyItem.topText = "Play Again"
        luckyItem.secondaryText = "for free"
        luckyItem.icon = R.drawable.play_again!!
        luckyItem.color = Color.parseColor("#1FA1C2");
        data.add(luckyItem)

        luckyItem = LuckyItem()
        luckyItem.topText = "1 Day"
        luckyItem.secondaryText = "Premium"
        luckyItem.icon = R.drawable.one_day_prepmium!!
        luckyItem.color = Color.parseColor("#D3176A");
        data.add(luckyItem)

        luckyItem = LuckyItem()
        luckyItem.topText = "1 Week"
        luckyItem.secondaryText = "Premium"
        luckyItem.icon = R.drawable.one_week!!
        luckyItem.color = Color.parseColor("#B66F00");
        data.add(luckyItem)

        luckyItem = LuckyItem()
        luckyItem.topText = "1 Month"
        luckyItem.secondaryText = "Premium"
        luckyItem.icon = R.drawable.one_month!!
        luckyItem.color = Color.parseColor("#008CFF");
        data.add(luckyItem)

        luckyItem = LuckyItem()
        luckyItem.topText = "Try Again"
        // A single space is used as the secondary text, so this segment shows no visible second
        // line.
        luckyItem.secondaryText = " "
        luckyItem.icon = R.drawable.try_again!!
        luckyItem.color = Color.parseColor("#3CC762");
        data.add(luckyItem)


        luckyItem = LuckyItem()
        luckyItem.topText = "3 Months"
        luckyItem.secondaryText = "Annoying Ads"
        luckyItem.icon = R.drawable.three_months_free!!
        luckyItem.color = Color.parseColor("#AD0101");
        data.add(luckyItem)

        luckyItem = LuckyItem()
        luckyItem.topText = "30 Days Free"
        luckyItem.secondaryText = "Annoying Ads"
        luckyItem.icon = R.drawable.thirty_days_free!!
        luckyItem.color = Color.parseColor("#CC8A3C");
        data.add(luckyItem)


        // The wheel must get its data before any spin. The view is looked up again on each call
        // rather than kept in a field.
        findViewById<LuckyWheelView>(R.id.spin_wheel).setData(data)
        findViewById<LuckyWheelView>(R.id.spin_wheel).setRound(5)

        findViewById<Button>(R.id.play).setOnClickListener {
            // The stopping segment is chosen here before the spin starts, so the animation only
            // shows an outcome that is already decided.
            val index = getRandomIndex()
            findViewById<LuckyWheelView>(R.id.spin_wheel).startLuckyWheelWithTargetIndex(index)
        }

        // The index parameter is ignored, so every outcome gives the same "Got one" toast.
        findViewById<LuckyWheelView>(R.id.spin_wheel).setLuckyRoundItemSelectedListener {index ->
            Toast.makeText(this,"Got one",Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Computes 0 plus Random().nextInt(data.size - 1). With the eight items added in onCreate this
     * is nextInt(7), a value from 0 to 6.
     */
    fun getRandomIndex():Int{

        val rand = 0
        return rand + (Random().nextInt(data.size-1))
    }
}
