/*
 * Shows the active team's matches in a list and lets the user add one, delete one, open one's info
 * screen, or email a PDF report of it. The toolbar buttons only set a mode in estat_opcio, and
 * that mode decides what tapping a row does. The list is rebuilt by ActualitzarPartits from
 * onResume and after a child screen returns RESULT_OK. For the mail mode, createPdf writes the
 * report and then an ACTION_SEND intent attaches it. createPdf first loads the three fonts into
 * bf, bf2 and bf3, which the crearTaula* builders read, so the builders must only run after those
 * fields are set.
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
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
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
import com.welvonor.adapter.PartitAdapter;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.equip;
import com.welvonor.objectes.estadistica;
import com.welvonor.objectes.jugador;
import com.welvonor.objectes.max_eve_pj;
import com.welvonor.objectes.notaPartit;
import com.welvonor.partits.partit_com;
import com.welvonor.partits.partit_event;
import com.welvonor.partits.partits;
import com.welvonor.plantilla.plantilla;
import com.welvonor.utils.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class PartitsActivity extends Activity {
	private ListView listview; 
	/**
	 * The four mode buttons, highlighted one at a time by canviaBackgroundButtons.
	 */
	private ImageButton nou_ent, edit_ent, borrar_ent ,mail_ent;
	protected TextView titol;
	/**
	 * The same request code is used for both the add screen and the info screen; onActivityResult
	 * does not check it.
	 */
	private static final int GET_CODE = 0;
	/**
	 * Current tap mode: 0 add, 1 delete, 2 open info, 4 mail; it starts at 0, which makes list
	 * taps do nothing.
	 */
	private int estat_opcio = 0;
	/**
	 * Replaced with a new instance on every list refresh.
	 */
	private partits p;
	private int idequip;
	private Context context;
	/**
	 * Created when the activity object is built, so its posts run on the main thread;
	 * EsborrarPartit uses it to get back there from a worker thread.
	 */
	final Handler handler = new Handler();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.partits);
		context = getApplicationContext();
		// Team whose matches are listed and passed to the add screen.
		idequip = utils.getEquipActiu(getApplicationContext());
		TextView titol = (TextView) findViewById(R.id.partits);
		utils.fontTitol(titol, context);
		listview = (ListView) findViewById(R.id.partit_llista);
		nou_ent = (ImageButton) findViewById(R.id.partit_nou);
		
		
		nou_ent.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				try {
					// Highlights the add button before launching the add/edit screen.
					setEstat_opcio(0);
					Intent i = new Intent(PartitsActivity.this,
							PartitsAfegirEditarActivity.class);
					// Passes -1 as idpartit where an existing match's id would go, together with
					// the active team id.
					i.putExtra("idpartit", -1);
					i.putExtra("idequip", idequip);
					startActivityForResult(i, GET_CODE);
				} catch (Exception e) {
					Log.v("PartitsActivity", e.toString());
				}
			}
		});

		borrar_ent = (ImageButton) findViewById(R.id.partit_borrar);
		borrar_ent.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				try {
					// Only changes the mode; the deletion starts when a row is tapped while mode 1
					// is active.
					setEstat_opcio(1);
				} catch (Exception e) {
					Log.v("PartitsActivity", e.toString());
				}
			}
		});
		
		
		edit_ent = (ImageButton) findViewById(R.id.partit_editar);
		edit_ent.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				try {
					setEstat_opcio(2);
				} catch (Exception e) {
					Log.v("PartitsActivity", e.toString());
				}
			}
		});
		
		mail_ent = (ImageButton) findViewById(R.id.partit_mail);
		mail_ent.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				try {
					// Mode 4 makes the next row tap build and mail that match's PDF.
					setEstat_opcio(4);

				} catch (Exception e) {
					Log.v("EntrenamentActivity", e.toString());
				}
			}
		});

		
	}

	/**
	 * Gives the pressed background to the button whose mode equals estat_opcio and the normal
	 * background to the other three; a value outside 0, 1, 2 and 4 leaves all four normal.
	 */
	private void canviaBackgroundButtons() {
		if (estat_opcio == 0) {
			nou_ent.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.boto_fons_apretat));
		} else {
			nou_ent.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.boto_fons));
		}
		if (estat_opcio == 1) {
			borrar_ent.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.boto_fons_apretat));
		} else {
			borrar_ent.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.boto_fons));
		}
		
		if (estat_opcio == 2) {
			edit_ent.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.boto_fons_apretat));
		} else {
			edit_ent.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.boto_fons));
		}
		
		
		if (estat_opcio == 4) {
			mail_ent.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.boto_fons_apretat));
		} else {
			mail_ent.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.boto_fons));
		}
		
		
		
	}

	/**
	 * Loads the team's matches, installs a fresh PartitAdapter, and registers the row-tap listener
	 * again on every call; on any exception the stack trace is printed and the previous adapter
	 * stays in place.
	 */
	public void ActualitzarPartits() {
		try {
			
			p = new partits();
			ArrayList<partit_com> partits = (               
					ArrayList<partit_com>) p.llistaPartits(getApplicationContext(),idequip);
			PartitAdapter adapter = new PartitAdapter(this,
					R.layout.partit_llista_item, partits);
			listview.setAdapter(adapter);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int pos,long arg3) {
					// The item is read from the adapter installed at tap time, so the position
					// always maps to the list currently shown.
					PartitAdapter row = (PartitAdapter) listview.getAdapter();
					final partit_com pa =  (partit_com) row.getItem(pos);

					// Mode 0 and any other value not handled below ignore the tap.
					switch (getEstat_opcio()) {
					case 1:
						try {
							// Exceptions are swallowed here, so a failed delete leaves the list
							// unchanged without any message.
							EsborrarPartit(pa);
						} catch (Exception ex) {
						}
						break;
					case 2:
						// The info screen receives only the match id; if it returns RESULT_OK the
						// list reloads through onActivityResult.
						Intent i = new Intent(PartitsActivity.this, PartitInfoActivity.class);
						i.putExtra("idpartit", pa.getP().getIdpartit());
						startActivityForResult(i,GET_CODE);
						break;
					case 4:
						// Sends to the user's stored email address.
						enviarInformacioEntrenoMail(utils.getEmailUsuari(getApplicationContext()), pa);
						break;
					default:
						break;

					}
					listview.refreshDrawableState();
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Starts a worker thread whose only job is to post the confirmation dialog to handler, so the
	 * dialog is still built and shown on the main thread. Yes deletes the match and reloads the
	 * list; No only closes the dialog.
	 */
	void EsborrarPartit(final partit_com par) throws WelvonorException {
		try {

			Runnable r = new Runnable() {
				@Override
				public void run() {
					handler.post(new Runnable() {
						@Override
						public void run() {
							AlertDialog.Builder dialog = new AlertDialog.Builder(
									PartitsActivity.this);
							dialog.setMessage(R.string.esborrar_partit);
							dialog.setCancelable(false);
							dialog.setPositiveButton(R.string.si,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface d,
												int arg1) {
											try {
												 // Any exception from the delete or the reload is
												 // swallowed, so the dialog is still dismissed on the
												 // next line.
												 par.getP().borrarPartit(getContext(), par.getP());
												ActualitzarPartits();
											} catch (Exception e) {
											}
											d.cancel();
										}
									});
							dialog.setNegativeButton(R.string.no,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface d,
												int arg1) {
											d.cancel();
										}
									});
							AlertDialog alert = dialog.create();
							alert.show();
						}
					});
				}
			};
			Thread t = new Thread(r);
			t.start();
		} catch (Exception e) {
			// Any exception raised while creating or starting the thread is rethrown as
			// WelvonorException with code 0.
			throw new WelvonorException(0, "llistaEntrenos", getApplicationContext());
		}
	}
	
	/**
	 * Works in two stages: write the PDF to external storage, then build the mail intent that
	 * attaches it. A failure in the first stage shows a toast and returns before any intent is
	 * built.
	 */
	public void enviarInformacioEntrenoMail(String direccioMail, partit_com p) {
		String nomfitxer = "";
		try {
			// The file name is built from the rival name and the match date, for example
			// .../welvonor/partit_<rival>_<data>.pdf.
			nomfitxer = Environment.getExternalStorageDirectory()
					.getAbsolutePath() 
					+ File.separator
					+ "welvonor" + File.separator + "partit_" + p.getR().getNom()+"_"+p.getP().getData()+".pdf" ;
			
			// Creates the welvonor folder if needed; the mkdirs result is not checked, so a folder
			// that can't be made surfaces later as an exception from the file stream inside
			// createPdf.
			new File(nomfitxer).getParentFile().mkdirs();
			createPdf(nomfitxer, p);
		} catch (Exception e) {
			// If the PDF can't be written, the error is shown and no mail is prepared.
			e.printStackTrace();
			Toast.makeText(PartitsActivity.this,
					"Error en l'enviament: " + e.getLocalizedMessage(),
					Toast.LENGTH_SHORT).show();
			return;
		}
		
		try {
			// One recipient, empty CC and BCC lists, a fixed subject and a text/html type.
			final Intent emailIntent = new Intent(
					android.content.Intent.ACTION_SEND);
			ArrayList<CharSequence> extra_text = new ArrayList<CharSequence>();
			String aEmailList[] = { direccioMail };
			String aEmailCCList[] = {};
			String aEmailBCCList[] = {};
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
					aEmailList);
			emailIntent
					.putExtra(android.content.Intent.EXTRA_CC, aEmailCCList);
			emailIntent.putExtra(android.content.Intent.EXTRA_BCC,
					aEmailBCCList);
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					"Welvonor email");
			
			emailIntent.setType("text/html");
			
			String data = "<html><body>";
			// The body holds only the rival's name and the match date as formatted by
			// utils.transformaData, both wrapped in a large font tag.
			data += "<font size='20'>" +p.getR().getNom()+ " - " + utils.transformaData(p.getP().getData())+"</font>" ;
			 
			
			data += "<br><br><br>";
			
			emailIntent.putExtra(Intent.EXTRA_STREAM,
					Uri.parse("file://" + nomfitxer));
			// Html.fromHtml turns the markup into styled text before it goes into the intent.
			emailIntent.putExtra(Intent.EXTRA_TEXT,
				       Html.fromHtml(data));
			Log.v("data",data);
			startActivity(emailIntent);
			// Closes this screen right after handing off to the mail app, so the user returns to
			// whatever screen was below this one.
			finish();
		} catch (Exception ex) {
			Toast.makeText(
					this,
					"Error en l'enviament: " + ex.getLocalizedMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}
	
	
	
	/**
	 * bf (Roboto Thin) is used for event rows, bf2 (Roboto Condensed) for headers, the score and
	 * notes, and bf3 for the date, spacers and the lineup. They stay null until createPdf sets
	 * them.
	 */
	private BaseFont bf,bf2, bf3;
	/**
	 * Each TTF asset is copied into the cache directory because BaseFont.createFont is given a
	 * file path here; any font failure becomes a RuntimeException, which the catch in
	 * enviarInformacioEntrenoMail also catches.
	 */
	public void createPdf(String filename, partit_com p) throws IOException,
			DocumentException {
		
		

		try {
			File f = new File(this.getCacheDir()+"/Roboto-Thin.ttf");
	        InputStream is = getAssets().open("fonts/Roboto-Thin.ttf");
	        int size = is.available();
	        byte[] buffer = new byte[size];
	        is.read(buffer);
	        is.close();
	        FileOutputStream fos = new FileOutputStream(f);
	        fos.write(buffer);
	        fos.close();
	        // Fonts use the CP1252 encoding and are not embedded in the PDF.
	        bf = BaseFont.createFont(f.getPath() , BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
		} catch (Exception e) {
		    throw new RuntimeException(e);
		}
		try {
			File f = new File(this.getCacheDir()+"/Roboto-Condensed.ttf");
	        InputStream is = getAssets().open("fonts/Roboto-Condensed.ttf");
	        int size = is.available();
	        byte[] buffer = new byte[size];
	        is.read(buffer);
	        is.close();
	        FileOutputStream fos = new FileOutputStream(f);
	        fos.write(buffer);
	        fos.close();
	        bf2 = BaseFont.createFont(f.getPath() , BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
		} catch (Exception e) {
		    throw new RuntimeException(e);
		}
		try {
			File f = new File(this.getCacheDir()+"/ColorsOfAutumn.ttf");
	        InputStream is = getAssets().open("fonts/ColorsOfAutumn.ttf");
	        int size = is.available();
	        byte[] buffer = new byte[size];
	        is.read(buffer);
	        is.close();
	        FileOutputStream fos = new FileOutputStream(f);
	        fos.write(buffer);
	        fos.close();
	        bf3 = BaseFont.createFont(f.getPath() , BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
		} catch (Exception e) {
		    throw new RuntimeException(e);
		}
		
		// A default iText Document is an A4 page of 595 by 842 points, with the origin at the
		// bottom-left corner.
		Document document = new Document();
		// The stream is closed in the finally block below even if adding content fails.
		FileOutputStream pdfOut = new FileOutputStream(filename);
		try {
		PdfWriter.getInstance(document, pdfOut);
		document.open();
		
		
		Font fontH = new Font(bf3,20);
		// Date and time centred at the top, formatted by utils.transformaDate and
		// utils.transformaHora.
		Paragraph data = new Paragraph("   "+utils.transformaData(p.getP().getData()) + " " +utils.transformaHora(p.getP().getHora()), fontH);
		data.setAlignment(Element.ALIGN_CENTER);
		document.add(data);

		// Blank three-space paragraphs act as vertical spacers between sections; font size sets
		// their height.
		document.add(new Paragraph("   ",new Font(bf3,20)));
		
		
		Drawable myDrawable = getResources().getDrawable(R.drawable.ic_icono_web);
		// The drawable must be a BitmapDrawable for this cast; it is re-encoded as JPEG at quality
		// 100 so iText can read the bytes.
		Bitmap bmp = ((BitmapDrawable)myDrawable).getBitmap();
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bmp.compress(CompressFormat.JPEG, 100, stream);
		Image image = Image.getInstance(stream.toByteArray());
		image.scaleToFit(70f, 70f);
		// scaleToFit keeps the aspect ratio inside 70 by 70 points; x 500 and y 750 put the logo
		// near the top right of an A4 page.
		image.setAbsolutePosition(500f, 750f);
		document.add(image);
		
		try {

			// The team crest goes at the top left. An empty escut path means no crest, and any
			// failure while loading or decoding it is caught, so the PDF is still produced without
			// it.
			equip e = equip.recuperarInfoEquip(p.getP().getIdequip(), getApplicationContext());
			if (!e.getEscut().equals("")) {
				Bitmap bmpequip = BitmapFactory.decodeFile(e.getEscut());

				ByteArrayOutputStream streamequip = new ByteArrayOutputStream();
				bmpequip.compress(CompressFormat.JPEG, 100, streamequip);
				Image imageequip = Image.getInstance(streamequip.toByteArray());
				imageequip.scaleToFit(70, 70);
				imageequip.setAbsolutePosition(50f, 750f);
				document.add(imageequip);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		document.add(new Paragraph("   ",new Font(bf3,10)));
		
		// Sections are added in this order: score, lineup, events, notes.
		PdfPTable table = crearTaulaResultats(p);
		document.add(table);
		
		document.add(new Paragraph("   ",new Font(bf3,20)));
		PdfPTable alinet = crearTaulaAlineacio(p);
		document.add(alinet);
		
		document.add(new Paragraph("   ",new Font(bf3,20)));
		PdfPTable events = crearTaulaEvents(p);
		document.add(events);
		
		document.add(new Paragraph("   ",new Font(bf3,20)));
		PdfPTable notes = crearTaulaNotes(p);
		document.add(notes);
		
		
		// Closing the document finishes writing the PDF; if an exception is thrown earlier, only
		// the file stream gets closed.
		document.close();
		} finally {
			pdfOut.close();
		}
	}
	
	/**
	 * Three columns with relative widths 1:1:4 (icon, time, description) under a grey header row;
	 * each event adds up to three cells, one per column.
	 */
	public PdfPTable crearTaulaEvents(partit_com p) {
		PdfPTable table = new PdfPTable(new float[] { 1, 1, 4});
		
		PdfPCell cellTipus = new PdfPCell(new Phrase(getString(R.string.pdf_partit_tipo), new Font(bf2,10)));
		cellTipus.setBackgroundColor(new BaseColor(getResources().getColor(R.color.text_tab_unselected)));
		cellTipus.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.addCell(cellTipus);
		
		PdfPCell cellMinut = new PdfPCell(new Phrase(getString(R.string.pdf_partit_minut), new Font(bf2,10)));
		cellMinut.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellMinut.setBackgroundColor(new BaseColor(getResources().getColor(R.color.text_tab_unselected)));
		table.addCell(cellMinut);
		
		PdfPCell cellJugador = new PdfPCell(new Phrase(getString(R.string.pdf_partit_jugador), new Font(bf2,10)));
		cellJugador.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellJugador.setBackgroundColor(new BaseColor(getResources().getColor(R.color.text_tab_unselected)));
		table.addCell(cellJugador);
		
		
		// A null event list yields a table with only the header row.
		if (p.getPe() != null) {
			for (int i = 0; i < p.getPe().size(); i++) {
				try {
					Image img;
					
					// Fallback icon, kept for any idevent outside 0–15.
					Drawable drawable = getResources().getDrawable(R.drawable.ic_launcher_mapp);
				
					switch (((partit_event) p.getPe().get(i)).getIdevent()) {
					case 0: 
						drawable =getResources().getDrawable( R.drawable.ic_directe_goal);
						break;
					case 1: 
						drawable =getResources().getDrawable(R.drawable.ic_directe_groga);
						break;
					case 2: 
						drawable =getResources().getDrawable(R.drawable.ic_directe_vermella);
						break;
					case 3: 
						drawable =getResources().getDrawable(R.drawable.ic_directe_canvi);
						break;
					case 4: 
						drawable =getResources().getDrawable(R.drawable.ic_directe_assitencia);
						break;
					case 5: 
						drawable =getResources().getDrawable(R.drawable.ic_directe_foradejoc);
						break;
					case 6: 
						drawable =getResources().getDrawable(R.drawable.ic_directe_falta);
						break;
					case 7: 
						drawable =getResources().getDrawable(R.drawable.ic_directe_penalti);
						break;
					case 8: 
						drawable =getResources().getDrawable(R.drawable.ic_directe_corner);
						break;
					case 9: 
						drawable =getResources().getDrawable(R.drawable.ic_directe_talldejoc);
						break;
					case 10: 
						drawable =getResources().getDrawable(R.drawable.ic_directe_desc);
						break;
					case 11: 
						drawable =getResources().getDrawable(R.drawable.ic_directe_lesio);
						break;
					case 12: 
						drawable =getResources().getDrawable(R.drawable.ic_directe_xutporta);
						break;
					case 13: 
						drawable =getResources().getDrawable(R.drawable.ic_directe_xutfora);
						break;
					case 14: 
						drawable =getResources().getDrawable(R.drawable.ic_directe_xutpal);
						break;
					case 15: 
						drawable =getResources().getDrawable(R.drawable.ic_directe_regat);
						break;
				}

				Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bitmap.compress(CompressFormat.PNG, 100, stream);
				img = Image.getInstance(stream.toByteArray());
				
				// Only icons larger than 15 points in either dimension are shrunk, keeping their
				// aspect ratio; smaller ones keep their size.
				if (img.getScaledWidth() > 15f || img.getScaledHeight() > 15f) img.scaleToFit(15f, 15f);
				PdfPCell cellIcona = new PdfPCell(img);
				cellIcona.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellIcona.setPadding(5);
				table.addCell(cellIcona);
		
				// The event time is treated as milliseconds and formatted as mm:ss. For example,
				// 754321 gives 754 seconds, which is 12 minutes and 34 seconds, shown as "12:34".
				// Minutes past 99 print with three digits.
				int segons = Math.round(((partit_event) p.getPe().get(i)).getMinut() / 1000);
				int minuts = segons / 60;
				segons = segons - (minuts * 60);
				String segons_s;
		
				if (segons < 10) {
					segons_s = "0" + Integer.toString(segons);
				} else {
					segons_s = Integer.toString(segons);
				}
				String minuts_s;
				if (minuts < 10) {
					minuts_s = "0" + Integer.toString(minuts);
				} else {
					minuts_s = Integer.toString(minuts);
				}
			
				String temps_event = minuts_s + ":" + segons_s;
				PdfPCell cellTemps = new PdfPCell(new Phrase(temps_event, new Font(bf,10)));
				cellTemps.setHorizontalAlignment(Element.ALIGN_CENTER);
				// The time cell is yellow when favourable equals 1 and uses the posicions_por
				// colour otherwise.
				if (((partit_event) p.getPe().get(i)).getFavorable() == 1) {
					cellTemps.setBackgroundColor(new BaseColor(getResources().getColor(R.color.groc)));
				} else {
					cellTemps.setBackgroundColor(new BaseColor(getResources().getColor(R.color.posicions_por)));
					
				}
				table.addCell(cellTemps);
			
				try {
					String event_desc;
					// A favourable event with a player id above 0 shows the player; otherwise the
					// cell shows this team's name for favourable events and the rival's name for
					// the rest.
					boolean b1 = ((partit_event) p.getPe().get(i)).getFavorable() == 1;
					boolean b2 = ((partit_event) p.getPe().get(i)).getIdjugador() > 0;
					if ((b1 & b2) ) {
						jugador j1 = new jugador().RecuperarInfoJugador(getContext(),
								((partit_event) p.getPe().get(i)).getIdjugador());
						// For a substitution (idevent 3) both players are shown. Aliases are used
						// only if both players have one; otherwise both first names are used.
						if (((partit_event) p.getPe().get(i)).getIdevent() == 3) {
							jugador j2 = new jugador().RecuperarInfoJugador(
									getContext(),
									((partit_event) p.getPe().get(i)).getIdjugador2());
							if (!j1.getAlias().equals("")
									&& !j2.getAlias().equals("")) {
								event_desc = j1.getAlias() + " - " + j2.getAlias();
							} else {
								event_desc = j1.getNom() + " - " + j2.getNom();
							}
						} else {
							if (!j1.getAlias().equals("")) {
								event_desc = j1.getAlias();
							} else {
								// Without an alias, the full name is first name plus both
								// surnames.
								event_desc = j1.getNom()+" "+j1.getCognom1()+" "+j1.getCognom2() ;
								
							}
						}
						PdfPCell cellDesc = new PdfPCell(new Phrase(event_desc, new Font(bf,10)));
						cellDesc.setHorizontalAlignment(Element.ALIGN_CENTER);
						table.addCell(cellDesc);
					} else {
						if (((partit_event) p.getPe().get(i)).getFavorable() == 1) {
							equip e = new equip();
							e = equip.recuperarInfoEquip(p.getP().getIdequip(), getApplicationContext());
							event_desc = e.getNom();
							PdfPCell cellDesc = new PdfPCell(new Phrase(event_desc, new Font(bf,10)));
							cellDesc.setHorizontalAlignment(Element.ALIGN_CENTER);
							table.addCell(cellDesc);
						} else {
							event_desc = p.getR().getNom();
							PdfPCell cellDesc = new PdfPCell(new Phrase(event_desc, new Font(bf,10)));
							cellDesc.setHorizontalAlignment(Element.ALIGN_CENTER);
							table.addCell(cellDesc);
						}
					}
				} catch (Exception e) {
					Log.v("PartitEventAdapter", e.toString());
					// An empty cell keeps this event's row at three cells when the description
					// can't be built.
					table.addCell("");
				}
				} catch (Exception e) {
					// An exception before the description stops the rest of this event; any cells
					// already added for it stay in the table.
					Log.v("enviarInformacioEntrenoMail", e.toString());
				}
			}
		} 
		
		return table;
	}
	
	
	
	/**
	 * Four columns with widths 2:1:1:2: home name, home goals, away goals, away name. The two
	 * statistics queries differ only in a 1 versus 0 argument; the numevents of the first result
	 * are summed into gf and of the second into gc.
	 */
	public PdfPTable crearTaulaResultats(partit_com p) {
		
		String eq1="";
		String eq2="";
		String r1="";
		String r2="";
		
		PdfPTable table = new PdfPTable(new float[] { 2, 1, 1, 2 });
		
		int i;
		int gf =0;
		int gc =0;
		ArrayList<max_eve_pj> eve_favor = estadistica.maxims_event_partit_jugador(getContext(), Integer.MIN_VALUE, Integer.MIN_VALUE,
				Integer.MIN_VALUE, p.getP().getIdpartit(), Integer.MIN_VALUE, Integer.MIN_VALUE, 0, 1,
				"", 0);
		ArrayList<max_eve_pj> eve_contra = estadistica.maxims_event_partit_jugador(getContext(), Integer.MIN_VALUE, Integer.MIN_VALUE,
				Integer.MIN_VALUE, p.getP().getIdpartit(), Integer.MIN_VALUE, Integer.MIN_VALUE, 0, 0,
				"", 0);
		for (i = 0; i < eve_favor.size(); i++)
			gf = gf+ eve_favor.get(i).getNumevents();
		for (i = 0; i < eve_contra.size(); i++)
			gc = gc+ eve_contra.get(i).getNumevents();
		
	try {
		equip eq = equip.recuperarInfoEquip(p.getP().getIdequip(),
				getApplicationContext());

		// When local equals 1, this team is on the left. For example, with gf 2 and gc 1 the row
		// reads team 2 | 1 rival; otherwise it reads rival 1 | 2 team.
		if (p.getP().getLocal() == 1) {
			@SuppressWarnings("unused")
			String result = eq.getNom() + " "
					+ Integer.toString(gf) + " - " + Integer.toString(gc)
					+ " " + p.getR().getNom();
			@SuppressWarnings("unused")
			String result_curt = eq.getNom() + "-" + p.getR().getNom();
			eq1=eq.getNom();
			r1=Integer.toString(gf) ;
			eq2= p.getR().getNom();
			r2=Integer.toString(gc) ;
		} else {
			@SuppressWarnings("unused")
			String result = p.getR().getNom() + " " + Integer.toString(gc)
					+ " - " + Integer.toString(gf) + " " + eq.getNom();
			@SuppressWarnings("unused")
			String result_curt = p.getR().getNom() + "-" + eq.getNom();
			eq2=eq.getNom();
			r2=Integer.toString(gf) ;
			eq1= p.getR().getNom();
			r1=Integer.toString(gc) ;
			
		}

	} catch (WelvonorException e) {
		// If the team lookup fails, the four strings stay empty, but the four cells are still
		// added below.
		e.printStackTrace();
	}
				PdfPCell cellEq1 = new PdfPCell(new Phrase(eq1, new Font(bf2,16)));
				cellEq1.setBackgroundColor(new BaseColor(getResources().getColor(R.color.taronja_fosc)));
				cellEq1.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellEq1.setPadding(5);
				table.addCell(cellEq1);
				
				PdfPCell cellR1 = new PdfPCell(new Phrase(r1, new Font(bf2,16)));
				cellR1.setBackgroundColor(new BaseColor(getResources().getColor(R.color.taronja_clar)));
				cellR1.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellR1.setPadding(5);
				table.addCell(cellR1);
				
				PdfPCell cellR2 = new PdfPCell(new Phrase(r2, new Font(bf2,16)));
				cellR2.setBackgroundColor(new BaseColor(getResources().getColor(R.color.taronja_clar)));
				cellR2.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellR2.setPadding(5);
				table.addCell(cellR2);
				
				PdfPCell cellEq2 = new PdfPCell(new Phrase(eq2, new Font(bf2,16)));
				cellEq2.setBackgroundColor(new BaseColor(getResources().getColor(R.color.taronja_fosc)));
				cellEq2.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellEq2.setPadding(5);
				table.addCell(cellEq2);
	
		return table;
	}
	
	/**
	 * One full-width column with one claret cell per match note; if the lookup fails, the table is
	 * returned empty.
	 */
	public PdfPTable crearTaulaNotes(partit_com p) {
		PdfPTable table = new PdfPTable(new float[] { 1 });
		try {
			ArrayList<notaPartit> njList = (ArrayList<notaPartit>) notaPartit
				.llistaNotes(getBaseContext(), p.getP().getIdpartit());
			for (int i = 0; i < njList.size(); i++) {
				PdfPCell cell = new PdfPCell(new Phrase( njList.get(i).getTextNota(), new Font(bf2,12)));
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
	 * Two columns with widths 1:5: shirt number, then name and both surnames with the alias in
	 * parentheses. The squad is read for the active team from utils, not from the match's idequip.
	 */
	public PdfPTable crearTaulaAlineacio(partit_com p) {
		PdfPTable table = new PdfPTable(new float[] {1,5 });
		plantilla plan = new plantilla(getApplicationContext());
		plan.setIdEquip(utils.getEquipActiu(getApplicationContext()));
		try {
			ArrayList<jugador> plantilla = plan.llistaJugadorsPartit(p
					.getP().getIdpartit());
			for (int i = 0; i < plantilla.size(); i++) {
			
				PdfPCell cellDorsal = new PdfPCell(new Phrase(Integer.toString(plantilla.get(i).getDorsal())
						, new Font(bf3,12)));
				cellDorsal.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellDorsal.setPadding(5);
				table.addCell(cellDorsal);
				
				PdfPCell cellNom = new PdfPCell(new Phrase(
						plantilla.get(i).getNom() + " "
						+ plantilla.get(i).getCognom1() + " "
						+ plantilla.get(i).getCognom2() + " ("
						+ plantilla.get(i).getAlias() + ")", new Font(bf3,12)));
				cellNom.setBackgroundColor(new BaseColor(getResources().getColor(R.color.verd)));
				cellNom.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellNom.setPadding(5);
				table.addCell(cellNom);
				
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return table;
	}

	public int getEstat_opcio() {
		return estat_opcio;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case Activity.RESULT_OK:
			ActualitzarPartits();
			break;
		default:
			break;
		}
	}

	/**
	 * Refreshes the button highlight on every mode change.
	 */
	public void setEstat_opcio(int estat_opcio) {
		this.estat_opcio = estat_opcio;
		canviaBackgroundButtons();
	}

	public int getIdequip() {
		return idequip;
	}

	public void setIdequip(int idequip) {
		this.idequip = idequip;
	}

	/**
	 * Returns the application context stored in onCreate; it is null before onCreate runs.
	 */
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActualitzarPartits();
	}

}
