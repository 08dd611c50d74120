package com.android.gpsnavigation.Spin_Lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.android.gpsnavigation.Spin_Lib.model.LuckyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of equal segments, one per LuckyItem (its colour, icon and top text), drawn clockwise
 * from the top. A spin turns the wheel the set number of full rounds and stops with the target
 * segment under the top of the wheel, then reports that segment's index.
 */
public class LuckyWheelView extends View {

    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private List<LuckyItem> items = new ArrayList<>();
    private int round = 1;
    private LuckyRoundItemSelectedListener listener;

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<LuckyItem> data) {
        items = data;
        invalidate();
    }

    public void setRound(int round) {
        this.round = round;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    public void startLuckyWheelWithTargetIndex(final int index) {
        if (items.isEmpty()) return;
        float sweep = 360f / items.size();
        // Segment index is centred at (index + 0.5) * sweep clockwise from the top; turning the
        // wheel back by that angle brings it under the top.
        float target = round * 360f + 360f - (index + 0.5f) * sweep;
        setRotation(0f);
        animate().rotation(target).setDuration(round * 600L).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animate().setListener(null);
                if (listener != null) listener.LuckyRoundItemSelected(index);
            }
        }).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty()) return;
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = size / 2f;
        bounds.set(cx - r, cy - r, cx + r, cy + r);
        float sweep = 360f / items.size();
        paint.setTextSize(r / 10f);
        for (int i = 0; i < items.size(); i++) {
            LuckyItem item = items.get(i);
            float start = -90f + i * sweep;
            paint.setColor(item.color);
            canvas.drawArc(bounds, start, sweep, true, paint);
            double mid = Math.toRadians(start + sweep / 2f);
            float tx = cx + (float) Math.cos(mid) * r * 0.7f, ty = cy + (float) Math.sin(mid) * r * 0.7f;
            Drawable icon = item.icon != 0 ? ContextCompat.getDrawable(getContext(), item.icon) : null;
            if (icon != null) {
                int half = (int) (r / 10f);
                icon.setBounds((int) tx - half, (int) ty - half - 2 * half, (int) tx + half, (int) ty - half);
                icon.draw(canvas);
            }
            paint.setColor(Color.WHITE);
            if (item.topText != null) canvas.drawText(item.topText, tx, ty, paint);
            if (item.secondaryText != null) canvas.drawText(item.secondaryText, tx, ty + paint.getTextSize(), paint);
        }
    }
}
