/*
 * Declares the reads and writes of the SceneInfo table. The entity overloads match rows by primary
 * key, while delete(int) removes the row with the given id directly.
 */
package com.vellenia.shumei.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.vellenia.shumei.entity.SceneInfo;

import java.util.List;

@Dao
public interface SceneInfoDao {
    @Insert
    void insert(SceneInfo... sceneInfos);

    @Delete
    void delete(SceneInfo... sceneInfos);

    @Update
    void update(SceneInfo... sceneInfos);

    @Query("delete from SceneInfo where id=:id")
    void delete(int id);

    @Query("select * from SceneInfo where id=:id")
    SceneInfo querySceneInfo(int id);

    @Query("select * from SceneInfo")
    List<SceneInfo> query();
}
