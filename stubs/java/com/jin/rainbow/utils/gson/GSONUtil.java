// Stand-in for the RainBow library's GSONUtil (not served by any registry): Gson parse, null when the text doesn't parse
package com.jin.rainbow.utils.gson;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GSONUtil<T> {

    public T JsonStrToObject(String json, Class<T> clazz) {
        try {
            return new Gson().fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
