/*
 * Acts as a provider that, on each zzb call, asks each of its eighteen stored providers for a
 * dependency and builds a new no0 from them. Several providers are typed more narrowly at
 * construction and cast back in zzb. Some are read through inner fields instead of through zzb,
 * and three of those values go through bk_2.m before use.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

import app.support.SharedComponent;

import org.json.JSONObject;

public final class oo0 implements sf2 {
    public final bg2 a;
    public final bg2 b;
    public final bg2 c;
    public final bg2 d;
    public final bg2 e;
    public final bg2 f;
    public final bg2 g;
    public final bg2 h;
    public final bg2 i;
    public final bg2 j;
    public final bg2 k;
    public final bg2 l;
    public final bg2 m;
    public final bg2 n;
    public final bg2 o;
    public final bg2 p;
    public final bg2 q;
    public final bg2 r;

    public oo0(
        bg2 a, ho0 b, bg2 c, to0 d, bg2 e,
        bg2 f, bg2 g, bg2 h, bg2 i, bg2 j,
        ta0 k,
        hj0 l, bg2 m, bg2 n,
        bg2 o, bg2 p, bg2 q, bg2 r) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
    }

    @Override
    public final Object zzb() {
        Context ctx = (Context) a.zzb();
        // At runtime the stored b, c and d must be an ho0, a po0 and a to0, or these casts throw
        // ClassCastException.
        op0 assetSource = (op0) ((ho0) b).a.c;
        bk_2.m(assetSource);
        JSONObject json = (JSONObject) ((po0) c).a.d;
        bk_2.m(json);
        qs0 session = (qs0) ((to0) d).a.e;
        bk_2.m(session);
        // Here e, and below j, k and l, are read through their a() methods rather than through
        // zzb.
        hp0 reporter = ((qp0) e).a();
        jb_2 clock = (jb_2) f.zzb();
        wj0 impressionListener = (wj0) g.zzb();
        nj0 clickListener = (nj0) h.zzb();
        ym0 delegate = (ym0) i.zzb();
        vg1 adConfig = ((fh0) j).a();
        u40 clientInfo = ((ta0) k).a();
        hh1 requestConfig = ((hj0) l).a();
        he0 eventEmitter = (he0) m.zzb();
        yp0 viewFactory = (yp0) n.zzb();
        SharedComponent sharedComponent = (SharedComponent) o.zzb();
        wm0 monitor = (wm0) p.zzb();
        yk1 tracker = (yk1) q.zzb();
        jk1 scheduler = (jk1) r.zzb();
        // Arguments follow no0's constructor order, so reordering them here changes which
        // dependency lands in each slot.
        return new no0(ctx, assetSource, json, session, reporter, clock, impressionListener, clickListener,
            delegate, adConfig, clientInfo, requestConfig, eventEmitter, viewFactory,
            sharedComponent, monitor, tracker, scheduler);
    }
}
