/** Stand-in for the Mi ad SDK's feed ad image: just its url. */
package com.xiaomi.ad.mediation.feedad;

public class MMAdImage {
    private final String url;

    MMAdImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
