/*
 * Public mutable fields that group an icon, a color, two texts and an orientation value.
 */
package com.android.gpsnavigation.Spin_Lib.model;

public class LuckyItem {

    public int icon;

    public int color;

    public String secondaryText;

    public int secondaryTextOrientation;

    public String topText;
}
