/*
 * Stand-in for FancyGifDialog's button listener.
 */
package com.shashank.sony.fancygifdialoglib;

public interface FancyGifDialogListener {
    void OnClick();
}
