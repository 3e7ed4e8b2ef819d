/*
 * Models one element placed on a formation whiteboard and stores such elements in the
 * element_formacio table. An element holds its position, rotation, scale on each axis, element
 * type, color, image, and an optional player and note. Instances are built directly, or by
 * llistaElementsFormacio, which reads a formation's rows and rebuilds each image from the picker
 * adapter's drawable list, using idelement as the index. insertaObjectePissarra and
 * updateObjectePissarra take the row values as separate arguments rather than as an instance. Each
 * one opens its own writable database through DataBaseHelper, writes one row, and closes the
 * database, wrapping any failure in WelvonorException.
 */
package com.welvonor.pissarra;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.welvonor.adapter.PissarraObjectesPickerAdapter;
import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;
import com.welvonor.joc.marc.Graficos;
import com.welvonor.joc.marc.Pixmap;
import com.welvonor.joc.marc.android.AndroidPixmap;

import java.util.ArrayList;
import java.util.List;

public class PissarraObjecte {
	/**
	 * Row id in element_formacio. updateObjectePissarra uses it as the key of the row it
	 * overwrites.
	 */
	int ideformacio;
	int idformacio;
	float posx;
	float posy;
	float rotacio;
	float scalex;
	float scaley;
	/**
	 * When an element is loaded, this gets the idelement column, and the same value indexes the
	 * picker's image list.
	 */
	int tipus;
	/**
	 * The image drawn for the element. Loaded rows get an RGB565 AndroidPixmap built from a
	 * drawable resource.
	 */
	Pixmap pixmap;
	int color;
	int idjugador;
	String obs;

	public PissarraObjecte(int ideformacio, int idformacio, float posx,
			float posy, float rotacio, float scalex, float scaley, int tipus,
			int color, Pixmap pixmap, int idjugador, String obs) {
		this.ideformacio = ideformacio;
		this.idformacio = idformacio;
		this.posx = posx;
		this.posy = posy;
		this.rotacio = rotacio;
		this.scalex = scalex;
		this.scaley = scaley;
		this.tipus = tipus;
		this.color = color;
		this.pixmap = pixmap;
		this.idjugador = idjugador;
		this.obs = obs;
	}

	/**
	 * Leaves idjugador at 0 and obs at null, the defaults for int and String fields.
	 */
	public PissarraObjecte(int ideformacio, int idformacio, float posx,
			float posy, float rotacio, float scalex, float scaley, int tipus,
			int color, Pixmap pixmap) {
		this.ideformacio = ideformacio;
		this.idformacio = idformacio;
		this.posx = posx;
		this.posy = posy;
		this.rotacio = rotacio;
		this.scalex = scalex;
		this.scaley = scaley;
		this.tipus = tipus;
		this.color = color;
		this.pixmap = pixmap;
	}

	public void setPosx(float posx) {
		this.posx = posx;
	}

	public void setPosy(float posy) {
		this.posy = posy;
	}

	public void setRotacio(float rotacio) {
		this.rotacio = rotacio;
	}

	public void setScalex(float scalex) {
		this.scalex = scalex;
	}

	public void setScaley(float scaley) {
		this.scaley = scaley;
	}

	public void setTipus(int tipus) {
		this.tipus = tipus;
	}

	public void setPixmap(Pixmap p) {
		this.pixmap = p;
	}

	public float getPosx() {
		return posx;
	}

	public float getPosy() {
		return posy;
	}

	public float getRotacio() {
		return rotacio;
	}

	public float getScalex() {
		return scalex;
	}

	public float getScaley() {
		return scaley;
	}

	public int getTipus() {
		return tipus;
	}

	public Pixmap getPixmap() {
		return pixmap;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getIdformacio() {
		return idformacio;
	}

	public void setIdformacio(int idformacio) {
		this.idformacio = idformacio;
	}

	/**
	 * Inserts one element_formacio row and returns its new id, or -1 when SQLiteDatabase.insert
	 * fails without throwing. Any exception is rethrown as WelvonorException with code 0. posx
	 * and posy are ints here, although the object keeps them as floats.
	 */
	public static int insertaObjectePissarra(int idformacio, int idelement,
			int posx, int posy, float scalex, float scaley, float rotacio,
			int idjugador, int color, String observacio, Context c)
			throws WelvonorException {
		DataBaseHelper dbh = new DataBaseHelper(c);
		SQLiteDatabase db;
		db = dbh.getWritableDatabase();

		try {

			ContentValues cv = new ContentValues();
			cv.put("idformacio", idformacio);
			cv.put("idelement", idelement);
			// Positions are stored as whole numbers, so a float position must be converted first;
			// a plain int cast turns 12.7 into 12.
			cv.put("posx", posx);
			cv.put("posy", posy);
			cv.put("scalex", scalex);
			cv.put("scaley", scaley);
			cv.put("rotacio", rotacio);
			cv.put("idjugador", idjugador);
			cv.put("color", color);
			cv.put("observacio", observacio);

			// insert returns a long row id, which is narrowed to int here; it is exact only while
			// ids fit in an int.
			int id = (int) db.insert("element_formacio",
					null, cv);

			db.close();

			return id;
		} catch (Exception e) {
			throw new WelvonorException(
					0,
					"insertaObjectePissarra", c);

		} finally {
			db.close();
		}
	}

	/**
	 * Overwrites every column of the row whose ideformacio matches, including ideformacio itself
	 * with the same value. If no row matches, nothing is written, and the count of changed rows is
	 * discarded.
	 */
	public static void updateObjectePissarra(int ideformacio, int idformacio,
			int idelement, int posx, int posy, float scalex, float scaley,
			float rotacio, int idjugador, int color, String observacio,
			Context c) throws WelvonorException {
		DataBaseHelper dbh = new DataBaseHelper(c);
		SQLiteDatabase db;
		db = dbh.getWritableDatabase();

		try {
			ContentValues cv = new ContentValues();
			cv.put("ideformacio", ideformacio);
			cv.put("idformacio", idformacio);
			cv.put("idelement", idelement);
			cv.put("posx", posx);
			cv.put("posy", posy);
			cv.put("scalex", scalex);
			cv.put("scaley", scaley);
			cv.put("rotacio", rotacio);
			cv.put("idjugador", idjugador);
			cv.put("color", color);
			cv.put("observacio", observacio);

			// The id is concatenated into the where clause, so 7 gives ideformacio=7, and no bind
			// arguments are passed.
			db.update("element_formacio", cv,
					"ideformacio" + "="
							+ Integer.toString(ideformacio), null);

			db.close();
		} catch (Exception e) {
			throw new WelvonorException(
					0,
					"updateObjectePissarra", c);

		} finally {
			db.close();
		}
	}

	/**
	 * Builds one PissarraObjecte per element_formacio row of the given formation, in cursor order.
	 * It returns an empty list when no row matches, and any failure becomes WelvonorException.
	 */
	public static ArrayList<PissarraObjecte> llistaElementsFormacio(
			final Context c, final int idformacioA) throws WelvonorException {
		final ArrayList<PissarraObjecte> elements = new ArrayList<PissarraObjecte>();
		// abans de recarregar ens assegurem que la llista estigui buida
		DataBaseHelper dbh = new DataBaseHelper(c);
		SQLiteDatabase db = dbh.getReadableDatabase();
		try {
			elements.clear();
			ArrayList<PissarraObjecte> temps = new ArrayList<PissarraObjecte>();
			// recuperem els elements de la formacio

			String query = "SELECT * FROM "
					+ "element_formacio" + " WHERE "
					+ "idformacio" + "="
					+ Integer.toString(idformacioA);

			// The formation id is concatenated into the SQL, so formation 3 runs SELECT * FROM
			// element_formacio WHERE idformacio=3.
			Cursor acursor = db.rawQuery(query, null);
			// moveToFirst returns false on an empty result, which skips the loop and returns an
			// empty list.
			if (acursor.moveToFirst()) {
				do {

					// Recuperem tipus pixmap
					List<Integer> imatgesList = new PissarraObjectesPickerAdapter(
							c).getImatgesList();
					// The cast requires the resource to be a BitmapDrawable; its bitmap is then
					// wrapped as an RGB565 pixmap.
					Bitmap b = ((BitmapDrawable) c.getResources().getDrawable(
							imatgesList.get(acursor.getInt(acursor
									.getColumnIndex("idelement"))))).getBitmap();
					Pixmap p = new AndroidPixmap(b, Graficos.PixmapFormat.RGB565);
					
					// posx and posy are read as ints and widened to float, idelement fills tipus,
					// and observacio becomes obs.
					PissarraObjecte pa = new PissarraObjecte(acursor
							.getInt(acursor
									.getColumnIndex("ideformacio")),
							acursor.getInt(acursor
									.getColumnIndex("idformacio")), 
							acursor.getInt(acursor
									.getColumnIndex("posx")),
							acursor.getInt(acursor
									.getColumnIndex("posy")), 
							acursor.getFloat(acursor.getColumnIndex("rotacio")),
							acursor.getFloat(acursor.getColumnIndex("scalex")),
							acursor.getFloat(acursor.getColumnIndex("scaley")),
							acursor.getInt(acursor.getColumnIndex("idelement")),
							acursor.getInt(acursor.getColumnIndex("color")),
							p, 
							acursor.getInt(acursor.getColumnIndex("idjugador")),
							acursor.getString(acursor.getColumnIndex("observacio")));

					temps.add(pa);

				} while (acursor.moveToNext());

			}
			acursor.close();
			return temps;
		} catch (Exception e) {
			throw new WelvonorException(
					0,
					"llistaPartits", c);

		} finally {
			// Runs on both the normal and the exception path, so the readable database is closed
			// in either case.
			db.close();
		}
	}

	public int getIdeformacio() {
		return ideformacio;
	}

	public void setIdeformacio(int ideformacio) {
		this.ideformacio = ideformacio;
	}

	public int getIdjugador() {
		return idjugador;
	}

	public void setIdjugador(int idjugador) {
		this.idjugador = idjugador;
	}

	public String getObs() {
		return obs;
	}

	public void setObs(String obs) {
		this.obs = obs;
	}

}
