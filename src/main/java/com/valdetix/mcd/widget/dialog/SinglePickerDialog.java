/*
 * Shows a bottom sheet with a title and a snapping vertical list of strings, and reports the index
 * of the row the user confirms. The adapter pads the list with a blank row at each end, so adapter
 * position p shows items.get(p - 1). setupViews, run from onCreate, attaches the snap helper,
 * scrolls toward the preselected string and wires the buttons. confirmSelection turns the first
 * completely visible row into the reported index. Both buttons end with hide(), which keeps the
 * views, so a later show() reuses them without running onCreate again.
 */
package com.valdetix.mcd.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.ListUtil;
import com.valdetix.mcd.util.PublicUtil;
import com.valdetix.mcd.util.more.StringUtil;

import java.util.List;
import java.util.stream.IntStream;

public class SinglePickerDialog extends Dialog {
    public Context context;
    public String title;
    /**
     * Optional preselection, matched against items with equals.
     */
    public String selectedItem;
    public List<String> items;
    public OnPickerSureListener sureListener;
    public PickerAdapter adapter;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.rl_picker_list)
    public RecyclerView rl_pickerList;
    @BindView(R.id.btn_cancel)
    public TextView btn_cancel;
    @BindView(R.id.btn_sure)
    public TextView btn_sure;

    public interface OnPickerSureListener {
        void onSure(int position);
    }

    public SinglePickerDialog(@NonNull Context context, int themeResId, String title,List<String> items) {
        this(context,themeResId,title,items,null);
    }

    public SinglePickerDialog(@NonNull Context context, int themeResId, String title, List<String> items, String selectedItem) {
        super(context, themeResId);
        this.context = context;
        this.title = title;
        this.items = items;
        this.selectedItem = selectedItem;
    }

    /**
     * Called only after the StringUtil.isNotNull check in setupViews has passed for selectedItem.
     */
    private boolean isSelected(int pos) {
        return selectedItem.equals(items.get(pos));
    }

    public final void setupViews() {
        tv_title.setText(title);
        // The snap helper makes scrolling settle with the nearest row centred, so the list stops
        // on whole rows.
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(rl_pickerList);
        adapter = new PickerAdapter();
        rl_pickerList.setAdapter(adapter);
        if (StringUtil.isNotNull(selectedItem) && ListUtil.isNotEmpty(items)) {
            // Finds the first index whose string equals selectedItem, falling back to 0 when none
            // matches.
            int pos = IntStream
                    .range(0, items.size())
                    .filter(p -> isSelected(p))
                    .findFirst()
                    .orElse(0);
            // The item at index pos sits at adapter position pos + 1, so this scrolls the row
            // after it into view. For example, items [A, B, C] with B selected give pos 1 and
            // scroll to adapter position 3, the trailing blank row, with B just above it.
            rl_pickerList.smoothScrollToPosition(pos + 2);
        }
        btn_cancel.setOnClickListener(this::onCancelClicked);
        btn_sure.setOnClickListener(this::onSureClicked);
    }

    private void onCancelClicked(View v) {
        hide();
    }

    private void onSureClicked(View v) {
        confirmSelection();
    }

    public final void confirmSelection() {
        if (sureListener != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) rl_pickerList.getLayoutManager();
            // Yields -1 (NO_POSITION) when no row is fully visible, and that value is passed on
            // unchanged. Otherwise the top row's adapter position p equals the items index of the
            // row below it; for example, a top row of 1, showing A, reports 1, the index of B.
            int firstItemPos = layoutManager.findFirstCompletelyVisibleItemPosition();
            sureListener.onSure(firstItemPos);
        }
        // Hides even without a listener, so the sure button always closes the sheet.
        hide();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_single_picker);
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // A fixed height of 248 dp converted to pixels, at full width and docked at the bottom.
        lp.height = PublicUtil.dip2px(248.0F);
        getWindow().setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        setupViews();
    }

    public void setOnPickerSureListener(OnPickerSureListener sureListener) {
        this.sureListener = sureListener;
    }

    public class PickerAdapter extends RecyclerView.Adapter<PickerAdapter.PickerViewHolder> {

        public class PickerViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText;

            public PickerViewHolder(@NonNull View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.tv_picker_name);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull PickerViewHolder holder, int position) {
            // Positions 0 and items.size() + 1 are the blank padding rows; with three items these
            // are 0 and 4.
            if (position == 0 || position == items.size() + 1) {
                holder.nameText.setText("");
            } else {
                holder.nameText.setText(items.get(position - 1));
            }
        }

        @NonNull
        @Override
        public PickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.system_picker_item, parent, false);
            return new PickerViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Two extra rows for the blank padding at each end of the list.
            return items.size() + 2;
        }
    }
}
