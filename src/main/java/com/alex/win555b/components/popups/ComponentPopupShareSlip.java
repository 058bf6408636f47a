package com.alex.win555b.components.popups;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alex.win555b.R;
import com.alex.win555b.utils.UtilsShare;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;

import org.json.JSONObject;

/**
 * Popup offered after a bet is placed: shows the match and the coins a share earns, and shares the
 * slip's link on Facebook (the callback credits the coins) or through the share chooser.
 */
public class ComponentPopupShareSlip extends ComponentPopup {

    private TextView textViewTeams, textViewRewards;
    private Button buttonShareFacebook, buttonShare;
    private ImageView imageViewClose;
    private JSONObject shareInfo;
    private Activity activity;
    private CallbackManager callbackManager;
    private FacebookCallback<Sharer.Result> facebookCallback;

    public ComponentPopupShareSlip(final Context context) {
        super(context);
    }

    @Override
    public void init(final Context context, final AttributeSet attributeSet, final int defStyleAttr) {
        super.init(context, attributeSet, defStyleAttr);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.component_popup_share_slip, this, true);
        textViewTeams = (TextView) findViewById(R.id.textViewTeams);
        textViewRewards = (TextView) findViewById(R.id.textViewRewards);
        buttonShareFacebook = (Button) findViewById(R.id.buttonShareFacebook);
        buttonShare = (Button) findViewById(R.id.buttonShare);
        imageViewClose = (ImageView) findViewById(R.id.imageViewClose);

        // Starts with an empty object so shareInfo is never null before setData runs.
        shareInfo = new JSONObject();

        buttonShareFacebook.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                UtilsShare.shareFBTextUrl(activity, shareInfo.optString("url", ""), callbackManager, facebookCallback);
                hide();
            }
        });
        buttonShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                String message = textViewTeams.getText().toString() + " " + shareInfo.optString("url", "");
                UtilsShare.shareUsingAns(activity, message, "ShareSlip", "AndroidNativeShare_ShareSlip");
                hide();
            }
        });
        imageViewClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                hide();
            }
        });
    }

    public void setData(final JSONObject _shareInfo) {
        this.shareInfo = _shareInfo;

        textViewTeams.setText(shareInfo.optString("homeTeam", "") + " - " + shareInfo.optString("awayTeam", ""));
        textViewRewards.setText("Share it and earn " + shareInfo.optInt("rewards", 0) + " coins");
    }

    public void setShareParameters(Activity activity, CallbackManager callbackManager, FacebookCallback<Sharer.Result> facebookCallback) {
        this.activity = activity;
        this.callbackManager = callbackManager;
        this.facebookCallback = facebookCallback;
    }
}
