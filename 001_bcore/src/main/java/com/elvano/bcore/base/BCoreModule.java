package com.elvano.bcore.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.Map;

/**
 * Base for pluggable modules. Subclasses supply the name, version and callFunction. Every
 * lifecycle hook here only logs, except init and resetActivity, which store state.
 */
public abstract class BCoreModule {

  protected OnModuleListener mModuleListener;
  protected Activity mActivity;

  public abstract String getModuleName();

  public abstract String getModuleVersion();

  /**
   * True once init has stored a non-null listener. Passing null to init leaves the module
   * uninitialised.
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

  public void attachBaseContext(Application application, Context base, String metaJson) {
    BCoreLog.v(getModuleName() + " " + " attachBaseContext ");

  }

  public void appOnCreate(Context appContext) {
    BCoreLog.v(getModuleName() + " " + " appOnCreate ");
  }

  public void appOnConfigurationChanged(Configuration newConfig) {
    BCoreLog.v(getModuleName() + " " + " appOnConfigurationChanged ");
  }

  public void appOnLowMemory() {
    BCoreLog.d(getModuleName() + " " + " appOnLowMemory ");
  }

  /**
   * An override that skips super leaves isInit false and getActivity null.
   */
  public void init(Activity activity, Map<String, String> params, OnModuleListener moduleListener) {
    BCoreLog.v(getModuleName() + "init");
    mActivity = activity;
    mModuleListener = moduleListener;
  }

  /**
   * Replaces only the activity. The listener set by init stays.
   */
  public void resetActivity(Activity activity) {
    BCoreLog.v(getModuleName() + "resetActivity");
    mActivity = activity;
  }

  /**
   * Single dispatch entry point. Each module defines which names it accepts and what it returns.
   */
  public abstract Object callFunction(String curFncName, Map<String, Object> params);

  public void onStart() {
    BCoreLog.v(getModuleName() + " " + " onStart ");
  }

  public void onResume() {
    BCoreLog.v(getModuleName() + " " + " onResume ");
  }

  public void onPause() {
    BCoreLog.v(getModuleName() + " " + " onPause ");
  }

  public void onStop() {
    BCoreLog.v(getModuleName() + " " + " onStop ");
  }

  public void onRestart() {
    BCoreLog.v(getModuleName() + " " + " onRestart ");
  }

  public void onNewIntent(Intent intent) {
    BCoreLog.v(getModuleName() + " " + " onNewIntent ");
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    BCoreLog.v(getModuleName() + " " + " onActivityResult ");
  }

  public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
      final int[] grantResults) {
    BCoreLog.v(getModuleName() + " " + " onRequestPermissionsResult ");
  }

  public void onSaveInstanceState(Bundle outState) {
    BCoreLog.v(getModuleName() + " " + " onSaveInstanceState ");
  }

  public void onConfigurationChanged(Configuration newConfig) {
    BCoreLog.v(getModuleName() + " " + " onConfigurationChanged ");
  }

  public void onDestroy() {
    BCoreLog.v(getModuleName() + " " + " onDestroy ");
  }
}
