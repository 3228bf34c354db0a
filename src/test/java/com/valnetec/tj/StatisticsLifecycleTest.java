/*
 * Runs a first app start end to end against a local YyServer. The start screen's consent and
 * permission answers lead to registration and a stored uid. Starting and stopping the main
 * activity then drives the Umeng init, the runTimes report and the filter list it fills. Six
 * seconds of looper time become the stored and reported online time. Each server request is found
 * by polling the server's recorded list, because the HTTP answers arrive on other threads.
 */
package com.valnetec.tj;

import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Build;
import android.os.Looper;

import com.umeng.commonsdk.UMConfigure;
import com.valnetec.ad.core.context.AdAppContextInterface;
import com.valnetec.ad.mi.R;
import com.valnetec.ad.mi.activity.GameMainActivity;
import com.valnetec.ad.mi.activity.StartActivity;
import com.valnetec.common.DateUtil;
import com.valnetec.tj.server.YyServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

// The lifecycle callbacks go to the Application of the first initYy only: one test per JVM.
// Instrumented, YyManager and HttpYy read the looper's clock (idleFor) through System.currentTimeMillis.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.valnetec.tj")
public class StatisticsLifecycleTest {

    @Test
    public void firstRunRegistersCountsOnlineTimeAndFollowsTheMainActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system choose a free port. "13" is the filterAction that runTimes
        // answers with, checked below as the list [13].
        YyServer server = new YyServer(0, "13");
        // The base url is read from appConfig when a request is made, so it has to be set before
        // anything is sent.
        AdAppContextInterface.appConfig.put("app_yy_url", "http://127.0.0.1:" + server.getPort() + "/yy/");
        // First run: initYy comes from the policy and permission answers, while StartActivity is started.
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        start.get().findViewById(R.id.dialog_yes).performClick();
        // Request code 1024 with result 0 (PackageManager.PERMISSION_GRANTED) grants the
        // phone-state permission.
        start.get().onRequestPermissionsResult(1024, new String[]{READ_PHONE_STATE}, new int[]{0});
        String register = await(server, "register");
        // The register body has to carry the device model and SDK level 35, as seen under the test
        // runner.
        assertTrue(register, register.contains("\"model\":\"" + Build.MODEL + "\"") && register.contains("\"sdkint\":35"));
        // The uid is saved when the register answer arrives on another thread, so this polls for
        // up to 50 × 100 ms = 5 s. The server's id counter starts at 1000 and increments before
        // use, so the first id is 1001.
        for (int i = 0; i < 50 && app.getSharedPreferences("coco_sdk.xml", 0).getString("uid", null) == null; i++) {
            Thread.sleep(100);
        }
        assertEquals("1001", app.getSharedPreferences("coco_sdk.xml", 0).getString("uid", null));
        // A second register on an app that already has a uid must send nothing; the count at the
        // end expects exactly one register request.
        YyManager.getYy(app).register();

        ActivityController<GameMainActivity> main = Robolectric.buildActivity(GameMainActivity.class).setup();
        start.pause().stop();
        // By the time the main activity is up, Umeng must be initialized with key demo_umeng_key
        // and channel mi.
        assertEquals("demo_umeng_key", UMConfigure.sAppkey);
        assertEquals("mi", UMConfigure.sChannel);
        assertTrue(UMConfigure.getInitStatus());
        await(server, "runTimes");
        // filterAction is a static field of HttpYy, read by reflection. It is filled from the
        // runTimes answer on another thread, so this polls for up to 5 s for [13].
        Field field = HttpYy.class.getDeclaredField("filterAction");
        field.setAccessible(true);
        List<?> filter = (List<?>) field.get(null);
        for (int i = 0; i < 50 && !filter.equals(Collections.singletonList(13)); i++) {
            Thread.sleep(100);
        }
        assertEquals(Collections.singletonList(13), filter);

        // Moves the main looper's clock forward 6 s. Through the instrumented clock, these are the
        // seconds counted between the main activity's start and stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        main.pause().stop();
        // Online seconds are stored per day under the key DateUtil.getYYMMdd(), so 6 s of looper
        // time gives 6 under today's key.
        assertEquals(6, app.getSharedPreferences("coco_onlineTimes.xml", 0).getLong(DateUtil.getYYMMdd(), 0));
        assertTrue(await(server, "online").contains("\"onlineTimes\":6"));
        String all = String.join("\n", server.requests);
        // split(...).length - 1 counts occurrences: "x\nregister {...}" splits into 2 parts,
        // giving 1. There must be exactly one register request despite the second register() call.
        assertEquals(1, all.split("register").length - 1);
        assertEquals(1, all.split("runTimes").length - 1);
        main.destroy();
        server.stop();
    }

    /**
     * Checks the recorded "action body" lines every 100 ms for 50 rounds (about 5 s) and returns
     * the first one that starts with prefix. A prefix that includes the start of the body picks
     * one particular request. The loop runs over a toArray copy while the HTTP thread keeps adding
     * to the synchronized list.
     */
    static String await(YyServer server, String prefix) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            for (String r : server.requests.toArray(new String[0])) {
                if (r.startsWith(prefix)) {
                    return r;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + prefix + " in " + server.requests);
    }
}
