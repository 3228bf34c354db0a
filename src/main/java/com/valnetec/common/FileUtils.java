/*
 * Copies a bundled asset into the app's cache directory and reads streams as UTF-8 text.
 * getCacheDir uses the external cache when external storage is mounted and the internal cache
 * otherwise, creating the directory if absent. assetToCacheFiles writes the asset there under the
 * same name, replacing any earlier copy. It returns the file, or null after an I/O error.
 */
package com.valnetec.common;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    public static File assetToCacheFiles(Context context,String fileName){
        InputStream is = null;
        OutputStream os = null;
        File target = null;
        try {
            is = context.getApplicationContext().getAssets().open(fileName);
            // A name containing a separator maps to a subdirectory that is not created here;
            // opening the output then throws an IOException and null is returned.
            target = new File(getCacheDir(context).getAbsolutePath() + File.separator +
                    fileName);
            if (target.exists()) {
                target.delete();
            }
            os = new FileOutputStream(target.getAbsolutePath());
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            // Null signals failure to the caller; bytes already written before the error are left
            // in the file.
            target = null;
        }finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        return target;
    }

    public static boolean hasExternalStorage() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static File getCacheDir(Context context) {
        File cacheDir;
        if (hasExternalStorage()) {
            cacheDir = context.getExternalCacheDir();
        } else {
            cacheDir = context.getCacheDir();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    /**
     * Reads to the end, closes the stream and decodes all bytes at once, so multi-byte UTF-8
     * characters split across 1024-byte reads still decode correctly.
     */
    public static String readString(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;
        while ((length = is.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
        is.close();
        return out.toString("UTF-8");
    }
}
