/** Stand-in for the Mi ad SDK's MIMOAdSdkConfig: debug and staging switches, made with its Builder. */
package com.xiaomi.ad.mediation.mimonew;

public class MIMOAdSdkConfig {
    private final boolean debug;
    private final boolean staging;

    private MIMOAdSdkConfig(Builder builder) {
        this.debug = builder.debug;
        this.staging = builder.staging;
    }

    public static class Builder {
        private boolean debug;
        private boolean staging;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setStaging(boolean staging) {
            this.staging = staging;
            return this;
        }

        public MIMOAdSdkConfig build() {
            return new MIMOAdSdkConfig(this);
        }
    }
}
