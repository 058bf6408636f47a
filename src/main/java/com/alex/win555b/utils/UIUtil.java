/*
 * Static helpers for Android screens: switching the app's locale, hiding the soft keyboard,
 * reformatting date strings received as text, turning server error codes into localized messages,
 * picking a per-sport border drawable and colour, and shrinking bitmaps. The class keeps no
 * mutable state, so the methods are independent and can be called in any order. Context-based
 * helpers resolve resources at call time, so their output follows whatever locale
 * changeLocalization last applied to that context's resources.
 */
package com.alex.win555b.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alex.win555b.R;
import com.alex.win555b.networks.beans.responses.BaseResponseBean;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class UIUtil {

    public static final String TAG = "UIUtil";
    /**
     * Server result codes that getRequestErrorMessage maps to bundled strings; only the
     * invalid-verify-code value is public, so other classes can test for that one case themselves.
     */
    private static final int ERR_CODE_EMAIL_ALREADY_REGISTERED = 1102;
    public static final int ERR_CODE_INVALID_VERIFY_CODE = 1104;
    private static final int ERR_CODE_EMAIL_NOT_REGISTERED = 1106;
    private static final int ERR_CODE_INVALID_CREDENTIALS = 1200;

    public UIUtil() {
    }

    public static void changeLocalization(Context context, String lang) {
        // Sets both the JVM default locale, which affects later default-locale formatting, and the
        // resource configuration, so strings loaded afterwards come from the matching language
        // folder; views already inflated keep the text they were created with.
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        // A fresh Configuration carries only the new locale, and that is what is handed to
        // updateConfiguration together with the current display metrics.
        Configuration config = new Configuration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    public static void closeKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so the call
        // ends without touching the input method manager.
        if (view == null)
            return;
        // HIDE_NOT_ALWAYS leaves a keyboard that was opened with a forced show request on screen.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static String convertUTCToLocalTimeZone(String sourceTime) {
        String convertedTime = sourceTime;
        try {
            // One formatter both parses and formats, so the output uses exactly the same pattern
            // as the input and only the clock time and zone text change.
            SimpleDateFormat srcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz", Locale.US);
            srcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = srcFormat.parse(sourceTime);
            // Switching the same formatter to the device zone before formatting moves the parsed
            // instant to local wall-clock time.
            srcFormat.setTimeZone(TimeZone.getDefault());
            convertedTime = srcFormat.format(date);
        } catch (ParseException e) {
            // unparsable input is returned unchanged
        }
        // On a parse failure convertedTime still holds the input, so callers get the original
        // string back rather than null or an empty string.
        return convertedTime;
    }

    public static String getRequestErrorMessage(Context context, BaseResponseBean result) {
        String msg;
        // Four known codes get a translated message; every other code falls through to the text
        // the server sent, so an unmapped code is shown exactly as the response reports it.
        switch (result.getCode()) {
            case ERR_CODE_EMAIL_ALREADY_REGISTERED:
                msg = context.getString(R.string.ERR_EMAIL_ALREADY_REGISTERED);
                break;
            case ERR_CODE_INVALID_VERIFY_CODE:
                msg = context.getString(R.string.ERR_INVALID_VERIFY_CODE);
                break;
            case ERR_CODE_EMAIL_NOT_REGISTERED:
                msg = context.getString(R.string.ERR_EMAIL_NOT_REGISTERED);
                break;
            case ERR_CODE_INVALID_CREDENTIALS:
                msg = context.getString(R.string.ERR_INVALID_EMAIL_OR_PASSWORD);
                break;
            default:
                msg = result.getMessage();
                break;
        }
        return msg;
    }

    public static String changeDateFormat(String dateString) {
        try {
            // Non-lenient parsing rejects out-of-range fields such as month 13 or day 32 instead
            // of rolling them into another date; text after a valid date is ignored by
            // DateFormat.parse.
            DateFormat inFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.UK);
            inFormat.setLenient(false);
            // Locale.UK fixes the English three-letter month abbreviation for MMM, independent of
            // the locale chosen with changeLocalization.
            DateFormat outFormat = new SimpleDateFormat("dd MMM, yyyy", Locale.UK);
            outFormat.setLenient(false);
            return outFormat.format(inFormat.parse(dateString));
        } catch (Exception e) {
            return "";
        }
    }

    public static String shortDateFormat(String dateString) {
        try {
            // Same strict month/day/year input rules as changeDateFormat; only the output pattern
            // differs, giving a day, a dot and the abbreviated month with no year.
            DateFormat inFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.UK);
            inFormat.setLenient(false);
            DateFormat outFormat = new SimpleDateFormat("dd.MMM", Locale.UK);
            outFormat.setLenient(false);
            return outFormat.format(inFormat.parse(dateString));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Compares the int against each SportID value in turn and returns the first match; any value
     * that matches none of them falls back to the soccer border, so the result is never a
     * missing-sport placeholder.
     */
    public static Drawable getSportBorder(Context context, int mSportType) {

        if (mSportType == SportID.SOCCER.getValue()) {
            return ContextCompat.getDrawable(context, R.drawable.xml_border_layout_soccer);
        } else if (mSportType == SportID.TENNIS.getValue()) {
            return ContextCompat.getDrawable(context, R.drawable.xml_border_layout_tennis);
        } else if (mSportType == SportID.BASKETBALL.getValue()) {
            return ContextCompat.getDrawable(context, R.drawable.xml_border_layout_basketball);
        } else if (mSportType == SportID.VOLLEYBALL.getValue()) {
            return ContextCompat.getDrawable(context, R.drawable.xml_border_layout_volleyball);
        } else if (mSportType == SportID.FOOTBALL.getValue()) {
            return ContextCompat.getDrawable(context, R.drawable.xml_border_layout_football);
        } else if (mSportType == SportID.HANDBALL.getValue()) {
            return ContextCompat.getDrawable(context, R.drawable.xml_border_layout_handball);
        } else if (mSportType == SportID.ICE_HOCKEY.getValue()) {
            return ContextCompat.getDrawable(context, R.drawable.xml_border_layout_ice_hockey);
        } else if (mSportType == SportID.BASEBALL.getValue()) {
            return ContextCompat.getDrawable(context, R.drawable.xml_border_layout_baseball);
        } else if (mSportType == SportID.SNOOKER.getValue()) {
            return ContextCompat.getDrawable(context, R.drawable.xml_border_layout_snooker);
        } else if (mSportType == SportID.TABLE_TENNIS.getValue()) {
            return ContextCompat.getDrawable(context, R.drawable.xml_border_layout_table_tennis);
        } else if (mSportType == SportID.BOXING.getValue()) {
            return ContextCompat.getDrawable(context, R.drawable.xml_border_layout_boxing);
        } else if (mSportType == SportID.GOLF.getValue()) {
            return ContextCompat.getDrawable(context, R.drawable.xml_border_layout_golf);
        } else if (mSportType == SportID.RUGBY_LEAGUE.getValue()) {
            return ContextCompat.getDrawable(context, R.drawable.xml_border_layout_rugby_league);
        } else if (mSportType == SportID.RUGBY_UNION.getValue()) {
            return ContextCompat.getDrawable(context, R.drawable.xml_border_layout_rugby_union);
        } else if (mSportType == SportID.CYCLING.getValue()) {
            return ContextCompat.getDrawable(context, R.drawable.xml_border_layout_cycling);
        } else if (mSportType == SportID.FUTSAL.getValue()) {
            return ContextCompat.getDrawable(context, R.drawable.xml_border_layout_futsal);
        } else if (mSportType == SportID.CRICKET.getValue()) {
            return ContextCompat.getDrawable(context, R.drawable.xml_border_layout_cricket);
        } else if (mSportType == SportID.BADMINTON.getValue()) {
            return ContextCompat.getDrawable(context, R.drawable.xml_border_layout_badminton);
        } else if (mSportType == SportID.BEACH_VOLLEYBALL.getValue()) {
            return ContextCompat.getDrawable(context, R.drawable.xml_border_layout_beach_volleyball);
        } else {
            return ContextCompat.getDrawable(context, R.drawable.xml_border_layout_soccer);
        }

    }
    /**
     * Mirrors getSportBorder for colours, with the same soccer fallback; the result is the
     * resolved colour int, not a resource id, so it can go straight to setBackgroundColor or
     * similar calls.
     */
    public static int getSportColor(Context context, int mSportType) {

        if (mSportType == SportID.SOCCER.getValue()) {
            return ContextCompat.getColor(context, R.color.bg_soccer);
        } else if (mSportType == SportID.TENNIS.getValue()) {
            return ContextCompat.getColor(context, R.color.bg_tennis);
        } else if (mSportType == SportID.BASKETBALL.getValue()) {
            return ContextCompat.getColor(context, R.color.bg_basketball);
        } else if (mSportType == SportID.VOLLEYBALL.getValue()) {
            return ContextCompat.getColor(context, R.color.bg_volleyball);
        } else if (mSportType == SportID.FOOTBALL.getValue()) {
            return ContextCompat.getColor(context, R.color.bg_football);
        } else if (mSportType == SportID.HANDBALL.getValue()) {
            return ContextCompat.getColor(context, R.color.bg_handball);
        } else if (mSportType == SportID.ICE_HOCKEY.getValue()) {
            return ContextCompat.getColor(context, R.color.bg_ice_hockey);
        } else if (mSportType == SportID.BASEBALL.getValue()) {
            return ContextCompat.getColor(context, R.color.bg_baseball);
        } else if (mSportType == SportID.SNOOKER.getValue()) {
            return ContextCompat.getColor(context, R.color.bg_snooker);
        } else if (mSportType == SportID.TABLE_TENNIS.getValue()) {
            return ContextCompat.getColor(context, R.color.bg_table_tennis);
        } else if (mSportType == SportID.BOXING.getValue()) {
            return ContextCompat.getColor(context, R.color.bg_boxing);
        } else if (mSportType == SportID.GOLF.getValue()) {
            return ContextCompat.getColor(context, R.color.bg_golf);
        } else if (mSportType == SportID.RUGBY_LEAGUE.getValue()) {
            return ContextCompat.getColor(context, R.color.bg_rugby_league);
        } else if (mSportType == SportID.RUGBY_UNION.getValue()) {
            return ContextCompat.getColor(context, R.color.bg_rugby_union);
        } else if (mSportType == SportID.CYCLING.getValue()) {
            return ContextCompat.getColor(context, R.color.bg_cycling);
        } else if (mSportType == SportID.FUTSAL.getValue()) {
            return ContextCompat.getColor(context, R.color.bg_futsal);
        } else if (mSportType == SportID.CRICKET.getValue()) {
            return ContextCompat.getColor(context, R.color.bg_cricket);
        } else if (mSportType == SportID.BADMINTON.getValue()) {
            return ContextCompat.getColor(context, R.color.bg_badminton);
        } else if (mSportType == SportID.BEACH_VOLLEYBALL.getValue()) {
            return ContextCompat.getColor(context, R.color.bg_beach_volleyball);
        } else {
            return ContextCompat.getColor(context, R.color.bg_soccer);
        }

    }
    public static Bitmap bitmapResize(Bitmap srcBitmap, int width, int height) {
        Bitmap retBitmap = srcBitmap;
        // Scaling happens only when the source is larger in both dimensions; if only one side
        // exceeds its target, the original bitmap is returned as is.
        if (srcBitmap.getWidth() > width && srcBitmap.getHeight() > height) {
            // Each axis gets its own ratio, so the aspect ratio is not preserved: an 800x600
            // source with a 400x400 target gives xScale 2.0 and yScale 1.5, and the result is
            // 400x400.
            double xScale = (double) srcBitmap.getWidth() / width;
            double yScale = (double) srcBitmap.getHeight() / height;
            // The true flag requests filtered scaling for smoother downsampled pixels.
            retBitmap = Bitmap.createScaledBitmap(srcBitmap, (int) (srcBitmap.getWidth() / xScale), (int) (srcBitmap.getHeight() / yScale), true);
        }
        // When no scaling took place this is the same instance that was passed in, so a caller
        // must not recycle the source while it still uses the result.
        return retBitmap;
    }
}
