/*
 * Lists the server calls the client can make, each pairing a service path with a method name that
 * are read back through getUrl and getMethod. Most paths end in a .ws service name, grouped by
 * area (member, order, activity, merchant, product, branch, stat), while a few use the
 * "/servlet/v2.0/" path instead. Several constants share the same path and method pair, so the
 * pair alone does not identify one constant. Ordinal values follow declaration order, so inserting
 * a constant shifts every later one.
 */
package com.valdetix.vertify.base;

/**
 * 接口枚举
 */
public enum InterfaceConstant {
    /**
     * Member-account calls; most target member.ws, but GET_USER_BADGE goes to order.ws and
     * UPDATE_USER_BASE_INFO to the servlet path.
     */
    DEVICE_LOG("/v2.0/member.ws","deviceLog"),//设备日志记录
    CHECK_APP("/v2.0/member.ws","checkApp"),//检查app更新
    CHECK_LOGIN_STATUS("/v2.0/member.ws", "checkLoginStatus"),//查询登录状态
    GET_VERIFICATION_CODE("/v2.0/member.ws", "getVerificationCode"),//获取验证码
    GET_SMS_LOGIN("/v2.0/member.ws", "getSmsLogin"),//短信登入
    GET_USER_INFO("/v2.0/member.ws", "getUserInfo"),//获取用户信息
    GET_USER_BADGE("/v2.0/order.ws","getUserBadge"),//获取小红点
    /**
     * Unlike the .ws entries, this url ends in a slash and names no service file, so the method
     * string is the only part that tells it apart from the other servlet entries.
     */
    UPDATE_USER_BASE_INFO("/servlet/v2.0/", "updateUserBaseInfo"),//更新用户基本信息
    CANCEL_USER_ACCOUNT("/v2.0/member.ws", "cancelUserAccount"),//注销
    GET_ADDRESS_LIST("/v2.0/member.ws", "getAddressList"),//获取地址列表
    EDIT_ADDRESS("/v2.0/member.ws", "editAddress"),//编辑地址
    DELETE_ADDRESS("/v2.0/member.ws", "deleteAddress"),//删除地址
    GET_PROVINCE_LIST("/v2.0/member.ws", "getProvinceList"),//获取省级地址信息
    GET_CITY_LIST("/v2.0/member.ws", "getCityList"),//获取城市地址信息
    GET_AREA_LIST("/v2.0/member.ws", "getAreaList"),//获取区县级地址信息
    /**
     * The activity, storage-in and storage-out calls all share activity.ws and differ only by
     * method.
     */
    GET_ACTIVITY_DATA("/v2.0/activity.ws","getActivityData"),//获取奖励概览
    GET_ACCOUNT_RECORD_LIST("/v2.0/activity.ws", "getAccountRecordList"),//获取帐户收益记录
    GET_BIND_ACCOUNT_INFO("/v2.0/activity.ws", "getBindAccountInfo"),//获取用户绑定帐户信息
    SUBMIT_WITHDRAW("/v2.0/activity.ws", "submitWithdraw"),//提交提现申请
    GET_CODE_INFO("/v2.0/activity.ws", "getCodeInfo"),//获取码信息
    SUBMIT_ORDER_IN("/v2.0/activity.ws", "submitOrderIn"),//提交入库单
    GET_ORDER_IN_LIST("/v2.0/activity.ws", "getOrderInList"),//获取入库单列表
    GET_ORDER_IN_DETAIL("/v2.0/activity.ws", "getOrderInDetail"),//获取入库单详情
    DELETE_ORDER_IN_PACK("/v2.0/activity.ws", "deleteOrderInPack"),//删除单个入库单
    GET_INVITATION_DETAIL("/v2.0/activity.ws", "getInvitationDetail"),//邀请码详情
    GET_ACTIVITY_HISTOY_LIST("/v2.0/activity.ws","getActivityHistoyList"),//获取历史活动列表
    SUBMIT_ORDER_OUT("/v2.0/activity.ws", "submitOrderOut"),//提交出库单
    GET_ORDER_OUT_LIST("/v2.0/activity.ws", "getOrderOutList"),//获取出库单列表
    GET_ORDER_OUT_DETAIL("/v2.0/activity.ws", "getOrderOutDetail"),//出库单详情
    DELETE_ORDER_OUT_PACK("/v2.0/activity.ws", "deleteOrderOutPack"),//删除单个出库单
    PURCHASE_GET_MERCHANT_APPLY_ENTER_RESULT("/v2.0/merchant.ws","getMerchantApplyEnterResult"),//得到用户审批状态
    PURCHASE_GET_FIRST_PAGE_DATA("/v2.0/product.ws","getFirstPageData"),// 首页数据
    PURCHASE_GET_TYPE_LIST("/v2.0/product.ws","getTypeList"),// 产品分类
    PURCHASE_GET_PRODUCT_LIST("/v2.0/product.ws", "getProductList"),//分类下的产品列表
    PURCHASE_GET_PRODUCT_DETAIL("/v2.0/product.ws", "getProductDetail"),//商品详情
    /**
     * The method string getShoppingCartList differs from the constant's wording, so searching by
     * one will not find the other.
     */
    PURCHASE_GET_SHOP_CAR_LIST("/v2.0/order.ws", "getShoppingCartList"),//查询购物车列表
    PURCHASE_ADD_TO_SHOPPING_CART("/v2.0/order.ws", "addToShoppingCart"),//添加到购物车
    PURCHASE_GET_ORDERING("/v2.0/order.ws", "getOrdering"),//结算
    PURCHASE_SUBMIT_ORDER("/v2.0/order.ws", "submitOrder"),//提交订单
    /**
     * PURCHASE_GET_ORDER_LIST, PURCHASE_GET_ORDER_DETAIL, PURCHASE_UPDATE_ORDER_STATUS and
     * PURCHASE_GET_ORDER_REFUND_STATUS carry the same path and method as their MANAGER_
     * counterparts, so both sides reach one server call and differ only as Java constants.
     */
    PURCHASE_GET_ORDER_LIST("/v2.0/order.ws", "getOrderList"),//查询订单列表
    PURCHASE_GET_ORDER_DETAIL("/v2.0/order.ws", "getOrderDetail"),//查询订单详情
    PURCHASE_UPDATE_ORDER_STATUS("/v2.0/order.ws", "updateOrderStatus"),//更新订单状态
    /**
     * Uses the servlet path, as PURCHASE_SUBMIT_ORDER_APPLY_REFUND does.
     */
    PURCHASE_SUBMIT_PAY_RESULT_PIC("/servlet/v2.0/", "submitPayResultPic"),//提交支付成功凭证
    PURCHASE_GET_ORDER_APPLY_REFUND_INFO("/v2.0/order.ws","getOrderApplyRefundInfo"),//获取订单申请退货信息
    PURCHASE_SUBMIT_ORDER_APPLY_REFUND("/servlet/v2.0/","submitOrderApplyRefund"),//提交订单退货申请
    PURCHASE_GET_ORDER_REFUND_STATUS("/v2.0/order.ws","getOrderRefundStatus"),//查询订单退货
    /**
     * Manager-side calls start here, spread over branch.ws, merchant.ws, member.ws and order.ws.
     */
    MANAGER_GET_BRANCH_COMPANY_LIST("/v2.0/branch.ws","getBranchCompanyList"),//获取分支公司列表
    MANAGER_GET_BRANCH_COMPANY_DETAIL("/v2.0/branch.ws","getBranchCompanyDetail"),//获取分支公司详情
    MANAGER_ADD_BRANCH_COMPANY("/v2.0/branch.ws","addBranchCompany"),//添加分支公司
    MANAGER_GET_MERCHANT_LIST("/v2.0/merchant.ws","getMerchantList"),//查询大经销商列表
    MANAGER_GET_VERIFY_MERCHANT_APPLY("/v2.0/merchant.ws","getVerifyMerchantApply"),//服务存获取审核大经销商
    MANAGER_GET_MERCHANT_DETAIL("/v2.0/merchant.ws","getMerchantDetail"),//获取大经销商详情
    MANAGER_REJECT_MERCHANT_APPLY("/v2.0/merchant.ws","rejectMerchantApply"),//驳回大经销商申请
    MANAGER_GET_MERCHANT_IDENTITY_LIST("/v2.0/merchant.ws","getMerchantIdentityList"),//获取大经销商身份列表
    MANAGER_GET_MERCHANT_LABEL_LIST("/v2.0/merchant.ws","getMerchantLabelList"),//获取大经销商标签列表
    /**
     * The only manager entry on the servlet path.
     */
    MANAGER_UPDATE_MERCHANT_INFO("/servlet/v2.0/", "updateMerchantInfo"),//更新用户标签和身份信息
    MANAGER_GET_ADMIN_LIST("/v2.0/member.ws","getAdminList"),//得到管理员列表
    /**
     * The method names use addOrUpdate while the constants say ADD_OR_EDIT, here and for the role
     * entry below.
     */
    MANAGER_ADD_OR_EDIT_ADMIN("/v2.0/member.ws","addOrUpdateAdmin"),//新增管理员
    MANAGER_DELETE_ADMIN("/v2.0/member.ws","deleteAdmin"),//删除管理员
    MANAGER_GET_ROLE_LIST("/v2.0/member.ws","getRoleList"),//得到角色列表
    MANAGER_ADD_OR_EDIT_ROLE("/v2.0/member.ws","addOrUpdateRole"),//新增角色
    MANAGER_DELETE_ROLE("/v2.0/member.ws","deleteRole"),//删除角色
    MANAGER_GET_ROLE_PERMISSION_LIST("/v2.0/member.ws","getRolePermissionList"),//获取角色权限列表
    /**
     * Same path and method as PURCHASE_GET_ORDER_LIST; the same holds for the next three MANAGER_
     * order entries against their PURCHASE_ twins.
     */
    MANAGER_GET_ORDER_LIST("/v2.0/order.ws","getOrderList"),//获取订单列表
    MANAGER_GET_ORDER_DETAIL("/v2.0/order.ws","getOrderDetail"),//获取订单详情
    MANAGER_UPDATE_ORDER_STATUS("/v2.0/order.ws","updateOrderStatus"),//订单确认、取消
    MANAGER_GET_ORDER_REFUND_STATUS("/v2.0/order.ws","getOrderRefundStatus"),//查看退货描述、图片
    MANAGER_AUDIT_ORDER_REFUND("/v2.0/order.ws","auditOrderRefund"),//审核订单退货
    MANAGER_GET_EXPRESS_LIST("/v2.0/order.ws","getExpressList"),//查看快递列表
    MANAGER_GET_ORDER_GIFT_PRODUCT_LIST("/v2.0/order.ws","getOrderGiftProductList"),//查看库存赠品列表
    MANAGER_SUBMIT_ORDER_GIFT_PRODUCT("/v2.0/order.ws","submitOrderGiftProduct"),//新增赠品出库
    MANAGER_GET_ORDER_STORE_PRODUCT_LIST("/v2.0/order.ws","getOrderStoreProductList"),//查看门店库存列表
    MANAGER_SUBMIT_ORDER_STORE("/v2.0/order.ws","submitOrderStore"),//新增门店订单
    /**
     * Statistics calls, all on stat.ws, though they are named with the PURCHASE_ prefix.
     */
    PURCHASE_GET_STATISTICS_SUMMARY("/v2.0/stat.ws","getStatisticsSummary"),//得到统计概要
    PURCHASE_GET_CITY_SALE_RANKING("/v2.0/stat.ws","getCitySaleRanking"),//按地区进行销售排行
    PURCHASE_GET_TYPE_SALE_RANKING("/v2.0/stat.ws","getTypeSaleRanking"),//得到分类销售排行
    PURCHASE_GET_PRODUCT_SALE_RANKING("/v2.0/stat.ws","getProductSaleRanking"),//得到产品销售排行
    PURCHASE_GET_BELONG_SALE_RANKING("/v2.0/stat.ws","getBelongSaleRanking"),//按属性分类得到销售排行
    PURCHASE_GET_MERCHANT_SALE_RANKING("/v2.0/stat.ws","getMerchantSaleRanking"),//得到经销商销售排行
    /**
     * The method string getProductRefundRanking does not follow the constant's word order.
     */
    PURCHASE_GET_REFUND_PRODUCT_SALE_RANKING("/v2.0/stat.ws","getProductRefundRanking"),//得到退货排行
    PURCHASE_GET_ORDER_STATISTICS_SUMMARY("/v2.0/stat.ws","getOrderStatisticsSummary"),//得到订单统计概要
    PURCHASE_GET_ORDER_STATISTICS_LIST("/v2.0/stat.ws","getOrderStatisticsList"),//按日期显示订单统计数据
    PURCHASE_GET_PRODUCT_STATISTICS_SUMMARY("/v2.0/stat.ws","getProductStatisticsSummary"),//按产品得到统计概要
    PURCHASE_GET_PRODUCT_STATISTICS_LIST("/v2.0/stat.ws","getProductStatisticsList"),//按日期显示产品统计数据
    PURCHASE_GET_ORDER_REFUND_STATISTICS_SUMMARY("/v2.0/stat.ws","getOrderRefundStatisticsSummary"),//得到订单退货统计概要
    PURCHASE_GET_MY_STATISTICS_SUMMARY("/v2.0/stat.ws","getMyStatisticsSummary"),//得到经销商统计概要
    PURCHASE_GET_MY_PRODUCT_SALE_RANKING("/v2.0/stat.ws","getMyProductSaleRanking"),//得到经销商产品排行
    /**
     * PURCHASE_GET_MY_STATISTICS_SUMMARY and this constant share a description but call different
     * methods, getMyStatisticsSummary and getMerchantStatisticsSummary.
     */
    PURCHASE_GET_MERCHANT_STATISTICS_SUMMARY("/v2.0/stat.ws","getMerchantStatisticsSummary"),//得到经销商统计概要
    PURCHASE_GET_MERCHANT_PRODUCT_SALE_RANKING("/v2.0/stat.ws","getMerchantProductSaleRanking");//得到经销商产品排行

    /**
     * Public and not final, so any code can reassign them, and since each enum constant is a
     * single shared object, every user of it sees the change.
     */
    public String url;
    public String method;

    private InterfaceConstant(String url,String method){
        this.url = url;
        this.method = method;

    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

}
