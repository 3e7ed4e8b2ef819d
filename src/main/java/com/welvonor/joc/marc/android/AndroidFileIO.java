/*
 * Gives stream access to two sources: assets packaged with the app, read through the AssetManager,
 * and files in a "welvonor" folder on external storage. The constructor fixes that folder path and
 * creates the folder, and reads and writes then take bare file names that are appended to it.
 */
package com.welvonor.joc.marc.android;

import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import com.welvonor.joc.marc.FileIO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AndroidFileIO implements FileIO {

	AssetManager assets;

	String rutaAlmacenamientoExterno;

	public AndroidFileIO(AssetManager assets) {
		this.assets = assets;
		// The path ends with a separator, so a name is simply appended, e.g. "partida.txt" becomes
		// ".../welvonor/partida.txt".
		rutaAlmacenamientoExterno = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "welvonor" + File.separator;
		try{
			File directori = new File(rutaAlmacenamientoExterno);
			if (!directori.exists()) directori.mkdirs();
		} catch (Exception ex) {
			Log.v("AndroidFileIO",ex.toString());
		}

	}
 
	public InputStream leerAsset(String nombreArchivo) throws IOException {
		return assets.open(nombreArchivo);
	}
	
	public InputStream leerArchivo(String nombreArchivo) throws IOException {
		// Throws FileNotFoundException when the name does not exist in the folder; the caller owns
		// the returned stream and must close it.
		return new FileInputStream(rutaAlmacenamientoExterno + nombreArchivo);		
	}
	
	public OutputStream escribirArchivo(String nombreArchivo) throws IOException {
		// FileOutputStream truncates an existing file of the same name, so each write replaces the
		// whole file.
		return new FileOutputStream(rutaAlmacenamientoExterno + nombreArchivo);
	}
	
}
