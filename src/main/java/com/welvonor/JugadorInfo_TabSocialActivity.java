/*
 * Offers call, SMS and email actions for the player linked to the given person. onCreate loads the
 * player once and keeps the mobile number as text; the call and SMS buttons do nothing when that
 * text is "0". Email always opens MailActivity. A call state listener is registered in onCreate
 * and removed in onDestroy, so the two must stay paired.
 */
package com.welvonor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.jugador;

public class JugadorInfo_TabSocialActivity extends Activity {
    
	final Context context = this;
	final int JUGADOR_SOCIAL_SMS_REQUEST=20;
	final int JUGADOR_SOCIAL_MAIL_REQUEST=21;
	int idpersona;
	String numTel = "";
	private Button button;
	private PhoneCallListener phoneListener;


	@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
	
	setContentView(R.layout.jugador_info_tabsocial);
	
	//Iniciem variable
	idpersona = (getIntent().getExtras()).getInt("idpersona");
	
	//Recuperem la informacio del jugador
	jugador j = null;
	try {
		// If the lookup throws, j stays null. A WelvonorException is built and thrown only to be
		// caught and printed at once.
		j = new jugador().RecuperarInfoJugadorPersona(getApplicationContext(), idpersona);
	} catch (Exception e) {
		try {
			throw new WelvonorException(0,"RecuperarInfoJugador",getApplicationContext());
		} catch (WelvonorException e1) {
			e1.printStackTrace();
		}	}
	
	if (j != null) {
		// The mobile number is a long, so a stored 0 becomes "0", which the call and SMS buttons
		// treat as no number.
		numTel=Long.toString(j.getTelefon_mobil());
	}
	
	/** 
	* Trucar al jugador 
	*/
	ImageButton ibTrucar = (ImageButton) findViewById(R.id.jugadorinfo_social_botoTrucar);
	ibTrucar.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			if (!numTel.equals("0")) {
				call(numTel);
			}
		}
	});
	
    phoneListener=new PhoneCallListener();
    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    // The telephony service keeps calling this listener until onDestroy unregisters it with
    // LISTEN_NONE.
    telephonyManager.listen(phoneListener,PhoneStateListener.LISTEN_CALL_STATE);	  

	
	/** 
	* Possar un email al jugador 
	*/
		
	ImageButton ibEMail = (ImageButton) findViewById(R.id.jugadorinfo_social_botoEmail);
	ibEMail.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v) {
			Intent i = new Intent(JugadorInfo_TabSocialActivity.this, MailActivity.class);
			i.putExtra("idpersona", idpersona);
			i.putExtra("opcio", 0);
			startActivityForResult(i, JUGADOR_SOCIAL_MAIL_REQUEST);
		}
	});		
		
	
	
	/** 
	* Possar un SMS al jugador 
	*/
		
	ImageButton ibSms = (ImageButton) findViewById(R.id.jugadorinfo_social_botoSms);
	ibSms.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			if (!numTel.equals("0")) {
				Intent i = new Intent(JugadorInfo_TabSocialActivity.this, SmsActivity.class);
				i.putExtra("idpersona", idpersona);
				// The SMS screen gets only the person id, not the number held here.
				startActivityForResult(i, JUGADOR_SOCIAL_SMS_REQUEST);
			}
		}
	});
	
	}
	
	  

	/** 
	* Trucada al jugador 
	*/
	public void call(String numTel) {
		Intent callIntent = new Intent(Intent.ACTION_CALL);
		// ACTION_CALL places the call directly instead of showing the dialer, which needs the
		// CALL_PHONE permission.
		callIntent.setData(Uri.parse("tel:" + numTel));
		startActivity(callIntent);
	}
	
   
	/**
	 * Results from the mail and SMS screens are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	protected void onDestroy() {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Stops call state updates before the activity goes away, so the listener is not left
		// registered.
		telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	/** 
	* Registra els canvis d'estat de les trucades
	*/
	private class PhoneCallListener extends PhoneStateListener {
	 
        /**
         * Set to true once a call goes off-hook.
         */
        private boolean isPhoneCalling = false;
 
        String LOG_TAG = "LOGGING 123";
 
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
 
            // Each of the three call states is only logged, with the incoming number when ringing.
            if (TelephonyManager.CALL_STATE_RINGING == state) {
                // phone ringing
                Log.i(LOG_TAG, "RINGING, number: " + incomingNumber);
            }
 
            if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
                // active
                Log.i(LOG_TAG, "OFFHOOK");
 
                isPhoneCalling = true;
            }
 
            if (TelephonyManager.CALL_STATE_IDLE == state) {
                Log.i(LOG_TAG, "IDLE");
            }
        }
	}
	
}
