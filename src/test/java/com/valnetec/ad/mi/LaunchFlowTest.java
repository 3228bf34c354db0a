/*
 * Walks the launch sequence StartActivity, policy dialog and permissions, SplashActivity, then
 * GameMainActivity, one step per test. Each test builds a single activity and reads where it
 * navigates through next(), which drains the application shadow's started-activity queue. User
 * agreement, builder configs and MiCommplatform listeners are global state that the tests set up
 * before building the activity.
 */
package com.valnetec.ad.mi;

import static android.Manifest.permission.INTERNET;
import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valnetec.ad.core.AdCoCoBuilder;
import com.valnetec.ad.core.AdCoCoFactory;
import com.valnetec.ad.core.AdCoCoManager;
import com.valnetec.ad.mi.activity.*;
import com.valnetec.tj.CrashHandler;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final String main = GameMainActivity.class.getName();

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Skips queued intents that have no component and returns the class name of the first one with
     * a component, or null when the queue is empty.
     */
    private String next() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void firstRunShowsPolicyAndAgreeSavesAndRequestsPermissions() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(start.findViewById(R.id.dialog_yes).isShown());
        // On a first run, no permission is requested until the user agrees.
        assertNull(shadowOf(start).getLastRequestedPermission());
        start.findViewById(R.id.dialog_yes).performClick();
        assertTrue(AdCoCoManager.isUserAgree(app));
        // Compared as sets, so the order of the request does not matter.
        assertEquals(new HashSet<>(Arrays.asList(INTERNET, READ_PHONE_STATE)), new HashSet<>(Arrays.asList(
                shadowOf(start).getLastRequestedPermission().requestedPermissions)));

        // Agreement persists, so a second StartActivity shows no dialog and requests permissions
        // at once.
        Activity second = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNull(second.findViewById(R.id.dialog_yes));
        assertNotNull(shadowOf(second).getLastRequestedPermission());
    }

    @Test
    public void navigationToOpensPolicyInWebActivity() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.navigationTo).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("url");
        assertTrue(url.startsWith("http"));
        Activity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView webView = web.findViewById(R.id.wv_webview);
        // The WebView loads exactly the url passed in the intent extra.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void permissionAnswerStartsStatisticsAndOpensSplash() {
        AdCoCoManager.userAgree(app);
        shadowOf(app).grantPermissions(INTERNET);
        // The handler is cleared first, so finding a CrashHandler afterwards shows that answering
        // the permission request installed it.
        Thread.setDefaultUncaughtExceptionHandler(null);
        // checkSelfPermission and requestPermissions exist from API 23
        assertEquals(23, app.getApplicationInfo().minSdkVersion);
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // INTERNET is already granted, so only READ_PHONE_STATE is requested, and nothing is
        // started before the answer.
        assertArrayEquals(new String[]{READ_PHONE_STATE},
                shadowOf(start).getLastRequestedPermission().requestedPermissions);
        assertNull(next());
        // -1 is PackageManager.PERMISSION_DENIED; a denial still moves on to the splash screen and
        // finishes StartActivity.
        start.onRequestPermissionsResult(1024, new String[]{READ_PHONE_STATE}, new int[]{-1});
        assertEquals(SplashActivity.class.getName(), next());
        assertTrue(start.isFinishing());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
    }

    @Test
    public void noMissingPermissionAndSplashSwitchOffOpensMainAtOnce() {
        AdCoCoManager.userAgree(app);
        shadowOf(app).grantPermissions(INTERNET, READ_PHONE_STATE);
        // Bid 100 is the splash builder; switching it off with all permissions granted sends
        // StartActivity straight to the main activity.
        AdCoCoManager.getAdCoCoBuilder("100").getConfig().put("splash_ad_switch", "false");
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNull(shadowOf(start).getLastRequestedPermission());
        assertEquals(main, next());
    }

    @Test
    public void splashShowsAdAndMovesToMainWhenDismissed() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(0);
        ViewGroup container = splash.findViewById(R.id.splash_container);
        // The splash ad is placed in the container, and nothing is started until 3000 ms of looper
        // time have passed.
        assertEquals(1, container.getChildCount());
        assertNull(next());
        idle(3000);
        assertEquals(main, next());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashSkipOrErrorMovesToMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A skip and an error each lead to the main activity.
        splash.onAdSkip();
        assertEquals(main, next());
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.onError(new MMAdError(-1, "error"));
        assertEquals(main, next());
    }

    @Test
    public void splashWithoutAdPosIdMovesOnAtOnce() {
        // Without ad_pos_id, the splash screen moves on during setup without waiting.
        AdCoCoManager.getAdCoCoBuilder("100").getConfig().remove("ad_pos_id");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(main, next());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainActivityGetsAdRootViewAndPreloadsBuilders() {
        Activity game = Robolectric.buildActivity(GameMainActivity.class).setup().get();
        idle(4000);
        assertSame(game, AdCoCoFactory.mainActivity);
        ViewGroup content = game.findViewById(android.R.id.content);
        // The content view holds the game's own view plus adRootView, which is added last at index
        // 1.
        assertEquals(2, content.getChildCount());
        assertSame(AdCoCoFactory.adRootView, content.getChildAt(1));
        for (AdCoCoBuilder builder : AdCoCoFactory.adCoCoBuilderMap.values()) {
            boolean splash = builder.getBid().equals("100");
            // Every builder except splash bid 100 must be both loaded and ready; for 100 the
            // expected value is false.
            assertEquals(builder.getBid(), !splash, builder.readyLoad() && builder.ready());
        }
    }

    @Test
    public void loginSuccessOrPendingKeepsGameRunning() {
        // Cleared first, so a non-null listener proves that this launch started the login.
        MiCommplatform.getInstance().loginListener = null;
        Activity game = Robolectric.buildActivity(GameMainActivity.class).setup().get();
        idle(100);
        OnLoginProcessListener listener = MiCommplatform.getInstance().loginListener;
        assertNotNull(listener);
        // Neither a successful login (code 0) nor code -18006 may finish the game.
        listener.finishLoginProcess(0, new MiAccountInfo("1"));
        listener.finishLoginProcess(-18006, null);
        assertFalse(game.isFinishing());
    }
}
