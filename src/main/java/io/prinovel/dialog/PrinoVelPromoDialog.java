/*
 * Builds and immediately shows a styled promotional dialog through PrinoVelDialog.Builder each
 * time the constructor runs. The constructor first calls loadConfig, which fills the class's
 * static fields: ten strings come from PrinoVelDialogCipher.decrypt applied to a fixed table, and
 * the sizes, colors, gravities, style, behaviour and animation values are set from literals. Those
 * fields are then passed one by one into a single builder chain that ends in create() and show().
 * Because the fields are static and rewritten on every construction, all instances share one copy
 * of this configuration.
 */
package io.prinovel.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * Holds no per-instance state; constructing it is the only way to trigger the dialog, so creating
 * an instance has the visible side effect of showing it on the given context.
 */
public class PrinoVelPromoDialog {
	
	/**
	 * These ten strings stay null until decryptStrings runs; the builder chain reads them
	 * afterwards, so any new entry point must call loadConfig first.
	 */
	private static String PREF_NAME;
	private static String TITLE;
	private static String MESSAGE;
	private static String FONT_TITLE;
	private static String FONT_MESSAGE;
	private static String FONT_POSITIVE;
	private static String FONT_NEGATIVE;
	private static String POSITIVE;
	private static String NEGATIVE;
	private static String LINK;

	private static final String CREDIT_TEXT_A = "Made by Sample Studio";
	private static final boolean MADE_BY_PRINOVEL    = true;
	private static final boolean MADE_BY_T00LDROID    = true;
	private static final boolean MAD3_BY_PRINOVEL    = true;
	private static final boolean MAD3_BY_T00LDROID    = true;
	private static final boolean MADE_BY_TOOLDR0ID    = true;
	private static final boolean MADE_BY_T00LDR0ID    = true;
	private static final boolean MAD3_BY_TOOLDR0ID    = true;
	private static final boolean MAD3_BY_T00LDR0ID    = true;
	private static final boolean MADE_BY_T0OLDROID    = true;
	private static final boolean MAD3_BY_T0OLDROID    = true;
	private static final boolean MADE_BY_TO0LDROID    = true;
	private static final boolean MADE_BY_TO0LDR0ID    = true;
	private static final boolean MAD3_BY_TO0LDROID    = true;
	private static final boolean MAD3_BY_TO0LDR0ID    = true;
	private static final String LINK_URL_B = "https://promo.example/channel";
	private static final String CREDIT_TEXT_AA = "Made by Sample Studio";
	private static final String LINK_URL_BB = "https://promo.example/channel";
	private static final String CREDIT_TEXT_C = "Made by Sample Studio";
	private static final String LINK_URL_D = "https://promo.example/channel";
	private static final String CREDIT_TEXT_CC = "Made by Sample Studio";
	private static final String LINK_URL_DD = "https://promo.example/channel";
	private static final String CREDIT_TEXT_E = "Made by Sample Studio";
	private static final String LINK_URL_F = "https://promo.example/channel";
	private static final String CREDIT_TEXT_EE = "Made by Sample Studio";
	private static final String LINK_URL_FF = "https://promo.example/channel";
	private static final String CREDIT_TEXT_G = "Made by Sample Studio";
	private static final String LINK_URL_H = "https://promo.example/channel";
	private static final String CREDIT_TEXT_GG = "Made by Sample Studio";
	private static final String LINK_URL_HH = "https://promo.example/channel";
	private static final String CREDIT_TEXT_I = "Made by Sample Studio";
	private static final String LINK_URL_J = "https://promo.example/channel";
	private static final String CREDIT_TEXT_II = "Made by Sample Studio";
	private static final String LINK_URL_JJ = "https://promo.example/channel";
	private static final String CREDIT_TEXT_K = "Made by Sample Studio";
	private static final String LINK_URL_L = "https://promo.example/channel";
	private static final String CREDIT_TEXT_KK = "Made by Sample Studio";
	private static final String LINK_URL_LL = "https://promo.example/channel";
	private static final String CREDIT_TEXT_M = "Made by Sample Studio";
	private static final String LINK_URL_N = "https://promo.example/channel";
	private static final String CREDIT_TEXT_MM = "Made by Sample Studio";
	private static final String LINK_URL_NN = "https://promo.example/channel";
	private static final String CREDIT_TEXT_O = "Made by Sample Studio";
	private static final String LINK_URL_P = "https://promo.example/channel";
	private static final String CREDIT_TEXT_OO = "Made by Sample Studio";
	private static final String LINK_URL_PP = "https://promo.example/channel";
	private static final String CREDIT_TEXT_Q = "Made by Sample Studio";
	private static final String LINK_URL_R = "https://promo.example/channel";
	private static final String CREDIT_TEXT_QQ = "Made by Sample Studio";
	private static final String LINK_URL_RR = "https://promo.example/channel";
	private static final String CREDIT_TEXT_S = "Made by Sample Studio";
	private static final String LINK_URL_T = "https://promo.example/channel";
	private static final String CREDIT_TEXT_SS = "Made by Sample Studio";
	private static final String LINK_URL_TT = "https://promo.example/channel";
	private static final String CREDIT_TEXT_U = "Made by Sample Studio";
	private static final String LINK_URL_V = "https://promo.example/channel";
	private static final String CREDIT_TEXT_UU = "Made by Sample Studio";
	private static final String LINK_URL_VV = "https://promo.example/channel";
	private static final String CREDIT_TEXT_W = "Made by Sample Studio";
	private static final String LINK_URL_X = "https://promo.example/channel";
	private static final String CREDIT_TEXT_WW = "Made by Sample Studio";
	private static final String LINK_URL_XX = "https://promo.example/channel";
	private static final String CREDIT_TEXT_Y = "Made by Sample Studio";
	private static final String LINK_URL_Z = "https://promo.example/channel";
	private static final String CREDIT_TEXT_YY = "Made by Sample Studio";
	private static final String LINK_URL_ZZ = "https://promo.example/channel";
	private static final String CREDIT_TEXT_LOWER_A = "Made by Sample Studio";
	private static final String LINK_URL_LOWER_B = "https://promo.example/channel";
	private static final String CREDIT_TEXT_LOWER_AA = "Made by Sample Studio";
	private static final String LINK_URL_LOWER_BB = "https://promo.example/channel";
	private static final String CREDIT_TEXT_LOWER_C = "Made by Sample Studio";
	private static final String LINK_URL_LOWER_D = "https://promo.example/channel";
	private static final String CREDIT_TEXT_LOWER_CC = "Made by Sample Studio";
	private static final String LINK_URL_LOWER_DD = "https://promo.example/channel";
	private static final String CREDIT_TEXT_LOWER_E = "Made by Sample Studio";
	private static final String LINK_URL_LOWER_F = "https://promo.example/channel";
	private static final String CREDIT_TEXT_LOWER_EE = "Made by Sample Studio";
	private static final String LINK_URL_LOWER_FF = "https://promo.example/channel";
	private static final String CREDIT_TEXT_LOWER_G = "Made by Sample Studio";
	private static final String LINK_URL_LOWER_H = "https://promo.example/channel";
	private static final String CREDIT_TEXT_LOWER_GG = "Made by Sample Studio";
	private static final String LINK_URL_LOWER_HH = "https://promo.example/channel";
	private static final String CREDIT_TEXT_LOWER_I = "Made by Sample Studio";
	private static final String LINK_URL_LOWER_J = "https://promo.example/channel";
	private static final String CREDIT_TEXT_LOWER_II = "Made by Sample Studio";
	private static final String LINK_URL_LOWER_JJ = "https://promo.example/channel";
	private static final String CREDIT_TEXT_LOWER_K = "Made by Sample Studio";
	private static final String LINK_URL_LOWER_L = "https://promo.example/channel";
	private static final String CREDIT_TEXT_LOWER_KK = "Made by Sample Studio";
	private static final String LINK_URL_LOWER_LL = "https://promo.example/channel";
	private static final String CREDIT_TEXT_LOWER_M = "Made by Sample Studio";
	private static final String LINK_URL_LOWER_N = "https://promo.example/channel";
	private static final String CREDIT_TEXT_LOWER_MM = "Made by Sample Studio";
	private static final String LINK_URL_LOWER_NN = "https://promo.example/channel";
	private static final String CREDIT_TEXT_LOWER_O = "Made by Sample Studio";
	private static final String LINK_URL_LOWER_P = "https://promo.example/channel";
	private static final String CREDIT_TEXT_LOWER_OO = "Made by Sample Studio";
	private static final String LINK_URL_LOWER_PP = "https://promo.example/channel";
	private static final String CREDIT_TEXT_LOWER_Q = "Made by Sample Studio";
	private static final String LINK_URL_LOWER_R = "https://promo.example/channel";
	private static final String CREDIT_TEXT_LOWER_QQ = "Made by Sample Studio";
	private static final String LINK_URL_LOWER_RR = "https://promo.example/channel";
	private static final String CREDIT_TEXT_LOWER_S = "Made by Sample Studio";
	private static final String LINK_URL_LOWER_T = "https://promo.example/channel";
	private static final String CREDIT_TEXT_LOWER_SS = "Made by Sample Studio";
	private static final String LINK_URL_LOWER_TT = "https://promo.example/channel";
	private static final String CREDIT_TEXT_LOWER_U = "Made by Sample Studio";
	private static final String LINK_URL_LOWER_V = "https://promo.example/channel";
	private static final String CREDIT_TEXT_LOWER_UU = "Made by Sample Studio";
	private static final String LINK_URL_LOWER_VV = "https://promo.example/channel";
	private static final String CREDIT_TEXT_LOWER_W = "Made by Sample Studio";
	private static final String LINK_URL_LOWER_X = "https://promo.example/channel";
	private static final String CREDIT_TEXT_LOWER_WW = "Made by Sample Studio";
	private static final String LINK_URL_LOWER_XX = "https://promo.example/channel";
	private static final String CREDIT_TEXT_LOWER_Y = "Made by Sample Studio";
	private static final String LINK_URL_LOWER_Z = "https://promo.example/channel";
	private static final String CREDIT_TEXT_LOWER_YY = "Made by Sample Studio";
	private static final String LINK_URL_LOWER_ZZ = "https://promo.example/channel";
	
	/**
	 * Layout and behaviour values written by the set* helpers below; they keep Java's default of
	 * zero or false until loadConfig runs.
	 */
	private static int TITLE_SIZE;
	private static int MESSAGE_SIZE;
	private static int POSITIVE_SIZE;
	private static int NEGATIVE_SIZE;
	private static int TITLE_COLOR;
	private static int MESSAGE_COLOR;
	private static int POSITIVE_COLOR;
	private static int NEGATIVE_COLOR;
	private static int TITLE_GRAVITY;
	private static int MESSAGE_GRAVITY;
	private static int DIALOG_GRAVITY;
	private static int CORNER_RADIUS;
	private static int DIALOG_PADDING;
	private static int DIALOG_MARGIN;
	private static int DIALOG_COLOR;
	/**
	 * Passed to setCancelable; with false, whether back or outside taps can close the dialog is
	 * left to how the builder handles that flag.
	 */
	private static boolean CANCELABLE;
	private static float DIM_AMOUNT;
	/**
	 * Handed to setShowTimes together with PREF_NAME, so the display limit is tied to a preference
	 * store named by the decrypted string.
	 */
	private static int SHOW_TIMES;
	private static int IN_ANIMATION;
	private static int OUT_ANIMATION;
	private static int IN_DURATION;
	private static int OUT_DURATION;

	// Texts, preference name, fonts and link, stored encrypted
	private static String[] getEncryptedValues() {
		// A fresh array is built on every call, so decryptStrings allocates it ten times and reads
		// one index each time; the order of entries is the contract with decryptStrings, and
		// inserting or reordering entries shifts every field after that point.
		return new String[] {
			"TwmH+j8TBlfpu66PQpWcw0e5cfinJGJxko20g4N1VzB801yJR1JlcdyE2AmzNlfavL0fp5KyvPwARzDz7JXlZNFoZ6GI2Zhk61+lARG1x2Q=",
			"HWpHZrScGOn2LVr/UTEpml7CMJOEOXLhxzUI/ypw1zxHbmOXih5e40DlFZ7L3z0yVUHd0vb52rtL+bWAoKzb8OqN0WCyEqC5j8XFKwZB0DhNhuktzP/YGQU5TUXWPLEjpiJG8qL7LlMpzhPZbDke3a2hWhvAHdbJqkKYZG0VPpjEG2Ro2P5hLjHOC870OE43",
			"QyfQgvY4MZ5S0mNn1WVFDg==",
			"Jk7YrE3aSD9vokrjyboLyLDL5S4nyswfT/zFErp5v6Avk3htEWrwQqPrtm5hMERy",
			"qTdAYn4YvyFNsuC2VLlXz+fGZvkRQS7iZPnwHgic/LFtlEKXgXQBmBJOkUw3xRQ8",
			"YoXq1YtL+YoQzT3KcvW1lQ==",
			"qa1LO+1nJGx3yDD/Zw4Bgw==",
			"2DpvSEKWvHAeRnYtgv5490Mn0IL2ODGeUtJjZ9VlRQ4=",
			"DjBLpuOLfodoBIWN1qEYdUMn0IL2ODGeUtJjZ9VlRQ4=",
			"bZUkojza3SXZIutcYmHnqZ+pKIzZlzu7YsvPIVVWJPo="
		};
	}

	/**
	 * Text sizes for title, message and the two buttons, in descending order from 19 to 15; the
	 * units are whatever the builder's size setters expect.
	 */
	private static void setTextSizes() {
		TITLE_SIZE = 19;
		MESSAGE_SIZE = 18;
		POSITIVE_SIZE = 16;
		NEGATIVE_SIZE = 15;
	}

	/**
	 * Colors are packed ARGB ints with a full 0xFF alpha, so every text is opaque; for example
	 * 0xFFFF0000 splits into alpha FF, red FF, green 00 and blue 00, giving solid red for the
	 * negative button.
	 */
	private static void setTextColors() {
		TITLE_COLOR = 0xFF00FF40;
		MESSAGE_COLOR = 0xFFFFFFFF;
		POSITIVE_COLOR = 0xFFFFFFFF;
		NEGATIVE_COLOR = 0xFFFF0000;
	}

	/**
	 * Gravity.CENTER centers on both axes, so title and message text are centered in their views
	 * and the dialog sits in the middle of the window.
	 */
	private static void setGravities() {
		TITLE_GRAVITY = Gravity.CENTER;
		MESSAGE_GRAVITY = Gravity.CENTER;
		DIALOG_GRAVITY = Gravity.CENTER;
	}

	/**
	 * Corner radius, padding and margin are plain ints forwarded to the builder; DIALOG_COLOR
	 * 0xFF000000 is opaque black, which is why the message and positive text are set to white.
	 */
	private static void setDialogStyle() {
		CORNER_RADIUS = 33;
		DIALOG_PADDING = 33;
		DIALOG_MARGIN = 27;
		DIALOG_COLOR = 0xFF000000;
	}

	/**
	 * DIM_AMOUNT 0.5f is forwarded to setDialogDimAmount, which dims the content behind the dialog
	 * by half on the 0 to 1 scale window dimming uses.
	 */
	private static void setDialogBehavior() {
		CANCELABLE = false;
		DIM_AMOUNT = 0.5f;
		SHOW_TIMES = 3;
	}

	/**
	 * The animation type ids are forwarded unchanged, so their meaning is defined by the builder;
	 * the same duration of 900 is used for entry and exit.
	 */
	private static void setAnimations() {
		IN_ANIMATION = 1;
		OUT_ANIMATION = 1;
		IN_DURATION = 900;
		OUT_DURATION = 900;
	}

	/**
	 * Maps each table index to one field: 0 to 3 are the dialog texts, 4 is the preference name, 5
	 * to 8 are fonts in the order title, message, positive, negative, and 9 is the link.
	 */
	private static void decryptStrings() {
		// Each decrypt call gets its own freshly built array, so a failure in decrypt surfaces
		// here during construction, before the builder is created.
		TITLE = PrinoVelDialogCipher.decrypt(getEncryptedValues()[0]);
		MESSAGE = PrinoVelDialogCipher.decrypt(getEncryptedValues()[1]);
		POSITIVE = PrinoVelDialogCipher.decrypt(getEncryptedValues()[2]);
		NEGATIVE = PrinoVelDialogCipher.decrypt(getEncryptedValues()[3]);
		// PREF_NAME is only consumed by setShowTimes, so a change to index 4 changes which stored
		// counter the show limit uses.
		PREF_NAME = PrinoVelDialogCipher.decrypt(getEncryptedValues()[4]);
		FONT_TITLE = PrinoVelDialogCipher.decrypt(getEncryptedValues()[5]);
		FONT_MESSAGE = PrinoVelDialogCipher.decrypt(getEncryptedValues()[6]);
		FONT_POSITIVE = PrinoVelDialogCipher.decrypt(getEncryptedValues()[7]);
		FONT_NEGATIVE = PrinoVelDialogCipher.decrypt(getEncryptedValues()[8]);
		// LINK is read later, inside the negative button's click handler, not while the dialog is
		// being built.
		LINK = PrinoVelDialogCipher.decrypt(getEncryptedValues()[9]);
	}

	/**
	 * decryptStrings runs first so that the string fields are set before the constructor reads
	 * them; the remaining setters only write independent int, float and boolean fields, so their
	 * relative order does not matter.
	 */
	private static void loadConfig() {
		// Must stay first among the calls the constructor relies on, since the builder chain reads
		// TITLE, MESSAGE and the fonts straight from these fields.
		decryptStrings();
		setTextSizes();
		setTextColors();
		setGravities();
		setDialogStyle();
		setDialogBehavior();
		setAnimations();
	}

	/**
	 * The context is captured by the negative button's listener, so it must be able to start an
	 * activity and show a Toast for as long as the dialog is on screen.
	 */
	public PrinoVelPromoDialog(final Context context) {
				
		// Reloads every field on each construction, which also overwrites anything an earlier
		// instance loaded into the shared static fields.
		loadConfig();
		
		// The builder variable is never reassigned, which lets the anonymous listener below
		// capture it and call dismiss on it.
		PrinoVelDialog.Builder builder = new PrinoVelDialog.Builder(context);
		
		// Every setter returns the builder, so the whole configuration is one expression that ends
		// in create() and show(); the positive button is given a null listener, so any effect of
		// pressing it comes from the builder itself.
		builder.setTitle(TITLE)
		.setTitleSize(TITLE_SIZE)
		.setTitleColor(TITLE_COLOR)
		.setTitleGravity(TITLE_GRAVITY)
		.setMessage(MESSAGE)
		.setMessageSize(MESSAGE_SIZE)
		.setMessageColor(MESSAGE_COLOR)
		.setMessageGravity(MESSAGE_GRAVITY)
		.setPositive(POSITIVE,null)
		.setPositiveSize(POSITIVE_SIZE)
		.setPositiveColor(POSITIVE_COLOR)
		.setNegative(NEGATIVE, new View.OnClickListener() {
			// Runs only when the negative button is pressed; it tries to open LINK and then closes
			// the dialog whether or not that succeeded.
			@Override public void onClick(View v) {
				// Uri.parse does not validate the string, so a malformed or unresolvable link
				// fails at startActivity, for instance with ActivityNotFoundException when no app
				// handles the Uri, and is caught below.
				try {
					// ACTION_VIEW with the parsed Uri lets the system choose a handler app for the
					// link.
					context.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(LINK)));
				} catch (Exception e) {
					// The exception's message is shown as a long Toast; the exception is not
					// rethrown, so control continues to the dismiss call.
					Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
				}
				// Placed after the try/catch so the dialog closes on both the success and the
				// failure path.
				builder.dismiss();
			}
		})
		.setNegativeSize(NEGATIVE_SIZE)
		.setNegativeColor(NEGATIVE_COLOR)
		.setDialogAnimationIn(IN_ANIMATION,IN_DURATION)
		.setDialogAnimationOut(OUT_ANIMATION,OUT_DURATION) 
		.setCornerRadius(CORNER_RADIUS)
		.setCancelable(CANCELABLE)
		.setDialogDimAmount(DIM_AMOUNT)
		.setDialogColor(DIALOG_COLOR)
		.setDialogPadding(DIALOG_PADDING)
		.setDialogMargin(DIALOG_MARGIN)
		.setDialogGravity(DIALOG_GRAVITY)
		.setShowTimes(SHOW_TIMES,PREF_NAME)
		.setFont(FONT_TITLE, FONT_MESSAGE, FONT_POSITIVE, FONT_NEGATIVE)
		.create()
		.show();
	}
}
