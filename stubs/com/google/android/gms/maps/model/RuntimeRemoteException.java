/*
 * Stand-in for the Google Maps SDK (play-services-maps), which cannot run under Robolectric:
 * the unchecked wrapper for a RemoteException.
 */
package com.google.android.gms.maps.model;

import android.os.RemoteException;

public final class RuntimeRemoteException extends RuntimeException {
    public RuntimeRemoteException(RemoteException e) {
        super(e);
    }
}
