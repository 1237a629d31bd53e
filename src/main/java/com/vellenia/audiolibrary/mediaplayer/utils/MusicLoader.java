/*
 * Builds the list of audio files on shared external storage by querying the system media store,
 * turning each row into a Music object and skipping very short clips. Every call clears and
 * refills one static list and returns that same list, so a list returned earlier is emptied and
 * changed by the next call.
 */
package com.vellenia.audiolibrary.mediaplayer.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.vellenia.audiolibrary.mediaplayer.model.Music;

import java.util.ArrayList;

public class MusicLoader {

    /**
     * Shared by all callers; it is cleared at the start of every loadMusic call.
     */
    private static ArrayList<Music> sMusics = new ArrayList<>();

    public static ArrayList<Music> loadMusic(Context mContext) {
        sMusics.clear();
        ContentResolver resolver = mContext.getContentResolver();
        // No selection is passed, so every external audio row is returned; IS_MUSIC is used only
        // as the sort order.
        Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.AudioColumns.IS_MUSIC);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Music music = new Music();
                // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing,
                // so these five columns must exist.
                music.setUrl(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA)));
                music.setName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DISPLAY_NAME)));
                music.setAuthor(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST)));
                music.setTotalTime(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION)));
                // The album field holds the album ID as a string, not the album title.
                music.setAlbum(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM_ID)));

                // getColumnIndex returns -1 for a missing column, so the ID is optional and stays
                // unset then.
                int columnIndex = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                if (columnIndex >= 0) {
                    music.setId(cursor.getString(columnIndex));
                }
                //过滤时长小于30毫秒的音频文件
                if (music.getTotalTime() < 30) {
                    continue;
                }
                // Duplicate detection depends on Music's equals; the media store rows are not
                // otherwise deduplicated.
                if (!sMusics.contains(music)) {
                    sMusics.add(music);
                }
                Log.d("加载本地音乐:", music.getName() + "----" + music.getUrl());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return sMusics;
    }
}
