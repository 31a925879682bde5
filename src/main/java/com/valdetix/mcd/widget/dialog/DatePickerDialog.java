/*
 * Presents a bottom sheet with three snapping wheels for year, month and day, keeps the picked
 * date inside a min/max range, and hands it to a listener on confirm. Each wheel's list has a
 * blank row at both ends, and when a scroll comes to rest the value in the middle row is read
 * back. selectYear, selectMonth and selectDay then cascade: each clamps its own field, scrolls its
 * wheel to the result and calls the next. The limit and selection fields are shared with the inner
 * adapter, which greys out rows outside the range.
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.DateUtil;
import com.valdetix.mcd.util.PublicUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class DatePickerDialog extends Dialog
{

    @BindView(R.id.rl_year_list)
    public RecyclerView rl_yearList;
    @BindView(R.id.rl_month_list)
    public RecyclerView rl_monthList;
    @BindView(R.id.rl_day_list)
    public RecyclerView rl_dayList;
    @BindView(R.id.btn_cancel)
    public TextView btn_cancel;
    @BindView(R.id.btn_sure)
    public TextView btn_sure;
    /**
     * Row values for the three wheels; the first and last index are blank padding, and month and
     * day rows hold their own index (monthList.get(i) == i), which the month and day scroll
     * helpers rely on.
     */
    public List<Integer> yearList;
    public List<Integer> monthList;
    public List<Integer> dayList;
    public Context context;
    /**
     * Range limits taken from the dates passed to show; the select methods clamp against them and
     * the adapter greys rows beyond them.
     */
    public int minYear;
    public int minMonth;
    public int minDay;
    public int maxYear;
    public int maxMonth;
    public int maxDay;
    /**
     * Current selection, read by confirm and by the adapter; the select methods keep it inside the
     * limits and the day at most daysInMonth.
     */
    public int selectedYear;
    public int selectedMonth;
    public int selectedDay;
    /**
     * Length of the selected month from DateUtil, recomputed when the month or target changes;
     * days above it are greyed and clamped.
     */
    public int daysInMonth;
    public PickerAdapter yearAdapter;
    public PickerAdapter monthAdapter;
    public PickerAdapter dayAdapter;
    public OnPickerSureListener sureListener;

    public DatePickerDialog(@NonNull Context context, int themeResId)
    {
        super(context, themeResId);
        this.context = context;
    }

    private void onCancelClicked(View view)
    {
        this.dismiss();
    }

    private void onSureClicked(View view)
    {
        confirm();
    }

    /**
     * Runs from onCreate after binding, so the adapters exist before show's body uses them.
     */
    public final void initPickers()
    {
        btn_cancel.setOnClickListener(view -> onCancelClicked(view));
        btn_sure.setOnClickListener(view -> onSureClicked(view));
        initYearList();
        initMonthList();
        initDayList();
    }

    public final void confirm()
    {
        // The listener gets the selection as it stands; no check is repeated here because the
        // select methods already clamped it.
        if(null != sureListener)
        {
            sureListener.onSure(selectedYear, selectedMonth, selectedDay);
        }
        this.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_date_picker);
        ButterKnife.bind(this);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = width;
        int height = PublicUtil.dip2px(248.0F);
        lp.height = height;
        this.getWindow().setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);

        initPickers();
    }

    @Override
    public void show()
    {
        Date today = new Date();
        // Default range is five years either side of today, with today selected.
        Date minDate = DateUtil.plusDate(Calendar.YEAR, -5);
        Date maxDate = DateUtil.plusDate(Calendar.YEAR, 5);
        show(today, minDate, maxDate);
    }

    public final void initYearList()
    {
        int currentYear = DateUtil.getYear(null);
        // The first and last rows render blank, so for a current year Y the list Y-6..Y+6 shows
        // Y-5..Y+5. show() rebuilds the rows for its own range before the picker is seen.
        yearList = IntStream.rangeClosed(currentYear - 6, currentYear + 6)
                .mapToObj(Integer::valueOf).collect(Collectors.toList());
        // The snap helper makes each fling settle with whole rows aligned, so the idle callback
        // reads a complete row.
        SnapHelper helper = new LinearSnapHelper();
        helper.attachToRecyclerView(rl_yearList);
        yearAdapter = new PickerAdapter(1, yearList);
        rl_yearList.setAdapter(yearAdapter);
        rl_yearList.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    // the item below the blank first row sits in the middle of the picker
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int middleIndex = layoutManager.findFirstVisibleItemPosition() + 1;
                    int selectedYear = yearList.get(middleIndex);
                    // This early return stops a loop: selectYear starts a smooth scroll whose end
                    // fires IDLE again, and by then the middle row equals selectedYear.
                    if (selectedYear == DatePickerDialog.this.selectedYear)
                    {
                        return;
                    }
                    selectYear(selectedYear);
                }
            }

        });
    }

    public final void initMonthList()
    {
        // Rows 0 to 13, where 0 and 13 are blank padding, leaving 1 to 12 as months.
        monthList = IntStream.rangeClosed(0, 13)
                .mapToObj(Integer::valueOf).collect(Collectors.toList());
        SnapHelper helper = new LinearSnapHelper();
        helper.attachToRecyclerView(rl_monthList);
        monthAdapter = new PickerAdapter(2, monthList);
        rl_monthList.setAdapter(monthAdapter);
        rl_monthList.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int middleIndex = layoutManager.findFirstVisibleItemPosition() + 1;
                    int selectedMonth = monthList.get(middleIndex);
                    // Same loop guard as the year wheel: the scroll started by selectMonth ends on
                    // the month it just stored.
                    if (selectedMonth == DatePickerDialog.this.selectedMonth)
                    {
                        return;
                    }
                    selectMonth(selectedMonth);
                }
            }

        });
    }

    public final void initDayList()
    {
        // Rows 0 to 32, where 0 and 32 are blank padding, leaving 1 to 31; days past daysInMonth
        // stay in the list but are drawn grey.
        dayList = IntStream.rangeClosed(0, 32)
                .mapToObj(Integer::valueOf).collect(Collectors.toList());
        SnapHelper helper = new LinearSnapHelper();
        helper.attachToRecyclerView(rl_dayList);
        dayAdapter = new PickerAdapter(3, dayList);
        rl_dayList.setAdapter(dayAdapter);
        rl_dayList.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int middleIndex = layoutManager.findFirstVisibleItemPosition() + 1;
                    int selectedDay = dayList.get(middleIndex);
                    // Same loop guard as the other wheels.
                    if (selectedDay == DatePickerDialog.this.selectedDay)
                    {
                        return;
                    }
                    selectDay(selectedDay);
                }
            }

        });
    }

    private boolean isSelectedYear(int index)
    {
        return yearList.get(index) == selectedYear;
    }

    public final void scrollYearListToSelected()
    {
        // Finds the row holding selectedYear; orElse(0) falls back to the blank first row when the
        // year is not in the list.
        int yearIndex = IntStream.range(0, yearList.size())
                .filter(this::isSelectedYear)
                .findFirst()
                .orElse(0);
        RecyclerView.SmoothScroller smoothScroller = new StartSnapScroller(context);
        // Targeting the row after the selected one with a scroller that snaps to the end puts that
        // next row at the bottom edge, so with three rows visible the selected row sits in the
        // middle, the row the idle listeners read as first visible + 1.
        smoothScroller.setTargetPosition(yearIndex + 1);
        rl_yearList.getLayoutManager().startSmoothScroll(smoothScroller);
    }

    public final void scrollMonthListToSelected()
    {
        RecyclerView.SmoothScroller smoothScroller = new StartSnapScroller(context);
        // Because each month row holds its own index, the month value is its row index and no
        // search is needed.
        smoothScroller.setTargetPosition(selectedMonth + 1);
        rl_monthList.getLayoutManager().startSmoothScroll(smoothScroller);
    }

    public final void scrollDayListToSelected()
    {
        RecyclerView.SmoothScroller smoothScroller = new StartSnapScroller(context);
        smoothScroller.setTargetPosition(selectedDay + 1);
        rl_dayList.getLayoutManager().startSmoothScroll(smoothScroller);
    }

    public final void selectYear(int year)
    {
        // A year outside the range resets the whole date to that bound; for example, if the min
        // date is in 2020 and the wheel stops on 2018, year, month and day all take the min date's
        // values.
        if(year < minYear)
        {
            selectedYear = minYear;
            selectedMonth = minMonth;
            selectedDay = minDay;
        }else if(year > maxYear)
        {
            selectedYear = maxYear;
            selectedMonth = maxMonth;
            selectedDay = maxDay;
        }else
        {
            // Inside the range only the year changes; month and day are kept and re-clamped below
            // against the new year.
            selectedYear = year;
        }
        scrollYearListToSelected();
        // Month greying depends on selectedYear, so the month rows are redrawn before the month is
        // re-clamped.
        monthAdapter.notifyDataSetChanged();
        selectMonth(selectedMonth);
    }

    public final void selectMonth(int month)
    {
        // Month bounds only apply in the two boundary years; for example, with maxMonth 3,
        // stopping on 8 in maxYear selects 3.
        if(selectedYear == minYear && month < minMonth)
        {
            selectedMonth = minMonth;
        }else if(selectedYear == maxYear && month > maxMonth)
        {
            selectedMonth = maxMonth;
        }else
        {
            selectedMonth = month;
        }
        scrollMonthListToSelected();
        // daysInMonth has to be updated before the day rows redraw and before selectDay clamps
        // against it.
        daysInMonth = DateUtil.getDaysOfMonth(selectedYear, selectedMonth);
        dayAdapter.notifyDataSetChanged();
        selectDay(selectedDay);
    }

    public final void selectDay(int day)
    {
        // The range bounds are checked before the month length and return early.
        if(selectedYear == minYear && selectedMonth == minMonth
                && day < minDay)
        {
            selectedDay = minDay;
            scrollDayListToSelected();
            return;
        }
        if(selectedYear == maxYear && selectedMonth == maxMonth
                && day > maxDay)
        {
            selectedDay = maxDay;
            scrollDayListToSelected();
            return;
        }
        // For example, day 31 after switching to a month for which getDaysOfMonth returns 30
        // becomes 30.
        if(day > daysInMonth)
        {
            selectedDay = daysInMonth;
        }else
        {
            selectedDay = day;
        }
        scrollDayListToSelected();
    }

    public void setOnPickerSureListener(OnPickerSureListener listener)
    {
        sureListener = listener;
    }

    public void show(Date targetDate, Date minDate, Date maxDate)
    {
        // super.show runs onCreate on first display, so the bound views and adapters exist before
        // the fields below are used.
        super.show();

        minYear = DateUtil.getYear(minDate);
        minMonth = DateUtil.getMonth(minDate);
        minDay = DateUtil.getDay(minDate);
        maxYear = DateUtil.getYear(maxDate);
        maxMonth = DateUtil.getMonth(maxDate);
        maxDay = DateUtil.getDay(maxDate);

        // The target is stored as given; it is not clamped to the range here.
        selectedYear = DateUtil.getYear(targetDate);
        selectedMonth = DateUtil.getMonth(targetDate);
        selectedDay = DateUtil.getDay(targetDate);

        // The year rows are rebuilt to span the given range and the target year, with a blank row
        // at each end.
        yearList = IntStream.rangeClosed(Math.min(minYear, selectedYear) - 1,
                Math.max(maxYear, selectedYear) + 1)
                .mapToObj(Integer::valueOf).collect(Collectors.toList());
        // Swapping the adapter's list reference makes it bind the new rows, and the scroll
        // listener reads the same yearList; for example min 2020, max 2030 and target 2025 give
        // rows 2019 to 2031 with both ends blank.
        yearAdapter.items = yearList;

        // Set before the day rows redraw so their greying uses the target month's length.
        daysInMonth = DateUtil.getDaysOfMonth(selectedYear, selectedMonth);

        yearAdapter.notifyDataSetChanged();
        monthAdapter.notifyDataSetChanged();
        dayAdapter.notifyDataSetChanged();

        // Scrolling comes after the redraws so the target positions exist in the rebuilt lists.
        scrollYearListToSelected();
        scrollMonthListToSelected();
        scrollDayListToSelected();
    }

    /**
     * One adapter class serves all three wheels; type 1, 2 or 3 picks year, month or day for both
     * the label and the alignment. It reads the dialog's limits and selection directly, so
     * notifyDataSetChanged after a selection change is what refreshes the greying.
     */
    public class PickerAdapter extends RecyclerView.Adapter<PickerAdapter.PickerViewHolder>
    {

        public int type;
        public List<Integer> items;

        public PickerAdapter(int type, List<Integer> items)
        {
            this.type = type;
            this.items = items;
        }

        @Override
        public void onBindViewHolder(@NonNull PickerViewHolder holder, int position)
        {
            // first and last rows are blank padding so the selected item can sit in the middle
            if(position == 0 || position == items.size() - 1)
            {
                holder.nameView.setText("");
                return;
            }
            int item = items.get(position);
            // An invalid row is only drawn grey; it can still be scrolled to, and the select
            // methods then clamp away from it.
            boolean invalid = false;
            switch(type)
            {
                case 1:
                    if(item < minYear || item > maxYear)
                    {
                        invalid = true;
                    }
                    // The colour is set on every bind because recycled rows keep the colour of
                    // their previous item.
                    holder.nameView.setTextColor(ContextCompat.getColor(context,
                            invalid ? R.color.gray96 : R.color.black23));
                    holder.nameView.setText(item + "年");
                    break;
                case 2:
                    // The month and day checks mirror the clamping in selectMonth and selectDay,
                    // so a grey row is one the selection would not stay on.
                    if(selectedYear == minYear && item < minMonth)
                    {
                        invalid = true;
                    }
                    if(selectedYear == maxYear && item > maxMonth)
                    {
                        invalid = true;
                    }
                    holder.nameView.setTextColor(ContextCompat.getColor(context,
                            invalid ? R.color.gray96 : R.color.black23));
                    holder.nameView.setText(item + "月");
                    break;
                case 3:
                    if((selectedYear == minYear
                            && selectedMonth == minMonth
                            && item < minDay)
                            || (selectedYear == maxYear
                            && selectedMonth == maxMonth
                            && item > maxDay)
                            || item > daysInMonth)
                    {
                        invalid = true;
                    }
                    holder.nameView.setTextColor(ContextCompat.getColor(context,
                            invalid ? R.color.gray96 : R.color.black23));
                    holder.nameView.setText(item + "日");
                    break;
            }
        }

        @NonNull
        @Override
        public PickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            return new PickerViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.system_picker_item, parent, false));
        }

        @Override
        public int getItemCount()
        {
            // With no list set yet the wheel shows no rows.
            return items == null ? 0 : items.size();
        }

        public class PickerViewHolder extends RecyclerView.ViewHolder
        {

            public TextView nameView;

            public PickerViewHolder(@NonNull View itemView)
            {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv_picker_name);
                // The alignment depends on the wheel: year text hugs the right edge, month is
                // centred and day hugs the left edge.
                switch(type)
                {
                    case 1:
                        nameView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                        break;
                    case 2:
                        nameView.setGravity(Gravity.CENTER);
                        break;
                    case 3:
                        nameView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                        break;
                }
            }
        }
    }

    /**
     * A smooth scroller that lines its target row up with the bottom edge of the list; the scroll
     * helpers pick the row after the selected one for this reason.
     */
    public class StartSnapScroller extends LinearSmoothScroller
    {

        public StartSnapScroller(Context context)
        {
            super(context);
        }

        @Override
        public int getVerticalSnapPreference()
        {
            return LinearSmoothScroller.SNAP_TO_END;
        }
    }

    /**
     * Receives the selected fields as held, in the numbering DateUtil returns.
     */
    public interface OnPickerSureListener
    {
        void onSure(int year, int month, int day);
    }

}
