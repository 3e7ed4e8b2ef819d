/*
 * Checks that the first open of DataBaseHelper creates and seeds the database, and that seeding
 * resets the stored active team and season to the seeded rows and sets default units and sound.
 * Stale preference values are written first, so the checks fail unless seeding overwrites them.
 */
package com.welvonor.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.welvonor.R;
import com.welvonor.objectes.equip;
import com.welvonor.utils.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

	@Test
	public void firstOpenCreatesAndSeedsTheDatabase() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		// Left over from another team, so only the seed can bring these back.
		utils.setEquipActiu(ctx, 7);
		utils.setTemporadaActiu(ctx, 7);

		// getReadableDatabase triggers creation, and with it the seed, on this first open.
		SQLiteDatabase db = new DataBaseHelper(ctx).getReadableDatabase();
		assertEquals(23, DatabaseUtils.queryNumEntries(db, "demarcacio"));
		assertEquals(4, DatabaseUtils.queryNumEntries(db, "linea_demarcacio"));
		assertEquals(16, DatabaseUtils.queryNumEntries(db, "material"));
		// Queried with the active season read back after seeding, so it finds no row if the stale
		// 7 survived.
		assertEquals(2012, DatabaseUtils.longForQuery(db, "SELECT anyini FROM temporada WHERE idtemporada=?",
				new String[] { Integer.toString(utils.getTemporadaActiu(ctx)) }));
		db.close();

		// The main screen shows the active team the same way.
		assertEquals(ctx.getString(R.string.elmeuequip), equip.recuperarInfoEquip(utils.getEquipActiu(ctx), ctx).getNom());
		assertEquals(0, utils.getUnitatPes(ctx));
		assertEquals(0, utils.getUnitatAltura(ctx));
		assertEquals(0, utils.getUnitatMonetaria(ctx));
		assertEquals(1, utils.getSoundActiu(ctx));
	}
}
