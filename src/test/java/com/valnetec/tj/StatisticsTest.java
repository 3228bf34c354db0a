/*
 * Tests the statistics path with no activity. Before each test a fresh YyServer starts on a free
 * port, app_yy_url points at it and initYy runs; after each test the server stops. One test covers
 * which action codes reach the server and Umeng. Another covers the crashLog post and the process
 * kill, which must happen even when the server is down. The last covers HTTP failures reaching the
 * listener's fail.
 */
package com.valnetec.tj;

import static org.junit.Assert.*;

import android.os.Build;
import android.os.Process;

import com.valnetec.ad.core.AdCoCoManager;
import com.valnetec.ad.core.context.AdAppContextInterface;
import com.valnetec.ad.core.http.DefaultHttpListener;
import com.valnetec.ad.core.http.SDKHttp;
import com.valnetec.tj.server.YyServer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

// No activity starts here, so HttpYy keeps its default filterAction whatever ran before.
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    private YyServer server;

    @Before
    public void startServer() throws Exception {
        server = new YyServer(0, "13");
        AdAppContextInterface.appConfig.put("app_yy_url", "http://127.0.0.1:" + server.getPort() + "/yy/");
        // After this call CrashHandler is the default uncaught-exception handler, as the crash
        // test asserts.
        AdCoCoManager.getAdCoCoFactory().initYy();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void addActionSendsOnlyUnfilteredCodesAndPassesThemToUmeng() throws Exception {
        Yy yy = YyManager.getYy(RuntimeEnvironment.getApplication());
        // Of these two codes, only the show code may go out: actionType 33 is awaited on the
        // server and 31 must be absent. Umeng gets INSERT_AD,SHOW and never INSERT_AD,LOAD.
        yy.addAction(Yy.INSERT_LOADED);
        yy.addAction(Yy.INSERT_SHOW);
        // The prefix includes the start of the body, so only an action with appId coco_demo and
        // actionType 33 matches.
        StatisticsLifecycleTest.await(server, "action {\"appId\":\"coco_demo\",\"data\":{\"actionType\":33}");
        assertFalse(String.join("\n", server.requests).contains("\"actionType\":31"));
        StringBuilder sb = new StringBuilder();
        // Umeng events are checked through the log lines that ShadowLog captured under
        // HttpYy.LOG_SDK_NAME.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(HttpYy.LOG_SDK_NAME)) {
            sb.append(item.msg).append('\n');
        }
        assertTrue(sb.toString(), sb.toString().contains("umeng addEvent:INSERT_AD,SHOW"));
        assertFalse(sb.toString().contains("INSERT_AD,LOAD"));
    }

    @Test
    public void uncaughtExceptionIsReportedAndKillsTheProcessEvenIfTheReportFails() throws Exception {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        crash();
        String log = StatisticsLifecycleTest.await(server, "crashLog");
        // errorMsg is the thread name joined to the message: thread "worker" with message "boom"
        // gives "worker-boom".
        assertTrue(log, log.contains("\"errorMsg\":\"worker-boom\"") && log.contains("\"model\":\"" + Build.MODEL + "\""));
        awaitKilled();
        // Clears the kill record, so the second awaitKilled can only pass on a new kill.
        ShadowProcess.clearKilledProcesses();
        // With the server stopped the crash report cannot be delivered, yet the process must still
        // be killed.
        server.stop();
        crash();
        awaitKilled();
    }

    @Test
    public void failedRequestReachesTheListenerFail() throws Exception {
        BlockingQueue<String> fails = new LinkedBlockingQueue<>();
        DefaultHttpListener listener = new DefaultHttpListener() {
            @Override
            public void success(String body) {
                fails.add("success");
            }

            @Override
            public void fail(int errorType, String errorMsg) {
                fails.add(errorType + " " + errorMsg);
            }
        };
        server.stop();
        SDKHttp.postAsync("action", new JSONObject(), listener);
        // A stopped server refuses the connection. fail gets errorType -1 and a message that
        // begins with the exception class, java.net.ConnectException.
        assertTrue(fails.poll(5, TimeUnit.SECONDS).startsWith("-1 java.net.ConnectException"));
        AdAppContextInterface.appConfig.remove("app_yy_url");
        SDKHttp.postAsync("action", new JSONObject(), listener);
        assertEquals("-1 app_yy_url undefined", fails.poll(5, TimeUnit.SECONDS));
    }

    private static void crash() throws InterruptedException {
        // Java calls the default handler on the dying thread, so join returns only after
        // CrashHandler has run. The report and the kill are still awaited by polling.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom");
        }, "worker");
        worker.start();
        worker.join();
    }

    private static void awaitKilled() throws InterruptedException {
        // Checks ShadowProcess up to 50 times, 100 ms apart, for a kill of this process's pid,
        // then asserts that the kill happened.
        for (int i = 0; i < 50 && !ShadowProcess.wasKilled(Process.myPid()); i++) {
            Thread.sleep(100);
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
