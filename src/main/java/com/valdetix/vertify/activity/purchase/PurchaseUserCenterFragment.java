/*
 * Builds the purchase user-center screen, whose layout depends on the cached user type. Types "0"
 * and "1" use the upper refresh layout, while "2" and "3" use a permission list inside the company
 * refresh layout. initData shows the progress view and requests user info. UserInfoHandler
 * receives the reply, and applyUserInfo caches the name and avatar in HQCHApplication.userInfo,
 * binds the header, fills per-role text and, for types other than "0", requests badge counts.
 * Badge replies reach applyBadgeList, which sets the merchant order badge or copies counts onto
 * permission items. setupRoleLayout creates the handler and reads userType, and the request and
 * reply methods both rely on these.
 */
package com.valdetix.vertify.activity.purchase;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.HQCHApplication;
import com.valdetix.app.R;
import com.valdetix.mcd.util.FunctionPublic;
import com.valdetix.mcd.util.ListUtil;
import com.valdetix.mcd.util.PermissionUtil;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.member.MemberBadgeItemVo;
import com.valdetix.mcd.vo.member.MemberBadgeListVo;
import com.valdetix.mcd.vo.member.MemberUserInfoVo;
import com.valdetix.mcd.vo.purchase.PurchasePermissionItemVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.RemoteImageView;
import com.valdetix.mcd.widget.dialog.InviteMemberDialog;
import com.valdetix.mcd.widget.system.Apppark;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.vertify.activity.AppBaseFragment;
import com.valdetix.vertify.activity.manager.common.PermissionCode;
import com.valdetix.vertify.activity.member.MemberSettingAct;
import com.valdetix.vertify.activity.purchase.adapter.PurchasePermissionListAdapter;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 用户中心
 * 包含普通用户/商户/员工/操作员信息
 */
public class PurchaseUserCenterFragment extends AppBaseFragment implements View.OnClickListener {

    /**
     * Each view field below is null until ButterKnife.bind in onCreateView assigns it the view
     * whose id is in its annotation.
     */
    @BindView(R.id.navigation_bar)
    NavigationBar navigationBar;
    @BindView(R.id.cl_user_info)
    ConstraintLayout cl_userInfo;
    @BindView(R.id.rl_head_face)
    RelativeLayout rl_headFace;
    @BindView(R.id.iv_head_face)
    RemoteImageView iv_headFace;
    @BindView(R.id.tv_head_face)
    TextView tv_headFace;
    @BindView(R.id.tv_user_name)
    TextView tv_userName;
    @BindView(R.id.tv_role_name)
    TextView tv_roleName;
    @BindView(R.id.tv_merchant_name)
    TextView tv_merchantName;
    @BindView(R.id.iv_setting)
    ImageView iv_setting;
    /**
     * Pull-to-refresh container shown only for user types "0" and "1"; the other two types hide
     * it.
     */
    @BindView(R.id.user_fresh_layout)
    SwipeRefreshLayout userFreshLayout;
    @BindView(R.id.ll_order)
    LinearLayout ll_order;
    /**
     * Only merchants (type "1") get this badge updated, in applyBadgeList.
     */
    @BindView(R.id.tv_order_badge)
    TextView tv_orderBadge;
    @BindView(R.id.ll_statistics)
    LinearLayout ll_statistics;
    @BindView(R.id.ll_activity)
    LinearLayout ll_activity;
    @BindView(R.id.ll_participate)
    LinearLayout ll_participate;
    @BindView(R.id.ll_invite)
    LinearLayout ll_invite;
    @BindView(R.id.ll_setting)
    LinearLayout ll_setting;
    /**
     * Refresh container holding the permission list, shown only for types "2" and "3".
     */
    @BindView(R.id.company_fresh_layout)
    SwipeRefreshLayout companyFreshLayout;
    @BindView(R.id.ll_permission_list)
    PullDownListView ll_permissionList;
    @BindView(R.id.load_data)
    LoadDataProgress loadData;

    /**
     * 用户类型
     */
    private String userType;

    /**
     * 用户信息
     */
    private MemberUserInfoVo userInfo;

    /**
     * 员工的根权限节点
     */
    private PurchasePermissionItemVo rootPermission;

    /**
     * 邀请会员弹出框
     */
    private InviteMemberDialog inviteDialog;

    /**
     * 用户信息广播
     */
    private BroadcastReceiver userInfoReceiver;

    /**
     * Receives the replies for both requests; the message codes are 1 for user info and 2 for
     * badges, the same numbers passed to WebServicePool.doRequest.
     */
    private PurchaseUserCenterFragment.UserInfoHandler handler;

    /**
     * 权限列表
     */
    private PurchasePermissionListAdapter permissionAdapter;


    /**
     * The progress view stays up until the handler's case 1 hides it, whether or not the reply
     * succeeded.
     */
    @Override
    public void initData() {
        loadData.show();
        requestUserInfo();
    }

    /**
     * Every clickable row routes here. The setting icon and the setting row lead to the same
     * screen, and invite goes through showInviteDialog, which may first need storage permission.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_order:
                // 订单列表
                intent = new Intent(getContext(), PurchaseOrderListAct.class);
                startActivity(intent);
                break;
            case R.id.ll_statistics:
                // 运营统计
                intent = new Intent(getContext(), PurchaseMerchantStatisticsAct.class);
                startActivity(intent);
                break;
            case R.id.ll_activity:
                // 记账汇总
                intent = new Intent(getContext(), PurchaseAccountSummaryAct.class);
                startActivity(intent);
                break;
            case R.id.ll_participate:
                // 参加活动
                intent = new Intent(getContext(), PurchasePrizeListAct.class);
                startActivity(intent);
                break;
            case R.id.ll_invite:
                // 邀请
                this.showInviteDialog();
                break;
            case R.id.iv_setting:
            case R.id.ll_setting:
                // 设置
                intent = new Intent(getContext(), MemberSettingAct.class);
                startActivity(intent);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bind must come before setupRoleLayout, because that method reads and resizes the bound
        // views.
        View root = inflater.inflate(R.layout.purchase_user_center_fragment, null);
        ButterKnife.bind(this, root);
        this.setupRoleLayout();
        return root;
    }

    @Override
    public void onDestroy() {
        // Releases the receiver that setupRoleLayout registered and drops the reusable invite
        // dialog.
        super.onDestroy();
        if (this.userInfoReceiver != null) {
            getContext().unregisterReceiver(this.userInfoReceiver);
        }
        if (this.inviteDialog != null) {
            this.inviteDialog.dismiss();
            this.inviteDialog = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length == 0 || grantResults.length == 0) {
            // 请求被中断时结果为空
            return;
        }
        // Only the first permission in the result decides the outcome, and only the storage
        // permission is handled.
        switch (permissions[0]) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Once storage access is granted, the invite flow is retried, and its
                    // permission check now passes.
                    this.showInviteDialog();
                } else {
                    PublicUtil.initToast(getContext(), "该功能需要存储权限,请授权");
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Badges are refreshed only after user info has loaded, because applyBadgeList reads
        // userInfo's permission list.
        if (userInfo != null) {
            this.requestBadgeList();
        }
    }

    /**
     * 配置角色布局
     */
    private void setupRoleLayout() {
        // The handler is created here, so it exists before any request passes it to
        // WebServicePool.
        this.handler = new PurchaseUserCenterFragment.UserInfoHandler();
        this.userType = HQCHApplication.userInfo.getUserType();
        // A type matching no case keeps the inflated layout as it is, but the click listeners and
        // receiver below are still set up.
        switch (this.userType) {
            case "0":
                // 普通用户
                this.userFreshLayout.setOnRefreshListener(this::onUserPullRefresh);
                // Types "0" and "1" get the large header (124dp tall, 72dp avatar, 36dp initial),
                // while types "2" and "3" use 80dp, 44dp and 24dp.
                this.cl_userInfo.getLayoutParams().height = PublicUtil.dip2px(124);
                this.rl_headFace.getLayoutParams().width = PublicUtil.dip2px(72);
                this.rl_headFace.getLayoutParams().height = PublicUtil.dip2px(72);
                this.tv_headFace.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
                // 显示部分固定不变
                this.ll_order.setVisibility(View.GONE);
                this.ll_statistics.setVisibility(View.GONE);
                this.ll_activity.setVisibility(View.GONE);
                this.ll_invite.setVisibility(View.GONE);
                this.ll_participate.setVisibility(View.VISIBLE);
                // 隐藏员工和操作员的布局
                this.companyFreshLayout.setVisibility(View.GONE);
                this.iv_setting.setVisibility(View.GONE);
                this.tv_roleName.setVisibility(View.GONE);
                // 显示商户布局
                this.userFreshLayout.setVisibility(View.VISIBLE);
                this.tv_merchantName.setVisibility(View.VISIBLE);
                break;
            case "1":
                // 商户
                this.userFreshLayout.setOnRefreshListener(this::onUserRoleRefresh);
                this.cl_userInfo.getLayoutParams().height = PublicUtil.dip2px(124);
                this.rl_headFace.getLayoutParams().width = PublicUtil.dip2px(72);
                this.rl_headFace.getLayoutParams().height = PublicUtil.dip2px(72);
                this.tv_headFace.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
                // 隐藏员工和操作员的布局
                this.companyFreshLayout.setVisibility(View.GONE);
                this.iv_setting.setVisibility(View.GONE);
                // 显示商户布局
                this.userFreshLayout.setVisibility(View.VISIBLE);
                this.tv_merchantName.setVisibility(View.VISIBLE);
                // 参加活动,商户隐藏
                this.ll_participate.setVisibility(View.GONE);
                break;
            // With no break here, "2" falls through into "3", so staff and operators share this
            // layout. The only later difference is the root permission that applyUserInfo prepends
            // for "2".
            case "2":
                // 注意:员工和操作员的角色名称在成功请求用户信息后更新
                // 员工
            case "3":
                // 操作员
                this.companyFreshLayout.setOnRefreshListener(this::onCompanyPullRefresh);
                this.cl_userInfo.getLayoutParams().height = PublicUtil.dip2px(80);
                this.rl_headFace.getLayoutParams().width = PublicUtil.dip2px(44);
                this.rl_headFace.getLayoutParams().height = PublicUtil.dip2px(44);
                this.tv_headFace.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                // 隐藏普通用户和商户布局
                this.userFreshLayout.setVisibility(View.GONE);
                this.tv_merchantName.setVisibility(View.GONE);
                // 显示员工和操作员的布局
                this.companyFreshLayout.setVisibility(View.VISIBLE);
                this.iv_setting.setVisibility(View.VISIBLE);
                // 初始化根权限信息
                PurchasePermissionItemVo root = new PurchasePermissionItemVo(PermissionCode.S_100000);
                root.setChildList(new ArrayList<>());
                root.getChildList().add(new PurchasePermissionItemVo(PermissionCode.S_100100));
                root.getChildList().add(new PurchasePermissionItemVo(PermissionCode.S_100200));
                this.rootPermission = root;
                // 添加头部
                View headView = new View(getContext());
                // A blank 12dp header adds space above the first permission row.
                headView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, PublicUtil.dip2px(12)));
                this.ll_permissionList.addHeaderView(headView);
                // 添加尾部
                this.ll_permissionList.setLoadEndView(new Apppark(getContext()));
                this.ll_permissionList.setFootViewPadding(0, 80);
                // Loading more is turned off because the whole permission list arrives with the
                // user-info reply.
                this.ll_permissionList.setFootCanLoad(false);
                break;
        }
        // 事件处理
        this.ll_order.setOnClickListener(this);
        this.ll_statistics.setOnClickListener(this);
        this.ll_activity.setOnClickListener(this);
        this.ll_participate.setOnClickListener(this);
        this.ll_invite.setOnClickListener(this);
        this.ll_setting.setOnClickListener(this);
        this.iv_setting.setOnClickListener(this);
        // 注册用户信息广播
        this.registerUserInfoReceiver();
    }

    /**
     * 注册修改用户个人信息成功后,广播接受
     */
    private void registerUserInfoReceiver() {
        // Any earlier receiver is unregistered before it is replaced, so a repeated onCreateView
        // does not leave two receivers registered.
        if (this.userInfoReceiver != null) {
            getContext().unregisterReceiver(this.userInfoReceiver);
        }
        // Copies the name and picture back from the global cache (which applyUserInfo also writes)
        // into userInfo, then redraws the header.
        this.userInfoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 使用全局用户信息缓存更新局部信息
                userInfo.setNickName(HQCHApplication.userInfo.getUserName());
                userInfo.setUserPic(HQCHApplication.userInfo.getUserHeadFace());
                bindUserInfoView();
            }
        };
        IntentFilter filter = new IntentFilter();
        // The receiver reacts only to this one action string.
        filter.addAction("com.valdetix.app.setting");
        getContext().registerReceiver(this.userInfoReceiver, filter);
    }

    /**
     * 用户刷新
     */
    private void onUserPullRefresh() {
        // For type "0", requestBadgeList returns at once and just stops the spinner.
        this.requestBadgeList();
    }

    /**
     * 商户刷新
     */
    private void onUserRoleRefresh() {
        this.requestBadgeList();
    }

    /**
     * 员工和操作员的刷新
     */
    private void onCompanyPullRefresh() {
        this.requestBadgeList();
    }

    /**
     * 请求角标信息
     */
    private void requestBadgeList() {
        // Type "0" has no badges, but the pull gesture started a spinner, so both containers are
        // told to stop refreshing before returning.
        if ("0".equals(this.userType)) {
            // 如果是普通用户,则不做任何请求
            this.userFreshLayout.setRefreshing(false);
            this.companyFreshLayout.setRefreshing(false);
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        // The request sends no parameters; the reply arrives at the handler as message 2.
        WebServicePool.doRequest(2, InterfaceConstant.GET_USER_BADGE, this.handler, paramsMap);
    }

    /**
     * 请求用户信息
     */
    private void requestUserInfo() {
        Map<String, Object> paramsMap = new HashMap<>();
        // The reply arrives at the handler as message 1.
        WebServicePool.doRequest(1, InterfaceConstant.GET_USER_INFO, this.handler, paramsMap);
    }

    /**
     * 请求后自定义网络处理
     */
    @SuppressLint("HandlerLeak")
    class UserInfoHandler extends RequestHandler {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The progress view is hidden on every reply; applyUserInfo then decides
                    // whether to show the error state instead.
                    loadData.hidden();
                    userInfo = getResponse(msg, MemberUserInfoVo.class);
                    applyUserInfo();
                    break;
                case 2:
                    // Spinners are stopped before the retFlag check, so a failed badge reply still
                    // ends the refresh animation.
                    userFreshLayout.setRefreshing(false);
                    companyFreshLayout.setRefreshing(false);
                    MemberBadgeListVo memberBadgeListVo = getResponse(msg, MemberBadgeListVo.class);
                    // Any retFlag other than 1 counts as failure, and the badges are left as they
                    // were.
                    if (memberBadgeListVo.getRetFlag() != 1) {
                        break;
                    }
                    applyBadgeList(memberBadgeListVo);
                    break;
            }
        }
    }

    /**
     * 加载失败
     */
    private void onLoadRetry() {
        // Installed as the error view's retry action; it shows progress again and resends the
        // user-info request.
        this.loadData.show();
        this.requestUserInfo();
    }

    /**
     * 展示用户信息
     */
    private void bindUserInfoView() {
        this.tv_userName.setText(this.userInfo.getNickName());
        // 用户昵称的第一个字
        String nickName = this.userInfo.getNickName();
        // The avatar placeholder is the first character of the nickname, so "Alice" gives "A" and
        // an empty nickname gives "".
        this.tv_headFace.setText(nickName.isEmpty() ? "" : nickName.substring(0, 1));
        // 用户头像
        if (StringUtil.isNotNull(this.userInfo.getUserPic())) {
            this.iv_headFace.setImageUrlRound(this.userInfo.getUserPic());
            this.iv_headFace.setVisibility(View.VISIBLE);
        } else {
            this.iv_headFace.setVisibility(View.GONE);
        }
    }

    /**
     * 处理后台返回的用户信息
     */
    private void applyUserInfo() {
        // 请求失败显示
        if (this.userInfo.getRetFlag() != 1) {
            // On failure the error view is shown with onLoadRetry as its retry action, and the
            // rest of the method, including any badge request, is skipped.
            this.loadData.showError();
            this.loadData.setInterfaceRef(this::onLoadRetry);
            return;
        }
        // 更新用户信息缓存
        HQCHApplication.userInfo.updateUserName(this.userInfo.getNickName());
        // The cached values updated here are what the settings broadcast receiver reads back
        // later.
        HQCHApplication.userInfo.updateUserHeadFace(this.userInfo.getUserPic());
        // 运用用户信息
        this.bindUserInfoView();
        // 角色信息
        switch (this.userType) {
            // Ordinary users only get the merchant name and never request badges.
            case "0":
                // 设置用户商户名称
                this.tv_merchantName.setText(this.userInfo.getMerchantName());
                break;
            // Merchants get fixed role text plus the merchant name, then their order badge is
            // requested.
            case "1":
                // 商户名称
                this.tv_roleName.setText("商户");
                this.tv_merchantName.setText(this.userInfo.getMerchantName());
                this.requestBadgeList();
                break;
            // 角色+所属商户
            case "2":
            case "3":
                // Staff and operators see the merchant name as the screen title and the
                // server-supplied role name in the header.
                this.navigationBar.setTitle(this.userInfo.getMerchantName());
                this.tv_roleName.setText(this.userInfo.getRoleName());
                // 只有员工信息时,动态添加父节点信息
                if (this.userType.equals("2")) {
                    // Staff only: the locally built root node goes in at index 0 of the reply's
                    // own list. Operators show the server list unchanged.
                    this.userInfo.getPermissionList().add(0, this.rootPermission);
                }
                // The adapter wraps the same list object, so the setBadge calls in applyBadgeList
                // appear after notifyDataSetChanged.
                this.permissionAdapter = new PurchasePermissionListAdapter(getContext(), this.userInfo.getPermissionList());
                // 显示权限信息
                this.ll_permissionList.setAdapter(this.permissionAdapter);
                this.requestBadgeList();
                break;
        }
    }

    /**
     * 后台返回角标信息成功
     *
     * @param memberBadgeListVo 角标列表
     */
    private void applyBadgeList(MemberBadgeListVo memberBadgeListVo) {
        // 注意角标显示部分
        if ("1".equals(this.userType)) {
            // #订单角标:商户用户
            int myOrderNum = FunctionPublic.str2int(memberBadgeListVo.getMyOrderNum());
            // The count is parsed from a string. For example, "150" becomes 150, which shows the
            // badge with "99+", and "0" gives 0, which hides it.
            this.tv_orderBadge.setVisibility(myOrderNum > 0 ? View.VISIBLE : View.GONE);
            this.tv_orderBadge.setText(myOrderNum > 99 ? "99+" : String.valueOf(myOrderNum));
            return;
        }
        if (ListUtil.isEmpty(memberBadgeListVo.getBadgeList())) {
            // A missing or empty badge list is replaced with an empty one, so the add and the
            // lookups below have a list to work on.
            memberBadgeListVo.setBadgeList(new ArrayList<>());
        }
        List<PurchasePermissionItemVo> permissionList = this.userInfo.getPermissionList();
        if (ListUtil.isEmpty(permissionList)) {
            // Without permission items there is nothing to badge, so the adapter is not refreshed.
            return;
        }
        // #订单角标:员工用户
        if ("2".equals(this.userType)) {
            // For staff, the personal order count is added as a badge with code S_100100, so it
            // lands on that child of the prepended root node.
            memberBadgeListVo.getBadgeList().add(new MemberBadgeItemVo(PermissionCode.S_100100.getCode(), memberBadgeListVo.getMyOrderNum()));
        }
        // 映射角标
        permissionList.stream().forEach(parent -> {
            parent.getChildList().stream().forEach(item -> {
                Optional<MemberBadgeItemVo> badgeItem = memberBadgeListVo.getBadgeList().stream()
                        .filter(other -> other.getCode().equals(item.getCode())).findFirst();
                item.setBadge(badgeItem.isPresent() ? FunctionPublic.str2int(badgeItem.get().getNum()) : 0);
            });
        });
        // 更新数据
        this.permissionAdapter.notifyDataSetChanged();
    }

    /**
     * 请求检查权限成功后,显示邀请会员信息
     */
    private void showInviteDialog() {
        // When the storage check fails the method stops; onRequestPermissionsResult calls it again
        // once the permission is granted.
        if (!PermissionUtil.verifyStoragePermissions(this, "下载保存邀请码图片")) {
            return;
        }
        // The dialog is created once and reused on later taps, until onDestroy dismisses it and
        // clears the field.
        if (this.inviteDialog == null) {
            this.inviteDialog = new InviteMemberDialog(getContext(), R.style.bottom_dialog);
        }
        this.inviteDialog.show();
    }
}
