/*
 * Shows one day's matches and trainings for the active team in a single list and opens the detail
 * screen of the tapped entry. onCreate reads the day from the "data" extra and loads both kinds
 * for the range data..data. ActualitzarLlista then wraps each entry in an entreno_partit, matches
 * first, for CalendariDiaAdapter. A day with nothing on it closes the screen.
 */
package com.welvonor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.welvonor.adapter.CalendariDiaAdapter;
import com.welvonor.entrenament.entrenaments;
import com.welvonor.entrenament.entreno;
import com.welvonor.objectes.entreno_partit;
import com.welvonor.partits.partit_com;
import com.welvonor.partits.partits;
import com.welvonor.plantilla.plantilla;
import com.welvonor.utils.utils;

import java.util.ArrayList;

public class CalendariDiaLlistaActivity extends Activity  {
	
	private static final int GET_CODE = 0;
	private ListView listview;
	private entrenaments entrenos;
	ArrayList<entreno> entrenos_aux = new ArrayList<entreno>();
	private plantilla plan ;
	private int estat_opcio=0;	
	private int data = 0;
	private int idequip = 0;	
	
	private partits pa;
	private ArrayList<partit_com> partits_aux = new ArrayList<partit_com>();
	Handler handler = new Handler();
	  /** Called when the activity is first created. */
	  @Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(R.layout.calendaridia_llista);
	    idequip = utils.getEquipActiu(getApplicationContext());
	    // getExtras() must not be null: the caller has to supply the "data" int, which is used as
	    // both ends of the date range below.
	    data = (int) getIntent().getExtras().getInt("data");
	    
	    listview = (ListView) findViewById(R.id.llista_partit_entreno);
	    // Load failures are swallowed, so the lists keep their empty initial values or whatever
	    // loaded before the failure.
	    try{
			pa = new partits();
			partits_aux = pa.llistaPartitsData(getApplicationContext(),idequip,data,data);
			entrenos = new entrenaments(getApplicationContext(),idequip);
			entrenos_aux = entrenos.llistaEntrenosData(data, data);
	    }catch(Exception e){
	    	
	    }
	    
	    if ((entrenos_aux.size()==0)&(partits_aux.size()==0)){
	    	// finish() only schedules closing, so the list below is still built.
	    	this.finish();
	    }
		ActualitzarLlista();

	  }

		public void ActualitzarLlista(){
			
			ArrayList<entreno_partit> ep = new ArrayList<entreno_partit>();
			for (int i=0;i<partits_aux.size();i++){
				// Each wrapper holds exactly one non-null side, which the click handler uses to
				// tell a training from a match.
				ep.add(new entreno_partit(null,partits_aux.get(i).getP()));
			}
			for (int i=0;i<entrenos_aux.size();i++){
				ep.add(new entreno_partit(entrenos_aux.get(i),null));
			}			
			CalendariDiaAdapter adapter = new CalendariDiaAdapter(this, R.layout.calendariadia_llista_item, ep);
			listview.setAdapter(adapter);
			
			listview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					CalendariDiaAdapter row =(CalendariDiaAdapter) listview.getAdapter();
					entreno_partit j= (entreno_partit) row.getItem(position);

					if (j.getE()!=null){
						Intent intent = new Intent(CalendariDiaLlistaActivity.this, EntrenamentInfoActivity.class);	
						intent.putExtra("identreno", j.getE().getIdentreno());
						startActivityForResult(intent, GET_CODE);
					}else if (j.getP()!=null){
						Intent intent = new Intent(CalendariDiaLlistaActivity.this, PartitInfoActivity.class);	
						intent.putExtra("idpartit", j.getP().getIdpartit());
						startActivityForResult(intent, GET_CODE);
					}

					// The list closes right after launching the detail screen.
					finish();
					listview.refreshDrawableState();	

				}


			});	
		}      
		public plantilla getPlan() {
			return plan;
		}

		public void setPlan(plantilla plan) {
			this.plan = plan;
		}  
	    
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			switch (resultCode) {		
				case Activity.RESULT_OK:
						// Rebuilds the adapter from the lists loaded in onCreate; they are not
						// reloaded here.
						ActualitzarLlista();
				break;

				default: 
						break;
			}
			
		}		
		public int getEstat_opcio() {
			return estat_opcio;
		}

		public void setEstat_opcio(int estat_opcio) {
			this.estat_opcio = estat_opcio;
		}	
}
