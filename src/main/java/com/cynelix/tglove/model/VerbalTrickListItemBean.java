/*
 * One list row holding a ViewType, a keyword and a page bean.
 */
package com.cynelix.tglove.model;

public class VerbalTrickListItemBean {
    public int ViewType;
    public String keyWord;
    public VerbalTrickListPageBean verbalTrickListPageBean;
}
