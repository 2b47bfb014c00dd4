/*
 * Stand-in for Baidu's Frontia SDK, which no registry serves (see README, "Stand-ins"):
 * the application class the app's SCSDApplication extends. It adds nothing.
 */
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
