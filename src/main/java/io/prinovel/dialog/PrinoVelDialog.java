/*
 * Builds every view in the private constructor from the fields a Builder has collected, so setters
 * called after create change nothing already made. Button clicks and Builder.dismiss both go
 * through the private dismiss, which fades the root view out before closing when the out animation
 * type is 1. show reads and raises a counter kept under prefName in preferences named after the
 * package before showing, and fades the root in when the in animation type is 1.
 */
package io.prinovel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog whose views are built in code: a rounded box with a title, a message and two buttons.
 * Builder sets it up and create makes it; show shows it at most the number of times that
 * setShowTimes gives, counted in the app's SharedPreferences.
 */
public class PrinoVelDialog {

	// Animation type 1 fades the dialog in on show and out on dismiss.
	private static final int ANIMATION_FADE = 1;

	/**
	 * Kept so show and dismiss can read the count, preference name and animation settings after
	 * construction.
	 */
	private final Builder builder;
	private final Dialog dialog;
	/**
	 * Both fades change this view's alpha, so the margin area fades together with the box.
	 */
	private final FrameLayout root;

	private PrinoVelDialog(Builder builder) {
		this.builder = builder;
		Context context = builder.context;
		dialog = new Dialog(context);
		// Drops the window title bar so only the built box shows.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		// Builder sizes are in dp and dp turns them into pixels by screen density, so a padding of
		// 16 at density 2.0 gives 32 px.
		int padding = builder.dp(builder.dialogPadding);
		box.setPadding(padding, padding, padding, padding);
		GradientDrawable background = new GradientDrawable();
		background.setColor(builder.dialogColor);
		background.setCornerRadius(builder.dp(builder.cornerRadius));
		box.setBackground(background);

		// Title and message take size, colour, font and gravity from the builder; an int never set
		// stays 0 and a string stays null.
		TextView title = text(new TextView(context), builder.title, builder.titleSize, builder.titleColor, builder.titleFont);
		title.setGravity(builder.titleGravity);
		box.addView(title);
		TextView message = text(new TextView(context), builder.message, builder.messageSize, builder.messageColor, builder.messageFont);
		message.setGravity(builder.messageGravity);
		box.addView(message);

		LinearLayout buttons = new LinearLayout(context);
		// Buttons sit at the end of the row, negative added first so positive is the last one.
		buttons.setGravity(Gravity.END);
		buttons.addView(button(builder.negative, builder.negativeSize, builder.negativeColor, builder.negativeFont, builder.negativeListener));
		buttons.addView(button(builder.positive, builder.positiveSize, builder.positiveColor, builder.positiveFont, builder.positiveListener));
		box.addView(buttons);

		// The margin is padding around the box in a window as wide as the screen.
		root = new FrameLayout(context);
		int margin = builder.dp(builder.dialogMargin);
		root.setPadding(margin, margin, margin, margin);
		root.addView(box);
		dialog.setContentView(root);

		Window window = dialog.getWindow();
		// A transparent window background lets the rounded corners of the box show instead of the
		// window's own background.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The window is as wide as the screen, so the root padding is what leaves the side margin;
		// the height wraps the content.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(builder.dialogGravity);
		window.setDimAmount(builder.dimAmount);
		// Unless setCancelable(true) was called, this is false and back or an outside touch does
		// not close the dialog.
		dialog.setCancelable(builder.cancelable);
	}

	// The size is in sp; a font the device lacks gives its default font.
	private static TextView text(TextView view, String text, int size, int color, String font) {
		view.setText(text);
		view.setTextSize(size);
		view.setTextColor(color);
		view.setTypeface(Typeface.create(font, Typeface.NORMAL));
		return view;
	}

	// A null listener makes the button close the dialog.
	private View button(String label, int size, int color, String font, View.OnClickListener listener) {
		// Borderless button style gives flat text buttons; they are styled from the builder's
		// context.
		Button button = new Button(builder.context, null, android.R.attr.borderlessButtonStyle);
		text(button, label, size, color, font);
		// A non-null listener replaces closing entirely, so it has to close the dialog itself if
		// that is wanted.
		button.setOnClickListener(listener != null ? listener : v -> dismiss());
		return button;
	}

	/** Shows the dialog and counts the show, unless it has been shown showTimes times already. */
	public void show() {
		// Dialogs sharing a prefName share one count; a missing key reads as 0.
		SharedPreferences preferences = builder.context.getSharedPreferences(builder.context.getPackageName(), Context.MODE_PRIVATE);
		int shown = preferences.getInt(builder.prefName, 0);
		// With showTimes 3 the counts 0, 1 and 2 pass and the fourth call returns here; showTimes
		// left at 0 means the dialog never shows.
		if (shown >= builder.showTimes) {
			return;
		}
		// The count is stored before showing, and apply writes it in the background.
		preferences.edit().putInt(builder.prefName, shown + 1).apply();
		dialog.show();
		if (builder.inAnimation == ANIMATION_FADE) {
			// Alpha is set to 0 right after show so the box starts clear, then it animates to 1
			// over inDuration ms.
			root.setAlpha(0f);
			root.animate().alpha(1f).setDuration(builder.inDuration);
		}
	}

	private void dismiss() {
		if (builder.outAnimation == ANIMATION_FADE) {
			// withEndAction closes the dialog only when the fade ends, so it stays showing for
			// outDuration ms.
			root.animate().alpha(0f).setDuration(builder.outDuration).withEndAction(dialog::dismiss);
		} else {
			// Any type other than 1 closes at once.
			dialog.dismiss();
		}
	}

	/**
	 * Collects settings through chained setters that each return this; the constructor sets
	 * nothing but the context.
	 */
	public static class Builder {

		private final Context context;
		private String title, message, positive, negative;
		private View.OnClickListener positiveListener, negativeListener;
		private int titleSize, messageSize, positiveSize, negativeSize;
		private int titleColor, messageColor, positiveColor, negativeColor;
		private int titleGravity, messageGravity, dialogGravity;
		private String titleFont, messageFont, positiveFont, negativeFont;
		private int inAnimation, inDuration, outAnimation, outDuration;
		private int cornerRadius, dialogColor, dialogPadding, dialogMargin;
		private boolean cancelable;
		private float dimAmount;
		private int showTimes;
		private String prefName;
		/**
		 * Set by create and read by dismiss; it is null until create runs.
		 */
		private PrinoVelDialog dialog;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) { this.title = title; return this; }
		public Builder setTitleSize(int size) { titleSize = size; return this; }
		public Builder setTitleColor(int color) { titleColor = color; return this; }
		public Builder setTitleGravity(int gravity) { titleGravity = gravity; return this; }
		public Builder setMessage(String message) { this.message = message; return this; }
		public Builder setMessageSize(int size) { messageSize = size; return this; }
		public Builder setMessageColor(int color) { messageColor = color; return this; }
		public Builder setMessageGravity(int gravity) { messageGravity = gravity; return this; }
		/**
		 * A null listener leaves the button closing the dialog.
		 */
		public Builder setPositive(String label, View.OnClickListener listener) { positive = label; positiveListener = listener; return this; }
		public Builder setPositiveSize(int size) { positiveSize = size; return this; }
		public Builder setPositiveColor(int color) { positiveColor = color; return this; }
		public Builder setNegative(String label, View.OnClickListener listener) { negative = label; negativeListener = listener; return this; }
		public Builder setNegativeSize(int size) { negativeSize = size; return this; }
		public Builder setNegativeColor(int color) { negativeColor = color; return this; }
		public Builder setDialogAnimationIn(int type, int duration) { inAnimation = type; inDuration = duration; return this; }
		public Builder setDialogAnimationOut(int type, int duration) { outAnimation = type; outDuration = duration; return this; }
		public Builder setCornerRadius(int radius) { cornerRadius = radius; return this; }
		public Builder setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }
		public Builder setDialogDimAmount(float amount) { dimAmount = amount; return this; }
		public Builder setDialogColor(int color) { dialogColor = color; return this; }
		public Builder setDialogPadding(int padding) { dialogPadding = padding; return this; }
		public Builder setDialogMargin(int margin) { dialogMargin = margin; return this; }
		public Builder setDialogGravity(int gravity) { dialogGravity = gravity; return this; }
		/**
		 * times is the most shows ever, across app runs, counted under the preference key
		 * prefName.
		 */
		public Builder setShowTimes(int times, String prefName) { showTimes = times; this.prefName = prefName; return this; }

		/**
		 * Each name is a font family handed to Typeface.create.
		 */
		public Builder setFont(String title, String message, String positive, String negative) {
			titleFont = title;
			messageFont = message;
			positiveFont = positive;
			negativeFont = negative;
			return this;
		}

		/**
		 * Every call builds a new dialog and replaces the one that dismiss closes.
		 */
		public PrinoVelDialog create() {
			dialog = new PrinoVelDialog(this);
			return dialog;
		}

		/** Closes the dialog that create made, through its fade out. */
		public void dismiss() {
			// Throws NullPointerException if create has not run.
			dialog.dismiss();
		}

		/**
		 * Rounds to the nearest pixel: density 1.5 turns 10 into 15.
		 */
		private int dp(int value) {
			return Math.round(value * context.getResources().getDisplayMetrics().density);
		}
	}
}
