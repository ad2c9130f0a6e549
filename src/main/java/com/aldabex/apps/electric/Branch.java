/*
 * Holds a single name string behind a no-argument constructor, a one-argument constructor and a
 * getter and setter.
 */
package com.aldabex.apps.electric;

public class Branch {

    String name;

    public Branch(){

    }

    public Branch(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
