/*
 * Holds a name and an id as package-visible strings with plain getters and setters; the empty
 * constructor leaves both null.
 */
package com.aldabex.apps.electric;

public class User {

    String name,id;

    public User(){

    }

    public User(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
