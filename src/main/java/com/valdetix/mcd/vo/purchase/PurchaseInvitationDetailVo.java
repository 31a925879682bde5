/*
 * Holds an invitation code alongside the picture URL kept in wxMiniAppPicUrl, both plain strings
 * with unchecked setters.
 */
package com.valdetix.mcd.vo.purchase;

import com.valdetix.mcd.vo.base.BaseVo;

public class PurchaseInvitationDetailVo extends BaseVo {
    private String invitationCode;
    /**
     * Only a URL string is kept; no image data is loaded here.
     */
    private String wxMiniAppPicUrl;

    public String getInvitationCode() {
        return invitationCode;
    }

    public String getWxMiniAppPicUrl() {
        return wxMiniAppPicUrl;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public void setWxMiniAppPicUrl(String wxMiniAppPicUrl) {
        this.wxMiniAppPicUrl = wxMiniAppPicUrl;
    }
}
