/*
 * Edits or creates one role. The role passed in the intent, or a new empty one when none is
 * passed, fills the name field, and then the role's permission list is requested and shown once it
 * loads. Both network replies return through RoleEditHandler, keyed by request codes 1 (permission
 * list) and 2 (save). Saving reads the trimmed name and the selected permission codes, checks them
 * locally, and sends them. A successful save sets RESULT_OK and closes the page so the opener can
 * refresh.
 */
package com.valdetix.vertify.activity.manager;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.AlignRightTextFocusChangeListener;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.SpaceItemDecoration;
import com.valdetix.mcd.util.more.StringUtil;
import com.valdetix.mcd.vo.base.BaseVo;
import com.valdetix.mcd.vo.manager.ManagerRoleItemVo;
import com.valdetix.mcd.vo.manager.ManagerRolePermissionListVo;
import com.valdetix.mcd.vo.purchase.PurchasePermissionItemVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.system.NavigationBar;
import com.valdetix.mcd.widget.system.TranslucentButton;
import com.valdetix.vertify.activity.AppBaseAct;
import com.valdetix.vertify.activity.manager.adapter.ManagerRolePermissionListAdapter;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 角色编辑 页面
 */
public class ManagerRoleEditAct extends AppBaseAct
{

    //region properties

    /**
     * 角色参数 key
     */
    public static final String PARAMS_KEY_ROLE_INFO = "roleInfo";

    /**
     * 导航栏 title
     */
    @BindView(R.id.navigation_bar)
    NavigationBar navigationBar;

    /**
     * 角色名称
     */
    @BindView(R.id.et_role_name)
    EditText et_roleName;

    /**
     * 权限列表
     */
    @BindView(R.id.rv_permission_list)
    RecyclerView rv_permissionList;

    /**
     * 保存 button
     */
    @BindView(R.id.btn_save)
    TranslucentButton btn_save;

    /**
     * Loading 等待进度条
     */
    @BindView(R.id.load_data)
    LoadDataProgress loadData;

    /**
     * 角色请求 Handler
     */
    private RoleEditHandler handler;
    /**
     * 操作的角色信息
     */
    private ManagerRoleItemVo roleItem;

    /**
     * 当前权限列表
     */
    private ManagerRolePermissionListVo permissionListVo;

    /**
     * 权限列表适配器
     */
    private ManagerRolePermissionListAdapter permissionAdapter;

    /**
     * 焦点控制器
     */
    private AlignRightTextFocusChangeListener focusListener;

    //endregion

    //region method

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_role_edit);
        ButterKnife.bind(this);
        // This may be null, because the list page only puts this extra when editing an existing
        // role; fillRoleForm replaces a null with an empty item.
        roleItem = (ManagerRoleItemVo) getIntent().getSerializableExtra(PARAMS_KEY_ROLE_INFO);
        initView();
    }

    /**
     * 加载权限列表
     */
    private void loadPermissionList()
    {
        loadData.show();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("roleId", roleItem.getId());
        // Request code 1 is the msg.what value that RoleEditHandler matches to route this reply to
        // showPermissionList.
        WebServicePool.doRequest(1, InterfaceConstant.MANAGER_GET_ROLE_PERMISSION_LIST, handler,
                paramsMap);
    }

    /**
     * 返回
     */
    void onBackClick(View v)
    {
        finish();
    }

    /**
     * 保存角色
     */
    void onSaveClick(View v)
    {
        saveRole();
    }

    /**
     * After this runs, roleItem is non-null for the rest of the page. An existing role also
     * prefills the name field, while a new role leaves it blank.
     */
    private void fillRoleForm()
    {
        if (roleItem == null)
        {
            roleItem = new ManagerRoleItemVo();
        }
        else
        {
            et_roleName.setText(roleItem.getRoleName());
        }
    }

    /**
     * 初始化页面信息
     */
    private void initView()
    {
        handler = new RoleEditHandler();
        loadDialog = createLoadingDialog(R.string.loaddata);
        // This must run before the title is set, because the next line calls roleItem.getId() and
        // roleItem may still be null here.
        fillRoleForm();
        // StringUtil.isZero on the id picks the add-role title; any other id gets the edit-role
        // title.
        navigationBar.setTitleAndLeftButtonClickListener(StringUtil.isZero(roleItem.getId()) ? "新增角色" : "编辑角色",
                v -> onBackClick(v));
        focusListener = new AlignRightTextFocusChangeListener();
        et_roleName.setOnFocusChangeListener(focusListener);
        // The list stays hidden until showPermissionList succeeds, so no empty list shows while
        // loading.
        rv_permissionList.setVisibility(View.GONE);
        btn_save.setOnSubmitListener(view -> onSaveClick(view));
        loadPermissionList();
    }

    /**
     * 进行保存角色操作
     */
    private void saveRole()
    {
        // Trimming first means surrounding spaces never count toward the two-character minimum
        // below.
        roleItem.setRoleName(et_roleName.getText().toString().trim());
        if (StringUtil.isNull(roleItem.getRoleName()))
        {
            PublicUtil.initToast(mContext, "请输入角色名称");
            return;
        }
        // For example, "A" has length 1 and is rejected, while "AB" passes.
        if (roleItem.getRoleName().length() < 2)
        {
            PublicUtil.initToast(mContext, "请输入至少2位角色名称");
            return;
        }
        // Joins with commas the codes of items whose isSelect is exactly "1": with A selected, B
        // not and C selected this gives "A,C", and no selection gives an empty string. It reads
        // permissionListVo, which the case 1 reply sets.
        String codes = permissionListVo.getPermissionList().stream()
                .filter(permission -> "1".equals(permission.getIsSelect()))
                .map(PurchasePermissionItemVo::getCode).collect(Collectors.joining(","));
        if (StringUtil.isNull(codes))
        {
            PublicUtil.initToast(mContext, "至少选中一种权限");
            return;
        }
        loadDialog.show();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("roleId", roleItem.getId());
        paramsMap.put("roleName", roleItem.getRoleName());
        paramsMap.put("codes", codes);
        // Request code 2 routes the reply to the save branch of RoleEditHandler.
        WebServicePool.doRequest(2, InterfaceConstant.MANAGER_ADD_OR_EDIT_ROLE, handler,
                paramsMap);
    }

    /**
     * 显示权限列表信息
     */
    private void showPermissionList()
    {
        // Any retFlag other than 1 counts as failure: the loader switches to its error state, and
        // its retry callback reruns loadPermissionList.
        if (permissionListVo.getRetFlag() != 1)
        {
            loadData.showError();
            loadData.setInterfaceRef(() -> loadPermissionList());
            return;
        }
        // saveRole later reads selections from permissionListVo.getPermissionList(), the same list
        // handed to the adapter here.
        permissionAdapter = new ManagerRolePermissionListAdapter(mContext, permissionListVo.getPermissionList());
        rv_permissionList.setAdapter(permissionAdapter);
        rv_permissionList.addItemDecoration(new SpaceItemDecoration(1, PublicUtil.dip2px(8.0F)));
        rv_permissionList.setVisibility(View.VISIBLE);
    }

    //endregion

    /**
     * 角色相关请求 Handler
     */
    class RoleEditHandler extends RequestHandler
    {
        @Override
        public void handleMessage(@NonNull Message msg)
        {
            super.handleMessage(msg);
            // msg.what carries the request code given to WebServicePool.doRequest: 1 for the
            // permission list and 2 for the save.
            switch (msg.what)
            {
            case 1:
                loadData.hidden();
                permissionListVo = getResponse(msg, ManagerRolePermissionListVo.class);
                showPermissionList();
                break;
            case 2:
                loadDialog.dismiss();
                BaseVo vo = getResponse(msg, BaseVo.class);
                // On failure the server's message is shown and the page stays open, so only
                // retFlag 1 reaches setResult.
                if (vo.getRetFlag() != 1)
                {
                    PublicUtil.initToast(mContext, vo.getRetMsg());
                    return;
                }
                // RESULT_OK is what ManagerRoleListFragment.onActivityResult checks before it
                // refreshes its list.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            }
        }
    }
}
