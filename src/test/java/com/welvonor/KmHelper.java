package com.welvonor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvonor.db.DataBaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Steps shared by the rivals, competitions, seasons and questionnaires job tests. */
final class KmHelper {

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int rows(Activity a, int listId) {
		return ((ListView) a.findViewById(listId)).getAdapter().getCount();
	}

	static View row(Activity a, int listId, int pos) {
		ListView l = (ListView) a.findViewById(listId);
		return l.getAdapter().getView(pos, null, l);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static void tapRow(Activity a, int listId, int pos) {
		shadowOf((ListView) a.findViewById(listId)).performItemClick(pos);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Answers the confirmation dialog, waiting for it when a worker thread posts it. */
	static void answer(boolean yes) throws InterruptedException {
		for (int n = 0; n < 200; n++) {
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			if (d != null && d.isShowing()) {
				d.getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("no confirmation dialog");
	}

	/** Builds the screen the activity started for a result, from that very intent. */
	static <T extends Activity> T next(Activity from, Class<? extends T> c) {
		Intent i = shadowOf(from).getNextStartedActivityForResult().intent;
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** Hands a finished child's result back to the screen that started it. */
	static void back(Activity parent, Activity child) {
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	static String one(String sql, Object... args) {
		SQLiteDatabase db = new DataBaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
		String[] a = new String[args.length];
		for (int i = 0; i < args.length; i++) a[i] = String.valueOf(args[i]);
		String s = DatabaseUtils.stringForQuery(db, sql, a);
		db.close();
		return s;
	}
}
