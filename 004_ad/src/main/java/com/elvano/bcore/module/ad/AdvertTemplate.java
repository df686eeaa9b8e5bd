/*
 * Defines what an ad SDK plugin provides to AdvertHandler. Subclasses must implement init, track
 * and the start, stop, resume and pause callbacks. attachBaseContext, appOnCreate and
 * onActivityResult have default bodies.
 */
package com.elvano.bcore.module.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.elvano.bcore.base.BCoreLog;

import java.util.Map;

/**
 * 广告渠道活动分析功能的抽象类
 */

public abstract class AdvertTemplate {

    /**
     * 抽象广告模块初始化
     *
     * @param context
     * @param extrasInfo
     */
    public abstract void init(Activity context, String extrasInfo);

    /**
     * The default only logs. The handler passes the sdk_list string here, and it can be null, so
     * overrides must accept null.
     */
    public void appOnCreate(Context context, String adSdkInfo) {
        BCoreLog.d("appOnCreate");
    }

    /**
     * 抽象广告模块装载应用context
     *
     * @param app
     * @param context
     * @param adSdkInfo
     */
    public void attachBaseContext(Application app, Context context, String adSdkInfo) {

    }

    /**
     * 抽象事件跟踪
     *
     * @param eventId
     * @param eventData
     */
    public abstract void track(String eventId, Map<String, String> eventData);

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onResume();

    /**
     * The default only logs the call, so a subclass that needs activity results has to override
     * it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BCoreLog.d("onActivityResult");
    }

    public abstract void onPause();

}
