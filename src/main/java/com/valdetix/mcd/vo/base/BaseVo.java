package com.valdetix.mcd.vo.base;

/**
 * 接口返回的公共结构: {"retFlag": 1, "retMsg": "...", "signStatus": "..."}。
 * retFlag 1 means success, anything else is a failure whose retMsg is shown. retFlag 0 together
 * with signStatus "0" means the login has expired (RequestHandler.handleMessage logs out).
 * Gson builds it (and every response VO extending it) through the no-arg constructor.
 */
public class BaseVo {
    // 返回状态 1:成功
    private int retFlag;
    // 返回信息
    private String retMsg;
    // 登录状态 "0":登录失效
    private String signStatus;

    public int getRetFlag() {
        return retFlag;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public void setRetFlag(int retFlag) {
        this.retFlag = retFlag;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }
}
