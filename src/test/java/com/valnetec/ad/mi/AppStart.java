/*
 * launch() builds each activity from its intent and prints it. The loop in start() answers the
 * agree dialog and the latest permission request, then waits for the next started activity, and
 * repeats until a BaseGameMainActivity comes up. Navigation relies on the application shadow's
 * queue of started intents, which getNextStartedActivity drains one at a time. After the game
 * screen is reached, the reward callback only prints, so the output shows each event's effect on
 * the screen.
 */
package com.valnetec.ad.mi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnetec.ad.core.AdCoCoManager;
import com.valnetec.ad.core.AdEventManager;
import com.valnetec.ad.core.context.AdAppContextInterface;
import com.valnetec.ad.mi.activity.BaseGameMainActivity;
import com.valnetec.tj.server.YyServer;

import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (mvn -B test -Dtest=AppStart): starts the statistics stand-in at
 * app_yy_url, then the app as Android does (the manifest's Application, then its launcher
 * activity), follows every activity the app starts and prints each screen with its texts. Where
 * a screen waits for the user, it agrees, grants and finally plays a few game events.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        // The statistics server listens on the port taken from the configured app_yy_url, so the
        // app's requests reach it.
        URL url = new URL(AdAppContextInterface.appConfig.get("app_yy_url"));
        YyServer server = new YyServer(url.getPort(), "10,30,20,40");
        // INTERNET is granted at install on a device
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        // The manifest's launcher activity, as a device would start it.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(intent);
        while (!(activity instanceof BaseGameMainActivity)) {
            View yes = activity.findViewById(R.id.dialog_yes);
            if (yes != null && yes.isShown()) {
                System.out.println("> 点击 同意");
                yes.performClick();
            }
            // Only the first permission of the last request is granted, and it is reported back
            // with request code 1024.
            if (shadowOf(activity).getLastRequestedPermission() != null) {
                String permission = shadowOf(activity).getLastRequestedPermission().requestedPermissions[0];
                System.out.println("> 允许 " + permission);
                shadowOf(app).grantPermissions(permission);
                activity.onRequestPermissionsResult(1024, new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
            }
            Intent next = waitForNextActivity();
            // A screen that starts no activity within the wait would otherwise leave the loop
            // spinning on the same activity forever.
            if (next == null) {
                throw new IllegalStateException(activity.getClass().getSimpleName() + " started nothing");
            }
            activity = launch(next);
        }
        AdCoCoManager.registerRewardVideoCallBack(new AdCoCoManager.RewardVideoCallBack() {
            @Override
            public void success(Activity activity) {
                System.out.println("> 激励视频: 发放奖励");
            }

            @Override
            public void fail(Activity activity, String cause) {
                System.out.println("> 激励视频: 未发放奖励 " + cause);
            }
        });
        // Four seconds of looper time let the preloads finish before the first screen print.
        idle(4);
        show(activity, "预加载后");
        play(activity, "onGameStart");
        play(activity, "onAppRestart");
        play(activity, "openAwardVideo");
        System.out.println("> 按返回键");
        // The back key goes to the game's own onKeyDown; whether the activity then finishes is
        // printed rather than asserted.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(1);
        System.out.println("== 游戏已" + (activity.isFinishing() ? "退出" : "继续"));
        Thread.sleep(500);
        server.stop();
    }

    private Activity launch(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle(0);
        show(activity, null);
        return activity;
    }

    /**
     * Polls once per simulated second for up to 10 s, and returns null if no intent with a
     * component appears.
     */
    private Intent waitForNextActivity() {
        for (int second = 0; second < 10; second++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            // the system's permission dialog is answered above
            if (next != null && next.getComponent() != null) {
                return next;
            }
            idle(1);
        }
        return null;
    }

    private void play(Activity activity, String event) {
        System.out.println("> 事件 " + event);
        AdEventManager.handlerAd(event);
        idle(1);
        show(activity, event + " 之后");
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Prints the class name, the optional label in brackets, then each visible non-empty text on
     * its own line.
     */
    private static void show(Activity activity, String when) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName() + (when == null ? "" : " (" + when + ")") + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // Hidden subtrees are skipped entirely, so only what is on screen is printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n   [").append(((TextView) view).getText()).append("]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
