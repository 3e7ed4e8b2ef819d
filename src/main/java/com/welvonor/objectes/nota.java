/*
 * Abstract base for notes that carry an id, an integer date and text; each subclass supplies
 * recuperarInfoNota to load one note by id, which may throw WelvonorException.
 */
package com.welvonor.objectes;

import android.content.Context;

import com.welvonor.exception.WelvonorException;

public abstract class nota 
{
	private int 	idNota;
	private int 	data;
	private String 	textNota;
	
	// Constructors
	public nota()
	{
	}
	
	public nota(int _idNota, int _data, String _textNota)
	{
		idNota = _idNota;
		data = _data;
		textNota = _textNota;
	}
	
	//Getters i Setters
	public int getIdNota(){
		return idNota;
	}
	public void setIdNota(int _idNota){
		idNota = _idNota;
	}
	public int getData(){
		return data;
	}
	public void setData(int _data){
		data = _data;
	}
	public String getTextNota(){
		return textNota;
	}
	public void setTextNota(String _textNota){
		textNota = _textNota;
	}
	
	/**
	 * Declared on instances, so a caller needs an object of a concrete subclass to call it, and
	 * the result is typed as the base class.
	 */
	public abstract nota recuperarInfoNota(int idNota, Context con) throws WelvonorException; 
}
