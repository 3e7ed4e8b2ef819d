/*
 * Shows one player's details on a tab. It loads the player record for the id passed in the
 * launching intent, then fills fixed views with the photo and with text lines built from string
 * resources. Unit preferences read through utils pick the currency, height and weight labels, and
 * also pick the conversion used for the body-mass figure. Loading, the photo and the text fields
 * sit in separate try blocks, so a failure in one stage leaves the views of later stages at their
 * layout defaults instead of closing the screen.
 */
package com.welvonor;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.jugador;
import com.welvonor.utils.utils;

public class JugadorInfo_TabInfoActivity extends Activity {
	/**
	 * Holds the "idpersona" extra, which is passed as the person id when the record is loaded.
	 */
	private int idjugador;
	ImageView		foto;
	TextView 		nom, dorsal,sou, peudominant, edat, estatfisic, datanaixement, altura, pes,
					telefon,mobil,estatcivil,email, imc;
	/**
	 * Stays null if loading throws. The photo and text blocks then fail on their first access and
	 * are caught, so no field is filled.
	 */
	private jugador jugadorActual;
	
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        						WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.jugador_info_tabinfo);
        // The launching intent must carry extras with "idpersona". Without any extras, getExtras
        // returns null and the next line throws outside every try block.
        Bundle extras = getIntent().getExtras();
        idjugador=0;
        idjugador = extras.getInt("idpersona");
        Log.v("JugadorInfo_TabInfoActivity",Integer.toString(idjugador));
        
        foto = (ImageView) findViewById(R.id.jugadorinfo_fotojugador);
        dorsal = (TextView) findViewById(R.id.jugadorinfo_dorsal);
        nom = (TextView) findViewById(R.id.jugadorinfo_nom);
        peudominant = (TextView) findViewById(R.id.jugadorinfo_peudominant);
        sou = (TextView) findViewById(R.id.jugadorinfo_sou);
        edat = (TextView) findViewById(R.id.jugadorinfo_edat);
        estatfisic = (TextView) findViewById(R.id.jugadorinfo_estatfisico);
        datanaixement = (TextView) findViewById(R.id.jugadorinfo_datanaixement);
        altura = (TextView) findViewById(R.id.jugadorinfo_altura);
        pes = (TextView) findViewById(R.id.jugadorinfo_pes);
        imc = (TextView) findViewById(R.id.jugadorinfo_imc);
        telefon = (TextView) findViewById(R.id.jugadorinfo_telefon);
        mobil = (TextView) findViewById(R.id.jugadorinfo_mobil);
        estatcivil = (TextView) findViewById(R.id.jugadorinfo_estatcivil);
        email = (TextView) findViewById(R.id.jugadorinfo_email);
        
        try{
	        jugador j = new jugador();
	        jugadorActual = j.RecuperarInfoJugadorPersona(getApplicationContext(),idjugador);
        }catch(WelvonorException e){
        	e.printStackTrace();
        }
        try{	
        	String photoPathicon = jugadorActual.getFoto();
			Log.v("JugadorInfo_TabInfoActivity",jugadorActual.getFoto());
	        // Decoding is skipped for a null or empty path, so the layout's default image stays.
	        if(photoPathicon!=null && ! photoPathicon.equals("")){
	        	try{
	        		int w = 100;
	        		int h = 120;
        			
        			foto.setImageBitmap(utils.decodeSampledBitmap(photoPathicon,w,h));
        		}
        		catch(Exception exep) {
        			exep.printStackTrace();
        			
        		}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		try{
			String sDorsal = "";
			// A shirt number of 0 counts as unset and shows an empty field: 7 shows "7", but 0
			// shows nothing.
			if(jugadorActual.getDorsal()!=0){
				sDorsal=Integer.toString(jugadorActual.getDorsal());}
			dorsal.setText(sDorsal);
			
			// A null first name becomes the text "null" through String.valueOf, and append does
			// the same for null surnames.
			String sNom = new StringBuilder(String.valueOf(jugadorActual.getNom())).append(" ")
					  .append(jugadorActual.getCognom1()).append(" ")
					  .append(jugadorActual.getCognom2()).toString();
			nom.setText(sNom);
			
			// Pie Dominante:

			int nPeudominant = jugadorActual.getCama_dominant();
			String sCama = "";
			// Codes 0, 1 and 2 each pick their own string, and any other code falls back to the
			// same string as 0.
			if(nPeudominant==0){
				sCama = getResources().getString(R.string.jugadorinfo_camadreta);
			} else if(nPeudominant==1){
				sCama = getResources().getString(R.string.jugadorinfo_camaesquerra);
			} else if(nPeudominant==2){
				sCama = getResources().getString(R.string.jugadorinfo_ambidestre);
			}else{
				sCama = getResources().getString(R.string.jugadorinfo_camadreta);
			}
			String sPeudominant = new StringBuilder(getResources().getString(R.string.jugadorinfo_camadominant)).append(": ")
					  .append(sCama).toString();
			peudominant.setText(sPeudominant);
			
			// Estado fisico
			int nEstatFisic = jugadorActual.getEstat_fisic();
			String sStat = "";
			// Codes 0 to 3 each map to a status string, and anything else, such as -1 or 4, shows
			// the same as 0.
			if (nEstatFisic==0){
				sStat = getResources().getString(R.string.jugadorinfo_estatdisponible);
			}else if(nEstatFisic==1){
				sStat = getResources().getString(R.string.jugadorinfo_estatlesionado);
			}else if (nEstatFisic==2){
				sStat = getResources().getString(R.string.jugadorinfo_estatsancionado);
			}else if (nEstatFisic==3){
				sStat = getResources().getString(R.string.jugadorinfo_estatdescartado);
			}else {
				sStat = getResources().getString(R.string.jugadorinfo_estatdisponible);
			}
			String sEstatFisic = new StringBuilder(getResources().getString(R.string.jugadorinfo_estatfisic)).append(": ")
					  .append(sStat).toString();
			estatfisic.setText(sEstatFisic);
			
			// Salario Mensual
			
			float nSou = jugadorActual.getSalari_mensual();
			// Float.toString gives forms like "1500.0" for 1500, so whole amounts keep a trailing
			// ".0".
			String sSou = Float.toString(nSou);

			String[] aMonedes= this.getResources().getStringArray(R.array.monedes);
			int nUnitatMonedes = 0;
			// A return of -1 means no preference and keeps index 0. Any other value indexes the
			// monedes array directly, and an index past its end throws, so the outer catch skips
			// every later field.
			if (utils.getUnitatMonetaria(getApplicationContext())!= -1){
				nUnitatMonedes = utils.getUnitatMonetaria(getApplicationContext());
			}
			String sUnitatMonedes = aMonedes[nUnitatMonedes];
			
			
			sSou = new StringBuilder(getResources().getString(R.string.jugadorinfo_soumensual)).append(": ")
					  .append(sSou).append(" ").append(sUnitatMonedes).toString();
			
			sou.setText(sSou);
			
			// Fecha de Nacimiento
			
			int nDNaixement = jugadorActual.getData_naixement();
			String dn = Integer.toString(nDNaixement);
			String sDatanaixement="";
			// dn is read as yyyymmdd: year in 0-4, month in 4-6, day in 6-8. A value with fewer
			// than 8 digits, such as 0 for no birth date, is not split, as in the squad PDF.
			if (dn.length()>=8){
				dn.substring(6,8);
				Integer.toString(Integer.valueOf(dn.substring(4,6)).intValue() + 1);
				dn.substring(0,4);
			}
		
			sDatanaixement = new StringBuilder(getResources().getString(R.string.jugadorinfo_datanaixement)).append(": ")
					  .append(utils.transformaData(jugadorActual.getData_naixement()+100)).toString();			
			datanaixement.setText(sDatanaixement);
			
			// Edad
			
			String[] edad=utils.getEdadActual(dn.length() < 8 ? "01/01/" : new StringBuilder(dn.substring(6,8)).append("/")
					  .append(dn.substring(4,6)).append("/").append(dn.substring(0,4)).toString());
			String sEdad=new StringBuilder(getResources().getString(R.string.jugadorinfo_edad)).append(": ")
					  .append(edad[2]).append(" ").append(getResources().getString(R.string.jugadorinfo_anos)).toString();
			edat.setText(sEdad);


			// Altura
			
			int nAltura = jugadorActual.getAltura();
			String sAlt = Integer.toString(nAltura);
			
			String[] aAltura = this.getResources().getStringArray(R.array.ualtura);
			int nUnitatAltura = 0;
			// Same -1 fallback as the currency: index 0 unless a height unit is stored.
			if (utils.getUnitatAltura(getApplicationContext())!= -1){
				nUnitatAltura = utils.getUnitatAltura(getApplicationContext());
			}
			String sUnitatAltura = aAltura[nUnitatAltura];
			
			
			String sAltura = new StringBuilder(getResources().getString(R.string.jugadorinfo_altura)).append(": ")
					  .append(sAlt).append(" ").append(sUnitatAltura).toString();
			
			altura.setText(sAltura);

			// Peso

			int nPes = jugadorActual.getPes();
			String sPes = Integer.toString(nPes);

			String[] aPeso= this.getResources().getStringArray(R.array.upeso);
			int nUnitatPes = 0;
			if (utils.getUnitatPes(getApplicationContext())!= -1){
				nUnitatPes = utils.getUnitatPes(getApplicationContext());
			}
			String sUnitatPes = aPeso[nUnitatPes];
			
			
			String sPeso = new StringBuilder(getResources().getString(R.string.jugadorinfo_pes)).append(": ")
					  .append(sPes).append(" ").append(sUnitatPes).toString();
			
			pes.setText(sPeso);

			
			
			
			// IMC
			
			float altura_aux=0;
			// The unit indexes chosen above also choose the conversion. Index 1 turns height
			// through PulgadasToCm and weight through LibrasToKg, and any other index uses the
			// stored numbers unchanged.
			if (nUnitatAltura==1){
				altura_aux=utils.PulgadasToCm(jugadorActual.getAltura());
			} else {
				altura_aux=(float)jugadorActual.getAltura();
			}
			
			float pes_aux=0;
			if (nUnitatPes==1){
				pes_aux=utils.LibrasToKg(jugadorActual.getPes());
			} else {
				pes_aux=(float)jugadorActual.getPes();
			}
			
			// The result of indexMassaCorporal is multiplied by 10000, rounded to two decimals by
			// Redondear and shown with a "%" suffix.
			imc.setText(new StringBuilder(getString(R.string.jugadorinfo_imc)).append(": ")
					  .append(Float.toString(utils.Redondear(utils.indexMassaCorporal(pes_aux, altura_aux)*10000,2))).append("%").toString());
			
			
			// TELEFONO
			
			long nTel = jugadorActual.getTelefon_fixe();
			String sTel = Long.toString(nTel);
			// A stored number of 0 prints as an empty value after the label, as does the mobile
			// number below.
			if (sTel.equals("0")){sTel="";}
			
			String sTelefono = new StringBuilder(getResources().getString(R.string.jugadorinfo_telefono)).append(": ")
					  .append(sTel).toString();
			
			telefon.setText(sTelefono);
			
			// TELEFONO MOVIL
			
			long nMob = jugadorActual.getTelefon_mobil();
			String sMob = Long.toString(nMob);
			if (sMob.equals("0")){sMob="";}
			
			String sMobil = new StringBuilder(getResources().getString(R.string.jugadorinfo_mobil)).append(": ")
					  .append(sMob).toString();
			
			mobil.setText(sMobil);
			
			
			// ESTADO CIVIL
			
			String sEC="";
			if (jugadorActual.getEstat_civil()!=null){
				sEC = jugadorActual.getEstat_civil();}
			String sStatC = "";
			// The stored text is compared with the localized labels. A null, an unknown text or a
			// value saved in another language all show the same label as the first option.
			if (sEC.equals(getResources().getString(R.string.jugadorinfo_soltero))){
				sStatC = getResources().getString(R.string.jugadorinfo_soltero);
			} else if(sEC.equals(getResources().getString(R.string.jugadorinfo_casado))){
				sStatC = getResources().getString(R.string.jugadorinfo_casado);
			} else if(sEC.equals(getResources().getString(R.string.jugadorinfo_divorciado))){
				sStatC = getResources().getString(R.string.jugadorinfo_divorciado);
			}else if(sEC.equals(getResources().getString(R.string.jugadorinfo_viudo))){
				sStatC = getResources().getString(R.string.jugadorinfo_viudo);
			}else{
				sStatC = getResources().getString(R.string.jugadorinfo_soltero);
			}
			String sEstatCivil = new StringBuilder(getResources().getString(R.string.jugadorinfo_estadocivil)).append(": ")
					  .append(sStatC).toString();
			estatcivil.setText(sEstatCivil);

			// E-MAIL
			
			String sEma="";
			if (jugadorActual.getEmail()!=null){
				sEma = jugadorActual.getEmail();}
				String Email = new StringBuilder(getResources().getString(R.string.jugadorinfo_email)).append(": ")
					  .append(sEma).toString();
			email.setText(Email);
			
			
		}catch(Exception e){
			Log.v("JugadorInfo",String.valueOf(e.getMessage()));	
		}
	}
	@Override
    protected void onDestroy(){
	super.onDestroy();        
	}
	
}
