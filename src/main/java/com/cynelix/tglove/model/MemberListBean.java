/*
 * Serves both as reply envelope and as list entry, because data is a list of MemberListBean
 * objects that carry the id, price and text fields.
 */
package com.cynelix.tglove.model;

import java.util.List;

public class MemberListBean {
    public int code;
    public String message;
    public List<MemberListBean> data;
    public String id;
    public double price;
    public String title;
    public String remark;
    public int indate;
    public int indateUnit;
}
