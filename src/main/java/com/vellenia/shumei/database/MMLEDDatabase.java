/*
 * Declares the Room database over the DeviceInfo, GroupInfo and SceneInfo tables at schema version
 * 1, and the DAO through which each table is reached.
 */
package com.vellenia.shumei.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.vellenia.shumei.entity.DeviceInfo;
import com.vellenia.shumei.entity.GroupInfo;
import com.vellenia.shumei.entity.SceneInfo;

/**
 * The app's Room database: its lights, groups and scenes.
 */
@Database(entities = {DeviceInfo.class, GroupInfo.class, SceneInfo.class}, version = 1, exportSchema = false)
public abstract class MMLEDDatabase extends RoomDatabase {
    public abstract DeviceInfoDao deviceInfoDao();

    public abstract GroupInfoDao groupInfoDao();

    public abstract SceneInfoDao sceneInfoDao();
}
