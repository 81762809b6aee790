/*
 * Shared constants. They hold the server base URL, read from a JVM system property with a built-in
 * fallback, the article URL derived from it, and the keys under which user data and display flags
 * are stored.
 */
package com.cynelix.tglove.cst;

/** Stored keys and server settings. */
public class CST_APPINFO {
    // The setting tglove.standin points the app at the stand-in server on this machine.
    public static final String BASE_URL = System.getProperty("tglove.standin", "http://127.0.0.1:18080/");
    /**
     * Computed once, when the class loads, from whatever BASE_URL resolved to; the fallback ends
     * in a slash, so the result is that base followed by article/.
     */
    public static final String ARTICLE_URL = BASE_URL + "article/";
    public static final String BANNELVERSIONNUM = "1";
    public static final int PAGE_SIZE = 2;

    /**
     * Keys for SPUtils. LoginFragment writes the values under TOKEN through PAY_SUCCESS_MSG after
     * a successful login.
     */
    public static final String TOKEN = "token";
    public static final String USER_NAME = "user_name";
    public static final String USER_HEAD_IMG = "user_head_img";
    public static final String ISVIP = "is_vip";
    public static final String WECHAT = "wechat";
    public static final String PAY_SUCCESS_MSG = "pay_success_msg";
    public static final String HOMEDATA = "home_data";
    public static final String IS_GUIDE_FIRST = "is_guide_first";
    public static final String IS_SHOW_PERMISSION = "is_show_permission";
    public static final String IS_SHOW_GET_WRITE_PERMISSION = "is_show_get_write_permission";
}
