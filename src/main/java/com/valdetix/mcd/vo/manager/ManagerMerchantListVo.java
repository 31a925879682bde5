/*
 * Combines a list of ManagerMerchantItemVo entries with two counts and the id of one merchant to
 * verify. The counts are held as Strings.
 */
package com.valdetix.mcd.vo.manager;

import com.valdetix.mcd.vo.base.BaseVo;

import java.util.List;

public class ManagerMerchantListVo extends BaseVo {
    /**
     * Because the counts are strings, an unset count is null rather than zero, and readers must
     * handle both.
     */
    private String count;//合作数量
    private List<ManagerMerchantItemVo> merchantList;
    /**
     * vertifyMerchantId is independent of merchantList, and nothing here requires that id to
     * appear in the list.
     */
    private String vertifyMerchantId;//审核公司信息的id
    private String waitVertifyCount;//待审核的数量

    public String getCount() {
        return count;
    }

    public List<ManagerMerchantItemVo> getMerchantList() {
        return merchantList;
    }

    public String getVertifyMerchantId() {
        return vertifyMerchantId;
    }

    public String getWaitVertifyCount() {
        return waitVertifyCount;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setMerchantList(List<ManagerMerchantItemVo> merchantList) {
        this.merchantList = merchantList;
    }

    public void setVertifyMerchantId(String vertifyMerchantId) {
        this.vertifyMerchantId = vertifyMerchantId;
    }

    public void setWaitVertifyCount(String waitVertifyCount) {
        this.waitVertifyCount = waitVertifyCount;
    }
}
