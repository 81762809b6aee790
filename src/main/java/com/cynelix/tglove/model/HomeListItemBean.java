/*
 * Plain holder of a video link string and one boolean flag.
 */
package com.cynelix.tglove.model;

public class HomeListItemBean {
    public String videoLink;
    public boolean showVip;
}
