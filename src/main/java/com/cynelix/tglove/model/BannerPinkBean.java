/*
 * One home banner; VerbalTrickAdapter shows picture as its image and passes the bean on tap.
 */
package com.cynelix.tglove.model;

/** 首页banner，type：0=图文内容,1=视频,2=课程 */
public class BannerPinkBean {
    public int type;
    public String value;
    public String picture;
}
