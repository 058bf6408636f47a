/*
 * Static helpers that start sharing. They cover a Twitter-only text share, a Facebook link dialog
 * and the system share chooser. shareApp settles the link and the reward, fetching both from the
 * server when the given url is not a web address. It then shows an optional reward popup before
 * calling performSharing. performSharing shortens the link through Firebase Dynamic Links and
 * passes the message to shareUsingAns, which opens the chooser. getInitiatedPathString builds a
 * URL-encoded query fragment from JSON. The chooser path casts its Context to Activity and starts
 * it for a result with ANDROID_SHARE_REQUEST_CODE, so callers must pass an Activity.
 */
package com.alex.win555b.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.alex.win555b.Promise.Promise;
import com.alex.win555b.Promise.PromiseRunnableThen;
import com.alex.win555b.R;
import com.alex.win555b.components.popups.ComponentPopupGeneral;
import com.alex.win555b.networks.HttpRequest;
import com.alex.win555b.networks.requests.RequestURLs;
import com.alex.win555b.receivers.ReceiverShareChooser;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UtilsShare {
    /**
     * Tag used by Log.d in performSharing's failure listener.
     */
    static String logTag = "UtilsShare";
    /**
     * Request code that showAndroidNativeShareChooser passes to startActivityForResult, so the
     * calling Activity can recognise the chooser's result in onActivityResult; the Twitter share
     * uses 2000 instead.
     */
    public final static int ANDROID_SHARE_REQUEST_CODE = 555;

    /**
     * Will send a twitter native Share
     *
     * @param activity
     * @param text
     */
    public static void androidTwitterNativeShare (@NonNull Activity activity, @NonNull String text) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        // Naming the Twitter package skips the chooser and sends the text straight to that app.
        sendIntent.setPackage("com.twitter.android");
        activity.startActivityForResult(sendIntent, 2000);
    }

    /**
     *
     * @param initBy
     * @param shareMethod
     * @return
     */
    public static String getInitiatedPathString(@NonNull String initBy, @NonNull String shareMethod) {
        // Passes path, initial data, app name and app id as null; JSONObject.put with a null value
        // removes the key, so the result holds only initBy and shareMethod.
        return getInitiatedPathString (initBy, null, null, null, null, shareMethod);
    }

    /**
     * Builds the initiated path query string
     * @param initBy
     * @param path
     * @return
     */
    public static String getInitiatedPathString(@NonNull String initBy, @Nullable String path, @Nullable String initialData, @Nullable String appName, @Nullable String appId, @Nullable String shareMethod) {
        String result = "";
        JSONObject jsonObject = new JSONObject();
        // Caller-supplied JSON is used as the base, so its keys survive unless they clash with the
        // five written below.
        if (initialData != null && initialData.length() > 0){
            try {
                // Text that is not a JSON object, such as an array, a number or malformed input,
                // fails the cast or the parse and falls back to an empty object in the catch.
                jsonObject = (JSONObject) new JSONTokener(initialData).nextValue();
            } catch (Exception e) {
                jsonObject = new JSONObject();
                e.printStackTrace();
            }
        }

        if (jsonObject != null) {
            try {
                // Null arguments leave no key rather than a JSON null. Example: initBy "AppMenu"
                // and shareMethod "AndroidNativeShare_AppMenu" give
                // {"initBy":"AppMenu","shareMethod":"AndroidNativeShare_AppMenu"}.
                jsonObject.put("initBy", initBy);
                jsonObject.put("path", path);
                jsonObject.put("appName", appName);
                jsonObject.put("appId", appId);
                jsonObject.put("shareMethod", shareMethod);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (jsonObject == null || jsonObject.toString().length() <= 0) {
            return result;
        }
        try {
            // The leading ampersand lets the result be appended to an existing query string;
            // encoding turns braces, quotes and colons into percent escapes, so the JSON travels
            // as a single parameter value.
            result = "&initiatedPath=" + URLEncoder.encode(jsonObject.toString(), "UTF-8");
        } catch (Exception e) {
            // If encoding throws, the raw JSON is appended unescaped.
            result = "&initiatedPath=" + jsonObject.toString();
            e.printStackTrace();
        }
        return result;
    }

    public static void performSharing (@NonNull final Context context, @NonNull final String url){
        // Builds the link on the context's UI thread; the success callback ends in shareUsingAns,
        // which needs the context to be an Activity.
        Util.runOnUiThread(context, new Runnable() {
            @Override
            public void run() {
                // Wraps url in a short dynamic link under the domain from resources; the Android
                // and iOS parameters name the app packages, store id and minimum versions the link
                // opens in.
                FirebaseDynamicLinks.getInstance().createDynamicLink()
                        .setLink(Uri.parse(url))
                        .setDynamicLinkDomain(context.getString(R.string.firebase_short_share_app_link))
                        .setAndroidParameters(
                                new DynamicLink.AndroidParameters.Builder("com.alex.win555b")
                                        .setMinimumVersion(context.getResources().getInteger(R.integer.android_min_version))
                                        .build())
                        .setIosParameters(
                                new DynamicLink.IosParameters.Builder(context.getString(R.string.ios_package_name))
                                        .setAppStoreId(context.getString(R.string.app_store_id))
                                        .setMinimumVersion(context.getString(R.string.ios_min_version))
                                        .build())
                        .buildShortDynamicLink()
                        .addOnSuccessListener(new OnSuccessListener<ShortDynamicLink>() {
                            @Override
                            public void onSuccess(ShortDynamicLink shortDynamicLink) {
                                String shortLink = shortDynamicLink.getShortLink().toString();
                                // The shared message is the localized share text, a space, then
                                // the short link.
                                String messageInfo = context.getString(R.string.message_share_app)+" "+shortLink;

                                // The last argument becomes the origin extra reported to
                                // ReceiverShareChooser on API 22 and above.
                                shareUsingAns(context, messageInfo, "AppMenu", "AndroidNativeShare_AppMenu");
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                // On failure the user sees nothing; the error is only logged.
                                Log.d(logTag, "error2: "+e);
                            }
                        });
            }
        });
    }

    public static void shareApp (@NonNull final Context context, @NonNull final String url, final int rewards){
        // Two-step Promise chain: the first step settles the url and reward, the second shows the
        // reward popup or shares directly; fulfill(null) starts it.
        new Promise()
                .then(new PromiseRunnableThen() {
                    @Override
                    public Object run(@Nullable Object param[]) throws JSONException {
                        JSONObject jsonObject = new JSONObject();
                        UtilsJSON.JSONObjectPut(jsonObject, "url", url);
                        UtilsJSON.JSONObjectPut(jsonObject, "rewards", rewards);

                        if (url == null || url.isEmpty() || (!url.contains("http://") && !url.contains("https://"))){
                            // Posts to the share-info endpoint with the app auth header as
                            // access_token. Values are replaced only when the response has both
                            // "url" and "earns"; otherwise the original url and rewards go on
                            // unchanged.
                            JSONObject lastData = HttpRequest.getData(RequestURLs.BASE_URL + RequestURLs.SHARE_APP_INFO, "access_token", Util.getAppAuthRequestHeader(context), "POST", "");
                            if (lastData.has("url") && lastData.has("earns")){
                                UtilsJSON.JSONObjectPut(jsonObject, "url", lastData.optString("url"));
                                // earns is stored as a string, and optInt in the next step
                                // converts numeric strings, so "50" becomes 50; a non-numeric
                                // value reads as 0 and skips the popup.
                                UtilsJSON.JSONObjectPut(jsonObject, "rewards", lastData.optString("earns"));
                            }
                        }
                        return jsonObject;
                    }
                })
                .then(new PromiseRunnableThen() {
                    @Override
                    public Object run(@Nullable Object[] param) {
                        // param[0] holds the object returned by the previous step.
                        JSONObject jsonObject = (JSONObject) param[0];

                        if (jsonObject.has("url")){
                            final String shareUrl = jsonObject.optString("url", "");

                            // Only a positive reward shows the popup; zero, a negative value or a
                            // missing reward shares at once.
                            if (jsonObject.has("rewards") && jsonObject.optInt("rewards") > 0){
                                final int rewardAmount = jsonObject.optInt("rewards", 0);
                                Util.runOnUiThread(context, new Runnable() {
                                    @Override
                                    public void run() {
                                        // The reward is formatted into the popup text, so 50 fills
                                        // the placeholder with "50".
                                        String message = String.format(context.getString(R.string.popup_share_app_message), String.valueOf(rewardAmount));
                                        String buttonText = context.getResources().getString(R.string.lbl_OK);

                                        final ComponentPopupGeneral componentPopupGeneral = new ComponentPopupGeneral(context);
                                        // Sets the message and the OK label; sharing waits until
                                        // the first button's handler fires.
                                        componentPopupGeneral.set(null, message, buttonText, null, null);
                                        componentPopupGeneral.setOnActionListener(new ComponentPopupGeneral.OnActionListener() {
                                            @Override
                                            public void onButtonClicked0(View view) {
                                                UtilsShare.performSharing(context, shareUrl);
                                            }

                                            @Override
                                            public void onButtonClicked1(View view) {

                                            }

                                            @Override
                                            public void onButtonClicked2(View view) {

                                            }
                                        });
                                        componentPopupGeneral.show();
                                    }
                                });

                            } else {
                                performSharing(context, shareUrl);
                            }
                        }

                        return null;
                    }
                })
                .fulfill(null);
    }

    /**
     * Share on facebook
     *
     * @param activity
     */
    public static void shareFBTextUrl (@NonNull Activity activity, @NonNull String url, @NonNull CallbackManager callbackManager, @NonNull FacebookCallback<Sharer.Result> facebookCallback) {
        // The share result reaches facebookCallback through callbackManager, which the activity
        // must feed from onActivityResult.
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(callbackManager, facebookCallback);

        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .build();
        shareDialog.show(linkContent);
    }

    /**
     * show the native share messaging dialog
     *
     * @param context
     * @param messageInfo
     */
    public static void shareUsingAns (Context context, String messageInfo, String send_sharer_info, String epage) {
        // Both titles come from string resources, no images are attached, and epage becomes the
        // origin reported after the user picks an app.
        showAndroidNativeShareChooser (context, context.getResources().getString(R.string.native_share_chooser_title), context.getResources().getString(R.string.menu_share_message_facebook_messenger_title), messageInfo, epage, null);
    }

    public static void showAndroidNativeShareChooser(@NonNull final Context context,
                                                     @NonNull final String chooserTitle,
                                                     @NonNull final String title,
                                                     @NonNull final String message,
                                                     final String epage,
                                                     ArrayList<Uri> imageUri) {
        // For bringing out the native share panel
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        Intent shareIntent = null;
        // From API 21 the system chooser is used directly; older versions build a chooser by hand
        // in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, message);
            // Images switch the intent to SEND_MULTIPLE with a wildcard type, so apps taking any
            // file type are offered; the text extras stay attached.
            if (imageUri != null) {
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                // From API 22 the chooser takes an IntentSender that fires after the user picks a
                // target; here it broadcasts to ReceiverShareChooser with origin set to epage.
                Intent broadcastIntent = new Intent(context, ReceiverShareChooser.class);
                broadcastIntent.putExtra("origin", epage);
                // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier pending broadcast of
                // this shape, so the origin extra matches the current share.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, broadcastIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                shareIntent = Intent.createChooser(intent, chooserTitle, pendingIntent.getIntentSender());
            } else {
                shareIntent = Intent.createChooser(intent, chooserTitle);
            }
        } else {
            final PackageManager pm = context.getPackageManager();
            // The query runs on the plain-text intent before any image extras are added, so it
            // lists activities that accept text/plain sends.
            final List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);
            // When nothing can handle the share, the method returns without starting any activity.
            if (resInfo.size() == 0) {
                // No share option available
                return;
            }

            // Known share apps, used to order the resolved activities
            List<String> packageNames = Arrays.asList(
                    "com.google.android.apps.plus",
                    "com.twitter.android",
                    "com.google.android.gm",
                    "com.facebook.katana",
                    "com.whatsapp",
                    "com.facebook.orca");

            // Sorts by descending position in packageNames. com.facebook.orca (index 5) comes
            // first and com.google.android.apps.plus (index 0) comes last among known apps.
            // Unlisted packages, for which indexOf gives -1, sink to the end.
            Collections.sort(resInfo, new Comparator<ResolveInfo>() {
                @Override
                public int compare(ResolveInfo me, ResolveInfo other) {
                    String mePackageStr = me.activityInfo.packageName;
                    String otherPackageStr = other.activityInfo.packageName;
                    Integer meIndex = packageNames.indexOf(mePackageStr);
                    Integer otherIndex = packageNames.indexOf(otherPackageStr);
                    // Indices lie between -1 and 5, so the subtraction cannot overflow.
                    return otherIndex - meIndex;
                }
            });

            // The last sorted entry becomes the chooser's own target. Example: gmail (index 2),
            // whatsapp (index 4) and an unlisted app sort as whatsapp, gmail, unlisted. The
            // unlisted app is the target, and the other two become initial intents.
            String lastPackageName = resInfo.get(resInfo.size() - 1).activityInfo.packageName;
            final Intent specialShareIntent = new Intent(Intent.ACTION_SEND);
            specialShareIntent.setType("text/plain");
            specialShareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            specialShareIntent.putExtra(Intent.EXTRA_TEXT, message);
            if (imageUri != null) {
                specialShareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                specialShareIntent.setType("*/*");
                specialShareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            }
            // Pinning the package keeps the chooser's target to that one app, so it does not
            // repeat the entries added as initial intents.
            specialShareIntent.setPackage(lastPackageName);
            Intent chooserIntent = Intent.createChooser(specialShareIntent, chooserTitle);

            List<LabeledIntent> sharedAppsList = new ArrayList<LabeledIntent>();
            // Stops before the last entry, which is already the chooser's target.
            for (int i = 0; i < resInfo.size() - 1; i++) {
                ResolveInfo info = resInfo.get(i);
                String packageName = info.activityInfo.packageName;
                final Intent normalIntent = new Intent(Intent.ACTION_SEND);
                normalIntent.setType("text/plain");
                normalIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                normalIntent.putExtra(Intent.EXTRA_TEXT, message);
                if (imageUri != null) {
                    normalIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    normalIntent.setType("*/*");
                    normalIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                }
                // An explicit component ties each entry to the resolved activity, not just to its
                // package.
                normalIntent.setComponent(new ComponentName(packageName, info.activityInfo.name));

                // Extract the Icon and app label for providing customised view within the chooser panel
                sharedAppsList.add(new LabeledIntent(normalIntent, packageName, info.loadLabel(pm), info.icon));
            }

            // Converting to an array of Intents
            LabeledIntent[] extraIntents = sharedAppsList.toArray(new LabeledIntent[sharedAppsList.size()]);
            // Show the chooser in which it is including the last one
            if(extraIntents.length > 0) chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
            // Both branches meet at the final startActivityForResult, which casts context to
            // Activity; any other context type throws ClassCastException there.
            shareIntent = chooserIntent;
        }
        ((Activity)context).startActivityForResult(shareIntent, ANDROID_SHARE_REQUEST_CODE);
    }
}
