/*
 * Declares the GroupInfo operations: inserting, deleting and updating entity arrays, looking up
 * one group by id, listing every group, and deleting by a bare id.
 */
package com.vellenia.shumei.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.vellenia.shumei.entity.GroupInfo;

import java.util.List;

@Dao
public interface GroupInfoDao {
    @Insert
    void insert(GroupInfo... deviceInfos);

    @Delete
    void delete(GroupInfo... deviceInfos);

    @Update
    void update(GroupInfo... deviceInfos);

    /**
     * Returns the single row with this id.
     */
    @Query("select * from GroupInfo where id=:id")
    GroupInfo queryGroupInfo(int id);

    @Query("select * from GroupInfo")
    List<GroupInfo> getAllGroupInfo();

    @Query("delete from GroupInfo where id=:id")
    void delete(int id);
}
