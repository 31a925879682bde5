/*
 * Bottom sheet for picking a date range, either with one of five quick options or by choosing the
 * start and end dates separately. Quick-option taps get a range from DateUtil. Start or end taps
 * open one reused DatePickerDialog, and its result switches the dialog to the custom type 0. Every
 * path goes through setTimeRange, which stores timeType, startTime and endTime and redraws the
 * highlights and labels. Confirm passes the two strings to the listener and hides the dialog.
 */
package com.valdetix.mcd.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdetix.app.R;
import com.valdetix.mcd.util.DateUtil;
import com.valdetix.mcd.util.PublicUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期范围选择弹窗。
 */
public class SelectDateRangeDialog extends Dialog {

	/**
	 * 日期选择确认回调。
	 */
	public static interface OnSelectSureListener {
		void onSure(String st, String et);
	}

	/**
	 * The picker callback reads this when a date comes back, so it must be set before the shared
	 * picker is shown.
	 */
	public int pickType = 1; // 1：开始时间   2：结束时间
	public OnSelectSureListener sureListener;

	public DatePickerDialog datePickerDialog;
	public Date pickerSelectedDate, pickerMinDate, pickerMaxDate;

	/**
	 * 0 marks a custom range with no quick option highlighted; 1 to 5 match the five quick labels.
	 */
	public int timeType;
	public String startTime, endTime;

	@BindView(R.id.iv_close)
	public ImageView iv_close;
	@BindView(R.id.tv_time_type_1)
	public TextView tv_timeType1;
	@BindView(R.id.tv_time_type_2)
	public TextView tv_timeType2;
	@BindView(R.id.tv_time_type_3)
	public TextView tv_timeType3;
	@BindView(R.id.tv_time_type_4)
	public TextView tv_timeType4;
	@BindView(R.id.tv_time_type_5)
	public TextView tv_timeType5;
	@BindView(R.id.tv_start_time)
	public TextView tv_startTime;
	@BindView(R.id.tv_end_time)
	public TextView tv_endTime;
	@BindView(R.id.btn_sure)
	public Button btn_sure;

	public SelectDateRangeDialog(@NonNull Context context, int themeResId, int timeType, String st, String et) {
		super(context, themeResId);
		this.timeType = timeType;
		this.startTime = st;
		this.endTime = et;
	}

	// 【弹窗初始化】
	// 创建弹窗视图，并使用当前日期信息填充视图。
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_select_date);
		// Binding needs the content view set just above, since it looks the views up inside it.
		ButterKnife.bind(this);

		// 弹窗窗口配置（底部弹出全宽）
		Window window = this.getWindow();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = PublicUtil.dip2px(300f);
		getWindow().setAttributes(params);
		window.setGravity(Gravity.BOTTOM);

		initViews();
		// The views exist only from here on, so setTimeRange, which writes to them, must not run
		// before the dialog is created.
		updateTimeTypeViews();
		tv_startTime.setText(startTime);
		tv_endTime.setText(endTime);
	}

	// 【视图初始化】
	// 绑定按钮事件。
	public final void initViews() {
		iv_close.setOnClickListener(this::onCloseClick);
		tv_timeType1.setOnClickListener(this::onTimeType1Click);
		tv_timeType2.setOnClickListener(this::onTimeType2Click);
		tv_timeType3.setOnClickListener(this::onTimeType3Click);
		tv_timeType4.setOnClickListener(this::onTimeType4Click);
		tv_timeType5.setOnClickListener(this::onTimeType5Click);
		tv_startTime.setOnClickListener(this::onStartTimeClick);
		tv_endTime.setOnClickListener(this::onEndTimeClick);
		btn_sure.setOnClickListener(this::onSureClick);
	}

	// 【回调绑定】
	// 设置确认选择日期时的外部回调。
	public void setOnSelectSureListener(OnSelectSureListener listener) {
		this.sureListener = listener;
	}

	// 【状态更新】
	// 设置当前时间类型和日期范围，并刷新界面。
	public void setTimeRange(int timeType, String st, String et) {
		this.timeType = timeType;
		this.startTime = st;
		this.endTime = et;

		updateTimeTypeViews();
		tv_startTime.setText(startTime);
		tv_endTime.setText(endTime);
	}

	// 【事件处理】
	// 关闭弹窗。
	private void onCloseClick(View view) {
		// Hides rather than dismisses, so the dismiss override below is not reached, and the
		// picker instance and the chosen range stay for the next show.
		hide();
	}

	// 【事件处理】
	// 切换为快捷类型1。
	private void onTimeType1Click(View view) {
		selectTimeType(1);
	}

	// 【事件处理】
	// 切换为快捷类型2。
	private void onTimeType2Click(View view) {
		selectTimeType(2);
	}

	// 【事件处理】
	// 切换为快捷类型3。
	private void onTimeType3Click(View view) {
		selectTimeType(3);
	}

	// 【事件处理】
	// 切换为快捷类型4。
	private void onTimeType4Click(View view) {
		selectTimeType(4);
	}

	// 【事件处理】
	// 切换为快捷类型5。
	private void onTimeType5Click(View view) {
		selectTimeType(5);
	}

	// 【事件处理】
	// 弹出开始日期选择。
	private void onStartTimeClick(View view) {
		showDatePicker(1);
	}

	// 【事件处理】
	// 弹出结束日期选择。
	private void onEndTimeClick(View view) {
		showDatePicker(2);
	}

	// 【事件处理】
	// 执行确认并关闭弹窗。
	private void onSureClick(View view) {
		confirmSelection();
	}

	// 【提交】
	// 选择完成后通过回调返回最终日期范围。
	public final void confirmSelection() {
		if(sureListener != null) {
			sureListener.onSure(startTime, endTime);
		}
		hide();
	}

	// 【状态切换】
	// 根据快捷类型计算日期范围。
	public final void selectTimeType(int type) {
		// 相同选项不处理
		if(timeType == type) {
			return;
		}

		// 获取并设置时间范围
		List<String> times = DateUtil.getSelectTimeRangeByType(type);
		// The list is read as start at index 0 and end at index 1. A custom pick stores type 0, so
		// tapping any quick option after it always recomputes the range.
		setTimeRange(type, times.get(0), times.get(1));
	}

	// 【生命周期】
	// 关闭弹窗，以及销毁日期选择对话框。
	@Override
	public void dismiss() {
		if(datePickerDialog != null) {
			// The child picker is closed first so it does not stay on screen after its parent is
			// gone; nulling it makes the next showDatePicker build a fresh one.
			datePickerDialog.dismiss();
			datePickerDialog = null;
		}
		super.dismiss();
	}

	// 【视图更新】
	// 根据当前类型更新选项按钮背景，高亮选中项。
	public final void updateTimeTypeViews() {
		// 默认设置全部背景框样式
		tv_timeType1.setBackgroundResource(R.drawable.shape_stroke_gray_24);
		tv_timeType2.setBackgroundResource(R.drawable.shape_stroke_gray_24);
		tv_timeType3.setBackgroundResource(R.drawable.shape_stroke_gray_24);
		tv_timeType4.setBackgroundResource(R.drawable.shape_stroke_gray_24);
		tv_timeType5.setBackgroundResource(R.drawable.shape_stroke_gray_24);

		// 根据类型设置选中框样式
		switch (this.timeType) {
			// Type 0 leaves all five labels in the gray outline just applied; any value outside 0
			// to 5 ends with the same result.
			case 0: return;
			case 1:
				tv_timeType1.setBackgroundResource(R.drawable.shape_corner_main_24);
				break;
			case 2:
				tv_timeType2.setBackgroundResource(R.drawable.shape_corner_main_24);
				break;
			case 3:
				tv_timeType3.setBackgroundResource(R.drawable.shape_corner_main_24);
				break;
			case 4:
				tv_timeType4.setBackgroundResource(R.drawable.shape_corner_main_24);
				break;
			case 5:
				tv_timeType5.setBackgroundResource(R.drawable.shape_corner_main_24);
				break;
		}
	}

	// 【数据加载】
	// 根据当前日期类型弹出对应的日期选择器。
	public final void showDatePicker(int type) {
		this.pickType = type;

		// 初始化弹窗（实例只初始化一次）
		if(datePickerDialog == null) {
			datePickerDialog = new DatePickerDialog(getContext(), R.style.bottom_dialog);
			// The picker is created only once, so the callback reads pickType at pick time instead
			// of keeping the type that first opened the picker.
			datePickerDialog.setOnPickerSureListener((year, month, day) -> {
				switch (pickType) {
					case 1: startTime = DateUtil.formatDate(year, month, day); break;
					case 2: endTime = DateUtil.formatDate(year, month, day); break;
				}
				// Passing type 0 clears every quick-option highlight, since the range is now a
				// manual one.
				setTimeRange(0, startTime, endTime);
			});
		}

		// 设置弹窗数据
		switch (this.pickType) {
			case 1:
				pickerSelectedDate = DateUtil.parseDate(startTime);
				pickerMaxDate = DateUtil.parseDate(endTime);
				// Picking a start limits the choice to the year up to the current end: with end
				// date E, the picker allows dates from one year before E to E itself and opens on
				// the current start.
				pickerMinDate = DateUtil.plusDate(pickerMaxDate, Calendar.YEAR, -1);
				this.datePickerDialog.show(pickerSelectedDate, pickerMinDate, pickerMaxDate);
				break;
			case 2:
				pickerSelectedDate = DateUtil.parseDate(endTime);
				pickerMinDate = DateUtil.parseDate(startTime);
				// Picking an end mirrors this, allowing dates from the current start S to one year
				// after S, so each manual pick keeps start no later than end and within one year
				// of it.
				pickerMaxDate = DateUtil.plusDate(pickerMinDate, Calendar.YEAR, 1);
				this.datePickerDialog.show(pickerSelectedDate, pickerMinDate, pickerMaxDate);
				break;
		}
	}
}
