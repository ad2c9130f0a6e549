/*
 * Holds a name, logo and role as package-visible strings, read and changed through plain getters
 * and setters; the empty constructor leaves all three null, and MinisterClass reuses these fields
 * unchanged.
 */
package com.aldabex.apps.electric;

public class Place {

    String name,logo,role;

    public Place(){

    }

    public Place(String name, String logo, String role) {
        this.name = name;
        this.logo = logo;
        this.role = role;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
