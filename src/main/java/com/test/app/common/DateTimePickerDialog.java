/*
 * Runs a date dialog and then a time dialog over one shared Calendar. Picking a date stores it and
 * opens the time dialog. Picking a time stores hour and minute and hands the formatted text to the
 * callback. The calendar keeps its value, so a reused instance starts from the last pick.
 */
package com.test.app.common;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.test.pkgd.app.widget.DialogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date and then a time; the callback gets the text "yyyy-MM-dd HH:mm". Cancelling either
 * step calls onCancel.
 */
public class DateTimePickerDialog {

	private final Context context;
	private final Calendar calendar = Calendar.getInstance();
	private DialogUtils.ValueCallback callback;

	/** initial: "yyyy-MM-dd HH:mm" to start from, or empty for now. */
	public DateTimePickerDialog(Context context, String initial) {
		this.context = context;
		if (!StringUtil.isEmpty(initial)) {
			try {
				// An unparseable initial value is ignored, leaving the current time in place.
				calendar.setTime(format().parse(initial));
			} catch (ParseException e) {
			}
		}
	}

	/**
	 * Creates a new formatter per call; it is used both to parse the initial text and to format
	 * the result, so both use the same pattern.
	 */
	private static SimpleDateFormat format() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
	}

	public void setCallback(DialogUtils.ValueCallback callback) {
		this.callback = callback;
	}

	public void show(DialogUtils.ValueCallback callback) {
		setCallback(callback);
		DatePickerDialog dateDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				// DatePicker months are 0-based like Calendar's, so the value is stored unchanged.
				// Seconds keep their old value but never reach the minute-precision text.
				calendar.set(year, month, dayOfMonth);
				showTime();
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dateDialog.setOnCancelListener(cancelListener());
		dateDialog.show();
	}

	private void showTime() {
		TimePickerDialog timeDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
				calendar.set(Calendar.MINUTE, minute);
				if (callback != null)
					callback.onResult(format().format(calendar.getTime()));
			}
		}, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
		// Cancelling the time step still reports onCancel, even though a date was already picked.
		timeDialog.setOnCancelListener(cancelListener());
		timeDialog.show();
	}

	private DialogInterface.OnCancelListener cancelListener() {
		return new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (callback != null)
					callback.onCancel();
			}
		};
	}
}
