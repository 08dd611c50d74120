/*
 * Handles push data messages and posts a custom-layout notification when all required fields are
 * present and the package named at the end of app_url is not installed on the device.
 * onMessageReceived reads the fields by the key constants, checks the package and passes the
 * values, with a fresh id from the counter, to showNotification. That method fills a RemoteViews
 * layout, makes sure the channel exists on Android O and later, posts the notification whose tap
 * opens account_url, then hands the icon URL, view, id, builder and feature to
 * NotificationIconTask on the main looper.
 */
package com.android.gpsnavigation.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.voicerouteplanner.gpsdrivingdirection.gpsnavigation.R;

import app.maps.NotificationIconTask;

import java.util.concurrent.atomic.AtomicInteger;

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
public class Firebase_messaging_Service extends FirebaseMessagingService {
    /**
     * incrementAndGet yields 1, 2, 3 and so on, so each posted notification gets its own id and
     * none replaces another.
     */
    public final AtomicInteger notificationIdCounter = new AtomicInteger();
    public final String iconKey = "icon";
    public final String titleKey = "title";
    public final String shortDescKey = "short_desc";
    public final String longDescKey = "long_desc";
    public final String featureKey = "feature";
    public final String accountUrlKey = "account_url";
    public final String appUrlKey = "app_url";

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getData() != null) {
            String iconAppURL = (String) remoteMessage.getData().getOrDefault(iconKey,null);
            String titleAppName = (String) remoteMessage.getData().getOrDefault(titleKey,null);
            String descAppName = (String) remoteMessage.getData().getOrDefault(shortDescKey,null);
            String detailAppName = (String) remoteMessage.getData().getOrDefault(longDescKey,null);
            String appVersion = (String) remoteMessage.getData().getOrDefault(featureKey,null);
            String packageRef = (String) remoteMessage.getData().getOrDefault(accountUrlKey,null);
            String yesUrl = (String) remoteMessage.getData().getOrDefault(appUrlKey,null);
            // long_desc is not required here and may reach showNotification as null.
            if (iconAppURL != null && titleAppName != null && descAppName != null &&   appVersion != null && packageRef != null && yesUrl != null) {
                Log.d("Messaged","Message_Recevied");
                try {
                    // Everything from index 46 on is treated as a package name; an app_url shorter
                    // than 46 characters throws, the outer catch swallows the exception, and
                    // nothing is shown.
                    String designPKG = yesUrl.substring(46);
                    Boolean showNoti2 = true;
                    try
                    {
                        // Throws when the package is not installed; only in that case does
                        // showNoti2 become false and the notification get posted.
                        getPackageManager().getPackageInfo(designPKG, 0);
                        showNoti2 = true;
                    }catch(Exception e)
                    {
                        showNoti2 = false;
                    }
                    if(!showNoti2)
                    {
                        showNotification(iconAppURL, titleAppName, descAppName, detailAppName, appVersion, packageRef ,notificationIdCounter.incrementAndGet());
                    }
                }catch (Exception ignored){}
            }
        }
    }

    public final void showNotification(String iconURL, String title, String shortDesc, String longDesc, String feature, String accountUrl, int notificationId) {
        RemoteViews bigView = new RemoteViews(getPackageName(), R.layout.custom_notification_layout);
        bigView.setTextViewText(R.id.tv_title, title);
        bigView.setTextViewText(R.id.tv_short_desc, shortDesc);
        bigView.setTextViewText(R.id.tv_long_desc, longDesc);
        // Only switches the long text to visible; an empty or null long_desc leaves the layout's
        // own visibility unchanged.
        if (longDesc != null && !longDesc.isEmpty()) {
            bigView.setViewVisibility(R.id.tv_long_desc, View.VISIBLE);
        }
        Log.e("CUSTOM","NOTIFICATION CALLED");
        int flag;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            flag = PendingIntent.FLAG_IMMUTABLE;
        else
            flag = PendingIntent.FLAG_UPDATE_CURRENT;
        // Request code 0 is shared, but intents with different URIs do not match, so each
        // account_url gets its own PendingIntent.
        PendingIntent pendingIntent
                = PendingIntent.getActivity(this, 0,
                new Intent(Intent.ACTION_VIEW,
                        Uri.parse(accountUrl)),
                flag);

        // The channel id must equal the one created below, or on Android O and later the
        // notification is not shown.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "QR SCANNER_SHOPPING_LIST");
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        notificationBuilder.setSound(soundUri);
        notificationBuilder.setSmallIcon(R.drawable.ad);

        notificationBuilder.setContentIntent(pendingIntent);
        // Later notify calls with this same id stay silent instead of sounding again.
        notificationBuilder.setOnlyAlertOnce(true);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setCustomContentView(bigView);
        notificationBuilder.setCustomBigContentView(bigView);

        NotificationManager notificationManager =  (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // createNotificationChannel runs on every message; re-creating an existing id leaves the
        // existing channel's importance as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("QR SCANNER_SHOPPING_LIST", "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(notificationId, notificationBuilder.build());
        // Posted after notify, so the icon task receives a notification that has already been
        // shown, along with the same id and builder.
        new android.os.Handler(Looper.getMainLooper()).post(new NotificationIconTask(iconURL, bigView, notificationId, notificationBuilder, feature));
    }
}
