/*
 * Holds three strings, desc, name and time, set through the three-argument constructor or through
 * the empty constructor and setters. Chats extends it unchanged, so a chat message has exactly
 * these fields.
 */
package com.aldabex.apps.electric;

public class Comments {

    String desc,name,time;

    public Comments(){

    }

    public Comments(String desc, String name, String time) {
        this.desc = desc;
        this.name = name;
        this.time = time;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
