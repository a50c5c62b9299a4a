/*
 * Formats a Date as day.month.year text, or with hours and minutes added, using a new
 * SimpleDateFormat per call in the default locale.
 */
package sk.valvalin.mobile.android.slovris.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts for the detail pages.
 */
public class TimeUtils {

    public static String formatDate(Date date) {
        return new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(date);
    }

    public static String formatDateTime(Date date) {
        return new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(date);
    }
}
