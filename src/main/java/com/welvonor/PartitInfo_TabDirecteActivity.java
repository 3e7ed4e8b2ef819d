/*
 * A live match screen. It loads a match by the id in the launching intent, shows both team names
 * (with an optional three-colour gradient behind each) and the current score, and runs a
 * chronometer through inactive, active and paused states. While the clock is active, tapping an
 * event in either grid does one of two things: for the rival's side it writes the event straight
 * into partit_event, and for the own team's side it opens a player picker whose answer comes back
 * through onActivityResult and is then written. After each write the score is recounted from the
 * stored events. The estat string gates event entry and the plus and minus buttons, and
 * baseCronometro holds the clock base that onResume puts back.
 */
package com.welvonor;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvonor.adapter.PartitDirectePickerAdapter;
import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.equip;
import com.welvonor.objectes.estadistica;
import com.welvonor.objectes.jugador;
import com.welvonor.objectes.max_eve_pj;
import com.welvonor.objectes.rival;
import com.welvonor.partits.partit;
import com.welvonor.utils.utils;

import java.util.ArrayList;

public class PartitInfo_TabDirecteActivity extends Activity{

	/**
	 * Match being shown; every event write and every home or away decision reads getLocal() from
	 * it.
	 */
	private partit p=null;
	TextView res_local;
	TextView res_visitant;
	TextView tit_local;
	TextView tit_visitant;
	private int idpartit;
	private int idpersona;
	private int idpersona2;
	private Chronometer mChronometer;
	/**
	 * elapsedRealtime at the moment of pausing; the start listener uses it on resume to push the
	 * base forward by the paused span.
	 */
	Long memoCronometro;
	Long baseCronometro;
	/**
	 * Clock state: "inactiu" before the first start, "actiu" while running, "pausat" while paused;
	 * event taps and the plus and minus buttons act only in "actiu".
	 */
	String estat="inactiu";
	rival r;
	equip eq;
	ImageView ban_local;
	ImageView ban_visitant;
	/**
	 * Request code for the player picker; onActivityResult branches only on the result code, not
	 * on this value.
	 */
	private static final int GET_CODE = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.partit_info_tabdirecte);

		// The caller must pass "idpartit" as an int extra; it keys the match lookup, every
		// inserted event and the score queries.
		idpartit=getIntent().getExtras().getInt("idpartit");

		//recuperamos la información del partido
		try {	
			// If this lookup throws, the screen closes, as every tap below needs p.
			p=new partit().RecuperarInfoPartit(getApplicationContext(),idpartit);	
		} catch (Exception e) {e.printStackTrace(); finish(); return;}

		res_local=(TextView)findViewById(R.id.partit_directe_local);
		utils.fontTitolChrono(res_local, getApplicationContext());
		res_visitant=(TextView)findViewById(R.id.partit_directe_visitant);
		utils.fontTitolChrono(res_visitant, getApplicationContext());
		tit_local=(TextView)findViewById(R.id.partit_titol_local);
		utils.fontTitol(tit_local, getApplicationContext());
		tit_visitant=(TextView)findViewById(R.id.partit_titol_visitant);
		utils.fontTitol(tit_visitant, getApplicationContext());

		// Any exception in this block is swallowed, so a failed team or rival lookup leaves the
		// titles and score unset without closing the screen.
		try {
			eq =equip.recuperarInfoEquip(p.getIdequip(),getApplicationContext());
			r =rival.recuperarInfoRival(p.getRival(),getApplicationContext());
			// A gradient is drawn only when all three colours are present and non-empty; otherwise
			// the title keeps its layout background.
			if (eq.getColor1()!=null && !eq.getColor1().equals("")
					&& eq.getColor2()!=null && !eq.getColor2().equals("")
					&& eq.getColor3()!=null && !eq.getColor3().equals("")){
				ShapeDrawable.ShaderFactory sf = new ShapeDrawable.ShaderFactory() {
					@Override
					public Shader resize(int width, int height) {
						// Colours are stored as decimal strings of packed ARGB ints and are parsed
						// on each resize, when the drawable learns its size.
						int color1 = Integer.parseInt(eq.getColor1());
						int color2 = Integer.parseInt(eq.getColor2());
						int color3 = Integer.parseInt(eq.getColor3());
						// The gradient runs diagonally from the top-left to the bottom-right
						// corner, with the three colours at 0, the middle and the end.
						LinearGradient lg = new LinearGradient(0, 0, width, height, 
								new int[]{color1, color2, color3}, new float[]{ 0, 0.5f, 1.0f },
								Shader.TileMode.REPEAT);
						return lg;
					}
				};

				PaintDrawable pain = new PaintDrawable();
				pain.setShape(new RectShape());
				pain.setShaderFactory(sf);
				// getLocal() == 1 means the own team plays at home, so its gradient goes behind
				// the local title; the rival's gradient below takes the other title.
				if (p.getLocal()==1){
					tit_local.setBackgroundDrawable(pain);
				}else{
					tit_visitant.setBackgroundDrawable(pain);
				}
			}
			if (r.getColor1()!=null && !r.getColor1().equals("")
					&& r.getColor2()!=null && !r.getColor2().equals("")
					&& r.getColor3()!=null && !r.getColor3().equals("")){
				ShapeDrawable.ShaderFactory sf = new ShapeDrawable.ShaderFactory() {
					@Override
					public Shader resize(int width, int height) {
						int color1 = Integer.parseInt(r.getColor1());
						int color2 = Integer.parseInt(r.getColor2());
						int color3 = Integer.parseInt(r.getColor3());
						LinearGradient lg = new LinearGradient(0, 0, width, height, 
								new int[]{color1, color2, color3}, new float[]{ 0, 0.5f, 1.0f },
								Shader.TileMode.REPEAT);
						return lg;
					}
				};

				PaintDrawable pain = new PaintDrawable();
				pain.setShape(new RectShape());
				pain.setShaderFactory(sf);
				if (p.getLocal()==1){
					tit_visitant.setBackgroundDrawable(pain);
				}else{
					tit_local.setBackgroundDrawable(pain);
				}
			}
			if (p.getLocal()==1){
				tit_local.setText(eq.getNom());
				tit_visitant.setText(r.getNom());
			}else{
				tit_local.setText(r.getNom());
				tit_visitant.setText(eq.getNom());
			}
			ActualitzaResultat();
		} catch (Exception e) {
		}
		estat="inactiu";
		mChronometer = (Chronometer) findViewById(R.id.partit_directe_cronometro);
		ImageButton button = (ImageButton) findViewById(R.id.partit_directe_start);
		button.setOnClickListener(mStartListener);
		utils.fontTitolChrono(mChronometer, getApplicationContext());

		ImageButton buttonmes = (ImageButton) findViewById(R.id.partit_directe_mes);
		ImageButton buttonmenos = (ImageButton) findViewById(R.id.partit_directe_menos);

		buttonmes.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// While running, moving the base one minute earlier adds 60000 ms to the shown
				// time; baseCronometro is kept in step so onResume does not undo it.
				if (estat=="actiu" &&
						(mChronometer.getBase())>60000){
					mChronometer.setBase(mChronometer.getBase()-60000);
					baseCronometro=mChronometer.getBase();
				}
			}
		});
		buttonmenos.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Log.v("total:",Long.toString((SystemClock.elapsedRealtime() - mChronometer.getBase())));
				// Applied only when more than a minute has elapsed, so the shown time cannot drop
				// below zero; at 90 s elapsed the base moves forward 60000 ms and the clock shows
				// 00:30.
				if (estat=="actiu" &&
						(SystemClock.elapsedRealtime() - mChronometer.getBase())>60000){
					mChronometer.setBase(mChronometer.getBase()+60000);
					baseCronometro=mChronometer.getBase();
				}
			}
		});

		// The base starts at the current time, so the clock reads 00:00 until it is started.
		baseCronometro = SystemClock.elapsedRealtime();
		mChronometer.setBase(SystemClock.elapsedRealtime());


		//Use onChronometerTickListener so you can run code to determine an action based on the elapsed time.
		mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
			public void onChronometerTick(Chronometer cArg) {
				// Each tick replaces the chronometer's own text with the mm:ss string from
				// formatTime.
				long t = SystemClock.elapsedRealtime() - cArg.getBase();
				cArg.setText(formatTime(t));
			}
		});

		GridView gridViewLocal = (GridView) findViewById(R.id.gridViewDirecteLocal);
		gridViewLocal.setAdapter(new PartitDirectePickerAdapter(this.getBaseContext()));

		gridViewLocal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Log.v("PartitInfo_TabDirecteActivity",((Adapter) parent.getAdapter()).getItem(position).toString());

				// Each grid item's string value is the event id; the last argument tells which
				// side was tapped (1 for the local grid, 0 for the visitor grid), and 0 means no
				// player chosen yet.
				mostrarLlistaJugadors(Integer.parseInt(((Adapter) parent.getAdapter()).getItem(position).toString()),0,1);
			}
		});

		GridView gridViewVisitant = (GridView) findViewById(R.id.gridViewDirecteVisitant);
		gridViewVisitant.setAdapter(new PartitDirectePickerAdapter(this.getBaseContext()));

		gridViewVisitant.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Log.v("PartitInfo_TabDirecteActivity",((Adapter) parent.getAdapter()).getItem(position).toString());

				mostrarLlistaJugadors(Integer.parseInt(((Adapter) parent.getAdapter()).getItem(position).toString()),0,0);
			}
		});
	}

	/**
	 * Hours are folded back into minutes, so the result is always mm:ss; for 3725000 ms, seconds =
	 * 3725, minutes = 62 and hours = 1, which become 5, 2 and 1, then minutes = 2 + 60 = 62,
	 * giving "62:05".
	 */
	public String formatTime(long millis) {
		long seconds = (long) (millis / 1000);
		long minutes = (long) (seconds / 60);
		long hours = (long) (minutes / 60);
		seconds = (long) (seconds % 60);
		minutes = (long) (minutes % 60);
		hours = (long) (hours % 60);
		minutes = minutes + 60 * hours;
		String hh = hours < 10 ? "0"+hours: hours+"";
		String mm = minutes < 10 ? "0"+minutes: minutes+"";
		String ss = seconds < 10 ? "0"+seconds: seconds+"";
		if (minutes<10) mm="0"+minutes;
		if (hours<10) hh="0"+hours;
		return mm+":"+ss;
	}

	/**
	 * Cycles the clock through three states. Inactive: restart from zero and run. Active: note the
	 * time and stop. Paused: shift the base by the paused span and run again.
	 */
	OnClickListener mStartListener = new OnClickListener() {
		public void onClick(View v) {
			if (estat=="inactiu"){
				mChronometer.setBase(SystemClock.elapsedRealtime());
				mChronometer.start();
				estat="actiu";
			}
			else{
				if (estat=="actiu"){
					memoCronometro=SystemClock.elapsedRealtime();
					mChronometer.stop();
					estat="pausat";
				}else{
					// Example: base 1000 and paused at 5000 (4000 ms shown); resuming at 8000 sets
					// the base to 1000 + 8000 - 5000 = 4000, so 4000 ms is still shown and the
					// pause is not counted.
					mChronometer.setBase(mChronometer.getBase()+SystemClock.elapsedRealtime()-memoCronometro);
					mChronometer.start();
					estat="actiu";
				}	
			}
			// Saved on every transition so onResume restores the same base.
			baseCronometro=mChronometer.getBase();
		}
	};

	OnClickListener mStopListener = new OnClickListener() {
		public void onClick(View v) {
			// Going back to "inactiu" makes the next start tap reset the base to now, so timing
			// starts again from zero.
			mChronometer.stop();
			estat="inactiu";
		}
	};

	OnClickListener mResetListener = new OnClickListener() {
		public void onClick(View v) {
			// Moving the base to now makes the elapsed time restart at zero without changing the
			// running or stopped state.
			mChronometer.setBase(SystemClock.elapsedRealtime());
		}
	};

	OnClickListener mSetFormatListener = new OnClickListener() {
		public void onClick(View v) {
			mChronometer.setFormat("Formatted time (%s)");
		}
	};

	OnClickListener mClearFormatListener = new OnClickListener() {
		public void onClick(View v) {
			mChronometer.setFormat(null);
		}
	};

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	/**
	 * Writes one row into partit_event. The minut column receives the elapsed milliseconds the
	 * callers pass. The activity's result is set to RESULT_OK for whoever started it.
	 */
	public void insertarEventAlPartit(int idevent,int minut,int idpersona, int idpersona2, int local) throws WelvonorException{
		Log.v("PartitInfo_TabDirecteActivity","insertarEventAlPartit");

		DataBaseHelper dbh = new DataBaseHelper(this);
		SQLiteDatabase db= dbh.getWritableDatabase();
		try{
			ContentValues cv_per=new ContentValues();
			cv_per.put("idpartit", idpartit);
			cv_per.put("idevent", idevent);
			cv_per.put("idjugador", idpersona);
			cv_per.put("idjugador2", idpersona2);
			int favorable=0;
			// An event counts as favourable when the tapped side matches the own team's side; for
			// example, an own team playing away (getLocal() == 0) with an event from the visitor
			// grid (local == 0) stores favorable = 1.
			if (p.getLocal()==local){
				favorable=1;
			}
			cv_per.put("favorable", favorable);
			cv_per.put("minut", minut);


			int i = (int) db.insert("partit_event", null, cv_per);

			Intent resultIntent = new Intent();
			setResult(Activity.RESULT_OK, resultIntent);

		}catch(Exception e){throw new WelvonorException(0, "insertarEventAlPartit",getApplicationContext());
		}finally{
			// The database is closed even when the insert fails and the exception is rethrown as
			// WelvonorException.
			db.close();
		}
	}

	public int getIdpersona() {
		return idpersona;
	}

	public void setIdpersona(int idpersona) {
		this.idpersona = idpersona;
	}

	public int getIdpersona2() {
		return idpersona2;
	}

	public void setIdpersona2(int idpersona2) {
		this.idpersona2 = idpersona2;
	}

	/**
	 * Does nothing unless the clock is active. For the own team's side it asks the picker for a
	 * player; for the rival's side it records the event at once with no players, shows a toast
	 * with the rival's name and recounts the score.
	 */
	public void mostrarLlistaJugadors(int idevent, int idpersona, int local) {
		Log.v("mostrarLlistaJugadors",Integer.toString(p.getLocal()));
		if(estat=="actiu"){
			if (p.getLocal()==local)
			{
				Log.v("mostrarLlistaJugadors partit:",Integer.toString(idpartit));
				Log.v("mostrarLlistaJugadors:",Integer.toString(idevent));
				Intent i = new Intent(this, PlantillaLlistaConvocatoriaActivity.class);
				i.putExtra("idpartit", idpartit);
				i.putExtra("idevent", idevent);
				i.putExtra("local",local);
				i.putExtra("idpersona", idpersona);
				startActivityForResult(i, GET_CODE);
			}else{
				long elapsedMillis = SystemClock.elapsedRealtime() - mChronometer.getBase();
				Log.v("elapsedRealtime",Long.toString(SystemClock.elapsedRealtime()));
				Log.v("getBase",Long.toString(mChronometer.getBase()));
				Log.v("elapsedMillis",Long.toString(elapsedMillis));
				// Elapsed milliseconds are cast to int, which holds about 24 days of match time.
				int i=(int) elapsedMillis;
				try {
					insertarEventAlPartit(idevent,i,0,0,local);
					utils.mostraToast(utils.getStringFromArray(R.array.events_partit, idevent, getApplicationContext())+" ("+r.getNom()+")",getApplicationContext());
					ActualitzaResultat();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		super.onActivityResult(requestCode, resultCode, data); 
		// Only RESULT_OK is handled; any other result leaves the match unchanged. On RESULT_OK the
		// returned intent must carry extras.
		switch(resultCode) { 
		case (RESULT_OK) : 
		{ 
			//Update the UI with the changes. 
			int idjugador=data.getExtras().getInt("idpersona");
			int idjugador2=data.getExtras().getInt("idpersona2");
			int local=data.getExtras().getInt("local");
			int idevent=data.getExtras().getInt("idevent");
			Log.v("onActivityResult event" ,Integer.toString(idevent));
			Log.v("onActivityResult jug" ,Integer.toString(idjugador2));

			// Event 3 needs two players: when the picker returns the first one with no second, the
			// picker is opened again for the own team's side with the first player's id passed
			// along, and the event is only written when the second answer arrives.
			if (idevent==3 && idjugador2==0 && idjugador!=0){
				mostrarLlistaJugadors(3,idjugador,p.getLocal());
			}else{
				Log.v("Retorn!!" ,Integer.toString(idjugador));
				//insertar en base de datos, actualizar datos en pantalla
				long elapsedMillis = SystemClock.elapsedRealtime() - mChronometer.getBase();
				// Elapsed time is taken when the picker returns, not when the event was tapped, so
				// time spent choosing a player is included.
				int i=(int) elapsedMillis;
				try {
					insertarEventAlPartit(idevent,i,idjugador,idjugador2,local);
					// The toast names the team, plus the player when one was chosen, plus both
					// players for event 3; a lookup or write failure is only printed.
					if (idjugador!=0){
						jugador j1 =new jugador().RecuperarInfoJugador(getApplicationContext(), idjugador);
						if (idevent!=3){
							utils.mostraToast(utils.getStringFromArray(R.array.events_partit, idevent, getApplicationContext())+" ("+eq.getNom()+" - "+j1.getNom()+")",getApplicationContext());
						}else{
							jugador j2 =new jugador().RecuperarInfoJugador(getApplicationContext(), idjugador2);
							utils.mostraToast(utils.getStringFromArray(R.array.events_partit, idevent, getApplicationContext())+" ("+eq.getNom()+" - "+j1.getNom()+"/"+j2.getNom()+")",getApplicationContext());
						}
					}else{
						utils.mostraToast(utils.getStringFromArray(R.array.events_partit, idevent, getApplicationContext())+" ("+eq.getNom()+")",getApplicationContext());
					}
					ActualitzaResultat();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} 
		break; 
		} 

	}

	/**
	 * Recounts the score from stored events. It makes two statistics queries that differ only in
	 * the favour flag (1 for events for the own team, 0 for events against it) and sums
	 * getNumevents over each list. It then places the sums by side; for example, an away team with
	 * 2 for and 1 against shows 1 for local and 2 for visitor.
	 */
	public void ActualitzaResultat(){

		int gols_favor=0;
		int gols_contra=0;
		//buscamos los goles a favor
		ArrayList<max_eve_pj> eve_favor=estadistica.maxims_event_partit_jugador(getApplicationContext(), 
				Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, 
				idpartit, Integer.MIN_VALUE, Integer.MIN_VALUE, 0, 1, "",0);
		//buscamos los contra
		ArrayList<max_eve_pj> eve_contra=estadistica.maxims_event_partit_jugador(getApplicationContext(), 
				Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, 
				idpartit, Integer.MIN_VALUE, Integer.MIN_VALUE, 0, 0, "",0);
		
		for (int i=0;i<eve_favor.size();i++){
			gols_favor=gols_favor+eve_favor.get(i).getNumevents();
		}
		for (int i=0;i<eve_contra.size();i++){
			gols_contra=gols_contra+eve_contra.get(i).getNumevents();
		}
		
		if (p.getLocal()==1){
			res_local.setText(Integer.toString(gols_favor));
			res_visitant.setText(Integer.toString(gols_contra));
		}else{
			res_local.setText(Integer.toString(gols_contra));
			res_visitant.setText(Integer.toString(gols_favor));
		}
	}
	
	/**
	 * Returns the display name at index event in the events_partit string array.
	 */
	public String nomEvent(int event){
		String s="";
		
		s=utils.getStringFromArray(R.array.events_partit, event, getApplicationContext());
		
		
		return s;
	}

	@Override
	protected void onResume() {
		// onResume also runs right after onCreate, so the base set at startup is applied again
		// before the first frame.
		super.onResume();
		// Restores the last base kept in baseCronometro. It is set in onCreate, by the start button
		// and by the plus and minus buttons.
		mChronometer.setBase(baseCronometro);
	}

}
