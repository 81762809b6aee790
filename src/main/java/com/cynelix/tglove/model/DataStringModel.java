/*
 * Reply envelope whose data payload is a single string.
 */
package com.cynelix.tglove.model;

public class DataStringModel {
    public int code;
    public String message;
    public String data;
}
