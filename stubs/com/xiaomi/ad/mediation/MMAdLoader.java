/** Stand-in part shared by the Mi ad SDK's loaders: a load answers on the main looper, with an error for an empty ad position id. */
package com.xiaomi.ad.mediation;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class MMAdLoader<L> {
    protected final String adPosId;

    protected MMAdLoader(String adPosId) {
        this.adPosId = adPosId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final L listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (adPosId == null || adPosId.isEmpty()) {
                    fail(listener, new MMAdError(-1, "empty ad position id"));
                } else {
                    deliver(listener, config);
                }
            }
        });
    }

    protected abstract void deliver(L listener, MMAdConfig config);

    protected abstract void fail(L listener, MMAdError error);

    /**
     * The plain labelled view a shown ad puts into its container.
     */
    public static TextView addLabel(ViewGroup container, String text, int color, int height) {
        TextView view = new TextView(container.getContext());
        view.setText(text);
        view.setBackgroundColor(color);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setPadding(16, 16, 16, 16);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }
}
