/*
 * Shows one commodity requested by the "_id" extra, then fills its pictures, seller phone and text
 * fields from three asynchronous requests. The activity itself receives the detail response, and
 * its success handler starts the picture and seller requests, whose anonymous callbacks fill the
 * pager and the phone view. The picture pager is paired with a row of dot images whose view ids
 * equal page indexes, so a page change can swap the highlighted dot. The title bar's right button
 * opens ActOrder with the loaded price, the phone row dials the seller, and the collect icon leads
 * to a favourite request for the logged-in member.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.SCSDBaseActivity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.adapter.CommodityDatailAdapter;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.CommodityBean;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.CommodityEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.LoginUserInfoEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.PicEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.SellerEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.HttpUrl;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.ShareCookie;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.CommUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.StringUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.ToastUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.AppTitleBar;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.SCSDDialog;
import com.android.support.httpclient.HttpCallBack;
import com.android.support.httpclient.HttpClientAsync;
import com.android.support.httpclient.HttpParams;

import java.util.ArrayList;

public class ActCommodityDetail extends SCSDBaseActivity implements HttpCallBack, View.OnClickListener, ViewPager.OnPageChangeListener {
	private TextView mTv_address;
	private TextView mTv_phone;
	private TextView mTv_content;
	private TextView mTv_price;
	private ViewPager mGl_pic;
	private TextView mTv_title;
	private CommodityDatailAdapter mAdapter;
	private LinearLayout mOncall;
	private ImageView mIvCollect;
	/**
	 * Member id taken from the stored login info just before a collect request; it is only written
	 * here and then passed to collect.
	 */
	private String memberId;
	/**
	 * Id read from the launching intent. It stays null when the "_id" extra is absent, and then no
	 * detail loads and collecting is skipped.
	 */
	private String commodityId;
	/**
	 * True while a collect request is in flight; collect ignores calls until a callback clears it.
	 */
	private boolean isRequest = false;
	/**
	 * Price from the last detail response, kept as a float so the order screen gets the number
	 * rather than the formatted text.
	 */
	private float mPrice;
	private LinearLayout mLlPoint;
	private SCSDDialog mCollectDialog;
	/**
	 * Index of the page whose dot is highlighted; it starts at 0 because initPoint highlights the
	 * first dot.
	 */
	private int mPrevPoint = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_commoditydetail);
		initView();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Dots were given ids 0..n-1 in initPoint, so the page position is also the view id to
		// look up. Example: moving from page 0 to page 2 dims the dot with id 0, lights the dot
		// with id 2, and stores 2.
		ImageView oldPoint = (ImageView) mLlPoint.findViewById(mPrevPoint);
		oldPoint.setImageDrawable(getResources().getDrawable(R.drawable.ic_goods_1));

		ImageView newPoint = (ImageView) mLlPoint.findViewById(position);
		newPoint.setImageDrawable(getResources().getDrawable(R.drawable.ic_goods_2));

		mPrevPoint = position;

	}

	private void initView() {
		Intent intent = getIntent();
		mTitleBar = (AppTitleBar) findViewById(R.id.id_titlebar);
		mIvCollect = (ImageView) findViewById(R.id.iv_collect);
		mLlPoint = (LinearLayout) findViewById(R.id.ll_point);
		mIvCollect.setOnClickListener(this);

		mTitleBar.setTitle(R.string.title_goods_detail);
		mTitleBar.setMoreText(getStringValue(R.string.right_order));
		mTitleBar.setEnableBack(true);
		mGl_pic = (ViewPager) findViewById(R.id.gl_pic);
		mAdapter = new CommodityDatailAdapter(this);
		mGl_pic.setAdapter(mAdapter);
		mGl_pic.setOnPageChangeListener(this);
		mTv_title = (TextView) findViewById(R.id.tv_title);
		mTv_price = (TextView) findViewById(R.id.tv_price);
		mTv_address = (TextView) findViewById(R.id.tv_address);
		mTv_phone = (TextView) findViewById(R.id.tv_phone);
		mTv_content = (TextView) findViewById(R.id.tv_content);

		// Without this extra nothing is requested and every text view keeps its layout content.
		if (intent.hasExtra("_id")) {
			commodityId = intent.getStringExtra("_id");
			getCommodityDetail(commodityId);
		}
		mOncall = (LinearLayout) findViewById(R.id.oncall);
		mOncall.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The phone text comes from getSellerMessage; until that request succeeds it is
				// empty and a tap does nothing.
				String phone = mTv_phone.getText().toString().trim();
				if (!StringUtil.isEmpty(phone)) {
					CommUtil.callPhone(ActCommodityDetail.this, phone);
				}
			}
		});
		mTitleBar.setMoreOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The price shows only once the detail has loaded; until then there is no order.
				if (StringUtil.isEmpty(mTv_price.getText().toString())) {
					return;
				}
				Intent intent = new Intent(ActCommodityDetail.this, ActOrder.class);
				intent.putExtra("_id", commodityId);
				// Passes the float price, not the "￥" text shown on screen.
				intent.putExtra("_infodata", mPrice);
				startActivity(intent);
			}
		});
	}

	/**
	 * Requests the pictures stored under this commodity id with type "commodity". On success the
	 * adapter gets the list and one dot is built per adapter page; a null list leaves the pager
	 * and the dots as they were.
	 */
	private void getPic(String commodityId) {
		HttpClientAsync client = HttpClientAsync.getInstance();
		HttpParams params = new HttpParams();
		params.put("objectId", commodityId);
		params.put("type", "commodity");
		client.get(HttpUrl.getUrl(HttpUrl.GETPICTRUEBYTYPE), params, new HttpCallBack() {

			@Override
			public void onHttpSuccess(Object result) {
				PicEntity responseBean = (PicEntity) result;
				ArrayList<PicEntity.PicBean> contents = responseBean.getContents();
				if (contents != null) {
					mAdapter.setData(contents);
					initPoint(mAdapter.getPage());
				}
			}

			@Override
			public void onHttpStarted() {

			}

			@Override
			public void onHttpFailure(Exception e) {
				ToastUtil.showMessage(R.string.dialog_recive_fail);
			}
		}, PicEntity.class);

	}

	/**
	 * Adds len dot images of 24 by 24 pixels to the dot row, with ids 0..len-1 so onPageSelected
	 * can find them by position. Dot 0 starts highlighted to match mPrevPoint.
	 */
	private void initPoint(int len) {
		for (int i = 0; i < len; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(24, 24));
			imageView.setPadding(5, 5, 5, 5);
			imageView.setId(i);
			if (i == 0) {
				imageView.setImageResource(R.drawable.ic_goods_2);
			} else {
				imageView.setImageResource(R.drawable.ic_goods_1);
			}
			mLlPoint.addView(imageView);
		}

	}

	/**
	 * Get seller message by sellerId
	 */
	private void getSellerMessage(String sellerId) {
		// Only the link phone is used from the seller response; a null content leaves the phone
		// view as it was, so the call row stays inactive.
		HttpClientAsync client = HttpClientAsync.getInstance();
		HttpParams params = new HttpParams();
		params.put("id", sellerId);
		client.get(HttpUrl.getUrl(HttpUrl.GETSELLERBYID), params, new HttpCallBack() {

			@Override
			public void onHttpSuccess(Object result) {
				SellerEntity responseBean = (SellerEntity) result;
				SellerEntity.SellerBean bean = responseBean.getContent();
				if (bean != null) {
					mTv_phone.setText(bean.getLinkphone());
				}
			}

			@Override
			public void onHttpStarted() {

			}

			@Override
			public void onHttpFailure(Exception e) {
				ToastUtil.showMessage(R.string.dialog_recive_fail);
			}
		}, SellerEntity.class);
	}

	/**
	 * Get commodity detail by commodityId
	 */
	private void getCommodityDetail(String commodityId) {
		// The waiting dialog is dismissed in this activity's onHttpSuccess or onHttpFailure, since
		// the activity is the callback passed below.
		showWaitingDialog();
		HttpClientAsync client = HttpClientAsync.getInstance();
		HttpParams params = new HttpParams();
		params.put("commodityId", commodityId);
		client.get(HttpUrl.getUrl(HttpUrl.GETCOMMODITY), params, this, CommodityEntity.class);

	}

	@Override
	public void onHttpSuccess(Object result) {
		// Detail response handler. The picture and seller requests are chained from here, using
		// the id and seller id in the response rather than the intent extra.
		CommodityEntity responseBean = (CommodityEntity) result;
		CommodityBean bean = responseBean.getContent();
		if (bean != null) {
			getPic(bean.getId());
			mPrice = bean.getPrice();
			getSellerMessage(bean.getSellerId());
			mTv_title.setText(bean.getName());
			// The float is appended to a prefix, so 12.0f shows "￥ 12.0" and 9.5f shows "￥ 9.5".
			mTv_price.setText("￥ " + mPrice);
			mTv_address.setText(bean.getAddress());
			mTv_content.setText(bean.getDescribe());
		}
		// Dismissed even when the content is null, which leaves the fields empty.
		dismissWaitingDialog();
	}

	@Override
	public void onHttpStarted() {

	}

	@Override
	public void onHttpFailure(Exception e) {

		// On failure no field is filled and the error is logged before the toast.
		dismissWaitingDialog();
		e.printStackTrace();
		ToastUtil.showMessage(R.string.dialog_recive_fail);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_collect:
			collectGoods();
			break;
		default:
			break;
		}

	}

	/**
	 * Builds a confirm dialog. Its left button collects when logged in, and otherwise shows a
	 * login hint and opens ActLogin; its right button has an empty handler.
	 */
	private void collectGoods() {
		mCollectDialog = new SCSDDialog(this, getStringValue(R.string.dialog_newversion_title),
				getStringValue(R.string.Info_collect));
		mCollectDialog.setDialogLeftButton(getStringValue(R.string.dialog_sure), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Collecting needs both stored user info and a commodity id from the intent; if
				// either is missing the tap does nothing.
				if (ShareCookie.isLoginAuth()) {// 如果已经登陆
					LoginUserInfoEntity.LoginUserInfoBean infoBean = ShareCookie.getUserInfo();
					if (infoBean != null) {
						memberId = infoBean.getId();

						if (!StringUtil.isEmpty(commodityId)) {
							collect(commodityId, memberId);
						}
					}
				} else {// 没登陆
					ToastUtil.showMessage(getStringValue(R.string.info_login));
					showActivity(ActLogin.class, false);
				}
			}
		});

		mCollectDialog.setDialogRightButton(getStringValue(R.string.dialog_cancel),
				new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});
	}

	/**
	 * Sends objectId, type "commodity" and memberId to the collect endpoint. isRequest blocks
	 * repeat taps while waiting and is cleared on success and on failure, so a failed attempt can
	 * be retried.
	 */
	private void collect(String objectId, String memberId) {

		if (!isRequest) {
			isRequest = true;
			HttpClientAsync client = HttpClientAsync.getInstance();
			HttpParams params = new HttpParams();
			params.put("objectId", objectId);
			params.put("type", "commodity");
			params.put("memberId", memberId);
			client.get(HttpUrl.getUrl(HttpUrl.COLLECTINFO), params, new HttpCallBack() {

				@Override
				public void onHttpSuccess(Object result) {
					ToastUtil.showMessage(R.string.collect_ok);
					isRequest = false;
				}

				@Override
				public void onHttpStarted() {

				}

				@Override
				public void onHttpFailure(Exception e) {
					ToastUtil.showMessage(R.string.collect_faile);
					isRequest = false;
				}
			});
		}
	}

}
