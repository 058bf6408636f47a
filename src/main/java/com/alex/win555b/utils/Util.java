/*
 * Static helpers for the app: time and date conversion, day counts, JSON request headers,
 * stack-trace text, input and network checks, view animations, a signing-key hash, log collection,
 * and process restart. Every member is static, and none of them keeps state between calls.
 * daysPeriod first completes the year with getFullYear and then hands both dates to
 * get_count_of_days, and both sides use the "MM/dd/yyyy" pattern. The named animation wrappers all
 * route through the resource-based performAnimation. restartApp relies on runOnUiThread to reach
 * the UI thread, and sendLogFile builds its message body with readLogcat.
 */
package com.alex.win555b.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.alex.win555b.ApplicationLifecycleHandler;
import com.alex.win555b.BettingApplication;
import com.alex.win555b.R;
import com.alex.win555b.activities.SplashActivity;
import com.alex.win555b.manager.SessionManager;
import com.alex.win555b.manager.UserManager;
import com.alex.win555b.misc.RunnableArgs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.acra.ACRA;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and the log tag, so callers never create an instance.
 */
public class Util {
    /**
     * Used as the log tag by restartApp.
     */
    public static final String TAG = Util.class.getSimpleName();

    /**
     * @param inputGMTTime time of day as a string, e.g 10:00
     * @return formatted local time, or the input itself if it cannot be parsed
     */
    public static String GMTToLocalTimeZone(String inputGMTTime) {
        // For input "10:00" the string splits at the colon into hour 10 and minute 0. These are
        // set on a UTC calendar that keeps today's date, and the result is printed in the device
        // zone, so a device at UTC+2 gets "12:00". A missing colon, non-numeric parts or null
        // input throw inside the try, and the input is returned unchanged.
        String dateTime = inputGMTTime;
        try {
            String[] dateParts = dateTime.split(":");// Date 12 : 30

            // Calendar.getInstance keeps the current date, seconds and milliseconds; only hour and
            // minute are replaced below, and the final "kk:mm" output drops the rest.
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));//Specifying the UTC

            cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(dateParts[0]));//12

            cal.set(Calendar.MINUTE, Integer.parseInt(dateParts[1]));//30

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US);//Formatting in us

            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));//Setting time to GMT

            // This formatter has no zone set, so it uses the device default and shifts the UTC
            // instant into local time. "kk" counts hours 1 to 24, so a local midnight prints as
            // "24:00".
            return new SimpleDateFormat("kk:mm", Locale.UK).format(cal.getTime());//Now just formatting it to kk:mm with UK locale

        } catch (Exception e) {

            e.printStackTrace();
        }
        return dateTime;
    }

    /**
     * Only 504 and 408 get the timeout message; every other code, including success codes, falls
     * to the generic text.
     */
    public static String HttpErrorRequestCode(int code) {
        switch (code) {
            case 504:
                return "The request timed out.";
            case 408:
                return "The request timed out.";
            default:
                return "Something went wrong, please try again later!";
        }
    }

    /**
     * @param DisableDate
     * @return int Days between current time and DisableDate
     */
    public static int daysPeriod(String DisableDate) {
        // A year-less "MM/dd" input first gets a year from getFullYear. The count runs from today,
        // so with today the 20th, "12/25" in December gives 5, and "12/05" in December gives -15
        // because getFullYear keeps the current year.
        DisableDate = getFullYear(DisableDate);

        Calendar calendar = Calendar.getInstance();

        // Produces today's date in the same "MM/dd/yyyy" pattern that get_count_of_days parses.
        SimpleDateFormat simpleDate = new SimpleDateFormat("MM/dd/yyyy", Locale.UK);

        String currentDateTime = simpleDate.format(calendar.getTime());

        return Util.get_count_of_days(currentDateTime, DisableDate);
    }

    public static String getAppAuthRequestHeader(Context context) throws JSONException {

        // Needs a session user manager. org.json's putOpt skips null values, so a null token or
        // login type leaves that key out of the header instead of writing null.
        UserManager userManager = SessionManager.getInstance().getUserManager();

        JSONObject jsonObject = new JSONObject();
        jsonObject.putOpt("device_id", UtilsDevice.getDeviceId(context));
        jsonObject.putOpt("agent", "android");
        jsonObject.putOpt("token", userManager.getToken());
        jsonObject.putOpt("type", userManager.getLoginType());

        return jsonObject.toString();
    }

    public static String getAppRequestHeader(Context context) throws JSONException {

        // The same header as getAppAuthRequestHeader without the token and login-type keys, for
        // requests made before a login exists.
        JSONObject jsonObject = new JSONObject();
        jsonObject.putOpt("device_id", UtilsDevice.getDeviceId(context));
        jsonObject.putOpt("agent", "android");

        return jsonObject.toString();
    }

    /**
     * Returns current stack trace (formatted as string)
     */
    public static String getCurrentStackTrace() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // Formats the calling thread's own frames, one per line, through the array overload.
        return getCurrentStackTrace(stackTrace);
    }

    public static String getCurrentStackTrace(Exception e) {
        // Exception.toString supplies the class name and message on the first line. The thread
        // name appended below is the caller's thread, which need not be the one that threw.
        return e.toString() + "\n" + getCurrentStackTrace(e.getStackTrace());
    }

    public static String getCurrentStackTrace(StackTraceElement[] stackTrace) {
        // Arrays.toString yields "[a, b]", and the three regex replacements turn it into
        // "[\n\ta\n\tb\n]", one tab-indented frame per line. An empty array gives "[\n\t\n]". The
        // thread name follows after a blank line.
        return Arrays.toString(stackTrace)
                .replaceAll("\\[", "[\n\t")
                .replaceAll(", ", "\n\t")
                .replaceAll("]", "\n]") + "\n\n" + Thread.currentThread().getName();
    }

    /**
     * @param disableDate
     * @return the date with a year appended, unless it already has one
     */
    public static String getFullYear(String disableDate) {
        // Three or more slash-separated parts count as already having a year. An input with no
        // slash has no second part and throws ArrayIndexOutOfBoundsException, and a non-numeric
        // month throws NumberFormatException.
        String[] arrayDate = disableDate.split("/");

        if (arrayDate.length > 2) {
            return disableDate;
        }

        // Calendar.MONTH is zero-based, so adding 1 puts it in the 1 to 12 range that the text
        // month uses.
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // A month earlier than the current one is taken to mean next year. With the current month
        // 11, "3/15" becomes "3/15/" plus next year.
        if (Integer.parseInt(arrayDate[0]) < currentMonth) {
            // The output keeps "month/day/year", the "MM/dd/yyyy" its callers parse.
            disableDate = arrayDate[0] + "/" + arrayDate[1] + "/" + (Calendar.getInstance().get(Calendar.YEAR) + 1);
        } else {
            // The current month and any later month keep the current year. "11/05" read in
            // November stays this year even after the 5th has passed.
            disableDate = arrayDate[0] + "/" + arrayDate[1] + "/" + (Calendar.getInstance().get(Calendar.YEAR));
        }

        return disableDate;
    }

    public static String[] getLast10Days() {
        Calendar currentcal = Calendar.getInstance();
        // Returns two strings, ten days ago first and today second. Each is "yyyy-MM-dd" wrapped
        // in literal double quotes, ready to paste into a JSON or query text.
        String today = "";

        int YY = currentcal.get(Calendar.YEAR);
        int MM = currentcal.get(Calendar.MONTH) + 1;
        int DD = currentcal.get(Calendar.DAY_OF_MONTH);

        // Months and days below 10 get a leading zero, so March 7 becomes "03-07".
        today = "\"" + YY + "-" + (MM < 10 ? "0" + MM : MM) + "-" + (DD < 10 ? "0" + DD : DD) + "\"";

        Calendar last10Days = Calendar.getInstance();
        // Calendar.add rolls across month and year boundaries, so on the 5th of a month this lands
        // in the previous month.
        last10Days.add(Calendar.DAY_OF_YEAR, -10);

        YY = last10Days.get(Calendar.YEAR);
        MM = last10Days.get(Calendar.MONTH) + 1;
        DD = last10Days.get(Calendar.DAY_OF_MONTH);

        String tenDaysAgo = "\"" + YY + "-" + (MM < 10 ? "0" + MM : MM) + "-" + (DD < 10 ? "0" + DD : DD) + "\"";

        return new String[]{tenDaysAgo, today};
    }

    private static int get_count_of_days(String Created_date_String, String Expire_date_String) {

        // Both strings must match "MM/dd/yyyy". The count starts from whichever is later, the
        // first date or today at midnight, and ends at the second date.
        Date Created_convertedDate = null, Expire_CovertedDate = null, todayWithZeroTime = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        try {
            Created_convertedDate = dateFormat.parse(Created_date_String);
            Expire_CovertedDate = dateFormat.parse(Expire_date_String);

            Date today_ = new Date();

            // Formatting today and parsing the text back drops the time of day, leaving today's
            // midnight in the default zone for the comparison below.
            todayWithZeroTime = dateFormat.parse(dateFormat.format(today_));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int c_year = 0;
        int c_month = 0;
        int c_day = 0;

        // The first date is used only when it lies in the future. Otherwise today is the start,
        // which is always the case for calls from daysPeriod, since it passes today.
        if (Created_convertedDate.after(todayWithZeroTime)) {
            Calendar c_cal = Calendar.getInstance();
            c_cal.setTime(Created_convertedDate);
            c_year = c_cal.get(Calendar.YEAR);
            c_month = c_cal.get(Calendar.MONTH);
            c_day = c_cal.get(Calendar.DAY_OF_MONTH);

        } else {
            Calendar c_cal = Calendar.getInstance();
            c_cal.setTime(todayWithZeroTime);
            c_year = c_cal.get(Calendar.YEAR);
            c_month = c_cal.get(Calendar.MONTH);
            c_day = c_cal.get(Calendar.DAY_OF_MONTH);
        }


        Calendar expireCal = Calendar.getInstance();
        expireCal.setTime(Expire_CovertedDate);
        int expire_year = expireCal.get(Calendar.YEAR);
        int expire_month = expireCal.get(Calendar.MONTH);
        int expire_day = expireCal.get(Calendar.DAY_OF_MONTH);


        Calendar date1 = Calendar.getInstance();
        Calendar date2 = Calendar.getInstance();

        // clear() zeroes the hour, minute, second and millisecond fields, so both calendars sit at
        // midnight and their difference is a whole number of days apart from daylight-saving
        // shifts.
        date1.clear();
        date1.set(c_year, c_month, c_day);
        date2.clear();
        date2.set(expire_year, expire_month, expire_day);

        long diff = date2.getTimeInMillis() - date1.getTimeInMillis();

        // Dividing by 86,400,000 ms gives days. Rounding keeps a 23- or 25-hour day across a
        // daylight-saving change a whole day.
        float dayCount = (float) diff / (24 * 60 * 60 * 1000);

        return Math.round(dayCount);
    }

    /**
     * Checks for an exact, case-sensitive match against a fixed list of eight addresses. A null
     * email matches nothing and returns false.
     */
    public static boolean isAdminUser(String email) {
        List<String> admins = new ArrayList<>(Arrays.asList("user1@mail.example",
                "user2@mail.example",
                "user3@mail.example",
                "user4@mail.example",
                "user5@mail.example",
                "user6@mail.example",
                "user7@mail.example",
                "user8@mail.example"));
        return admins.contains(email);
    }

    public static boolean isDevUser(String email) {
        // A separate list of four addresses. Some of them also appear in the admin list, so one
        // email can pass both checks.
        List<String> devs = new ArrayList<>(Arrays.asList(
                "user4@mail.example",
                "user5@mail.example",
                "user9@mail.example",
                "user8@mail.example"));
        return devs.contains(email);
    }

    public static boolean isJSONValid(String jsonInString) {
        // Tries an object first and then an array, and either one succeeding returns true. A bare
        // value such as "42" fails both and returns false. Only the object failure prints a trace,
        // so valid array text still logs one before returning true.
        try {
            new JSONObject(jsonInString);
        } catch (JSONException ex) {
            ex.printStackTrace();
            try {
                new JSONArray(jsonInString);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true whenever the system reports an active network, and false when
        // getActiveNetworkInfo returns null.
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        return info != null;
    }

    public static boolean isNotEmptyString(String str) {
        // Whitespace-only text counts as empty because it is trimmed first.
        return str != null && !str.trim().isEmpty();
    }

    public static boolean isValidEmailFormat(String target) {
        if (target == null) {
            return false;
        } else {
            // The platform email pattern has to match the whole string, not just a part of it.
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    public static void performAnimation(int animationId, final View view, final Runnable onStartRun, final Runnable onEndRun) {
        // Cancels any running view animation on this view so the new one replaces it rather than
        // stacking. Either runnable may be null.
        view.clearAnimation();

        Animation animation = AnimationUtils.loadAnimation(view.getContext(), animationId);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (onStartRun != null) onStartRun.run();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (onEndRun != null) onEndRun.run();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        view.startAnimation(animation);
    }

    public static void performAnimation(long startOffset, long duration, int count, float fromValue, float toValue, final RunnableArgs listener) {
        // The animator runs linearly from fromValue to toValue after startOffset. The listener
        // must be non-null, because it is called on every frame with the animator itself and reads
        // the animated value from it.
        ValueAnimator animator = ValueAnimator.ofFloat(fromValue, toValue);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                listener.run(animation);
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(startOffset);
        animator.setDuration(duration);
        // count is the number of extra plays, so 2 plays three times and ValueAnimator.INFINITE
        // repeats forever. RESTART jumps back to fromValue at the start of each cycle.
        animator.setRepeatCount(count);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();
    }

    public static void performAnimationAlpha(final View view, long startOffset, long duration, final float from, final float to, final Runnable doNextAnimation) {
        view.clearAnimation();

        // Setting the starting alpha now keeps the view from showing its old alpha while the start
        // offset elapses.
        view.setAlpha(from);

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Linear interpolation: from 0 to 1 at interpolatedTime 0.25 gives alpha 0.25.
                view.setAlpha(from + ((to - from) * interpolatedTime));
                view.requestLayout();
                // interpolatedTime reaches exactly 1 on the final frame, which is when the
                // follow-up animation is chained.
                if (interpolatedTime == 1 && doNextAnimation != null) {
                    doNextAnimation.run();
                }
            }

            @Override
            public boolean willChangeBounds() {
                // Tells the framework that each frame changes layout bounds.
                return true;
            }
        };

        animation.setDuration(duration);
        animation.setStartOffset(startOffset);
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);
        view.invalidate();
    }

    public static void performAnimationAppearDisappear(View view, final Runnable onStartRun, final Runnable onEndRun) {

        // Unlike the other helpers, this one does not clear a running animation first; it only
        // resets alpha to fully opaque before the resource animation starts.
        view.setAlpha(1f);

        Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.appear_dissapear);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (onStartRun != null) onStartRun.run();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (onEndRun != null) onEndRun.run();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });


        view.startAnimation(animation);
    }

    public static void performAnimationCHCH(View view, final Runnable onStartRun, final Runnable onEndRun) {
        // Plays the chch animation resource through the shared listener-wiring helper.
        performAnimation(R.anim.chch, view, onStartRun, onEndRun);
    }

    public static void performAnimationCollapseView(final View view, long startOffset, long duration, final Runnable doNextAnimation) {
        view.clearAnimation();

        // Uses the height from the last measure pass. The one-element array is a counter that the
        // anonymous class can change, so doNextAnimation runs at most once even if the final frame
        // is applied again.
        final int initialHeight = view.getMeasuredHeight();
        final int[] isFirstTimeCollapseAnimationCall = {0};
        Animation animation = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Height shrinks linearly to 0. A 200 px view at interpolatedTime 0.25 gets 200 -
                // 50 = 150.
                view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                view.requestLayout();
                if (interpolatedTime == 1 && doNextAnimation != null && isFirstTimeCollapseAnimationCall[0] == 0) {
                    isFirstTimeCollapseAnimationCall[0]++;
                    doNextAnimation.run();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animation.setStartOffset(startOffset);
        animation.setDuration(duration);
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);
        view.invalidate();
    }

    public static void performAnimationExpandView(final View view, long startOffset, long duration, final Runnable doNextAnimation) {
        view.clearAnimation();

        // Measures at the current width with an unbounded height to find the full content height;
        // targetHeight is the growth still needed on top of the current height.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // With a current height of 100 and content measuring 300, targetHeight is 200, so the view
        // is 200 tall at 0.5 and 300 at the end. Content shorter than the current height gives a
        // negative target, and the view shrinks instead.
        final int initialHeight = view.getHeight();
        final int targetHeight = view.getMeasuredHeight() - initialHeight;
        final int[] isFirstTimeCollapseAnimationCall = {0};

        Animation animation = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                view.getLayoutParams().height = initialHeight + (int) (targetHeight * interpolatedTime);
                view.requestLayout();
                if (interpolatedTime == 1 && doNextAnimation != null && isFirstTimeCollapseAnimationCall[0] == 0) {
                    isFirstTimeCollapseAnimationCall[0]++;
                    doNextAnimation.run();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animation.setStartOffset(startOffset);
        animation.setDuration(duration);
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);
        view.invalidate();
    }

    public static void performAnimationPulsar(View view, final Runnable onStartRun, final Runnable onEndRun) {
        performAnimation(R.anim.pulsar, view, onStartRun, onEndRun);
    }

    public static void performAnimationShake(View view, final Runnable onStartRun, final Runnable onEndRun) {
        performAnimation(R.anim.shake, view, onStartRun, onEndRun);
    }

    public static void performAnimationTranslate(final View view, long startOffset, long duration, final float fromX, final float fromY, final float toX, final float toY, final Runnable doNextAnimation) {
        view.clearAnimation();
        // Both translations are set right away so the view sits at its start position during the
        // start offset.
        view.setTranslationX(fromX);
        view.setTranslationY(fromY);

        Animation animation = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Each axis moves linearly. A move from 0 to 100 is at 50 when interpolatedTime is
                // 0.5.
                view.setTranslationX(fromX + ((toX - fromX) * interpolatedTime));
                view.setTranslationY(fromY + ((toY - fromY) * interpolatedTime));
                view.requestLayout();
                if (interpolatedTime == 1 && doNextAnimation != null) {
                    doNextAnimation.run();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animation.setStartOffset(startOffset);
        animation.setDuration(duration);
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);
        view.invalidate();
    }

    /**
     * Translation is set at once, but width and height keep their current layout values until the
     * first frame applies fromW and fromH.
     */
    public static void performAnimationXYWH(final View view, long startOffset, long duration, final float fromX, final float fromY, final float fromW, final float fromH, final float toX, final float toY, final float toW, final float toH, final Runnable doNextAnimation) {
        view.clearAnimation();
        view.setTranslationX(fromX);
        view.setTranslationY(fromY);

        Animation animation = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                view.setTranslationX(fromX + ((toX - fromX) * interpolatedTime));
                view.setTranslationY(fromY + ((toY - fromY) * interpolatedTime));
                // The int cast truncates, so width from 100 to 301 at 0.5 gives 200.5, which
                // becomes 200.
                view.getLayoutParams().width = (int) (fromW + ((toW - fromW) * interpolatedTime));
                view.getLayoutParams().height = (int) (fromH + ((toH - fromH) * interpolatedTime));
                view.requestLayout();
                if (interpolatedTime == 1 && doNextAnimation != null) {
                    doNextAnimation.run();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animation.setStartOffset(startOffset);
        animation.setDuration(duration);
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);
        view.invalidate();
    }

    /**
     * Returns the Base64 SHA-1 digest of the app's signing certificate, or "" when the package
     * lookup or digest creation fails. Because the loop overwrites the result, it keeps only the
     * last signature's hash when there are several.
     */
    public static String printFaceBookKeyHash(final Context context) {

        String packageName = context.getApplicationContext().getPackageName();
        String faceBookKeyHash = "";

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

            // Stores hash in Base64 encoding.
            for (Signature signature : packageInfo.signatures) {
                // A fresh digest for each signature keeps one certificate's bytes from mixing into
                // the next hash.
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                // Base64.DEFAULT wraps lines and ends the text with a line break, so callers that
                // need the bare value must trim it.
                faceBookKeyHash = Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT);
            }

        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException ignored) {

        }
        return faceBookKeyHash;
    }

    private static String readLogcat(Context context) {
        StringBuilder builder = new StringBuilder();
        // Builds a device and app header followed by the whole logcat buffer. The package lookup
        // is only used for the version code, so a failed lookup still yields a log.
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String model = Build.MODEL;
        // Some model names already start with the manufacturer, and this check avoids printing the
        // manufacturer twice.
        if (!model.startsWith(Build.MANUFACTURER))
            model = Build.MANUFACTURER + " " + model;

        // Device and app info
        builder.append("Android version: ").append(Build.VERSION.SDK_INT).append("\n");
        builder.append("Device: ").append(model).append("\n");
        // A failed package lookup prints "(null)" in place of the version code.
        builder.append("App version: ").append(info == null ? "(null)" : info.versionCode).append("\n");

        builder.append("\n");
        builder.append("-----------------------------------------------------------------------------\n");
        builder.append("------------------------------------ Log ------------------------------------\n");
        builder.append("-----------------------------------------------------------------------------\n");
        builder.append("\n");

        try {
            // "-d" makes logcat dump its current buffer and exit, which lets the readLine loop
            // reach end of stream and finish.
            Process process = Runtime.getRuntime().exec("logcat -d");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Each line ends with a line break. An IOException returns "" and drops the device
                // header too.
                builder.append(line).append("\n");
            }

            return builder.toString();

        } catch (IOException e) {
        }

        return "";
    }

    public static void restartApp(final Context context, final JSONObject errorInfo) {
        // With no front view there is nothing to relaunch, so the error is reported and the
        // process exits. Otherwise the relaunch and exit run on the UI thread. Either way the
        // error info is sent to ACRA as the message of a new exception, and this method does not
        // return.
        if (ApplicationLifecycleHandler.getFrontView() == null) {
            Log.e(TAG, "=================================================");
            Log.e(TAG, "restartApp - exit application");
            Log.e(TAG, "=================================================");
            if (errorInfo != null) {
                ACRA.getErrorReporter().handleSilentException(new Exception(errorInfo.toString()));
            }
            System.exit(0);
        } else {
            Log.e(TAG, "=================================================");
            Log.e(TAG, "restartApp - restarting application");
            Log.e(TAG, "=================================================");
            runOnUiThread(context, new Runnable() {
                @Override
                public void run() {
                    // Locking the application class waits for any other code holding that lock
                    // before the process is torn down.
                    synchronized (BettingApplication.class) {

                        // makeRestartActivityTask builds an intent that relaunches the splash
                        // activity as the root of a fresh task. startActivity hands it to the
                        // system before System.exit ends this process.
                        Intent intent = Intent.makeRestartActivityTask(new Intent(context, SplashActivity.class).getComponent());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);

                        if (errorInfo != null) {
                            ACRA.getErrorReporter().handleSilentException(new Exception(errorInfo.toString()));
                        }
                        System.exit(0);
                    }
                }
            });
            // Block the calling thread until the UI thread exits the process
            while (true) {
                // When the caller is already on the UI thread, Activity.runOnUiThread runs the
                // runnable at once and the process exits before this loop is reached. A background
                // caller polls here every 50 ms until the exit happens.
                SystemClock.sleep(50);
            }
        }
    }

    public static double round(double value, int places) {
        // places must be zero or more. The value is scaled by 10^places and rounded half up, so
        // round(0.125, 2) gives 12.5, rounded to 13, and then 0.13.
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    public static void runOnUiThread(Context context, Runnable runnable) {
        // The context must be an Activity, or the cast throws ClassCastException. A null context
        // passes the cast and nothing runs.
        Activity activity = (Activity) context;
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    public static void sendLogFile(Context context) {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"logs@mail.example"});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Win555b log file");
        // readLogcat runs on the calling thread and blocks until logcat has been read in full. The
        // whole dump becomes the message body of the send intent.
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, readLogcat(context));

        context.startActivity(emailIntent);
    }
}
