package com.vellenia.shumei.entity;

/**
 * One gel colour card: its number, name and colour, and whether it is chosen on screen.
 */
public class ColourAtlaInfo {
    private String number;
    private String name;
    private int color;
    private boolean select;

    public ColourAtlaInfo(String number, String name, int color) {
        this.number = number;
        this.name = name;
        this.color = color;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public int getColor() {
        return color;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
