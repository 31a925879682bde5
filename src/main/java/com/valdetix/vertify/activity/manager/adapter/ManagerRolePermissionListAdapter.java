/*
 * Shows role permissions as a checklist in a RecyclerView. Each item's isSelect string drives its
 * checkbox icon: "1" means checked. A tap on a row flips that value on the item object itself and
 * redraws only that row's icon. The list passed to the constructor therefore carries the current
 * selection, and callers read it from there. No adapter change is signalled.
 */
package com.valdetix.vertify.activity.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdetix.app.R;
import com.valdetix.mcd.vo.purchase.PurchasePermissionItemVo;

import java.util.List;

/**
 * 角色权限管理列表适配器
 */
public class ManagerRolePermissionListAdapter extends RecyclerView.Adapter<ManagerRolePermissionListAdapter.PermissionViewHolder> {

    private Context context;
    private List<PurchasePermissionItemVo> items;

    public ManagerRolePermissionListAdapter(Context context, List<PurchasePermissionItemVo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PermissionViewHolder holder, int position) {
        final PurchasePermissionItemVo itemVo = items.get(position);
        // Only the exact string "1" shows as checked. Null, "0" or any other value shows the empty
        // checkbox.
        holder.checkIcon.setBackgroundResource("1".equals(itemVo.getIsSelect()) ? R.drawable.icon_checkbox_checked : R.drawable.icon_checkbox);
        holder.nameText.setText(itemVo.getName());
        // A new click handler is set on every bind. It captures this bind's item and holder, so a
        // recycled row toggles the item it currently shows.
        holder.itemView.setOnClickListener(view -> {
            // Toggles in place: "1" becomes "0", and anything else, including null, becomes "1".
            itemVo.setIsSelect("1".equals(itemVo.getIsSelect()) ? "0" : "1");
            holder.checkIcon.setBackgroundResource("1".equals(itemVo.getIsSelect()) ? R.drawable.icon_checkbox_checked : R.drawable.icon_checkbox);
        });
    }

    @NonNull
    @Override
    public PermissionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with the parent but attachToRoot false keeps the row's layout parameters from
        // the RecyclerView. The RecyclerView itself adds the view later.
        View view = LayoutInflater.from(context).inflate(R.layout.manager_role_permission_item, viewGroup, false);
        return new PermissionViewHolder(view);
    }

    /**
     * Holds the checkbox icon and the name label, looked up once when the row is created.
     */
    public class PermissionViewHolder extends RecyclerView.ViewHolder {

        private ImageView checkIcon;
        private TextView nameText;

        public PermissionViewHolder(@NonNull View itemView) {
            super(itemView);
            checkIcon = itemView.findViewById(R.id.iv_check);
            nameText = itemView.findViewById(R.id.tv_permission_name);
        }
    }

}
