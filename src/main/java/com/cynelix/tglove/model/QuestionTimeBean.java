/*
 * Both reply envelope and list entry; home type 5 rows display its title.
 */
package com.cynelix.tglove.model;

import java.util.List;

public class QuestionTimeBean {
    public int code;
    public String message;
    public List<QuestionTimeBean> data;
    public int id;
    public String title;
}
