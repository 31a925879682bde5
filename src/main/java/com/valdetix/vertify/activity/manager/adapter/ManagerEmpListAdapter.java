/*
 * Feeds employee items to an AdapterView in one of two modes fixed at construction: a plain list
 * with edit and delete buttons, or a selection list with a checkbox. getView reuses recycled rows
 * through the ViewHolder kept in the view's tag. It fills in the avatar letter, name, phone and
 * role, then wires the listeners for the current mode; the ViewHolder has already hidden the
 * controls that mode does not use. Clicks are passed by position to two optional listener
 * interfaces, which are checked for null only at click time, so they may be set at any point.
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
import com.valdetix.mcd.vo.manager.ManagerEmpItemVo;

import java.util.List;

public class ManagerEmpListAdapter extends BaseAdapter{

    /**
     * Any other styleType value hides nothing in the ViewHolder and wires no listeners in getView.
     */
    public static final int STYLE_TYPE_LIST = 1;
    public static final int STYLE_TYPE_SELECT = 2;

    public Context context;
    public List<ManagerEmpItemVo> items;
    public int styleType;

    public OnEmpItemCheckListener checkListener;
    public OnEmpOperateClickListener operateListener;

    public interface OnEmpItemCheckListener {
        void onItemCheck(int position);
    }

    public interface OnEmpOperateClickListener {
        void onItemEdit(int position);
        void onItemDelete(int position);
    }

    public ManagerEmpListAdapter(Context context, List<ManagerEmpItemVo> items, int styleType) {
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
        ViewHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.manager_emp_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        ManagerEmpItemVo item = items.get(position);
        // The avatar shows only the first character of the name. A name must therefore be non-null
        // and at least one character long, or substring throws.
        holder.tv_empFace.setText(item.getName().substring(0, 1));
        holder.tv_empName.setText(item.getName());
        // The phone is shown inside parentheses, so "123" appears as "(123)".
        holder.tv_empPhone.setText("(" + item.getPhone() + ")");
        holder.tv_roleName.setText(item.getRoleName());

        // Listeners are set on every bind, not at inflation, because the position changes when a
        // view is recycled. A lambda made for row 2 would otherwise keep reporting 2 after the
        // view moved to row 9.
        switch (styleType){
            case STYLE_TYPE_LIST:
                holder.iv_edit.setOnClickListener(view -> {
                    handleEdit(position, view);
                });
                holder.iv_delete.setOnClickListener(view -> {
                    handleDelete(position, view);
                });
                break;
            case STYLE_TYPE_SELECT:
                // The adapter never changes isChecked itself. The icon follows whatever the item
                // holds when the row is bound.
                holder.iv_check.setBackgroundResource(item.isChecked() ? R.drawable.icon_checkbox_checked : R.drawable.icon_checkbox);
                convertView.setOnClickListener(view -> {
                    handleCheck(position, view);
                });
                break;
        }
        return convertView;
    }

    private void handleEdit(int position, View view){
        if (operateListener != null){
            operateListener.onItemEdit(position);
        }
    }

    private void handleDelete(int position, View view){
        if (operateListener != null){
            operateListener.onItemDelete(position);
        }
    }

    /**
     * In selection mode, row clicks arrive here. The listener receives only the position and must
     * look the item up in items itself.
     */
    private void handleCheck(int position, View view){
        if (checkListener != null){
            checkListener.onItemCheck(position);
        }
    }

    public void setOnEmpItemCheckListener(OnEmpItemCheckListener checkListener){
        this.checkListener = checkListener;
    }

    public void setOnEmpOperateClickListener(OnEmpOperateClickListener operateListener){
        this.operateListener = operateListener;
    }

    public class ViewHolder{
        @BindView(R.id.iv_check)
        public ImageView iv_check;

        @BindView(R.id.tv_emp_face)
        public TextView tv_empFace;

        @BindView(R.id.tv_emp_name)
        public TextView tv_empName;

        @BindView(R.id.tv_emp_phone)
        public TextView tv_empPhone;

        @BindView(R.id.tv_role_name)
        public TextView tv_roleName;

        @BindView(R.id.iv_edit)
        public ImageView iv_edit;

        @BindView(R.id.iv_delete)
        public ImageView iv_delete;

        public ViewHolder(View view){
            ButterKnife.bind(this, view);
            switch (styleType){
                case STYLE_TYPE_LIST:
                    iv_check.setVisibility(View.GONE);
                    break;
                case STYLE_TYPE_SELECT:
                    iv_edit.setVisibility(View.GONE);
                    iv_delete.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
