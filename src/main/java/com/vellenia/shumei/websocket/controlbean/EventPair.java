/*
 * Serializable event record that carries a pair tag, a key, a status code with a message, and an
 * optional data payload. Its three constructors fill these fields. Among the status constants, the
 * non-negative codes mark messages and connection, and the negative ones mark errors and
 * disconnects.
 */
package com.vellenia.shumei.websocket.controlbean;

import java.io.Serializable;

public class EventPair implements Serializable {
    private static final long serialVersionUID = 1L;

    public String pair;
    public String key;

    public int status;   // status code
    public String message;  // message content
    public Object data;  // data

    // Pair definition
    public static final String PAIR_A = "A";
    public static final String PAIR_B = "B";
    public static final String PAIR_S = "S";
    
    // Status code definition
    public static final int STATUS_MESSGE = 0;// Message
    public static final int STATUS_CONNECTED = 1;// Connected
    public static final int STATUS_MESSGE_CHECK = 2;// Message check
    public static final int STATUS_SERVICE_ERR = -1;// Service error
    public static final int STATUS_BUSINESS_ERR = -2;// Business level error
    public static final int STATUS_BREAKED = -3;// Broken
    public static final int STATUS_DISCONNECT = -4;// Disconnected

    /**
     * Status-and-message form that delegates to the five-argument constructor, so data is left
     * null.
     */
    public EventPair(String pair, String key, int status, String message) {
        this(pair, key, status, message, null);
    }

    public EventPair(String pair, String key, int status, String message, Object data) {
        this.pair = pair;
        this.key = key;
        this.status = status;
        this.message = message;
        this.data = data;
    }
    /**
     * Data-only form: the status is fixed to STATUS_MESSGE (0), and message stays null because it
     * is never assigned here.
     */
    public EventPair(String pair, String key, Object data) {
        this.pair = pair;
        this.key = key;
        this.status = STATUS_MESSGE;
        this.data = data;
    }
}
