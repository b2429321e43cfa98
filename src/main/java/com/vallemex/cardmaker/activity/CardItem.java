/*
 * Mutable data bean whose fields start at Java defaults (null or 0) and are filled through setters
 * that store each value as given, with no checks. Of the eight fields, only image name, title and
 * url can be read back, through getImageName, getTitle and getUrl; the rest are written but not
 * exposed by this class.
 */
package com.vallemex.cardmaker.activity;

/**
 * Plain holder for one card's image name, title, description and position, and for a fetched
 * card's id, image urls and category.
 */
public class CardItem {
    private String imageName;
    private String title;
    private String description;
    private int position;
    private int id;
    private String url;
    private String smallUrl;
    private String category;

    public String getImageName() {return imageName; }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
