/*
 * Shows a paged list of roles, fetched 20 at a time, with pull-to-refresh, footer load-more, and
 * actions to add, edit or delete a role. Adding and editing open ManagerRoleEditAct for a result,
 * and a RESULT_OK return refreshes the list from page one. List and delete replies both arrive
 * through RoleListHandler as request codes 1 and 2. handleRoleList merges each page into roleList
 * and tracks currPage and totalCount, which decide whether the footer may load more.
 */
package com.valdetix.vertify.activity.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.FunctionPublic;
import com.valdetix.mcd.util.ListUtil;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.vo.base.BaseVo;
import com.valdetix.mcd.vo.manager.ManagerRoleItemVo;
import com.valdetix.mcd.vo.manager.ManagerRoleListVo;
import com.valdetix.mcd.widget.LoadDataProgress;
import com.valdetix.mcd.widget.PullDownListView;
import com.valdetix.mcd.widget.dialog.DialogTwoBtn;
import com.valdetix.mcd.widget.system.LoadDataTips;
import com.valdetix.mcd.widget.system.TranslucentButton;
import com.valdetix.vertify.activity.manager.adapter.ManagerRoleListAdapter;
import com.valdetix.vertify.base.InterfaceConstant;
import com.valdetix.vertify.network.request.RequestHandler;
import com.valdetix.vertify.network.request.WebServicePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 角色列表 Fragment
 */
public class ManagerRoleListFragment extends ManagerPagerFragment
{

    //region properties

    /**
     * 角色列表
     */
    @BindView(R.id.ll_role_list)
    PullDownListView ll_roleList;


    /**
     * 暂无数据提示
     */
    @BindView(R.id.data_tips)
    LoadDataTips dataTips;

    /**
     * Loading 等待进度条
     */
    @BindView(R.id.load_data)
    LoadDataProgress loadData;

    /**
     * 添加角色 Button
     */
    @BindView(R.id.btn_add)
    TranslucentButton btn_add;

    /**
     * 角色请求 Handler
     */
    private RoleListHandler handler;

    /**
     * 当前页码
     */
    private int currPage = 1;

    /**
     * 当前列表总数
     */
    private int totalCount = 0;

    /**
     * 角色适配器
     */
    private ManagerRoleListAdapter roleAdapter;

    /**
     * 角色列表数据
     */
    private List<ManagerRoleItemVo> roleList;

    //endregion

    //region method

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.manager_role_list_fragment, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful save in ManagerRoleEditAct sets RESULT_OK; a back press or a failed
        // save leaves the list untouched.
        if (resultCode != Activity.RESULT_OK)
        {
            return;
        }
        switch (requestCode)
        {
        // Request code 1 is the one that openEditPage uses.
        case 1:
            refresh();
            break;
        }
    }

    /**
     * 添加角色信息
     */
    void onAddClick(View v)
    {
        // A null role means no extra is put, so the edit page starts as a new role.
        openEditPage(null);
    }

    /**
     * 跳转到角色编辑页面
     *
     * @param roleItem
     */
    private void openEditPage(ManagerRoleItemVo roleItem)
    {
        Intent intent = new Intent(getContext(), ManagerRoleEditAct.class);
        if (roleItem != null)
        {
            intent.putExtra(ManagerRoleEditAct.PARAMS_KEY_ROLE_INFO, roleItem);
        }
        startActivityForResult(intent, 1);
    }

    /**
     * 重新加载角色列表
     */
    private void reloadRoleList()
    {
        loadData.show();
        loadRoleList();
    }

    /**
     * 进行删除角色操作
     */
    private void deleteRole(String roleId)
    {
        // The delete request sends the id under the key "id", not the "roleId" key used by the
        // edit page.
        loadDialog.show();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", roleId);
        WebServicePool.doRequest(2, InterfaceConstant.MANAGER_DELETE_ROLE, handler, paramsMap);
    }

    @Override
    public void initData()
    {
        // Shows the full-page loader before fetching page one; case 1 of the handler hides it.
        loadData.show();
        refresh();
    }

    /**
     * 加载角色列表信息
     */
    private void loadRoleList()
    {
        // Requests whatever page currPage points to. refresh sets currPage to 1, and each
        // non-empty successful reply advances it, so the footer listener can call this method
        // directly to fetch the next page.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("currPage", currPage);
        paramsMap.put("pageSize", 20);
        WebServicePool.doRequest(1, InterfaceConstant.MANAGER_GET_ROLE_LIST, handler, paramsMap);
    }

    private void initView()
    {
        handler = new RoleListHandler();
        loadDialog = createLoadingDialog(R.string.loaddata);
        btn_add.setOnSubmitListener(view -> onAddClick(view));
    }

    /**
     * 展示角色列表信息
     */
    private void showRoleList()
    {
        // For example, with a total of 45, pages of 20 give sizes 20 and 40 (more allowed) and
        // then 45 (footer load stops).
        boolean canLoadMore = roleList.size() < totalCount;
        // After the first page, only the footer flag and a redraw are needed, because
        // handleRoleList edits roleList in place and the adapter was built with it.
        if (roleAdapter != null)
        {
            ll_roleList.setFootCanLoad(canLoadMore);
            roleAdapter.notifyDataSetChanged();
            return;
        }
        // This is one-time setup: the pull view, the adapter and the click listeners are wired
        // only when no adapter exists yet.
        ll_roleList.setLoadEndView(null);
        ll_roleList.setFootViewPadding(0, 80);
        ll_roleList.setFootCanLoad(canLoadMore);
        roleAdapter = new ManagerRoleListAdapter(getContext(), roleList, 1);
        ll_roleList.setAdapter(roleAdapter);
        ll_roleList.setonRefreshListener(this::refresh, true);
        ll_roleList.setonFootRefreshListener(this::loadRoleList);
        roleAdapter.setOnRoleOperateClickListener(new ManagerRoleListAdapter.OnRoleOperateClickListener()
        {
            @Override
            public void onItemEdit(int pos)
            {
                openEditPage(roleList.get(pos));
            }

            @Override
            public void onItemDelete(int pos)
            {
                ManagerRoleItemVo vo = roleList.get(pos);
                // A role whose number field parses to more than 0 is bound to administrators, and
                // the delete is refused before any confirmation dialog.
                if (FunctionPublic.str2int(vo.getNumber()) > 0)
                {
                    PublicUtil.initToast(getContext(), "角色已绑定管理员，无法删除");
                    return;
                }
                new DialogTwoBtn.Builder(getContext()).setMessage("是否确定删除该角色?").setNegativeButton("取消", null)
                        .setPositiveButton("确定", (dialog, which) -> confirmDelete(vo, dialog, which)).show();
            }

            private void confirmDelete(ManagerRoleItemVo roleItem, DialogInterface dialog, int which)
            {
                // This runs only from the positive button; the reply returns as case 2 of
                // RoleListHandler.
                deleteRole(roleItem.getId());
            }
        });
    }

    /**
     * 刷新角色列表
     */
    private void refresh()
    {
        // Resetting to page 1 makes handleRoleList clear the old rows before it adds the reply.
        currPage = 1;
        loadRoleList();
    }

    /**
     * 处理角色列表返回的数据
     *
     * @param vo 角色列表
     */
    private void handleRoleList(ManagerRoleListVo vo)
    {
        // A failed first page replaces the screen with the loader's error state and a retry. A
        // failed later page only shows a toast, and because currPage is not advanced, the next
        // footer load asks for the same page again.
        if (vo.getRetFlag() != 1)
        {
            if (currPage == 1)
            {
                loadData.showError();
                loadData.setInterfaceRef(() -> reloadRoleList());
                return;
            }
            PublicUtil.initToast(getContext(), vo.getRetMsg());
            return;
        }
        // roleList is created once and then cleared on page one rather than replaced.
        if (roleList == null)
        {
            roleList = new ArrayList<>();
        }
        else if (currPage == 1)
        {
            roleList.clear();
        }
        if (ListUtil.isNotEmpty(vo.getRoleList()))
        {
            roleList.addAll(vo.getRoleList());
        }
        // An empty result shows the no-data tip and returns before currPage, totalCount and the
        // footer are updated.
        if (roleList.size() == 0)
        {
            dataTips.setVisibility(View.VISIBLE);
            if (roleAdapter != null)
            {
                roleAdapter.notifyDataSetChanged();
            }
            return;
        }
        // currPage advances only after rows arrive, so the next load-more fetches the following
        // page.
        currPage++;
        totalCount = FunctionPublic.str2int(vo.getCount());
        dataTips.setVisibility(View.GONE);
        showRoleList();
    }

    //endregion

    /**
     * 角色相关请求 Handler
     */
    private class RoleListHandler extends RequestHandler
    {
        @Override
        public void handleMessage(@NonNull Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
            case 1:
                // Both refresh indicators are completed whichever one started the request, because
                // head refresh and footer load share this reply code.
                loadData.hidden();
                ll_roleList.onHeadRefreshComplete();
                ll_roleList.onFootRefreshComplete();
                ManagerRoleListVo vo = getResponse(msg, ManagerRoleListVo.class);
                handleRoleList(vo);
                break;
            case 2:
                loadDialog.dismiss();
                BaseVo vo2 = getResponse(msg, BaseVo.class);
                if (vo2.getRetFlag() != 1)
                {
                    PublicUtil.initToast(getContext(), vo2.getRetMsg());
                    return;
                }
                // After a successful delete, the list reloads from page one behind the full-page
                // loader.
                PublicUtil.initToast(getContext(), "删除成功");
                loadData.show();
                refresh();
                break;
            }
        }
    }
}
