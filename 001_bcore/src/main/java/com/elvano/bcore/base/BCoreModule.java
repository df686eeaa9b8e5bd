/*
 * Base class for a pluggable module that receives application and activity lifecycle callbacks.
 * The default callbacks only log the module name and event: verbose for most, debug for low
 * memory. init stores the activity and listener, isInit reports whether a listener is present, and
 * resetActivity swaps the activity later without touching the listener. Subclasses supply their
 * name, their version and the callFunction dispatch.
 */
package com.elvano.bcore.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.elvano.bcore.base.internal.LogC;

import java.util.Map;

public abstract class BCoreModule {

  protected OnModuleListener mModuleListener;
  protected Activity mActivity;

  public abstract String getModuleName();

  public abstract String getModuleVersion();

  /**
   * Passing a null listener to init leaves the module counted as uninitialised.
   */
  public boolean isInit() {
    return mModuleListener != null;
  }

  public Activity getActivity() {
    return mActivity;
  }

  public OnModuleListener getModuleListener() {
    return mModuleListener;
  }

  /**
   * The default ignores application, base and metaJson.
   */
  public void attachBaseContext(Application application, Context base, String metaJson) {
    BCoreLog.v(getModuleName() + LogC.SPACE + LogC.LIFE_ATTACH_BASE_CONTEXT);

  }

  public void appOnCreate(Context appContext) {
    BCoreLog.v(getModuleName() + LogC.SPACE + LogC.LIFE_APP_ON_CREATE);
  }

  public void appOnConfigurationChanged(Configuration newConfig) {
    BCoreLog.v(getModuleName() + LogC.SPACE + LogC.LIFE_APP_ON_CONFIGURATION_CHANGED);
  }

  public void appOnLowMemory() {
    BCoreLog.d(getModuleName() + LogC.SPACE + LogC.LIFE_APP_ON_LOW_MEMORY);
  }

  /**
   * The base ignores params. An override that skips super leaves mActivity and mModuleListener
   * unset, so isInit stays false.
   */
  public void init(Activity activity, Map<String, String> params, OnModuleListener moduleListener) {
    BCoreLog.v(getModuleName() + LogC.INIT);
    mActivity = activity;
    mModuleListener = moduleListener;
  }

  /**
   * Leaves mModuleListener as it was, so isInit is unchanged.
   */
  public void resetActivity(Activity activity) {
    BCoreLog.v(getModuleName() + LogC.RESET_ACTIVITY);
    mActivity = activity;
  }

  /**
   * Named-function entry point; the meaning of names, params and the returned object is defined by
   * each subclass.
   */
  public abstract Object callFunction(String curFncName, Map<String, Object> params);

  public void onStart() {
    BCoreLog.v(getModuleName() + LogC.SPACE + LogC.LIFE_ON_START);
  }

  public void onResume() {
    BCoreLog.v(getModuleName() + LogC.SPACE + LogC.LIFE_ON_RESUME);
  }

  public void onPause() {
    BCoreLog.v(getModuleName() + LogC.SPACE + LogC.LIFE_ON_PAUSE);
  }

  public void onStop() {
    BCoreLog.v(getModuleName() + LogC.SPACE + LogC.LIFE_ON_STOP);
  }

  public void onRestart() {
    BCoreLog.v(getModuleName() + LogC.SPACE + LogC.LIFE_ON_RESTART);
  }

  public void onNewIntent(Intent intent) {
    BCoreLog.v(getModuleName() + LogC.SPACE + LogC.LIFE_ON_NEW_INTENT);
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    BCoreLog.v(getModuleName() + LogC.SPACE + LogC.LIFE_ON_ACTIVITY_RESULT);
  }

  public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
      final int[] grantResults) {
    BCoreLog.v(getModuleName() + LogC.SPACE + LogC.LIFE_ON_REQUEST_PERMISSION_RESULT);
  }

  public void onSaveInstanceState(Bundle outState) {
    BCoreLog.v(getModuleName() + LogC.SPACE + LogC.LIFE_ON_SAVE_INSTANCE_STATE);
  }

  public void onConfigurationChanged(Configuration newConfig) {
    BCoreLog.v(getModuleName() + LogC.SPACE + LogC.LIFE_ON_CONFIGURATION_CHANGED);
  }

  public void onDestroy() {
    BCoreLog.v(getModuleName() + LogC.SPACE + LogC.LIFE_ON_DESTROY);
  }
}
