/*
 * Holds a crash report's product and text, set through setters; the class has no getters.
 */
package com.vellenia.net.bean;

/** A crash report sent to crash/add. */
public class AppCrash {

    private String productId;
    private String content;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
