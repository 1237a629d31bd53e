/*
 * Room data access for the device_info table; Room generates the implementation from these
 * annotated methods.
 */
package com.vellenia.shumei.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.vellenia.shumei.entity.DeviceInfo;

import java.util.List;

@Dao
public interface DeviceInfoDao {

    @Query("select * from device_info")
    public List<DeviceInfo> getAllDeviceInfo();

    @Insert
    public void insert(DeviceInfo... deviceInfos);

    @Delete
    public void delete(DeviceInfo... deviceInfos);

    @Update
    public void update(DeviceInfo... deviceInfos);

    @Query("DELETE FROM device_info WHERE mac = :mac")
    public void delete(int mac);

    /**
     * Room returns null when no row has that uuid.
     */
    @Query("SELECT * FROM device_info WHERE uuid = :uuid")
    public DeviceInfo queryDeviceInfo(String uuid);

    /**
     * Changes the mac on every row whose mac equals oldMac; if no row matches, the table is left
     * unchanged.
     */
    @Query("UPDATE device_info SET mac = :newMac WHERE mac= :oldMac")
    void update(String oldMac, String newMac);
}
