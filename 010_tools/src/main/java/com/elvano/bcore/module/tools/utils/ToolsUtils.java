/*
 * Makes a Chinese language tag name its script when it lacks one, leaving every other tag
 * untouched.
 */
package com.elvano.bcore.module.tools.utils;

import android.text.TextUtils;

import java.util.Locale;

public class ToolsUtils {

    /**
     * Gives a Chinese tag its script: zh-CN becomes zh-Hans-CN, zh-TW, zh-HK and zh-MO become
     * zh-Hant-…. A tag that has a script, or is not Chinese, stays as it is.
     */
    public static String toLanguageTag(String languageTag) {
        Locale locale = Locale.forLanguageTag(languageTag);
        if (!"zh".equals(locale.getLanguage()) || !TextUtils.isEmpty(locale.getScript())) {
            // Returns the caller's own string, not Locale's normalized form, so en-GB stays
            // exactly en-GB.
            return languageTag;
        }
        String country = locale.getCountry();
        // Any other country, including none, gives Hans, so a bare zh becomes zh-Hans.
        String script = "TW".equals(country) || "HK".equals(country) || "MO".equals(country) ? "Hant" : "Hans";
        // setLocale keeps the language and country, so zh-TW becomes zh-Hant-TW.
        return new Locale.Builder().setLocale(locale).setScript(script).build().toLanguageTag();
    }
}
