/*
 * Reply envelope whose data is a list of ClassifyTypeBean entries.
 */
package com.cynelix.tglove.model;

import java.util.List;

public class TabClassifyModel {
    public int code;
    public String message;
    public List<ClassifyTypeBean> data;
}
