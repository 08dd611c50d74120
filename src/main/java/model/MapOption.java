/*
 * Carries the area screen's start camera, colours, map options and shape across an Intent as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor reads
 * them back in that same order. Each boolean travels as one byte and the shape as its ordinal, so
 * the write order, the read order and the enum's constant order must all change together.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the area screen draws: where the map starts, the shape the taps make and its colours. It
 * travels to the screen as the Intent extra "map_option".
 */
public class MapOption implements Parcelable {
    /**
     * Only the ordinal is parcelled, so reordering these constants changes what an already written
     * parcel means: POLYLINE goes as 1 and is read back as values()[1].
     */
    public enum AreaShape { POLYGON, POLYLINE, POINT }

    public double latitude;
    public double longitude;
    public float zoom;
    public int fillColor;
    public int strokeColor;
    public int strokeWidth;
    public boolean enableSatelliteView;
    public boolean requestGPSEnabling;
    public boolean enableCalculateLayout;
    public AreaShape shape;

    public MapOption(double latitude, double longitude, float zoom, int fillColor, int strokeColor, int strokeWidth,
                     boolean enableSatelliteView, boolean requestGPSEnabling, boolean enableCalculateLayout,
                     AreaShape shape) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.zoom = zoom;
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.enableSatelliteView = enableSatelliteView;
        this.requestGPSEnabling = requestGPSEnabling;
        this.enableCalculateLayout = enableCalculateLayout;
        this.shape = shape;
    }

    /**
     * Arguments are evaluated left to right, so the reads follow writeToParcel exactly: two
     * doubles, a float, three ints, three bytes where any non-zero byte means true, then the
     * shape's ordinal as an index into values().
     */
    protected MapOption(Parcel in) {
        this(in.readDouble(), in.readDouble(), in.readFloat(), in.readInt(), in.readInt(), in.readInt(),
                in.readByte() != 0, in.readByte() != 0, in.readByte() != 0, AreaShape.values()[in.readInt()]);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeFloat(zoom);
        dest.writeInt(fillColor);
        dest.writeInt(strokeColor);
        dest.writeInt(strokeWidth);
        dest.writeByte((byte) (enableSatelliteView ? 1 : 0));
        dest.writeByte((byte) (requestGPSEnabling ? 1 : 0));
        dest.writeByte((byte) (enableCalculateLayout ? 1 : 0));
        // A null shape throws NullPointerException here, because its ordinal is taken.
        dest.writeInt(shape.ordinal());
    }

    @Override
    public int describeContents() {
        // Returns zero because nothing written holds a file descriptor.
        return 0;
    }

    /**
     * Parcelable finds this field by name when it rebuilds the object, as when the screen reads
     * the "map_option" extra.
     */
    public static final Creator<MapOption> CREATOR = new Creator<MapOption>() {
        @Override
        public MapOption createFromParcel(Parcel in) {
            return new MapOption(in);
        }

        @Override
        public MapOption[] newArray(int size) {
            return new MapOption[size];
        }
    };
}
