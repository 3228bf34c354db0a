/** Stand-in for the Mi ad SDK's IMediationConfigInitListener: the result of the SDK init. */
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int code);
}
