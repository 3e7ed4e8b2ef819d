package com.welvonor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers shared by the screens: formatting, fonts, unit conversions and the settings of the
 * app. The settings live in SharedPreferences and never in SQLite, because DataBaseHelper writes
 * some of them while it is building the database.
 */
public class utils {

	private static final String PREFERENCIES = "welvonor_preferencies";

	private static Typeface fontThin = null;
	private static Typeface fontCondensed = null;
	private static Typeface fontTitol = null;

	// Format

	/** Rounds half up to the given number of decimals. */
	public static float Redondear(float valor, int decimals) {
		float p = (float) Math.pow(10, decimals);
		return Math.round(valor * p) / p;
	}

	/**
	 * Callers also pass getMessage() of a WelvonorException, which is null (that exception has shown
	 * its own toast); a toast with no text is refused, so it is only logged, as WelvonorException does.
	 */
	public static void mostraToast(String missatge, Context c) {
		try {
			Toast.makeText(c, missatge, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Log.v("mostraToast", "Error al mostrar Toast: " + missatge);
		}
	}

	public static String getStringFromArray(int idArray, int posicio, Context c) {
		return c.getResources().getStringArray(idArray)[posicio];
	}

	// Fonts: a font that cannot be loaded leaves the default typeface.

	private static Typeface carregaFont(Context c, String ruta) {
		try {
			return Typeface.createFromAsset(c.getAssets(), ruta);
		} catch (Exception e) {
			Log.v("utils", "font " + ruta + ": " + e.toString());
			return null;
		}
	}

	public static void fontRobotoThin(TextView tv, Context c) {
		if (fontThin == null) fontThin = carregaFont(c, "fonts/Roboto-Thin.ttf");
		if (fontThin != null) tv.setTypeface(fontThin);
	}

	public static void fontRobotoCondensed(TextView tv, Context c) {
		if (fontCondensed == null) fontCondensed = carregaFont(c, "fonts/Roboto-Condensed.ttf");
		if (fontCondensed != null) tv.setTypeface(fontCondensed);
	}

	public static void fontTitol(TextView tv, Context c) {
		if (fontTitol == null) fontTitol = carregaFont(c, "fonts/ColorsOfAutumn.ttf");
		if (fontTitol != null) tv.setTypeface(fontTitol);
	}

	public static void fontTitol28(TextView tv, Context c) {
		fontTitol(tv, c);
		tv.setTextSize(28);
	}

	/** Score and chronometer of the live match screen. */
	public static void fontTitolChrono(TextView tv, Context c) {
		fontTitol(tv, c);
	}

	// Dates and times

	/** yyyymmdd as stored, shown as dd/mm/yyyy with the digits unchanged; "" for a value with no date. */
	public static String transformaData(int data) {
		String d = Integer.toString(data);
		if (d.length() < 8) return "";
		return d.substring(6, 8) + "/" + d.substring(4, 6) + "/" + d.substring(0, 4);
	}

	/** HHmm as stored (leading zeros lost: 5, 45, 930, 1405) shown as HH:mm. */
	public static String transformaHora(int hora) {
		return String.format(Locale.US, "%02d:%02d", hora / 100, hora % 100);
	}

	/**
	 * Age today of a date given as "dd/mm/yyyy" whose month counts from 0, as the birth dates are
	 * stored. Returns {days, months, years}; {"0","0","0"} when the text is not a date.
	 */
	public static String[] getEdadActual(String data) {
		try {
			String[] parts = data.split("/");
			Calendar naix = Calendar.getInstance();
			naix.clear();
			naix.set(Integer.parseInt(parts[2]), Integer.parseInt(parts[1]), Integer.parseInt(parts[0]));
			Calendar avui = Calendar.getInstance();
			int anys = avui.get(Calendar.YEAR) - naix.get(Calendar.YEAR);
			int mesos = avui.get(Calendar.MONTH) - naix.get(Calendar.MONTH);
			int dies = avui.get(Calendar.DAY_OF_MONTH) - naix.get(Calendar.DAY_OF_MONTH);
			if (dies < 0) {
				mesos--;
				Calendar mesAnterior = (Calendar) avui.clone();
				mesAnterior.add(Calendar.MONTH, -1);
				dies += mesAnterior.getActualMaximum(Calendar.DAY_OF_MONTH);
			}
			if (mesos < 0) {
				anys--;
				mesos += 12;
			}
			return new String[] { Integer.toString(dies), Integer.toString(mesos), Integer.toString(anys) };
		} catch (Exception e) {
			return new String[] { "0", "0", "0" };
		}
	}

	// Units and body-mass index

	public static float PulgadasToCm(int pulgadas) {
		return pulgadas * 2.54f;
	}

	public static float LibrasToKg(int libras) {
		return libras * 0.45359237f;
	}

	/** Weight in kg over the square of the height in cm; 0 while no height is stored. */
	public static float indexMassaCorporal(float pes, float altura) {
		if (altura <= 0) return 0;
		return pes / (altura * altura);
	}

	// Settings

	private static SharedPreferences prefs(Context c) {
		return c.getSharedPreferences(PREFERENCIES, Context.MODE_PRIVATE);
	}

	private static void posaInt(Context c, String clau, int valor) {
		prefs(c).edit().putInt(clau, valor).commit();
	}

	private static void posaString(Context c, String clau, String valor) {
		prefs(c).edit().putString(clau, valor).commit();
	}

	/** Index into R.array.upeso (0 kg, 1 pounds); -1 while unset. */
	public static int getUnitatPes(Context c) {
		return prefs(c).getInt("unitat_pes", -1);
	}

	public static void setUnitatPes(Context c, int unitat) {
		posaInt(c, "unitat_pes", unitat);
	}

	/** Index into R.array.ualtura (0 cm, 1 inches); -1 while unset. */
	public static int getUnitatAltura(Context c) {
		return prefs(c).getInt("unitat_altura", -1);
	}

	public static void setUnitatAltura(Context c, int unitat) {
		posaInt(c, "unitat_altura", unitat);
	}

	/** Index into R.array.monedes; -1 while unset. */
	public static int getUnitatMonetaria(Context c) {
		return prefs(c).getInt("unitat_monetaria", -1);
	}

	public static void setUnitatMonetaria(Context c, int unitat) {
		posaInt(c, "unitat_monetaria", unitat);
	}

	/** The seed's team is id 1, and the main screen asks before the database exists. */
	public static int getEquipActiu(Context c) {
		return prefs(c).getInt("equip_actiu", 1);
	}

	public static void setEquipActiu(Context c, int idequip) {
		posaInt(c, "equip_actiu", idequip);
	}

	public static int getTemporadaActiu(Context c) {
		return prefs(c).getInt("temporada_actiu", 1);
	}

	public static void setTemporadaActiu(Context c, int idtemporada) {
		posaInt(c, "temporada_actiu", idtemporada);
	}

	/** Locale chosen in the settings, as "es_ES"; "" keeps the device's. */
	public static String getIdioma(Context c) {
		return prefs(c).getString("idioma", "");
	}

	public static void setIdioma(Context c, String idioma) {
		posaString(c, "idioma", idioma);
	}

	/** Applies the stored locale to the resources of the application. */
	public static void PosarIdioma(Context c) {
		String idioma = getIdioma(c);
		if (idioma.equals("")) return;
		String[] parts = idioma.split("_");
		Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
		Locale.setDefault(locale);
		Resources res = c.getResources();
		Configuration conf = new Configuration(res.getConfiguration());
		conf.locale = locale;
		res.updateConfiguration(conf, res.getDisplayMetrics());
	}

	/** Match length in minutes; 0 until the first launch stores one. */
	public static int getTempsPartit(Context c) {
		return prefs(c).getInt("temps_partit", 0);
	}

	public static void setTempsPartit(Context c, int minuts) {
		posaInt(c, "temps_partit", minuts);
	}

	public static String getEmailUsuari(Context c) {
		return prefs(c).getString("email_usuari", "");
	}

	public static void setEmailUsuari(Context c, String email) {
		posaString(c, "email_usuari", email);
	}

	/** 1 plays the splash sound; on as the seed sets it, since the splash runs before the database exists. */
	public static int getSoundActiu(Context c) {
		return prefs(c).getInt("so_actiu", 1);
	}

	public static void setSoundActiu(Context c, int actiu) {
		posaInt(c, "so_actiu", actiu);
	}

	/** Path of the photo the camera is writing, kept here in case the process dies meanwhile. */
	public static String getPhotoPath(Context c) {
		return prefs(c).getString("photo_path", "");
	}

	public static void setPhotoPath(Context c, String ruta) {
		posaString(c, "photo_path", ruta);
	}

	// Files and images

	public static boolean isSdPresent() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		Matrix matrix = new Matrix();
		matrix.postScale(((float) newWidth) / bm.getWidth(), ((float) newHeight) / bm.getHeight());
		return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false);
	}

	/** Decodes the file at the largest power-of-two reduction that still covers the size asked. */
	public static Bitmap decodeSampledBitmap(String ruta, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(ruta, options);
		int inSampleSize = 1;
		while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(ruta, options);
	}

	public static <T> List<T> copyList(List<T> llista) {
		return new ArrayList<T>(llista);
	}
}
