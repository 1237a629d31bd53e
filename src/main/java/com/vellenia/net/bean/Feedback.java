/*
 * Three text fields, each with a getter and a setter: the feedback itself (context), the product
 * it is for, and contacts.
 */
package com.vellenia.net.bean;

/** A user's feedback for feedback/unlogin/add. */
public class Feedback {

    private String context;
    private String productId;
    private String contacts;

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }
}
