package com.vellenia.shumei.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A group of lights, stored in table GroupInfo; its members are kept as a JSON list of DeviceInfo.
 */
@Entity
public class GroupInfo implements Serializable {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String name;
    private String deviceInfoList;
    private boolean status;
    private boolean connect;
    private boolean lock;
    /** Chosen on the remote-control screen; not stored. */
    @Ignore
    public boolean isSelecte;

    /** The members, read anew from the JSON on each call. */
    public List<DeviceInfo> getDeviceList() {
        if (deviceInfoList == null || deviceInfoList.isEmpty()) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(deviceInfoList, new TypeToken<List<DeviceInfo>>() {
        }.getType());
    }

    /** Whether any member is connected. */
    public boolean getDeviceConnect() {
        for (DeviceInfo deviceInfo : getDeviceList()) {
            if (deviceInfo.isConnect()) {
                return true;
            }
        }
        return false;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceInfoList() {
        return deviceInfoList;
    }

    public void setDeviceInfoList(String deviceInfoList) {
        this.deviceInfoList = deviceInfoList;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isConnect() {
        return connect;
    }

    public void setConnect(boolean connect) {
        this.connect = connect;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }
}
