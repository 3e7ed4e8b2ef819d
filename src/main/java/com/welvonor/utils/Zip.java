/*
 * Packs a list of files into one zip archive, and the archive is written entirely by the
 * constructor. The constructor stores the paths and calls doZip, which streams each file through
 * one shared buffer into its own entry and prints, then rethrows, any failure.
 */
package com.welvonor.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Zip {
	
	private static final int BUFFER = 2048;
	  
	private String[] _files;
	private String _zipFile;
	
	/**
	 * Construction writes the archive at once. Errors are printed and passed on to the caller.
	 */
	public Zip(String[] nom_fitxers, String nom_zip) throws IOException {
		
		_files = nom_fitxers;
	    _zipFile = nom_zip;
	   	doZip();
	}
	
	private void doZip() throws IOException {
		BufferedInputStream origin = null;
		ZipOutputStream out = null;
		
		try  {			
			
			FileOutputStream dest = new FileOutputStream(_zipFile);
			out = new ZipOutputStream(new BufferedOutputStream(dest));
			byte data[] = new byte[BUFFER];
			
			for (int i=0; i<_files.length; i++){
				
				
				System.out.println("Adding: " + _files[i]);
				FileInputStream fi = new FileInputStream(_files[i]);
				// origin is kept in a field-wide variable so the finally block can close the file
				// that was open when an error struck.
				origin = new BufferedInputStream(fi, BUFFER);
				// Entry name is the file name without its directory path
				ZipEntry entry = new ZipEntry(_files[i].substring(_files[i].lastIndexOf("/") + 1));
				// Two paths with the same file name give the same entry name, and putNextEntry
				// then throws ZipException.
				out.putNextEntry(entry);
				
				int count;
				// read returns -1 at end of file; each chunk holds up to BUFFER bytes.
				while((count = origin.read(data, 0, BUFFER)) != -1) {
					out.write(data, 0, count);
				}
				origin.close();
			}
			// Closing the zip stream writes the archive's central directory.
			out.close();
			
			
		}	catch(Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			try { if (origin != null) origin.close(); } catch (IOException e) { e.printStackTrace(); }
			try { if (out != null) out.close(); } catch (IOException e) { e.printStackTrace(); }
		}
	}
	
}
