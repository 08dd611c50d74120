/*
 * Runs a merge of a secondary offline database file. A writable file is merged in place, a
 * read-only one is first copied into the FileSource directory and the copy is merged, and an
 * unreadable one fails with an error. Every outcome is posted to the manager's handler e.b, which
 * is where both the merge call and the error callback run.
 */
package com.mapbox.mapboxsdk.offline;

import com.mapbox.mapboxsdk.storage.FileSource;
import com.mapbox.services.android.navigation.ui.v5.f;

import java.io.File;
import java.io.IOException;

/**
 * A {@link Runnable} that handles the merging of the secondary database file.
 */
public final class a_2 implements Runnable {

    public final File c;
    public final OfflineManager.MergeOfflineRegionsCallback d;
    public final OfflineManager e;

    public a_2(OfflineManager manager,
               File databaseFile,
               f callback) {
        this.e = manager;
        this.c = databaseFile;
        this.d = callback;
    }

    @Override
    public final void run() {
        String errorMessage = null;
        if (c.canWrite()) {
            // Handle database files in a writable path directly
            e.b.post(new Runnable() {
                @Override
                public void run() {
                    // The last argument is false here and true only for the copy made below.
                    OfflineManager.a(d, e, c, false);
                }
            });
        } else if (c.canRead()) {
            // Copy the read-only database file before merging it
            final File copy = new File(FileSource.c(e.c), c.getName());
            try {
                OfflineManager.b(c, copy);
                e.b.post(new Runnable() {
                    @Override
                    public void run() {
                        OfflineManager.a(d, e, copy, true);
                    }
                });
            } catch (IOException exception) {
                exception.printStackTrace();
                // A failed copy posts no merge; its exception message becomes the error sent to d.
                errorMessage = exception.getMessage();
            }
        } else {
            errorMessage = "Secondary database needs to be located in a readable path.";
        }
        // Schedule error message
        if (errorMessage != null) {
            // The message is copied into a final local so that the posted runnable can capture it.
            final String message = errorMessage;
            e.b.post(new Runnable() {
                @Override
                public void run() {
                    d.onError(message);
                }
            });
        }
    }
}
