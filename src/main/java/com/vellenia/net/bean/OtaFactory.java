/*
 * Describes one upgradable part of a product. productId and productSub name the part, factory its
 * chip maker, bleName or bleUuid the device to look for, and the version and file fields the
 * firmware. The version fields have setters but no getters. The file fields and bleUuid can be
 * changed after the object is made.
 */
package com.vellenia.net.bean;

/** How a product part is upgraded: its chip maker, the BLE name or UUID to find it by, and the firmware to send. */
public class OtaFactory {

    private String productId;
    private String productSub;
    private String factory;
    private String bleName;
    private String bleUuid;
    private String versionNo;
    private String versionName;
    private String versionDesc;
    private String fileName;
    private String fileUrl;

    public String getProductId() {
        return productId;
    }

    public String getProductSub() {
        return productSub;
    }

    public String getFactory() {
        return factory;
    }

    public String getBleName() {
        return bleName;
    }

    public String getBleUuid() {
        return bleUuid;
    }

    /**
     * bleUuid is the only lookup field that can be changed, because bleName has a getter only.
     */
    public void setBleUuid(String bleUuid) {
        this.bleUuid = bleUuid;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
