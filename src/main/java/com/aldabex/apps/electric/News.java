/*
 * Holds one news item as the four string fields phototitle, title, publishdate and onepar.
 * NewsFragment fills it from the database and shows its title, image and date.
 */
package com.aldabex.apps.electric;

public class News {

    String phototitle,title,publishdate,onepar;

    /**
     * Firebase's getValue(Class) needs a no-argument constructor to create an instance before it
     * fills the fields through the setters.
     */
    public News(){

    }

    public News(String phototitle, String title, String publishdate, String onepar) {
        this.phototitle = phototitle;
        this.title = title;
        this.publishdate = publishdate;
        this.onepar = onepar;
    }

    public String getPhototitle() {
        return phototitle;
    }

    public void setPhototitle(String phototitle) {
        this.phototitle = phototitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublishdate() {
        return publishdate;
    }

    public void setPublishdate(String publishdate) {
        this.publishdate = publishdate;
    }

    public String getOnepar() {
        return onepar;
    }

    public void setOnepar(String onepar) {
        this.onepar = onepar;
    }
}
