/*
 * Common reply envelope made of a status code and a message.
 */
package com.cynelix.tglove.model;

public class BaseModel {
    public int code;
    public String message;
}
