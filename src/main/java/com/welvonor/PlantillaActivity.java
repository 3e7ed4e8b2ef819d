/*
 * Shows the active team's squad in a list and lets the user add, view, edit or delete players, or
 * export the squad as a PDF and send it by mail. Three mode buttons set estat_opcio, and the row
 * click listener reads that value at tap time to decide whether a tap opens the info screen, asks
 * to delete, or opens the editor. The list is rebuilt from plan in onCreate, in onResume and on
 * any RESULT_OK, so changes made in child screens show up on return. The mail menu item calls
 * enviarInformacioEntrenoMail, which looks up the team and calls createPdf before starting the
 * send intent. createPdf loads the fonts into bf, bf2 and bf3 before crearTaulaJugadors writes
 * text with bf, so the table must only be built after the fonts are loaded.
 */
package com.welvonor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import com.welvonor.adapter.JugadorAdapter;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.equip;
import com.welvonor.objectes.jugador;
import com.welvonor.plantilla.plantilla;
import com.welvonor.utils.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PlantillaActivity extends Activity{
	
	private ImageButton nou_jug;
	private ImageButton borrar_jug;
	private ImageButton edit_jug;
	private ListView listview;
	private plantilla plan;	
	/**
	 * Row-tap mode: 0 opens the player info, 1 asks to delete, 2 opens the editor. It starts at 0
	 * and is changed through setEstat_opcio so the button backgrounds follow it.
	 */
	private int estat_opcio=0;
	protected TextView titol; 
	private ImageButton view_jug;
	/**
	 * Created with the activity on the main thread, so Runnables posted from EsborrarJugador's
	 * worker thread run on the UI thread, where dialogs can be shown.
	 */
	Handler handler = new Handler();
	/**
	 * These fonts stay null until createPdf loads them; crearTaulaJugadors uses bf for every text
	 * cell and createPdf uses bf3 for the title and spacer paragraphs.
	 */
	private BaseFont bf;
	private BaseFont bf2;
	private BaseFont bf3;

	/**
	 * Used both for adding and for editing; onActivityResult ignores the request code and looks
	 * only at the result code.
	 */
	private final static int GET_CODE = 0;
	@Override 
	public void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws, so
		// this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.plantilla);
		Log.v("PlantillaActivity","A");
		
       // Any exception while styling the title or building the plantilla is only logged, so the
       // code below runs with plan in whatever state it reached.
       try{
		//titol
		titol = (TextView) findViewById(R.id.plantilla_tit);
		utils.fontTitol(titol, getApplicationContext());
		Log.v("PlantillaActivity","B");
		 //Recuperem el valor de la plantilla
		plan = new plantilla(getApplicationContext());  // Constructor amb el context actual
	    	// Every later query, both the list and the PDF, uses this team id from
	    	// utils.getEquipActiu.
	    	plan.setIdEquip(utils.getEquipActiu(getApplicationContext()));
       }
       catch(Exception e)	{
    	   Log.v("PlantillaActivity",e.toString());
        }
       Log.v("PlantillaActivity","C");
	 
	    listview = (ListView) findViewById(R.id.llista_jugadors);
		
		
		// The list is filled here and again in onResume, which runs right after onCreate, so it is
		// built twice on first display.
		ActualitzarPlantilla();
		
		nou_jug= (ImageButton)findViewById(R.id.nou_jugador);
		nou_jug.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					// Launched for a result so that a RESULT_OK return rebuilds the list in
					// onActivityResult.
					Intent i = new Intent(PlantillaActivity.this, JugadorNouActivity.class);
					startActivityForResult(i, GET_CODE);		
				}	catch(Exception e)	{
		    	   Log.v("PlantillaActivity",e.toString());
		        }
				
			} 	
		});
		
		borrar_jug= (ImageButton)findViewById(R.id.borrar_jugador);
		borrar_jug.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					// Only switches the mode; the deletion itself happens when a row is tapped
					// afterwards.
					setEstat_opcio(1); //borrar
				}	catch(Exception e)	{
		    	   Log.v("PlantillaActivity",e.toString());
		        }
				
			} 	
		});		
		
		edit_jug= (ImageButton)findViewById(R.id.plantilla_edit);
		edit_jug.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					setEstat_opcio(2); //editar
				}	catch(Exception e)	{
		    	   Log.v("PlantillaActivity",e.toString());
		        }
				
			} 	
		});

		view_jug= (ImageButton)findViewById(R.id.plantilla_view);
		view_jug.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					setEstat_opcio(0); //veure
				}	catch(Exception e)	{
		    	   Log.v("PlantillaActivity",e.toString());
		        }
				
			} 	
		});		
		
	}
	
	/**
	 * Canvia els botons segons el que s'ha premut	
	 * 
	 */	
	private void canviaBackgroundButtons()
	{
		// Exactly one of the three buttons gets the pressed background when estat_opcio is 0, 1 or
		// 2; any other value leaves all three with the normal background.
		if (estat_opcio==0){		
			Drawable fons = getResources().getDrawable(R.drawable.boto_fons_apretat);
			view_jug.setBackgroundDrawable(fons);					
		}
		else{		
			Drawable fons = getResources().getDrawable(R.drawable.boto_fons);
			view_jug.setBackgroundDrawable(fons);
		}
		if (estat_opcio==1){		
			Drawable fons = getResources().getDrawable(R.drawable.boto_fons_apretat);
			borrar_jug.setBackgroundDrawable(fons);					
		}
		else{		
			Drawable fons = getResources().getDrawable(R.drawable.boto_fons);
			borrar_jug.setBackgroundDrawable(fons);
		}
		if (estat_opcio==2){		
			Drawable fons = getResources().getDrawable(R.drawable.boto_fons_apretat);
			edit_jug.setBackgroundDrawable(fons);					
		}
		else{		
			Drawable fons = getResources().getDrawable(R.drawable.boto_fons);
			edit_jug.setBackgroundDrawable(fons);
		}		
	}
	
	/**
	 * Actualiza lista jugadores
	 * 
	 */
	public void ActualitzarPlantilla()
	{
		// Each call fetches a fresh list, builds a new adapter and installs a new click listener,
		// replacing the previous ones.
		ArrayList<jugador> plantilla = plan.llistaJugadorsPosicio(1);
		
		JugadorAdapter adapter = new JugadorAdapter(this,R.layout.jugador_llista_item,plantilla); 
		
		listview.setAdapter(adapter);	
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
		        // The player is read from the adapter installed at tap time rather than from a
		        // captured list, so positions match the list currently on screen.
		        JugadorAdapter row = (JugadorAdapter) listview.getAdapter(); 				
				jugador j = (jugador) row.getItem(position);
				// The mode is read when the row is tapped, so pressing a mode button changes later
				// taps without rebuilding the listener. Values other than 0–2 do nothing.
				switch(getEstat_opcio())	{
				case(0): // view
					Intent i = new Intent(PlantillaActivity.this, JugadorInfoActivity.class);
					i.putExtra("idpersona", j.getIdpersona());
					// Opened without a result; changes made there are picked up by the refresh in
					// onResume.
					startActivity(i);			
				break;
				case(1): 	// borrar
					EsborrarJugador(j);
				break;
				case(2): //edit
					Intent i2 = new Intent(PlantillaActivity.this, JugadorEditarActivity.class);
					i2.putExtra("idpersona", j.getIdpersona());
					// For-result so RESULT_OK refreshes through onActivityResult; onResume
					// refreshes too.
					startActivityForResult(i2, GET_CODE);
				break;
				}
				listview.refreshDrawableState();
			 }
		});		
	}
	
	/**
	 * Starts a new thread whose only job is to post the dialog back to the UI thread through
	 * handler, so this method returns before the dialog appears. Yes deletes through plan and
	 * rebuilds the list; No just closes the dialog.
	 */
	void EsborrarJugador(final jugador j)	{
		try {
			final Runnable runnable = new Runnable() {
			  public void run() {
			    handler.post(new Runnable() {

				
			      public void run() {
			    	  
						AlertDialog.Builder dialog = new AlertDialog.Builder(PlantillaActivity.this);
						dialog.setMessage(R.string.esborrar_jugador);
						// Back cannot dismiss the dialog, so the user has to answer Yes or No.
						dialog.setCancelable(false);
						dialog.setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
						    public void onClick(DialogInterface dialog, int id) {
								// Runs on the UI thread inside the click callback, so the list is
								// rebuilt right after the player is removed.
								getPlan().borrarJugador(j);
								ActualitzarPlantilla();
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
					}
			  

			};

			Thread mythread = new Thread(runnable);
			mythread.start();
					 
									
			}
			catch (Exception e1)	{
				Log.v("Dialog",e1.toString());
			}
	}
	
	/**
	 * Retorna la plantilla
	 */
	public plantilla getPlan() {
		return plan;
	}

	/**
	 * Estableix la plantilla
	 * @param plan 
	 */
	public void setPlan(plantilla plan) {
		this.plan = plan;
	}
	
// PDF	
	
		public void enviarInformacioEntrenoMail(String direccioMail) {
		 // If building the PDF fails, the error is shown and no mail is prepared.
		 String nomfitxer = "";

			equip eq = null;
			try {
				eq = equip.recuperarInfoEquip(plan.getIdEquip(), this.getApplicationContext());

			} catch (WelvonorException e1) {

				e1.printStackTrace();
				return;
			}

			try{
				
	        	//Definim nom arxiu
	        	
				nomfitxer = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + "welvonor" + File.separator + "plantilla_"+
                        eq.getNom() + ".pdf";
	            
	        	// Creates the welvonor folder if it is missing so that the FileOutputStream in
	        	// createPdf can open the file.
	        	new File(nomfitxer).getParentFile().mkdirs();
	        	// A RuntimeException from font loading inside createPdf is also caught below, so
	        	// it ends in the same toast.
	        	createPdf(nomfitxer);

			}catch(Exception e) {
				e.printStackTrace();
				Toast.makeText(PlantillaActivity.this,
		                "Error en l'enviament: " + e.getLocalizedMessage(),
		                Toast.LENGTH_SHORT).show();
				return;
			}
			       
			try {

				
		        final Intent emailIntent = new Intent(
		                android.content.Intent.ACTION_SEND);

		        // Enviament del mail
		        List<String> listatmp = new ArrayList<String>();
		        
		        // The only recipient is the address passed in; the CC and BCC lists are sent
		        // empty.
		        String aEmailList[] = { direccioMail };
		        String aEmailCCList[] = {   };
		        String aEmailBCCList[] = {  };

		        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
		                aEmailList);
		        emailIntent.putExtra(android.content.Intent.EXTRA_CC, aEmailCCList);
		        emailIntent
		                .putExtra(android.content.Intent.EXTRA_BCC, aEmailBCCList);

		        // Definim tipus de contingut
		        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
		        "Welvonor email");
		        // The body is a tiny HTML fragment holding the team name, which Html.fromHtml
		        // turns into styled text for EXTRA_TEXT.
		        emailIntent.setType("text/html");
		        
		        String data = "<html><body>";
		        // Inclou informacio del email demanada
		        data += "<font size='20'>"
		                + eq.getNom() + "</font><br><br><br>";
		        
		        // Adjunta el fitxer
		        emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"
		        + nomfitxer));

		        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
		                Html.fromHtml(data));
		        Log.v("data",data);

		        startActivity(emailIntent);
		        
		        // The activity closes as soon as the send screen is started, so the user comes
		        // back to the previous screen.
		        finish();


		    } catch (Exception ex) {
		        Toast.makeText(PlantillaActivity.this,
		                "Error en l'enviament: " + ex.getLocalizedMessage(),
		                Toast.LENGTH_SHORT).show();
		    }

		}
	
		
		/**
		 * Each font asset is copied into the cache directory because BaseFont.createFont is given
		 * a file path here. A copy failure is rethrown as a RuntimeException. The document is then
		 * written to filename, and the stream is closed in finally even if writing throws.
		 */
		public void createPdf(String filename)  throws IOException, DocumentException{
			
			
			try {
				
				int size;
				File f = new File(getCacheDir()+"/Roboto-Thin.ttf");
				        InputStream is = getAssets().open("fonts/Roboto-Thin.ttf");
				        size = is.available();
				        byte[] buffer = new byte[size];
				        is.read(buffer);
				        is.close();
				        FileOutputStream fos = new FileOutputStream(f);
				        fos.write(buffer);
				        fos.close();
				        // CP1252 encoding with embedding off: the PDF refers to the font instead
				        // of carrying it, and text is limited to that code page.
				        bf = BaseFont.createFont(f.getPath(), BaseFont.CP1252, false); 
				    } catch (Exception e) {
				        throw new RuntimeException(e);
				    }
			
			try {				
				
				int size;
				File f = new File(getCacheDir()+"/Roboto-Condensed.ttf");
				        InputStream is = getAssets().open("fonts/Roboto-Condensed.ttf");
				        size = is.available();
				        byte[] buffer = new byte[size];
				        is.read(buffer);
				        is.close();
				        FileOutputStream fos = new FileOutputStream(f);
				        fos.write(buffer);
				        fos.close();
				        bf2 = BaseFont.createFont(f.getPath(), BaseFont.CP1252, false); 
				    } catch (Exception e) {
				        throw new RuntimeException(e);
				    }	
			
			try {				
				
				int size;
				File f = new File(getCacheDir()+"/ColorsOfAutumn.ttf");
				        InputStream is = getAssets().open("fonts/ColorsOfAutumn.ttf");
				        size = is.available();
				        byte[] buffer = new byte[size];
				        is.read(buffer);
				        is.close();
				        FileOutputStream fos = new FileOutputStream(f);
				        fos.write(buffer);
				        fos.close();
				        bf3 = BaseFont.createFont(f.getPath(), BaseFont.CP1252, false); 
				    } catch (Exception e) {
				        throw new RuntimeException(e);
				    }			
			
			Document document = new Document();
			 
			// Opening this stream creates or truncates the target file before any content is
			// written.
			FileOutputStream out = new FileOutputStream(filename);
			try {
			PdfWriter.getInstance(document,	out);
			
			document.open();
			
			
			// Recuperem i afegim el nom del equip-actiu 
			equip eq = null;
			
			try {
				// The team is looked up again here, separately from the caller's lookup.
				eq = equip.recuperarInfoEquip(plan.getIdEquip(), this.getApplicationContext());

			} catch (WelvonorException e) {

				e.printStackTrace();
			}
			
			Paragraph paragraph = new Paragraph(eq.getNom(),new Font(bf3,25));
			paragraph.setAlignment(Element.ALIGN_CENTER);
			document.add(paragraph);
			
			// Blank paragraphs are used only as vertical spacing under the title.
			document.add(new Paragraph("   ",new Font(bf3,20)));
			document.add(new Paragraph("   ",new Font(bf3,20)));
			
			// Icona de l'aplicacio a la capcalera
			Bitmap bitmap2b = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_icono_web))
			.getBitmap();
			ByteArrayOutputStream streamb = new ByteArrayOutputStream();
			// The drawable is re-encoded as JPEG at quality 100 because Image.getInstance is given
			// the bytes.
			bitmap2b.compress(CompressFormat.JPEG, 100, streamb);
			Image titol2b = Image.getInstance(streamb.toByteArray());
			
			titol2b.scaleToFit(70, 70);
			// Absolute coordinates are in points from the bottom-left corner. On the default A4
			// page (595×842), 500,750 puts the app icon near the top right, and the crest at
			// 50,750 near the top left, each fitted within 70×70.
			titol2b.setAbsolutePosition(500f, 750f);		 
			document.add(titol2b);
			
			// Escut
			try	{
				// An empty crest path means the team has no crest. Any failure while decoding or
				// adding it is printed, and the PDF continues without the crest.
				if (!eq.getEscut().equals(""))	{	//Hi ha escut
					Bitmap bitmapEscut = BitmapFactory.decodeFile(eq.getEscut());
					
					ByteArrayOutputStream streamEscut = new ByteArrayOutputStream();
					bitmapEscut.compress(CompressFormat.JPEG, 100, streamEscut);
					Image imageEscut = Image.getInstance(streamEscut.toByteArray());
				
					imageEscut.scaleToFit(70, 70);
					imageEscut.setAbsolutePosition(50f, 750f);
					document.add(imageEscut);
				}
			} catch (Exception e)	{
				e.printStackTrace();
			}
		    // Fi escut
			document.add(new Paragraph("   ",new Font(bf3,10)));
			document.add(new Paragraph("   ",new Font(bf3,10)));
			// The player table is added last, under the header block.
			document.add(crearTaulaJugadors());
			
			document.close();
			} finally {
				out.close();
			}
			        
		}
	
		/**
		 * Crea la taula
		 * @return
		 * 	retorna la taula	 
		 */
		
	public PdfPTable crearTaulaJugadors()	{
		
        // Seven relative widths summing to 8, so the last column is twice as wide as the others.
        // Each player takes 3 rows: the photo spans columns 1–2 over all three rows, and the 15
        // text cells fill columns 3–7 five per row. That puts email, IMC and civil status in the
        // wide column.
        float[] columnWidths = { 1, 1, 1, 1, 1, 1, 2};
        
        PdfPTable t = new PdfPTable(columnWidths);
        
      //Get the list of players
		ArrayList<jugador> plantilla = plan.llistaJugadorsPosicio(1);
		
        
        // A null list yields an empty table; an exception for one player is logged and the loop
        // moves on to the next one.
        if (plantilla!=null){
			for (int i=0;i<plantilla.size();i++){
				try{
				// Imatge del jugador
					Image titol_jugador;
				// A non-empty photo path is loaded directly and shrunk to fit 80×80 only when
				// either side is larger; smaller images keep their natural size.
				if (!plantilla.get(i).getFoto().equals(""))	{
					titol_jugador = Image.getInstance(plantilla.get(i).getFoto());
					
					if ( titol_jugador.getScaledWidth() > 80 || titol_jugador.getScaledHeight() > 80 )	{
						titol_jugador.scaleToFit( 80, 80 );
					}
					
				} else {
					// Players with no photo get the silhouette drawable, encoded to PNG bytes and
					// given the same 80×80 limit.
					Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_silueta_1))
					.getBitmap();						
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					bitmap.compress(CompressFormat.PNG, 100, stream);
					titol_jugador = Image.getInstance(stream.toByteArray());
					if ( titol_jugador.getScaledWidth() > 80 || titol_jugador.getScaledHeight() > 80 )	{
			            //resize image
						titol_jugador.scaleToFit(80,  80);
					} 
				}
			PdfPCell jugador = new PdfPCell ( titol_jugador );
			jugador.setHorizontalAlignment(Element.ALIGN_CENTER);
			jugador.setColspan(2);
			jugador.setRowspan(3);
			jugador.setPadding (5);
			t.addCell(jugador);
			
			// The first three text cells share one background colour, the jersey number cell uses
			// another, and email uses a third.
			PdfPCell nom = new PdfPCell ( new Phrase(plantilla.get(i).getNom(),new Font(bf,10)));
			nom.setHorizontalAlignment(Element.ALIGN_CENTER);
			nom.setBackgroundColor(new BaseColor(getResources().getColor(R.color.posicions_por)));
			t.addCell(nom);
			
			PdfPCell cognom1 = new PdfPCell ( new Phrase(plantilla.get(i).getCognom1(),new Font(bf,10)));
			cognom1.setHorizontalAlignment(Element.ALIGN_CENTER);
			cognom1.setBackgroundColor(new BaseColor(getResources().getColor(R.color.posicions_por)));
			t.addCell(cognom1);
			
			PdfPCell cognom2 = new PdfPCell ( new Phrase(plantilla.get(i).getCognom2(),new Font(bf,10)));
			cognom2.setHorizontalAlignment(Element.ALIGN_CENTER);
			cognom2.setBackgroundColor(new BaseColor(getResources().getColor(R.color.posicions_por)));
			t.addCell(cognom2);
			
			PdfPCell dorsal = new PdfPCell ( new Phrase(Integer.toString(plantilla.get(i).getDorsal()),new Font(bf,10)));
			dorsal.setHorizontalAlignment(Element.ALIGN_CENTER);
			dorsal.setBackgroundColor(new BaseColor(getResources().getColor(R.color.taronja_clar)));
			t.addCell(dorsal);
			
			// A null email becomes an empty cell instead of reaching Phrase.
			String sEma = "";
			if (plantilla.get(i).getEmail() != null) {
				sEma = plantilla.get(i).getEmail();
			}
			String Email = sEma;
			
			PdfPCell email = new PdfPCell ( new Phrase(Email,new Font(bf,10)));
			email.setHorizontalAlignment(Element.ALIGN_CENTER);
			email.setBackgroundColor(new BaseColor(getResources().getColor(R.color.posicions_def)));
			t.addCell(email);
			
			// Data de naixement en format aaaammdd
			String sDn = Integer.toString(plantilla.get(i).getData_naixement());
			String aux3 = "";
			String aux2 = "01";
			String aux = "01";
			if ( sDn.length() >= 8 )	{
				aux2 = sDn.substring(6,8);
				aux  = sDn.substring(4,6);
				aux3 = sDn.substring(0,4);
				
			}
			// transformaData gets the stored value plus 100, which in yyyymmdd form adds one to
			// the month digits: 19950307 becomes 19950407.
			String sDatanaixement = utils.transformaData(plantilla.get(i).getData_naixement()+100);
			PdfPCell dataNaixement = new PdfPCell ( new Phrase(sDatanaixement,new Font(bf,8)));
			dataNaixement.setHorizontalAlignment(Element.ALIGN_CENTER);
			
			t.addCell(dataNaixement);
			
			// Calcul de l'edat
			String [] edad;
			
			edad = utils.getEdadActual(aux2 + "/" + aux + "/" + aux3);
		
			// Only the third element of the returned array is shown, followed by the localized
			// years label.
			String sEdad = edad[2] + " " + this.getResources().getString(R.string.jugadorinfo_anos);
		
			PdfPCell edat = new PdfPCell ( new Phrase(sEdad,new Font(bf,8)));
			edat.setHorizontalAlignment(Element.ALIGN_CENTER);
			
			t.addCell(edat);
			// Fi calcul edat
			
			String sAlt = Integer.toString(plantilla.get(i).getAltura());
			// The unit index comes from settings; -1 means not set and falls back to index 0, the
			// first entry of the ualtura array.
			String[] aAltura = this.getResources().getStringArray(R.array.ualtura);
			
			int nUnitatAltura = 0;			
			
			if (utils.getUnitatAltura(getApplicationContext())!=-1)
				nUnitatAltura = utils.getUnitatAltura(getApplicationContext());
		
			String sUnitatAltura = aAltura[nUnitatAltura];
			String sAltura = sAlt + " " + sUnitatAltura;
			
			PdfPCell altura = new PdfPCell ( new Phrase(sAltura,new Font(bf,8)));
			altura.setHorizontalAlignment(Element.ALIGN_CENTER);
			
			t.addCell(altura);
			
			
			String sPes = Integer.toString(plantilla.get(i).getPes());
			String[] aPeso = this.getResources().getStringArray(R.array.upeso);
			
			int nUnitatPes = 0;
			
			if (utils.getUnitatPes(getApplicationContext())!=-1)
				nUnitatPes = utils.getUnitatPes(getApplicationContext());
			
			String sUnitatPes = aPeso[nUnitatPes];
			String sPeso = sPes + " " + sUnitatPes;
			
			PdfPCell pes = new PdfPCell ( new Phrase(sPeso,new Font(bf,8)));
			pes.setHorizontalAlignment(Element.ALIGN_CENTER);
			
			t.addCell(pes);
			
			// IMC
			//Passem la altura a cm
			float altura_aux;
			
			// The IMC is computed in cm and kg: height is converted when the height unit index is
			// 1 and weight when the weight unit index is 1. The result is multiplied by 10000,
			// rounded to 2 decimals and shown with a % sign.
			if(nUnitatAltura == 1) //pulgadas
				altura_aux = utils.PulgadasToCm(plantilla.get(i).getAltura());
			else
				altura_aux = plantilla.get(i).getAltura();
				
			float pes_aux;
				
			//Passem el pes a kg
			if(nUnitatPes == 1) //lliures
				pes_aux = utils.LibrasToKg(plantilla.get(i).getPes());
			else
				pes_aux = plantilla.get(i).getPes();			
				
	
			
			PdfPCell imc = new PdfPCell(new Phrase ( getString(R.string.jugadorinfo_imc) + ": " + Float.toString(utils.Redondear( utils.indexMassaCorporal(pes_aux,altura_aux)*10000, 2) ) + "%",new Font(bf,8)));
			imc.setHorizontalAlignment(Element.ALIGN_CENTER);
			
			t.addCell(imc);
			
			long nTel = plantilla.get(i).getTelefon_fixe();
			String sTel = Long.toString(nTel);
			// A stored phone number of 0 means none, so the cell is left blank; the mobile number
			// below follows the same rule.
			if (sTel.equals("0")) { //No hi ha telefon
				sTel = "";
			}
			
			
			String sTelefono = sTel;
						
			PdfPCell telefon = new PdfPCell ( new Phrase(sTelefono,new Font(bf,8)));
			telefon.setHorizontalAlignment(Element.ALIGN_CENTER);
			
			t.addCell(telefon);
			
			
			String sMob = Long.toString(plantilla.get(i).getTelefon_mobil());
			
			if (sMob.equals("0")) { //No hi ha telefon
				sMob = "";
			}
			
			String sMobil = sMob;
			
			PdfPCell mobil = new PdfPCell ( new Phrase(sMobil,new Font(bf,8)));
			mobil.setHorizontalAlignment(Element.ALIGN_CENTER);
			
			t.addCell(mobil);			
		
				
			int nEstatFisic = plantilla.get(i).getEstat_fisic();
			String sStat;
			
			// Physical status codes 0–3 map to their labels; any other code is shown as available.
			if(nEstatFisic == 0) //Disponible
				sStat = this.getResources().getString(R.string.jugadorinfo_estatdisponible);
			else if(nEstatFisic == 1) //Lesionado
				sStat = this.getResources().getString(R.string.jugadorinfo_estatlesionado);
			else if(nEstatFisic == 2) //Sancionado
				sStat = this.getResources().getString(R.string.jugadorinfo_estatsancionado);
			else if(nEstatFisic == 3) // Descartado	
				sStat = this.getResources().getString(R.string.jugadorinfo_estatdescartado);
			else
				sStat = this.getResources().getString(R.string.jugadorinfo_estatdisponible);
		
			String sEstatFisic = sStat;
			
			PdfPCell estatFisic = new PdfPCell ( new Phrase(sEstatFisic,new Font(bf,8)));
			estatFisic.setHorizontalAlignment(Element.ALIGN_CENTER);
			
			t.addCell(estatFisic);
			
			
			int nPeudominant = plantilla.get(i).getCama_dominant();
			String sCama;
			
			// Dominant foot codes 0–2 map to labels; any other value is shown as right.
			if(nPeudominant == 0) //Dreta
				sCama = this.getResources().getString(R.string.jugadorinfo_camadreta);
			else if(nPeudominant == 1) //Esquerra
				sCama = this.getResources().getString(R.string.jugadorinfo_camaesquerra);
			else if(nPeudominant == 2) // Ambidiestre
				sCama = this.getResources().getString(R.string.jugadorinfo_ambidestre);
			else
				sCama = this.getResources().getString(R.string.jugadorinfo_camadreta);
		
			
			
			String sPeudominant = sCama;
			
			PdfPCell peuDominant = new PdfPCell ( new Phrase(sPeudominant,new Font(bf,8)));
			peuDominant.setHorizontalAlignment(Element.ALIGN_CENTER);
			
			t.addCell(peuDominant);			
	

	 		
	        // Estat civil
			String sEC = "";
			// Civil status is stored as text and compared with the current locale's strings. A
			// null, unmatched or other-language value is shown as the single label, the same as
			// the last branch.
			if (plantilla.get(i).getEstat_civil() != null) {
				sEC = plantilla.get(i).getEstat_civil();
			} 

			String sStatC;
			
			if(sEC.equals(this.getResources().getString(R.string.jugadorinfo_soltero))) //Sol
				sStatC = this.getResources().getString(R.string.jugadorinfo_soltero);
			else if(sEC.equals(this.getResources().getString(R.string.jugadorinfo_casado))) //Casado
				sStatC = this.getResources().getString(R.string.jugadorinfo_casado);
			else if(sEC.equals(this.getResources().getString(R.string.jugadorinfo_divorciado))) // Divorciado	
				sStatC = this.getResources().getString(R.string.jugadorinfo_divorciado);
			else if(sEC.equals(this.getResources().getString(R.string.jugadorinfo_viudo))) // Viudo	
				sStatC = this.getResources().getString(R.string.jugadorinfo_viudo);
			else
				sStatC = this.getResources().getString(R.string.jugadorinfo_soltero);
			
			String sEstatCivil = sStatC;
			
			
			PdfPCell estatCivil = new PdfPCell ( new Phrase(sEstatCivil,new Font(bf,8)));
			estatCivil.setHorizontalAlignment(Element.ALIGN_CENTER);
			
			t.addCell(estatCivil);	
				
				}
				catch(Exception e)	{
					Log.v("enviarInformacioEntrenoMail",e.toString());
				}
			}
        }
        return t;
	}
	
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		  // Item id 1 is the value matched in onOptionsItemSelected to start the mail export.
		  MenuItem item2 = menu.add(0, 1, 0, getString(R.string.plantilla_mail));
		  
		  item2.setIcon(R.drawable.ic_m_mail);		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		
	    switch (item.getItemId()) {			
	    
	      case 1:
	    	// The PDF is mailed to the user's own address taken from utils.getEmailUsuari.
	    	enviarInformacioEntrenoMail(utils.getEmailUsuari(getApplicationContext()));
	      return true;	
	    }
	    return super.onOptionsItemSelected(item);
	}
	
	
	/**
	 *  Activity resultat
	 * 
	 */
	
	@Override
	protected void onActivityResult(int request_code, int result_code, Intent data){
		super.onActivityResult(request_code, result_code, data);
		
		// Only the result code is checked, so any child returning RESULT_OK triggers a rebuild; a
		// cancelled child is still covered by onResume.
		switch (result_code)	{
		
			case RESULT_OK:
				//Actualitzem plantilla
				ActualitzarPlantilla();
				break;
				
		}
	}

	public int getEstat_opcio() {
		return estat_opcio;
	}

	/**
	 * Each mode change also repaints the three button backgrounds, so the pressed button always
	 * matches the mode.
	 */
	public void setEstat_opcio(int estat_opcio) {
		this.estat_opcio = estat_opcio;
		canviaBackgroundButtons();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilding on every return to the foreground picks up changes from screens opened
		// without a result, such as the info screen.
		ActualitzarPlantilla();
	}
	
}
