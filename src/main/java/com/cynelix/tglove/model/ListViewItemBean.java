/*
 * One home row. VerbalTrickAdapter reads only the field matching its ViewType, so the other fields
 * may stay null.
 */
package com.cynelix.tglove.model;

import java.util.List;

/** 首页的一行，ViewType决定布局 */
public class ListViewItemBean {
    public int ViewType;
    public List<BannerPinkBean> bannerList;
    public HomeTitleItemBean titleItemBean;
    public FMItemBean fmItemBean;
    public List<FMItemBean> fmItemBeans;
    public QuestionTimeBean questionTimeBean;
    public HomePageModel.CategoryBean verbalTrickCategorys;
}
