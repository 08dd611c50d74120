/*
 * Gathers values for a request and assembles them in build. The no-argument constructor fills
 * defaults: a logger, an empty list and fixed static values. The title and navigationComponent
 * fields stay null until they are set from outside, and build copes with both being null.
 */
package app.navigation.ui;

import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.t3_2;
import androidx.fragment.app.FragmentContainerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.internal.ads.c00;
import com.google.android.gms.internal.ads.eq;
import com.google.android.gms.internal.ads.im_2;
import com.google.android.gms.internal.ads.pt1;
import com.google.android.gms.internal.ads.qg_2;
import com.google.android.gms.internal.ads.rs1;
import com.google.android.gms.internal.ads.us;
import com.google.android.gms.internal.ads.w82;
import com.google.android.gms.internal.ads.wu;

import java.util.Collections;
import java.util.List;

public final class RequestBuilder
{
    public Object title;
    public final Object textView;
    public Object navigationComponent;
    public final Object linkFactory;
    public final Object imageView;
    public final Object secondImageView;
    public final Object animationView;
    public final Object containerLayout;


    /**
     * Stores the given views in the same untyped fields that the other constructor fills with
     * defaults.
     */
    public RequestBuilder(LinearLayout linearLayout, NavigationComponents navigationComponents,
                   FragmentContainerView fragmentContainerView, TextView textView,
                   ImageView imageView, ImageView imageView2,
                   LottieAnimationView lottieAnimationView, RelativeLayout relativeLayout)
    {
        this.title = linearLayout;
        this.navigationComponent = navigationComponents;
        this.linkFactory = fragmentContainerView;
        this.textView = textView;
        this.imageView = imageView;
        this.secondImageView = imageView2;
        this.animationView = lottieAnimationView;
        this.containerLayout = relativeLayout;
    }

    public RequestBuilder()
    {
        this.linkFactory = new logging.Logger();
        this.textView = new t3_2(0);
        this.imageView = Collections.emptyList();
        this.secondImageView = pt1.g;
        this.animationView = new w82();
        this.containerLayout = us.a;
    }

    /**
     * Treats navigationComponent as a Uri. When it is null, no entry is built and null is passed
     * on. Otherwise the Uri is paired with the list held in imageView and the value held in
     * secondImageView.
     */
    public wu build()
    {
        Uri uri = (Uri) this.navigationComponent;
        eq entry = uri != null ? new eq(uri, (List) this.imageView, (rs1) this.secondImageView) : null;
        // A null title becomes an empty string, so the built object never receives a null first
        // argument.
        String str = (String) this.title;
        return new wu(str == null ? "" : str, new qg_2(0), entry, new im_2(), c00.y, (us) this.containerLayout);
    }
}
