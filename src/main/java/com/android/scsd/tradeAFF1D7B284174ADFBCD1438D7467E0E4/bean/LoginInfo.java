package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean;

/**
 * 登录基本信息
 */
public class LoginInfo {
}
