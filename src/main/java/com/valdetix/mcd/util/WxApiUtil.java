package com.valdetix.mcd.util;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valdetix.app.HQCHApplication;

/**
 * 微信工具 (WeChat OpenSDK). The reply to a launched mini program comes back through the WeChat
 * callback activity (com.valdetix.app.wxapi.WXEntryActivity), which registers with the same APP_ID.
 */
public class WxApiUtil {

    /**
     * 微信开放平台 AppID of this app. It is not known to the code: the operator fills in the id the
     * WeChat open platform issued for this package and signature. With an empty id WeChat refuses
     * every request.
     */
    public static String APP_ID = "";

    private static WxApiUtil instance;

    private IWXAPI api;

    private WxApiUtil() {
    }

    public static synchronized WxApiUtil get() {
        if (instance == null) {
            instance = new WxApiUtil();
        }
        return instance;
    }

    private IWXAPI getApi() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(HQCHApplication.getInstance(), APP_ID, true);
            api.registerApp(APP_ID);
        }
        return api;
    }

    /**
     * 打开小程序 (正式版)
     * @param originId 小程序原始id (gh_...)
     * @param path     打开的页面路径, may be empty for the home page
     */
    public void launchMiniProgram(String originId, String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originId;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        if (!getApi().sendReq(req)) {
            PublicUtil.initToast(HQCHApplication.getInstance(), "请先安装微信");
        }
    }
}
