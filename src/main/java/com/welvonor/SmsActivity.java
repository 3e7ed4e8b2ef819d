/*
 * Full-screen activity that loads one player by the "idpersona" extra, shows their name and mobile
 * number, and sends the typed text to that number through SmsManager. The number is kept in
 * numMobil between onCreate and the send button's handler. The screen closes after a send or on
 * cancel.
 */
package com.welvonor;

import android.app.Activity;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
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

/**
 * Shows the player's name and mobile number and a text box, then sends the text as an SMS.
 */
public class SmsActivity extends Activity {

	Button btnSend;
	Button btnCancel;

	EditText text;
	TextView dest;

	int idpersona;

	jugador jugador;

	/**
	 * Filled in onCreate from the player's mobile number; left as the empty string if loading
	 * throws WelvonorException.
	 */
	String numMobil="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    idpersona = getIntent().getExtras().getInt("idpersona");
        setContentView(R.layout.util_sms);

        btnSend = (Button) findViewById(R.id.util_sms_send);
        btnCancel = (Button) findViewById(R.id.util_sms_cancel);
        dest = (TextView) findViewById(R.id.util_sms_destinatario);
        text = (EditText) findViewById(R.id.jugador_sms_text);

        try{
        	jugador = new jugador().RecuperarInfoJugadorPersona(getApplicationContext(), idpersona);
        	// The mobile number is stored as a long and turned into its decimal digits for display
        	// and sending.
        	numMobil = Long.toString(jugador.getTelefon_mobil());
        	dest.setText(jugador.getNom()+" "+jugador.getCognom1()+" "+jugador.getCognom2()+"  ("+numMobil+")");
        }
        catch(WelvonorException e){}

		btnSend.setOnClickListener(new OnClickListener() {
		public void onClick(View v) {
			    enviaSMS();
		}
		});

      btnCancel.setOnClickListener(new OnClickListener() {
		public void onClick(View v) {
			finish();
		}
		});

	}

    private void enviaSMS() {
        try{
        	SmsManager sms = SmsManager.getDefault();
        	String missatge = text.getText().toString();
        	// calculateLength gives the number of SMS parts needed at index 0; text needing more
        	// than one part is split by divideMessage and sent as a multipart message.
        	if (SmsMessage.calculateLength(missatge, false)[0] > 1)
        		sms.sendMultipartTextMessage(numMobil, null, sms.divideMessage(missatge), null, null);
        	else
        		sms.sendTextMessage(numMobil, null, missatge, null, null);
        	// finish is reached only when sending does not throw; on an exception the screen stays
        	// open and shows the toast.
        	finish();
        }catch(Exception e){
            Toast.makeText(this, "Error en l'enviament: "+e.getLocalizedMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
