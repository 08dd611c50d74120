/*
 * Binds to a service package for one set of ConnectionCallbacks and fans the resulting connect and
 * disconnect events out to every ServiceConnection kept in connections. bind moves state to
 * binding and, when the bind call succeeds, posts message 1 on the manager's handler, delayed by
 * timeoutMillis. Either service callback removes that message under manager.lock and records the
 * binder and component. state ends at 1 after a connect, and at 2 after a disconnect or a refused
 * bind.
 */
package app.playservices;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executor;

import client.ClientBuilder;

public final class BoundServiceConnection implements ServiceConnection, ServiceConnectionListener {
    public final ConnectionCallbacks callbacks;
    /**
     * Raw map whose values are cast to ServiceConnection when events are forwarded; its keys are
     * not read here.
     */
    public final HashMap connections;
    public final BindingManager manager;

    public IBinder binder;
    public boolean bound;

    // 1 = connected, 2 = disconnected, 3 = binding
    public int state;
    public ComponentName componentName;

    public BoundServiceConnection(BindingManager bm, ConnectionCallbacks cc) {
        manager = bm;
        callbacks = cc;
        this.connections = new HashMap();
        state = 2;
    }

    public void bind(String packageName, Executor executor) {
        state = 3;
        // The old policy is restored in finally, so the relaxation on API 31+ lasts only for this
        // bind call, even if the call throws.
        final StrictMode.VmPolicy oldPolicy = StrictMode.getVmPolicy();
        final boolean isAtLeastS = Build.VERSION.SDK_INT >= 31;
        if (isAtLeastS) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder(oldPolicy).permitUnsafeIntentLaunch().build());
        }
        try {
            final ClientBuilder clientBuilder = manager.clientBuilder;
            final Context context = manager.context;
            final Intent intent = this.callbacks.createIntent(context);
            final ConnectionCallbacks cc = this.callbacks;
            this.bound = clientBuilder.bindService(context, packageName, intent, this, cc.flags, executor);
            if (bound) {
                // Message 1 is tagged with callbacks and is delivered only if neither service
                // callback removes it within timeoutMillis.
                Message obtainedMessage = manager.handler.obtainMessage(1, callbacks);
                manager.handler.sendMessageDelayed(obtainedMessage, manager.timeoutMillis);
            } else {
                // A refused bind drops back to disconnected, and the unbind's
                // IllegalArgumentException is swallowed so bind still returns normally.
                state = 2;
                try {
                    manager.clientBuilder.unbindService(manager.context, this);
                } catch (IllegalArgumentException consolidated) {}
            }
        } finally {
            StrictMode.setVmPolicy(oldPolicy);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        synchronized (manager.lock) {
            manager.handler.removeMessages(1, this.callbacks);
            binder = service;
            componentName = name;

            // Listeners run while manager.lock is held, and state becomes 1 only after all of them
            // return, so a listener still sees 3.
            final Iterator it = connections.values().iterator();
            while (it.hasNext()) {
                ServiceConnection connection = (ServiceConnection) it.next();
                connection.onServiceConnected(name, service);
            }
            state = 1;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        synchronized (manager.lock) {
            manager.handler.removeMessages(1, this.callbacks);
            binder = null;
            // The component name is still recorded on disconnect while the binder is cleared.
            componentName = name;

            Iterator it = connections.values().iterator();
            while (it.hasNext()) {
                ServiceConnection connection = (ServiceConnection) it.next();
                connection.onServiceDisconnected(name);
            }
            state = 2;
        }
    }


}
