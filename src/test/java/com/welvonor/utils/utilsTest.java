/*
 * Robolectric tests that fix how utils turns stored date and time numbers into text, works out an
 * age from a birth date, converts units and body mass index, and what the settings getters return
 * before anything is saved. The private helper builds the date text these age checks pass in.
 */
package com.welvonor.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class utilsTest {

	/** Age as JugadorInfo_TabInfoActivity asks it: "dd/mm/yyyy" cut from the stored yyyymmdd (month from 0). */
	private static String edat(Calendar naix) {
		// Calendar months count from 0, so 5 March 2001 packs to 2001*10000 + 2*100 + 5 =
		// 20010205, and the cuts give "05/02/2001"; this needs a four-digit year.
		String dn = Integer.toString(naix.get(Calendar.YEAR) * 10000 + naix.get(Calendar.MONTH) * 100 + naix.get(Calendar.DAY_OF_MONTH));
		return utils.getEdadActual(dn.substring(6, 8) + "/" + dn.substring(4, 6) + "/" + dn.substring(0, 4))[2];
	}

	@Test
	public void datesAndTimesAsTheScreensStoreThem() {
		assertEquals("05/03/2001", utils.transformaData(20010305));
		assertEquals("05/03/2001", utils.transformaData(20010205 + 100));
		assertEquals("", utils.transformaData(0));
		assertEquals("00:05", utils.transformaHora(5));
		assertEquals("00:45", utils.transformaHora(45));
		assertEquals("09:30", utils.transformaHora(930));
		assertEquals("14:05", utils.transformaHora(1405));

		Calendar naix = Calendar.getInstance();
		naix.add(Calendar.YEAR, -30);
		assertEquals("30", edat(naix));
		// A birth date one day later means this year's birthday is still to come, so the age falls
		// to 29.
		naix.add(Calendar.DAY_OF_MONTH, 1);
		assertEquals("29", edat(naix));
		// An empty date yields age "0" rather than an exception.
		assertEquals("0", utils.getEdadActual("")[2]);
	}

	@Test
	public void unitsAndBodyMassIndex() {
		assertEquals(177.8f, utils.PulgadasToCm(70), 0.001f);
		assertEquals(68.04f, utils.LibrasToKg(150), 0.01f);
		// 70 kg and 175 cm, as the screens show it: x10000, two decimals.
		assertEquals(22.86f, utils.Redondear(utils.indexMassaCorporal(70, 175) * 10000, 2), 0f);
		// With zero height the index comes back as 0 instead of a division by zero.
		assertEquals(0f, utils.indexMassaCorporal(70, 0), 0f);
		// 66.666… rounds half up at two decimals to 66.67.
		assertEquals(66.67f, utils.Redondear(2f / 3f * 100, 2), 0f);
	}

	/** A file that cannot be read fails the archive for its caller. */
	@Test(expected = IOException.class)
	public void zipPassesOnAMissingFile() throws IOException {
		File dir = Files.createTempDirectory("zip").toFile();
		// The constructor does the archiving, and cap.txt is never created, so the call itself
		// must throw.
		new Zip(new String[] { new File(dir, "cap.txt").getPath() }, new File(dir, "c.zip").getPath());
	}

	@Test
	public void firstLaunchDefaults() {
		// A fresh application has no saved preferences, so each getter returns its default.
		Context ctx = RuntimeEnvironment.getApplication();
		assertEquals(0, utils.getTempsPartit(ctx));
		assertEquals(1, utils.getEquipActiu(ctx));
		assertEquals(1, utils.getTemporadaActiu(ctx));
		assertEquals(1, utils.getSoundActiu(ctx));
		assertEquals(-1, utils.getUnitatPes(ctx));
		assertEquals(-1, utils.getUnitatAltura(ctx));
		assertEquals(-1, utils.getUnitatMonetaria(ctx));
		assertEquals("", utils.getIdioma(ctx));
		assertEquals("", utils.getEmailUsuari(ctx));
	}
}
