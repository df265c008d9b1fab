/*
 * Builds a bottom action sheet in steps. builder() must run first, since it inflates the layout
 * and creates the Dialog that every other method uses; the setters and addSheetItem then configure
 * it, and show() displays it. Each added item gets a 1-based index from the current row count, and
 * tapping it calls its listener with that index and closes the sheet. The cancel row only closes
 * it.
 */
package com.ixnevex.cloud.view.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.cloud.view.jiangxi.R;

/**
 * An action sheet at the bottom of the screen: one row for each item, then a cancel row.
 */
public class PopBottomAlertDialog {
	/**
	 * Blue is the only colour; its hex text is parsed with Color.parseColor each time an item is
	 * added.
	 */
	public enum PopItemColor {
		Blue("#037BFF");

		private final String color;

		PopItemColor(String color) {
			this.color = color;
		}
	}

	public interface OnPopItemClickListener {
		void onClick(int which);
	}

	private final Context context;
	private Dialog dialog;
	private LinearLayout items;
	private TextView cancel;

	public PopBottomAlertDialog(Context context) {
		this.context = context;
	}

	/**
	 * Calling any other method before this one meets null dialog, items or cancel fields; calling
	 * it again creates a new dialog and drops the items added before.
	 */
	public PopBottomAlertDialog builder() {
		View view = View.inflate(context, R.layout.pop_bottom_alert_dialog, null);
		items = (LinearLayout) view.findViewById(R.id.pop_sheet_items);
		cancel = (TextView) view.findViewById(R.id.pop_sheet_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog field is read when the row is tapped, so a tap after builder has run
				// again closes the newer dialog.
				dialog.dismiss();
			}
		});
		dialog = new Dialog(context);
		// Android needs window features requested before setContentView, so this call must stay
		// above it.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		// The window is set to full width and content height after the content is in place, so the
		// sheet spans the bottom edge.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return this;
	}

	public PopBottomAlertDialog setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
		return this;
	}

	public PopBottomAlertDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public PopBottomAlertDialog setCancelText(String text) {
		cancel.setText(text);
		return this;
	}

	/** which: the item's place, from 1. */
	public PopBottomAlertDialog addSheetItem(String text, PopItemColor color, final OnPopItemClickListener listener) {
		// The index comes from the rows already present: the first item gets 1 and the third gets
		// 3, as long as the items container holds only sheet rows.
		final int which = items.getChildCount() + 1;
		TextView item = (TextView) View.inflate(context, R.layout.pop_bottom_alert_item, null);
		item.setText(text);
		item.setTextColor(Color.parseColor(color.color));
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(which);
				// The listener runs before the sheet closes, so it still sees the dialog as
				// showing.
				dialog.dismiss();
			}
		});
		items.addView(item);
		return this;
	}

	public void show() {
		dialog.show();
	}
}
