package com.qihoo360.mobilesafe.cloudsafe.model;

/**
 * Who asks the cloud: product, app key and version go into every request; cid is the channel id
 * read from res/xml/cid_config.xml.
 */
public class ClientInfo {
    public final String product;
    public final String appKey;
    public final String cid;
    public final int version;
    public final int sdkVersion;

    public ClientInfo(String product, String appKey, String cid, int version, int sdkVersion) {
        this.product = product;
        this.appKey = appKey;
        this.cid = cid;
        this.version = version;
        this.sdkVersion = sdkVersion;
    }
}
