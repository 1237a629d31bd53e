/*
 * Builds the Room database once and passes each call for lights, groups or scenes on to the
 * matching DAO. getInstance creates the single repository on the first call and returns that same
 * one afterwards. Every method below is a direct pass-through, with no caching or threading of its
 * own. The insert, update and delete overloads are chosen by the type of their arguments.
 */
package com.vellenia.shumei.database;

import android.content.Context;

import androidx.room.Room;

import com.vellenia.shumei.entity.DeviceInfo;
import com.vellenia.shumei.entity.GroupInfo;
import com.vellenia.shumei.entity.SceneInfo;

import java.util.List;

/**
 * The one door to the app's database. The screens call it on the main thread.
 */
public class MMLEDRepository {
    private static MMLEDRepository instance;
    private final DeviceInfoDao deviceInfoDao;
    private final GroupInfoDao groupInfoDao;
    private final SceneInfoDao sceneInfoDao;

    private MMLEDRepository(Context context) {
        // The application context is used so the database does not hold on to a screen, and a
        // context passed on any later call to getInstance is ignored. allowMainThreadQueries lets
        // the DAOs run on the calling thread.
        MMLEDDatabase database = Room.databaseBuilder(context.getApplicationContext(), MMLEDDatabase.class, "mmled.db")
                .allowMainThreadQueries().build();
        deviceInfoDao = database.deviceInfoDao();
        groupInfoDao = database.groupInfoDao();
        sceneInfoDao = database.sceneInfoDao();
    }

    /**
     * synchronized so two first calls arriving together cannot build two databases.
     */
    public static synchronized MMLEDRepository getInstance(Context context) {
        if (instance == null) {
            instance = new MMLEDRepository(context);
        }
        return instance;
    }

    public List<DeviceInfo> getAllDevice() {
        return deviceInfoDao.getAllDeviceInfo();
    }

    public DeviceInfo findDeviceInfo(String address) {
        return deviceInfoDao.queryDeviceInfo(address);
    }

    public void insert(DeviceInfo... deviceInfos) {
        deviceInfoDao.insert(deviceInfos);
    }

    public void update(DeviceInfo... deviceInfos) {
        deviceInfoDao.update(deviceInfos);
    }

    public void delete(DeviceInfo... deviceInfos) {
        deviceInfoDao.delete(deviceInfos);
    }

    public List<GroupInfo> getAllGroup() {
        return groupInfoDao.getAllGroupInfo();
    }

    public GroupInfo findGroupInfo(int id) {
        // null when no group has this id.
        return groupInfoDao.queryGroupInfo(id);
    }

    public void insert(GroupInfo... groupInfos) {
        groupInfoDao.insert(groupInfos);
    }

    public void update(GroupInfo... groupInfos) {
        groupInfoDao.update(groupInfos);
    }

    public void delete(GroupInfo... groupInfos) {
        groupInfoDao.delete(groupInfos);
    }

    public List<SceneInfo> findAllSceneInfo() {
        return sceneInfoDao.query();
    }

    public SceneInfo findSceneInfo(int id) {
        return sceneInfoDao.querySceneInfo(id);
    }

    public void insert(SceneInfo... sceneInfos) {
        sceneInfoDao.insert(sceneInfos);
    }

    public void update(SceneInfo... sceneInfos) {
        sceneInfoDao.update(sceneInfos);
    }

    public void delete(SceneInfo... sceneInfos) {
        sceneInfoDao.delete(sceneInfos);
    }
}
