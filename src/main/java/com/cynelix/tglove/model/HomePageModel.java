/*
 * Home reply envelope. Its data holds banners, recommended and excellence FM lists, version info
 * and a word-info block with the category list.
 */
package com.cynelix.tglove.model;

import java.util.List;

public class HomePageModel {
    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
        public List<BannerPinkBean> banners;
        public List<FMItemBean> recommendFms;
        public List<FMItemBean> excellenceFms;
        public VersionBean version;
        public WordInfoBean wordInfo;
    }

    public static class VersionBean {
        public String versionName;
        public String url;
        public String content;
    }

    public static class WordInfoBean {
        public List<CategoryBean> categorys;
    }

    /**
     * These entries are what VerbalTrickAdapter's type 3 rows display and pass on a tap as id,
     * name and headUrl.
     */
    public static class CategoryBean {
        public int id;
        public String name;
        public String headUrl;
    }
}
