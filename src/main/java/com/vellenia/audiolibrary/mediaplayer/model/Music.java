package com.vellenia.audiolibrary.mediaplayer.model;

import java.util.Objects;

/**
 * One audio track of the play queue. Two objects stand for the same track when they name the same
 * file (url), so a list finds a track by its file.
 */
public class Music {
    public String id;
    public String url;
    private String name;
    private String author;
    private String album;
    private long totalTime;

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Music && Objects.equals(url, ((Music) o).url);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(url);
    }
}
