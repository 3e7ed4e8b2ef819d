/*
 * Plays the tactics board by hand under Robolectric: the board is opened from the main panel,
 * touches are dispatched to its render view, and each touch is followed by one update and present
 * of the current PissarraScreen. Toolbar icons are tapped at x 825, and their tools open picker
 * screens for a result, which respon hands back while pausing and resuming the board around it.
 * Results are checked in the screen's elements and punts_array lists, in the lines and circles
 * Robolectric's canvas shadow recorded, in the formacio tables, and in PNG pictures under the
 * external welvonor directory.
 */
package com.welvonor.pissarra;

import static com.welvonor.JobsTestSupport.answer;
import static com.welvonor.JobsTestSupport.back;
import static com.welvonor.JobsTestSupport.dialog;
import static com.welvonor.JobsTestSupport.idle;
import static com.welvonor.JobsTestSupport.open;
import static com.welvonor.JobsTestSupport.row;
import static com.welvonor.JobsTestSupport.text;
import static com.welvonor.JobsTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.welvonor.ColorPickerDialog;
import com.welvonor.PissaraActivityNomFor;
import com.welvonor.PissarraActivity;
import com.welvonor.PissarraActivityFons;
import com.welvonor.PissarraActivityListFor;
import com.welvonor.PissarraActivityObjectes;
import com.welvonor.R;
import com.welvonor.db.DataBaseHelper;
import com.welvonor.objectes.formacio;
import com.welvonor.welvoNorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The tactics board, landscape at the frame buffer's own size (touch scale 1). The render loop draws
 * nothing here, so the test plays it: touches go through the render view's listener and each one is
 * followed by the screen's update and present.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w850dp-h480dp-land-mdpi")
public class PissarraJobsTest {
	/**
	 * y of each toolbar icon, so a tap at (825, y) picks that tool.
	 */
	static final int INSERTAR = 50, MOURE = 100, ESCALAR = 150, ROTAR = 200, DIBUIXAR = 250, ESBORRAR = 300,
			GUARDAR = 350, CARGAR = 400, INICI = 450; // toolbar icons at x=825
	/**
	 * Kept so respon can pause and resume the board around a picker.
	 */
	ActivityController<PissarraActivity> c;
	PissarraActivity a;
	/**
	 * The board's current screen, read after the first frame, whose lists and touch counter the
	 * tests inspect directly.
	 */
	PissarraScreen s;
	/**
	 * Directory where the board's formation pictures are saved as pissarra_ followed by the
	 * formation name and .png.
	 */
	File dir;

	@Before
	public void storage() {
		// External storage must read as mounted for the board to save and list pictures.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		dir = new File(Environment.getExternalStorageDirectory(), "welvonor");
	}

	/** The board as the main panel's button opens it, after its first frame. */
	void pissarra() {
		welvoNorActivity main = Robolectric.buildActivity(welvoNorActivity.class).setup().get();
		// The main panel first starts its first-launch settings screen, and taking that intent
		// leaves the board's intent next.
		Shadows.shadowOf(main).getNextStartedActivity(); // first-launch settings
		main.findViewById(R.id.mainPissarraButton).performClick();
		c = Robolectric.buildActivity(PissarraActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup();
		a = c.get();
		// The screen is read only after one frame has run.
		frame();
		s = (PissarraScreen) a.getCurrentScreen();
		while (Shadows.shadowOf(a).getNextStartedActivityForResult() != null); // the panel's own starts
	}

	void frame() {
		a.getCurrentScreen().update(0);
		a.getCurrentScreen().present(0);
	}

	/**
	 * Sends the event to the render view, the content's first child, then runs a frame so the
	 * screen consumes it.
	 */
	void toca(MotionEvent e) {
		((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0).dispatchTouchEvent(e);
		frame();
	}

	void dit(int action, int x, int y) {
		// Single-finger event with no pointer array: pointer 0 at (x, y).
		toca(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	void tap(int x, int y) {
		dit(MotionEvent.ACTION_DOWN, x, y);
		dit(MotionEvent.ACTION_UP, x, y);
	}

	/** Two fingers, pointer 0 at (x0,y0) and pointer 1 at (x1,y1). */
	MotionEvent parell(int action, int x0, int y0, int x1, int y1) {
		// Pointer ids 0 and 1 let the screen track each finger by id across events.
		PointerProperties[] pp = { new PointerProperties(), new PointerProperties() };
		pp[0].id = 0;
		pp[1].id = 1;
		PointerCoords[] pc = { new PointerCoords(), new PointerCoords() };
		pc[0].x = x0; pc[0].y = y0; pc[1].x = x1; pc[1].y = y1;
		// Two pointers, with no meta or button state, precision 1, and device, edge flags, source
		// and flags all 0.
		return MotionEvent.obtain(0, 0, action, 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	void dos(int action, int x0, int y0, int x1, int y1) {
		toca(parell(action, x0, y0, x1, y1));
	}

	/** The screen the board started last; some start from a thread that posts to the UI handler. */
	Intent obert() throws InterruptedException {
		// Polls up to 300 times 10 ms, idling the main looper each time, so a start posted from
		// another thread has about three seconds to arrive.
		for (int k = 0; k < 300; k++) {
			idle();
			ShadowActivity.IntentForResult r = Shadows.shadowOf(a).getNextStartedActivityForResult();
			if (r != null)
				return r.intent;
			Thread.sleep(10);
		}
		throw new AssertionError("no screen started");
	}

	/** The picker covered the board: the board pauses, gets its answer and resumes. */
	void respon(Activity picker) {
		// The board receives the picker's result while paused, then resumes and draws a frame.
		c.pause();
		back(a, picker);
		c.resume();
		frame();
	}

	void tria(Activity picker, int id, int pos) {
		AdapterView<?> grid = (AdapterView<?>) picker.findViewById(id);
		// Clicks the item at pos with no view and id 0, then returns the picker's answer to the
		// board.
		grid.performItemClick(null, pos, 0);
		respon(picker);
	}

	/** The insert tool, the picker's object at pos, then a tap on the board. */
	void posa(int pos, int x, int y) throws Exception {
		// Each placement opens the object picker anew, then taps (x, y) to drop the chosen object.
		tap(825, INSERTAR);
		Intent i = obert();
		tria(open(i, PissarraActivityObjectes.class), R.id.gridViewObjectes, pos);
		tap(x, y);
	}

	void traca(int x, int y) {
		dit(MotionEvent.ACTION_DOWN, x, y);
		// Seven moves of 10 px right and 5 px down, so the stroke runs from (x, y) to (x + 70, y +
		// 35).
		for (int k = 1; k <= 7; k++)
			dit(MotionEvent.ACTION_MOVE, x + 10 * k, y + 5 * k);
		dit(MotionEvent.ACTION_UP, x + 70, y + 35);
	}

	ShadowCanvas canvas() {
		// Shadow of the canvas the board draws on, holding the history of drawn lines and circles.
		return Shadows.shadowOf(a.getGraphics().getCanvas());
	}

	boolean linia(int x1, int y1, int x2, int y2) {
		// True when any recorded line has exactly these endpoints, in this direction.
		for (int k = 0; k < canvas().getLinePaintHistoryCount(); k++) {
			ShadowCanvas.LinePaintHistoryEvent l = canvas().getDrawnLine(k);
			if (l.startX == x1 && l.startY == y1 && l.stopX == x2 && l.stopY == y2)
				return true;
		}
		return false;
	}

	String consulta(String sql) {
		SQLiteDatabase db = new DataBaseHelper(a).getReadableDatabase();
		Cursor cu = db.rawQuery(sql, null);
		StringBuilder sb = new StringBuilder();
		while (cu.moveToNext())
			for (int k = 0; k < cu.getColumnCount(); k++)
				sb.append(k == 0 ? (sb.length() == 0 ? "" : ";") : ",").append(cu.getString(k));
		cu.close();
		db.close();
		return sb.toString();
	}

	@Test
	public void opensFromMainPanelWithToolbarAndPitch() {
		pissarra();
		// Opening the board acquires a wake lock and keeps it held.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertTrue(linia(400, 0, 400, 480)); // full pitch: halfway line and centre circle
		// The first circle drawn is the centre circle, radius 60.
		assertEquals(60, (int) canvas().getDrawnCircle(0).radius);
		// Counts the occurrences of the toolbar's x translation in the canvas description, one per
		// icon, nine in all.
		assertEquals(9, canvas().getDescription().split("translate 804.0").length - 1); // nine toolbar icons
	}

	@Test
	public void clearToolEmptiesBoardAndSetsChosenBackground() throws Exception {
		pissarra();
		posa(0, 200, 200);
		tap(825, INICI);
		Intent i = obert();
		// Background 2 from the picker, and choosing it also removes the placed object.
		tria(open(i, PissarraActivityFons.class), R.id.gridViewFons, 2);
		assertEquals(2, a.getFons());
		assertTrue(s.elements.isEmpty());
		// History is cleared so only the next frame's lines are checked.
		canvas().resetCanvasHistory();
		frame();
		assertTrue(linia(100, 80, 700, 80)); // the area
		// The full pitch's halfway line is gone with the new background.
		assertFalse(linia(400, 0, 400, 480));
	}

	@Test
	public void insertToolPlacesCopiesOfChosenObject() throws Exception {
		pissarra();
		posa(20, 200, 200); // row 3: the man
		// The insert tool keeps the chosen object, so a second tap places a second copy.
		tap(300, 150);
		assertEquals(2, s.elements.size());
		for (PissarraObjecte e : s.elements) {
			assertEquals(20, e.getTipus());
			// Placed objects start at half scale, with the picture of their kind.
			assertEquals(0.5f, e.getScalex(), 0);
			assertEquals(R.drawable.ic_pissarra_home, Shadows.shadowOf(e.getPixmap().getBitmap()).getCreatedFromResId());
		}
		assertEquals(300, (int) s.elements.get(1).getPosx());
		assertEquals(150, (int) s.elements.get(1).getPosy());
	}

	@Test
	public void objectMovesScalesAndRotates() throws Exception {
		pissarra();
		posa(8, 200, 200);
		PissarraObjecte e = s.elements.get(0);
		tap(825, MOURE);
		// Move tool: a finger down on the object at (200, 200) drags it to where it is lifted.
		dit(MotionEvent.ACTION_DOWN, 200, 200);
		dit(MotionEvent.ACTION_MOVE, 500, 300);
		dit(MotionEvent.ACTION_UP, 500, 300);
		assertEquals(500, (int) e.getPosx());
		assertEquals(300, (int) e.getPosy());

		// Pointer events for index 1, with the index shifted into the action as Android encodes
		// it.
		int baixa = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		int puja = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		tap(825, ESCALAR);
		dit(MotionEvent.ACTION_DOWN, 500, 300);
		dos(baixa, 500, 300, 520, 310);
		dos(MotionEvent.ACTION_MOVE, 500, 300, 520, 310);
		// The spread grows from 20 to 40 px across and from 10 to 30 px down, and the scale goes
		// from 0.5 to 0.6 across and to 0.55 down.
		dos(MotionEvent.ACTION_MOVE, 490, 290, 530, 320); // fingers apart
		dos(puja, 490, 290, 530, 320);
		dit(MotionEvent.ACTION_UP, 490, 290);
		assertEquals(0.6f, e.getScalex(), 0.001);
		assertEquals(0.55f, e.getScaley(), 0.001);
		// two moves before one frame: each finger is known by its pointer, not by its place in the frame
		dit(MotionEvent.ACTION_DOWN, 500, 300);
		dos(baixa, 500, 300, 520, 310);
		dos(MotionEvent.ACTION_MOVE, 500, 300, 520, 310);
		((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0).dispatchTouchEvent(parell(MotionEvent.ACTION_MOVE, 490, 300, 530, 310));
		// The skipped frame's move and this one together widen the spread from 20 to 60 px, taking
		// scale x from 0.6 to 0.8.
		dos(MotionEvent.ACTION_MOVE, 480, 300, 540, 310);
		dos(puja, 480, 300, 540, 310);
		dit(MotionEvent.ACTION_UP, 480, 300);
		assertEquals(0.8f, e.getScalex(), 0.001);

		tap(825, ROTAR);
		dit(MotionEvent.ACTION_DOWN, 500, 300);
		dos(baixa, 500, 300, 520, 310);
		dos(MotionEvent.ACTION_MOVE, 500, 300, 520, 310);
		dos(MotionEvent.ACTION_MOVE, 500, 290, 520, 320); // left finger up, right one down
		dos(puja, 500, 290, 520, 320);
		dit(MotionEvent.ACTION_UP, 500, 290);
		// Fingers turned about their centre give 4 degrees, and % 360 normalizes the stored angle.
		assertEquals(4f, e.getRotacio() % 360, 0);
	}

	@Test
	public void drawToolDrawsStrokesInChosenColour() throws Exception {
		pissarra();
		tap(825, DIBUIXAR);
		Intent i = obert();
		// Item 14 of the colour grid is blue, which becomes the line colour.
		tria(open(i, ColorPickerDialog.class), R.id.gridViewColors, 14);
		assertEquals(Color.BLUE, a.getColorLinia());
		traca(100, 100);
		tap(300, 300); // a tap draws no line
		// The stroke is one entry, and the tap added none.
		assertEquals(1, s.punts_array.size());
		canvas().resetCanvasHistory();
		frame();
		// The last segment is drawn from the stroke's end (170, 135) back to the previous point
		// (160, 130).
		assertTrue(linia(170, 135, 160, 130));
		// The most recent line uses the chosen colour.
		assertEquals(Color.BLUE, canvas().getDrawnLine(canvas().getLinePaintHistoryCount() - 1).paint.getColor());
	}

	@Test
	public void toolbarTapWithinOneFrameStillLetsTheBoardDraw() {
		pissarra();
		View v = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 825, DIBUIXAR, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 825, DIBUIXAR, 0));
		frame(); // down and up in one batch
		// A down and an up in one batch leave no finger counted as pressed, so the next stroke
		// still draws.
		assertEquals(0, s.dits_presionats);
		traca(100, 100);
		assertEquals(1, s.punts_array.size());
	}

	@Test
	public void eraseToolRemovesObjectOrStroke() throws Exception {
		pissarra();
		posa(0, 200, 200);
		tap(825, DIBUIXAR);
		traca(400, 100);
		tap(825, ESBORRAR);
		// Erase tool: a tap on the object removes it and leaves the stroke.
		tap(200, 200);
		assertTrue(s.elements.isEmpty());
		assertEquals(1, s.punts_array.size());
		tap(415, 110); // just right of and below the stroke's first point (410,105)
		assertTrue(s.punts_array.isEmpty());
	}

	@Test
	public void saveToolStoresNamedFormationAndPictureThenUpdatesThem() throws Exception {
		pissarra();
		posa(20, 200, 200);
		tap(825, GUARDAR);
		Intent i = obert();
		PissaraActivityNomFor nom = open(i, PissaraActivityNomFor.class);
		nom.findViewById(R.id.botoAcceptar).performClick();
		// An empty name is refused with a toast, and the name screen stays open.
		assertEquals(nom.getString(R.string.excepcio_blanc), ShadowToast.getTextOfLatestToast());
		assertFalse(nom.isFinishing());
		type(nom, R.id.nom_formacio, "442");
		nom.findViewById(R.id.botoAcceptar).performClick();
		respon(nom);
		// The formation is stored with id 1 and active, with its element as kind 20 at (200, 200).
		assertEquals("1,442,1", consulta("select idformacio, nom, actiu from formacio"));
		assertEquals("1,20,200,200", consulta("select idformacio, idelement, posx, posy from element_formacio"));
		File png = new File(dir, "pissarra_442.png");
		// The board is also saved as a picture named after the formation.
		assertTrue(png.length() > 0);

		// The picture is removed so its return proves that the second save rewrote it.
		png.delete();
		tap(825, MOURE);
		dit(MotionEvent.ACTION_DOWN, 200, 200);
		dit(MotionEvent.ACTION_MOVE, 250, 260);
		dit(MotionEvent.ACTION_UP, 250, 260);
		tap(825, GUARDAR); // saved already: at once
		assertEquals("1,442", consulta("select idformacio, nom from formacio"));
		// The second save updates the same formation's element to its new place instead of adding
		// rows.
		assertEquals("1,20,250,260", consulta("select idformacio, idelement, posx, posy from element_formacio"));
		assertTrue(png.exists());
	}

	@Test
	public void loadToolListsFormationsWithPicturesAndLoadsOne() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		// Formation, element and picture are stored before the board opens, so the load list finds
		// them.
		int id = formacio.insertaFormacio("Defensa", 0, ctx);
		PissarraObjecte.insertaObjectePissarra(id, 20, 300, 200, 1f, 1f, 0f, 0, 0, null, ctx);
		dir.mkdirs();
		File png = new File(dir, "pissarra_Defensa.png");
		FileOutputStream out = new FileOutputStream(png);
		Bitmap.createBitmap(850, 480, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		pissarra();
		tap(825, CARGAR);
		Intent i = obert();
		PissarraActivityListFor llista = open(i, PissarraActivityListFor.class);
		ListView lv = (ListView) llista.findViewById(R.id.llista_formacions);
		View row = row(lv, 0);
		assertEquals("Defensa", text(row, R.id.formacio_nom));
		// The row's picture is the stored 850-pixel-wide PNG.
		assertEquals(850, ((BitmapDrawable) ((ImageView) row.findViewById(R.id.formacio_icon)).getDrawable()).getBitmap().getWidth());
		Shadows.shadowOf(lv).performItemClick(0);
		respon(llista);
		// Loading replaces the board's elements with the stored one: kind 20 at x 300.
		assertEquals(1, s.elements.size());
		assertEquals(20, s.elements.get(0).getTipus());
		assertEquals(300, (int) s.elements.get(0).getPosx());

		png.delete();
		tap(825, GUARDAR); // the loaded formation saves at once, under its own name
		assertTrue(png.exists());
		// No picture is written under an empty name.
		assertFalse(new File(dir, "pissarra_.png").exists());
	}

	@Test
	public void loadToolShowsThePictureOfAFormationWithAPercentInItsName() throws Exception {
		// A name with a percent sign must still find its picture file.
		formacio.insertaFormacio("Pressio 100%", 0, RuntimeEnvironment.getApplication());
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, "pissarra_Pressio 100%.png"));
		Bitmap.createBitmap(850, 480, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		pissarra();
		tap(825, CARGAR);
		View row = row((ListView) open(obert(), PissarraActivityListFor.class).findViewById(R.id.llista_formacions), 0);
		assertEquals("Pressio 100%", text(row, R.id.formacio_nom));
		// The picture is loaded for that name.
		assertEquals(850, ((BitmapDrawable) ((ImageView) row.findViewById(R.id.formacio_icon)).getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void menuDeletesChosenFormationAfterConfirming() throws Exception {
		formacio.insertaFormacio("Defensa", 0, RuntimeEnvironment.getApplication());
		pissarra();
		assertTrue(Shadows.shadowOf(a).clickMenuItem(R.id.menu_pissarra_esborrar));
		Intent i = obert();
		PissarraActivityListFor llista = open(i, PissarraActivityListFor.class);
		Shadows.shadowOf((ListView) llista.findViewById(R.id.llista_formacions)).performItemClick(0);
		respon(llista);
		// Choosing a formation from the delete menu asks for confirmation.
		AlertDialog d = dialog();
		assertEquals(a.getString(R.string.esborrar_formacio), Shadows.shadowOf(d).getMessage().toString());
		answer(d, DialogInterface.BUTTON_POSITIVE);
		// Confirming sets actiu to 0 while the row stays.
		assertEquals("Defensa,0", consulta("select nom, actiu from formacio"));
		ListView lv = (ListView) open(i, PissarraActivityListFor.class).findViewById(R.id.llista_formacions);
		// Reopening the list from the same intent shows no inactive formation.
		assertEquals(0, lv.getAdapter().getCount());
	}

	@Test
	public void cancelledNameSavesNothingAndRefusedDeleteKeepsFormation() throws Exception {
		pissarra();
		posa(0, 200, 200);
		tap(825, GUARDAR);
		Intent i = obert();
		PissaraActivityNomFor nom = open(i, PissaraActivityNomFor.class);
		type(nom, R.id.nom_formacio, "442");
		// Cancel returns without a name.
		nom.findViewById(R.id.botoCancelar).performClick();
		respon(nom);
		// Nothing is stored, and no picture is written under an empty name.
		assertEquals("0", consulta("select count(*) from formacio"));
		assertFalse(new File(dir, "pissarra_.png").exists());

		formacio.insertaFormacio("Defensa", 0, a);
		Shadows.shadowOf(a).clickMenuItem(R.id.menu_pissarra_esborrar);
		i = obert();
		PissarraActivityListFor llista = open(i, PissarraActivityListFor.class);
		Shadows.shadowOf((ListView) llista.findViewById(R.id.llista_formacions)).performItemClick(0);
		respon(llista);
		// Refusing keeps the formation active.
		answer(false);
		assertEquals("Defensa,1", consulta("select nom, actiu from formacio"));
	}
}
