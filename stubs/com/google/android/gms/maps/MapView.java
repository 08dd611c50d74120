/*
 * Stand-in for the Google Maps SDK (play-services-maps), which cannot run under Robolectric:
 * a plain placeholder view for one GoogleMap. It draws a solid colour for the map type, the
 * shapes and the markers, shows the info window as a child view (a click on it is an info-window
 * click), and turns touches into map taps, pans and marker drags (a drag starts on a draggable
 * marker as soon as the finger moves, with no long press).
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.Marker;

public class MapView extends FrameLayout {
    /** Background by map type: none, normal, satellite, terrain, hybrid. */
    private static final int[] BACKGROUNDS = {0xFFF0F0F0, 0xFFECE7DD, 0xFF3D5E3F, 0xFFD9E4C4, 0xFF4F6B55};

    private final GoogleMap map;
    private final int touchSlop;
    private View infoWindow;
    private Marker infoWindowMarker;
    private int infoWindowVersion;
    private float downX, downY, lastX, lastY;
    private boolean moved;
    private Marker dragged;

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, new GoogleMap());
    }

    MapView(Context context, AttributeSet attrs, GoogleMap map) {
        super(context, attrs);
        this.map = map;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
        map.setViewSize(0, 0, getResources().getDisplayMetrics().density);
        map.view = this;
        contentsChanged();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        map.whenReady(callback);
    }

    public void onCreate(Bundle savedInstanceState) {
        map.restore(savedInstanceState);
    }

    public void onSaveInstanceState(Bundle outState) {
        map.save(outState);
    }

    // The placeholder holds nothing to start, stop or free.
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    /** Called by the map after a change: puts up or takes down the info window, then redraws. */
    void contentsChanged() {
        Marker marker = map.shownInfoMarker();
        if (marker != infoWindowMarker || (marker != null && map.shownInfoVersion() != infoWindowVersion)) {
            if (infoWindow != null) removeView(infoWindow);
            infoWindow = marker == null ? null : map.infoWindowView(getContext());
            if (infoWindow != null) {
                infoWindow.setOnClickListener(v -> map.infoWindowClicked(marker));
                if (infoWindow.getParent() != null) ((ViewGroup) infoWindow.getParent()).removeView(infoWindow);
                addView(infoWindow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            infoWindowMarker = marker;
            infoWindowVersion = map.shownInfoVersion();
        }
        invalidate();
        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.setViewSize(w, h, getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoWindow != null) {
            // The window's bottom centre sits on the marker's info-window anchor.
            PointF anchor = map.infoWindowPointOf(infoWindowMarker);
            int w = infoWindow.getMeasuredWidth();
            int h = infoWindow.getMeasuredHeight();
            int x = Math.round(anchor.x - w / 2f);
            int y = Math.round(anchor.y - h);
            infoWindow.layout(x, y, x + w, y + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int type = map.getMapType();
        canvas.drawColor(BACKGROUNDS[type >= 0 && type < BACKGROUNDS.length ? type : 0]);
        map.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                dragged = map.draggableMarkerAt(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.hypot(x - downX, y - downY) < touchSlop) break;
                if (!moved && dragged != null) map.dragStart(dragged);
                moved = true;
                if (dragged != null) map.drag(dragged, x, y);
                else map.pan(lastX - x, lastY - y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) map.tap(x, y);
                else if (dragged != null) map.dragEnd(dragged);
                else map.cameraMoved();
                dragged = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (moved && dragged != null) map.dragEnd(dragged);
                else if (moved) map.cameraMoved();
                dragged = null;
                break;
        }
        return true;
    }
}
