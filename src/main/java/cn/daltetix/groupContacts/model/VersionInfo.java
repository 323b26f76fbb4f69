/*
 * Version details for an available upgrade, read from XML child elements: a numeric code, a name,
 * a description and a download URL.
 */
package cn.daltetix.groupContacts.model;

import cn.daltetix.groupContacts.xml.XmlElement;

import java.io.Serializable;

public final class VersionInfo implements Serializable {

    private int versionCode;
    private String versionName;
    private String desc;
    private String url; // 升级包下载的链接地址

    public final int getVersionCode() {
        return versionCode;
    }

    public final boolean loadFrom(XmlElement elm) {
        // parseInt runs first, so a missing or non-numeric version_code throws
        // NumberFormatException and leaves the other three fields unchanged.
        versionCode = Integer.parseInt(elm.getChildText("version_code"));
        versionName = elm.getChildText("version_name");
        url = elm.getChildText("url");
        desc = elm.getChildText("desc");

        return true;
    }

    public final String getVersionName() {
        return versionName;
    }

    public final String getDesc() {
        return desc;
    }

    public final String getUrl() {
        return url;
    }
}
