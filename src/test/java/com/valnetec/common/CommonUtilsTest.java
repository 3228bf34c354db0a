/*
 * Checks the common helpers in isolation: AES round trip with a 16-character key, RSA private-key
 * operations cross-checked against JCE with the public key, uppercase MD5 hex, copying an asset
 * into the cache directory, and LiveData change notification.
 */
package com.valnetec.common;

import static org.junit.Assert.*;

import android.content.Context;
import android.util.Base64;
import com.valnetec.common.extend.LiveData;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.crypto.Cipher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {
    @Test
    public void aesRoundTrip() {
        String enc = AESUtils.encrypt("0123456789abcdef", "hello 世界");
        assertNotEquals("hello 世界", enc);
        assertEquals("hello 世界", AESUtils.decrypt("0123456789abcdef", enc));
        // Decrypting with the wrong key returns null instead of throwing.
        assertNull(AESUtils.decrypt("fedcba9876543210", enc));
    }

    @Test
    public void rsaBothWays() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(1024);
        KeyPair kp = g.generateKeyPair();
        // The private key is passed as Base64 (NO_WRAP) of its encoded PKCS#8 form.
        String pri = Base64.encodeToString(kp.getPrivate().getEncoded(), Base64.NO_WRAP);
        // PKCS#1 padding must match RsaUtil, or decrypting the other side's output fails.
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, kp.getPublic());
        String enc = RsaUtil.encryptByPrivateKey("abc", pri);
        assertEquals("abc", new String(c.doFinal(Base64.decode(enc, Base64.NO_WRAP)), "UTF-8"));
        c.init(Cipher.ENCRYPT_MODE, kp.getPublic());
        enc = Base64.encodeToString(c.doFinal("xyz".getBytes("UTF-8")), Base64.NO_WRAP);
        assertEquals("xyz", RsaUtil.decryptByPrivateKey(enc, pri));
    }

    @Test
    public void md5UpperHex() {
        // The MD5 of "abc" is a standard test vector, expected here in uppercase hex.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", MD5Tool.calcMD5("abc"));
    }

    @Test
    public void assetCopiedToCache() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File f = FileUtils.assetToCacheFiles(app, "coco_config.json");
        // The copy lands directly in the cache directory with content identical to the asset.
        assertEquals(FileUtils.getCacheDir(app), f.getParentFile());
        try (InputStream in = app.getAssets().open("coco_config.json")) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(f.toPath()));
        }
    }

    @Test
    public void liveDataNotifiesOnlyOnChange() {
        LiveData<String> d = new LiveData<>();
        List<String> log = new ArrayList<>();
        // The observer receives the old and the new value; setting null over null and an equal but
        // distinct "a" notify nothing, so changes are detected by equality and not by identity.
        d.observe((o, n) -> log.add(o + ">" + n));
        d.setValue(null);
        d.setValue("a");
        d.setValue(new String("a"));
        d.setValue("b");
        d.setValue(null);
        assertEquals(Arrays.asList("null>a", "a>b", "b>null"), log);
    }
}
