/*
 * Static helpers for route screens: path area and length in meters computed by RouteGeometry, a
 * one-off Firebase read that compares a stored version string with the installed versionName, and
 * conversion of a drawable resource to a Bitmap. The version check runs asynchronously and only
 * writes a static flag, which getLasterVersionStatus reads later. Bitmap conversion picks an
 * overload by the drawable's runtime type.
 */
package com.android.gpsnavigation.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import app.maps.RouteGeometry;

import java.util.ArrayList;
import java.util.List;

public class RouteCalUtils {

    /**
     * True when the Firebase version number is greater than the installed one; stays false until
     * the callback has run.
     */
    private static boolean isLatestVersion;

    /**
     * @return area in square meters
     */
    public static double getArea(List<LatLng> path) {
        // The path is copied into a new ArrayList, so RouteGeometry never receives the caller's
        // list itself.
        return RouteGeometry.sphericalArea(new ArrayList<>(path));
    }

    /**
     * @return distance in meters
     */
    public static double getLength(List<LatLng> path) {
        return RouteGeometry.pathDistance(new ArrayList<>(path));
    }

    /**
     * Returns immediately; the flag changes only once the single-value callback fires, and a read
     * failure leaves it as it was.
     */
    public static void checkFirebaseforAppVersion(Context context) {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference myRef = database.getReference("version");
        // A one-element array lets the anonymous listener replace the value; "0.0.0" is kept when
        // the package lookup fails and then compares as 0.
        final String[] currVersion = {"0.0.0"};
        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Called once with the stored version value.
                String value =  dataSnapshot.getValue(String.class);

                // Dots are removed and the digits compared as integers, e.g. installed "1.2.3"
                // becomes 123 and stored "1.2.4" becomes 124, so 123 < 124 sets the flag to true.
                value=value.replace(".","");

                try {

                    PackageInfo  pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),0);
                    currVersion[0] = pInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                currVersion[0]=currVersion[0].replace(".","");


                if (Integer.parseInt(currVersion[0]) < Integer.parseInt(value)) {
                    Log.e("IsLatest", "true");
                    isLatestVersion = true;
                } else {
                    Log.e("IsLatest", "false");
                    isLatestVersion = false;
                }

                Log.e("VERSION", "Value is: " + Integer.parseInt(value));
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e("VERSION", "Failed to read value.", error.toException());
            }
        });
    }

    /**
     * Returns whatever the most recent completed check stored, false if none has completed.
     */
    public static boolean getLasterVersionStatus(){
        return isLatestVersion;
    }

    /**
     * Draws the vector at its intrinsic size into a new ARGB_8888 bitmap; VectorDrawableCompat and
     * VectorDrawable share no type with these methods, hence two overloads.
     */
    private static Bitmap getBitmap(VectorDrawableCompat vectorDrawable) {
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    private static Bitmap getBitmap(VectorDrawable vectorDrawable) {
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    /**
     * A BitmapDrawable returns its own bitmap with no redraw; a null drawable matches no branch
     * and, like any other type, throws IllegalArgumentException.
     */
    public static Bitmap getBitmap(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof VectorDrawableCompat) {
            return getBitmap((VectorDrawableCompat) drawable);
        } else if (drawable instanceof VectorDrawable) {
            return getBitmap((VectorDrawable) drawable);
        } else {
            throw new IllegalArgumentException("Unsupported drawable type");
        }
    }
}
