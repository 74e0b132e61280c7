/*
 * Robolectric tests that drive PrinoVelPromoDialog inside a started activity: each test constructs
 * it, which shows a dialog, then takes that dialog from ShadowDialog. Expected texts are read from
 * the class's static fields by reflection rather than written as literals. Closing is checked only
 * after idling the main looper, since the buttons close through a fade.
 */
package io.prinovel.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrinoVelPromoDialogTest {

	private Activity activity;

	@Before
	public void setUp() {
		// Robolectric gives each test a fresh application, so the show count in preferences starts
		// at zero every time.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	// The value that PrinoVelPromoDialog handed the builder under this field's name.
	private static String handed(String name) throws Exception {
		Field field = PrinoVelPromoDialog.class.getDeclaredField(name);
		field.setAccessible(true);
		// get(null) reads a static field; a field that is not a String fails the cast.
		return (String) field.get(null);
	}

	/**
	 * Depth-first search for the first TextView whose text matches exactly, or null; buttons match
	 * too since Button extends TextView.
	 */
	private static TextView find(View view, String text) {
		if (view instanceof TextView textView && text.equals(textView.getText().toString())) {
			return textView;
		}
		if (view instanceof ViewGroup group) {
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static TextView shown(Dialog dialog, String field, float size, int color) throws Exception {
		// getTextSize returns pixels while the dialog sets sp, so the expected sizes match only at
		// Robolectric's default scale of 1.
		TextView view = find(dialog.getWindow().getDecorView(), handed(field));
		assertEquals(size, view.getTextSize(), 0f);
		assertEquals(color, view.getCurrentTextColor());
		return view;
	}

	private static void fadeOut() {
		// Advances the main looper clock by 900 ms so a pending fade and its end action run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
	}

	@Test
	public void showsTextsAndButtonsNotCancelableAndHalfDimmed() throws Exception {
		new PrinoVelPromoDialog(activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		shown(dialog, "TITLE", 19, 0xFF00FF40);
		shown(dialog, "MESSAGE", 18, 0xFFFFFFFF);
		shown(dialog, "POSITIVE", 16, 0xFFFFFFFF);
		shown(dialog, "NEGATIVE", 15, 0xFFFF0000);
		// The dialog is expected not to be cancelable.
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals(0.5f, dialog.getWindow().getAttributes().dimAmount, 0f);
	}

	@Test
	public void showsThreeTimesAtMost() {
		// Four constructions give only three shown dialogs, since the fourth finds the count at
		// the limit.
		for (int i = 0; i < 4; i++) {
			new PrinoVelPromoDialog(activity);
		}
		assertEquals(3, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void negativeButtonOpensTheLinkAndClosesAfterTheFade() throws Exception {
		new PrinoVelPromoDialog(activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		shown(dialog, "NEGATIVE", 15, 0xFFFF0000).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse(handed("LINK")), started.getData());
		// Still showing right after the click because the fade has not yet ended.
		assertTrue(dialog.isShowing());
		fadeOut();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void linkWithNoHandlerToastsTheErrorAndStillCloses() throws Exception {
		// Makes startActivity throw ActivityNotFoundException when no activity resolves the
		// intent.
		shadowOf(activity.getApplication()).checkActivities(true);
		new PrinoVelPromoDialog(activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		shown(dialog, "NEGATIVE", 15, 0xFFFF0000).performClick();
		// Robolectric's ActivityNotFoundException carries the intent's action as its message.
		assertEquals(Intent.ACTION_VIEW, ShadowToast.getTextOfLatestToast());
		fadeOut();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void positiveButtonClosesAndStartsNothing() throws Exception {
		new PrinoVelPromoDialog(activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		shown(dialog, "POSITIVE", 16, 0xFFFFFFFF).performClick();
		// Null means the click started no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
		fadeOut();
		assertFalse(dialog.isShowing());
	}
}
