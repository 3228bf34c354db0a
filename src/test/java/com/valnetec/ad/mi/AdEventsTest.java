/*
 * Drives the ad event system of the game's main activity under Robolectric. Each test sets up
 * GameMainActivity and runs the main looper for 4 s so the builders preload. It then registers
 * events as comma-separated bid lists, fires them through AdEventManager.handlerAd and inspects
 * the views placed under AdCoCoFactory.adRootView. The app keeps its state in statics
 * (AdCoCoFactory, AdEventManager, AdCoCoManager), so the tests reach builders, decorators and the
 * root view through those rather than through the activity. Helpers read private fields by
 * reflection, flatten view texts into one string and search Robolectric's captured log.
 */
package com.valnetec.ad.mi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.valnetec.ad.core.AdCoCoBuilder;
import com.valnetec.ad.core.AdCoCoFactory;
import com.valnetec.ad.core.AdCoCoManager;
import com.valnetec.ad.core.AdEventManager;
import com.valnetec.ad.core.AdJsApi;
import com.valnetec.ad.core.bean.PageAdEvent;
import com.valnetec.ad.core.context.AdAppContextInterface;
import com.valnetec.ad.core.utils.AdActionRecordUtils;
import com.valnetec.ad.mi.activity.GameMainActivity;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdEventsTest {
    /**
     * Kept so a test can recreate the activity and then reach the new instance.
     */
    private ActivityController<GameMainActivity> game;
    private Activity act;

    @Before
    public void start() {
        // setup() runs create, start and resume; the 4000 ms idle lets delayed preload work
        // finish, and every test here assumes the builders are ready.
        game = Robolectric.buildActivity(GameMainActivity.class).setup();
        act = game.get();
        idle(4000);
    }

    @Test
    public void eventShowsLoadedBuildersCountsAndReloadsThem() throws Exception {
        String[] bids = {"200", "203", "211", "212", "300", "311"};
        // ev replaces any configured event of that name, so "all" holds exactly these six bids.
        ev("all", String.join(",", bids));
        AdEventManager.handlerAd("all");
        idle(0);
        // Fired again with no delay, so nothing has reloaded yet; the attention counts asserted
        // below stay at 1, which shows this second firing adds no further shows.
        AdEventManager.handlerAd("all");
        // An unknown event name only logs "事件未配置:nope" and shows nothing.
        AdEventManager.handlerAd("nope");
        idle(0);
        ViewGroup root = AdCoCoFactory.adRootView;
        String s = texts(root);
        // The trailing "|" comes from texts(), so "广告位 demo_feed_banner|" matches that whole
        // TextView and not the longer demo_feed_banner_litter text.
        for (String t : new String[]{"demo_banner", "demo_template", "广告位 demo_feed_banner|", "demo_feed_banner_litter",
                "demo_feed_interstitial", "模拟信息流广告", "立即查看"}) {
            assertTrue(t, s.contains(t));
        }
        // Counts the containers under the root that received content; five are expected, and each
        // must sit at Gravity.BOTTOM.
        int n = 0;
        for (int i = 0; i < root.getChildCount(); i++) {
            ViewGroup c = (ViewGroup) root.getChildAt(i);
            if (c.getChildCount() > 0) {
                n++;
                assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) c.getLayoutParams()).gravity);
            }
        }
        assertEquals(5, n);
        View feed = root.findViewById(R.id.native_layout);
        assertNotNull(((ImageView) feed.findViewById(R.id.native_ad)).getDrawable());
        ImageView icon = feed.findViewById(R.id.native_icon);
        // Glide fills the icon off the main thread, so this polls up to 50 times with a 100 ms
        // sleep and a looper pass, about 5 s at most, before asserting.
        for (int i = 0; i < 50 && !(icon.getDrawable() instanceof GlideDrawable); i++) {
            Thread.sleep(100);
            idle(0);
        }
        assertTrue(icon.getDrawable() instanceof GlideDrawable);
        assertTrue(feed.findViewById(R.id.native_but).hasOnClickListeners());
        assertTrue(logged("InterstitialAdBuilder(300", "onAdShown"));
        assertTrue(logged("AdEventManager", "all:广告未就绪,300"));
        assertTrue(logged("AdEventManager", "事件未配置:nope"));
        // Each bid was shown exactly once and is consumed afterwards until it reloads.
        for (String b : bids) {
            assertEquals(b, 1, AdActionRecordUtils.getAttentionCount(b));
            assertFalse(b, builder(b).ready());
        }
        // 4000 ms of looper time is enough for every consumed builder to load again.
        idle(4000);
        for (String b : bids) {
            assertTrue(b, builder(b).ready());
        }
    }

    @Test
    public void adsShowOverTheRecreatedGame() {
        // Shown before the recreate, so these ads sit on the old activity's root view.
        ev("b", "200,203,211");
        AdEventManager.handlerAd("b");
        ViewGroup old = AdCoCoFactory.adRootView;
        game.recreate();
        idle(4000);
        // After the recreate, the factory must point at the new activity instance and not at the
        // destroyed one.
        assertSame(game.get(), AdCoCoFactory.mainActivity);
        String shownBefore = texts(old);
        AdEventManager.handlerAd("b");
        idle(0);
        String s = texts(AdCoCoFactory.adRootView);
        assertTrue(s, s.contains("demo_banner") && s.contains("demo_template") && s.contains("demo_feed_banner"));
        // The second firing must not touch the old root; its texts stay exactly as they were.
        assertEquals(shownBefore, texts(old));
    }

    @Test
    public void hiddenAndCloseButtonsClearContainers() {
        ev("b", "200,203,211,212");
        AdEventManager.handlerAd("b");
        idle(0);
        ViewGroup root = AdCoCoFactory.adRootView;
        // Two builders are cleared with hidden() and two through their close buttons, so
        // afterwards the root holds no TextView at all and texts() returns "".
        builder("200").hidden();
        builder("203").hidden();
        root.findViewById(R.id.right_close_button).performClick();
        root.findViewById(R.id.native_close).performClick();
        assertEquals("", texts(root));
        // showNum "1" for bid 311 fixes the feed interstitial layout that the onAppRestart event
        // shows next.
        builder("311").getConfig().put("showNum", "1");
        AdEventManager.handlerAd("onAppRestart");
        idle(0);
        View r = root.findViewById(R.id.right_close_button), c = root.findViewById(R.id.native_close);
        // VISIBLE is 0 and INVISIBLE is 4, and GONE (8) would overshoot, so a sum of 4 means
        // exactly one close button is visible and the other is invisible.
        assertEquals(View.INVISIBLE, r.getVisibility() + c.getVisibility());
        (r.getVisibility() == View.VISIBLE ? r : c).performClick();
        assertEquals("", texts(root));
    }

    @Test
    public void feedInterstitialLayoutFollowsShowNum() {
        // Index i holds the layout expected for showNum i + 1.
        List<Integer> all = Arrays.asList(R.layout.coco_feed_interstitial_layout, R.layout.coco_feed_interstitial_layout1,
                R.layout.coco_feed_interstitial_layout2, R.layout.coco_feed_interstitial_layout3, R.layout.coco_feed_interstitial_layout4);
        // The first five values map one-to-one onto the layouts; the rest are out of range and
        // must still fall back to one of the five.
        String[] nums = {"1", "2", "3", "4", "5", "-1", "0", "6", "-3"};
        for (int i = 0; i < nums.length; i++) {
            builder("311").getConfig().put("showNum", nums[i]);
            AdEventManager.handlerAd("onAppRestart");
            idle(0);
            // getSourceLayoutResId gives the layout resource the native_layout view was inflated
            // from.
            int id = AdCoCoFactory.adRootView.findViewById(R.id.native_layout).getSourceLayoutResId();
            if (i < 5) {
                // For example, nums[2] = "3" must inflate coco_feed_interstitial_layout2.
                assertEquals(nums[i], (int) all.get(i), id);
            } else {
                assertTrue(nums[i], all.contains(id));
            }
            // hidden() then 3000 ms of idle lets 311 reload before the next showNum is tried.
            builder("311").hidden();
            idle(3000);
        }
    }

    @Test
    public void rewardVideoReportsToCallBack() throws Exception {
        List<String> got = new ArrayList<>();
        // The callback records its outcome plus whether it received the main activity, so "oktrue"
        // means success with act.
        AdCoCoManager.registerRewardVideoCallBack(new AdCoCoManager.RewardVideoCallBack() {
            public void success(Activity a) {
                got.add("ok" + (a == act));
            }

            public void fail(Activity a, String cause) {
                got.add(cause + (a == act));
            }
        });
        new AdJsApi().openAwardVideo();
        idle(0);
        // Showing the reward video consumes builder 400.
        assertFalse(builder("400").ready());
        // The private showListener is taken by reflection so the test can feed it SDK events
        // directly.
        MMRewardVideoAd.RewardVideoAdInteractionListener l = (MMRewardVideoAd.RewardVideoAdInteractionListener) get(builder("400"), "showListener");
        l.onAdVideoSkipped(null);
        l.onAdError(null, new MMAdError(1, "x"));
        // Success comes from the show itself; the skip and the error are each reported through
        // fail() with the listener method's name as the cause.
        assertEquals(Arrays.asList("oktrue", "onAdVideoSkippedtrue", "onAdErrortrue"), got);
        // With no callback registered, onAdReward adds nothing and only logs "未注册回调".
        AdCoCoManager.registerRewardVideoCallBack(null);
        l.onAdReward(null, null);
        assertEquals(3, got.size());
        assertTrue(logged("RewardVideoAdBuilder", "未注册回调"));
    }

    @Test
    public void bannerCarouselRotatesWhileInFront() throws Exception {
        // A large show_interval keeps the decorator's timer from repeating on its own, so the
        // carousel advances only when the test calls t.run().
        AdEventManager.getEvents().get("onGameStart").config.put("show_interval", "9999");
        // While the app is not in front, a run of the task must leave the root's texts unchanged.
        AdAppContextInterface.isFront = false;
        AdEventManager.handlerAd("onGameStart");
        Object d = AdCoCoFactory.adDecoratorMap.get("bannerCollections");
        // The private showTask of the bannerCollections decorator, run directly to step the
        // carousel.
        TimerTask t = (TimerTask) get(d, "showTask");
        awaitFirstRun(d);
        String s = texts(AdCoCoFactory.adRootView);
        t.run();
        idle(0);
        assertEquals(s, texts(AdCoCoFactory.adRootView));
        AdAppContextInterface.isFront = true;
        t.run();
        idle(0);
        s = texts(AdCoCoFactory.adRootView);
        // The first run in front shows 200's banner alone; the next run replaces it with 211.
        assertTrue(s.contains("demo_banner") && !s.contains("demo_feed"));
        t.run();
        idle(0);
        s = texts(AdCoCoFactory.adRootView);
        assertTrue(!s.contains("demo_banner") && s.contains("广告位 demo_feed_banner|"));
        // entered again while 211 shows: the new round hides it before showing 212
        AdEventManager.handlerAd("onGameStart");
        awaitFirstRun(d);
        s = texts(AdCoCoFactory.adRootView);
        assertTrue(!s.contains("广告位 demo_feed_banner|") && s.contains("demo_feed_banner_litter"));
        // Firing the event while not in front stops the carousel; cancel() returning false shows
        // the task was no longer scheduled.
        AdAppContextInterface.isFront = false;
        AdEventManager.handlerAd("onGameStart");
        assertFalse(t.cancel());
    }

    /**
     * A java.util.Timer runs its tasks one at a time on one thread in due order, so when this
     * zero-delay marker runs, the decorator's already-due first run has finished; idle(0) then
     * runs what that run posted to the main looper.
     */
    private static void awaitFirstRun(Object decorator) throws Exception {
        CountDownLatch firstRunDone = new CountDownLatch(1);
        ((Timer) get(decorator, "timer")).schedule(new TimerTask() {
            public void run() {
                firstRunDone.countDown();
            }
        }, 0);
        assertTrue(firstRunDone.await(5, TimeUnit.SECONDS));
        idle(0);
    }

    /**
     * The event config holds only "bids"; the singleton map cannot be changed afterwards.
     */
    private static void ev(String name, String bids) {
        AdEventManager.getEvents().put(name, new PageAdEvent(name, Collections.singletonMap("bids", bids)));
    }

    private static AdCoCoBuilder builder(String bid) {
        return AdCoCoManager.getAdCoCoBuilder(bid);
    }

    /**
     * getDeclaredField looks only at the object's runtime class, not its superclasses, and throws
     * NoSuchFieldException if the field is absent.
     */
    private static Object get(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Depth-first and ignoring visibility: each TextView adds its text plus "|". A group with
     * TextViews "a" and "b" yields "a|b|", and an empty TextView still adds "|", so "" means no
     * TextView at all.
     */
    private static String texts(View v) {
        String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += texts(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    /**
     * Substring match on both tag and message, over every log line captured so far in the test.
     */
    private static boolean logged(String tag, String msg) {
        for (ShadowLog.LogItem l : ShadowLog.getLogs()) {
            if (l.tag.contains(tag) && l.msg.contains(msg)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Advances the paused main looper's clock by ms and runs everything due by then; idle(0) runs
     * only what is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
