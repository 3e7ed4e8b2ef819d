package com.welvonor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.welvonor.db.DataBaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** Steps shared by the job tests: forms, lists, dialogs, the next screen, tabs and the app's DB. */
public final class JobsTestSupport {

	public static Context ctx() {
		return RuntimeEnvironment.getApplication();
	}

	public static SQLiteDatabase db() {
		return new DataBaseHelper(ctx()).getWritableDatabase();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	public static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	public static int rows(Activity a, int listId) {
		return ((ListView) a.findViewById(listId)).getAdapter().getCount();
	}

	public static View row(Activity a, int listId, int pos) {
		return row((ListView) a.findViewById(listId), pos);
	}

	/** A row as the list's adapter draws it. */
	public static View row(ListView l, int pos) {
		return l.getAdapter().getView(pos, null, l);
	}

	public static void tapRow(Activity a, int listId, int pos) {
		tapRow((ListView) a.findViewById(listId), pos);
	}

	/** Lays the rows out and taps one, as a finger would (the row view is handed to the listener). */
	public static void tapRow(ListView l, int pos) {
		shadowOf(l).populateItems();
		shadowOf(l).performItemClick(pos);
		idle();
	}

	/** The confirmation dialog; the screens that confirm from a worker thread post it to the main looper. */
	public static AlertDialog dialog() throws InterruptedException {
		for (int n = 0; n < 200; n++) {
			idle();
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			if (d != null && d.isShowing()) return d;
			Thread.sleep(10);
		}
		throw new AssertionError("no confirmation dialog");
	}

	/** Taps a dialog button; the button's message reaches its listener through the main looper. */
	public static void answer(AlertDialog d, int which) {
		d.getButton(which).performClick();
		idle();
	}

	/** Answers the confirmation dialog, waiting for it when a worker thread posts it. */
	public static void answer(boolean yes) throws InterruptedException {
		answer(dialog(), yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
	}

	/** Builds the screen the activity started for a result, from that very intent. */
	public static <T extends Activity> T next(Activity from, Class<? extends T> c) {
		return open(shadowOf(from).getNextStartedActivityForResult().intent, c);
	}

	/** Builds the screen the activity started (not for a result), from that very intent. */
	public static <T extends Activity> T nextStarted(Activity from, Class<? extends T> c) {
		return open(shadowOf(from).getNextStartedActivity(), c);
	}

	/** Builds the screen an intent starts, after checking it is that screen. */
	public static <T extends Activity> T open(Intent i, Class<? extends T> c) {
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** Hands a finished child's result back to the screen that started it. */
	public static void back(Activity parent, Activity child) {
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** The intent a tab host holds for a tab, as the tab would be started from it. */
	public static Intent tabIntent(Activity host, String tag) {
		TabHost th = (TabHost) host.findViewById(android.R.id.tabhost);
		return shadowOf(shadowOf(th).getSpecByTag(tag)).getContentAsIntent();
	}

	private static String[] args(Object[] args) {
		String[] a = new String[args.length];
		for (int i = 0; i < args.length; i++) a[i] = String.valueOf(args[i]);
		return a;
	}

	/** First column of the first row, its values as parameters. */
	public static String one(String sql, Object... args) {
		SQLiteDatabase db = db();
		String s = DatabaseUtils.stringForQuery(db, sql, args(args));
		db.close();
		return s;
	}

	/** The same, as a number. */
	public static int num(String sql, Object... args) {
		SQLiteDatabase db = db();
		long n = DatabaseUtils.longForQuery(db, sql, args(args));
		db.close();
		return (int) n;
	}

	/** Runs one statement with its values as parameters (rows the tested screen only reads). */
	public static void execute(String sql, Object... args) {
		SQLiteDatabase db = db();
		db.execSQL(sql, args);
		db.close();
	}

	/** Inserts a row given as column, value, column, value...; returns its rowid. */
	public static long insert(String table, Object... kv) {
		ContentValues cv = new ContentValues();
		for (int k = 0; k < kv.length; k += 2) cv.put((String) kv[k], String.valueOf(kv[k + 1]));
		SQLiteDatabase db = db();
		long id = db.insert(table, null, cv);
		db.close();
		return id;
	}
}
