/*
 * Toggles a full-screen debug panel over AdCoCoFactory.adRootView that lists ad slots and
 * configured events as buttons and triggers them on tap. showOrHideTool removes the panel if it is
 * showing. Otherwise it builds the panel, but only in a debug APK or when app_debug_switch in the
 * app config is true. The static view, api and onClickListener are set up by init and cleared
 * together by close. Taps route on each button's tag: a String goes to AdJsApi, and an
 * AdCoCoBuilder is either shown directly or, for the splash bid, opens the splash activity.
 */
package com.valnetec.ad.core.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;

import com.valnetec.ad.core.AdCoCoBuilder;
import com.valnetec.ad.core.AdCoCoFactory;
import com.valnetec.ad.core.AdCoCoManager;
import com.valnetec.ad.core.AdEventManager;
import com.valnetec.ad.core.AdJsApi;
import com.valnetec.ad.core.R;
import com.valnetec.ad.core.context.AdAppContextInterface;
import com.valnetec.common.ApkUtils;
import com.valnetec.common.StringUtils;

public class AdDebugTool {

    @SuppressWarnings("unused")
    private static final Class LOG = AdDebugTool.class;

    private static AdJsApi api;
    private static View.OnClickListener onClickListener;
    /**
     * Non-null exactly while the panel is attached; showOrHideTool uses it as the open/closed
     * state.
     */
    private static View view;

    /**
     * Bid treated as the splash slot; tapping it opens the splash activity through
     * appContextInterface instead of calling show() on the builder.
     */
    private static String SPLASH_B_ID = "100";

    public static void showOrHideTool(Activity activity) {
        // Without a root view to attach to or a factory to read slots from, the call does nothing
        // at all.
        if (AdCoCoFactory.adRootView == null || AdCoCoManager.getAdCoCoFactory() == null) {
            return;
        }
        if (view != null) {
            close();
        } else {
            if (ApkUtils.isApkInDebug() || AdConfig.booleanValue(AdAppContextInterface.appConfig, "app_debug_switch", false)) {
                // init has to run before any createButton call, because each button captures the
                // onClickListener reference at creation time; if it ran later, the buttons would
                // keep a null listener and ignore taps.
                init();
                view = LayoutInflater.from(activity).inflate(R.layout.ad_debug_tool, null);
                // The close button shares the same listener, which recognises it by its view id
                // before looking at any tag.
                view.findViewById(R.id.coco_ad_debug_close).setOnClickListener(onClickListener);
                GridLayout grid = view.findViewById(R.id.coco_ad_debug_grid);
                createTitle(grid, "系统定义(只显示已配置广告位ad_pos_id不为空)", activity);
                for (String bid : AdCoCoFactory.adCoCoBuilderMap.keySet()) {
                    AdCoCoBuilder adCoCoBuilder = AdCoCoManager.getAdCoCoBuilder(bid);
                    // Only builders with a non-empty position id get a button; the rest are
                    // skipped without notice.
                    if (StringUtils.isNotEmpty(adCoCoBuilder.getAdPosID())) {
                        createButton(grid, 1, bid, activity, adCoCoBuilder);
                    }
                }
                createTitle(grid, "事件列表(只显示已配置事件)", activity);
                for (String event : AdEventManager.getEvents().keySet()) {
                    // Event buttons carry the event name as a String tag, so tapping one goes
                    // through api.handlerAd.
                    createButton(grid, 1, event, activity, event);
                }
                AdCoCoFactory.adRootView.addView(view, new FrameLayout.LayoutParams
                        (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        }
    }

    private static void init() {
        if (api == null) {
            api = new AdJsApi();
        }
        if (onClickListener == null) {
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.coco_ad_debug_close) {
                        close();
                    } else if (v.getTag() != null && v.getTag() instanceof String) {
                        String tag = (String) v.getTag();
                        // A String tag equal to "openAwardVideo", for example an event with that
                        // exact key, goes to the reward-video call instead of handlerAd.
                        if (tag.equals("openAwardVideo")) {
                            api.openAwardVideo();
                        } else {
                            api.handlerAd(tag);
                        }
                    } else if (v.getTag() != null && v.getTag() instanceof AdCoCoBuilder) {
                        AdCoCoBuilder adCoCoBuilder = (AdCoCoBuilder) v.getTag();
                        if (SPLASH_B_ID.equals(adCoCoBuilder.getBid())) {
                            if (AdCoCoManager.appContextInterface != null) {
                                AdCoCoManager.appContextInterface.showSplashActivity(AdCoCoFactory.mainActivity);
                            }
                        } else {
                            adCoCoBuilder.show();
                        }
                    }
                }
            };
        }
    }

    private static void close() {
        if (view != null) {
            // All three statics are cleared, so the next open rebuilds the api and the listener
            // from scratch.
            AdCoCoFactory.adRootView.removeView(view);
        }
        view = null;
        api = null;
        onClickListener = null;
    }

    private static void createTitle(GridLayout grid, String text, Activity activity) {
        TextView title = new TextView(activity);
        title.setAllCaps(false);
        title.setText(text);
        GridLayout.LayoutParams titleParams = new GridLayout.LayoutParams();
        titleParams.width = GridLayout.LayoutParams.WRAP_CONTENT;
        titleParams.height = GridLayout.LayoutParams.WRAP_CONTENT;
        titleParams.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
        // The title spans two columns while buttons span columnSpan (1 from every caller here), so
        // a title occupies a wider cell than a button; weight 1 lets the cells share the spare
        // space.
        titleParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 2, 1f);
        title.setLayoutParams(titleParams);
        // Setting gravity after setLayoutParams still takes effect, because it changes the same
        // params object before the title is added and laid out.
        titleParams.setGravity(Gravity.FILL);
        grid.addView(title);
    }

    private static void createButton(GridLayout grid, int columnSpan, String text, Activity activity, Object tag) {
        Button button = new Button(activity);
        button.setTag(tag);
        button.setAllCaps(false);
        button.setText(text);
        // Together with the calls below, this keeps long labels on one line, truncated in the
        // middle, with the width capped at 400 pixels.
        button.setHorizontallyScrolling(true);
        button.setSingleLine(true);
        button.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        button.setMarqueeRepeatLimit(-1);
        button.setMaxWidth(400);
        button.setOnClickListener(onClickListener);
        GridLayout.LayoutParams itemViewParams = new GridLayout.LayoutParams();
        itemViewParams.width = GridLayout.LayoutParams.WRAP_CONTENT;
        itemViewParams.height = GridLayout.LayoutParams.WRAP_CONTENT;
        itemViewParams.setGravity(Gravity.FILL_HORIZONTAL);
        itemViewParams.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
        itemViewParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, columnSpan, 1f);
        button.setLayoutParams(itemViewParams);
        grid.addView(button);
    }

}
