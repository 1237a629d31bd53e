package com.vellenia.net.bean;

/** Temporary Aliyun OSS credentials from fileRef/getAliToken, valid for expireSec seconds from their fetch. */
public class AliyunToken {

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String bucket;
    private String region;
    private long expireSec;
    private long createTimeSec;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getBucket() {
        return bucket;
    }

    public String getRegion() {
        return region;
    }

    /** Marks now as the time of the fetch. */
    public void setCreateTimeSec() {
        createTimeSec = System.currentTimeMillis() / 1000;
    }

    /** Whether the token is expired, or will be within the next aheadSec seconds. */
    public boolean isExpire(int aheadSec) {
        return System.currentTimeMillis() / 1000 + aheadSec >= createTimeSec + expireSec;
    }
}
