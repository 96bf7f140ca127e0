/*
 * Holds the status codes the network layer compares against, turns string maps into RequestBody
 * maps, and looks up a MIME type from a file name.
 */
package com.sellalio.owner.moudle.network.utils;

import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HttpUtils {
    /**
     * The status_code a successful reply body carries. TokenInterceptor accepts a token refresh
     * only when this matches.
     */
    public static final int successCode = 100000;
    /**
     * Matched against a body's status_code, and then substituted as the response's HTTP code, so
     * callers check the code rather than the body.
     */
    public static final int otherLogin = 4030003;
    /**
     * Not a standard HTTP status. TokenInterceptor sets it as the response code when a token
     * refresh fails.
     */
    public static final int tokenblacklisted = 1500;

    /**
     * Each value becomes a body holding the same text, with null values sent as "". A null input
     * map throws NullPointerException.
     */
    public static Map<String, RequestBody> generateForm(Map<String, String> input) {
        Map<String, RequestBody> requestMap = new HashMap<>();
        for (String key : input.keySet()) {
            requestMap.put(key, RequestBody.create(MediaType.parse("application/form-data"), input.get(key) == null ? "" : input.get(key)));
        }
        return requestMap;
    }

    /**
     * Same as generateForm but tags each body image/jpg. The body content is the string value
     * itself, not file bytes.
     */
    public static Map<String, RequestBody> generateImage(Map<String, String> input) {
        Map<String, RequestBody> requestMap = new HashMap<>();
        for (String key : input.keySet()) {
            requestMap.put(key, RequestBody.create(MediaType.parse("image/jpg"), input.get(key) == null ? "" : input.get(key)));
        }
        return requestMap;
    }

    /**
     * Looks up the file extension in the JDK's file-name map. Extensions it does not know fall
     * back to application/octet-stream.
     */
    public static String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }
}
