/*
 * A comment bean: refId names the record it belongs to, type its kind, and productId the product.
 * productId can only be set, while the other three have getters and setters.
 */
package com.vellenia.net.bean;

/** A comment or message on a record (refId) of a kind (type). */
public class Commentary {

    private String productId;
    private String refId;
    private String type;
    private String content;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
