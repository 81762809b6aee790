/*
 * Maps sign numbers and sign codes through two parallel arrays, so an index in CODES must stay
 * aligned with the same index in NAMES.
 */
package com.cynelix.tglove.utils;

/**
 * Sign numbers 1..12 to the forecast service's sign codes, and codes to Chinese names.
 */
public class StarUtils {

    private static final String[] CODES = {"baiyang", "jinniu", "shuangzi", "juxie", "shizi", "chunv",
            "tiancheng", "tianxie", "sheshou", "mojie", "shuiping", "shuangyu"};
    private static final String[] NAMES = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};

    public static String getStarCode(int number) {
        // Number 1 maps to index 0; values outside 1..12 throw ArrayIndexOutOfBoundsException.
        return CODES[number - 1];
    }

    public static String getStarName(String code) {
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i].equals(code)) {
                return NAMES[i];
            }
        }
        // An unknown or null code yields an empty string, never null.
        return "";
    }
}
