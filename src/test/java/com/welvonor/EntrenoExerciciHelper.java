package com.welvonor;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListView;

import com.welvonor.db.DataBaseHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Shared by the exercise and training job tests: read the app's DB, tap a list row, wait for a dialog. */
final class EntrenoExerciciHelper {

	/** First column of the first row, as an int (0 when there is none). */
	static int num(String sql, Object... args) {
		String[] a = new String[args.length];
		for (int k = 0; k < args.length; k++) a[k] = String.valueOf(args[k]);
		SQLiteDatabase db = new DataBaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
		try (Cursor c = db.rawQuery(sql, a)) {
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			db.close();
		}
	}

	/** Lays the rows out and taps one, as a finger would (the row view is handed to the listener). */
	static void click(ListView lv, int pos) {
		shadowOf(lv).populateItems();
		lv.performItemClick(lv.getChildAt(pos), pos, lv.getAdapter().getItemId(pos));
	}

	/** The screens that confirm from a worker thread post the dialog to the main looper. */
	static AlertDialog dialog() throws InterruptedException {
		for (int k = 0; k < 200; k++) {
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			if (d != null && d.isShowing()) return d;
			Thread.sleep(10);
		}
		throw new AssertionError("no dialog");
	}

	/** Taps a dialog button; the button's message reaches its listener through the main looper. */
	static void answer(AlertDialog d, int which) {
		d.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
