/*
 * Static helpers that read facts about the installed package from the PackageManager and
 * ApplicationInfo: debuggable flag, label and signing certificate digest. The no-argument
 * isApkInDebug reads through AdCoCoManager's context.
 */
package com.valnetec.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.valnetec.ad.core.AdCoCoManager;

import java.security.MessageDigest;

public class ApkUtils {

    /**
     * False until AdCoCoManager has a context.
     */
    public static boolean isApkInDebug() {
        return AdCoCoManager.context != null && isApkInDebug(AdCoCoManager.context);
    }

    public static boolean isApkInDebug(Context context) {
        // FLAG_DEBUGGABLE mirrors the manifest's debuggable attribute of the installed build.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * MD5 hex of the first signing certificate, or null when the package has none.
     */
    public static String getSignMd5Str(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            // Null here and on any exception, so callers must handle null rather than an empty
            // string.
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            // Only the first certificate is digested, even when the package has several.
            byte[] md5 = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : md5) {
                // An MD5 digest is always 16 bytes, so the loop appends one byteToHex piece for
                // each of the 16.
                sb.append(MD5Tool.byteToHex(b));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
