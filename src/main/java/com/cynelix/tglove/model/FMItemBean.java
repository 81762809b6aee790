/*
 * One FM entry; VerbalTrickAdapter shows title and picture and tags the row with voiceUrl.
 */
package com.cynelix.tglove.model;

public class FMItemBean {
    public int id;
    public String title;
    public String picture;
    public String voiceUrl;
}
