/*
 * Checked exception whose three-argument constructor picks a user-facing message by code, logs it
 * and shows it as a long toast.
 */
package com.welvonor.exception;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.welvonor.R;

public class WelvonorException extends Exception
{											
	public final static int CODI_Default = 0;
	public final static int CODI_NumberFormatException = 1;
	public final static int CODI_Propi = 2;
	
	private static final long serialVersionUID = 1L;

	public WelvonorException() 
	{
		
	}
	public WelvonorException(String message) 
	{
		super(message);
	}
	public WelvonorException(int codi,String message,Context context) 
	{
		// super() is called without a message, so getMessage() returns null here.
		super();
		String ms = message;	// sense context no es poden llegir els missatges de recursos
		// With a null context the switch is skipped and ms stays as the caller's message.
		if (context!=null) switch (codi) {
		case CODI_Default:
			ms = context.getString(R.string.excepcio_generica);
			break;
		case CODI_NumberFormatException:
			ms = context.getString(R.string.excepcio_numberFormat);
			break;
		case CODI_Propi:
			ms = message;							// Missatge propi de comentari d'excepció
			break;
		default:
			ms = context.getString(R.string.excepcio_defecte);
			break;
		}
		// The log call runs with or without a context, using ms as the tag.
		Log.v(ms,message);
		if (context!=null) try	// mostrar toast if not null
		{
			// Toast failures are caught, so building the exception never fails because of them.
			Toast t = Toast.makeText(context, ms, Toast.LENGTH_LONG);
			t.show();
		}
		catch (Exception e) {Log.v(ms, "Error al mostrar Toast");}	
	}
}
