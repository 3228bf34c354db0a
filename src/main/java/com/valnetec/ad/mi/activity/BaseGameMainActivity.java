/*
 * Base activity for the game's main screen. On creation it goes full-screen with the navigation
 * bar hidden and, on API 28 and later, draws into the display cutout. Back fires an exit ad event
 * and opens the platform's exit flow, finishing only on code 10001. Volume keys are consumed and
 * counted, and five quick presses of each key open the ad debug tool. An ad event also fires on
 * each restart.
 */
package com.valnetec.ad.mi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.valnetec.ad.core.AdEventManager;
import com.valnetec.ad.core.utils.AdDebugTool;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;

public abstract class BaseGameMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flags are set before super.onCreate, so the window starts in sticky immersive mode
        // with its layout behind the hidden bars.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //隐藏虚拟按键(导航栏)
                        | View.SYSTEM_UI_FLAG_FULLSCREEN //隐藏状态栏
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        if (android.os.Build.VERSION.SDK_INT >= 28) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        super.onCreate(savedInstanceState);
    }

    protected void openDebugMode() {
        AdDebugTool.showOrHideTool(this);
    }

    /**
     * Each press counts only if it comes within 1000 ms of the previous press of the same key.
     */
    private int volumeDownCount = 0;
    /**
     * A press more than 1000 ms after the last one resets the count to 0 rather than 1. The time
     * fields hold each key's last press in epoch milliseconds and start at 0, so the first press
     * always resets.
     */
    private int volumeUpCount = 0;
    private long volumeDownTime;
    private long volumeUpTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in every case here and never reaches super.onKeyDown.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            AdEventManager.handlerAd("onAppExit");
            MiCommplatform.getInstance().miAppExit(this, new OnExitListner() {
                @Override
                public void onExit(int code) {
                    // Only exit code 10001 finishes the activity; any other code keeps the game
                    // running.
                    if (code == 10001) {
                        finish();
                    }
                }
            });
            return true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                // Example: presses at 0, 400, 800, 1200, 1600 and 2000 ms give counts 0, 1, 2, 3,
                // 4 and 5, so six quick presses are needed to reach 5.
                if (System.currentTimeMillis() - volumeDownTime < 1000) {
                    volumeDownCount++;
                } else {
                    volumeDownCount = 0;
                }
                volumeDownTime = System.currentTimeMillis();
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                if (System.currentTimeMillis() - volumeUpTime < 1000) {
                    volumeUpCount++;
                } else {
                    volumeUpCount = 0;
                }
                volumeUpTime = System.currentTimeMillis();
            }
        }
        // Both counters must reach 5, interleaved in any order, as long as each key's own presses
        // stay under 1000 ms apart. Both then reset, so one combo toggles the tool once.
        if (volumeUpCount >= 5 && volumeDownCount >= 5) {
            volumeUpCount = 0;
            volumeDownCount = 0;
            //open debug model
            openDebugMode();
        }

        // Volume keys are consumed before super.onKeyDown, so they do not change the system volume
        // from this activity.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // This fires after super.onRestart each time the activity comes back from being stopped.
        AdEventManager.handlerAd("onAppRestart");
    }
}
