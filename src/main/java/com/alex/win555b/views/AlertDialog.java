/*
 * Shows a dialog with no title, the given message, and an OK label that dismisses it.
 */
package com.alex.win555b.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alex.win555b.R;

public class AlertDialog extends Dialog {
    private String alertMessage;

    public AlertDialog(Context context, String message) {
        super(context);
        alertMessage = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alert_dialog);

        TextView messageText = (TextView) findViewById(R.id.tv_error_message);
        TextView okButton = (TextView) findViewById(R.id.tv_ok);
        // The message is applied here rather than in the constructor, because the views exist only
        // after setContentView.
        messageText.setText(alertMessage);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
