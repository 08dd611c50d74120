/*
 * Serves a reward's type string and amount over a Binder interface, and compares rewards by both
 * values.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;

import app.playservices.EqualityUtils;

public final class o00 extends sd_2 implements q00 {
    public final String c;
    public final int d;

    public o00(String rewardType, int amount) {
        super("com.google.android.gms.ads.internal.reward.client.IRewardItem");
        this.c = rewardType;
        this.d = amount;
    }

    @Override
    public final boolean L0(int code, Parcel data, Parcel reply) {
        switch (code) {
            case 1:
                reply.writeNoException();
                reply.writeString(c);
                break;
            case 2:
                reply.writeNoException();
                reply.writeInt(d);
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || !(obj instanceof o00)) return false;
        o00 other = (o00) obj;
        // Two items are equal only when both the type and the amount match.
        return EqualityUtils.equal(c, other.c) && EqualityUtils.equal(d, other.d);
    }
}
