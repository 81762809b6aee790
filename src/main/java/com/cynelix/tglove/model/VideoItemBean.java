/*
 * Plain holder of a video link and its showVip flag.
 */
package com.cynelix.tglove.model;

public class VideoItemBean {
    public String videoLink;
    public boolean showVip;
}
