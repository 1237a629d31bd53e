/*
 * The same instance keeps both lists and a type switch. Any nonzero type selects the RGB list. The
 * adders append, so calling them twice keeps duplicates. The getters return the live internal
 * list, and a position outside it throws IndexOutOfBoundsException.
 */
package com.vellenia.shumei.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The effect lists: type 0 for the colour-temperature effects, otherwise the RGB ones.
 */
public class SpecialEfficiencyManager {
    private final List<SpecialEfficiencyInfo> tempList = new ArrayList<>();
    private final List<SpecialEfficiencyInfo> rgbList = new ArrayList<>();
    private int type;

    public void addTempSpecialEfficiency(List<SpecialEfficiencyInfo> list) {
        tempList.addAll(list);
    }

    public void addRgbSpecialEfficiency(List<SpecialEfficiencyInfo> list) {
        rgbList.addAll(list);
    }

    public List<SpecialEfficiencyInfo> getSpecialEfficiencyList() {
        return type == 0 ? tempList : rgbList;
    }

    public SpecialEfficiencyInfo getSpecialEfficiency(int position) {
        return getSpecialEfficiencyList().get(position);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
