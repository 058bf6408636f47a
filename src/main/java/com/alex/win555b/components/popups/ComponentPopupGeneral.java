/*
 * A general dialog popup with an optional title, an HTML message and up to three buttons. set
 * fills or hides each part from its arguments. A click on any button first hides the popup, then
 * calls the matching OnActionListener method with the clicked view. Click handlers are attached
 * only at run time, not in the layout editor preview.
 */
package com.alex.win555b.components.popups;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alex.win555b.R;

public class ComponentPopupGeneral extends ComponentPopup {

	/**
	 * Each method goes with the button of the same digit, and is called only after the popup has
	 * already been hidden.
	 */
	public interface OnActionListener {
		public void onButtonClicked0(View view);
		public void onButtonClicked1(View view);
		public void onButtonClicked2(View view);
	}

	private RelativeLayout layoutTitle, layoutMessage, layoutButtons;
	private TextView textViewTitle, textViewMessage;
	private Button button0, button1, button2;
	private OnActionListener onActionListener = null;

	public ComponentPopupGeneral(final Context context) {
		super(context);
	}

	public ComponentPopupGeneral(final Context context, final AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public ComponentPopupGeneral(final Context context, final AttributeSet attributeSet, final int defStyleAttr) {
		super(context, attributeSet, defStyleAttr);
	}

	/**
	 * Returns plain text: markup passed to set has already been rendered away, and a message left
	 * out gives an empty string.
	 */
	public String getPopupMessage() {
		return textViewMessage.getText().toString();
	}

	public String getPopupTitle() {
		return textViewTitle.getText().toString();
	}

	@Override
	public void init(final Context context, final AttributeSet attributeSet, final int defStyleAttr) {
		super.init(context, attributeSet, defStyleAttr);
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.component_popup_general, this, true);
		layoutTitle = (RelativeLayout) findViewById(R.id.layoutTitle);
		textViewTitle = (TextView) findViewById(R.id.textViewTitle);
		layoutMessage = (RelativeLayout) findViewById(R.id.layoutMessage);
		textViewMessage = (TextView) findViewById(R.id.textViewMessage);
		layoutButtons = (RelativeLayout) findViewById(R.id.layoutButtons);
		button0 = (Button) findViewById(R.id.button0);
		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);

		// The layout editor preview inflates the views but attaches no click handlers.
		if (isInEditMode()) {
			return;
		}

		button0.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				// hide acts on whichever popup is current, so calling it after the listener could
				// close a popup the listener had just opened.
				hide();
				if (onActionListener != null) {
					onActionListener.onButtonClicked0(v);
				}
			}
		});
		button1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				hide();
				if (onActionListener != null) {
					onActionListener.onButtonClicked1(v);
				}
			}
		});
		button2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				hide();
				if (onActionListener != null) {
					onActionListener.onButtonClicked2(v);
				}
			}
		});
	}

	/**
	 * A null title or message hides its section and clears its text; any non-null string, even an
	 * empty one, shows the section.
	 */
	public void set(final String title, final String message, final String button0Caption, final String button1Caption, final String button2Caption) {
		if (title != null) {
			textViewTitle.setText(title);
			layoutTitle.setVisibility(View.VISIBLE);
		} else {
			textViewTitle.setText("");
			layoutTitle.setVisibility(View.GONE);
		}
		if (message != null) {
			// The message is rendered as HTML, so tags in it become styling rather than literal
			// text.
			textViewMessage.setText(Html.fromHtml(message));
			layoutMessage.setVisibility(View.VISIBLE);
		} else {
			textViewMessage.setText("");
			layoutMessage.setVisibility(View.GONE);
		}
		// A null caption hides its button; a caption shows it again.
		if (button0Caption == null) {
			button0.setVisibility(View.GONE);
		} else {
			button0.setText(button0Caption);
			button0.setVisibility(View.VISIBLE);
		}
		if (button1Caption == null) {
			button1.setVisibility(View.GONE);
		} else {
			button1.setText(button1Caption);
			button1.setVisibility(View.VISIBLE);
		}
		if (button2Caption == null) {
			button2.setVisibility(View.GONE);
		} else {
			button2.setText(button2Caption);
			button2.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Passing null removes the listener; buttons then only close the popup.
	 */
	public void setOnActionListener(final OnActionListener onActionListener) {
		this.onActionListener = onActionListener;
	}

}
