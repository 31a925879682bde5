package com.valdetix.mcd.vo.base;

/**
 * Response of checkApp (版本检测). versionCode is the server's newest version code, for
 * HQCHApplication to compare with YYGYConstants.VERSION_CODE before it shows the update dialog.
 * versionName only names the downloaded apk file, verUrl is the apk address, isForced "1" hides
 * the dialog's close button.
 */
public class CheckAppVo extends BaseVo {
    // 最新版本号
    private String versionCode;
    // 最新版本名称
    private String versionName;
    // 更新内容
    private String verUpdateContent;
    // 是否强制更新 "1":强制
    private String isForced;
    // 安装包下载地址
    private String verUrl;

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVerUpdateContent() {
        return verUpdateContent;
    }

    public String getIsForced() {
        return isForced;
    }

    public String getVerUrl() {
        return verUrl;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVerUpdateContent(String verUpdateContent) {
        this.verUpdateContent = verUpdateContent;
    }

    public void setIsForced(String isForced) {
        this.isForced = isForced;
    }

    public void setVerUrl(String verUrl) {
        this.verUrl = verUrl;
    }
}
