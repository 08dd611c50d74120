/*
 * Loads two images with Picasso into a notification's RemoteViews: the icon URL into iv_icon and
 * the feature URL into iv_feature.
 */
package app.maps;

import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.squareup.picasso.Picasso;
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R;

public final class NotificationIconTask implements Runnable {
    public final NotificationCompat.Builder builder;
   
    public final String featureUrl;
    public final String iconUrl;
    public final RemoteViews remoteViews;
    /**
     * Passed where Picasso takes the notification id, so it is the id under which the notification
     * is posted again once each image arrives.
     */
    public final int size;


    public NotificationIconTask(String iconUrl, RemoteViews remoteViews, int size, NotificationCompat.Builder builder, String featureUrl) {

        this.iconUrl = iconUrl;
        this.remoteViews = remoteViews;
        this.size = size;
        this.builder = builder;
        this.featureUrl = featureUrl;
    }

    @Override
    public void run() {
        // Each load builds its own Notification from builder, so the two images arrive through two
        // separately built notifications posted under the same id.
        Picasso.get().load(this.iconUrl).into(this.remoteViews, R.id.iv_icon, this.size, this.builder.build());
        Picasso.get().load(this.featureUrl).into(this.remoteViews, R.id.iv_feature, this.size, this.builder.build());
    }
}
