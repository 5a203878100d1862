/*
 * Application subclass that sets up process-wide singletons once in onCreate and exposes them
 * through static getters: the app context, a main-thread Handler, the WeChat and QQ SDK clients,
 * and the domain mappings RetrofitUrlManager uses to reroute ApiService calls. The getters return
 * null until onCreate has run, and in the LeakCanary analyzer process they stay null.
 */
package com.dorrodor.kds.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorrodor.kds.widget.qmui.QMUISwipeBackActivityManager;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * 应用程序Application类：用于保存和调用全局应用配置
 */
public class App extends Application {

	private static App instance;
	private static Context appContext;
	private static Looper mainLooper;
	private static Handler mainHandler;
	private static Thread mainThread;
	private static long mainThreadId;
	private static IWXAPI wxApi;
	private static Tencent tencent;

	public static synchronized App getInstance() {
		return instance;
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static Handler getMainHandler() {
		return mainHandler;
	}

	public static IWXAPI getWxApi() {
		return wxApi;
	}

	public static Tencent getTencent() {
		return tencent;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		//返回 true 时不做后续初始化
		if (LeakCanary.isInAnalyzerProcess(this)) {
			return;
		}
		LeakCanary.install(this);
		instance = this;
		appContext = getApplicationContext();
		mainThread = Thread.currentThread();
		mainLooper = getMainLooper();
		// Created on the main thread during onCreate, so it posts to the main looper.
		mainHandler = new Handler();
		mainThreadId = android.os.Process.myTid();
		QMUISwipeBackActivityManager.init(this);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
		wxApi.registerApp("YOUR_WX_APP_ID");
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		// These keys match the Domain-Name headers in ApiService, so those requests go to these
		// hosts instead of the Retrofit base URL.
		RetrofitUrlManager.getInstance().putDomain("wechart", "https://api.weixin.qq.com");
		RetrofitUrlManager.getInstance().putDomain("newversion", ApiUrls.getBaipaoHost());
		//使用autosize框架初始化屏幕适配
		AutoSizeConfig.getInstance().setCustomFragment(true);
	}
}
