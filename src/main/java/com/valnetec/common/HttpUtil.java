package com.valnetec.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

    /**
     * code is the HTTP response code, or -1 when no response came; error holds the reason for
     * anything but 200.
     */
    public static class HttpResult {
        public final int code;
        public final String body;
        public final String error;

        public HttpResult(int code, String body, String error) {
            this.code = code;
            this.body = body;
            this.error = error;
        }
    }

    /**
     * Blocking POST of a JSON body. An I/O error gives a result with code -1 instead of a throw.
     */
    public static HttpResult postJson(String url, String json) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // 10 s to connect and 10 s per read. A timeout is an IOException, so it gives code -1.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            OutputStream os = conn.getOutputStream();
            os.write(json.getBytes("UTF-8"));
            os.close();
            int code = conn.getResponseCode();
            // From 400 up the body is in the error stream; getInputStream would throw there.
            InputStream is = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            String body = is == null ? null : FileUtils.readString(is);
            // Any code but 200, such as 204 or 404, gets an error text of the code and message.
            return new HttpResult(code, body, code == 200 ? null : code + " " + conn.getResponseMessage());
        } catch (IOException e) {
            // A malformed URL is an IOException too, so it also gives -1.
            return new HttpResult(-1, null, e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
