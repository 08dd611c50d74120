/*
 * Stand-in for the Google Maps SDK (play-services-maps), which cannot run under Robolectric.
 * Not an SDK class: the base of the stand-in GoogleMap, kept in this package so that markers and
 * shapes reach it. It holds the camera, what the map holds, the Web-Mercator projection, the
 * drawing and the hit tests. It has no public members.
 */
package com.google.android.gms.maps.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public abstract class MapContents {
    private static final double EARTH_RADIUS_M = 6378137.0;
    private static final double MAX_LATITUDE = 85.05112878;

    protected CameraPosition camera = new CameraPosition(new LatLng(0.0, 0.0), 2f, 0f, 0f);
    protected final List<Marker> markers = new ArrayList<>();
    protected final List<Circle> circles = new ArrayList<>();
    protected final List<Polygon> polygons = new ArrayList<>();
    protected final List<Polyline> polylines = new ArrayList<>();
    /** The marker whose info window shows, and a count bumped on every showInfoWindow. */
    protected Marker infoMarker;
    protected int infoVersion;
    /** Size of the map view in pixels and the display density, set by the view. */
    protected int width;
    protected int height;
    protected float density = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Runs after anything the map holds or shows has changed. */
    protected abstract void changed();

    protected static String styleJson(MapStyleOptions options) {
        return options.json;
    }

    protected final Marker newMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        changed();
        return marker;
    }

    protected final Circle newCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        changed();
        return circle;
    }

    protected final Polygon newPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(this, options);
        polygons.add(polygon);
        changed();
        return polygon;
    }

    protected final Polyline newPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        changed();
        return polyline;
    }

    protected final void removeAll() {
        markers.clear();
        circles.clear();
        polygons.clear();
        polylines.clear();
        infoMarker = null;
        changed();
    }

    // Web Mercator: a world of 256 * 2^zoom * density pixels, x from longitude, y from latitude.
    private double worldSize() {
        return 256.0 * density * Math.pow(2.0, camera.zoom);
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    /** The screen point of a position; the camera target is the centre of the view. */
    protected final PointF toScreen(LatLng position) {
        double dx = mercatorX(position.longitude) - mercatorX(camera.target.longitude);
        if (dx > 0.5) dx -= 1;
        else if (dx < -0.5) dx += 1;
        double dy = mercatorY(position.latitude) - mercatorY(camera.target.latitude);
        return new PointF((float) (width / 2.0 + dx * worldSize()), (float) (height / 2.0 + dy * worldSize()));
    }

    /** The position under a screen point. */
    protected final LatLng fromScreen(float x, float y) {
        double mx = mercatorX(camera.target.longitude) + (x - width / 2.0) / worldSize();
        double my = mercatorY(camera.target.latitude) + (y - height / 2.0) / worldSize();
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my)))), mx * 360.0 - 180.0);
    }

    /** The marker image's box: its bitmap, or a 12 dp dot, with the bottom centre on the position. */
    private RectF iconBox(Marker marker) {
        PointF p = toScreen(marker.position);
        float w = marker.icon.bitmap != null ? marker.icon.bitmap.getWidth() : 12 * density;
        float h = marker.icon.bitmap != null ? marker.icon.bitmap.getHeight() : 12 * density;
        return new RectF(p.x - w / 2, p.y - h, p.x + w / 2, p.y);
    }

    /** The topmost marker under a screen point, within 8 dp of its image. */
    protected final Marker markerAt(float x, float y, boolean draggableOnly) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            RectF box = iconBox(marker);
            box.inset(-8 * density, -8 * density);
            if ((marker.draggable || !draggableOnly) && box.contains(x, y)) return marker;
        }
        return null;
    }

    /** Where the info window's bottom centre goes: the anchor point in the marker's image. */
    protected final PointF infoWindowPoint(Marker marker) {
        RectF box = iconBox(marker);
        return new PointF(box.left + marker.infoAnchorU * box.width(), box.top + marker.infoAnchorV * box.height());
    }

    protected final void drawContents(Canvas canvas) {
        for (Circle circle : circles) {
            PointF p = toScreen(circle.center);
            double metresPerPixel = 2 * Math.PI * EARTH_RADIUS_M * Math.cos(Math.toRadians(circle.center.latitude)) / worldSize();
            float radius = (float) (circle.radius / metresPerPixel);
            canvas.drawCircle(p.x, p.y, radius, fill(circle.fillColor));
            canvas.drawCircle(p.x, p.y, radius, stroke(circle.strokeColor, circle.strokeWidth));
        }
        for (Polygon polygon : polygons) {
            Path path = path(polygon.points, true);
            canvas.drawPath(path, fill(polygon.fillColor));
            canvas.drawPath(path, stroke(polygon.strokeColor, polygon.strokeWidth));
        }
        for (Polyline polyline : polylines) {
            canvas.drawPath(path(polyline.points, false), stroke(polyline.color, polyline.width));
        }
        for (Marker marker : markers) {
            RectF box = iconBox(marker);
            int alpha = Math.round(marker.alpha * 255);
            if (marker.icon.bitmap != null) {
                fill(Color.BLACK).setAlpha(alpha);
                canvas.drawBitmap(marker.icon.bitmap, null, box, paint);
            } else {
                canvas.drawOval(box, fill(Color.HSVToColor(alpha, new float[]{marker.icon.hue, 1f, 1f})));
            }
        }
    }

    private Path path(List<LatLng> points, boolean close) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF p = toScreen(points.get(i));
            if (i == 0) path.moveTo(p.x, p.y);
            else path.lineTo(p.x, p.y);
        }
        if (close) path.close();
        return path;
    }

    private Paint fill(int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        return paint;
    }

    private Paint stroke(int color, float width) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        return paint;
    }
}
