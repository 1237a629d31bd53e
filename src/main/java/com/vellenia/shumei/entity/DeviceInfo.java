/*
 * Holds one light as a row of the DeviceInfo table together with the control values last sent to
 * it, and keeps each address's advertised type and subtype separately in SharedPreferences. Every
 * field without @Ignore is a column, so renaming a field changes the schema. The three @Ignore
 * fields live only in memory and are 0 or null on objects read back from the table. putType and
 * getType write and read the type pair as text, and setTypes copies such a pair onto the object.
 */
package com.vellenia.shumei.entity;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * A light the app knows, stored in table DeviceInfo, with the control state last sent to it.
 */
@Entity
public class DeviceInfo implements Serializable {
    /**
     * 0 on a new light, which lets the database assign the id on insert, so two unsaved lights do
     * not clash.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private boolean connect;
    private String name;
    private String reName;
    private int type;
    private int subType;
    private boolean status;
    private boolean isSelect;
    private boolean fanStatus;
    private String alias;
    private String address;
    private int brightness;
    private int colorTemp;
    private int gm;
    private int hue;
    private int saturation;
    private int fx1;
    private int fx2;
    private int speed;
    private int r;
    private int g;
    private int b;
    private int y;
    private int w;
    /**
     * Not stored: after a read, colorTempMax and colorTempMin are 0 and rgbyw is null until they
     * are set again.
     */
    @Ignore
    private int colorTempMax;
    @Ignore
    private int colorTempMin;
    @Ignore
    private int[] rgbyw;

    public DeviceInfo() {
    }

    @Ignore
    public DeviceInfo(String name, String address) {
        this.name = name;
        this.address = address;
    }

    /** Keeps the type and subtype a light advertised, by its address. */
    public static void putType(String address, int[] types, Context context) {
        // types must hold at least two values, and only the first two are kept: {7, 5} is stored
        // as the text "7,5" under the address. apply writes it in the background.
        typePreferences(context).edit().putString(address, types[0] + "," + types[1]).apply();
    }

    /** The type and subtype kept for the address; {0, 0} when none is kept. */
    public static int[] getType(String address, Context context) {
        // An address never stored falls back to "0,0", which parses to {0, 0}; a stored "7,5"
        // splits into "7" and "5" and parses to {7, 5}.
        String types = typePreferences(context).getString(address, "0,0");
        String[] parts = types.split(",");
        return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1])};
    }

    private static SharedPreferences typePreferences(Context context) {
        // The same private preferences file backs both putType and getType, keyed by address.
        return context.getSharedPreferences("device_type", Context.MODE_PRIVATE);
    }

    /**
     * Same order as putType and getType: index 0 is the type and index 1 the subtype; they reach
     * the table only when the object is written.
     */
    public void setTypes(int[] types) {
        type = types[0];
        subType = types[1];
    }

    /** The pan-tilt head advertises type 7, subtype 5. */
    public boolean isYuntai() {
        return type == 7 && subType == 5;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isConnect() {
        return connect;
    }

    public void setConnect(boolean connect) {
        this.connect = connect;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReName() {
        return reName;
    }

    public void setReName(String reName) {
        this.reName = reName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isFanStatus() {
        return fanStatus;
    }

    public void setFanStatus(boolean fanStatus) {
        this.fanStatus = fanStatus;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getColorTemp() {
        return colorTemp;
    }

    public void setColorTemp(int colorTemp) {
        this.colorTemp = colorTemp;
    }

    public int getGm() {
        return gm;
    }

    public void setGm(int gm) {
        this.gm = gm;
    }

    public int getHue() {
        return hue;
    }

    public void setHue(int hue) {
        this.hue = hue;
    }

    public int getSaturation() {
        return saturation;
    }

    public void setSaturation(int saturation) {
        this.saturation = saturation;
    }

    public int getFx1() {
        return fx1;
    }

    public void setFx1(int fx1) {
        this.fx1 = fx1;
    }

    public int getFx2() {
        return fx2;
    }

    public void setFx2(int fx2) {
        this.fx2 = fx2;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getR() {
        return r;
    }

    public void setR(int r) {
        this.r = r;
    }

    public int getG() {
        return g;
    }

    public void setG(int g) {
        this.g = g;
    }

    public int getB() {
        return b;
    }

    public void setB(int b) {
        this.b = b;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getColorTempMax() {
        return colorTempMax;
    }

    public void setColorTempMax(int colorTempMax) {
        this.colorTempMax = colorTempMax;
    }

    public int getColorTempMin() {
        return colorTempMin;
    }

    public void setColorTempMin(int colorTempMin) {
        this.colorTempMin = colorTempMin;
    }

    public void setRgbyw(int[] rgbyw) {
        this.rgbyw = rgbyw;
    }
}
