/*
 * Holds a context, client info, settings, a slot id and a listener, plus a value fetched from
 * zzt.zzo().c() at construction. Its static helper a stores in SQLite the newest D() time found
 * among the batch records whose V() is 2.
 */
package com.google.android.gms.internal.ads;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.ads.internal.util.zzj;
import com.google.android.gms.ads.internal.zzt;

import java.util.ArrayList;

public final class l11 {
    public final Context b;
    public final u40 c;
    public final mg_2 a;
    public final zzj f;
    public final String d;
    public final uj1 e;

    public l11(Context context, u40 clientInfo, mg_2 settings, w01 gmsCore, String slotId, uj1 listener) {
        this.b = context;
        this.c = clientInfo;
        this.a = settings;
        this.d = slotId;
        this.e = listener;
        this.f = zzt.zzo().c();
    }

    public static final void a(SQLiteDatabase db, ArrayList batch) {
        long maxTime = 0;
        for (int i = 0, size = batch.size(); i < size; i++) {
            ei_2 record = (ei_2) batch.get(i);
            // Only records with V() of 2 count, so for such records with D() values 5 and 9 the
            // stored value becomes 9.
            if (record.V() == 2 && record.D() > maxTime) maxTime = record.D();
        }
        // The write is skipped when no record qualified, or when none had a D() above zero.
        if (maxTime != 0) {
            ContentValues cv = new ContentValues();
            cv.put("value", Long.valueOf(maxTime));
            db.update("offline_signal_statistics", cv, "statistic_name = 'last_successful_request_time'", null);
        }
    }
}
