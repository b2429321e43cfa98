package com.vallemex.cardmaker.activity;

/**
 * Plain holder for one card's image name, title, description and position.
 */
public class CardItem {
    private String imageName;
    private String title;
    private String description;
    private int position;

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
}
