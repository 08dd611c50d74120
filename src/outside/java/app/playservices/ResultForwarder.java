/*
 * Passes every ConnectionResult it receives through onResult straight to the delegate's m method,
 * unchanged.
 */
package app.playservices;

import common.ConnectionResult;

public final class ResultForwarder implements ServiceClient.ResultListener {
    public final com.google.android.gms.common.api.internal.j_2 delegate;

    public ResultForwarder(com.google.android.gms.common.api.internal.j_2 listener) {
        this.delegate = listener;
    }

    @Override
    public final void onResult(ConnectionResult connectionResult) {
        this.delegate.m(connectionResult);
    }
}
