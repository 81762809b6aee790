/*
 * Plain holder pairing a text content string with an image URL string.
 */
package com.cynelix.tglove.model;

public class AvatarPicBean {
    public String content;
    public String imgUrl;
}
