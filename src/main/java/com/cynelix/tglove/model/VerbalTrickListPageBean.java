/*
 * A page with a title, an integer look count and content entries, each holding text and an integer
 * sex value.
 */
package com.cynelix.tglove.model;

import java.util.List;

public class VerbalTrickListPageBean {
    public String title;
    public int look;
    public List<VerbalTrickContent> contents;

    public static class VerbalTrickContent {
        public String content;
        public int sex;
    }
}
