/*
 * A popup that shows either a remote image or an HTML message from a JSON description and, on a
 * tap, opens the screen named by its popup_action. setData reads popup_type and type_value to
 * decide whether the image view or the text view is shown. Tapping the OK button or the image runs
 * checkWhichActionToDo, which starts an activity or shows the credits fragment according to the
 * action type, then closes the popup. The close icon only hides it. init requires the context to
 * be a MainActivity.
 */
package com.alex.win555b.components.popups;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alex.win555b.R;
import com.alex.win555b.activities.BaseActivity;
import com.alex.win555b.activities.MainActivity;
import com.alex.win555b.activities.SelectedSportActivity;
import com.alex.win555b.activities.SelectedSportEventActivity;
import com.alex.win555b.fragments.PurchaseCreditsFragmentScreen;
import com.alex.win555b.manager.SessionManager;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

public class ComponentPopupActions extends ComponentPopup {

	/**
	 * The hosting activity, cast in init and used only to show the credits fragment.
	 */
	protected BaseActivity activity;
	private ImageView imageView, imageViewClose;
	private TextView textViewMessage;
	private Button buttonOk;
	/**
	 * Starts as an empty object, so a tap before setData finds no action and only closes the
	 * popup.
	 */
	private JSONObject popupInfo;

	public ComponentPopupActions(final Context context) {
		super(context);
	}

	public ComponentPopupActions(final Context context, final AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public ComponentPopupActions(final Context context, final AttributeSet attributeSet, final int defStyleAttr) {
		super(context, attributeSet, defStyleAttr);
	}

    private void checkWhichActionToDo() {
        // A missing popup_action or params, or a game_id or sport_id that is no number, opens
        // nothing.
        JSONObject actionInfo = popupInfo.optJSONObject("popup_action");
        final String actionType = actionInfo != null ? actionInfo.optString("type") : "";
        try {
            // GAME opens SelectedSportActivity with game_id as the sportId extra; params
            // {"game_id":"3"} sends sportId 3.
            if (actionType.equals("GAME")) {
                JSONObject params = actionInfo.optJSONObject("params");
                String _gameId = params != null ? params.optString("game_id", "") : "";
                int gameId = Integer.valueOf(_gameId);
                Intent intent = new Intent(getContext(), SelectedSportActivity.class);
                intent.putExtra("sportId", gameId);
                getContext().startActivity(intent);
            } else if (actionType.equals("MATCH")) {
                JSONObject params = actionInfo.optJSONObject("params");
                String _gameId = params != null ? params.optString("game_id", "") : "";
                String _eventId = params != null ? params.optString("sport_id", "") : "";
                int gameId = Integer.valueOf(_gameId);
                int eventId = Integer.valueOf(_eventId);
                SessionManager.getInstance().getBettingManager().setSelectedSport(gameId);
                Intent intent = new Intent(getContext(), SelectedSportEventActivity.class);
                intent.putExtra("eventId", eventId);
                getContext().startActivity(intent);
            } else if (actionType.equals("BUY_COINS")) {
                activity.showFragment(new PurchaseCreditsFragmentScreen(), PurchaseCreditsFragmentScreen.TAG, true);
            }
        } catch (NumberFormatException e) {
            // No number to open: the popup only closes.
        }
        // Reached whatever the outcome, including unknown or empty action types.
        hide();
    }

    @Override
	public void init(final Context context, final AttributeSet attributeSet, final int defStyleAttr) {
		super.init(context, attributeSet, defStyleAttr);
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.component_popup_actions, this, true);
		buttonOk = (Button) findViewById(R.id.buttonOk);
		textViewMessage = (TextView) findViewById(R.id.textViewMessage);
		imageView = (ImageView) findViewById(R.id.imageView);
		imageViewClose = (ImageView) findViewById(R.id.imageViewClose);

		popupInfo = new JSONObject();
		// Throws ClassCastException for any context that is not a MainActivity, so this popup can
		// only be built from that activity.
		activity = (MainActivity) context;

        // Both content views start hidden, and setData reveals the one that is needed.
        imageView.setVisibility(View.GONE);
        textViewMessage.setVisibility(View.GONE);

        buttonOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
                checkWhichActionToDo();
			}
		});
		imageViewClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				hide();
			}
		});
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				checkWhichActionToDo();
			}
		});
	}

	public void setData(final JSONObject _popupInfo) {
		this.popupInfo = _popupInfo;

		String popupType = this.popupInfo.optString("popup_type");
		String typeValue = _popupInfo.optString("type_value");

		// The image path needs popup_type "image" and a non-empty type_value. Any other case,
		// including an image type with an empty value, goes to the HTML text path.
		if (popupType.equals("image") && typeValue != null && !typeValue.isEmpty()) {

			// The image view stays hidden until the load succeeds and is set to GONE on failure. A
			// broken URL therefore leaves only the buttons visible.
			Picasso.get().load(typeValue).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    imageView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(Exception e) {
                    imageView.setVisibility(View.GONE);
                }
            });

			textViewMessage.setVisibility(View.GONE);
		} else {
			imageView.setVisibility(View.GONE);
			// type_value is rendered as HTML; when the key is missing, optString gives an empty
			// string and the message shows blank.
			textViewMessage.setText(Html.fromHtml(typeValue));
			textViewMessage.setVisibility(View.VISIBLE);
		}
	}

}
