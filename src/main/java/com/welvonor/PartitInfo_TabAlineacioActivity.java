/*
 * Shows one match's lineup as a grid of image buttons and lets the user fill each slot. The match
 * id comes from the starting intent. There are 23 pitch slots numbered 1–23 and seven substitute
 * slots numbered 24–30. carregaInfoIconos reads every slot through partit_alineacio, draws an icon
 * for each player, and recounts the filled pitch slots into total_jugadors. A tap opens either a
 * player picker or a shirt-number editor, depending on the menu toggle editar_dorsals.
 * onActivityResult writes a picked player through actualitzaPartitAlineacio, which enforces the
 * eleven-player limit, and then redraws every icon.
 */
package com.welvonor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.jugador;
import com.welvonor.partits.partit_alineacio;
import com.welvonor.utils.utils;

/**
 * The activity is its own click listener, so the single onClick method serves all thirty slot
 * buttons and tells them apart by view id.
 */
public class PartitInfo_TabAlineacioActivity extends Activity implements View.OnClickListener{
	/**
	 * Pitch slot buttons. Each one is tied to a slot number twice, once in onClick and once in
	 * carregaInfoIconos, and those two mappings must agree.
	 */
	ImageButton ib_pos_por;
	ImageButton ib_pos_defDre;
	ImageButton ib_pos_defLli;
	ImageButton ib_pos_defCenDre;
	ImageButton ib_pos_defCen;
	ImageButton ib_pos_defCenEsq;
	ImageButton ib_pos_defEsq;
	ImageButton ib_pos_migDre;
	ImageButton ib_pos_migDefDre;
	ImageButton ib_pos_migMigDre;
	ImageButton ib_pos_migOfeDre;
	ImageButton ib_pos_migDef;
	ImageButton ib_pos_migMig;
	ImageButton ib_pos_migOfe;
	ImageButton ib_pos_migDefEsq;
	ImageButton ib_pos_migMigEsq;
	ImageButton ib_pos_migOfeEsq;
	ImageButton ib_pos_migEsq;
	ImageButton ib_pos_davDre;
	ImageButton ib_pos_davCenDre;
	ImageButton ib_pos_davCen;
	ImageButton ib_pos_davCenEsq;
	ImageButton ib_pos_davEsq;
	
	/**
	 * Substitute buttons, mapped to slot numbers 24 to 30 in order.
	 */
	ImageButton ib_pos_sup1;
	ImageButton ib_pos_sup2;
	ImageButton ib_pos_sup3;
	ImageButton ib_pos_sup4;
	ImageButton ib_pos_sup5;
	ImageButton ib_pos_sup6;
	ImageButton ib_pos_sup7;
	
	LinearLayout banquillo;

	/**
	 * When true, tapping an occupied slot opens the shirt-number editor instead of the player
	 * picker. It is toggled only from the options menu and starts false in onCreate.
	 */
	private boolean editar_dorsals;
	
	//Resultat en definir el dorsal
	private static final int GET_CODE = 0;
	/**
	 * Request code 1, which mostrarLlistaJugadors passes as a literal when it starts the number
	 * editor. onActivityResult does nothing for this code except reload the icons.
	 */
	private static final int GET_CODE_DORSAL = 1;
	int sup7=0;
	
	/**
	 * Match id read from the starting intent. It scopes every partit_alineacio query and insert.
	 */
	private int idpartit = 0;
	
	/**
	 * Number of pitch slots (1–23) holding a player. carregaInfoIconos rebuilds it from scratch,
	 * and actualitzaPartitAlineacio reads it against the limit of 11.
	 */
	private int total_jugadors = 0;
	
	// Demarcacions
	int por;
	int defDre;
	int defLli;
	int defCenDre;
	int defCen;
	int defCenEsq;
	int defEsq;
	int migDre;
	int migDefDre;
	int migMigDre;
	int migOfeDre;
	int migDef;
	int migMig;
	int migOfe;
	int migDefEsq;
	int migMigEsq;
	int migOfeEsq;
	int migEsq;
	int davDre;
	int davCenDre;
	int davCen;
	int davCenEsq;
	int davEsq;
	
	int sup1;
	int sup2;
	int sup3;
	int sup4;
	int sup5;
	int sup6;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Eliminem el títol de la pàgina
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The title-bar removal is requested before setContentView, because Android rejects window
        // feature requests once content has been set.
        setContentView(R.layout.alineacio);
        
        editar_dorsals = false;
        
       // The starter must put an int extra named idpartit. If the key is absent, getInt yields 0
       // and the screen works against match 0.
       idpartit = this.getIntent().getExtras().getInt("idpartit");
        
       
       ib_pos_por = (ImageButton)findViewById(R.id.jugadorInfo_posicio_porter);
       ib_pos_defDre = (ImageButton)findViewById(R.id.jugadorInfo_posicio_latDre);
       ib_pos_defLli= (ImageButton)findViewById(R.id.jugadorInfo_posicio_defLli);
       ib_pos_defCenDre= (ImageButton)findViewById(R.id.jugadorInfo_posicio_defCenDre);
       ib_pos_defCen= (ImageButton)findViewById(R.id.jugadorInfo_posicio_defCen);
       ib_pos_defCenEsq= (ImageButton)findViewById(R.id.jugadorInfo_posicio_defCenEsq);
       ib_pos_defEsq= (ImageButton)findViewById(R.id.jugadorInfo_posicio_latEsq);
       ib_pos_migDre= (ImageButton)findViewById(R.id.jugadorInfo_posicio_migDre);
       ib_pos_migDefDre= (ImageButton)findViewById(R.id.jugadorInfo_posicio_migDefDre);
       ib_pos_migMigDre= (ImageButton)findViewById(R.id.jugadorInfo_posicio_migMigDre);
       ib_pos_migOfeDre= (ImageButton)findViewById(R.id.jugadorInfo_posicio_migOfeDre);
       ib_pos_migDef= (ImageButton)findViewById(R.id.jugadorInfo_posicio_migDef);
       ib_pos_migMig= (ImageButton)findViewById(R.id.jugadorInfo_posicio_migMig);
       ib_pos_migOfe= (ImageButton)findViewById(R.id.jugadorInfo_posicio_migOfe);
       ib_pos_migDefEsq= (ImageButton)findViewById(R.id.jugadorInfo_posicio_migDefEsq);
       ib_pos_migMigEsq= (ImageButton)findViewById(R.id.jugadorInfo_posicio_migMigEsq);
       ib_pos_migOfeEsq= (ImageButton)findViewById(R.id.jugadorInfo_posicio_migOfeEsq);
       ib_pos_migEsq= (ImageButton)findViewById(R.id.jugadorInfo_posicio_migEsq);
       ib_pos_davDre= (ImageButton)findViewById(R.id.jugadorInfo_posicio_davDre);
       ib_pos_davCenDre= (ImageButton)findViewById(R.id.jugadorInfo_posicio_davCenDre);
       ib_pos_davCen= (ImageButton)findViewById(R.id.jugadorInfo_posicio_davCen);
       ib_pos_davCenEsq= (ImageButton)findViewById(R.id.jugadorInfo_posicio_davCenEsq);
       ib_pos_davEsq= (ImageButton)findViewById(R.id.jugadorInfo_posicio_davEsq);
       ib_pos_sup1= (ImageButton)findViewById(R.id.jugadorInfo_posicio_suplent1);
       ib_pos_sup2= (ImageButton)findViewById(R.id.jugadorInfo_posicio_suplent2);
       ib_pos_sup3= (ImageButton)findViewById(R.id.jugadorInfo_posicio_suplent3);
       ib_pos_sup4= (ImageButton)findViewById(R.id.jugadorInfo_posicio_suplent4);
       ib_pos_sup5= (ImageButton)findViewById(R.id.jugadorInfo_posicio_suplent5);
       ib_pos_sup6= (ImageButton)findViewById(R.id.jugadorInfo_posicio_suplent6);
       ib_pos_sup7= (ImageButton)findViewById(R.id.jugadorInfo_posicio_suplent7); 
       
       // Every button, substitutes included, routes its clicks to onClick below.
       ib_pos_por.setOnClickListener(this);
       ib_pos_defDre.setOnClickListener(this);
       ib_pos_defLli.setOnClickListener(this);
       ib_pos_defCenDre.setOnClickListener(this);
       ib_pos_defCen.setOnClickListener(this);
       ib_pos_defCenEsq.setOnClickListener(this);
       ib_pos_defEsq.setOnClickListener(this);
       ib_pos_migDre.setOnClickListener(this);
       ib_pos_migDefDre.setOnClickListener(this);
       ib_pos_migMigDre.setOnClickListener(this);
       ib_pos_migOfeDre.setOnClickListener(this);
       ib_pos_migDef.setOnClickListener(this);
       ib_pos_migMig.setOnClickListener(this);
       ib_pos_migOfe.setOnClickListener(this);
       ib_pos_migDefEsq.setOnClickListener(this);
       ib_pos_migMigEsq.setOnClickListener(this);
       ib_pos_migOfeEsq.setOnClickListener(this);
       ib_pos_migEsq.setOnClickListener(this);
       ib_pos_davDre.setOnClickListener(this);
       ib_pos_davCenDre.setOnClickListener(this);
       ib_pos_davCen.setOnClickListener(this);
       ib_pos_davCenEsq.setOnClickListener(this);
       ib_pos_davEsq.setOnClickListener(this);
       ib_pos_sup1.setOnClickListener(this);
       ib_pos_sup2.setOnClickListener(this);
       ib_pos_sup3.setOnClickListener(this);
       ib_pos_sup4.setOnClickListener(this);
       ib_pos_sup5.setOnClickListener(this);
       ib_pos_sup6.setOnClickListener(this);
       ib_pos_sup7.setOnClickListener(this);

		// Runs only after all buttons are looked up, because it draws into them.
		carregaInfoIconos();
		
	}
	
	@Override
	public void onClick(View v) {
		// Translates the tapped button into its slot number. The numbering does not follow the
		// field order: defCenDre is 3, defCen 4, defCenEsq 5 and defLli 6.
		switch (v.getId()){
			case R.id.jugadorInfo_posicio_suplent1:
				mostrarLlistaJugadors(24);
				break;
			case R.id.jugadorInfo_posicio_suplent2:
				mostrarLlistaJugadors(25);
				break;
			case R.id.jugadorInfo_posicio_suplent3:
				mostrarLlistaJugadors(26);
				break;
			case R.id.jugadorInfo_posicio_suplent4:
				mostrarLlistaJugadors(27);
				break;
			case R.id.jugadorInfo_posicio_suplent5:
				mostrarLlistaJugadors(28);
				break;
			case R.id.jugadorInfo_posicio_suplent6:
				mostrarLlistaJugadors(29);
				break;
			case R.id.jugadorInfo_posicio_suplent7:
				mostrarLlistaJugadors(30);
				break;	
			// Posiciones
			case R.id.jugadorInfo_posicio_porter:
				mostrarLlistaJugadors(1);
				break;
			case R.id.jugadorInfo_posicio_latDre:
				mostrarLlistaJugadors(2);
				break;
			case R.id.jugadorInfo_posicio_defCenDre:
				mostrarLlistaJugadors(3);
				break;
			case R.id.jugadorInfo_posicio_defLli:
				mostrarLlistaJugadors(6);
				break;
			case R.id.jugadorInfo_posicio_defCen:
				mostrarLlistaJugadors(4);
				break;
			case R.id.jugadorInfo_posicio_defCenEsq:
				mostrarLlistaJugadors(5);
				break;
			case R.id.jugadorInfo_posicio_latEsq:
				mostrarLlistaJugadors(7);
				break;
			
			case R.id.jugadorInfo_posicio_migDre:
				mostrarLlistaJugadors(8);
				break;
			case R.id.jugadorInfo_posicio_migDefDre:
				mostrarLlistaJugadors(9);
				break;
			case R.id.jugadorInfo_posicio_migMigDre:
				mostrarLlistaJugadors(10);
				break;
			case R.id.jugadorInfo_posicio_migOfeDre:
				mostrarLlistaJugadors(11);
				break;
			case R.id.jugadorInfo_posicio_migDef:
				mostrarLlistaJugadors(12);
				break;
			case R.id.jugadorInfo_posicio_migMig:
				mostrarLlistaJugadors(13);
				break;
			case R.id.jugadorInfo_posicio_migOfe:
				mostrarLlistaJugadors(14);
				break;
			case R.id.jugadorInfo_posicio_migDefEsq:
				mostrarLlistaJugadors(15);
				break;
			case R.id.jugadorInfo_posicio_migMigEsq:
				mostrarLlistaJugadors(16);
				break;
			case R.id.jugadorInfo_posicio_migOfeEsq:
				mostrarLlistaJugadors(17);
				break;
			case R.id.jugadorInfo_posicio_migEsq:
				mostrarLlistaJugadors(18);
				break;
				
			case R.id.jugadorInfo_posicio_davDre:
				mostrarLlistaJugadors(19);
				break;
			case R.id.jugadorInfo_posicio_davCenDre:
				mostrarLlistaJugadors(20);
				break;
			case R.id.jugadorInfo_posicio_davCen:
				mostrarLlistaJugadors(21);
				break;
			case R.id.jugadorInfo_posicio_davCenEsq:
				mostrarLlistaJugadors(22);
				break;
			case R.id.jugadorInfo_posicio_davEsq:
				mostrarLlistaJugadors(23);
				break;	
		}
		
	}
	
	/**
	 * Redraws all thirty slots and recounts the pitch players. For each slot number it asks
	 * partit_alineacio for the stored player id, loads that player, and draws either the player's
	 * icon or the empty-slot image. It runs on create and after every successful result.
	 */
	private void carregaInfoIconos(){
		// Reset first so that repeated reloads after each returned result do not add to the
		// previous count.
		total_jugadors = 0;
		jugador j = null;
		// Slot numbers 1 to 30 inclusive. The two switches below map each number to the same
		// button onClick uses.
		for (int i=1;i<31;i++){
			try{
				int jugadorAux = partit_alineacio.recuperarJugadorPartitAlineacio(idpartit, i, getBaseContext());
				j = null;
				// A stored id of 0 means the slot is empty. j stays null and the slot gets the
				// blank image.
				if (jugadorAux != 0){
					j = new jugador().RecuperarInfoJugador(getBaseContext(),jugadorAux);
				} 
				if (j != null){
					// Only slots below 24 count toward the eleven. Substitutes 24–30 are drawn but
					// not counted.
					if (i < 24){
						total_jugadors++;	
					}
					switch(i){
					case 1: this.informaPosicio(j,ib_pos_por,por);
						break;
					case 2: this.informaPosicio(j,ib_pos_defDre,defDre);
						break;
					case 3:this. informaPosicio(j,ib_pos_defCenDre,defCenDre);
						break;
					case 4: this.informaPosicio(j,ib_pos_defCen,defCen);
						break;
					case 5: this.informaPosicio(j,ib_pos_defCenEsq,defCenEsq);
						break;
					case 6: this.informaPosicio(j,ib_pos_defLli,defLli);
						break;
					case 7: this.informaPosicio(j,ib_pos_defEsq,defEsq);
						break;
					case 8: this.informaPosicio(j,ib_pos_migDre,migDre);
						break;
					case 9: this.informaPosicio(j,ib_pos_migDefDre,migDefDre);
						break;
					case 10: this.informaPosicio(j,ib_pos_migMigDre,migMigDre);
						break;
					case 11: this.informaPosicio(j,ib_pos_migOfeDre,migOfeDre);
						break;
					case 12: this.informaPosicio(j,ib_pos_migDef,migDef);
						break;
					case 13: this.informaPosicio(j,ib_pos_migMig,migMig);
						break;
					case 14: this.informaPosicio(j,ib_pos_migOfe,migOfe);
						break;
					case 15: this.informaPosicio(j,ib_pos_migDefEsq,migDefEsq);
						break;
					case 16: this.informaPosicio(j,ib_pos_migMigEsq,migMigEsq);
						break;
					case 17: this.informaPosicio(j,ib_pos_migOfeEsq,migOfeEsq);
						break;
					case 18: this.informaPosicio(j,ib_pos_migEsq,migEsq);
						break;
					case 19: this.informaPosicio(j,ib_pos_davDre,davDre);
						break;
					case 20: this.informaPosicio(j,ib_pos_davCenDre,davCenDre);
						break;
					case 21: this.informaPosicio(j,ib_pos_davCen,davCen);
						break;
					case 22: this.informaPosicio(j,ib_pos_davCenEsq,davCenEsq);
						break;
					case 23: this.informaPosicio(j,ib_pos_davEsq,davEsq);
						break;
					// Suplents
					case 24: this.informaPosicio(j,ib_pos_sup1,sup1);
					break;
					case 25: this.informaPosicio(j,ib_pos_sup2,sup2);
					break;
					case 26: this.informaPosicio(j,ib_pos_sup3,sup3);
					break;
					case 27: this.informaPosicio(j,ib_pos_sup4,sup4);
					break;
					case 28: this.informaPosicio(j,ib_pos_sup5,sup5);
					break;
					case 29: this.informaPosicio(j,ib_pos_sup6,sup6);
					break;
					case 30: this.informaPosicio(j,ib_pos_sup7,sup7);
					break;
					default:
						break;
					}
				}else{
					
					// Empty slot: the button is reset to the default position drawable, so a
					// player removed since the last reload no longer shows.
					switch(i){
					case 1: this.informaPosicioBlanc(j,ib_pos_por,por);
						break;
					case 2: this.informaPosicioBlanc(j,ib_pos_defDre,defDre);
						break;
					case 3:this. informaPosicioBlanc(j,ib_pos_defCenDre,defCenDre);
						break;
					case 4: this.informaPosicioBlanc(j,ib_pos_defCen,defCen);
						break;
					case 5: this.informaPosicioBlanc(j,ib_pos_defCenEsq,defCenEsq);
						break;
					case 6: this.informaPosicioBlanc(j,ib_pos_defLli,defLli);
						break;
					case 7: this.informaPosicioBlanc(j,ib_pos_defEsq,defEsq);
						break;
					case 8: this.informaPosicioBlanc(j,ib_pos_migDre,migDre);
						break;
					case 9: this.informaPosicioBlanc(j,ib_pos_migDefDre,migDefDre);
						break;
					case 10: this.informaPosicioBlanc(j,ib_pos_migMigDre,migMigDre);
						break;
					case 11: this.informaPosicioBlanc(j,ib_pos_migOfeDre,migOfeDre);
						break;
					case 12: this.informaPosicioBlanc(j,ib_pos_migDef,migDef);
						break;
					case 13: this.informaPosicioBlanc(j,ib_pos_migMig,migMig);
						break;
					case 14: this.informaPosicioBlanc(j,ib_pos_migOfe,migOfe);
						break;
					case 15: this.informaPosicioBlanc(j,ib_pos_migDefEsq,migDefEsq);
						break;
					case 16: this.informaPosicioBlanc(j,ib_pos_migMigEsq,migMigEsq);
						break;
					case 17: this.informaPosicioBlanc(j,ib_pos_migOfeEsq,migOfeEsq);
						break;
					case 18: this.informaPosicioBlanc(j,ib_pos_migEsq,migEsq);
						break;
					case 19: this.informaPosicioBlanc(j,ib_pos_davDre,davDre);
						break;
					case 20: this.informaPosicioBlanc(j,ib_pos_davCenDre,davCenDre);
						break;
					case 21: this.informaPosicioBlanc(j,ib_pos_davCen,davCen);
						break;
					case 22: this.informaPosicioBlanc(j,ib_pos_davCenEsq,davCenEsq);
						break;
					case 23: this.informaPosicioBlanc(j,ib_pos_davEsq,davEsq);
						break;
					// Suplents
					case 24: this.informaPosicioBlanc(j,ib_pos_sup1,sup1);
					break;
					case 25: this.informaPosicioBlanc(j,ib_pos_sup2,sup2);
					break;
					case 26: this.informaPosicioBlanc(j,ib_pos_sup3,sup3);
					break;
					case 27: this.informaPosicioBlanc(j,ib_pos_sup4,sup4);
					break;
					case 28: this.informaPosicioBlanc(j,ib_pos_sup5,sup5);
					break;
					case 29: this.informaPosicioBlanc(j,ib_pos_sup6,sup6);
					break;
					case 30: this.informaPosicioBlanc(j,ib_pos_sup7,sup7);
					break;
				}
			}	
			}catch (WelvonorException e) { 
				e.printStackTrace();
				// A lookup failure ends the whole loop. Later slots keep their previous images and
				// are left out of total_jugadors.
				break; 
			} 
			
		}
	}
	
	
	/**
	 * Draws one player onto a slot button. If the player has a photo path, it loads a derived icon
	 * file. Otherwise it paints the alias or name plus the shirt number onto a fresh bitmap. Any
	 * exception is printed and leaves the button as it was.
	 */
	private void informaPosicio(jugador j, ImageButton boto, int posicio){
		if (j != null){
			try {
				if (!j.getFoto().equals("")){
					// The icon path drops the photo path's first character and everything from its
					// first dot, then appends _icon.png. For example, "/sdcard/p/a.jpg" becomes
					// "sdcard/p/a_icon.png". A path with no dot makes substring throw, and the
					// catch below absorbs it.
					String photoPathicon = j.getFoto().substring(1,j.getFoto().indexOf("."))+"_icon.png";
					Bitmap f = BitmapFactory.decodeFile(photoPathicon);
					
					// If the icon file cannot be decoded, the button keeps whatever image it
					// already had.
					if (f != null)
						boto.setImageBitmap(f);
					
				} else {
					// Hem de crear un boto amb una lletra
					
					Paint mPaint = new Paint();
					mPaint.setColor(0x00FF0000);
					
					Log.v("MIDES:", Integer.toString(boto.getDrawable().getMinimumHeight()));
					
					// The text bitmap takes the size of the button's current drawable, so the
					// drawn badge matches the placeholder it replaces.
					Bitmap bitmap = Bitmap.createBitmap(boto.getDrawable().getMinimumWidth(), boto.getDrawable().getMinimumHeight(), Bitmap.Config.ARGB_8888);
					Canvas mCanvas = new Canvas(bitmap);
					
					mPaint.setAntiAlias(true);
					mPaint.setDither(true);
					mPaint.setStyle(Paint.Style.STROKE);
					mPaint.setStrokeJoin(Paint.Join.ROUND);
					mPaint.setStrokeCap(Paint.Cap.ROUND);
					mPaint.setStrokeWidth(2);	
					mPaint.setColor(0xFFFF0000);	
					mPaint.setTextSize(15);
					
					// The alias is drawn when it is non-empty; otherwise the name is drawn. The
					// text baseline sits at (10,10), so capitals reach up to the top edge of the
					// bitmap.
					if ((!j.getAlias().equals(""))&&(j.getAlias() != null)){
						mCanvas.drawText(j.getAlias(), 10,10, mPaint);
					} else {
						mCanvas.drawText(j.getNom(), 10,10, mPaint);
					}
					
					// The shirt number is drawn second, in yellow at size 30, with its baseline at
					// (15,40), below the red name line.
					mPaint.setColor(0xFFFFFF00);
					mPaint.setTextSize(30);
					mCanvas.drawText(Integer.toString(j.getDorsal()), 15, 40, mPaint);
	
					boto.setImageBitmap(bitmap);
					
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		j.getIdjugador();
		
	}
	
	/**
	 * Resets a slot to the default position image. The player and position arguments play no part
	 * in the result.
	 */
	private void informaPosicioBlanc(jugador j, ImageButton boto, int posicio){
	
				try {
					
					boto.setImageResource(R.drawable.ic_player_position1);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			
		} 
	
	/**
	 * A player can hold only one slot per match. If he already holds another one, that row is deleted
	 * before the new slot is written, and the eleven-count drops when the old slot was on the
	 * pitch. This way moving a player within the pitch does not trip the limit.
	 */
	private void actualitzaPartitAlineacio(int idpartit, int iddemarcacio, int idjugador){
		// b tells whether the slot already has a row, which decides between update and insert.
		// pos_ant is the slot this player already holds, or 0. total_jugadors is not increased
		// here, because the caller reloads the icons right after and recounts it.
		try {
			boolean b = partit_alineacio.comprovaPartitAlineacio(idpartit, iddemarcacio,getBaseContext());
			// Mirem si el jugador està a la alineació.
			int pos_ant = partit_alineacio.comprovaJugadorAlineacio(idpartit, idjugador,getBaseContext());
			//Si la posició és nova i volem afegir un jugador que no ve d'una altra posició del camp
			boolean b_test_jugadors = !b & (iddemarcacio < 24)&(total_jugadors == 11)&(pos_ant == 0 | pos_ant >= 24);
			// Blocked only when the target is an empty pitch slot, 11 pitch players are already
			// counted, and the player is new or comes from the bench. Example: with 11 counted,
			// moving a player from substitute slot 25 into empty slot 8 is refused with a toast.
			// Moving one from pitch slot 3 into slot 8 goes ahead, because slot 3 is freed first.
			if (b_test_jugadors ){
				utils.mostraToast(this.getApplicationContext().getString(R.string.jugadors_11), this.getApplicationContext());
				
			} else {
				// Skipped when the player is re-chosen for the slot he already holds, so his own
				// row is not deleted before the update.
				if (pos_ant != 0 && pos_ant != iddemarcacio){
					// Existeix el jugador dins l'alineació
					partit_alineacio.borrarPosicioPartitAlineacio(idpartit, pos_ant,getBaseContext());
					if (pos_ant < 24){
						total_jugadors--;
					}
				}
				// An occupied slot is overwritten in place. That never raises the pitch count,
				// which is why the limit check above applies only to new slots.
				if (!b) { 
					// POsició nova
					partit_alineacio.insertaPartitAlineacio(idpartit, iddemarcacio, idjugador,getBaseContext());
				} else {
					// Actualitzem
					partit_alineacio.actualitzaPartitAlineacio(idpartit, iddemarcacio, idjugador,getBaseContext());
				}
			}
			Log.v("Total jugadors",Integer.toString(total_jugadors));
		} catch (WelvonorException e) {
			e.printStackTrace();
		}
	}
	
	
	
	
	
	// Segons la opció escollida per l'usuari, mostrem una pantalla o una altre
	public void mostrarLlistaJugadors(int idposicio){
		// Holds the player id stored in the slot, with 0 meaning empty. The initial -1 is always
		// replaced unless the lookup throws.
		int jug_ocupada = -1;
		Log.v("mostrarLlistaJugadors partit:",Integer.toString(idpartit));
		Log.v("mostrarLlistaJugadors:",Integer.toString(idposicio));
		try {
			// The number editor opens only when the toggle is on and the slot holds a player. An
			// empty slot always goes to the picker, even in number-editing mode.
			jug_ocupada = partit_alineacio.comprovaPartitAlineacioJugador(idpartit, idposicio,getBaseContext());
			// Si es demana editar el dorsal i hi ha un jugador assignat, mostrem la pantalla per definir el dorsal.
			if ((editar_dorsals)&&(jug_ocupada != 0)){
				// Mostem la pantalla per editar el dorsal.
				Intent i = new Intent(PartitInfo_TabAlineacioActivity.this,
						PartitInfo_TabAlineacioDorsalActivity.class);
				
				i.putExtra("idpersona", jug_ocupada);
				// The editor receives only the player id, under idpersona, and no match or slot.
				startActivityForResult(i, 1);
				
			} else {
				// Mostrem la pantalla per seleccionar el jugador segons la demarcacio
				Intent i = new Intent(PartitInfo_TabAlineacioActivity.this,
						PlantillaLlistaActivity.class);
				i.putExtra("idpartit", idpartit);
				i.putExtra("idposicio", idposicio);
				
				// The picker gets the match and slot ids. onActivityResult expects the picker to
				// send back idpersona and idposicio extras.
				startActivityForResult(i, GET_CODE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**        OPCIONS D'EDITAR DE MENÚ                   **/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		Log.v("onCreateOptionsMenu", Boolean.toString(editar_dorsals));
		// Builds the single toggle item, with its label and icon showing the current
		// editar_dorsals state. onOptionsItemSelected then updates that same item in place.
		if (editar_dorsals){
			menu.add(Menu.NONE, Menu.FIRST+0, Menu.NONE, getString(R.string.editar_dorsal_on)).setIcon(R.drawable.ic_m_dorsal);	
		} else {
			menu.add(Menu.NONE, Menu.FIRST+0, Menu.NONE, getString(R.string.editar_dorsal_off)).setIcon(R.drawable.ic_m_dorsal_off);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean result = true;
		
		// Menu.FIRST+0 is the only item this activity adds. Any other id is passed to the
		// superclass.
		switch (item.getItemId()) {
			case Menu.FIRST+0:
				Log.v("onOptionsItemSelected", Boolean.toString(editar_dorsals));
				if (!editar_dorsals){
					item.setTitle(getString(R.string.editar_dorsal_on));
					item.setIcon(R.drawable.ic_m_dorsal);
					editar_dorsals = true;
				} else {
					item.setTitle(getString(R.string.editar_dorsal_off));
					item.setIcon(R.drawable.ic_m_dorsal_off);
					editar_dorsals = false;
				}
				break;
			default:
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}
	
	
	
	/** Resultat ***/
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Branches on the result code first, so a cancelled picker or editor changes nothing and
		// its data is never read.
		switch (resultCode){
			case RESULT_OK:
				if (requestCode == GET_CODE){
					
					int idjugador = data.getExtras().getInt("idpersona");
					int idposicio = data.getExtras().getInt("idposicio");
					
					Log.v("Retorn!!", Integer.toString(idjugador));
					actualitzaPartitAlineacio(idpartit, idposicio, idjugador);
					
				} 
				// Runs for every RESULT_OK, including the number editor's request code 1, so a
				// changed shirt number shows up without a write here.
				carregaInfoIconos();
			break;
			// Cancellation leaves both the stored lineup and the icons untouched.
			case RESULT_CANCELED:
				break;
		}
		
		
	}
	
}
