/*
 * Shows a compose screen for an email to a single recipient and hands the typed text to an
 * external mail app. onCreate reads idpersona and opcio from the launching intent's extras; a
 * missing key reads as 0. opcio 0 loads the player and addresses the mail to the player's email,
 * while 1 to 4 each pick a fixed suggestions address. The chosen name and address appear in the
 * header. The send button builds an ACTION_SEND intent from direccioMail and the text field, then
 * closes the screen.
 */
package com.welvonor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.jugador;

public class MailActivity extends Activity {
	
	final Context context = this;

	Button btnSave;
	Button btnCancel;
	
	EditText text;
	TextView dest;
	
	int idpersona;
	int opcio;
	
	jugador jugador;
	
	
	/**
	 * Both stay empty for any opcio outside 0 to 4. In that case the header shows only the
	 * separators and the mail is addressed to an empty string.
	 */
	String direccioMail="";
	String nomDestinatari="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    idpersona = getIntent().getExtras().getInt("idpersona");	
	    //Opció reté:
	    //opcio 0: enviau mail al jugador
	    //opcio 1-4: enviar suggeriment
	    opcio = getIntent().getExtras().getInt("opcio");	
        setContentView(R.layout.util_mail);
        
        
        
        btnSave = (Button) findViewById(R.id.util_mail_send);
        btnCancel = (Button) findViewById(R.id.util_mail_cancel);
        dest = (TextView) findViewById(R.id.util_mail_destinatario);
        text = (EditText) findViewById(R.id.jugador_mail_text);
        
        try{
         	switch(opcio){
	    		case 0:
	    			// If loading the player throws WelvonorException, the header below is never
	    			// set and the address stays empty.
	    			jugador = new jugador().RecuperarInfoJugador(getApplicationContext(), idpersona);
	        		direccioMail =jugador.getEmail();
	    			nomDestinatari =jugador.getNom()+" "+jugador.getCognom1()+" "+jugador.getCognom2();	    			
	    			break;
	    		case 1:
	    			direccioMail ="suggestions@team.example";
	    			nomDestinatari = getString(R.string.sugerencies);
	    			break;
	    		case 2:
	    			direccioMail ="member.one@mail.example";  
	    			nomDestinatari = getString(R.string.sugerencies);
	    			break;
	    		case 3:
	    			direccioMail ="member.two@team.example"; 
	    			nomDestinatari = getString(R.string.sugerencies);
	    			break;
	    		case 4:
	    			direccioMail ="member.three@mail.example"; 
	    			nomDestinatari = getString(R.string.sugerencies);
	    			break;
	    		
	    	}
        
	        Log.v("MailActivity", direccioMail);
	        // Rendered as the name, two spaces, then the address in parentheses.
	        dest.setText(nomDestinatari+"  ("+direccioMail+")");
        
        }
        catch(WelvonorException e){};
		
		
		
		btnSave.setOnClickListener(new OnClickListener() {
		public void onClick(View v) {
			    enviaMAIL();
		}
		});
		
      btnCancel.setOnClickListener(new OnClickListener() {
		public void onClick(View v) {
			finish();
		}
		});

	}
    
    
    private void enviaMAIL() {
        try{
        // create the Intent
        Intent emailIntent = new Intent(
        android.content.Intent.ACTION_SEND);

    	// A single To address is sent; CC and BCC go as empty arrays.
    	String[] aEmailList = {direccioMail};
    	String[] aEmailCCList = new String[0];
    	String[] aEmailBCCList = new String[0];

    	emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
    	emailIntent.putExtra(android.content.Intent.EXTRA_CC, aEmailCCList);
    	emailIntent.putExtra(android.content.Intent.EXTRA_BCC, aEmailBCCList);
    	emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Welvonor email");
    	
    	// The MIME type set here decides which installed apps are offered to handle the send.
    	emailIntent.setType("plain/text");
    	
    	// The body is read at send time, so any edits up to the tap are included.
    	emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, text.getText().toString());
    	
    	
        startActivity(emailIntent);
        // finish runs right after the hand-off, so leaving the mail app returns to the screen
        // below this one rather than to this form.
        finish();
        }catch(Exception e){
            // startActivity throws ActivityNotFoundException when no app handles the intent. That
            // case ends here as a toast and keeps the screen open.
            Toast.makeText(this, "Error en l'enviament: "+e.getLocalizedMessage(),
                    Toast.LENGTH_SHORT).show();	
        }

    }  
}
