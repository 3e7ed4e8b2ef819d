/*
 * Opens streams by name: bundled assets for reading, and files for reading or writing; each call
 * may throw IOException.
 */
package com.welvonor.joc.marc;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface FileIO {
	public InputStream leerAsset(String nombre) throws IOException;
    public InputStream leerArchivo(String nombre) throws IOException;
    public OutputStream escribirArchivo(String nombre) throws IOException;  
}
