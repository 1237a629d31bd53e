package com.vellenia.net.bean;

/** The signed-in user as the backend describes it (clientUser/getSelfInfo). */
public class ClientUser {

    private String id;
    private String username;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }
}
