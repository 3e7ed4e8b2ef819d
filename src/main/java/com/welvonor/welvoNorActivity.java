/*
 * The main menu screen: on creation it goes full screen, forces the overflow menu button to
 * appear, shows the active team's name as the title, seeds a default match length on first run,
 * and wires each image button to start another screen. The field currentEquip is written only by
 * ActualitzarNomEquip, which runs both from onCreate and from onResume, so the title follows
 * whichever team is active when the screen becomes visible again. The options menu opens the
 * settings screen or finishes this activity.
 */
package com.welvonor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.equip;
import com.welvonor.utils.utils;

import java.lang.reflect.Field;

public class welvoNorActivity extends Activity {
    /** Called when the activity is first created. */
    equip currentEquip=null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; requesting them after content
        // is added makes Android throw an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN );
        setContentView(R.layout.main);
        Log.v("welvonorActivity","OnCreate inici");

        // Runs before the options menu is created, so the action bar already sees the device as
        // having no permanent menu key.
        getOverflowMenu();

        ActualitzarNomEquip();
        
        //Mirem si existeix el tempsdel partit per primera volta. Sinó el deixem per defecte a 90 minuts
        if (utils.getTempsPartit(getApplicationContext())==0){
        	// A stored match time of 0 is treated as the first run: 90 is saved so the check fails
        	// next time, and the settings screen is opened over this one. startActivity does not
        	// block, so the rest of onCreate still runs and the buttons are wired underneath.
        	utils.setTempsPartit(getApplicationContext(), 90);
        	Intent i = new Intent(welvoNorActivity.this, AjustesActivity.class);
			startActivity(i);
        }
        
      //Panell principal
        ImageButton bplantilla = (ImageButton)findViewById(R.id.mainPlantillaButton);
        // Each button listener builds an explicit intent to one screen and starts it. Several
        // screens receive the same extra, "idequip" set to 0, and the whiteboard receives
        // "idformacio" set to 0.
        bplantilla.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View v){
    			Intent i = new Intent(welvoNorActivity.this, PlantillaActivity.class);
				startActivity(i);
    		}
    	
    	});        
        ImageButton bclub = (ImageButton)findViewById(R.id.mainClubButton);
        bclub.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View v){
    			Intent i = new Intent(welvoNorActivity.this, ExerciciActivity.class);
				startActivity(i);
    		}
    	
    	});            
        ImageButton bpissarra = (ImageButton)findViewById(R.id.mainPissarraButton);
        bpissarra.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View v){
    			Intent i = new Intent(welvoNorActivity.this, PissarraActivity.class);
    			i.putExtra("idformacio", 0);   			
				startActivity(i);
    		}
    	
    	});            
        ImageButton bentreno = (ImageButton)findViewById(R.id.mainEntrenamentsButton);
        bentreno.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View v){
    			Intent i = new Intent(welvoNorActivity.this, EntrenamentActivity.class);
    			i.putExtra("idequip", 0);
				startActivity(i);
    		}
    	
    	});            
        ImageButton bcalendari = (ImageButton)findViewById(R.id.mainCalendariButton);
        bcalendari.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View v){
    			Intent i = new Intent(welvoNorActivity.this, SimpleCalendarViewActivity.class);
    			i.putExtra("idequip", 0);
				startActivity(i);
    		}
    	
    	});            
        ImageButton bpartits = (ImageButton)findViewById(R.id.mainPartitsButton);
        bpartits.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View v){
    			Intent i = new Intent(welvoNorActivity.this, PartitsActivity.class);
    			i.putExtra("idequip", 0);
				startActivity(i);
    		}
    	
    	});            
        ImageButton brivals = (ImageButton)findViewById(R.id.mainRivalsButton);
        brivals.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View v){
    			Intent i = new Intent(welvoNorActivity.this, RivalsActivity.class);
    			i.putExtra("idequip", 0);
				startActivity(i);
    		}
    	
    	});            
        ImageButton bcompeticions = (ImageButton)findViewById(R.id.mainCompeticionsButton);
        bcompeticions.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View v){
    			Intent i = new Intent(welvoNorActivity.this, CompeticionsActivity.class);
    			i.putExtra("idequip", 0);
				startActivity(i);
    		}
    	
    	});            
        ImageButton btemporades = (ImageButton)findViewById(R.id.mainTemporadesButton);
        btemporades.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View v){
    			Intent i = new Intent(welvoNorActivity.this, TemporadesActivity.class);
    			i.putExtra("idequip", 0);
				startActivity(i);
    		}
    	
    	});            
        ImageButton bsugerencies = (ImageButton)findViewById(R.id.mainSugerencies);
        bsugerencies.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View v){
    			// The mail screen is the only one here started with two extras: "idpersona" 0 and
    			// "opcio" 1.
    			Intent i = new Intent(welvoNorActivity.this, MailActivity.class);
    			i.putExtra("idpersona", 0);
    			i.putExtra("opcio", 1);
				startActivity(i);                
    		}
    	});            
        ImageButton baboutus = (ImageButton)findViewById(R.id.mainAboutus);
        baboutus.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View v){
    			Intent i = new Intent(welvoNorActivity.this, AboutUsActivity.class);
				startActivity(i);
    		}
    	
    	});            
        ImageButton bquestionari = (ImageButton)findViewById(R.id.mainQuestionari);
        bquestionari.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View v){
    			Intent i = new Intent(welvoNorActivity.this, QuestionariActivity.class);
				startActivity(i);
    		}
    	
    	});            
        ImageButton bestadistiques = (ImageButton)findViewById(R.id.mainEstadistiquesButton);
        bestadistiques.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View v){
    			Intent i = new Intent(welvoNorActivity.this, EstadistiquesActivity.class);
				startActivity(i);
    		}
    	
    	});        
        ImageButton bequip = (ImageButton)findViewById(R.id.mainEquipButton);
        bequip.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View v){
    			Intent i = new Intent(welvoNorActivity.this, EquipActivity.class);
				startActivity(i);
    		}
    	
    	});        
        
    }
	
/****************************************************************************
 * Opcions de menú
 ****************************************************************************/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_options_main, menu);
		return true ;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// true marks the item as handled; only the default branch can change it, to whatever the
		// superclass returns.
		boolean retValue = true;
		switch (item.getItemId()) {
		case R.id.menu_main_sobre:
			//Mostrem les opcions
			Intent i = new Intent(welvoNorActivity.this, AjustesActivity.class);
			startActivity(i);
			break ;
		case R.id.menu_main_sortir:
			// Only this activity is closed; screens below it in the back stack are not touched.
			this.finish();
			break ;
		default:
			retValue = super.onOptionsItemSelected(item);
			break ;
		}
		return retValue ;
	}    

	
/****************************************************************************
 * ActualitzarNomEquip
 ****************************************************************************/
	public void ActualitzarNomEquip(){
		// Shows the active team's name as the title. When all three team colours are non-empty, it
		// also paints a diagonal three-colour gradient behind the title. If the lookup throws
		// WelvonorException or returns null, the title keeps its previous text and background.
		TextView titol = (TextView)findViewById(R.id.nomequip);
    	// The font is applied before the lookup, so the title keeps its styling even when the
    	// lookup throws.
    	utils.fontTitol28(titol, getApplicationContext());
        try {
        	// The active team id is read from stored settings and used to load the full team
        	// record.
        	currentEquip=equip.recuperarInfoEquip(utils.getEquipActiu(getApplicationContext()), getApplicationContext());
			if (currentEquip!=null){
				titol.setText(currentEquip.getNom());
		        // A team with any colour null or empty keeps whatever background the title already
		        // had; no gradient is drawn.
		        if (currentEquip.getColor1()!=null && !currentEquip.getColor1().equals("") && 
		        	currentEquip.getColor2()!=null && !currentEquip.getColor2().equals("") &&
		        	currentEquip.getColor3()!=null && !currentEquip.getColor3().equals("") ){
		        	
		            // Colours are stored as decimal strings of packed ARGB ints, e.g.
		            // "-65536" is 0xFFFF0000, opaque red. They are read once, here, so the
		            // factory keeps the colours of this team when the active team changes.
		            final int color1 = Integer.parseInt(currentEquip.getColor1()); 
		            // A colour string that is not a decimal int makes parseInt throw
		            // NumberFormatException, which the WelvonorException catch below does not
		            // cover.
		            final int color2 = Integer.parseInt(currentEquip.getColor2());
		            final int color3 = Integer.parseInt(currentEquip.getColor3());
		    	    // resize is called with the drawable's current size, so the gradient is
		    	    // rebuilt each time the title is laid out at a new size.
		    	    ShapeDrawable.ShaderFactory sf = new ShapeDrawable.ShaderFactory() {
		    	        @Override
		    	        public Shader resize(int width, int height) {
		    	            // The gradient runs from the top-left to the bottom-right corner, with
		    	            // color2 at the midpoint. On a 200 by 50 title it spans (0,0) to
		    	            // (200,50), and color2 falls at (100,25). Every point of the rectangle
		    	            // projects inside that span, so the REPEAT tile mode never shows a
		    	            // second copy.
		    	            LinearGradient lg = new LinearGradient(0, 0, width, height,
		    	                    new int[] { color1,
		    	            		color2, color3 },
		    	                    new float[] { 0, 0.5f, 1 },
		    	                    Shader.TileMode.REPEAT);
		    	            return lg;
		    	        }
		    	    };
		    	    
		    	    // A PaintDrawable with a RectShape gives a plain rectangle whose paint takes
		    	    // its shader from the factory.
		    	    PaintDrawable p = new PaintDrawable(); 
		    	    p.setShape(new RectShape());
		    	    p.setShaderFactory(sf);
		    	    // The whole title background is replaced, including any gradient left from a
		    	    // previous team.
		    	    titol.setBackgroundDrawable(p);				        	
		        }
			}
		} catch (WelvonorException e) { }
	}
	
	private void getOverflowMenu() {

	     // Any failure here is only logged, so the screen still opens with the platform's normal
	     // menu behaviour.
	     try {
	        ViewConfiguration config = ViewConfiguration.get(this);
	        // getDeclaredField throws NoSuchFieldException when the running platform has no field
	        // of this name; the catch below handles that case.
	        Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
	        Log.v("menuKeyField", menuKeyField.toString());
	        if(menuKeyField != null) {
	            // The field is private, so it must be made accessible before it can be written. It
	            // is static, so setBoolean ignores the config instance and changes the value for
	            // every ViewConfiguration.
	            menuKeyField.setAccessible(true);
	            menuKeyField.setBoolean(config, false);
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}	
    @Override
    protected void onResume() {
        super.onResume();
        // The title is rebuilt on every resume, so coming back from another screen shows the team
        // that is active at that moment, colours included.
        ActualitzarNomEquip();
        utils.PosarIdioma(getApplicationContext());
    }	
}
