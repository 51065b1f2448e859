/*
 * Update-check response: BaseBean's status fields plus download url, version code, release notes
 * and version type, all kept as strings.
 */
package com.renvitro.apps.data.beans;

//版本更新信息
public class UpdataBean extends BaseBean {

    private String url;//下载地址
    private String versioncode;
    private String versionmsg;//更新说明
    private String versiontype;//"1" 强制更新

    public String getUrl() {
        return url;
    }

    public String getVersioncode() {
        return versioncode;
    }

    public String getVersionmsg() {
        return versionmsg;
    }

    public String getVersiontype() {
        return versiontype;
    }
}
