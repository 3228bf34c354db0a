/** Stand-in for the Mi game-center SDK's OnInitProcessListener: the result of the platform init. */
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void finishInitProcess(List<String> list, int code);

    void onMiSplashEnd();
}
