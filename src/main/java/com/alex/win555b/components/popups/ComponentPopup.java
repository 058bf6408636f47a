/*
 * Base class for popups that are added as an overlay to the hosting Activity's content view; a
 * single static instance field keeps only one shown at a time. show first hides any current popup,
 * then adds itself, starts a fade-in and records itself as the instance. dismiss removes the view,
 * notifies the listener and clears the instance. The context must be an Activity, since both paths
 * cast it.
 */
package com.alex.win555b.components.popups;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alex.win555b.utils.Util;

public class ComponentPopup extends LinearLayout {

	public interface OnPopupListener {
		public void onShowPopupFinished();
		public void onHidePopupFinished();
	}

	protected Context context;
	protected OnPopupListener popupListener = null;
	/**
	 * Set by show and cleared by dismiss; hide, isVisible and getInstance all work through this
	 * one field.
	 */
	private static ComponentPopup instance;

	public static void hide() {
		if (instance != null) {
			instance.dismiss();
		}
	}

	public static boolean isVisible() {
		return instance != null;
	}

	public static ComponentPopup getInstance() {
		return instance;
	}

	protected ComponentPopup(final Context context) {
		this(context, null, 0);
	}

	protected ComponentPopup(final Context context, final AttributeSet attributeSet) {
		this(context, attributeSet, 0);
	}

	protected ComponentPopup(final Context context, final AttributeSet attributeSet, final int defStyleAttr) {
		super(context, attributeSet, defStyleAttr);
		// init runs inside the super constructor call. If a subclass field has an initializer,
		// that initializer runs after init returns and overwrites anything init stored in that
		// field.
		init(context, attributeSet, defStyleAttr);
	}

	protected void dismiss() {
		ViewGroup content = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
		content.removeView(this);
		if (popupListener != null) {
			popupListener.onHidePopupFinished();
		}
		ComponentPopup.instance = null;
	}

	public void init(final Context context, final AttributeSet attributeSet, final int defStyleAttr) {
		this.context = context;
	}

	public void setOnPopupListener(OnPopupListener onPopupListener) {
		this.popupListener = onPopupListener;
	}

    public void show() {
        hide();
        ViewGroup content = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        content.addView(this);
        Util.performAnimationAlpha(this, 0L, 150L, 0f, 1f, null);
        ComponentPopup.instance = this;
		if (popupListener != null) {
			popupListener.onShowPopupFinished();
		}
    }
	
}
