package com.alroto.adventurerobot.Models;

/**
 * One row of the add-on dialog: a name and its card colour as "#RRGGBB".
 */
public class dialogRow {

    private final String name;
    private final String color;

    public dialogRow(String name, String color) {
        this.name = name;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }
}
