/*
 * Tests the game activity's controls: the restart and back-key events, a volume-key gesture that
 * toggles an ad debug panel, the hot-run splash shown after returning from the background, and the
 * privacy overlay opened from the JS API. start() sets up the activity and gives it 4 s to
 * preload; the same ActivityController is then driven through pause, stop, restart and resume.
 * Private statics such as AdCoCoManager.fastInvoke are reached by reflection so the tests can move
 * the hot-run clock.
 */
package com.valnetec.ad.mi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valnetec.ad.core.AdCoCoBuilder;
import com.valnetec.ad.core.AdCoCoFactory;
import com.valnetec.ad.core.AdCoCoManager;
import com.valnetec.ad.core.AdJsApi;
import com.valnetec.ad.core.utils.AdActionRecordUtils;
import com.valnetec.ad.mi.activity.GameMainActivity;
import com.valnetec.ad.mi.activity.SplashActivity;
import com.valnetec.common.FastInvoke;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainControlsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<GameMainActivity> game;

    private GameMainActivity start() {
        game = Robolectric.buildActivity(GameMainActivity.class).setup();
        idle(4000);
        return game.get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // six quick VOLUME_DOWN then six VOLUME_UP; slowKey gets seven, with a 1 s pause before the 4th
    private static boolean gesture(Activity a, int slowKey) throws InterruptedException {
        // Every key press must be consumed (onKeyDown returns true). For slowKey = VOLUME_UP this
        // sends six downs, three ups, sleeps 1 s, then four more ups; the result is whether the
        // debug grid is now in adRootView.
        for (int k : new int[]{KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_UP}) {
            for (int i = 0; i < (k == slowKey ? 7 : 6); i++) {
                if (k == slowKey && i == 3) {
                    Thread.sleep(1000);
                }
                assertTrue(a.onKeyDown(k, new KeyEvent(KeyEvent.ACTION_DOWN, k)));
            }
        }
        return AdCoCoFactory.adRootView.findViewById(R.id.coco_ad_debug_grid) != null;
    }

    // main activity to background and back, the last hot-run splash `ago` ms before
    private Intent fromBackground(FastInvoke fast, long ago) {
        // Setting the last invoke time back by ago ms makes the hot-run check see that much time
        // elapsed; the result is the activity started on resume, or null.
        fast.setLastInvokeTime(System.currentTimeMillis() - ago);
        game.pause().stop().restart().resume();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void restartFiresEventAndBackExitsOnlyOn10001() {
        GameMainActivity a = start();
        // Coming back from the background fires the restart event, which shows 311 once.
        game.pause().stop().restart().resume();
        assertEquals(1, AdActionRecordUtils.getAttentionCount("311"));
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, AdActionRecordUtils.getAttentionCount("300"));
        // The exit confirmation finishes the activity only after the main looper runs.
        MiCommplatform.getInstance().exitListener.onExit(0);
        assertFalse(a.isFinishing());
        idle(0);
        assertTrue(a.isFinishing());
    }

    @Test
    public void volumeGestureOpensDebugPanel() throws Exception {
        GameMainActivity a = start();
        // Bid 212 without an ad position gets no button, so the panel lists the other bids and the
        // event names.
        AdCoCoManager.getAdCoCoBuilder("212").getConfig().put("ad_pos_id", "");
        assertTrue(gesture(a, 0));
        ViewGroup grid = a.findViewById(R.id.coco_ad_debug_grid);
        Map<String, View> buttons = new HashMap<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i) instanceof Button) {
                buttons.put(((Button) grid.getChildAt(i)).getText().toString(), grid.getChildAt(i));
            }
        }
        assertEquals(new HashSet<>(Arrays.asList("100", "200", "203", "211", "300", "311", "400",
                "onAppExit", "onAppRestart", "openAwardVideo", "onGameStart")), buttons.keySet());
        AdCoCoBuilder b300 = AdCoCoManager.getAdCoCoBuilder("300");
        AdCoCoBuilder b400 = AdCoCoManager.getAdCoCoBuilder("400");
        assertTrue(b300.ready() && b400.ready());
        // A bid button shows that ad and consumes it; the button for 100 starts SplashActivity
        // instead.
        buttons.get("300").performClick();
        assertFalse(b300.ready());
        buttons.get("100").performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        buttons.get("onAppRestart").performClick();
        buttons.get("openAwardVideo").performClick();
        idle(0);
        assertEquals(1, AdActionRecordUtils.getAttentionCount("311"));
        assertFalse(b400.ready());
        a.findViewById(R.id.coco_ad_debug_close).performClick();
        assertNull(a.findViewById(R.id.coco_ad_debug_grid));
        // The gesture toggles the panel: it opens it after a close, and the next gesture removes
        // it again, so gesture returns false.
        assertTrue(gesture(a, 0));
        assertFalse(gesture(a, 0));
    }

    @Test
    public void slowVolumePressesKeepPanelClosed() throws Exception {
        GameMainActivity a = start();
        // A 1 s pause in either run of presses keeps the panel closed; the sleep between attempts
        // keeps the two gestures apart.
        assertFalse(gesture(a, KeyEvent.KEYCODE_VOLUME_UP));
        Thread.sleep(1000);
        assertFalse(gesture(a, KeyEvent.KEYCODE_VOLUME_DOWN));
    }

    @Test
    public void hotRunShowsSplashAfterDelayUnlessSwitchedOff() throws Exception {
        start();
        Field f = AdCoCoManager.class.getDeclaredField("fastInvoke");
        f.setAccessible(true);
        FastInvoke fast = (FastInvoke) f.get(null);
        // 20 s in the background shows no splash, 40 s does, and only while splash_ad_switch is
        // "true".
        assertNull(fromBackground(fast, 20000));
        AdCoCoBuilder splash = AdCoCoManager.getAdCoCoBuilder("100");
        splash.getConfig().put("splash_ad_switch", "false");
        assertNull(fromBackground(fast, 40000));
        splash.getConfig().put("splash_ad_switch", "true");
        Intent intent = fromBackground(fast, 40000);
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, intent).setup();
        idle(4000);
        ComponentName main = shadowOf(app).getNextStartedActivity().getComponent();
        assertEquals(GameMainActivity.class.getName(), main.getClassName());
        ActivityInfo info = app.getPackageManager().getActivityInfo(main, 0);
        // The splash hands back to the main activity, which the manifest declares singleTask, so
        // the running game instance is reused.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
    }

    @Test
    public void jsPrivacyOverlayShowsCloseOnlyAfterAgreement() {
        start();
        ViewGroup root = AdCoCoFactory.adRootView;
        AdJsApi api = new AdJsApi();
        // Before agreement, the overlay shows agree and disagree with the close button hidden;
        // agreeing removes the overlay.
        api.clickPrivacyAgreement();
        View yes = root.findViewById(R.id.dialog_yes);
        assertTrue(yes.isShown());
        assertTrue(root.findViewById(R.id.dialog_no).isShown());
        assertFalse(root.findViewById(R.id.dialog_close).isShown());
        yes.performClick();
        assertNull(root.findViewById(R.id.dialog_yes));
        AdCoCoManager.userAgree(app);
        // After agreement, the overlay shows only the close button, and closing removes it.
        api.clickPrivacyAgreement();
        View close = root.findViewById(R.id.dialog_close);
        assertTrue(close.isShown());
        assertFalse(root.findViewById(R.id.dialog_yes).isShown());
        assertFalse(root.findViewById(R.id.dialog_no).isShown());
        close.performClick();
        assertNull(root.findViewById(R.id.dialog_close));
    }
}
