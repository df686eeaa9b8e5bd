/* stubs/: plain stand-in for the overseas ad service's plug-in, which cannot be had; like the
 * domestic stand-in it logs every call with its arguments (tag PluginImplAds). */
package com.elvano.adsdkover;

public class PluginImplAds extends com.elvano.adsdk.PluginImplAds {

    private static final PluginImplAds mInstance = new PluginImplAds();

    public static PluginImplAds getInstance() {
        return mInstance;
    }
}
