/*
 * Pairs a client, passed to PlayServicesUtils.checkNotNull before it is stored, with an empty
 * SparseIntArray of counts.
 */
package app.playservices;

import android.util.SparseIntArray;

import common.ClientApi;

public final class ClientCounter {
    public final SparseIntArray counts = new SparseIntArray();
    public final ClientApi client;

    public ClientCounter(ClientApi client) {
        PlayServicesUtils.checkNotNull(client);
        this.client = client;
    }
}
