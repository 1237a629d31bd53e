/*
 * The newest firmware for one part (productSub): its version number, name and description and the
 * file's name and URL, all as text. It has getters only.
 */
package com.vellenia.net.bean;

/** The newest firmware of a product part (ota/last). */
public class OtaFile {

    private String productSub;
    private String versionNo;
    private String versionName;
    private String versionDesc;
    private String fileName;
    private String fileUrl;

    public String getProductSub() {
        return productSub;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
