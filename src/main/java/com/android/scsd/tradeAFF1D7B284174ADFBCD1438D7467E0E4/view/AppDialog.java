/*
 * The Builder collects a message, button text ids and listeners. create builds the AlertDialog
 * without showing it, adding each button only when its text id is non-zero, so a button never set
 * is left out.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message with a positive and an optional negative button (SCSDBaseActivity.showDialogMessage).
 */
public class AppDialog extends AlertDialog {

	/**
	 * Protected, so dialogs come from the Builder or a subclass.
	 */
	protected AppDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context mContext;
		private String mMessage;
		private int mPositiveText;
		/**
		 * 0 means no negative button.
		 */
		private int mNegativeText;
		private DialogInterface.OnClickListener mPositiveListener;
		private DialogInterface.OnClickListener mNegativeListener;

		public Builder(Context context) {
			this.mContext = context;
		}

		public Builder setMessage(String message) {
			this.mMessage = message;
			return this;
		}

		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			this.mPositiveText = textId;
			this.mPositiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			this.mNegativeText = textId;
			this.mNegativeListener = listener;
			return this;
		}

		public AppDialog create() {
			AppDialog dialog = new AppDialog(mContext);
			dialog.setMessage(mMessage);
			if (mPositiveText != 0) {
				// A null listener still leaves a button that closes the dialog.
				dialog.setButton(BUTTON_POSITIVE, mContext.getString(mPositiveText), mPositiveListener);
			}
			if (mNegativeText != 0) {
				dialog.setButton(BUTTON_NEGATIVE, mContext.getString(mNegativeText), mNegativeListener);
			}
			return dialog;
		}
	}
}
