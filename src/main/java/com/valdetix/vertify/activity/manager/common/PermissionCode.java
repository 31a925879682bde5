package com.valdetix.vertify.activity.manager.common;

import com.valdetix.app.R;

import java.util.stream.Stream;

/**
 * Permission codes with a display title and menu icon. S codes belong to the 我的 menu, M codes to
 * head-company management and H codes to platform-company management. An icon of 0 marks entries
 * with no menu icon of their own: group headers and order-management sub-actions.
 */
public enum PermissionCode {
    /**
     * 空
     */
    EMPTY("", "", 0),
    /**
     * 我的菜单
     */
    S_100000("S_100000", "我的", 0),
    /**
     * 我的 - 我的订单
     */
    S_100100("S_100100", "我的订单", R.drawable.icon_my_order),
    /**
     * 我的 - 下单统计
     */
    S_100200("S_100200", "下单统计", R.drawable.icon_my_stat),
    /**
     * 总公司管理
     */
    M_100000("M_100000", "总公司管理", 0),
    /**
     * 公司管理 - 订单管理
     */
    M_100100("M_100100", "订单管理", R.drawable.icon_manage_order),
    /**
     * 公司管理 - 初审
     */
    M_100101("M_100101", "订单管理-初审", 0),
    /**
     * 公司管理 - 发货
     */
    M_100102("M_100102", "订单管理-发货", 0),
    /**
     * 公司管理 - 售后
     */
    M_100103("M_100103", "订单管理-售后", 0),
    /**
     * 公司管理 - 复审
     */
    M_100104("M_100104", "订单管理-复审", 0),
    /**
     * 公司管理 - 配仓
     */
    M_100105("M_100105", "订单管理-配仓", 0),
    /**
     * 公司管理 - 平台订单
     */
    M_100200("M_100200", "平台订单", R.drawable.icon_manage_order_2),
    /**
     * 公司管理 - 平台公司管理
     */
    M_100300("M_100300", "平台公司管理", R.drawable.icon_manage_company),
    /**
     * 公司管理 - 权限管理
     */
    M_100400("M_100400", "权限管理", R.drawable.icon_manage_author),

    /**
     * 公司管理 - 统计
     */
    M_200000("M_200000", "统计", 0),
    /**
     * 公司管理 - 统计 - 榜单
     */
    M_200100("M_200100", "榜单", R.drawable.icon_manage_stats),
    /**
     * 公司管理 - 统计 - 订单 / 销售额
     */
    M_200200("M_200200", "订单/销售额", R.drawable.icon_manage_order_stats),
    /**
     * 公司管理 - 统计 - 商品单品
     */
    M_200300("M_200300", "商品单品", R.drawable.icon_manage_product_stats),
    /**
     * 公司管理 - 统计 - 平台公司 / 商户
     */
    M_200400("M_200400", "平台公司/商户", R.drawable.icon_manage_company_stats),
    /**
     * 公司管理 - 统计 - 售后
     */
    M_200500("M_200500", "售后", R.drawable.icon_manage_service_stats),


    /**
     * 平台公司管理
     */
    H_100000("H_100000", "平台公司管理", 0),
    /**
     * 平台公司管理 - 订单管理
     */
    H_100100("H_100100", "订单管理", R.drawable.icon_manage_order),
    /**
     * 平台公司管理 - 审核
     */
    H_100101("H_100101", "订单管理-审核", 0),
    /**
     * 平台公司管理 - 发货
     */
    H_100102("H_100102", "订单管理-发货", 0),
    /**
     * 平台公司管理 - 售后
     */
    H_100103("H_100103", "订单管理-售后", 0),
    /**
     * 平台公司管理 - 商户管理
     */
    H_100200("H_100200", "商户管理", R.drawable.icon_manage_company),
    /**
     * 平台公司管理 - 权限管理
     */
    H_100300("H_100300", "权限管理", R.drawable.icon_manage_author),
    /**
     * 平台公司管理 - 全部订单
     */
    H_100400("H_100400", "全部订单", R.drawable.icon_manage_order_2),

    /**
     * 平台公司管理 - 统计
     */
    H_200000("H_200000", "统计", 0),
    /**
     * 平台公司管理 - 统计 - 榜单
     */
    H_200100("H_200100", "榜单", R.drawable.icon_manage_stats),
    /**
     * 平台公司管理 - 统计 - 订单 / 销售额
     */
    H_200200("H_200200", "订单/销售额", R.drawable.icon_manage_order_stats),
    /**
     * 平台公司管理 - 统计 - 商品单品
     */
    H_200300("H_200300", "商品单品", R.drawable.icon_manage_product_stats),
    /**
     * 平台公司管理 - 统计 - 商户
     */
    H_200400("H_200400", "商户", R.drawable.icon_manage_company_stats),
    /**
     * 平台公司管理 - 统计 - 售后
     */
    H_200500("H_200500", "售后", R.drawable.icon_manage_service_stats);


    public String code;
    public String title;
    public int icon;

    PermissionCode(String code, String title, int icon) {
        this.code = code;
        this.title = title;
        this.icon = icon;
    }

    /**
     * 根据权限代码获取权限代码实体
     *
     * @param code 权限代码
     * @return 权限实体
     */
    public static PermissionCode getPermissionCodeByCode(String code) {
        // Linear search in declaration order. Codes are distinct, so at most one entry matches. An
        // unknown or null code returns EMPTY instead of null, because equals(null) is false for
        // every entry.
        return Stream.of(PermissionCode.values()).filter(item -> item.code.equals(code)).findFirst().orElse(EMPTY);
    }

    public String getCode() {
        return code;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
