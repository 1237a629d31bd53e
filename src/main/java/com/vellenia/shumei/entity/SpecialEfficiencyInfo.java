package com.vellenia.shumei.entity;

/**
 * One light effect: its id, shown name and icon, and whether it is chosen on screen.
 */
public class SpecialEfficiencyInfo {
    private int id;
    private String name;
    private int draw_id;
    private boolean select;

    public SpecialEfficiencyInfo(int id, String name, int draw_id) {
        this.id = id;
        this.name = name;
        this.draw_id = draw_id;
    }

    public String getName() {
        return name;
    }

    public int getDraw_id() {
        return draw_id;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
