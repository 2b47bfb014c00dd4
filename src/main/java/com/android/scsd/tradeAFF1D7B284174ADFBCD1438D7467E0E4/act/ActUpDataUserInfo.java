/*
 * Lets the user edit a single text value, with the title and starting text taken from the "title"
 * and "content" extras. Saving returns the trimmed text to the caller as the "value" extra with
 * RESULT_OK and closes the screen, while blank input shows a toast and stays.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.SCSDBaseActivity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.StringUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.ToastUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.AppTitleBar;

public class ActUpDataUserInfo extends SCSDBaseActivity {
	public static final int CHANGE_NICKNAME = 1;
	public static final int CHANGE_ADDRESS = 2;

	private String mTitle;
	private EditText mEditText;
	private String mContent;

	private void initView() {
		mEditText = (EditText) findViewById(R.id.editText);
		mTitleBar = (AppTitleBar) findViewById(R.id.id_titlebar);
		mTitleBar.setTitle(mTitle);
		mEditText.setText(mContent);
		mTitleBar.setEnableBack(true);
		mTitleBar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		mTitleBar.setMoreText(getStringValue(R.string.title_save));
		mTitleBar.setMoreOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The check runs on the trimmed text, so input of only spaces is refused, and "
				// Bob " is returned as "Bob".
				if (!StringUtil.isEmpty(mEditText.getText().toString().trim())) {
					Intent intent = new Intent();
					intent.putExtra("value", mEditText.getText().toString()
							.trim());
					setResult(RESULT_OK, intent);
					finish();
				} else {
					ToastUtil.showMessage(getStringValue(R.string.info_not_null));
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_edit_info);

		Intent intent = getIntent();
		// Without an intent initView is skipped, so the editor is not filled and the title bar
		// buttons get no listeners.
		if (intent != null) {
			mTitle = intent.getStringExtra("title");
			mContent = intent.getStringExtra("content");
			initView();
		}

	}
}
