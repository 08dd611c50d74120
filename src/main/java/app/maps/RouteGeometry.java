/*
 * Static helpers for map geometry: the area enclosed by a closed LatLng path and the length of an
 * open one, both on a sphere of radius 6371009 m, plus drawing the ic_map drawable into a Bitmap.
 */
package app.maps;

import static java.lang.Math.asin;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;
import static java.lang.Math.tan;
import static java.lang.Math.toRadians;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.google.android.gms.maps.model.LatLng;
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R;

import java.util.ArrayList;

public final class RouteGeometry {

    // Area enclosed by the closed path on the earth's sphere, in square meters.
    public static double sphericalArea(ArrayList<LatLng> path) {
        // Fewer than three points enclose nothing and give 0.
        if (path.size() < 3) return 0;
        double total = 0;
        final double RADIUS = 6371009;
        final int max = path.size();
        // The walk starts from the last vertex, so the first edge is the closing one from last to
        // first; each stored value is the tangent of half the colatitude.
        double lowerTanLatitude = tan((Math.PI / 2 - toRadians(path.get(max - 1).latitude)) / 2);
        double lowerLongitude = toRadians(path.get(max - 1).longitude);
        double higherTanLatitude;
        double higherLongitude;
        for (LatLng point : path) {
            higherTanLatitude = tan((Math.PI / 2 - toRadians(point.latitude)) / 2);
            higherLongitude = toRadians(point.longitude);
            final double deltaLongitude = higherLongitude - lowerLongitude;
            final double t = lowerTanLatitude * higherTanLatitude;
            // Adds the signed spherical excess of the triangle formed by this edge and the pole;
            // summed over all edges it gives the polygon's signed area on the unit sphere, in
            // steradians.
            total += 2 * atan2(t * sin(deltaLongitude), 1 + t * cos(deltaLongitude));
            lowerTanLatitude = higherTanLatitude;
            lowerLongitude = higherLongitude;
        }
        // Taking the absolute value makes clockwise and counter-clockwise paths give the same
        // result, and scaling by R² gives square meters, e.g. the octant (0,0),(0,90),(90,0) gives
        // π/2 × 6371009² ≈ 6.38e13 m².
        return Math.abs(total * (RADIUS * RADIUS));
    }

    public static Bitmap drawableToBitmap(Context context) {
        final Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_map);
        // A BitmapDrawable hands back its backing bitmap directly; vector drawables of either kind
        // are drawn into a new ARGB_8888 bitmap at their intrinsic size.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof VectorDrawableCompat) {
            final VectorDrawableCompat drawableWrapper = (VectorDrawableCompat) drawable;
            final Bitmap bitmap = Bitmap.createBitmap(drawableWrapper.getIntrinsicWidth(), drawableWrapper.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            drawableWrapper.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawableWrapper.draw(canvas);
            return bitmap;
        } else if (drawable instanceof VectorDrawable) {
            final VectorDrawable vectorDrawable = (VectorDrawable) drawable;
            final Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            vectorDrawable.draw(canvas);
            return bitmap;
        } else {
            // Any other type, including a null result from getDrawable, ends here.
            throw new IllegalArgumentException("Unsupported drawable type");
        }
    }

    // Length of the path along great circles, in meters.
    public static double pathDistance(ArrayList<LatLng> path) {
        // Fewer than two points give 0; the path is not closed, so no leg from last to first is
        // added.
        if (path.size() < 2) return 0;
        LatLng prev = null;
        double a, b, c, d;
        double distance = 0;
        for (LatLng pos : path) {
            if (prev != null) {
                final double lat1r = toRadians(prev.latitude);
                final double lng1r = toRadians(prev.longitude);
                final double lat2r = toRadians(pos.latitude);
                final double lng2r = toRadians(pos.longitude);
                a = lat1r - lat2r;
                b = lng1r - lng2r;
                c = sin(a * .5);
                d = sin(b * .5);
                // Haversine central angle in radians for this leg, e.g. (0,0) to (0,1) gives about
                // 0.017453.
                distance += 2 * asin(sqrt(c * c + cos(lat2r) * (cos(lat1r) * (d * d))));
            }
            prev = pos;
        }
        // Converts the summed angle to meters, e.g. 0.017453 × 6371009 ≈ 111195 m for that
        // one-degree leg.
        return distance * 6371009;
    }
}
