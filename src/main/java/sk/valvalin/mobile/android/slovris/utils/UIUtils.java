package sk.valvalin.mobile.android.slovris.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.TypedValue;

import sk.valvalin.mobile.android.slovris.provider.SlovrisContract;
import sk.valvalin.mobile.android.slovris.ui.phone.MapActivity;
import sk.valvalin.mobile.android.slovris.ui.tablet.MapMultiPaneActivity;

/**
 * Helpers shared by the screens.
 */
public class UIUtils {

    public static long getCurrentTime(final Context context) {
        return System.currentTimeMillis();
    }

    /**
     * The code's name in the chosen language (English where that language has no code lists), or
     * "" when the code list has no such code.
     */
    public static String getCodeListValue(Context context, String group, String code) {
        // The language code is upper-cased to match how the code lists key their languages, e.g.
        // "en" becomes EN. An unknown group or code gives "", never null.
        return firstString(context.getContentResolver().query(SlovrisContract.Cls.CONTENT_URI,
                new String[]{SlovrisContract.Cls.LANG_VALUE},
                SlovrisContract.Cls.GROUP + "=? AND " + SlovrisContract.Cls.CODE + "=? AND "
                        + SlovrisContract.Cls.LANG_CODE + "=?",
                new String[]{group, code, LangUtils.supportedLanguage(context).toUpperCase()}, null));
    }

    /**
     * The column's value in the first row of the uri, or "" when there is none.
     */
    public static String stringForQuery(Context context, Uri uri, String column) {
        return firstString(context.getContentResolver().query(uri, new String[]{column}, null, null, null));
    }

    /**
     * The first column of the cursor's first row, or "" when there is none; the cursor is closed.
     */
    private static String firstString(Cursor cursor) {
        String value = "";
        if (cursor != null) {
            // A NULL value counts as no value, so callers get "" rather than null.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                value = cursor.getString(0);
            }
            // The cursor is closed whether or not a row was found. A null cursor also yields "".
            cursor.close();
        }
        return value;
    }

    /**
     * The first letter in upper case.
     */
    public static String capitalize(String text) {
        // null and "" are returned unchanged.
        if (text == null || text.isEmpty()) {
            return text;
        }
        // Upper-casing uses the default locale, so in a Turkish locale "i" becomes "İ".
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    /**
     * The tablet map, with its detail pane, from the smallest width that layout-sw600dp serves.
     */
    public static Class<? extends Activity> getMapActivityClass(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600
                ? MapMultiPaneActivity.class : MapActivity.class;
    }

    public static int calculateActionBarSize(Context context) {
        TypedValue value = new TypedValue();
        // Returns 0 when the theme defines no action bar height.
        if (!context.getTheme().resolveAttribute(androidx.appcompat.R.attr.actionBarSize, value, true)) {
            return 0;
        }
        // Converts the dimension to pixels for the screen's density, e.g. 56dp at density 2 gives
        // 112.
        return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
    }
}
