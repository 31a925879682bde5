/*
 * Lists account roles in one of two styles chosen at construction. The list style shows each
 * role's employee number, and its edit and delete icons send positions to an
 * OnRoleOperateClickListener. The select style hides those three views and makes the whole row
 * report its position to an OnRoleItemCheckListener. getView reuses holders through the view tag,
 * sets the role name, and then attaches the style's click handlers. Each handler checks its
 * listener at click time, so listeners can be set or replaced at any point.
 */
package com.valdetix.vertify.activity.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.vo.manager.ManagerRoleItemVo;

import java.util.List;

/**
 * 账号管理角色列表适配器
 */
public class ManagerRoleListAdapter extends BaseAdapter {

    /**
     * Pass one of these as styleType. Any other value sets only the role name and attaches no
     * click handlers.
     */
    public static final int STYLE_TYPE_LIST = 1;
    public static final int STYLE_TYPE_SELECT = 2;

    private Context context;
    private List<ManagerRoleItemVo> items;
    private int styleType;
    private OnRoleItemCheckListener checkListener;
    private OnRoleOperateClickListener operateListener;

    public interface OnRoleItemCheckListener {
        void onItemCheck(int position);
    }

    public interface OnRoleOperateClickListener {
        void onItemEdit(int position);
        void onItemDelete(int position);
    }

    public ManagerRoleListAdapter(Context context, List<ManagerRoleItemVo> items, int styleType) {
        this.context = context;
        this.items = items;
        this.styleType = styleType;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.manager_role_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The role name is set in both styles; the rest depends on styleType.
        ManagerRoleItemVo itemVo = items.get(position);
        viewHolder.tv_roleName.setText(itemVo.getRoleName());
        switch (styleType) {
            case STYLE_TYPE_LIST:
                viewHolder.tv_empNumber.setText(itemVo.getNumber());
                // These lambdas capture the position of this bind, and binding again replaces
                // them. A recycled row therefore reports the position it currently shows.
                viewHolder.iv_edit.setOnClickListener(view -> handleEdit(position, view));
                viewHolder.iv_delete.setOnClickListener(view -> handleDelete(position, view));
                break;

            case STYLE_TYPE_SELECT:
                // In the select style the click handler sits on the whole row view, not on a
                // child.
                convertView.setOnClickListener(view -> handleCheck(position, view));
                break;
        }

        return convertView;
    }

    /**
     * Built once per inflated row. The views it hides stay hidden when the row is recycled,
     * because styleType does not change.
     */
    class ViewHolder {

        @BindView(R.id.tv_role_name)
        TextView tv_roleName;
        @BindView(R.id.tv_emp_number)
        TextView tv_empNumber;
        @BindView(R.id.iv_edit)
        ImageView iv_edit;
        @BindView(R.id.iv_delete)
        ImageView iv_delete;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);

            // Only the select style changes visibility here; the list style keeps the layout as
            // inflated.
            switch (styleType) {
                case STYLE_TYPE_SELECT:
                    tv_empNumber.setVisibility(View.GONE);
                    iv_edit.setVisibility(View.GONE);
                    iv_delete.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Only select-style rows ever call handleCheck, so this listener has no effect in the list
     * style.
     */
    public void setOnRoleItemCheckListener(OnRoleItemCheckListener listener) {
        this.checkListener = listener;
    }

    public void setOnRoleOperateClickListener(OnRoleOperateClickListener listener) {
        this.operateListener = listener;
    }

    /**
     * A click made while no operate listener is set is ignored, not reported.
     */
    private void handleEdit(int position, View v) {
        if (operateListener != null) {
            operateListener.onItemEdit(position);
        }
    }

    private void handleDelete(int position, View v) {
        if (operateListener != null) {
            operateListener.onItemDelete(position);
        }
    }

    private void handleCheck(int position, View view) {
        if (checkListener != null) {
            checkListener.onItemCheck(position);
        }
    }

}
