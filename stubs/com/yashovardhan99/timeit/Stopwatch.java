/*
 * Stand-in for TimeIt's Stopwatch (com.yashovardhan99.timeit.Stopwatch), for the calls the app makes: it is made and
 * given the TextView it would write the elapsed time into; the app never starts it.
 */
package com.yashovardhan99.timeit;

import android.widget.TextView;

public class Stopwatch {
    private TextView textView;

    public void setTextView(TextView textView) {
        this.textView = textView;
    }
}
