/*
 * Builds the statistics tab for one person: starts and substitute appearances, minutes played,
 * per-event totals and training averages. onResume calls ActualitzarEstadistiques each time the
 * tab appears; that method asks carregarEstadistiquesGenerals for a fresh list and binds it
 * through EstadistiquesAdapter. The training part zeroes the instance accumulators and then lets
 * carregarInfoEntrenoJugador add one session at a time to them, so those fields only hold
 * meaningful values during that call. A failed lookup is caught and leaves its block at zero
 * rather than stopping the screen.
 */
package com.welvonor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welvonor.adapter.EstadistiquesAdapter;
import com.welvonor.entrenament.entrenaments;
import com.welvonor.entrenament.entreno;
import com.welvonor.entrenament.entreno_jugador;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.estadistica;
import com.welvonor.objectes.estadistica_element;
import com.welvonor.objectes.jugador;
import com.welvonor.objectes.max_eve_pj;
import com.welvonor.partits.partit_alineacio;
import com.welvonor.partits.partit_event;
import com.welvonor.utils.utils;

import java.util.ArrayList;

public class JugadorInfo_TabEstadisticaActivity extends Activity {

	//variables per a calcular les estadistiques mitjanes 
	float valoracio_mitja_f = 0;
	/**
	 * Sum of per-session attendance percentages; dividing by total_entrenos gives the average
	 * shown.
	 */
	float assistencia_mitja_f = 0;
	float completats_mitja_f = 0;
	int total_jugadors_f = 0;
	int total_valoracio_f = 0;
	int total_assistencia_f = 0;
	int total_completats_f = 0;
	/**
	 * Counts sessions that have a record for the player; it is the divisor for all three training
	 * averages.
	 */
	int total_entrenos = 0;
	
	
	private ListView listview;
	private int idpersona;

	
	@Override
    public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                
                
                //per a treure el nom de l'activitat por defecte
                requestWindowFeature(Window.FEATURE_NO_TITLE);    
                //per a que no aparegui la barra superior
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
               
                setContentView(R.layout.jugador_info_tabestadistica2);
                idpersona= getIntent().getExtras().getInt("idpersona");
   
        		// Bound here but filled only from onResume, so the list is empty until the first
        		// resume.
        		listview = (ListView) findViewById(R.id.est_jug_llista_propia);

     }
    
   
	// ListView generada per a la pestanya d'estadistiques
	public void ActualitzarEstadistiques()
	{
		try {
			
			ArrayList<estadistica_element> est_aux= carregarEstadistiquesGenerals();		
			final EstadistiquesAdapter adapter = new EstadistiquesAdapter(this,R.layout.estadistica_llista_item,est_aux);
			listview.setAdapter(adapter);
			
			// The listener is set again on each refresh. Only elements whose getGrafic is true
			// open GraficXYActivity with the title, two line labels and their number series; every
			// element built in carregarEstadistiquesGenerals passes false, so tapping those rows
			// only refreshes the drawable state.
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
		      	public void onItemClick(AdapterView<?> parent,     View view, final int position, long id) 
				{
					EstadistiquesAdapter row = (EstadistiquesAdapter) listview.getAdapter();
					estadistica_element es = (estadistica_element) row.getItem(position);
					if(es.getGrafic())
					{
						Intent i;
						//es el que es vol mostrar
						i = new Intent(JugadorInfo_TabEstadisticaActivity.this, GraficXYActivity.class);
						i.putExtra("titol",es.getTitol());
						i.putExtra("linia1", es.getLinia1());
						i.putExtra("linia2", es.getLinia2());
						i.putExtra("numeros1", es.getNumeros1());
						i.putExtra("numeros2", es.getNumeros2());
						JugadorInfo_TabEstadisticaActivity.this.startActivity(i);
							
				     }
					listview.refreshDrawableState();
	      	    }				
			});  
	
		} catch (Exception e) {
		    // An exception while building or binding is only printed, which leaves the list as it
		    // was.
		    e.printStackTrace();
		}
	}
   
	
	//Carregar estadistiques generals del jugador
	public ArrayList<estadistica_element> carregarEstadistiquesGenerals() 
	{
		ArrayList<estadistica_element> aux = new ArrayList<estadistica_element>();
		int partits_titular = 0;
		int partits_suplent = 0;
		//recuperamos los partidos en los que es titular de los jugados un jugador
		try {
			ArrayList <partit_alineacio> jpa=partit_alineacio.llistaPartitsAlineacioJugador(idpersona,getBaseContext());
		    for(int k=0;k<jpa.size();k++)
		    {
		   	 	// Lineups with tipo_sistema 2 are not counted at all; otherwise an iddemarcacio
		   	 	// below 24 counts as a start and 24 or more as a bench place.
		   	 	if(jpa.get(k).getTipo_sistema() != 2)
		   	 	{
		   	 	if(jpa.get(k).getIddemarcacio()<24)
		   	 		partits_titular++;
		   	 	else
		   	 		//estara como suplente si esta a demarcacion 
		   	 		//mayor o igual que 24
		   	 		partits_suplent++;
		   	 	}
		    }

			
		} catch (WelvonorException e) {
			e.printStackTrace();
		}
	    Log.v("get partits_titular:",Integer.toString(partits_titular));
	    
	    aux.add(new estadistica_element(getString(R.string.est_partits_titular),partits_titular,0,false));
	    aux.add(new estadistica_element(getString(R.string.est_partits_suplent),partits_suplent,0,false));
	    	  
		    //recuperar los minutos jugados
		    //hay que tener en cuenta los minutos que estuvo en el campo segun las demarcacions
		    //calular en que partitos ha entrado el jugador i en que partidos ha salido
		    
		int TEMPSPARTIT = utils.getTempsPartit(getApplicationContext());
		
		// Minutes start as one full match for every start and are then corrected by substitution
		// events; with a match length of 90 and 2 starts this begins at 180.
		int minuts_totals = partits_titular*TEMPSPARTIT;
		try {
		   	  ArrayList<partit_event> can_sur=partit_event.RecuperarCanvisPartit(getApplicationContext(), idpersona);
		   	  for(int i=0;i<can_sur.size();i++)
		   	  {
		   		  // The event time is treated as milliseconds: divided by 1000 for seconds, then
		   		  // by 60 for whole minutes, dropping the remainder.
		   		  int segons = Math.round(can_sur.get(i).getMinut()/1000);
		  		  int minuts = segons/60;
		   		  // Being taken off replaces one full match with the minutes played so far;
		   		  // continuing the example, leaving at minute 60 gives 180 - 90 + 60 = 150.
		   		  minuts_totals=minuts_totals-TEMPSPARTIT+minuts;  
		  		  
		  		  Log.v("minuts_totals:",Integer.toString(minuts_totals));
		   	  }
		   	  
		   	  ArrayList<partit_event> can_ent=partit_event.RecuperarCanvisEntradaPartit(getApplicationContext(), idpersona);
		   	  for(int i=0;i<can_ent.size();i++)
		   	  {
		   		  int segons = Math.round(can_ent.get(i).getMinut()/1000);
		   		  int minuts = segons/60;
		  		  // Coming on adds the rest of the match; entering at minute 70 of 90 adds 20.
		  		  minuts_totals += (TEMPSPARTIT - minuts);  
		  		  Log.v("minuts_totals entradasss :",Integer.toString(minuts));
		   	  }
		} catch (WelvonorException e) {
				e.printStackTrace();
		}	

		aux.add(new estadistica_element(getString(R.string.est_minuts),minuts_totals,0,false));
		
		//Obtener el numero de cada evento del jugador
		ArrayList<max_eve_pj> eve = estadistica.maxims_event_partit_jugador(getApplicationContext(), Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, idpersona, Integer.MIN_VALUE,Integer.MIN_VALUE,1,"",0);	
		
		/*id_event	nom_event
        0			gol
        1			targeta groga
        2			targeta vermella
        3			canvi
        4			assistencia
        5			fora de joc
        6			falta
        7			penalti
        8			corner
        9			intercepcio
        10			desclassificació
        11			lesió
        12			xut a porteria
        13			xut a fora
        14			xut al pal
        15			regat
        */
		
		int Gol = 0;
		int Targetagroga = 0;
		int Targetavermella = 0;
		int Canvi = 0;
		int Assistencia = 0;
		int Forajoc = 0;
		int Falta = 0;
		int Penal = 0;
		int Corner = 0;
		int Intercepcio = 0;
		int Desclassificat = 0;
		int Lesio = 0;
		int Xutporta = 0;
		int Xutfuera = 0;
		int Xutpalo = 0;
		int Regat = 0;
		
		//utilizar idevent,nom, numevents
		
		for(int i=0;i<eve.size();i++)
		{
			// Ids outside 0 to 15 match no case and are ignored.
			switch(eve.get(i).getIdevent())
			{
				case 0: Gol = Gol +eve.get(i).getNumevents();
				break;
				case 1: Targetagroga = Targetagroga +eve.get(i).getNumevents();
				break;
				case 2: Targetavermella = Targetavermella +eve.get(i).getNumevents();
				break;
				case 3: Canvi = Canvi +eve.get(i).getNumevents();
				break;
				case 4: Assistencia =  Assistencia +eve.get(i).getNumevents();
				break;
				case 5: Forajoc =  Forajoc +eve.get(i).getNumevents();
				break;
				case 6: Falta =  Falta +eve.get(i).getNumevents();
				break;
				case 7: Penal =  Penal +eve.get(i).getNumevents();
				break;
				case 8: Corner =  Corner +eve.get(i).getNumevents();
				break;
				case 9: Intercepcio =  Intercepcio +eve.get(i).getNumevents();
				break;
				case 10: Desclassificat =  Desclassificat +eve.get(i).getNumevents();
				break;
				case 11: Lesio =  Lesio +eve.get(i).getNumevents();
				break;
				case 12: Xutporta =  Xutporta +eve.get(i).getNumevents();
				break;
				case 13: Xutfuera =  Xutfuera +eve.get(i).getNumevents();
				break;
				case 14: Xutpalo =  Xutpalo +eve.get(i).getNumevents();
				break;
				case 15: Regat =  Regat +eve.get(i).getNumevents();
				break;
			}
		}
		
		// The order of these adds is the display order; injuries are appended after the shot and
		// dribble totals.
		aux.add(new estadistica_element(getString(R.string.est_gols),Gol,0,false));
		aux.add(new estadistica_element(getString(R.string.est_tar_groga),Targetagroga,0,false));
		aux.add(new estadistica_element(getString(R.string.est_tar_ver),Targetavermella,0,false));
		aux.add(new estadistica_element(getString(R.string.est_can),Canvi,0,false));
		aux.add(new estadistica_element(getString(R.string.est_ass),Assistencia,0,false));
		aux.add(new estadistica_element(getString(R.string.est_fora),Forajoc,0,false));
		aux.add(new estadistica_element(getString(R.string.est_falta),Falta,0,false));
		aux.add(new estadistica_element(getString(R.string.est_penalti),Penal,0,false));
		aux.add(new estadistica_element(getString(R.string.est_corner),Corner,0,false));
		aux.add(new estadistica_element(getString(R.string.est_inter),Intercepcio,0,false));
		aux.add(new estadistica_element(getString(R.string.est_xutsporta),Xutporta,0,false));
		aux.add(new estadistica_element(getString(R.string.est_xutsfora),Xutfuera,0,false));
		aux.add(new estadistica_element(getString(R.string.est_xutspalo),Xutpalo,0,false));
		aux.add(new estadistica_element(getString(R.string.est_regats),Regat,0,false));
		aux.add(new estadistica_element(getString(R.string.est_lesions),Lesio,0,false));
			
		//ESTADISTIQUES DELS ENTRENAMENTS
		ArrayList<entreno> entrenos_aux = new ArrayList<entreno>();
		// If this lookup throws, j stays a blank jugador and the trainings list stays empty, so
		// all three averages come out as 0.0.
		jugador j = new jugador();
		try {
			j = new jugador().RecuperarInfoJugador(getApplicationContext(), idpersona);
			entrenos_aux = new entrenaments(getApplicationContext(), j.getIdequip()).llistaEntrenos();
		} catch (WelvonorException e) {
			e.printStackTrace();
		}
		
		// These fields survive between onResume calls, so they are zeroed before each pass;
		// otherwise the sums would keep growing with every refresh.
		valoracio_mitja_f = 0;
		assistencia_mitja_f = 0;
		completats_mitja_f = 0;
		total_jugadors_f = 0;
		total_valoracio_f = 0;
		total_assistencia_f = 0;
		total_completats_f = 0;
		total_entrenos = 0;
		for(int i=0; i<entrenos_aux.size();i++)
		{
			//cargar la info del entrenamiento:-Valoracio, assistencia, completat
			carregarInfoEntrenoJugador(entrenos_aux.get(i),j);
		}

		if(total_entrenos> 0)
		{
			// Average over sessions with a record, rounded to two decimals; two sessions with
			// attendance 1 and 0 give (100 + 0) / 2 = 50.0.
			float aux1 = assistencia_mitja_f/total_entrenos;
			aux.add(new estadistica_element(getString(R.string.est_entrenos_asis), utils.Redondear(aux1, 2),1,false));
		}	
		else
		{
			aux.add(new estadistica_element(getString(R.string.est_entrenos_asis), 0.0f,1,false));
		}
		if(total_entrenos> 0)
		{
			float aux1 = completats_mitja_f/total_entrenos;
			aux.add(new estadistica_element(getString(R.string.est_entrenos_nocom), utils.Redondear(aux1, 2),1,false));
		}	
		else
		{
			aux.add(new estadistica_element(getString(R.string.est_entrenos_nocom), 0.0f,1,false));
		}
		if(total_entrenos> 0)
		{
			float aux1 = valoracio_mitja_f/total_entrenos;
			aux.add(new estadistica_element(getString(R.string.est_entrenos_valmi), utils.Redondear(aux1, 2),2,false));
		}	
		else
		{
			aux.add(new estadistica_element(getString(R.string.est_entrenos_valmi), 0.0f,2,false));
		}
		return aux;
	}
	
	
	public void carregarInfoEntrenoJugador(entreno e,jugador j)
	{
		// These local totals cover only this session and this player, so total_jugadors ends as 0
		// or 1 and each average equals that single record.
		int total_jugadors = 0;
		int total_valoracio = 0;
		int total_assistencia = 0;
		int total_completats = 0;
		float valoracio_mitja = 0;
		float assistencia_mitja = 0;

		ArrayList<entreno_jugador> ej = new ArrayList<entreno_jugador>();
		try {
			entreno_jugador ej_aux=new entreno_jugador().RecuperarEntrenoJugador(getApplicationContext(), e.getIdentreno(), j.getIdjugador());
			// Without a record a placeholder entry is built but nothing is counted, so the session
			// does not raise total_entrenos.
			if(ej_aux == null)
			{	
				//si no tiene ninguna info del entrenamiento actual 
				ej_aux = new entreno_jugador(j,e,-1,null,-1,null,-1);
			}
			else
			{
				total_jugadors++;
				total_valoracio += ej_aux.getValoracio();
				total_assistencia += ej_aux.getAssistencia();
				total_completats += ej_aux.getCompletat();
			}
			ej.add(ej_aux);
			if(total_jugadors > 0)
			{
				valoracio_mitja = utils.Redondear((float)total_valoracio/total_jugadors, 2);
				// Attendance and completion are scaled to percentages, so a stored 1 gives 100.0
				// and 0 gives 0.0; the rating keeps its own scale.
				assistencia_mitja = utils.Redondear(((float)total_assistencia/total_jugadors)*100,2);
				float completats_mitja = utils.Redondear((float)total_completats/total_jugadors*100,2);
				
		
					valoracio_mitja_f +=valoracio_mitja;
					assistencia_mitja_f += assistencia_mitja;
					completats_mitja_f += completats_mitja;
					total_jugadors_f += total_jugadors;
					total_valoracio_f += total_valoracio;
					total_assistencia_f += total_assistencia;
					total_completats_f += total_completats;
					
					// Only sessions that reach this line raise the divisor used by
					// carregarEstadistiquesGenerals.
					total_entrenos++;
					
			}
		}
		catch(Exception e1)
		{
			// A failure before the accumulation skips this session and leaves the shared totals
			// untouched.
			Log.v("TabEstentr","carregarInfoEntrenoJugador");
		}
		Log.v("valoracio_mitja", Float.toString(valoracio_mitja)); 
		Log.v("assistencia_mitja", Float.toString(assistencia_mitja));
	
	}
	
	 // Sobrecarregar la funcio onResume per a que es vagin mostrant els valor introduits al afegir
    protected void onResume() 
    {
       super.onResume();
       // ActualitzarEstadistiques needs listview, which onCreate binds before the first onResume.
       ActualitzarEstadistiques();
    }
}
