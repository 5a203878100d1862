/*
 * Keeps login state and WeChat account data in one private SharedPreferences file, kds_prefs,
 * looked up from the application context on every call. Generic getters and putters take raw keys,
 * the typed accessors wrap the fixed keys declared here, and resetLoginInfo removes all login keys
 * in one edit. Every write uses apply, so the next read sees the value at once while the file is
 * written in the background.
 */
package com.dorrodor.kds.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrodor.kds.base.App;

/*
 * 描述：本地配置（一个SharedPreferences文件）
 */

public class PrefsUtils {

    /**
     * These key names must match the ones resetLoginInfo removes; a key added here but left out
     * there survives logout.
     */
    private static final String KEY_SESSION_KEY = "session_key";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_HEAD_IMG_URL = "head_img_url";
    private static final String KEY_UNIONID = "unionid";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_OPENID = "openid";

    /**
     * Every method reaches the file through here, so changing the name kds_prefs would leave
     * earlier values behind in the old file.
     */
    private static SharedPreferences prefs() {
        return App.getAppContext().getSharedPreferences("kds_prefs", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    /**
     * A missing key reads as the empty string rather than null, so a cleared session key compares
     * equal to "".
     */
    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * The literal is_logined here must match the one resetLoginInfo removes; once it is removed,
     * this returns false.
     */
    public static boolean isLogined() {
        return getBoolean("is_logined", false);
    }

    /** 登录方式 0:微信 1:手机号；未记录时按手机号（显示默认头像） */
    public static int getLoginType() {
        return prefs().getInt("login_type", 1);
    }

    /** 清除登录状态与微信信息，保留登录页用的 cache_phone/cache_passw/remember_pw */
    public static void resetLoginInfo() {
        prefs().edit().remove("is_logined").remove("login_type").remove(KEY_SESSION_KEY)
                .remove(KEY_NICKNAME).remove(KEY_HEAD_IMG_URL).remove(KEY_UNIONID)
                .remove(KEY_ACCESS_TOKEN).remove(KEY_REFRESH_TOKEN).remove(KEY_OPENID).apply();
    }

    public static String getSessionKey() {
        return getString(KEY_SESSION_KEY);
    }

    public static void setSessionKey(String sessionKey) {
        putString(KEY_SESSION_KEY, sessionKey);
    }

    public static String getNickname() {
        return getString(KEY_NICKNAME);
    }

    public static void setNickname(String nickname) {
        putString(KEY_NICKNAME, nickname);
    }

    public static String getHeadImgUrl() {
        return getString(KEY_HEAD_IMG_URL);
    }

    public static void setHeadImgUrl(String headImgUrl) {
        putString(KEY_HEAD_IMG_URL, headImgUrl);
    }

    public static String getUnionid() {
        return getString(KEY_UNIONID);
    }

    public static void setUnionid(String unionid) {
        putString(KEY_UNIONID, unionid);
    }

    public static String getAccessToken() {
        return getString(KEY_ACCESS_TOKEN);
    }

    public static void setAccessToken(String accessToken) {
        putString(KEY_ACCESS_TOKEN, accessToken);
    }

    public static String getRefreshToken() {
        return getString(KEY_REFRESH_TOKEN);
    }

    public static void setRefreshToken(String refreshToken) {
        putString(KEY_REFRESH_TOKEN, refreshToken);
    }

    public static String getOpenid() {
        return getString(KEY_OPENID);
    }

    public static void setOpenid(String openid) {
        putString(KEY_OPENID, openid);
    }
}
