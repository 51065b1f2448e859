/*
 * Static helpers that build platform dialogs in code and report the user's choice through
 * callbacks. Only the progress dialog is kept in static state: each show dismisses the previous
 * one first, so at most one is held, and dismissing does nothing when none is held. The date-range
 * dialog stacks two tappable date fields, each opening a DatePickerDialog that rewrites its text,
 * and reads both fields when confirmed.
 */
package com.test.pkgd.app.widget;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The app's common dialogs: one progress dialog at a time, a pop-up menu, a date range, and
 * confirmations. Callers' code runs through ValueCallback / ParseCallback.
 */
public class DialogUtils {

	/**
	 * onResult receives a Map from the date-range dialog and Boolean.TRUE from the confirm dialog;
	 * onCancel runs only from a negative button.
	 */
	public interface ValueCallback {
		void onResult(Object value);

		void onCancel();
	}

	/**
	 * Used by the one-button dialog, whose onParse always receives Boolean.TRUE.
	 */
	public interface ParseCallback {
		void onParse(Object value);
	}

	/**
	 * The dialog opened by showProgressDialog, or null once it has been dismissed.
	 */
	private static ProgressDialog progressDialog;

	public static void showProgressDialog(Context context, String message, boolean cancelable) {
		// Closing the old dialog before creating the new one keeps one at a time; otherwise the
		// earlier dialog would lose its only reference and could no longer be dismissed here.
		dismissProgressDialog();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(cancelable);
		// Outside touches never close it; when cancelable, only the back key does.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	public static void dismissProgressDialog() {
		if (progressDialog != null) {
			try {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			} catch (Exception e) {
				// its window is already gone with the screen
			}
			// Cleared even when dismiss threw, so the next call does not retry a dead window.
			progressDialog = null;
		}
	}

	/** A list of items; a choice closes it and reaches the listener with its position. */
	public static void showPopMenu(Context context, String[] items, final AdapterView.OnItemClickListener listener) {
		// Null or empty items show nothing, and the listener is never called.
		if (items == null || items.length == 0) {
			return;
		}
		ListView listView = new ListView(context);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
		// The dialog is created before the item listener so the listener can capture it and close
		// it.
		final AlertDialog dialog = new AlertDialog.Builder(context).setView(listView).create();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Dismissed before the listener runs, so the listener may open another dialog at
				// once.
				dialog.dismiss();
				if (listener != null) {
					listener.onItemClick(parent, view, position, id);
				}
			}
		});
		dialog.show();
	}

	/**
	 * Begin and end dates ("yyyy-MM-dd", the last month by default); onResult gets a Map with
	 * "bgtime" and "edtime", and for mode 1 also "text_peo" (the approver typed in).
	 */
	public static void showDateRangeDialog(final Context context, final ValueCallback callback, int mode) {
		// One format serves both fields and their pickers, so what is shown and what is parsed
		// back always match.
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		Calendar calendar = Calendar.getInstance();
		String end = format.format(calendar.getTime());
		// End is today and begin the same day one month earlier; Calendar clamps a day the earlier
		// month lacks, so a 31st becomes that month's last day.
		calendar.add(Calendar.MONTH, -1);
		String begin = format.format(calendar.getTime());

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
		layout.setPadding(pad, pad, pad, 0);
		final TextView beginText = dateField(context, layout, "开始日期", begin, format);
		final TextView endText = dateField(context, layout, "结束日期", end, format);
		// Always created but only added and read in mode 1, where withPerson is true.
		final EditText personEdit = new EditText(context);
		if (mode == 1) {
			personEdit.setHint("审批人");
			layout.addView(personEdit);
		}
		final boolean withPerson = mode == 1;
		new AlertDialog.Builder(context).setTitle("选择时间段").setView(layout)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Map<String, String> map = new HashMap<String, String>();
						// The raw field text is returned unchecked, so begin may fall after end.
						map.put("bgtime", beginText.getText().toString());
						map.put("edtime", endText.getText().toString());
						if (withPerson) {
							map.put("text_peo", personEdit.getText().toString().trim());
						}
						callback.onResult(map);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the button calls onCancel; closing with back calls neither
						// callback, because this dialog stays cancelable.
						callback.onCancel();
					}
				}).show();
	}

	private static TextView dateField(final Context context, LinearLayout layout, String label, String value,
			final SimpleDateFormat format) {
		TextView labelText = new TextView(context);
		labelText.setText(label);
		layout.addView(labelText);
		final TextView dateText = new TextView(context);
		dateText.setText(value);
		dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		// Padding here is raw pixels, not dp.
		dateText.setPadding(0, 8, 0, 16);
		dateText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker opens on the date shown; if parsing fails, the empty catch leaves the
				// calendar at today.
				final Calendar c = Calendar.getInstance();
				try {
					c.setTime(format.parse(dateText.getText().toString()));
				} catch (ParseException e) {
				}
				new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
						// Picker months are zero-based like Calendar's, so they pass straight
						// through; only the date part is formatted.
						c.set(year, month, dayOfMonth);
						dateText.setText(format.format(c.getTime()));
					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
		layout.addView(dateText);
		return dateText;
	}

	/** ok calls onResult, cancel calls onCancel. */
	public static void showConfirmDialog(Context context, String ok, String cancel, String title, String message,
			final ValueCallback callback) {
		// setCancelable(false) blocks back, so exactly one of the two callbacks runs once the
		// dialog is shown.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
				.setPositiveButton(ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onResult(Boolean.TRUE);
					}
				}).setNegativeButton(cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancel();
					}
				}).show();
	}

	/** A message with one button, which calls onParse. */
	public static void showParseConfirmDialog(Context context, String ok, String title, String message,
			final ParseCallback callback) {
		// With no other button and back disabled, the only way out is ok, which always calls
		// onParse.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
				.setPositiveButton(ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onParse(Boolean.TRUE);
					}
				}).show();
	}
}
