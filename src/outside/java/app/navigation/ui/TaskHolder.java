/*
 * One class whose behaviour in each callback is chosen by the kind code fixed at construction,
 * with payload and extra holding whatever that kind needs. The int constructor gives kind 8 a
 * HashMap, read through getCachedMap, and gives other codes a buffer wrapped by a Base64 stream,
 * read through toString for kind 1. Kind 13 pairs decryption keys with a metadata.json path, kind
 * 9 holds two converted byte arrays, and kind 4 holds a target. The callbacks a, zza and e switch
 * on kind and cast the fields, so a holder must only receive the callbacks that match its kind.
 */
package app.navigation.ui;

import app.events.DecryptionKeys;
import app.misc.ApiFactory;
import app.misc.ProviderModule;
import app.misc.ServiceConfig;
import qa.Provider;

import android.content.Context;
import android.util.Base64OutputStream;

import com.google.android.gms.internal.ads.ae0;
import com.google.android.gms.internal.ads.bj1;
import com.google.android.gms.internal.ads.dj2;
import com.google.android.gms.internal.ads.f50;
import com.google.android.gms.internal.ads.f71;
import com.google.android.gms.internal.ads.h50;
import com.google.android.gms.internal.ads.h92;
import com.google.android.gms.internal.ads.i50;
import com.google.android.gms.internal.ads.ib0;
import com.google.android.gms.internal.ads.jt;
import com.google.android.gms.internal.ads.lj1;
import com.google.android.gms.internal.ads.ni1;
import com.google.android.gms.internal.ads.oj1;
import com.google.android.gms.internal.ads.p40;
import com.google.android.gms.internal.ads.pi1;
import com.google.android.gms.internal.ads.pl0;
import com.google.android.gms.internal.ads.vv1;
import com.google.android.gms.internal.ads.zzbmi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class TaskHolder implements h50, vv1, pl0, f71, Provider
{
    public final int kind;
    public Object payload;
    public Object extra;

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T
    {
        // The unchecked cast lets the compiler accept any Throwable here. Callers write throw
        // sneakyThrow(t) only to satisfy flow analysis, since the return is never reached.
        throw (T) t;
    }

    public TaskHolder(Object payload, Object extra, int kind)
    {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
    }

    public TaskHolder(Object payload, int kind, Object extra)
    {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Takes extra before payload, unlike the other two-object constructors, so the argument order
     * matters here.
     */
    public TaskHolder(Object extra, Object payload, int kind, int flags)
    {
        this.kind = kind;
        this.extra = extra;
        this.payload = payload;
    }

    /**
     * Codes other than 8 get a 4096-byte growable buffer with a Base64OutputStream (flag value 10)
     * writing into it. Kind 8 instead gets a HashMap and leaves extra null, which getCachedMap
     * relies on to build its copy on first use.
     */
    public TaskHolder(int kind)
    {
        this.kind = kind;
        if (kind != 8)
        {
            this.payload = new ByteArrayOutputStream(4096);
            this.extra = new Base64OutputStream((ByteArrayOutputStream) payload, 10);
        }
        else
            this.payload = new HashMap();
    }

    public TaskHolder(ib0 target)
    {
        this.kind = 4;
        this.payload = target;
    }

    /**
     * Only the target path and keys are set up here; nothing is written until writeKeysToFile
     * runs.
     */
    public TaskHolder(File file, DecryptionKeys keys)
    {
        this.kind = 13;
        this.extra = new File(file, "metadata.json");
        this.payload = keys;
    }

    public TaskHolder(byte[] iv, byte[] ci)
    {
        this.kind = 9;
        this.payload = h92.a(iv);
        this.extra = h92.a(ci);
    }

    /**
     * Serialises both keys into one JSON object under the names decryptKey and decryptiv and
     * overwrites the file chosen at construction. Any failure, whether from JSON or I/O, is
     * rethrown unchecked rather than declared.
     */
    public void writeKeysToFile()
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("decryptKey", ((DecryptionKeys) payload).getDecryptKey());
            json.put("decryptiv", ((DecryptionKeys) payload).getDecryptIv());
            final FileOutputStream output = new FileOutputStream((File) extra);
            output.write(json.toString().getBytes());
            output.close();
        }
        catch (Throwable t)
        {
            throw sneakyThrow(t);
        }
    }

    /**
     * Acts as a provider. It reads the context from the ProviderModule in payload and throws with
     * the standard non-null message when the context is null. Only then does it ask the Provider
     * in extra for the config, so a missing context stops before that provider does any work, and
     * it returns a new ApiFactory built from both.
     */
    @Override
    public Object zza()
    {
        final Context app = (Context) ((ProviderModule) (Provider) payload).module.context;
        if (app == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        final Object config = ((Provider) extra).zza();
        return new ApiFactory(app, (ServiceConfig) config);
    }

    /**
     * Success path. Kind 3 hands the value to the listener in payload. Kind 5 reads the value as a
     * string and passes it, together with the string in payload, to the request in extra. Every
     * other kind updates the object in extra under its lock.
     */
    @Override
    public void a(Object obj)
    {
        switch (kind)
        {
        case 3:
            ((i50) payload).zza(obj);
            break;
        case 5:
            String st = (String) obj;
            ae0 request = (ae0) extra;
            request.j.a(request.i.b(request.g, request.h, false, (String) payload, st, request.h.d));
            break;
        default:
            Void v1 = (Void) obj;
            // All changes to extra happen while holding its monitor, which is the same lock that e
            // takes on the failure path, so the two paths cannot interleave.
            synchronized ((pi1) extra)
            {
                ((pi1) extra).d = null;
                ((pi1) extra).c.addFirst((ni1) payload);
                if (((pi1) extra).e == 1)
                {
                    ((pi1) extra).b();
                }
            }
            break;
        }

    }

    /**
     * Kind 7 forwards two values of the stored pending item and the stored Throwable to the
     * received object; other kinds do nothing with the value.
     */
    @Override
    public void zza(Object obj)
    {
        switch (kind)
        {
        case 7:
            bj1 pending = (bj1) payload;
            Throwable t = (Throwable) extra;
            ((oj1) obj).u((lj1) pending.c, pending.d, t);
            break;
        default:
            dj2 result = (dj2) obj;
            break;
        }
    }

    /**
     * Reports that no JavaScript engine was obtained by passing a new zzbmi with that message to
     * payload, then calls d on extra, in that order.
     */
    @Override
    public void zza_3()
    {
        zzbmi est = new zzbmi("Unable to obtain a JavascriptEngine.");
        ((f50) payload).d(est);
        ((jt) extra).d();
    }

    /**
     * Failure path that mirrors a. Kind 3 delegates to zza_3 of the h50 in extra. Other kinds,
     * except 5, clear the same field under the same lock as the success path.
     */
    @Override
    public void e(Throwable throwable)
    {
        switch (kind)
        {
        case 3:
            ((h50) extra).zza_3();
            break;
        // Kind 5 makes the same call as in a but passes null where the received string would go,
        // so failure is reported through the same route.
        case 5:
            ae0 request = (ae0) extra;
            request.j.a(request.i.b(request.g, request.h, false, (String) payload, null, request.h.d));
            break;
        default:
            synchronized ((pi1) extra)
            {
                ((pi1) extra).d = null;
            }
            break;
        }
    }

    /**
     * Builds an unmodifiable copy of the map in payload on the first call and returns that same
     * copy afterwards. Because the method is synchronized, two concurrent first calls cannot build
     * two copies. Entries added to payload after the first call are never seen.
     */
    public synchronized Map getCachedMap()
    {
        if ((Map) extra == null)
            extra = Collections.unmodifiableMap(new HashMap((Map) payload));
        return (Map) extra;
    }

    /**
     * Only kind 1 yields encoded text; every other kind falls back to the default object string.
     */
    @Override
    public String toString()
    {
        if (kind != 1)
            return super.toString();

        // Closing the Base64 stream first flushes its final bytes into the buffer; reading the
        // buffer before this would lose the tail of the encoding.
        try
        {
            ((Base64OutputStream) extra).close();
        }
        catch (IOException e)
        {
            p40.zzh("HashManager: Unable to convert to Base64.", e);
        }

        // On an I/O failure an empty string is returned. Either way, the finally block clears both
        // fields, so this conversion can be done only once per holder.
        try
        {
            ((ByteArrayOutputStream) payload).close();
            return ((ByteArrayOutputStream) payload).toString();
        }
        catch (IOException e)
        {
            p40.zzh("HashManager: Unable to convert to Base64.", e);
            return "";
        }
        finally
        {
            payload = null;
            extra = null;
        }
    }
}
