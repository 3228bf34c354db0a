/** Stand-in for the Mi game-center SDK's OnExitListner: the answer of the exit dialog. */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
