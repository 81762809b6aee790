/*
 * One category entry; every field, lookNumber included, is held as a string.
 */
package com.cynelix.tglove.model;

public class ClassifyTypeBean {
    public String id;
    public String value;
    public String picUrl;
    public String lookNumber;
}
