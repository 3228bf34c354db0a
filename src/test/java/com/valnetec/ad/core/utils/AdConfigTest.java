/*
 * Checks AdConfig's typed reads on a plain map and on a builder's config, including which inputs
 * fall back to the default. The builder half needs the builder with bid 100 to be registered and
 * configured with these values before the test runs.
 */
package com.valnetec.ad.core.utils;

import static org.junit.Assert.*;

import com.valnetec.ad.core.AdCoCoBuilder;
import com.valnetec.ad.core.AdCoCoManager;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {
    @Test
    public void typedReadsFallBackToDefault() {
        Map<String, String> m = new HashMap<>();
        m.put("n", "5");
        m.put("e", "");
        m.put("x", "abc");
        m.put("b", "yes");
        assertEquals(5, (int) AdConfig.intValue(m, "n", 1));
        // An empty string counts as absent for typed reads and gives the default.
        assertEquals(1, (int) AdConfig.intValue(m, "e", 1));
        // A value that does not parse as a number also gives the default.
        assertEquals(1, (int) AdConfig.intValue(m, "x", 1));
        // A null map gives the default instead of throwing.
        assertEquals(1, (int) AdConfig.intValue((Map<String, String>) null, "n", 1));
        assertEquals(5L, (long) AdConfig.longValue(m, "n", 7));
        assertEquals(7L, (long) AdConfig.longValue(m, "x", 7));
        // A present value other than "true" reads as false; the default applies only when the
        // value is empty.
        assertFalse(AdConfig.booleanValue(m, "b", true));
        assertTrue(AdConfig.booleanValue(m, "e", true));
        // Unlike the typed reads, value() returns a present empty string as it is.
        assertEquals("", AdConfig.value(m, "e", "d"));
        assertEquals("d", AdConfig.value(m, "z", "d"));
        // Fetched from the registered builders, so its values come from defaultSet() overlaid by
        // coco_config.json.
        AdCoCoBuilder b = AdCoCoManager.getAdCoCoBuilder("100");
        assertFalse(AdConfig.booleanValue(b, "missing", false));
        assertTrue(AdConfig.booleanValue(b, "splash_ad_switch", false));
        assertEquals(3000, (int) AdConfig.intValue(b, "timeout", 1));
        assertEquals(30000L, (long) AdConfig.longValue(b, "hot_run_splash_delay_time", 1));
        assertEquals("demo_splash", AdConfig.value(b, "ad_pos_id", "d"));
        // A null builder gives the default, as a null map does.
        assertTrue(AdConfig.booleanValue((AdCoCoBuilder) null, "splash_ad_switch", true));
        assertEquals("d", AdConfig.value((AdCoCoBuilder) null, "ad_pos_id", "d"));
    }
}
