// Stand-in for Umeng push (com.umeng.umsdk:push): a delivered message; only the custom payload is used.
package com.umeng.message.entity;

public class UMessage {
    public String custom;
}
