/*
 * Holds the parts of a navigation session in four loosely typed fields and fans lifecycle calls
 * out to a list of listeners. The second constructor builds an audio chain from the system audio
 * manager through AudioSystem and AudioPlayerAdapter to a PlayerCallback bound to this object. It
 * then optionally adds a SpeechListener and always adds a RouteService. start, setEnabled and
 * destroy loop over that list in insertion order, so a speech listener, when present, is called
 * before the route service.
 */
package app.navigation.ui;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import api.ApiConfig;
import audio.AudioPlayerAdapter;
import player.PlayerCallback;
import voice.AudioSystem;
import voice.NavigationListener;
import voice.NavigationOptions;
import voice.OptionsMapper;
import voice.RouteService;
import voice.SpeechListener;

public final class NavigationComponents
{
    public Object mapComponent;
    public Object options;
    public final Object listeners;
    public Object uiComponent;

    /**
     * Stores the four given views directly in the untyped fields; no listener list is created.
     */
    public NavigationComponents(RelativeLayout root, FrameLayout frame, TextView text, RelativeLayout container)
    {
        this.mapComponent = root;
        this.options = frame;
        this.uiComponent = text;
        this.listeners = container;
    }

    public NavigationComponents(Application app, String token, boolean simulate, NavigationOptions opts)
    {
        // A capacity of 2 matches the most listeners this constructor adds: one optional
        // SpeechListener plus the RouteService.
        this.listeners = new ArrayList(2);
        final AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        final AudioSystem audioSystem = new AudioSystem(am);
        final AudioPlayerAdapter feedback = new AudioPlayerAdapter(audioSystem);
        final PlayerCallback binding = new PlayerCallback(this, feedback);

        if (simulate)
        {
            // The API builder is created and cached in the options only when none is set yet, so
            // later sessions sharing the same options reuse it.
            if (opts.apiBuilder == null)
            {
                // Unused read of a static field.
                int version = ApiConfig.version;
                final ApiClient.ApiBuilder builder = new ApiClient.ApiBuilder();
                builder.baseUrl = "https://api.mapbox.com";
                // Fails fast when simulation is on, no builder is cached and the options carry no
                // access token; no listener has been added yet at that point.
                if (opts.accessToken == null)
                    throw new NullPointerException("Null accessToken");
                builder.accessToken = opts.accessToken;
                builder.token = token;
                builder.client = opts.client;
                builder.optionsMapper = new OptionsMapper(opts);
                opts.apiBuilder = builder;
            }
            ((List) this.listeners).add(new SpeechListener(app, binding, opts));
        }

        // The route service is added after any speech listener, so it is always the last listener
        // notified.
        this.mapComponent = new RouteService(app, token, binding);
        ((List) this.listeners).add(mapComponent);

        this.options = opts;
        this.uiComponent = new com.mapbox.services.android.navigation.ui.v5.c_2(app);
    }

    public void destroy()
    {
        for (final Object listener : ((List) listeners))
        {
            ((NavigationListener) listener).onDestroy();
        }
    }

    public void start()
    {
        for (Object o : (List) listeners)
        {
            ((NavigationListener) o).start();
        }
    }

    public void setEnabled(boolean z)
    {
        for (Object o : (List) listeners)
        {
            ((NavigationListener) o).setEnabled(z);
        }
    }
}
