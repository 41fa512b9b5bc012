/*
 * A plain holder for one more-apps entry, filled through setters and kept in moreappsmainAdapter's
 * list. Each field stays null until its setter is called.
 */
package com.alroto.adventurerobot.Models;

/**
 * One app of the more-apps list: its package id, name, icon URL and category.
 */
public class Data {

    /**
     * The package id.
     */
    private String id;
    private String name;
    private String icon;
    private String category;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
