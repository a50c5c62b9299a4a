/*
 * Chooses and applies the app's UI language from the saved preference. supportedLanguage returns
 * "en" for any language that is not listed. lang cuts a code down to its two-letter lower-case
 * prefix. updateLanguage sets the resource locale, saves a new choice, and relaunches the app's
 * launch activity when the two-letter code has changed.
 */
package sk.valvalin.mobile.android.slovris.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Locale;

import sk.valvalin.mobile.android.slovris.Config;

public class LangUtils {

    /**
     * The chosen language, e.g. "sk", or "en" where it is not one of Config.SUPPORTED_LANGS.
     */
    public static String supportedLanguage(Context context) {
        String lang = PrefUtils.getLanguage(context);
        // The lookup uses the upper-cased value, but the value returned keeps the case it was
        // saved in.
        return Arrays.asList(Config.SUPPORTED_LANGS).contains(lang.toUpperCase()) ? lang : "en";
    }

    public static String lang(String code) {
        if (code == null) {
            return null;
        }
        // Expects at least two characters; "en-US" yields "en".
        return code.substring(0, 2).toLowerCase();
    }

    public static void updateLanguage(Context ctx, String lang) {
        Configuration cfg = new Configuration();
        // This is read before setLanguage below, so the restart check compares the new code
        // against the previous choice.
        String savedLang = PrefUtils.getLanguage(ctx);
        if (savedLang != null && savedLang.isEmpty()) {
            savedLang = null;
        }
        String savedCode = lang(savedLang);
        String newCode = lang(lang);
        if (TextUtils.isEmpty(savedLang) && lang == null) {
            cfg.locale = Locale.getDefault();
        }
        else if (lang != null) {
            cfg.locale = new Locale(newCode);
            PrefUtils.setLanguage(ctx, lang);
        }
        else if (!TextUtils.isEmpty(savedLang)) {
            cfg.locale = new Locale(savedCode);
        }
        ctx.getResources().updateConfiguration(cfg, null);

        // restart the app when the language actually changed
        if (newCode != null && savedCode != null && !savedCode.equals(newCode)) {
            // For example, saved "sk" and new "en-US" give the codes "sk" and "en", so the launch
            // intent is started with FLAG_ACTIVITY_CLEAR_TOP. A null new language never triggers a
            // restart.
            PackageManager pm = ctx.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(ctx.getPackageName());

            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ctx.startActivity(intent);
            }
        }
    }
}
