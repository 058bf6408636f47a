/*
 * Full-screen ad popup that renders the HTML fragment from the full_ads field of a JSON object
 * inside a WebView. A close icon hides it through the shared popup slot of the base class.
 */
package com.alex.win555b.components.popups;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alex.win555b.R;

import org.json.JSONObject;

public class ComponentPopupFullAds extends ComponentPopup {
    private WebView webViewFullAds;
    private ImageView imageViewClose;

    public ComponentPopupFullAds(final Context context) {
        super(context);
    }

    public ComponentPopupFullAds(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ComponentPopupFullAds(final Context context, final AttributeSet attributeSet, final int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void init(final Context context, final AttributeSet attributeSet, final int defStyleAttr) {
        super.init(context, attributeSet, defStyleAttr);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.component_popup_full_ads, this, true);
        webViewFullAds = (WebView) findViewById(R.id.webViewFullAds);
        imageViewClose = (ImageView) findViewById(R.id.imageViewClose);
        imageViewClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                hide();
            }
        });
    }

    public void setData(final JSONObject popupInfo) {
        String fullAds = popupInfo.optString("full_ads");
        // JavaScript is enabled before the content loads, so scripts in the fragment run.
        webViewFullAds.getSettings().setJavaScriptEnabled(true);
        webViewFullAds.setVisibility(View.VISIBLE);
        // String.format puts the fragment in place of %1$s. Only the format string is parsed, so %
        // signs inside the fragment pass through unchanged.
        String text = "<div align=\"center\">%1$s</div>";
        text = String.format(text, fullAds);
        // Loaded as text/html in UTF-8 with an empty base URL. A missing full_ads key gives an
        // empty centred div.
        webViewFullAds.loadDataWithBaseURL("", text, "text/html", "UTF-8", "");
    }
}
