/*
 * Holds the text that type 8 home rows display and set as a tag.
 */
package com.cynelix.tglove.model;

public class HomeTitleItemBean {
    public String titleName;
}
