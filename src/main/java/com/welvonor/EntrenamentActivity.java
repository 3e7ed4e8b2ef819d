/*
 * Lists the active team's training sessions and lets one toolbar mode decide what tapping a
 * session does: open its details, confirm and delete it, or export it as a PDF attached to an
 * email. The mode lives in estat_opcio, set by the toolbar buttons and read by the list's item
 * listener at tap time. For the email path, createPdf first loads three fonts and fills shared
 * fields (exercicis_aux, ce and the three averages) through carregar_informacio_exercicis,
 * informar_camps and carregarInfoPlantillaEntreno. The table builders then read those fields, so
 * they must run after that loading step. The list is rebuilt on every resume and after a child
 * activity returns RESULT_OK.
 */
package com.welvonor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.welvonor.adapter.EntrenamentAdapter;
import com.welvonor.entrenament.entrenaments;
import com.welvonor.entrenament.entreno;
import com.welvonor.entrenament.entreno_jugador;
import com.welvonor.entrenament.exercici_entreno;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.equip;
import com.welvonor.objectes.formacio;
import com.welvonor.objectes.jugador;
import com.welvonor.objectes.notaEntreno;
import com.welvonor.plantilla.plantilla;
import com.welvonor.utils.carregues_exercici;
import com.welvonor.utils.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Screen for one team's sessions; the team id is fixed in onCreate from the stored active team.
 */
public class EntrenamentActivity extends Activity {

	private ImageButton nou_ent;
	private ImageButton borrar_ent;
	private ImageButton mail_ent;
	private ImageButton edit_ent;
	/**
	 * Current toolbar mode: 0 after "new", 1 delete, 2 show info, 4 email; item taps act only on
	 * 1, 2 and 4.
	 */
	private int estat_opcio=0;
	private ListView listview;
	private entrenaments entrenos;
	private int idequip;
	private Context ctx;
	/**
	 * Request code for both child activities; onActivityResult ignores it and looks only at the
	 * result code.
	 */
	private static final int GET_CODE = 0;
	/**
	 * Created while the activity is being constructed, so it posts to the main thread;
	 * EsborrarEntreno uses it to show its dialog there.
	 */
	Handler handler = new Handler();
	/**
	 * Exercises of the session being exported, loaded by carregar_informacio_exercicis and read by
	 * informar_camps and crearTaulaResum.
	 */
	ArrayList<exercici_entreno> exercicis_aux;
	/**
	 * Accumulates per-exercise load figures; crearTaulaResum reads its totals after informar_camps
	 * has called calcula_totals.
	 */
	carregues_exercici ce;
	/**
	 * Squad averages for the exported session, reset to 0 before each export and filled only when
	 * at least one player has a record.
	 */
	float valoracio_mitja=0;
	float assistencia_mitja=0;
	float completats_mitja=0;
	/**
	 * Fonts for the PDF, loaded on each createPdf call: bf for exercise cells, bf2 for summary,
	 * headers and notes, bf3 for the title and spacers.
	 */
	private BaseFont bf;
	private BaseFont bf2;
	private BaseFont bf3;
	protected TextView titol;
	
	/**
	 * Builds the fullscreen layout, reads the active team, wires the four mode buttons, then
	 * starts in info mode (2) and fills the list. All four buttons must be found before
	 * setEstat_opcio runs, because canviaBackgroundButtons changes every one of them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, so this call has to stay above
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		
        // Hide the status bar.
       	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
        // Pintem la pantalla
		setContentView(R.layout.entrenament);
		
    	// Application context, used later for strings, drawables and colours while the PDF is
    	// built.
    	ctx=this.getApplicationContext();
    	
    	//titol
    	titol = (TextView) findViewById(R.id.entrenaments_tit);
		utils.fontTitol(this.titol,getApplicationContext());
	        
    	//obtenim quina equip és l'actiu
    	this.idequip=utils.getEquipActiu(getApplicationContext());
    	
		//iniciem classe entrenos
		entrenos= new entrenaments(this.getApplicationContext(),idequip);
		
		//ListView
		listview=(ListView) this.findViewById(R.id.entreno_llista);
		
		//afegir entreno
		nou_ent=(ImageButton) findViewById(R.id.entreno_nou);
		nou_ent.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				try{

					// Mode 0 only highlights this button; if the user comes back without saving,
					// taps on list items match no case and do nothing.
					setEstat_opcio(0);
					
					Intent i = new Intent(EntrenamentActivity.this, EntrenamentAfegirEntrenoActivity.class);
	        		// Posem el extra que vol dir set identreno=-1 perque no tenen identreno encara
	        		i.putExtra("identreno",-1);
	        		// The child gets identreno -1 plus the team id, so the new session can be tied
	        		// to this team.
	        		i.putExtra("idequip", idequip);
	        		// A RESULT_OK reply makes onActivityResult reload the list.
	        		startActivityForResult(i,GET_CODE);
					
				}catch(Exception e){
					Log.v("EntrenamentActivity",e.toString());
				}
				
			}});
		//borrar entreno
		borrar_ent=(ImageButton) findViewById(R.id.entreno_borrar);
		borrar_ent.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				try{
	            	// Only switches mode; the delete itself happens when an item is tapped.
	            	setEstat_opcio(1);
				}catch(Exception e){
					Log.v("EntrenamentActivity",e.toString());
				}
			}});
		//editar_entreno
		edit_ent=(ImageButton) findViewById(R.id.entreno_editar);
		edit_ent.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				try{
					// Info mode, which is also the mode set at start-up.
					setEstat_opcio(2);
											
				}catch(Exception e){
					Log.v("EntrenamentActivity",e.toString());
				}
			}});
		// opcio mail
		mail_ent=(ImageButton) findViewById(R.id.entreno_mail);
		mail_ent.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				try{
					// Email mode uses value 4; the value 3 is never set here.
					setEstat_opcio(4);
					
				}catch(Exception e){
					Log.v("EntrenamentActivity",e.toString());
				}
				
			}});
			
		//Iniciem l'opcio de visualitzacio d'entrenos
		setEstat_opcio(2);
		
		//mostrem la llista dels entrenos
		ActualitzarEntrenos();
		}
	
/*
 * 
 * Fonts dels botons editar
 * 
 */
	
private void canviaBackgroundButtons(){
		
	// Gives the pressed background to the button whose mode matches estat_opcio and the normal one
	// to the rest. Any other value, such as 3, leaves no button pressed.
	if (this.estat_opcio==0){
			  nou_ent.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons_apretat));
		}else{
			  nou_ent.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons));
		}
	
	if (this.estat_opcio==1){
		borrar_ent.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons_apretat));
		}else{
			borrar_ent.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons));
		}
	
	if (this.estat_opcio==2){
		 edit_ent.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons_apretat));
		}else{
			 edit_ent.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons));
		}
	if (this.estat_opcio==4){
		mail_ent.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons_apretat));
		}else{
			mail_ent.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons));
		}
}

	/**
	 * 
	 *Actualitza la informació dels entrenaments
	 *Es necessari tenir el identificador de l'equip i la base de dades per cridar la classe
	 */
	public void ActualitzarEntrenos(){
		
		// Reloads the sessions from entrenos and installs a new adapter and item listener. Any
		// failure is only printed, and the old list stays in place.
		try{
		
		//ArrayList amb el contingut
		ArrayList<entreno> entrenos_aux = entrenos.llistaEntrenos();
	
		EntrenamentAdapter adapter = new EntrenamentAdapter(this,R.layout.entrenament_llista_item,entrenos_aux);
		listview.setAdapter(adapter);
		
		//Configuro el click que me llama la atencion sobre un elemento de la lista
		listview.setOnItemClickListener(new OnItemClickListener(){
	        public void onItemClick(
	                AdapterView<?> parent, View view, int position, long id) {
	        	
	        	// Reads the row from the adapter in place at tap time, so it sees the most recent
	        	// reload.
	        	EntrenamentAdapter row= (EntrenamentAdapter) listview.getAdapter();
	            //obtenemos el item (la fila)
	        	entreno e= (entreno) row.getItem(position);
	        	        	 
	            // The mode is read when the tap happens, not when the listener is made, so later
	            // button presses change what a tap does.
	            switch(getEstat_opcio()){
	            // Errors from starting the delete are swallowed, so a failed attempt leaves the
	            // list unchanged with no message.
	            case 1:
	            	// esborrar entreno
	            	try{
	            		EsborrarEntreno(e);
	            	}catch(Exception ex){
	            	}
	            	break;
	            	
	            // Passes only the session id; the info screen loads the rest itself.
	            case 2:
	            	//Obtenim informacio sobre el entreno
	                Intent i2 = new Intent(EntrenamentActivity.this, EntrenamentInfoActivity.class);
	                i2.putExtra("identreno",e.getIdentreno());
	                startActivityForResult(i2,GET_CODE);
	            	break;
	            	                          
	            // The recipient is the user's own stored address, not one chosen per session.
	            case 4:
	            	// enviar informacio del entreno com arxiu principal amb pdf
	            	//agafem el mail de l'usuari
	            	enviarInformacioEntrenoMail(utils.getEmailUsuari(getApplicationContext()), e);
	            	break;
	            
	            }
	            
	        	// Runs after every tap, including modes that start another activity.
	        	listview.refreshDrawableState();
	        }
	    });
		
		
		}catch(Exception e){
			e.printStackTrace();
		}
	} 
		
	/***
	 * 
	 * Mètode del borrat, esborra l'entreno de la base de dades
	 * @param e - entreno seleccionat
	 * @throws WelvonorException 
	 */
	 void EsborrarEntreno(final entreno e) throws WelvonorException{
    	
		// The confirmation dialog is built inside a handler post, so it is shown on the main
		// thread even though the post comes from a new thread.
		try{
	        // Creem el runnable
				Runnable runnable = new Runnable(){
					// Body of the background thread; it does nothing but hand the dialog work back
					// through handler.
					public void run(){
						// Executem el codi en el thread del handler
						handler.post(new Runnable(){
							// Runs on the main thread; setCancelable(false) below means only Yes
							// or No can close the dialog.
							public void run(){
								
								//pop-up esborrar entreno
					            AlertDialog.Builder dialog = new AlertDialog.Builder(EntrenamentActivity.this);
					            dialog.setMessage(R.string.esborrar_entreno);
					            dialog.setCancelable(false);
					            dialog.setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
					          
					                public void onClick(DialogInterface dialog, int buttonId) {
					                	// Deletes through the shared entrenos object, then
					                	// rebuilds the list so the removed row goes away. A failed
					                	// delete is silent and the dialog still closes.
					                	try {
					                		//cridem el borrat de le base de dades
											getEntrenos().borrarEntreno(e);
											ActualitzarEntrenos();
											
										} catch (Exception e) {
										}
					                    dialog.cancel();
					               }
					           });
					   
					            dialog.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
					   
					                public void onClick(DialogInterface dialog, int id) {
					                    dialog.cancel();
					                }
					            });
					            
					            dialog.setIcon(R.drawable.afegir_jugador);
								dialog.show();
							}
						});    		
					
				}};
				
			// Engeguem el thread
			new Thread(runnable).start();
    			
    	}catch(Exception ex){
    		// Only a failure while creating or starting the thread becomes a WelvonorException.
    		// Errors raised during the actual deletion stay inside the dialog.
    		throw new WelvonorException(0,"llistaEntrenos",getApplicationContext());
    	}
    }
    
    /**
     * Read by the list's item listener at tap time.
     */
    public int getEstat_opcio() {
		return estat_opcio;
	}
    
	/**
	 * First writes the session to a PDF in a welvonor folder on external storage. It then opens a
	 * send chooser with that file attached and a short HTML body, and finally closes this screen.
	 */
	public void enviarInformacioEntrenoMail(String direccioMail,entreno e){
		String nomfitxer="";
		
		try {
			// The file name comes from the session name, so two sessions with the same name share
			// and overwrite one file.
			nomfitxer= Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+ "welvonor"+File.separator+"entreno_"+e.getNom()+".pdf";
			// Creates the welvonor folder if it is missing; FileOutputStream in createPdf cannot
			// create parent folders.
			new File(nomfitxer).getParentFile().mkdirs();
			createPdf(nomfitxer,e);
		} catch (Exception ex) {
			// If PDF creation fails, the error is shown and no mail is prepared.
			ex.printStackTrace();
			Toast.makeText(this, "Error en l'enviament: "+ex.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		
		try {
			
			// ACTION_SEND with one attachment; the chooser lets the user pick the mail app.
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			ArrayList<String> als=new ArrayList<String>();
			
			String [] aux=new String [1];
			
			// EXTRA_EMAIL expects an array, so the single address is wrapped in a one-element
			// array.
			aux[0]=direccioMail;
			
			// CC and BCC are sent as empty arrays, not left out.
			String [] aEmailCCList = new String[0];
			String [] aEmailBCCList = new String[0];
			
			emailIntent.putExtra(Intent.EXTRA_EMAIL, aux);
			emailIntent.putExtra(Intent.EXTRA_CC, aEmailCCList);
			emailIntent.putExtra(Intent.EXTRA_BCC, aEmailBCCList);
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Welvonor email");
			emailIntent.setType("text/html");
			
			String data="<html><body>";
			
			int temp=e.getData_inici();
			
			// The body holds one large line with the session name and its formatted start date,
			// followed by three line breaks.
			data=data+"<font size='20'>"+e.getNom()+" - "+utils.transformaData(e.getData_inici())+"</font>"+"<br><br><br>";
			
			emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+nomfitxer));
			// Html.fromHtml turns the markup into styled text for apps that read EXTRA_TEXT.
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(data));
			
			Log.v("data", data);
			
			startActivity(emailIntent);

			// The activity closes right after the chooser starts, so the user does not come back
			// to this list.
			finish();
			
		} catch (Exception ex) {
			Toast.makeText(this, "Error en l'enviament: "+ex.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
		}	
	}

	/**
	 * Mètode que crea un pdf amb les dades de l'entrenament.
	 * @param filename - nom del fitxer
	 * @param e - entrenament seleccionat
	 * @throws IOException
	 * @throws DocumentException
	 */
	public void createPdf(String filename,entreno e)  throws IOException, DocumentException {
		
		// Copies each bundled font from assets into the cache folder because BaseFont.createFont
		// here takes a file path. Each font is loaded with CP1252 encoding and is not embedded.
		try{
			File f = new File(getCacheDir()+"/Roboto-Thin.ttf");
			InputStream is = getAssets().open("fonts/Roboto-Thin.ttf");
			// The whole font is read in one read call into a buffer sized by available().
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			FileOutputStream fos = new FileOutputStream(f);
			fos.write(buffer);
			fos.close();
			bf = BaseFont.createFont(f.getPath(),BaseFont.CP1252, false);
		}
		catch (Exception e1) {
		// A font that fails to load stops the PDF build with an unchecked exception, which
		// enviarInformacioEntrenoMail reports to the user.
		throw new RuntimeException(e1);
		}
		
		// Same copy-and-load steps, for the condensed font held in bf2.
		try{
			File f = new File(getCacheDir()+"/Roboto-Condensed.ttf");
			InputStream is = getAssets().open("fonts/Roboto-Condensed.ttf");
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			FileOutputStream fos = new FileOutputStream(f);
			fos.write(buffer);
			fos.close();
			bf2 = BaseFont.createFont(f.getPath(),BaseFont.CP1252, false);
		}
		catch (Exception e1) {
		throw new RuntimeException(e1);
		}
		

		
		// Same steps for the decorative font bf3, used for the title and the blank spacer lines.
		try{
			File f = new File(getCacheDir()+"/ColorsOfAutumn.ttf");
			InputStream is = getAssets().open("fonts/ColorsOfAutumn.ttf");
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			FileOutputStream fos = new FileOutputStream(f);
			fos.write(buffer);
			fos.close();
			bf3 = BaseFont.createFont(f.getPath(),BaseFont.CP1252, false);
		}
		catch (Exception e1) {
		throw new RuntimeException(e1);
		}
		
		// Carreguem la informació dels exercicis i de la plantilla
		this.carregar_informacio_exercicis(e);
		
		// step 1
		Document document = new Document();
		
		// step 2
		FileOutputStream pdfOut = new FileOutputStream(filename);
		// The finally block closes the output file even when a table or image step throws, so the
		// file handle is not left open.
		try {
		// Binds the writer to the document; content can be added only after document.open().
		PdfWriter.getInstance(document, pdfOut);
		
		// step 3
		document.open();
		
		// step 4: TITOL
		Paragraph paragraph = new Paragraph(e.getNom()+"   "+utils.transformaData(e.getData_inici())+" "+utils.transformaHora(e.getHora_inici()), new Font(bf3, 20));
		paragraph.setAlignment(Element.ALIGN_CENTER);
		document.add(paragraph);
		
		// Afegim un espai en blanc per separar el títol de la taula
		document.add( new Paragraph("   ", new Font(bf3, 20)) );
		document.add( new Paragraph("   ", new Font(bf3, 20)) );
		
		//afegim la imatge de l'escut asm
		BitmapDrawable bd=(BitmapDrawable) ctx.getResources().getDrawable(R.drawable.ic_icono_web);
		Bitmap bitmap = bd.getBitmap();
		ByteArrayOutputStream stream=new ByteArrayOutputStream();
		// Re-encoded as JPEG at quality 100 so iText can read the bytes; any transparency in the
		// bitmap is lost.
		bitmap.compress(CompressFormat.JPEG, 100, stream);
		Image myImg=Image.getInstance(stream.toByteArray());
		myImg.scaleToFit(70, 70);
		// iText places absolute positions in points from the bottom-left corner, so y 750 is near
		// the top of the default page.
		myImg.setAbsolutePosition(500, 750);
		document.add(myImg);
		
		// afegim la imatge de l'escut equip
		equip eq;
		try {
			eq = equip.recuperarInfoEquip(e.getIdequip(), getApplicationContext());
			
			// The team crest is a stored file path; an empty path means the team has no crest, and
			// the left logo is skipped.
			if (!eq.getEscut().equals("")){
				bitmap=BitmapFactory.decodeFile(eq.getEscut());
				stream=new ByteArrayOutputStream();
				bitmap.compress(CompressFormat.JPEG, 100, stream);
				myImg=Image.getInstance(stream.toByteArray());
				myImg.scaleToFit(70, 70);
				// Mirrors the app icon on the left side; a failure here is printed and the PDF
				// goes on without the crest.
				myImg.setAbsolutePosition(50, 750);
				document.add(myImg);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// creem la taula de l'encapçalament-> dades de l'entrenament
		document.add(crearTaulaResum(e));
		
		// Afegim un espai en blanc per separar les taules 
		document.add( new Paragraph("   ", new Font(bf3, 20)) );

		// crema la taula de l'entrenament
		document.add(crearTaulaExercicis(e));
		
		// Afegim un espai en blanc per separar les taules 
		document.add( new Paragraph("   ", new Font(bf3, 20)) );

		// crea la taula de les notes creades per l'entrenament i per l'usuari
		document.add(crearTaulaNotes(e));
		
		// step 5: we close the document
		document.close();
		} finally {
			// Closing the stream here does not replace document.close(), which is what writes out
			// the finished PDF.
			pdfOut.close();
		}
	}
	
	/**
	 * Metode que crea un taula amb el resum de l'informaió de l'entrenament actual.
	 * @param e - entrenament seleccionat
	 * @return
	 */
	public PdfPTable crearTaulaResum(entreno e){
		
		// Creem la taula
		PdfPTable table = new PdfPTable(new float[] { 3, 1 });
		PdfPCell cell = new PdfPCell(new Phrase(
				"Cell with colspan 3"));
		// A two-column table with widths 3:1, so labels take 75% and values 25%. The colspan cell
		// built just above is never added to the table.
		table.setHorizontalAlignment(PdfPTable.ALIGN_CENTER);
		cell.setColspan(2);
		
		// Eleven label/value rows follow in fixed order; each value comes from ce, exercicis_aux
		// or the averages filled by carregar_informacio_exercicis.
		PdfPCell cell9 = new PdfPCell(new Phrase(ctx.getString(R.string.entreno_temps_total), new Font(bf2, 12)));
		cell9.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.addCell(cell9);
		
		// The totals come from ce, so the right figures appear only after calcula_totals has run
		// in informar_camps.
		PdfPCell cell91 = new PdfPCell(new Phrase(Integer.toString(ce.getTempsTotal()), new Font(bf2, 12)));
		cell91.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell91);
		
		PdfPCell cell92 = new PdfPCell(new Phrase(ctx.getString(R.string.entreno_numero_exercicis), new Font(bf2, 12)));
		cell92.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.addCell(cell92);
			
		// The exercise count is the size of the list loaded for this export.
		PdfPCell cell921 = new PdfPCell(new Phrase(Integer.toString(exercicis_aux.size()), new Font(bf2, 12)));
		cell921.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell921);	
		
		PdfPCell cell93 = new PdfPCell(new Phrase(ctx.getString(R.string.entreno_temps_real), new Font(bf2, 12)));
		cell93.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.addCell(cell93);
		
		PdfPCell cell931 = new PdfPCell(new Phrase(Integer.toString(ce.getTempsReal()), new Font(bf2, 12)));
		cell931.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell931);
		
		PdfPCell cell94 = new PdfPCell(new Phrase(ctx.getString(R.string.entreno_frequencia_mitja), new Font(bf2, 12)));
		cell94.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.addCell(cell94);
		
		PdfPCell cell941 = new PdfPCell(new Phrase(Float.toString(ce.getFrecuenciaMitjana()), new Font(bf2, 12)));
		cell941.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell941);	
				
		PdfPCell cell96 = new PdfPCell(new Phrase(ctx.getString(R.string.entreno_sense_pilota), new Font(bf2, 12)));
		cell96.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.addCell(cell96);
		
		PdfPCell cell961 = new PdfPCell(new Phrase(Integer.toString(ce.getTempsSensePilota()), new Font(bf2, 12)));
		cell961.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell961);
		
		PdfPCell cell98 = new PdfPCell(new Phrase(ctx.getString(R.string.entreno_amb_pilota), new Font(bf2, 12)));
		cell98.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.addCell(cell98);
		
		PdfPCell cell981 = new PdfPCell(new Phrase(Integer.toString(ce.getTempsAmbPilota()), new Font(bf2, 12)));
		cell981.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell981);
		
		PdfPCell cell910 = new PdfPCell(new Phrase(ctx.getString(R.string.entreno_recuperacio), new Font(bf2, 12)));
		cell910.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.addCell(cell910);
		
		PdfPCell cell9101 = new PdfPCell(new Phrase(Integer.toString(ce.getTempsRecuperacio()), new Font(bf2, 12)));
		cell9101.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell9101);
		
		PdfPCell cell912 = new PdfPCell(new Phrase(ctx.getString(R.string.entreno_percentatge_asistencia), new Font(bf2, 12)));
		cell912.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.addCell(cell912);
		
		// Shows the average as a percentage, already multiplied by 100 in
		// carregarInfoPlantillaEntreno; for example 3 of 4 players gives 75.0 %.
		PdfPCell cell9121 = new PdfPCell(new Phrase(Float.toString(assistencia_mitja)+" % ",new Font(bf2, 12)));
		cell9121.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell9121);
			
		PdfPCell cell914 = new PdfPCell(new Phrase(ctx.getString(R.string.entreno_percentatge_complets), new Font(bf2, 12)));
		cell914.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.addCell(cell914);
		
		PdfPCell cell9141 = new PdfPCell(new Phrase(Float.toString(completats_mitja)+" % ", new Font(bf2, 12)));
		cell9141.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell9141);

		PdfPCell cell916 = new PdfPCell(new Phrase(ctx.getString(R.string.entreno_valoracio_mitja), new Font(bf2, 12)));
		cell916.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.addCell(cell916);
		
		// The average rating is not scaled, so it is shown without a percent sign.
		PdfPCell cell9161 = new PdfPCell(new Phrase(Float.toString(valoracio_mitja), new Font(bf2, 12)));
		cell9161.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell9161);
		
		PdfPCell cell918 = new PdfPCell(new Phrase(ctx.getString(R.string.entreno_carrega), new Font(bf2, 12)));
		cell918.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.addCell(cell918);
		
		// The last row shows the total load from ce.
		PdfPCell cell9181 = new PdfPCell(new Phrase(Integer.toString(ce.getCarregaTotal()),new Font(bf2, 12)));
		cell9181.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell9181);

		// Retornem la taula
		return table;	
	}
	
	/**
	 * Metode que crea un taula amb la infomració dels exercicis de l'entrenament.
	 * @param e - entrenament seleccionat
	 */
	public PdfPTable crearTaulaExercicis(entreno e){
		
		// Four string arrays turn the stored integer codes for category, ball, aerobic type and
		// system into labels through getItem(index).
		ArrayAdapter<CharSequence> adapterCategoria = ArrayAdapter.createFromResource(this, R.array.array_spinner_categoria,
				android.R.layout.simple_spinner_item);
		ArrayAdapter<CharSequence> adapterBalon = ArrayAdapter.createFromResource(this, R.array.array_spinner_balon,
				android.R.layout.simple_spinner_item);
		ArrayAdapter<CharSequence> adapterAerobico = ArrayAdapter.createFromResource(this, R.array.array_spinner_aerobico,
				android.R.layout.simple_spinner_item);
		ArrayAdapter<CharSequence> adapterSistema = ArrayAdapter.createFromResource(this, R.array.array_spinner_sistema,
				android.R.layout.simple_spinner_item);
		
		
		 // New table is created, 4 columns.
		PdfPTable table = new PdfPTable(new float[] { 2, 1, 1, 1 });

		// we add the four header cells with addCell()
		
		PdfPCell cell1 = new PdfPCell(new Phrase (ctx.getString(R.string.exercici_nom), new Font(bf2, 10)));
		// Header row, with widths 2:1:1:1, so the name column takes 40% and the others 20% each.
		cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell1);
		
		PdfPCell cell21 = new PdfPCell(new Phrase(ctx.getString(R.string.exercici_duracio), new Font(bf2, 10)));
		cell21.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell21);
		
		PdfPCell cell31 = new PdfPCell(new Phrase(ctx.getString(R.string.exercici_recuperacio_serie), new Font(bf2, 10)));
		cell31.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell31);
		
		PdfPCell cell32 = new PdfPCell(new Phrase(ctx.getString(R.string.exercici_series), new Font(bf2, 10)));
		cell32.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell32);
				
		
		
		
		try {
			// Reloads the exercises into e itself; if that fails, the error is printed and
			// whatever e already held is used.
			e.setExercicis(entreno.llistaExercicis(getApplicationContext(), e.getIdentreno()));
		} catch (WelvonorException ex) {
			ex.printStackTrace();
		}
		
		
		// A null list gives a table with only the header row.
		if (e.getExercicis()!=null){
		
			for (int z = 0 ; z < e.getExercicis().size() ; z++){
				
				Log.v("GRAVA exrecic",Integer.toString(z)+" "+e.getExercicis().get(z).getNom());
				
				try{
				
				PdfPCell cell2 = new PdfPCell(new Phrase(e.getExercicis().get(z).getNom(),new Font(bf, 10)));
				cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
				// The colour resource is an ARGB int, which BaseColor takes directly, so these
				// cells share the app's yellow.
				cell2.setBackgroundColor(new BaseColor(ctx.getResources().getColor(R.color.groc)));
				table.addCell(cell2);
				
				PdfPCell cell22 = new PdfPCell(new Phrase(Integer.toString(e.getExercicis().get(z).getDuracio()), new Font(bf, 10)));
				cell22.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell22.setBackgroundColor(new BaseColor(ctx.getResources().getColor(R.color.groc)));
				table.addCell(cell22);
				
				PdfPCell cell33 = new PdfPCell(new Phrase(Integer.toString(e.getExercicis().get(z).getRecuperacio()), new Font(bf, 10)));
				cell33.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell33.setBackgroundColor(new BaseColor(ctx.getResources().getColor(R.color.groc)));
				table.addCell(cell33);
				
				PdfPCell cell5 = new PdfPCell(new Phrase(Integer.toString(e.getExercicis().get(z).getSeries()), new Font(bf, 10)));
				cell5.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell5.setBackgroundColor(new BaseColor(ctx.getResources().getColor(R.color.groc)));
				table.addCell(cell5);
			
			
		

				// Si l'exercici té formació, afegim la imatge de la pissarra
				if (e.getExercicis().get(z).getEx().getIdformacio() > 0){
					
					// Definim on es troba el fitxer de la imatge del circuït.
					formacio forma=formacio.retornaFormacio(this.getApplicationContext(),e.getExercicis().get(z).getEx().getIdformacio());
					// The board image is looked up by the formation's name, in the same external
					// welvonor directory that holds the PDF.
					String uri = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+ "welvonor"+File.separator+"pissarra_"+forma.getNom()+".png";
					// Image.getInstance reads the board image from this path; if the file is
					// missing, the catch below logs it and the row goes on without the image.
					String IMG = uri;
					
					Image img = Image.getInstance(IMG);
					
					
					// Only images wider or taller than 200 points are shrunk; scaleToFit keeps the
					// aspect ratio, so 400x100 becomes 200x50.
					if  ( (img.getScaledWidth()>200) || (img.getScaledHeight()>200)){
						img.scaleToFit(200, 200 );								

					}
					
					PdfPCell cellImage = new PdfPCell(img);
					// Spans all four columns, so the image takes a full row of its own.
					cellImage.setColspan(4);
					cellImage.setHorizontalAlignment(Element.ALIGN_CENTER);
					cellImage.setPadding(5);
						
					
					table.addCell(cellImage);
					}
				
				}catch(Exception ex){
					Log.v("enviarInformacioEntrenoMail",ex.toString());
				}
				
				// The detail block comes next: the name goes in column one, and the description on
				// its right fills the other three columns.
				PdfPCell cell8 = new PdfPCell(new Phrase(e.getExercicis().get(z).getEx().getNombre(), new Font(bf, 9)));
				cell8.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell8.setColspan(1);
                cell8.setRowspan(1);
             
                
                table.addCell(cell8);
                
	
				PdfPCell cell10 = new PdfPCell(new Phrase(e.getExercicis().get(z).getEx().getDescripcion(),new Font(bf, 9)));
				cell10.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell10.setColspan(3);
				// Rowspan 7 matches the seven single cells placed in column one: the name, four
				// coded labels, frequency and player count. Changing either count would push later
				// cells out of line.
				cell10.setRowspan(7);
				table.addCell(cell10);
				
	
				// Each code is used as a position in its string array, so a code outside the
				// array's range throws. That exception is not caught inside this loop.
				PdfPCell cell12 = new PdfPCell(new Phrase( adapterCategoria.getItem(e.getExercicis().get(z).getEx().getCategoria()).toString(),new Font(bf, 9)));
				cell12.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell12.setColspan(1);
                cell12.setRowspan(1);
				table.addCell(cell12);
	
				PdfPCell cell14 = new PdfPCell(new Phrase( adapterAerobico.getItem(e.getExercicis().get(z).getEx().getAerobico()).toString(),new Font(bf, 9)));
				cell14.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell14.setColspan(1);
                cell14.setRowspan(1);
				table.addCell(cell14);
	
				PdfPCell cell16 = new PdfPCell(new Phrase( adapterBalon.getItem(e.getExercicis().get(z).getEx().getBalon()).toString(),new Font(bf, 9)));
				cell16.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell16.setColspan(1);
                cell16.setRowspan(1);
				table.addCell(cell16);
	
				PdfPCell cell18 = new PdfPCell(new Phrase( adapterSistema.getItem(e.getExercicis().get(z).getEx().getSistema()).toString(),new Font(bf, 9)));
				cell18.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell18.setColspan(1);
                cell18.setRowspan(1);
				table.addCell(cell18);
	
				// Frequency and player count are written as "label: value" to set them apart from
				// the bare coded labels above.
				PdfPCell cell19 = new PdfPCell(new Phrase(ctx.getString(R.string.form_exercici_frecuenciamedia)+": "+Integer.toString(e.getExercicis().get(z).getEx().getFrecuenciaMedia()), new Font(bf, 9)));
				cell19.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell19.setColspan(1);
                cell19.setRowspan(1);
				table.addCell(cell19);
				
				PdfPCell cell20 = new PdfPCell(new Phrase(ctx.getString(R.string.form_exercici_numerojugadores)+": "+Integer.toString(e.getExercicis().get(z).getEx().getNumeroJugadores()), new Font(bf, 9)));
				cell20.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell20.setColspan(1);
                cell20.setRowspan(1);
				table.addCell(cell20);
			}
		}
		// retornem la taula
		return table;
	}

	/**
	 * Creem un taula amb les notes de l'entrenament
	 * @param p - entrenament
	 * @return
	 */
	public PdfPTable crearTaulaNotes(entreno p){
		
		//establim el nombre de columnes -> 1 columna
		PdfPTable table = new PdfPTable(new float[] { 1});
		
		//recuperem les notes de l'entrenament
		try {
			// Notes are loaded by session id; if loading fails, the error is printed and an empty
			// one-column table is returned.
			ArrayList<notaEntreno> njList = new notaEntreno().llistaNotes(this.getBaseContext(), p.getIdentreno());
			
			
			PdfPCell cell;
			
			// One full-width cell per note, in the order the list returns them.
			for(int i =0;i<njList.size();i++){
				
				cell = new PdfPCell(new Phrase(njList.get(i).getTextNota(), new Font(bf2, 12)));
				// Claret background with 5-point padding sets the notes apart from the exercise
				// rows.
				cell.setBackgroundColor(new BaseColor(getResources().getColor(R.color.red_claret)));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setPadding(5);
				table.addCell(cell);

			}
		
			
		} catch (WelvonorException e) {
			e.printStackTrace();
		}
		
		
		return table;
	}
	
	
	/**
	 * Resets the shared export state, loads this session's exercises and fills ce and the averages
	 * through informar_camps. It must finish before the table builders run; any failure is
	 * rethrown unchecked, which stops createPdf.
	 */
	public void carregar_informacio_exercicis(entreno e){
		
		try{
			// Obtenim la informació dels exercicis que formen el entreno
			
			this.exercicis_aux= new ArrayList<exercici_entreno>(); 
			
			// Safegurem la carrega de l'exercici
			this.ce= new carregues_exercici();
			
			// Resetting to zero keeps a session with no player records from showing the previous
			// export's averages.
			valoracio_mitja=0;
			assistencia_mitja=0;
			completats_mitja=0;
			
			// Replaces the empty list made above; a failed load throws before informar_camps runs.
			this.exercicis_aux= entreno.llistaExercicis(getApplicationContext(), e.getIdentreno());
			
			this.ce= new carregues_exercici();
			
			informar_camps(e);
			
		}catch(Exception ex){
			throw new RuntimeException(ex);
		}
				
		
	}
	
	
    /**
     * Works out rating, attendance and completion averages over players who have a saved record
     * for this session. Players without one are left out of both the sums and the divisor.
     */
    public void carregarInfoPlantillaEntreno(entreno e){
    	
		
		// Mirem l'estat de l'usuari
		
    	// Plantilla que volem comprobar el seu estat
    	entreno_jugador ej_aux;
    	plantilla plan;
    	ArrayList<jugador> lj;
    	// Collects one entry per player, including placeholders, though only the totals below are
    	// used afterwards.
    	ArrayList<entreno_jugador> ej= new ArrayList<entreno_jugador>();
    	// valoracio
    	int total_jugadors=0;
    	// Running sums over players who have a record; total_jugadors is the divisor shared by all
    	// three averages.
    	int total_valoracio=0;
    	
    	int total_assistencia=0;
    	int total_completats=0;
    	
    	
    	// Loads the squad of the session's team, then looks up each player's record for this
    	// session.
    	try{
    		// Inicialitzem la plantilla
	    	plan=new plantilla(getApplicationContext());    	
	    	plan.setIdEquip(e.getIdequip());
	    	
	    	// Recuperem la plantilla del arxiu
	    	lj=plan.llistaJugadors();
	    	
	    	// Agafem el seu estat, el mirem a la base de dade.
	    	for (int i =0 ; i<lj.size() ; i++){
	    		// Looks up one player's saved result for this session; null means nothing was
	    		// saved.
	    		ej_aux= new entreno_jugador().RecuperarEntrenoJugador(getApplicationContext(), e.getIdentreno(), lj.get(i).getIdjugador());
	    		
	    		// Sino hi ha informacio entrengem valor i el afegim    		
	    		if (ej_aux==null){
		    		// Placeholder with -1 values for a player with no record; it is not counted in
		    		// the totals.
		    		ej_aux=new entreno_jugador(lj.get(i),e, -1 , null , -1 , null , -1);
		    	}else{
		    		// Counted only when a record exists; for example, 5 players with 4 records
		    		// gives a divisor of 4.
		    		total_jugadors++;
		    		
		    		total_valoracio=total_valoracio+ej_aux.getValoracio();
		    		
		    		total_assistencia=total_assistencia+ej_aux.getAssistencia();
		    		total_completats=total_completats+ej_aux.getCompletat();
	    		}
		    	ej.add(ej_aux);
	    	}
	    	
	    	// Realitzem la divisio
	    	if (total_jugadors>0){
	    		// Float casts keep the fraction: ratings 7, 8, 6 and 9 over 4 players give 7.5.
	    		// Attendance and completion are also multiplied by 100 to make percentages.
	    		valoracio_mitja=((float) total_valoracio/total_jugadors);	    		
	    		assistencia_mitja= (((float) total_assistencia/total_jugadors)*100);
	    		completats_mitja=(((float) total_completats/total_jugadors)*100);
	    	}

    	}catch(Exception ex){
    		Log.v("TabAssistencia","carregarInfoPlantillaEntreno");
    	}
    }
    
	/**
	 * Adds each exercise's series, duration, recovery, average frequency and ball flag to ce,
	 * totals them, then computes the squad averages. It expects exercicis_aux and ce to be set
	 * already.
	 */
	public void informar_camps(entreno e){	
		boolean pilota;
		
		for(int i =0 ; i < exercicis_aux.size() ; i++){
			
			// Only code 1 counts as an exercise with a ball; every other code, 0 included, counts
			// as without one.
			if (exercicis_aux.get(i).getEx().getBalon()==1){
				pilota=true;
			}else{
				pilota=false;
			}
				
			// The argument order matters: series, duration, recovery, frequency, then the ball
			// flag.
			ce.afegeix_carregaExercici(exercicis_aux.get(i).getSeries(), exercicis_aux.get(i).getDuracio(), exercicis_aux.get(i).getRecuperacio(), exercicis_aux.get(i).getEx().getFrecuenciaMedia(), pilota);
			
		}
	
		// Hem completat els totals del exercici.
		ce.calcula_totals();
		
		// Plantilla del entreno
		carregarInfoPlantillaEntreno(e);
}
	
	
	/**
	 * Reloads the list whenever a child returns RESULT_OK, whatever the request code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
		// Android calls this before onResume, so a RESULT_OK return reloads the list twice.
		switch (resultCode) {
		case RESULT_OK:
			ActualitzarEntrenos();
			break;
			
		default:
			break;
		}
}
	
	/**
	 * Setting the mode always refreshes the button backgrounds, so the highlight stays in step
	 * with estat_opcio.
	 */
	public void setEstat_opcio(int estat_opcio) {
		this.estat_opcio = estat_opcio;
		
		canviaBackgroundButtons();
	}

	/**
	 * Used by the delete dialog so it calls the same entrenos object that feeds the list.
	 */
	public entrenaments getEntrenos() {
		return entrenos;
	}

	public void setEntrenos(entrenaments entrenos) {
		this.entrenos = entrenos;
	}

	public int getIdequip() {
		return idequip;
	}

	public void setIdequip(int idequip) {
		this.idequip = idequip;
	}
	
	/**
	 * Reloads the list each time the screen comes back to the front, so edits made elsewhere show
	 * up.
	 */
	@Override
	protected void onResume(){
		  super.onResume();	
		  ActualitzarEntrenos();
	}
	
}
