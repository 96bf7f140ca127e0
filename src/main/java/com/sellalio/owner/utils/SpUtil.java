/*
 * Stores and reads the login values as strings under fixed keys in one private preferences file.
 * Every getter except getToken returns an empty string for a missing key, while getToken returns
 * null, so callers can tell a never-saved token apart. Writes use apply, so a value read back in
 * the same process is seen at once while the disk write finishes in the background.
 */
package com.sellalio.owner.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved login state, kept in one SharedPreferences file.
 */
public class SpUtil {
    private static final String FILE_NAME = "owner_sp";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_TOKEN_TYPE = "token_type";
    private static final String KEY_HOUSE_CODE = "house_code";
    private static final String KEY_HOUSE_NAME = "house_name";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_PORT = "port";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    private static String get(Context context, String key) {
        // Missing keys read as an empty string, never null.
        return sp(context).getString(key, "");
    }

    public static void putToken(Context context, String token) {
        put(context, KEY_TOKEN, token);
    }

    /**
     * Returns null when no token has been saved.
     */
    public static String getToken(Context context) {
        return sp(context).getString(KEY_TOKEN, null);
    }

    public static void putTokenType(Context context, String tokenType) {
        put(context, KEY_TOKEN_TYPE, tokenType);
    }

    public static String getTokenType(Context context) {
        return get(context, KEY_TOKEN_TYPE);
    }

    /**
     * The Authorization header value: token type, a space, then the token.
     */
    public static String getCompleteToken(Context context) {
        // Built from both stored parts, e.g. "Bearer" and "t1" give "Bearer t1"; with neither
        // saved the result is a single space.
        return getTokenType(context) + " " + get(context, KEY_TOKEN);
    }

    public static void putHouseCode(Context context, String houseCode) {
        put(context, KEY_HOUSE_CODE, houseCode);
    }

    public static String getHouseCode(Context context) {
        return get(context, KEY_HOUSE_CODE);
    }

    public static void putHouseName(Context context, String houseName) {
        put(context, KEY_HOUSE_NAME, houseName);
    }

    public static String getHouseName(Context context) {
        return get(context, KEY_HOUSE_NAME);
    }

    public static void putPhone(Context context, String phone) {
        put(context, KEY_PHONE, phone);
    }

    public static String getPhone(Context context) {
        return get(context, KEY_PHONE);
    }

    public static void putPort(Context context, String port) {
        put(context, KEY_PORT, port);
    }

    public static String getPort(Context context) {
        return get(context, KEY_PORT);
    }
}
