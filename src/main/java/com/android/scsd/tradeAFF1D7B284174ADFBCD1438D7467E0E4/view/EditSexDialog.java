package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;

/**
 * Picks the member's sex: a boy and a girl choice, a save and a back button.
 */
public class EditSexDialog extends Dialog implements View.OnClickListener {
	private TextView mTitle;
	private RadioButton mBoy;
	private RadioButton mGirl;
	private Button mSave;
	private Button mBack;
	private OnClickButtonListener mListener;

	public interface OnClickButtonListener {
		void onClickSaveButton(View view, Boolean boy);

		void onClickBackButton(View view, CharSequence s);
	}

	public EditSexDialog(Context context, int theme) {
		super(context, theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(pad, pad, pad, pad);
		mTitle = new TextView(context);
		mTitle.setTextSize(18);
		content.addView(mTitle);

		RadioGroup group = new RadioGroup(context);
		mBoy = new RadioButton(context);
		mBoy.setText(R.string.info_boy);
		group.addView(mBoy);
		mGirl = new RadioButton(context);
		mGirl.setText(R.string.info_girl);
		group.addView(mGirl);
		content.addView(group);

		LinearLayout buttons = new LinearLayout(context);
		mSave = new Button(context);
		mSave.setText(R.string.title_save);
		mSave.setOnClickListener(this);
		buttons.addView(mSave, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		mBack = new Button(context);
		mBack.setText(R.string.dialog_cancel);
		mBack.setOnClickListener(this);
		buttons.addView(mBack, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		content.addView(buttons);
		setContentView(content);
	}

	public void setTitleText(String title) {
		mTitle.setText(title);
	}

	public void setBoyChecked(boolean boy) {
		mBoy.setChecked(boy);
		mGirl.setChecked(!boy);
	}

	public void setOnClickButtonListener(OnClickButtonListener listener) {
		this.mListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (mListener == null) {
			dismiss();
		} else if (v == mSave) {
			mListener.onClickSaveButton(v, mBoy.isChecked());
		} else {
			mListener.onClickBackButton(v, mTitle.getText());
		}
	}
}
