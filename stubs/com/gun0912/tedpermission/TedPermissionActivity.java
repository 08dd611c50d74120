/*
 * Stand-in for TedPermission's own transparent activity: requests the permissions it is started with through
 * Android's permission request, shows the denied message (when one was set) if any is refused, and reports the
 * outcome to the listener the check registered.
 */
package com.gun0912.tedpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TedPermissionActivity extends Activity {
    static final String EXTRA_ID = "ted_permission_id";
    static final String EXTRA_PERMISSIONS = "ted_permission_permissions";
    static final String EXTRA_DENIED_MESSAGE = "ted_permission_denied_message";
    private static final int REQUEST_CODE = 10;
    private static final Map<Integer, PermissionListener> listeners = new HashMap<>();
    private static int nextId;

    static synchronized int register(PermissionListener listener) {
        listeners.put(++nextId, listener);
        return nextId;
    }

    private static synchronized PermissionListener unregister(int id) {
        return listeners.remove(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        final ArrayList<String> denied = new ArrayList<>();
        for (String permission : getIntent().getStringArrayExtra(EXTRA_PERMISSIONS)) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        CharSequence deniedMessage = getIntent().getCharSequenceExtra(EXTRA_DENIED_MESSAGE);
        if (denied.isEmpty() || TextUtils.isEmpty(deniedMessage)) {
            report(denied);
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(deniedMessage)
                    .setCancelable(false)
                    .setPositiveButton("Close", (dialog, which) -> report(denied))
                    .show();
        }
    }

    private void report(ArrayList<String> denied) {
        PermissionListener listener = unregister(getIntent().getIntExtra(EXTRA_ID, 0));
        finish();
        overridePendingTransition(0, 0);
        if (listener == null) {
            return;
        }
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied(denied);
        }
    }
}
