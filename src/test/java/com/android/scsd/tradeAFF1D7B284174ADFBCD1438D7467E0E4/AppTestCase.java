package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.LoginUserInfoEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.ShareCookie;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stub.StubServer;

/**
 * Base of the app's tests: the backend stand-in runs on this machine, and the main looper is
 * idled while the app waits for its answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	/** Idles the main looper until done holds, for 10 s at the most; returns done's last value. */
	public static boolean waitFor(BooleanSupplier done) {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				break;
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
		return done.getAsBoolean();
	}

	/** Stores the seed member "test" (id 1) as ActLogin does after a right password. */
	public static void loginAsSeedMember() {
		LoginUserInfoEntity.LoginUserInfoBean user = new LoginUserInfoEntity().new LoginUserInfoBean();
		user.setId("1");
		user.setLoginName("test");
		user.setLoginPassword("123456");
		ShareCookie.saveUserInfo(user);
		ShareCookie.setLoginAuth(true);
	}
}
