package com.welvonor;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.DatePicker;
import android.widget.EditText;

import com.welvonor.db.DataBaseHelper;

import org.robolectric.Robolectric;

/** Shared by the squad and player-tab tests: the new-player form, typed in, and one value read back from the DB. */
final class PlantillaFixture {

	/** JugadorNouActivity with name, surname, height and weight typed and born 5 March 2001; not saved yet. */
	static JugadorNouActivity formulari(String nom, String cognom1, String altura, String pes) {
		JugadorNouActivity a = Robolectric.buildActivity(JugadorNouActivity.class).setup().get();
		escriu(a, R.id.nom, nom);
		escriu(a, R.id.cognom1, cognom1);
		escriu(a, R.id.altura, altura);
		escriu(a, R.id.pes, pes);
		((DatePicker) a.findViewById(R.id.dataNaixement)).updateDate(2001, 2, 5);
		return a;
	}

	/** Saves the form and returns the new player's idpersona. */
	static int desa(JugadorNouActivity a) {
		a.findViewById(R.id.botoAcceptar).performClick();
		return Integer.parseInt(llegeix(a, "SELECT max(idpersona) FROM persona"));
	}

	static void escriu(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Runs one statement with its values as parameters (rows the tested screen only reads). */
	static void executa(Activity a, String sql, Object... args) {
		SQLiteDatabase db = new DataBaseHelper(a).getWritableDatabase();
		db.execSQL(sql, args);
		db.close();
	}

	/** First column of the first row, or null when there is no row. */
	static String llegeix(Activity a, String sql, String... args) {
		SQLiteDatabase db = new DataBaseHelper(a).getReadableDatabase();
		Cursor c = db.rawQuery(sql, args);
		String v = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		db.close();
		return v;
	}
}
