/*
 * Response envelope holding code, message and a list of entries, each with a user name, text
 * content and a list of picture strings.
 */
package com.cynelix.tglove.fragment.circleView.model;

import java.util.List;

public class EmojiCircleContentModel {
    public int code;
    public String message;
    public List<Circle> data;

    public static class Circle {
        public String userName;
        public String content;
        public List<String> picList;
    }
}
