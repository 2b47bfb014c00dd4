package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A question with up to two buttons. It shows itself when built; a button runs its listener and
 * then closes the dialog.
 */
public class SCSDDialog extends Dialog {
	private Button mLeftButton;
	private Button mRightButton;

	public SCSDDialog(Context context, String title, String message) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(pad, pad, pad, pad);

		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextSize(18);
		content.addView(titleView);

		TextView messageView = new TextView(context);
		messageView.setText(message);
		messageView.setPadding(0, pad, 0, pad);
		content.addView(messageView);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setGravity(Gravity.CENTER);
		mLeftButton = addButton(buttons);
		mRightButton = addButton(buttons);
		content.addView(buttons);

		setContentView(content);
		show();
	}

	private Button addButton(LinearLayout parent) {
		Button button = new Button(getContext());
		button.setVisibility(View.GONE);
		parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	public void setDialogLeftButton(String text, View.OnClickListener listener) {
		setButton(mLeftButton, text, listener);
	}

	public void setDialogRightButton(String text, View.OnClickListener listener) {
		setButton(mRightButton, text, listener);
	}

	private void setButton(Button button, String text, final View.OnClickListener listener) {
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				dismiss();
			}
		});
	}
}
