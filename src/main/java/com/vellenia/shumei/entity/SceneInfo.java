/*
 * Room maps this entity's private fields to table columns through the matching getters and
 * setters, which it also uses to fill each object it reads back.
 */
package com.vellenia.shumei.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A saved scene, stored in table SceneInfo: its control page type and up to three values.
 */
@Entity
public class SceneInfo {
    /**
     * An id left at 0 tells Room to assign a new one on insert, so build new scenes without
     * setting it.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private int type;
    private String sceneName;
    /**
     * These three are stored as nullable text columns and are read together with type.
     */
    private String data1;
    private String data2;
    private String data3;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getData1() {
        return data1;
    }

    public void setData1(String data1) {
        this.data1 = data1;
    }

    public String getData2() {
        return data2;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public String getData3() {
        return data3;
    }

    public void setData3(String data3) {
        this.data3 = data3;
    }
}
