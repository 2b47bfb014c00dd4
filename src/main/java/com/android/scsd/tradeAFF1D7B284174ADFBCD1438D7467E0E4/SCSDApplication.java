/*
 * Stores the running application in a static field during onCreate so getAppContext can return it,
 * then turns on HttpClientAsync logging and passes this application to FileService.initStoreDir.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4;

import android.os.Vibrator;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.FileService;
import com.android.support.httpclient.HttpClientAsync;
import com.baidu.frontia.FrontiaApplication;

public class SCSDApplication extends FrontiaApplication {

    private static SCSDApplication mInstance;

    public Vibrator mVibrator;

    public static SCSDApplication getAppContext() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getAppContext returns null until this assignment has run.
        mInstance = this;
        HttpClientAsync.getInstance().setPrintLog(true);
        FileService.initStoreDir(this);
    }

}
