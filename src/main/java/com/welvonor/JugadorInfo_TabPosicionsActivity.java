/*
 * Shows 23 field-position buttons for one player and lets the user rate the player at each
 * position on a three-step scale of 0, 1 or 2, stored through the demarcacio class. onCreate reads
 * a person id from the launching Intent and resolves it to a player id through jugador. It then
 * wires every button to onClick and calls carregaInfoIconos, which reads the stored rating of
 * positions 1 to 23 into the matching int field and icon. Each click advances that position's
 * field one step, wrapping 2 back to 0, swaps the icon and calls actualitzaValoracioDemarcacio,
 * which inserts or updates the player-position row. The int fields are the in-memory copy of the
 * stored ratings, and onClick computes the next value from the field rather than from storage, so
 * the two must stay in step.
 */
package com.welvonor;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.demarcacio;
import com.welvonor.objectes.jugador;

/**
 * Acts as its own click listener for every position button, so one onClick method serves all of
 * them by switching on the clicked view's id.
 */
public class JugadorInfo_TabPosicionsActivity extends Activity implements View.OnClickListener{
	
	LinearLayout banquillo;
	
	// posicions
	ImageButton ib_pos_por, ib_pos_defDre, ib_pos_defLli, ib_pos_defCenDre, ib_pos_defCen, ib_pos_defCenEsq, ib_pos_defEsq, ib_pos_migDre, ib_pos_migDefDre, ib_pos_migMigDre,
					   ib_pos_migOfeDre, ib_pos_migDef, ib_pos_migMig, ib_pos_migOfe, ib_pos_migDefEsq, ib_pos_migMigEsq, ib_pos_migOfeEsq, ib_pos_migEsq, ib_pos_davDre, 
					   ib_pos_davCenDre, ib_pos_davCen, ib_pos_davCenEsq, ib_pos_davEsq;
	/**
	 * Current rating of each position, 0 until carregaInfoIconos loads the stored value and then
	 * cycled through 0, 1, 2 by onClick. Each field pairs with the ImageButton of the same suffix
	 * and with a fixed demarcation id, from 1 for por to 23 for davEsq, as listed in the cases of
	 * carregaInfoIconos.
	 */
	int por = 0, defDre = 0, defLli = 0, defCenDre = 0, defCen = 0, defCenEsq = 0, defEsq = 0, migDre = 0, migDefDre = 0, migMigDre = 0,
		migOfeDre = 0, migDef = 0, migMig = 0, migOfe = 0, migDefEsq = 0, migMigEsq = 0, migOfeEsq = 0, migEsq = 0, davDre = 0, davCenDre = 0, 
		davCen = 0, davCenEsq = 0, davEsq = 0;
	
	// id del jugador
	int idJugador;
	
	/**
	 * The steps run in a set order: window features before content, views found before the player
	 * lookup so carregaInfoIconos can set icons, and the player id resolved before any rating is
	 * read or written.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	    // requestWindowFeature has to come before setContentView; Android throws if it is called
	    // once content has been set.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Passes the fullscreen flag as both value and mask, so only that bit of the window flags
		// changes and the status bar is hidden.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Inflates the layout whose ids are looked up below; findViewById gives null for an id
		// missing from this layout, and the setOnClickListener calls further down would then throw
		// a NullPointerException.
		setContentView(R.layout.jugador_info_tabposicions);
		
		// obtinc informació sobre el jugador
		int idpersona = getIntent().getExtras().getInt("idpersona"); 
		
		// imagebuttons posicions
		ib_pos_por = (ImageButton) findViewById(R.id.jugadorInfo_posicio_porter);
		// The lateral ids latDre and latEsq feed the defDre and defEsq fields; onClick's case
		// labels use the same lat ids for those buttons.
		ib_pos_defDre = (ImageButton) findViewById(R.id.jugadorInfo_posicio_latDre);
		ib_pos_defLli = (ImageButton) findViewById(R.id.jugadorInfo_posicio_defLli);
		ib_pos_defCenDre = (ImageButton) findViewById(R.id.jugadorInfo_posicio_defCenDre);
		ib_pos_defCen = (ImageButton) findViewById(R.id.jugadorInfo_posicio_defCen);
		ib_pos_defCenEsq = (ImageButton) findViewById(R.id.jugadorInfo_posicio_defCenEsq);
		ib_pos_defEsq = (ImageButton) findViewById(R.id.jugadorInfo_posicio_latEsq);
		ib_pos_migDre = (ImageButton) findViewById(R.id.jugadorInfo_posicio_migDre);
		ib_pos_migDefDre = (ImageButton) findViewById(R.id.jugadorInfo_posicio_migDefDre);
		ib_pos_migMigDre = (ImageButton) findViewById(R.id.jugadorInfo_posicio_migMigDre);
		ib_pos_migOfeDre = (ImageButton) findViewById(R.id.jugadorInfo_posicio_migOfeDre);
		ib_pos_migDef = (ImageButton) findViewById(R.id.jugadorInfo_posicio_migDef);
		ib_pos_migMig = (ImageButton) findViewById(R.id.jugadorInfo_posicio_migMig);
		ib_pos_migOfe = (ImageButton) findViewById(R.id.jugadorInfo_posicio_migOfe);
		ib_pos_migDefEsq = (ImageButton) findViewById(R.id.jugadorInfo_posicio_migDefEsq);
		ib_pos_migMigEsq = (ImageButton) findViewById(R.id.jugadorInfo_posicio_migMigEsq);
		ib_pos_migOfeEsq = (ImageButton) findViewById(R.id.jugadorInfo_posicio_migOfeEsq);
		ib_pos_migEsq = (ImageButton) findViewById(R.id.jugadorInfo_posicio_migEsq);
		ib_pos_davDre = (ImageButton) findViewById(R.id.jugadorInfo_posicio_davDre);
		ib_pos_davCenDre = (ImageButton) findViewById(R.id.jugadorInfo_posicio_davCenDre);
		ib_pos_davCen = (ImageButton) findViewById(R.id.jugadorInfo_posicio_davCen);
		ib_pos_davCenEsq = (ImageButton) findViewById(R.id.jugadorInfo_posicio_davCenEsq);
		// Last of the 23 lookups; every button field is assigned here before any listener is set
		// or any icon is changed.
		ib_pos_davEsq = (ImageButton) findViewById(R.id.jugadorInfo_posicio_davEsq);	
		
		// Turns idpersona into the player id that keys every rating row; Bundle.getInt gives 0
		// when the idpersona key is absent. idJugador has to be set here before the listeners can
		// write ratings or carregaInfoIconos can read them.
		try {
			
			// A fresh jugador instance serves only to call the lookup; just the returned player id
			// is kept.
			jugador jugador = new jugador();
			// If the lookup throws, its exception shows the error and the screen closes, so no
			// rating is read from or written to player 0.
			idJugador = jugador.RecuperarInfoJugadorPersona(getBaseContext(), idpersona).getIdjugador();
			
		} catch (WelvonorException e) {
			
			e.printStackTrace();
			finish();
			// finish() only asks for the activity to close and does not end onCreate, so this
			// return is what stops the listener setup and the loading below from running.
			return;
		}
		
// 		posicions seleccionades -------------------------------------------------------------------------	
		
		// inicialitzo posicions
		ib_pos_por.setOnClickListener(this);
		// Every button shares this activity as its listener; a button left out of this list would
		// show its loaded rating but never change when tapped.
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
		
		// Runs last because it needs both the button fields and idJugador; it replaces the zero
		// defaults of the rating fields with the stored values.
		carregaInfoIconos();
	}
	
	/**
	 * Each case applies the same three-step cycle to one position: the icon is picked for the
	 * value after the old one, the field then advances, and the new value is written. Example: a
	 * first tap on the keeper with por 0 shows ic_player_position2, sets por to 1 and calls
	 * actualitzaValoracioDemarcacio(idJugador, 1, 1); a third tap takes por from 2 to 0, shows
	 * ic_player_position1 and writes 0.
	 */
	@Override
	public void onClick(View v) {
		// An id with no matching case falls through the switch and nothing happens.
		switch(v.getId()){
			// porter
			case R.id.jugadorInfo_posicio_porter:
				// The icon shown matches the new value, using the same mapping as
				// carregaInfoIconos: 0, 1 and 2 show position1, position2 and position3.
				if (por == 0) ib_pos_por.setImageResource(R.drawable.ic_player_position2);
				else if (por == 1) ib_pos_por.setImageResource(R.drawable.ic_player_position3);
				else if (por == 2) ib_pos_por.setImageResource(R.drawable.ic_player_position1);
				// Wraps at 2, so a field that starts in the range 0 to 2 stays there however many
				// times the button is tapped.
				if (por == 2) por = 0;
				else por++;
				// The field and icon are already changed before this write; if the write throws,
				// the helper prints the exception and the screen keeps showing the new value.
				actualitzaValoracioDemarcacio(idJugador, 1, por);
				break;
			// The right lateral button writes demarcation 2, the same id that case 2 of
			// carregaInfoIconos reads back into defDre.
			case R.id.jugadorInfo_posicio_latDre:
				if (defDre == 0) ib_pos_defDre.setImageResource(R.drawable.ic_player_position2);
				else if (defDre == 1) ib_pos_defDre.setImageResource(R.drawable.ic_player_position3);
				else if (defDre == 2) ib_pos_defDre.setImageResource(R.drawable.ic_player_position1);
				if (defDre == 2) defDre = 0;
				else defDre++;
				actualitzaValoracioDemarcacio(idJugador, 2, defDre);
				break;
			case R.id.jugadorInfo_posicio_defCenDre:
				if (defCenDre == 0) ib_pos_defCenDre.setImageResource(R.drawable.ic_player_position2);
				else if (defCenDre == 1) ib_pos_defCenDre.setImageResource(R.drawable.ic_player_position3);
				else if (defCenDre == 2) ib_pos_defCenDre.setImageResource(R.drawable.ic_player_position1);
				if (defCenDre == 2) defCenDre = 0;
				else defCenDre++;
				actualitzaValoracioDemarcacio(idJugador, 3, defCenDre);
				break;
			// The cases here are not in id order: defLli writes demarcation 6, which comes after
			// the central defenders' 3 to 5 and before the left lateral's 7, matching
			// carregaInfoIconos.
			case R.id.jugadorInfo_posicio_defLli:
				if (defLli == 0) ib_pos_defLli.setImageResource(R.drawable.ic_player_position2);
				else if (defLli == 1) ib_pos_defLli.setImageResource(R.drawable.ic_player_position3);
				else if (defLli == 2) ib_pos_defLli.setImageResource(R.drawable.ic_player_position1);
				if (defLli == 2) defLli = 0;
				else defLli++;
				actualitzaValoracioDemarcacio(idJugador, 6, defLli);
				break;
			case R.id.jugadorInfo_posicio_defCen:
				if (defCen == 0) ib_pos_defCen.setImageResource(R.drawable.ic_player_position2);
				else if (defCen == 1) ib_pos_defCen.setImageResource(R.drawable.ic_player_position3);
				else if (defCen == 2) ib_pos_defCen.setImageResource(R.drawable.ic_player_position1);
				if (defCen == 2) defCen = 0;
				else defCen++;
				actualitzaValoracioDemarcacio(idJugador, 4, defCen);
				break;
			case R.id.jugadorInfo_posicio_defCenEsq:
				if (defCenEsq == 0) ib_pos_defCenEsq.setImageResource(R.drawable.ic_player_position2);
				else if (defCenEsq == 1) ib_pos_defCenEsq.setImageResource(R.drawable.ic_player_position3);
				else if (defCenEsq == 2) ib_pos_defCenEsq.setImageResource(R.drawable.ic_player_position1);
				if (defCenEsq == 2) defCenEsq = 0;
				else defCenEsq++;
				actualitzaValoracioDemarcacio(idJugador, 5, defCenEsq);
				break;
			case R.id.jugadorInfo_posicio_latEsq:
				if (defEsq == 0) ib_pos_defEsq.setImageResource(R.drawable.ic_player_position2);
				else if (defEsq == 1) ib_pos_defEsq.setImageResource(R.drawable.ic_player_position3);
				else if (defEsq == 2) ib_pos_defEsq.setImageResource(R.drawable.ic_player_position1);
				if (defEsq == 2) defEsq = 0;
				else defEsq++;
				actualitzaValoracioDemarcacio(idJugador, 7, defEsq);
				break;
			// Midfield ids run from 8 to 18: the right side first (8 to 11), then the centre (12
			// to 14), then the left side (15 to 18).
			case R.id.jugadorInfo_posicio_migDre:
				if (migDre == 0) ib_pos_migDre.setImageResource(R.drawable.ic_player_position2);
				else if (migDre == 1) ib_pos_migDre.setImageResource(R.drawable.ic_player_position3);
				else if (migDre == 2) ib_pos_migDre.setImageResource(R.drawable.ic_player_position1);
				if (migDre == 2) migDre = 0;
				else migDre++;
				actualitzaValoracioDemarcacio(idJugador, 8, migDre);
				break;
			case R.id.jugadorInfo_posicio_migDefDre:
				if (migDefDre == 0) ib_pos_migDefDre.setImageResource(R.drawable.ic_player_position2);
				else if (migDefDre == 1) ib_pos_migDefDre.setImageResource(R.drawable.ic_player_position3);
				else if (migDefDre == 2) ib_pos_migDefDre.setImageResource(R.drawable.ic_player_position1);
				if (migDefDre == 2) migDefDre = 0;
				else migDefDre++;
				actualitzaValoracioDemarcacio(idJugador, 9, migDefDre);
				break;
			case R.id.jugadorInfo_posicio_migMigDre:
				if (migMigDre == 0) ib_pos_migMigDre.setImageResource(R.drawable.ic_player_position2);
				else if (migMigDre == 1) ib_pos_migMigDre.setImageResource(R.drawable.ic_player_position3);
				else if (migMigDre == 2) ib_pos_migMigDre.setImageResource(R.drawable.ic_player_position1);
				if (migMigDre == 2) migMigDre = 0;
				else migMigDre++;
				actualitzaValoracioDemarcacio(idJugador, 10, migMigDre);
				break;
			case R.id.jugadorInfo_posicio_migOfeDre:
				if (migOfeDre == 0) ib_pos_migOfeDre.setImageResource(R.drawable.ic_player_position2);
				else if (migOfeDre == 1) ib_pos_migOfeDre.setImageResource(R.drawable.ic_player_position3);
				else if (migOfeDre == 2) ib_pos_migOfeDre.setImageResource(R.drawable.ic_player_position1);
				if (migOfeDre == 2) migOfeDre = 0;
				else migOfeDre++;
				actualitzaValoracioDemarcacio(idJugador, 11, migOfeDre);
				break;
			case R.id.jugadorInfo_posicio_migDef:
				if (migDef == 0) ib_pos_migDef.setImageResource(R.drawable.ic_player_position2);
				else if (migDef == 1) ib_pos_migDef.setImageResource(R.drawable.ic_player_position3);
				else if (migDef == 2) ib_pos_migDef.setImageResource(R.drawable.ic_player_position1);
				if (migDef == 2) migDef = 0;
				else migDef++;
				actualitzaValoracioDemarcacio(idJugador, 12, migDef);
				break;
			case R.id.jugadorInfo_posicio_migMig:
				if (migMig == 0) ib_pos_migMig.setImageResource(R.drawable.ic_player_position2);
				else if (migMig == 1) ib_pos_migMig.setImageResource(R.drawable.ic_player_position3);
				else if (migMig == 2) ib_pos_migMig.setImageResource(R.drawable.ic_player_position1);
				if (migMig == 2) migMig = 0;
				else migMig++;
				actualitzaValoracioDemarcacio(idJugador, 13, migMig);
				break;
			case R.id.jugadorInfo_posicio_migOfe:
				if (migOfe == 0) ib_pos_migOfe.setImageResource(R.drawable.ic_player_position2);
				else if (migOfe == 1) ib_pos_migOfe.setImageResource(R.drawable.ic_player_position3);
				else if (migOfe == 2) ib_pos_migOfe.setImageResource(R.drawable.ic_player_position1);
				if (migOfe == 2) migOfe = 0;
				else migOfe++;
				actualitzaValoracioDemarcacio(idJugador, 14, migOfe);
				break;
			case R.id.jugadorInfo_posicio_migDefEsq:
				if (migDefEsq == 0) ib_pos_migDefEsq.setImageResource(R.drawable.ic_player_position2);
				else if (migDefEsq == 1) ib_pos_migDefEsq.setImageResource(R.drawable.ic_player_position3);
				else if (migDefEsq == 2) ib_pos_migDefEsq.setImageResource(R.drawable.ic_player_position1);
				if (migDefEsq == 2) migDefEsq = 0;
				else migDefEsq++;
				actualitzaValoracioDemarcacio(idJugador, 15, migDefEsq);
				
				break;
			case R.id.jugadorInfo_posicio_migMigEsq:
				if (migMigEsq == 0) ib_pos_migMigEsq.setImageResource(R.drawable.ic_player_position2);
				else if (migMigEsq == 1) ib_pos_migMigEsq.setImageResource(R.drawable.ic_player_position3);
				else if (migMigEsq == 2) ib_pos_migMigEsq.setImageResource(R.drawable.ic_player_position1);
				if (migMigEsq == 2) migMigEsq = 0;
				else migMigEsq++;
				actualitzaValoracioDemarcacio(idJugador, 16, migMigEsq);
				break;
			case R.id.jugadorInfo_posicio_migOfeEsq:
				if (migOfeEsq == 0) ib_pos_migOfeEsq.setImageResource(R.drawable.ic_player_position2);
				else if (migOfeEsq == 1) ib_pos_migOfeEsq.setImageResource(R.drawable.ic_player_position3);
				else if (migOfeEsq == 2) ib_pos_migOfeEsq.setImageResource(R.drawable.ic_player_position1);
				if (migOfeEsq == 2) migOfeEsq = 0;
				else migOfeEsq++;
				actualitzaValoracioDemarcacio(idJugador, 17, migOfeEsq);
				break;
			case R.id.jugadorInfo_posicio_migEsq:
				if (migEsq == 0) ib_pos_migEsq.setImageResource(R.drawable.ic_player_position2);
				else if (migEsq == 1) ib_pos_migEsq.setImageResource(R.drawable.ic_player_position3);
				else if (migEsq == 2) ib_pos_migEsq.setImageResource(R.drawable.ic_player_position1);
				if (migEsq == 2) migEsq = 0;
				else migEsq++;
				actualitzaValoracioDemarcacio(idJugador, 18, migEsq);
				break;
			// Forward ids run from 19 to 23, right to left; 23 is also the last id that
			// carregaInfoIconos loads.
			case R.id.jugadorInfo_posicio_davDre:
				if (davDre == 0) ib_pos_davDre.setImageResource(R.drawable.ic_player_position2);
				else if (davDre == 1) ib_pos_davDre.setImageResource(R.drawable.ic_player_position3);
				else if (davDre == 2) ib_pos_davDre.setImageResource(R.drawable.ic_player_position1);
				if (davDre == 2) davDre = 0;
				else davDre++;
				actualitzaValoracioDemarcacio(idJugador, 19, davDre);
				break;
			case R.id.jugadorInfo_posicio_davCenDre:
				if (davCenDre == 0) ib_pos_davCenDre.setImageResource(R.drawable.ic_player_position2);
				else if (davCenDre == 1) ib_pos_davCenDre.setImageResource(R.drawable.ic_player_position3);
				else if (davCenDre == 2) ib_pos_davCenDre.setImageResource(R.drawable.ic_player_position1);
				if (davCenDre == 2) davCenDre = 0;
				else davCenDre++;
				actualitzaValoracioDemarcacio(idJugador, 20, davCenDre);
				break;
			case R.id.jugadorInfo_posicio_davCen:
				if (davCen == 0) ib_pos_davCen.setImageResource(R.drawable.ic_player_position2);
				else if (davCen == 1) ib_pos_davCen.setImageResource(R.drawable.ic_player_position3);
				else if (davCen == 2) ib_pos_davCen.setImageResource(R.drawable.ic_player_position1);
				if (davCen == 2) davCen = 0;
				else davCen++;
				actualitzaValoracioDemarcacio(idJugador, 21, davCen);
				break;
			case R.id.jugadorInfo_posicio_davCenEsq:
				if (davCenEsq == 0) ib_pos_davCenEsq.setImageResource(R.drawable.ic_player_position2);
				else if (davCenEsq == 1) ib_pos_davCenEsq.setImageResource(R.drawable.ic_player_position3);
				else if (davCenEsq == 2) ib_pos_davCenEsq.setImageResource(R.drawable.ic_player_position1);
				if (davCenEsq == 2) davCenEsq = 0;
				else davCenEsq++;
				actualitzaValoracioDemarcacio(idJugador, 22, davCenEsq);
				break;
			case R.id.jugadorInfo_posicio_davEsq:
				if (davEsq == 0) ib_pos_davEsq.setImageResource(R.drawable.ic_player_position2);
				else if (davEsq == 1) ib_pos_davEsq.setImageResource(R.drawable.ic_player_position3);
				else if (davEsq == 2) ib_pos_davEsq.setImageResource(R.drawable.ic_player_position1);
				if (davEsq == 2) davEsq = 0;
				else davEsq++;
				actualitzaValoracioDemarcacio(idJugador, 23, davEsq);
			break;
		}
	}
	
	/*
	 * actualitzo la taula jugador-demarcacio segons la valoracio que s'ha posat
	 */
	private void actualitzaValoracioDemarcacio(int idjugador, int iddemarcacio, int valoracio) {
		// Stores the rating as an insert-or-update made of two calls. comprovaJugadorDemarcacio
		// reports whether a row for this player and position already exists, then
		// insertaJugadorDemarcacio or actualitzaJugadorDemarcacio stores valoracio. A rating of 0
		// is written like any other value, so once a position has been tapped its row remains. Any
		// WelvonorException from the check or the write is printed and swallowed, so the caller
		// gets no signal and its field keeps the new value.
		try {
			// si no hi ha posicio en aquestes idjugador-iddemarcacio
			if (!demarcacio.comprovaJugadorDemarcacio(idjugador, iddemarcacio, getBaseContext()))
			{
				// The first tap on a position that has no row creates the row with the value just
				// reached.
				demarcacio.insertaJugadorDemarcacio(idjugador, iddemarcacio, valoracio, getBaseContext());
				// Both branches log under the same tag the text "player position rating", for
				// example "5 1 2" for player 5, keeper, rating 2, so the log does not show whether
				// the row was inserted or updated.
				Log.v("demarcacio-actualitzar",""+ Integer.toString(idjugador)+" "+Integer.toString(iddemarcacio)+" "+Integer.toString(valoracio));
			}
			else // si ja hi ha un valoracio en aquestes idjugador-iddemarcacio
			{
				demarcacio.actualitzaJugadorDemarcacio(idjugador, iddemarcacio, valoracio, getBaseContext());
				Log.v("demarcacio-actualitzar",""+ Integer.toString(idjugador)+" "+Integer.toString(iddemarcacio)+" "+Integer.toString(valoracio));
			}
		} catch (WelvonorException e) {
			// Printing the stack trace is the only handling here; the user sees nothing, and the
			// check and the write are not retried.
			e.printStackTrace();
		}
	}
	
	/*
	 * poso els iconos segons la valoracio de cada demarcacio
	 */
	private void carregaInfoIconos() {
		// Reads positions 1 to 23 one at a time (the loop stops after i = 23) and sets each icon
		// from the stored rating, with 0, 1 and 2 showing position1, position2 and position3. It
		// also copies each rating into its field so the next tap continues from the stored value.
		// A value outside 0 to 2 leaves the icon from the layout in place but is still copied into
		// the field.
		for (int i=1; i<24; i++) {
			// The try sits inside the loop, but the catch returns, so one failed read ends the
			// loading; positions after it keep the icon from the layout and a field value of 0.
			// Example: a failure at i = 9 leaves positions 9 to 23 untouched, while 1 to 8 are
			// already set.
			try {
				
				// Each pass makes its own lookup, so loading the screen makes 23 reads when none
				// of them fails.
				int valoracioAux = demarcacio.recuperarValoracioDemarcacioJugador(idJugador, i, getBaseContext());
				
				// Logs "i: value", for example "1: 2" for a keeper rated 2.
				Log.v("valoracio jugador-demarcacio", i+": "+Integer.toString(valoracioAux));
				// The case numbers are the demarcation ids that onClick also passes when writing.
				// Changing one here needs the same change there, or a tap would write a different
				// row from the one loaded into that button.
				switch(i) {
				case 1: // porter
					if (valoracioAux == 0) ib_pos_por.setImageResource(R.drawable.ic_player_position1);
					else if (valoracioAux == 1) ib_pos_por.setImageResource(R.drawable.ic_player_position2);
					else if (valoracioAux == 2) ib_pos_por.setImageResource(R.drawable.ic_player_position3);
					por = valoracioAux;
					break;
				case 2: // lateral dret
					if (valoracioAux == 0) ib_pos_defDre.setImageResource(R.drawable.ic_player_position1);
					else if (valoracioAux == 1) ib_pos_defDre.setImageResource(R.drawable.ic_player_position2);
					else if (valoracioAux == 2) ib_pos_defDre.setImageResource(R.drawable.ic_player_position3);
					defDre = valoracioAux;
					break;
				case 3: // defensa central dret
					if (valoracioAux == 0) ib_pos_defCenDre.setImageResource(R.drawable.ic_player_position1);
					else if (valoracioAux == 1) ib_pos_defCenDre.setImageResource(R.drawable.ic_player_position2);
					else if (valoracioAux == 2) ib_pos_defCenDre.setImageResource(R.drawable.ic_player_position3);
					defCenDre = valoracioAux;
					break;
				case 4: // defensa central
					if (valoracioAux == 0) ib_pos_defCen.setImageResource(R.drawable.ic_player_position1);
					else if (valoracioAux == 1) ib_pos_defCen.setImageResource(R.drawable.ic_player_position2);
					else if (valoracioAux == 2) ib_pos_defCen.setImageResource(R.drawable.ic_player_position3);
					defCen = valoracioAux;
					break;
				case 5: // defensa central esquerra
					if (valoracioAux == 0) ib_pos_defCenEsq.setImageResource(R.drawable.ic_player_position1);
					else if (valoracioAux == 1) ib_pos_defCenEsq.setImageResource(R.drawable.ic_player_position2);
					else if (valoracioAux == 2) ib_pos_defCenEsq.setImageResource(R.drawable.ic_player_position3);
					defCenEsq = valoracioAux;
					break;
				case 6: // defensa lliure
					if (valoracioAux == 0) ib_pos_defLli.setImageResource(R.drawable.ic_player_position1);
					else if (valoracioAux == 1) ib_pos_defLli.setImageResource(R.drawable.ic_player_position2);
					else if (valoracioAux == 2) ib_pos_defLli.setImageResource(R.drawable.ic_player_position3);
					defLli = valoracioAux;
					break;
				case 7: // lateral esquerra
					if (valoracioAux == 0) ib_pos_defEsq.setImageResource(R.drawable.ic_player_position1);
					else if (valoracioAux == 1) ib_pos_defEsq.setImageResource(R.drawable.ic_player_position2);
					else if (valoracioAux == 2) ib_pos_defEsq.setImageResource(R.drawable.ic_player_position3);
					defEsq = valoracioAux;
					break;
				// Demarcation 8 feeds the migDre button, the same id that onClick's migDre case
				// writes.
				case 8:
					if (valoracioAux == 0) ib_pos_migDre.setImageResource(R.drawable.ic_player_position1);
					else if (valoracioAux == 1) ib_pos_migDre.setImageResource(R.drawable.ic_player_position2);
					else if (valoracioAux == 2) ib_pos_migDre.setImageResource(R.drawable.ic_player_position3);
					migDre = valoracioAux;
					break;
				case 9: // migcampista defensiu dret
					if (valoracioAux == 0) ib_pos_migDefDre.setImageResource(R.drawable.ic_player_position1);
					else if (valoracioAux == 1) ib_pos_migDefDre.setImageResource(R.drawable.ic_player_position2);
					else if (valoracioAux == 2) ib_pos_migDefDre.setImageResource(R.drawable.ic_player_position3);
					migDefDre = valoracioAux;
					break;
				case 10: // migcampista dret
					if (valoracioAux == 0) ib_pos_migMigDre.setImageResource(R.drawable.ic_player_position1);
					else if (valoracioAux == 1) ib_pos_migMigDre.setImageResource(R.drawable.ic_player_position2);
					else if (valoracioAux == 2) ib_pos_migMigDre.setImageResource(R.drawable.ic_player_position3);
					migMigDre = valoracioAux;
					break;
				case 11: // migcampista ofensiu dret
					if (valoracioAux == 0) ib_pos_migOfeDre.setImageResource(R.drawable.ic_player_position1);
					else if (valoracioAux == 1) ib_pos_migOfeDre.setImageResource(R.drawable.ic_player_position2);
					else if (valoracioAux == 2) ib_pos_migOfeDre.setImageResource(R.drawable.ic_player_position3);
					migOfeDre = valoracioAux;
					break;
				case 12: // migcampista defensiu
					if (valoracioAux == 0) ib_pos_migDef.setImageResource(R.drawable.ic_player_position1);
					else if (valoracioAux == 1) ib_pos_migDef.setImageResource(R.drawable.ic_player_position2);
					else if (valoracioAux == 2) ib_pos_migDef.setImageResource(R.drawable.ic_player_position3);
					migDef = valoracioAux;
					break;
				case 13: // migcampista
					if (valoracioAux == 0) ib_pos_migMig.setImageResource(R.drawable.ic_player_position1);
					else if (valoracioAux == 1) ib_pos_migMig.setImageResource(R.drawable.ic_player_position2);
					else if (valoracioAux == 2) ib_pos_migMig.setImageResource(R.drawable.ic_player_position3);
					migMig = valoracioAux;
					break;
				case 14: // migcampista ofensiu
					if (valoracioAux == 0) ib_pos_migOfe.setImageResource(R.drawable.ic_player_position1);
					else if (valoracioAux == 1) ib_pos_migOfe.setImageResource(R.drawable.ic_player_position2);
					else if (valoracioAux == 2) ib_pos_migOfe.setImageResource(R.drawable.ic_player_position3);
					migOfe = valoracioAux;
					break;
				case 15: // migcampista defensiu esquerra
					if (valoracioAux == 0) ib_pos_migDefEsq.setImageResource(R.drawable.ic_player_position1);
					else if (valoracioAux == 1) ib_pos_migDefEsq.setImageResource(R.drawable.ic_player_position2);
					else if (valoracioAux == 2) ib_pos_migDefEsq.setImageResource(R.drawable.ic_player_position3);
					migDefEsq = valoracioAux;
					break;
				case 16: // migcampista esquerra
					if (valoracioAux == 0) ib_pos_migMigEsq.setImageResource(R.drawable.ic_player_position1);
					else if (valoracioAux == 1) ib_pos_migMigEsq.setImageResource(R.drawable.ic_player_position2);
					else if (valoracioAux == 2) ib_pos_migMigEsq.setImageResource(R.drawable.ic_player_position3);
					migMigEsq = valoracioAux;
					break;
				case 17: // migcampista ofensiu esquerra
					if (valoracioAux == 0) ib_pos_migOfeEsq.setImageResource(R.drawable.ic_player_position1);
					else if (valoracioAux == 1) ib_pos_migOfeEsq.setImageResource(R.drawable.ic_player_position2);
					else if (valoracioAux == 2) ib_pos_migOfeEsq.setImageResource(R.drawable.ic_player_position3);
					migOfeEsq = valoracioAux;
					break;
				// Cases 16 and 18 carry the same comment but load different buttons: 16 sets
				// migMigEsq and 18 sets migEsq.
				case 18: // migcampista esquerra
					if (valoracioAux == 0) ib_pos_migEsq.setImageResource(R.drawable.ic_player_position1);
					else if (valoracioAux == 1) ib_pos_migEsq.setImageResource(R.drawable.ic_player_position2);
					else if (valoracioAux == 2) ib_pos_migEsq.setImageResource(R.drawable.ic_player_position3);
					migEsq = valoracioAux;
					break;
				case 19: // davanter dret
					if (valoracioAux == 0) ib_pos_davDre.setImageResource(R.drawable.ic_player_position1);
					else if (valoracioAux == 1) ib_pos_davDre.setImageResource(R.drawable.ic_player_position2);
					else if (valoracioAux == 2) ib_pos_davDre.setImageResource(R.drawable.ic_player_position3);
					davDre = valoracioAux;
					break;
				case 20: // davanter centre dret
					if (valoracioAux == 0) ib_pos_davCenDre.setImageResource(R.drawable.ic_player_position1);
					else if (valoracioAux == 1) ib_pos_davCenDre.setImageResource(R.drawable.ic_player_position2);
					else if (valoracioAux == 2) ib_pos_davCenDre.setImageResource(R.drawable.ic_player_position3);
					davCenDre = valoracioAux;
					break;
				case 21: // davanter centre
					if (valoracioAux == 0) ib_pos_davCen.setImageResource(R.drawable.ic_player_position1);
					else if (valoracioAux == 1) ib_pos_davCen.setImageResource(R.drawable.ic_player_position2);
					else if (valoracioAux == 2) ib_pos_davCen.setImageResource(R.drawable.ic_player_position3);
					davCen = valoracioAux;
					break;
				case 22: // davanter centre esquerra
					if (valoracioAux == 0) ib_pos_davCenEsq.setImageResource(R.drawable.ic_player_position1);
					else if (valoracioAux == 1) ib_pos_davCenEsq.setImageResource(R.drawable.ic_player_position2);
					else if (valoracioAux == 2) ib_pos_davCenEsq.setImageResource(R.drawable.ic_player_position3);
					davCenEsq = valoracioAux;
					break;
				case 23: // davanter esquerra
					if (valoracioAux == 0) ib_pos_davEsq.setImageResource(R.drawable.ic_player_position1);
					else if (valoracioAux == 1) ib_pos_davEsq.setImageResource(R.drawable.ic_player_position2);
					else if (valoracioAux == 2) ib_pos_davEsq.setImageResource(R.drawable.ic_player_position3);
					davEsq = valoracioAux;
					break;
				}
			} catch (WelvonorException e) {
				e.printStackTrace();
				return;
			}
			
		}
	}
}
