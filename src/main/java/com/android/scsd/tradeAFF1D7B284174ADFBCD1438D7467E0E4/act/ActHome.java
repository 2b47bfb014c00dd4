/*
 * Home screen that shows a sliding advert header, a paged news list and the weather for the
 * device's city, plus a side menu for moving to other screens. Adverts and the first news page are
 * shown from a file cache and then replaced over HTTP. News paging is driven by mPageIndex, which
 * pull-to-refresh, load-more and the request callbacks all share. Location fixes repeat until one
 * carries a city name; the client then stops and that city is used for a single forecast request.
 * Back closes the open menu first, and two exit presses within two seconds close the app.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.SCSDBaseActivity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.adapter.HomeAdapter;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.AdsEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.AdsEntity.AdsBean;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.InfoEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.InfoEntity.InfoBean;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.WeatherForecastEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.WeatherForecastEntity.WeatherForecastBean;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.WeatherForecastEntity.WeatherType;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.HttpUrl;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.ShareCookie;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.CommUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.FileService;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.GetNewVersion;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.PushMessageUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.StringUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.ToastUtil;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.PullListView;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.PullListView.PullListViewListener;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.SlideImageView;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.view.SlideMenu;
import com.android.support.httpclient.HttpCallBack;
import com.android.support.httpclient.HttpClientAsync;
import com.android.support.httpclient.HttpParams;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 主页面
 */
public class ActHome extends SCSDBaseActivity implements PullListViewListener, OnClickListener, BDLocationListener {
	/**
	 * Keys under which FileService caches the last advert, first news page and forecast responses.
	 */
	private static final String HOME_ADS = "ActHomeAD";
	private static final String HOME_INFO = "ActHomeInfo";
	private static final String HOME_WEATHER = "ActHomeWeather";

	private PullListView mListView;
	private HomeAdapter mHomeAdapter;
	private SlideMenu mSlideMenu;
	private SlideImageView mHeaderView;

	private TextView mMenu_home, mMenu_message, mMenu_person, mMenu_goods, mMenu_talk, mMenu_more, mMenu_exit, mMenu_login;
	private LinearLayout mMenu_mycollect, mMenu_myorder;
	private ImageView mTitleMenu, mWeatherImage;
	private TextView mSelected;
	private TextView mCityName, mCityWD;

	private LocationClient mLocClient;
	private String mLocatedCity;

	private WeatherForecastBean mWeatherForecastBean;

	/**
	 * One-based page of news last requested: refresh sets it to 1, load-more raises it before the
	 * request, and a failed load-more lowers it again.
	 */
	private int mPageIndex = 1;

	/**
	 * Time of the last exit press that showed the toast; it starts at 0, so the first press always
	 * shows the toast instead of exiting.
	 */
	private long mExitTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_home);
		initLoc();
		initViewLayout();
		// Must run after initViewLayout, because it fills mHeaderView, which that method creates.
		getAdverts();
		GetNewVersion.checkVersion(this, false); // 版本更新检查
	}

	@Override
	protected void onDestroy() {
		// The client may already be stopped by onReceiveLocation; this stops it again for the case
		// where no city ever arrived.
		mLocClient.stop();
		super.onDestroy();
	}

	private void initLoc() {
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(this);
		setLocationOption();
		// With the 3000 ms scan span set just before, fixes keep arriving until onReceiveLocation
		// stops the client.
		mLocClient.start();
	}

	/**
	 * 初始化三方推送
	 */
	 private void initPush() {
		 if (CommUtil.getPushType(this)) { // 判断推送开关 true：百度推送
			 PushMessageUtil.initBaiduPush(this);
		 }
	 }

	/**
	 * 初始化View布局
	 */
	private void initViewLayout() {
		mCityName = (TextView) findViewById(R.id.cityName);
		mCityWD = (TextView) findViewById(R.id.cityWD);
		mWeatherImage = (ImageView) findViewById(R.id.weatherImage);
		mTitleMenu = (ImageView) findViewById(R.id.id_navigation_icon);
		mTitleMenu.setOnClickListener(this);
		mListView = (PullListView) findViewById(R.id.id_pull_listview);
		mListView.setSelector(android.R.color.transparent);
		mListView.setPullListener(this);
		mSlideMenu = (SlideMenu) findViewById(R.id.slide_menu);
		mMenu_home = (TextView) findViewById(R.id.id_menu_home);
		// Home is highlighted as soon as its view is found, before the other menu entries are
		// looked up.
		setSelected(R.id.id_menu_home);
		mMenu_message = (TextView) findViewById(R.id.id_menu_message);
		mMenu_person = (TextView) findViewById(R.id.id_menu_person);
		mMenu_goods = (TextView) findViewById(R.id.id_menu_goods);
		mMenu_talk = (TextView) findViewById(R.id.id_menu_talk);
		mMenu_more = (TextView) findViewById(R.id.id_menu_more);
		mMenu_mycollect = (LinearLayout) findViewById(R.id.menu_mycollect);
		mMenu_myorder = (LinearLayout) findViewById(R.id.menu_myorder);
		mMenu_login = (TextView) findViewById(R.id.id_menu_login);
		mMenu_exit = (TextView) findViewById(R.id.id_menu_exit);
		mMenu_home.setOnClickListener(mMenuOnclick);
		mMenu_message.setOnClickListener(mMenuOnclick);
		mMenu_person.setOnClickListener(mMenuOnclick);
		mMenu_goods.setOnClickListener(mMenuOnclick);
		mMenu_talk.setOnClickListener(mMenuOnclick);
		mMenu_more.setOnClickListener(mMenuOnclick);
		mMenu_mycollect.setOnClickListener(this);
		mMenu_myorder.setOnClickListener(this);
		mMenu_login.setOnClickListener(this);
		mMenu_exit.setOnClickListener(this);
		mHeaderView = new SlideImageView(this);
		// The header is linked to the slide menu and added as the list's first row, before the
		// adapter is set.
		mHeaderView.setSlideMenu(mSlideMenu);
		mListView.addHeaderView(mHeaderView);
		mHomeAdapter = new HomeAdapter(this);
		mListView.setAdapter(mHomeAdapter);
		// mPageIndex is still 1 here, so the cached page always replaces the adapter contents.
		// Load-more is enabled only while fewer items are shown than the server total: 10 of 25
		// enables it, 25 of 25 disables it.
		InfoEntity infoEntity = FileService.getObject(HOME_INFO, InfoEntity.class);
		if(infoEntity != null){
			ArrayList<InfoBean> dataBeans = infoEntity.getContents();
			if (mPageIndex == 1) {
				mHomeAdapter.clearAdapter();
			}
			mHomeAdapter.updateAdapter(dataBeans, infoEntity.getAllCount());
			if (mHomeAdapter.getCount() < infoEntity.getAllCount()) {
				mListView.setPullLoadEnable(true);
			} else {
				mListView.setPullLoadEnable(false);
			}
		}
		// The refresh starts after the cached page is in place, so the list is not empty while it
		// runs.
		mListView.startOnRefresh();
		initPush(); // 初始化推送模块
	}

	private void onExitSystem() {
		// A first press, or one more than 2000 ms after the last toast, only warns and records the
		// time; a second press inside the window exits.
		if (System.currentTimeMillis() - mExitTime > 2000) { // 如果两次操作大于2秒
			ToastUtil.showMessage(getStringValue(R.string.toast_exsit_app));
			mExitTime = System.currentTimeMillis(); // 修改点击图标时间为当前时间
		} else {
			// The Handler is made on the thread running this method, so the exit call runs on that
			// thread's looper 200 ms later.
			new Handler().postDelayed(new Runnable() { // 延时200毫秒执行后面的代码
						@Override
						public void run() {
							CommUtil.exitAPP(ActHome.this); // 退出后台程序
						}
					}, 200);
		}
	}

	/**
	 * 设置Menu选中项
	 */
	private void setSelected(int viewId) {
		// On the first call there is no earlier item to reset; after that, the previous item gets
		// its normal selector back before the new one is highlighted. The cast holds because only
		// TextView menu entries route here.
		if (mSelected == null) {
			mSelected = (TextView) findViewById(viewId);
			mSelected.setBackgroundResource(R.drawable.bg_menu_item_click);
		} else {
			mSelected.setBackgroundResource(R.drawable.menu_selector);
			mSelected = (TextView) findViewById(viewId);
			mSelected.setBackgroundResource(R.drawable.bg_menu_item_click);
		}
	}

	/**
	 * Menu 点击监听事件
	 */
	private OnClickListener mMenuOnclick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tapped entry is highlighted before the switch opens the matching screen.
			setSelected(v.getId());
			switch (v.getId()) {
				case R.id.id_menu_home: // 首页
					showActivity(ActHome.class, false);
					break;
				case R.id.id_menu_message: // 资讯
					showActivity(ActInfoList.class, false);
					break;
				case R.id.id_menu_person: // 活动
					showActivity(ActActivitieList.class, false);
					break;
				case R.id.id_menu_goods: // 商品
					showActivity(ActCommodityTypesList.class, false);
					break;
				case R.id.id_menu_talk: // 互动分享
					showActivity(ActTopicList.class, false);
					break;
				case R.id.id_menu_more: // 更多
					showActivity(ActMore.class, false);
					break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.id_navigation_icon: // 导航
				// The navigation icon toggles the menu: it opens when the main screen is showing
				// and closes otherwise.
				if (mSlideMenu.isMainScreenShowing()) {
					mSlideMenu.openMenu();
				} else {
					mSlideMenu.closeMenu();
				}
				break;
			case R.id.menu_mycollect: // 我的收藏
				// Collections and orders need a logged-in user; otherwise a prompt is shown and
				// the login screen opens.
				if (ShareCookie.isLoginAuth()) {
					showActivity(ActMyCollection.class, null);
				} else {
					ToastUtil.showMessage(getStringValue(R.string.info_login));
					showActivity(ActLogin.class, false);
				}
				break;
			case R.id.menu_myorder: // 我的订单
				if (ShareCookie.isLoginAuth()) {
					showActivity(ActMyOrder.class, null);
				} else {
					ToastUtil.showMessage(getStringValue(R.string.info_login));
					showActivity(ActLogin.class, false);
				}
				break;
			case R.id.id_menu_login: // 登录
				// The login entry opens the login screen only when no one is logged in; otherwise
				// it just shows a message.
				if (!ShareCookie.isLoginAuth()) {
					showActivity(ActLogin.class, false);
				} else {
					ToastUtil.showMessage(getStringValue(R.string.info_relyLogin));
				}
				break;
			case R.id.id_menu_exit: // 退出系统
				onExitSystem();
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes an open menu and does not count toward exiting.
			if (!mSlideMenu.isMainScreenShowing()) {
				mSlideMenu.closeMenu();
			} else {
				// Same two-press rule as onExitSystem, sharing the same mExitTime.
				if (System.currentTimeMillis() - mExitTime > 2000) { // 如果两次操作大于2秒
					ToastUtil.showMessage(getStringValue(R.string.toast_exsit_app));
					mExitTime = System.currentTimeMillis(); // 修改点击图标时间为当前时间
				} else {
					new Handler().postDelayed(new Runnable() { // 延时200毫秒执行后面的代码
								@Override
								public void run() {
									CommUtil.exitAPP(ActHome.this); // 退出后台程序
								}
							}, 200);
				}
			}
		}
		// Back is reported as handled; every other key (volume and the like) gets the default
		// handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPullLoadMore() {
		// The page is advanced before the request; onHttpFailure undoes it.
		mPageIndex++;
		GetInformations();
	}

	@Override
	public void onPullRefresh() {
		mPageIndex = 1;
		GetInformations();
	}

	/**
	 * 获取资讯信息
	 */
	private void GetInformations() {
		HttpClientAsync httpClient = HttpClientAsync.getInstance();
		HttpParams params = new HttpParams();
		params.put("appId", ShareCookie.getAppId());
		// Pages are numbered from 1, with HttpUrl.PAGE_SIZE items each.
		params.put("currentPage", mPageIndex);
		params.put("pageSize", HttpUrl.PAGE_SIZE);
		httpClient.get(HttpUrl.getUrl(HttpUrl.GETINFORMATIONS), params, new HttpCallBack() {
			@Override
			public void onHttpStarted() {
			}

			@Override
			public void onHttpSuccess(Object obj) {
				// The cast relies on InfoEntity.class being passed as the response type below.
				InfoEntity infoEntity = (InfoEntity) obj;
				ArrayList<InfoBean> dataBeans = infoEntity.getContents();
				// Page 1 replaces the list and the cache under HOME_INFO (startup shows the cache as
				// the first page); later pages are appended.
				if (mPageIndex == 1) {
					FileService.saveObject(HOME_INFO, infoEntity);
					mHomeAdapter.clearAdapter();
				}
				mHomeAdapter.updateAdapter(dataBeans, infoEntity.getAllCount());
				// All pages loaded so far are compared with the server total, so the last page
				// turns load-more off.
				if (mHomeAdapter.getCount() < infoEntity.getAllCount()) {
					mListView.setPullLoadEnable(true);
				} else {
					mListView.setPullLoadEnable(false);
				}
				// Both are called because the same callback serves refresh and load-more, and only
				// one of them is in progress.
				mListView.onRefreshFinish();
				mListView.onLoadFinish();
			}

			@Override
			public void onHttpFailure(Exception e) {
				e.printStackTrace();
				ToastUtil.showMessage(R.string.dialog_recive_fail);
				// A failed load-more gives its page back, so the next one asks for it again.
				if (mPageIndex > 1) {
					// Page 1 is never lowered, so a failed refresh retries page 1.
					mPageIndex--;
				}
				mListView.onRefreshFinish();
				mListView.onLoadFinish();
			}
		}, InfoEntity.class);
	}

	/**
	 * 获取广告图片
	 */
	private void getAdverts() {
		// The cached adverts appear at once; the network reply replaces them if it has a list.
		AdsEntity adsEntity = FileService.getObject(HOME_ADS, AdsEntity.class);
		if(adsEntity != null){
			mHeaderView.putData(adsEntity.getContents());
		}
		HttpClientAsync httpClient = HttpClientAsync.getInstance();
		HttpParams params = new HttpParams();
		params.put("appId", ShareCookie.getAppId());
		httpClient.get(HttpUrl.getUrl(HttpUrl.GETADVERTS), params, new HttpCallBack() {
			@Override
			public void onHttpStarted() {
			}

			@Override
			public void onHttpSuccess(Object obj) {
				AdsEntity adsEntity = (AdsEntity) obj;
				// The response is cached before its list is checked, so a reply with a null list
				// is still stored.
				FileService.saveObject(HOME_ADS, adsEntity);
				ArrayList<AdsBean> adsEntities = adsEntity.getContents();
				if (null != adsEntities) {
					mHeaderView.putData(adsEntities);
				}
			}

			@Override
			public void onHttpFailure(Exception e) {
				e.printStackTrace();
				ToastUtil.showMessage(R.string.dialog_recive_fail);
			}
		}, AdsEntity.class);
	}

	/**
	 * 设置定位相关参数
	 */
	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		// The fix uses Baidu's bd09ll coordinates, repeats every 3000 ms while the client runs,
		// and the cache is disabled so each fix is fresh.
		option.setCoorType("bd09ll");
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setPoiExtraInfo(true);
		option.setAddrType("all");
		option.setScanSpan(3000);
		option.setPriority(2);// 设置定位优先级
		option.setPoiNumber(10);
		option.disableCache(true);
		mLocClient.setLocOption(option);
	}

	/**
	 * 位置发生变化通知
	 * 定位请求回掉函数,这里面会得到定位信息
	 * BDLocation 回调的百度坐标类型 ，类中封装了经纬度，地址相关的所有信息
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		// Fixes without a city are ignored and the client keeps scanning; the first fix with a
		// city stops it, so the forecast is requested only once.
		if (!StringUtil.isEmpty(location.getCity())) {
			mLocClient.stop();
			mLocatedCity = location.getCity();
			getWeatherForecast(mLocatedCity);
		}
	}

	/**
	 * POI数据在此回调
	 */
	@Override
	public void onReceivePoi(BDLocation location) {
	}

	/**
	 * 判断是否为数字
	 */
	protected boolean isNumeric(String str) {
		// The pattern allows zero digits, so an empty string counts as numeric while a sign or
		// decimal point does not.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		return (isNum.matches());
	}

	/**
	 * 获取城市天气预测
	 */
	private void getWeatherForecast(String cityName) {
		// Shows the cached forecast at once, then replaces it from the network. The network result
		// is not written back under HOME_WEATHER.
		WeatherForecastEntity weatherForecastEntity = FileService.getObject(HOME_WEATHER, WeatherForecastEntity.class);
		if (weatherForecastEntity != null) {
			mWeatherForecastBean = weatherForecastEntity.getContent();
			initWeather();
		}
		HttpClientAsync httpClient = HttpClientAsync.getInstance();
		HttpParams params = new HttpParams();
		// The city name found by location is sent as the cityId parameter.
		params.put("cityId", cityName);
		httpClient.post(HttpUrl.getUrl(HttpUrl.GETWEATHERFORECAST), params, new HttpCallBack() {
			@Override
			public void onHttpStarted() {
			}

			@Override
			public void onHttpSuccess(Object obj) {
				WeatherForecastEntity weatherForecastEntity = (WeatherForecastEntity) obj;
				// Only status 0 replaces the forecast; any other status leaves the cached one on
				// screen.
				if (weatherForecastEntity.getStatus() == 0) {
					mWeatherForecastBean = weatherForecastEntity.getContent();
					initWeather();
				}
			}

			@Override
			public void onHttpFailure(Exception e) {
				// Failure is only logged, with no toast, and any cached forecast stays shown.
				e.printStackTrace();
			}

		}, WeatherForecastEntity.class);
	}

	/**
	 * 初始化天气信息
	 */
	private void initWeather() {
		// Without a cached or fetched forecast this does nothing, and the weather views keep their
		// layout defaults.
		if (mWeatherForecastBean != null) {
			// The city label uses the located city, not a name taken from the forecast.
			mCityName.setText(mLocatedCity);
			mCityWD.setText(mWeatherForecastBean.getTemp());
			// The icon is whatever resource getNameToDrb returns for the weather value and is set
			// as the view's background.
			int resid = WeatherType.getNameToDrb(mWeatherForecastBean.getWeather());
			mWeatherImage.setBackgroundResource(resid);
		}
	}

}
