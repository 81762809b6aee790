/*
 * Response envelope holding code, message and a list of types, each a value string paired with a
 * picture URL string.
 */
package com.cynelix.tglove.fragment.circleView.model;

import java.util.List;

public class EmojiCircleTypeModel {
    public int code;
    public String message;
    public List<CircleType> data;

    public static class CircleType {
        public String value;
        public String picUrl;
    }
}
