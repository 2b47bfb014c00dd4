package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act.ActHome;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act.ActWelcome;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.InfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The app's start on its host, Robolectric: the application as the manifest declares it, the
 * launcher activity, then the home screen as it shows once the backend stand-in has answered.
 * Run it with the README's start command while the stand-in server runs.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		ActWelcome welcome = Robolectric.buildActivity(ActWelcome.class).setup().get();
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		ActHome home = Robolectric.buildActivity(ActHome.class, next).setup().get();
		ListAdapter news = ((android.widget.ListView) home.findViewById(R.id.id_pull_listview)).getAdapter();
		ViewPager ads = find(home.getWindow().getDecorView(), ViewPager.class);
		for (int i = 0; i < 200 && (news.getCount() <= 2 || ads.getAdapter().getCount() == 0); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("== " + home.getString(R.string.app_name) + " ==");
		System.out.println("Adverts: " + ads.getAdapter().getCount());
		System.out.println("News:");
		for (int i = 0; i < news.getCount(); i++) {
			Object item = news.getItem(i);
			if (item instanceof InfoEntity.InfoBean) {
				InfoEntity.InfoBean bean = (InfoEntity.InfoBean) item;
				System.out.println("  " + bean.getTitle() + "  " + bean.getCreateTimeStr());
			}
		}
		TextView city = (TextView) home.findViewById(R.id.cityName);
		TextView temp = (TextView) home.findViewById(R.id.cityWD);
		System.out.println("Weather: " + city.getText() + " " + temp.getText());
	}

	private static <V> V find(View view, Class<V> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				V found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
