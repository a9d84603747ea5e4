/*
 * Builds and shows alert dialogs whose message sits in a padded TextView. Every showTipsDilaog
 * overload funnels into the six-argument CharSequence version, and the resource-id overloads first
 * resolve their strings through the stored context. setMessageTextColor returns this, so it can be
 * chained before a show call. The chosen colour applies only to plain, non-Spanned messages.
 */
package com.peltevo.carpooltaxi.driver;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

public class CommonTipsDialog {

	private Context mContext;
	/**
	 * Zero means unset and selects the default red, so passing 0 to setMessageTextColor also
	 * yields red.
	 */
	private int mMessageTextColor = 0;

	public CommonTipsDialog(Context context) {
		mContext = context;
	}

	public CommonTipsDialog setMessageTextColor(int color) {
		mMessageTextColor = color;
		return this;
	}

	// show tips dialog.
	public AlertDialog showTipsDilaog(int titleRes, int messageRes, int posButtonRes) {
		return showTipsDilaog(titleRes, messageRes, posButtonRes, null);
	}

	// show tips dialog.
	public AlertDialog showTipsDilaog(int titleRes, int messageRes, int posButtonRes, DialogInterface.OnClickListener posListener) {
		return showTipsDilaog(mContext.getString(titleRes), mContext.getString(messageRes), mContext.getString(posButtonRes), posListener);
	}

	// show tips dialog.
	public AlertDialog showTipsDilaog(int titleRes, int messageRes, int posButtonRes, int negButtonRes, DialogInterface.OnClickListener posListener, DialogInterface.OnClickListener negListener) {
		return showTipsDilaog(mContext.getString(titleRes), mContext.getString(messageRes), mContext.getString(posButtonRes), mContext.getString(negButtonRes), posListener, negListener);
	}

	// show tips dialog.
	public AlertDialog showTipsDilaog(CharSequence title, CharSequence message, CharSequence posButton) {
		return showTipsDilaog(title, message, posButton, null);
	}

	// show tips dialog.
	public AlertDialog showTipsDilaog(CharSequence title, Spanned message, CharSequence posButton) {
		// A Spanned message keeps its own span styling here. It reaches the same builder, where
		// the colour override is skipped.
		return showTipsDilaog(title, message, posButton, null);
	}

	// show tips dialog.
	public AlertDialog showTipsDilaog(CharSequence title, CharSequence message, CharSequence posButton, DialogInterface.OnClickListener posListener) {
		// A null negative label means the final method adds no negative button.
		return showTipsDilaog(title, message, posButton, null, posListener, null);
	}

	public AlertDialog showTipsDilaog(CharSequence title, CharSequence message, CharSequence posButton, CharSequence negButton, DialogInterface.OnClickListener posListener, DialogInterface.OnClickListener negListener) {
		TextView messgaeTextView = new TextView(mContext);
		messgaeTextView.setTextAppearance(mContext, android.R.style.TextAppearance_DeviceDefault_Medium);
		// Only plain text gets a colour override, either the custom one or R.color.color_main_red.
		if (!(message instanceof Spanned)) {
			if (mMessageTextColor != 0) {
				messgaeTextView.setTextColor(mMessageTextColor);
			} else {
				messgaeTextView.setTextColor(mContext.getResources().getColor(R.color.color_main_red));
			}
		}
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        messgaeTextView.setPadding(padding, padding, padding, padding);

		messgaeTextView.setText(message);

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle(title).setView(messgaeTextView).setPositiveButton(posButton, posListener);

		if (!TextUtils.isEmpty(negButton)) {
			builder.setNegativeButton(negButton, negListener);
		}

		AlertDialog dialog = builder.create();
		// Touching outside does not dismiss the dialog. The back key still cancels it, as
		// AlertDialog stays cancelable by default.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		// The dialog is returned already showing, so callers can dismiss or adjust it later.
		return dialog;
	}
}
