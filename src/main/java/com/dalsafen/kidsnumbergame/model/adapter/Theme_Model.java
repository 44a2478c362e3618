/*
 * Holds one theme choice: a drawable resource id shown as its tile image, and the name that is
 * both displayed and stored in Session when chosen.
 */
package com.dalsafen.kidsnumbergame.model.adapter;

public class Theme_Model {

    private int image;
    private String theme_name;

    public Theme_Model(int image, String theme_name) {
        this.image = image;
        this.theme_name = theme_name;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }



    public String getTheme_name() {
        return theme_name;
    }

    public void setTheme_name(String theme_name) {
        this.theme_name = theme_name;
    }

}
