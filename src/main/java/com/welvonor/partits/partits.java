/*
 * Keeps a team id and a list of partit_com objects, and refills that list from the partit table.
 * Both loaders clear the current list, replace it with a new one and add a partit_com built from
 * the context and each matching idpartit. They return the stored list itself, so the result and
 * getPartits share one object until the next load.
 */
package com.welvonor.partits;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;

import java.util.ArrayList;

public class partits {

	private int idequip;
	/**
	 * Starts empty; getPartits hands out this reference, not a copy.
	 */
	private ArrayList<partit_com> partits = new ArrayList<partit_com>();

	public int getIdequip() {
		return idequip;
	}

	public void setIdequip(int idequip) {
		this.idequip = idequip;
	}

	public ArrayList<partit_com> getPartits() {
		return partits;
	}

	public void setPartits(ArrayList<partit_com> partits) {
		this.partits = partits;
	}

	// Recuperar el array de partits d'un equip
	public ArrayList<partit_com> llistaPartits(Context c, int idequip)throws WelvonorException {
		DataBaseHelper dbHelp = new DataBaseHelper(c);
		SQLiteDatabase db = dbHelp.getReadableDatabase();

		try {
			// clear() empties the old list before it is replaced, so any list a caller got from an
			// earlier load or from getPartits is emptied too.
			this.partits.clear();
			this.partits = new ArrayList<partit_com>();

			// Keeps only this team's rows with actiu = 1, lowest data value first; the idequip
			// argument filters the query but is never stored in the field.
			String q = "SELECT * FROM " + "partit" + " WHERE idequip="
					+ Integer.toString(idequip) + " AND actiu = "
					+ Integer.toString(1) + " ORDER BY data";
			Cursor cursor = db.rawQuery(q, null);

			if (cursor.moveToFirst()) {
				do {

					partit_com pa = new partit_com(c, cursor.getInt(cursor
							.getColumnIndex("idpartit")));

					partits.add(pa);
				} while (cursor.moveToNext());
			}

			cursor.close();

		} catch (Exception e) {
			throw new WelvonorException(0, "llistaPartits", c);
		} finally {

			db.close();
		}
		return partits;
	}

	// Recuperar el array de partits actius entre dues dates
	public ArrayList<partit_com> llistaPartitsData(Context c, int idequip, int datini, int datfin)throws WelvonorException {
		DataBaseHelper dbHelp = new DataBaseHelper(c);
		SQLiteDatabase db = dbHelp.getReadableDatabase();
		
		try {
			this.partits.clear();
			this.partits = new ArrayList<partit_com>();
			
			String q = "SELECT * FROM " + "partit" + " WHERE data>="
					+ Integer.toString(datini) + " AND data<="
					+ Integer.toString(datfin) + " AND actiu = "
					+ Integer.toString(1);
			Cursor cursor = db.rawQuery(q, null);
			
			if (cursor.moveToFirst()) {
				do {
					// Only the given team's matches are listed.
					if (cursor.getInt(cursor.getColumnIndex("idequip")) != idequip) continue;
					partit_com pa = new partit_com(c, cursor.getInt(cursor
							.getColumnIndex("idpartit")));
					
					Log.v("Partit data",Integer.toString(cursor.getInt(cursor.getColumnIndex("idpartit"))));
					
					partits.add(pa);
				} while (cursor.moveToNext());
			}
			
			cursor.close();
			
		} catch (Exception e) {
			throw new WelvonorException(0, "llistaPartits", c);
		} finally {
			
			db.close();
		}
		return partits;
	}
	
	

}
