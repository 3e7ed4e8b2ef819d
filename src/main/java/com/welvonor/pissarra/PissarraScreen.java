/*
 * Runs a touch-driven tactics board: buttons in a toolbar column at x 825 set a tool mode in
 * estat, and update dispatches each touch event by that mode to insert, select, move, scale,
 * rotate or delete images in elements, or to record freehand strokes into punts and punts_array.
 * present redraws the whole board every frame: a gradient background, the pitch drawing chosen by
 * juego.getFons(), the images, the strokes and then the toolbar. Saving and loading go through
 * juego dialogs: controlInterfase sets guardar_formacio or cargar_formacio, and resume acts on
 * those flags, writing a PNG of the frame buffer and storing elements through PissarraObjecte and
 * formacio. element_sel, estat and the primer/segon finger slots are shared by all handlers, so
 * any change to elements must keep element_sel valid.
 */
package com.welvonor.pissarra;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.welvonor.R;
import com.welvonor.exception.WelvonorException;
import com.welvonor.joc.marc.Graficos;
import com.welvonor.joc.marc.Input.TouchEvent;
import com.welvonor.joc.marc.Juego;
import com.welvonor.joc.marc.Pantalla;
import com.welvonor.joc.marc.Pixmap;
import com.welvonor.joc.marc.android.AndroidPixmap;
import com.welvonor.objectes.formacio;
import com.welvonor.utils.utils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Tool codes 1 to 9 follow the order of the buttons in interfase, and present relies on that: the
 * button at index i is highlighted when estat equals i+1.
 */
public class PissarraScreen extends Pantalla {
	/* estats */
	public static final int INSERTAR  	= 1;
	public static final int MOURE     	= 2;
	public static final int ESCALAR     = 3;
	public static final int ROTAR     	= 4;
	public static final int DIBUIXAR  	= 5;
	public static final int ESBORRAR  	= 6;
	public static final int GUARDAR  	= 7;
	public static final int CARGAR  	= 8;
	public static final int INICI		= 9;
	
	/**
	 * Starts in MOURE, so a drag moves the selected image before any toolbar button is pressed.
	 */
	int estat=MOURE;
	int tipus_element=0;
	/**
	 * Goes up on each TOUCH_DOWN and down on each TOUCH_UP; ControlDits and dibuixarObjecte read
	 * it to tell one-finger drags from two-finger drags.
	 */
	int dits_presionats=0;
	/**
	 * primer and segon hold the pointer ids of the two paired fingers, with -1 for an empty slot,
	 * plus the last coordinates seen for each; once both are set, primer is the finger that was
	 * further left.
	 */
	int primer = -1; int primer_x = 0; int primer_y = 0;
	int segon = -1; int segon_x = 0; int segon_y = 0;
	int idformacio=0;
    List<Dit> dits = new ArrayList<Dit>();
    /**
     * interfase and interfase_on are parallel lists of the same nine buttons at the same
     * positions, so drawing the highlighted variant never moves a hit area; hit testing reads only
     * interfase.
     */
    List<PissarraObjecte> interfase = new ArrayList<PissarraObjecte>();
    List<PissarraObjecte> interfase_on = new ArrayList<PissarraObjecte>();
    /**
     * element_sel indexes this list, with -1 for no selection; any removal must reset it because
     * later indices shift.
     */
    List<PissarraObjecte> elements = new ArrayList<PissarraObjecte>();
    /**
     * punts is the stroke being drawn now; punts_array holds the finished strokes, one list of
     * points each.
     */
    List<PissarraObjecte> punts = new ArrayList<PissarraObjecte>();
    List<List<PissarraObjecte>> punts_array = new ArrayList<List<PissarraObjecte>>();
    int element_sel=-1;
    int color=Color.YELLOW;
    /**
     * Set when a toolbar press opens a dialog; resume performs the deferred save or load and
     * clears the flag.
     */
    Boolean guardar_formacio=false;
    Boolean cargar_formacio=false;
    Juego juego;
    
	public PissarraScreen(Juego juego) {
		super(juego);
		this.juego=juego;
		Graficos g = juego.getGraphics();
		
		// Buttons are centred at x 825 and stacked every 50 pixels from y 50 to 450 at scale 0.7,
		// one per tool code in order.
		PissarraObjecte objecte_afe = new PissarraObjecte(0,0,(float) 825, (float) 50, (float)0, (float) 0.7 , (float) 0.7, INSERTAR ,0, PissarraAssets.afegir);
		interfase.add(objecte_afe);
		PissarraObjecte objecte_mou = new PissarraObjecte(0,0,(float) 825, (float) 100, (float)0, (float) 0.7 , (float) 0.7, MOURE ,0, PissarraAssets.move);
		interfase.add(objecte_mou);
		PissarraObjecte objecte_sca = new PissarraObjecte(0,0,(float) 825, (float) 150, (float)0, (float) 0.7 , (float) 0.7, ESCALAR ,0, PissarraAssets.scale);
		interfase.add(objecte_sca);
		PissarraObjecte objecte_rot = new PissarraObjecte(0,0,(float) 825, (float) 200, (float)0, (float) 0.7 , (float) 0.7, ROTAR ,0, PissarraAssets.rotate);
		interfase.add(objecte_rot);
		PissarraObjecte objecte_dra = new PissarraObjecte(0,0,(float) 825, (float) 250, (float)0, (float) 0.7 , (float) 0.7, DIBUIXAR ,0, PissarraAssets.draw);
		interfase.add(objecte_dra);
		PissarraObjecte objecte_del = new PissarraObjecte(0,0,(float) 825, (float) 300, (float)0, (float) 0.7 , (float) 0.7, ESBORRAR ,0, PissarraAssets.delete);
		interfase.add(objecte_del);
		PissarraObjecte objecte_gua = new PissarraObjecte(0,0,(float) 825, (float) 350, (float)0, (float) 0.7 , (float) 0.7, GUARDAR ,0, PissarraAssets.guardar);
		interfase.add(objecte_gua);
		PissarraObjecte objecte_car = new PissarraObjecte(0,0,(float) 825, (float) 400, (float)0, (float) 0.7 , (float) 0.7, CARGAR ,0, PissarraAssets.cargar);
		interfase.add(objecte_car);
		PissarraObjecte objecte_ini = new PissarraObjecte(0,0,(float) 825, (float) 450, (float)0, (float) 0.7 , (float) 0.7, INICI ,0, PissarraAssets.llimpiar);
		interfase.add(objecte_ini);
		
		PissarraObjecte objecte_afe_on = new PissarraObjecte(0,0,(float) 825, (float) 50, (float)0, (float) 0.7 , (float) 0.7, INSERTAR ,0, PissarraAssets.afegir_on);
		interfase_on.add(objecte_afe_on);
		PissarraObjecte objecte_mou_on = new PissarraObjecte(0,0,(float) 825, (float) 100, (float)0, (float) 0.7 , (float) 0.7, MOURE ,0, PissarraAssets.move_on);
		interfase_on.add(objecte_mou_on);
		PissarraObjecte objecte_sca_on = new PissarraObjecte(0,0,(float) 825, (float) 150, (float)0, (float) 0.7 , (float) 0.7, ESCALAR ,0, PissarraAssets.scale_on);
		interfase_on.add(objecte_sca_on);
		PissarraObjecte objecte_rot_on = new PissarraObjecte(0,0,(float) 825, (float) 200, (float)0, (float) 0.7 , (float) 0.7, ROTAR ,0, PissarraAssets.rotate_on);
		interfase_on.add(objecte_rot_on);
		PissarraObjecte objecte_dra_on = new PissarraObjecte(0,0,(float) 825, (float) 250, (float)0, (float) 0.7 , (float) 0.7, DIBUIXAR ,0, PissarraAssets.draw_on);
		interfase_on.add(objecte_dra_on);
		PissarraObjecte objecte_del_on = new PissarraObjecte(0,0,(float) 825, (float) 300, (float)0, (float) 0.7 , (float) 0.7, ESBORRAR ,0, PissarraAssets.delete_on);
		interfase_on.add(objecte_del_on);
		PissarraObjecte objecte_gua_on = new PissarraObjecte(0,0,(float) 825, (float) 350, (float)0, (float) 0.7 , (float) 0.7, GUARDAR ,0, PissarraAssets.guardar_on);
		interfase_on.add(objecte_gua_on);
		PissarraObjecte objecte_car_on = new PissarraObjecte(0,0,(float) 825, (float) 400, (float)0, (float) 0.7 , (float) 0.7, CARGAR ,0, PissarraAssets.cargar_on);
		interfase_on.add(objecte_car_on);
		PissarraObjecte objecte_ini_on = new PissarraObjecte(0,0,(float) 825, (float) 450, (float)0, (float) 0.7 , (float) 0.7, INICI ,0, PissarraAssets.llimpiar_on);
		interfase_on.add(objecte_ini_on);
		
	}
	
	/**
	 * Drains all pending touch events; each event is checked against drag, down and up in turn
	 * with separate ifs, and both the tool mode and the finger count decide what it does.
	 */
	public void update(float deltaTime) {
		Graficos g = juego.getGraphics();
		List<TouchEvent> touchEvents = juego.getInput().getTouchEvents();
		juego.getInput().getKeyEvents(); 
		int len = touchEvents.size();
		TouchEvent event;
		for(int i = 0; i < len; i++) {
			event = touchEvents.get(i);
			if(event.type==TouchEvent.TOUCH_DRAGGED)
			{
				switch(estat)
				{
					case INSERTAR :
								
								break;
					case MOURE : 
								if (element_sel>=0) {
									// Any dragged pointer moves the selection, so with two fingers
									// down the image follows whichever finger moved last.
									moureObjecte(event,i);
								}
								break;
					case ESCALAR : 
								// Passes the pointer id, so primer and segon hold pointer ids and
								// are compared with the same value in escalarObjecte and
								// rotarObjecte.
								ControlDits(event,event.pointer);
								if (element_sel!=-1) {
									escalarObjecte(event,event.pointer);
								}
								
								break;
					case ROTAR : 
								ControlDits(event,event.pointer);
								if (element_sel!=-1) {
									rotarObjecte(event,event.pointer);
								}
								break;
					case DIBUIXAR : 
								dibuixarObjecte(event,i);
								break;
					// Reached in ESBORRAR, GUARDAR, CARGAR and INICI, where a drag only drops any
					// finger pairing.
					default : 
								primer = -1;
								segon = -1;
				}
				
			}
			
			if(event.type==TouchEvent.TOUCH_DOWN)
			{
				// Counted before the toolbar hit test, so toolbar taps are also counted and are
				// balanced by their TOUCH_UP.
				dits_presionats++;
				if (controlInterfase(event,i))
				{
					// A toolbar hit ends processing of this event; later events in the same list,
					// such as its finger-up, are still handled.
					continue;
				}
				switch(estat)
				{
					case INSERTAR :
								insertarObjecte(event,i);
								break;
					case ESBORRAR : 
								// A hit on an image takes priority; only when no image is under
								// the finger is a stroke deleted. element_sel is -1 here unless
								// this touch selected something, because entering the mode and
								// each deletion both clear it.
								controlElements(event,i);
								if (element_sel > -1) {
									esborrarObjecte();
								} else {
									esborrarLiniaDibuix(event,i);
								}
								
								break;
					case MOURE :  
					case ESCALAR :
					case ROTAR :
								// These modes only pick the image on touch down; the gesture
								// itself runs on the drags that follow.
								controlElements(event,i);
								
								break;
					default : 
				}
				
			}
			
			if(event.type==TouchEvent.TOUCH_UP ) 
			{
				// Freeing the released finger's slot lets the next two-finger drag pair the
				// fingers again from scratch.
				if (primer==event.pointer) {
					primer=-1;
				}
				if (segon==event.pointer) {
					segon=-1;
				}
				
				dits_presionats--;
				// A stroke is kept only with more than 5 points, so a short tap that records 3
				// points is discarded. The copy goes into punts_array and punts gets a new list,
				// so later clears do not empty the stored stroke.
				if (punts.size()>5 && estat==DIBUIXAR)
				{
					List<PissarraObjecte> linia_dibuix = new ArrayList<PissarraObjecte>();
					List<PissarraObjecte> aux_punts = utils.copyList(punts);
					punts_array.add(aux_punts);
					punts.clear();
					punts=new ArrayList<PissarraObjecte>();
					
				} else {
					punts.clear();
					
				}
				
			} 
			
		}
		
	}
	
	/**
	 * Pairs fingers only while exactly two are down; any other count empties both slots. The first
	 * dragged pointer fills primer; the next one fills segon, swapping the two if it lies further
	 * left, e.g. primer at x 300 and a new pointer at x 200 makes the new one primer and the old
	 * one segon.
	 */
	public void ControlDits(TouchEvent event,int i)
	{
		if (dits_presionats==2) {
			if (primer == -1)
			{
				primer=i;
				primer_x=event.x;
				primer_y=event.y;
			} else if (segon==-1)
			{
				if  (event.x<primer_x) {
					segon=primer;
					primer=i;
					segon_x=primer_x;
					segon_y=primer_y;
					primer_x=event.x;
					primer_y=event.y;
				} else {
					segon=i;
					segon_x=event.x;
					segon_y=event.y;
				}
				
			}
			
		} else {
			primer=-1;
			segon=-1;
		}
		
	}
	
	/**
	 * Each drag event changes a scale by 0.05. Moving the left finger left or the right finger
	 * right widens the image. Vertical scale follows only the left finger: moving it away from the
	 * other finger's height grows the image, moving it closer shrinks it. Limits of 0.1 and 10 are
	 * checked before the step, so a value can pass them by less than one step, e.g. 9.98 becomes
	 * 10.03.
	 */
	public void escalarObjecte(TouchEvent event,int i)
	{
		PissarraObjecte e = elements.get(element_sel);
		if (primer==i ) 
		{
			if (event.x<primer_x && e.getScalex()<10) 
			{
				e.setScalex((float) (e.getScalex()+0.05));
			};
			if (event.x>primer_x && e.getScalex()>0.1) 
			{
				e.setScalex((float) (e.getScalex()-0.05));
			};
			if (primer_y > segon_y) 
			{
				if (event.y<primer_y && e.getScaley()>0.1) 
				{
					e.setScaley((float) (e.getScaley()-0.05));
				}
				if (event.y>primer_y && e.getScaley()<10) 
				{
					e.setScaley((float) (e.getScaley()+0.05));
				}
			} else 
			{
				if (event.y>primer_y && e.getScaley()>0.1) 
				{
					e.setScaley((float) (e.getScaley()-0.05));
				}
				if (event.y<primer_y && e.getScaley()<10) 
				{
					e.setScaley((float) (e.getScaley()+0.05));
				}
			}
			// The new position becomes the reference for the next drag event of this finger.
			primer_x=event.x;
			primer_y=event.y;
		} else if(segon==i)
		{
			if (event.x>segon_x&& e.getScalex()<10) 
			{
				e.setScalex((float) (e.getScalex()+0.05));
			};
			if (event.x<segon_x && e.getScalex()>0.1) 
			{
				e.setScalex((float) (e.getScalex()-0.05));
			};
			
			segon_x=event.x;
			segon_y=event.y;
		}
		
	}
	
	/**
	 * Each drag event turns the image by 2 degrees: the left finger moving up adds 2, the right
	 * finger moving up subtracts 2, and moving down does the reverse.
	 */
	public void rotarObjecte(TouchEvent event,int i)
	{
		PissarraObjecte e = elements.get(element_sel);
		if (primer==i ) 
		{
			if (primer_y > event.y) 
			{
				e.setRotacio(e.getRotacio()+2);
			} else 
			{
				e.setRotacio(e.getRotacio()-2);
			}
			primer_x=event.x;
			primer_y=event.y;
		} else if(segon==i)
		{
			if (segon_y > event.y) 
			{
				e.setRotacio(e.getRotacio()-2);
			} else 
			{
				e.setRotacio(e.getRotacio()+2);
			}
			
			segon_x=event.x;
			segon_y=event.y;
		}
		// Steps are only 2 degrees, so one correction brings the angle back into range, e.g. -2
		// becomes 358 and 362 becomes 2.
		if (e.getRotacio()>360){
			e.setRotacio(e.getRotacio()-360);
		}
		if (e.getRotacio()<0){
			e.setRotacio(e.getRotacio()+360);
		}	
		
		
	}
	
	public void moureObjecte(TouchEvent event,int i)
	{
		// present centres each pixmap on posx and posy, so the image's centre lands under the
		// finger.
		elements.get(element_sel).setPosx(event.x);
		elements.get(element_sel).setPosy(event.y);
		
	}
	
	/**
	 * Each drag while one finger is down adds a point carrying the current line colour, up to 1000
	 * points per stroke; the point has no pixmap and serves only as a position and colour record.
	 */
	public void dibuixarObjecte(TouchEvent event,int i)
	{
		try {
			if (punts.size()<1000 && dits_presionats==1) {
				PissarraObjecte objecte = new PissarraObjecte(0,idformacio,(int) event.x,(int) event.y,0,0,0,0,juego.getColorLinia(),null);
				punts.add(objecte);
				
			}	
			
		} catch (Exception e) {
			Log.v("PissarraScreen",e.toString());
			
		}
	}
	
	public void insertarObjecte(TouchEvent event,int i)
	{
		try {
			// The drawable id comes from juego.getTipo_imatge(); if it is not a BitmapDrawable the
			// cast throws, the error is logged and nothing is inserted.
			Drawable d = juego.getContext().getResources().getDrawable(juego.getTipo_imatge());
			Bitmap bitmap = ((BitmapDrawable)d).getBitmap();
			Pixmap p = new AndroidPixmap(bitmap,Graficos.PixmapFormat.RGB565);
			// New images sit at the touch point at half scale, with the type from
			// juego.getTipo_objecte() and ideformacio 0 so the next save inserts them.
			PissarraObjecte objecte = new PissarraObjecte(0,idformacio,(int) event.x,(int) event.y,0,(float) 0.5,(float) 0.5,juego.getTipo_objecte(),0,p);
			
			
			elements.add(objecte);
		} catch (Exception e) {
			Log.v("PissarraScreen",e.toString());
		}
	}
	
	/**
	 * Removes the selected image and clears the selection so that element_sel cannot point at a
	 * shifted or missing index.
	 */
	public void esborrarObjecte()
	{
		try {
			if (element_sel>-1) {
				elements.remove(element_sel);
				element_sel=-1;
			}	
			
		} catch (Exception e) {
			Log.v("PissarraScreen",e.toString());
		}
	}
	
	/**
	 * Hit-tests each button's scaled box centred on its position, e.g. a 64-pixel icon at 0.7 is
	 * 44 wide with its left edge at 803. On a hit it runs that button's side action, makes the
	 * button's code the new estat, clears the selection and the finger pairing, and returns true.
	 */
	public boolean controlInterfase(TouchEvent event,int i)
	{
		for (int j=0;j<interfase.size();j++)
		{
			PissarraObjecte e = interfase.get(j);
			if(inBounds(event,(int)e.posx - (int) (e.getPixmap().getWidth() * e.getScalex() / 2),
					(int)e.posy - (int) (e.getPixmap().getHeight() * e.getScaley() / 2),
					(int)(e.getPixmap().getWidth() * e.getScalex()),
					(int)(e.getPixmap().getHeight() * e.getScaley())))
			{ 
				Log.v("PissarraScreen", "controlInterfase:"+Integer.toString(e.getTipus()));
				switch (e.getTipus()) {
				case INICI:
					juego.MostraSeleccioFons();
					inicialitzarPissarra();
					juego.setIdformacio(-1);
					break;
				case GUARDAR:
					Log.v("controlInterfase nomFor",Integer.toString(idformacio));
					// idformacio 0 means the board has never been saved: ask for a name and let
					// resume finish the save. Otherwise the snapshot and the data are written at
					// once under the existing id.
					if (idformacio == 0) {
						juego.MostraNomFormacio();
						guardar_formacio=true;	
							
					} else {
						Log.v("Abans Snapshot","Guarda");
						guardarSnapshot();
						Log.v("DEs Snapshot","Guarda 2");
						guardarFormacio();
									
					}
					
					Log.v("controlInterfase nomFor",Integer.toString(idformacio));
					break;
				// Only opens the list; the chosen formation is loaded in resume.
				case CARGAR:
					Log.v("controlInterfase carFor",Integer.toString(idformacio));
					juego.MostraFormacions();
					cargar_formacio=true;
					Log.v("controlInterfase carFor",Integer.toString(idformacio));
					break;
				case INSERTAR:
					juego.MostraSeleccioObjectes();
					break;
				case DIBUIXAR:
					juego.MostraSeleccioColor();
					break;
	            default: 
	            	break;
	            }
				// Every button, including GUARDAR, CARGAR and INICI, becomes the current mode; in
				// those modes a drag only clears the finger pairing.
				element_sel=-1;
				estat=e.getTipus();
				primer=-1;
				segon=-1;
				return true;
				
		     }
		}
		return false;
	}
	
	/**
	 * Selects the first image in list order whose scaled box contains the touch; if none matches,
	 * element_sel keeps its previous value.
	 */
	public void controlElements(TouchEvent event,int i)
	{
		Log.v("controlElements", "x: "+Integer.toString(event.x)+" y: "+Integer.toString(event.y));
		for (int j=0;j<elements.size();j++)
		{
			PissarraObjecte e = elements.get(j);
			if(inBounds(event,(int)e.getPosx() - (int) (e.getPixmap().getWidth() * e.getScalex() / 2),
					(int)e.getPosy() - (int) (e.getPixmap().getHeight() * e.getScaley() / 2),
					(int)(e.getPixmap().getWidth() * e.getScalex()),
					(int)(e.getPixmap().getHeight() * e.getScaley())))
			{ 
				element_sel=j;
				break;		     }
		}
	}
	
	/**
	 * Deletes the first stored stroke that has a point whose 30 by 30 box, with that point as
	 * top-left corner, contains the touch; the return right after the removal keeps the loops off
	 * the shifted indices.
	 */
	public void esborrarLiniaDibuix(TouchEvent event,int i)
	{
		for (int j=0;j<punts_array.size();j++)
		{
			for (int ii=0;ii<punts_array.get(j).size();ii++)
			{
				PissarraObjecte e = punts_array.get(j).get(ii);
				if(inBounds(event,(int)e.getPosx(),
						(int)e.getPosy(),
						30,
						30)
				  )
				{ 
					try {
						punts_array.get(j).clear();
						punts_array.remove(j);
					} catch (Exception e2) {
						Log.v("PissarraScreen",e2.toString());
					}
					return;		     
					}
			}
		}
	}
	
	/**
	 * Creates the formation record when idformacio is 0, then writes each image: ideformacio 0
	 * means insert and keep the returned id, anything else means update that row. A failure on one
	 * image is swallowed so the others are still written; only images are stored, not strokes.
	 */
	public void guardarFormacio()
	{
		try {
			if (idformacio==0) {
				idformacio=formacio.insertaFormacio(juego.getNomFormacio(), 0, juego.getContext());
			}	
			
			Log.v("guardarFormacio -----",Integer.toString(idformacio));
			for (int j=0;j<elements.size();j++)
			{
			  PissarraObjecte e = elements.get(j);
			  try {
				  if (e.getIdeformacio()==0) {
					  int ide=PissarraObjecte.insertaObjectePissarra(idformacio, e.getTipus(), (int) e.getPosx(), (int) e.getPosy(), e.getScalex(), e.getScaley(), e.getRotacio(), e.getIdjugador(), e.getColor(), e.getObs(), juego.getContext());
					  e.setIdformacio(idformacio);
					  e.setIdeformacio(ide);
					  Log.v("guardarFormacio isrt ",Integer.toString(ide));
					  
				  } else {
					  PissarraObjecte.updateObjectePissarra(e.getIdeformacio(), idformacio, e.getTipus(), (int) e.getPosx(), (int) e.getPosy(), e.getScalex(), e.getScaley(), e.getRotacio(), e.getIdjugador(), e.getColor(), e.getObs(), juego.getContext());
					  Log.v("guardarFormacio updt ",Integer.toString(e.getIdeformacio()));
				  }
				  
			} catch (WelvonorException e2) {
				
				
			}
		  		
			}
			
		} catch (WelvonorException e) {
		}
	}
	
	/**
	 * Runs only for a nonzero juego id. inicialitzarPissarra sets idformacio to 0, so it must run
	 * before idformacio is taken from juego; the stored images then replace elements, and the
	 * formation's name is passed back to juego.
	 */
	public void cargarFormacio()
	{	
		try {
			Log.v("cargarFormacio",Integer.toString(juego.getIdformacio()));
			if (juego.getIdformacio() !=0) {
				inicialitzarPissarra();
				elements=PissarraObjecte.llistaElementsFormacio(juego.getContext(), juego.getIdformacio());
				Log.v("cargarFormacio",Integer.toString(elements.size()));
				idformacio=juego.getIdformacio();
				juego.setNomFormacio(formacio.retornaFormacio(juego.getContext(), idformacio).getNom());
				
			}
			
		} catch (WelvonorException e) {
			
		}
		
	}
	
	/**
	 * Full pitch inside the 800 by 480 area left of the toolbar divider at x 800, with a matching
	 * box and smaller box at each goal end.
	 */
	public void dibuixaCamp()
	{
		Graficos g = juego.getGraphics();
		Paint paint = new Paint();
		//(x1,y1) (x2,y2) color gruixtrazo
	    g.drawLine(800, 0, 800, 480, Color.BLACK, 5);
		// Halfway line at x 400 with the centre circle of radius 60 on it.
		g.drawLine(400, 0, 400, 480, Color.BLACK, 5);
		g.drawCircle(400, 240,60, Color.BLACK, 5);
		g.drawLine(0, 100, 100, 100, Color.BLACK, 5);
	    g.drawLine(0, 380, 100, 380, Color.BLACK, 5);
	    g.drawLine(100, 100, 100, 380, Color.BLACK, 5);
	    g.drawLine(0, 180, 30, 180, Color.BLACK, 5);
	    g.drawLine(0, 300, 30, 300, Color.BLACK, 5);
	    g.drawLine(30, 180, 30, 300, Color.BLACK, 5);
	    g.drawLine(800, 100, 700, 100, Color.BLACK, 5);
	    g.drawLine(800, 380, 700, 380, Color.BLACK, 5);
	    g.drawLine(700, 100, 700, 380, Color.BLACK, 5);
	    g.drawLine(800, 180, 770, 180, Color.BLACK, 5);
	    g.drawLine(800, 300, 770, 300, Color.BLACK, 5);
	    g.drawLine(770, 180, 770, 300, Color.BLACK, 5);
	    
	}
	
	/**
	 * Half pitch: goal end on the left, the centre circle of radius 130 cut by the divider at x
	 * 800.
	 */
	public void dibuixaMigCamp()
	{
		Graficos g = juego.getGraphics();
		Paint paint = new Paint();
		//(x1,y1) (x2,y2) color gruixtrazo
	    g.drawLine(800, 0, 800, 480, Color.BLACK, 5);
	    g.drawLine(0, 50, 250, 50, Color.BLACK, 5);
	    g.drawLine(0, 430, 250, 430, Color.BLACK, 5);
	    g.drawLine(250, 50, 250, 430, Color.BLACK, 5);
	    
	    g.drawLine(0, 100, 100, 100, Color.BLACK, 5);
	    g.drawLine(0, 380, 100, 380, Color.BLACK, 5);
	    g.drawLine(100, 100, 100, 380, Color.BLACK, 5);
	    
	    g.drawCircle(200, 240,2, Color.BLACK, 5);
	    g.drawCircle(800, 240,130, Color.BLACK, 5);
	}
	
	/**
	 * Area view: three nested boxes open at the bottom edge of the board, with a small circle
	 * above them.
	 */
	public void dibuixaArea()
	{
		Graficos g = juego.getGraphics();
		Paint paint = new Paint();
		//(x1,y1) (x2,y2) color gruixtrazo
	    g.drawLine(800, 0, 800, 480, Color.BLACK, 5);
	    g.drawCircle(400, 180,4, Color.BLACK, 5);
	    g.drawLine(100, 80, 100, 480, Color.BLACK, 5);
	    g.drawLine(700, 80, 700, 480, Color.BLACK, 5);
	    g.drawLine(100, 80,700, 80, Color.BLACK, 5);
	    g.drawLine(200, 280,200, 480, Color.BLACK, 5);
	    g.drawLine(600, 280,600, 480, Color.BLACK, 5);
	    g.drawLine(200, 280,600, 280, Color.BLACK, 5);
	    g.drawLine(300, 380,300, 480, Color.BLACK, 5);
	    g.drawLine(500, 380,500, 480, Color.BLACK, 5);
	    g.drawLine(300, 380,500, 380, Color.BLACK, 5);
	    
	}
	
	/**
	 * Blank board: only the toolbar divider.
	 */
	public void dibuixaBlanc()
	{
		Graficos g = juego.getGraphics();
		Paint paint = new Paint();
		//(x1,y1) (x2,y2) color gruixtrazo
	    g.drawLine(800, 0, 800, 480, Color.BLACK, 5);
	}
	
	/**
	 * Strict comparisons and the -1 leave the box edges out, e.g. x 100 and width 50 accept
	 * touches from 101 to 148.
	 */
	private boolean inBounds(TouchEvent event, int x, int y, int width, int height) {
		if(event.x > x && event.x < x + width - 1 && event.y > y && event.y < y + height - 1)
				return true;
		    else
		    	return false;
	}
	
	/**
	 * Sets the mode without any check on the value.
	 */
	public void setEstat(int paramEstat)
	{
		estat=paramEstat;
		
	}
	
	/**
	 * Setting idformacio to 0 makes the next save create a new formation instead of updating the
	 * loaded one.
	 */
	public void inicialitzarPissarra()
	{
		idformacio=0;
		dits.clear();
	    elements.clear();
	    punts.clear();
	    punts_array.clear();
	    element_sel=-1;
	}
	
	@Override
	public void present(float deltaTime) {
		Graficos g = juego.getGraphics();
		Paint paint = new Paint();		
		
		RectF rect = new RectF();
		// The gradient covers 850 by 480: red to white in delete mode, green to white otherwise.
		rect.set (0,0,850,480);
		paint.setColor (Color.WHITE);
		/* Fons Borrador*/
		if (estat ==ESBORRAR)
		{
			paint.setShader (new LinearGradient(0f, 0f, 480f, 850f, Color.argb(255, 200,30,30), Color.argb(255,255,255,255), Shader.TileMode.REPEAT));
		} else {
			paint.setShader(new LinearGradient(0f, 0f, 480f, 850f, Color.argb(255, 83, 150, 44), Color.argb(255,255,255,255),  Shader.TileMode.REPEAT));
				
		}
		g.getCanvas().drawRect(rect, paint);
		/* dibuixa camp*/
		switch (juego.getFons()) {
        // Background codes 0 to 3 select a pitch drawing; any other value draws no lines.
        case 0: dibuixaCamp(); 
                break;
        case 1: dibuixaMigCamp(); 
        		break;
        case 2: dibuixaArea(); 
        		break;
        case 3: dibuixaBlanc(); 
        		break;
        
		}
		
		Pixmap p;
		/* dibuixa objectes*/
		for(int i = 0; i < elements.size(); i++) {
			PissarraObjecte e = elements.get(i);
			p=e.getPixmap();
			// The selection marker is drawn first, at the same place, angle and scale, so the
			// image is painted over it.
			if (element_sel==i) 
			{ 
				Drawable d = juego.getContext().getResources().getDrawable(R.drawable.ic_pissarra_sel);
				Bitmap bitmap = ((BitmapDrawable)d).getBitmap();
				Pixmap p2 = new AndroidPixmap(bitmap,Graficos.PixmapFormat.RGB565);
				g.drawPixmap(p2, (int) e.getPosx() - (int) (p.getWidth() * e.getScalex() / 2),
						(int) e.getPosy() - (int) (p.getHeight() * e.getScaley() / 2),e.getRotacio(),e.getScalex(),e.getScaley());
				
			}
			// The top-left is the centre minus half the scaled size, e.g. posx 400 with a 100-wide
			// pixmap at scale 0.5 gives x 375.
			g.drawPixmap(p, (int) e.getPosx() - (int) (p.getWidth() * e.getScalex() / 2),
						(int) e.getPosy() - (int) (p.getHeight() * e.getScaley() / 2),e.getRotacio(),e.getScalex(),e.getScaley());
		}
		
		/* dubuixa linia nova*/
		for(int i = 0; i < punts.size(); i++) {
			if(i==0) {
				g.drawCircle((int) punts.get(i).getPosx(), (int) punts.get(i).getPosy(),1, Color.RED, 2);
			}
			else
			{
			    g.drawLine((int) punts.get(i).getPosx(), (int) punts.get(i).getPosy(),(int) punts.get(i-1).getPosx(), (int) punts.get(i-1).getPosy(), juego.getColorLinia(), 4);
			}
		}
		
		/* dibuixa linies*/
		
		for(int j = 0; j < punts_array.size(); j++)
		{
			for(int i = 0; i < punts_array.get(j).size(); i++) {
				if(i==0) {
					g.drawCircle((int) punts_array.get(j).get(i).getPosx(), (int) punts_array.get(j).get(i).getPosy(),1, Color.RED, 2);
				} else {
				    // Finished strokes use the colour stored in the earlier point of each segment,
				    // so they keep the colour they were drawn with.
				    g.drawLine((int) punts_array.get(j).get(i).getPosx(), (int) punts_array.get(j).get(i).getPosy(),(int) punts_array.get(j).get(i-1).getPosx(), (int) punts_array.get(j).get(i-1).getPosy(), punts_array.get(j).get(i-1).getColor(), 4);
				}
			}
			
		}
		
		
		/* dibuixa interficie*/
		for(int i = 0; i < interfase.size(); i++) {
			PissarraObjecte e= interfase.get(i);
			// Tool codes are index plus one, so this picks the highlighted button of the active
			// tool.
			if(estat==i+1 & estat!=-1)
			{
				e=interfase_on.get(i);
			}
			p=e.getPixmap();
			g.drawPixmap(p, (int) e.getPosx() - (int) (p.getWidth() * e.getScalex() / 2),
						(int) e.getPosy() -	(int) (p.getHeight() * e.getScaley() / 2),e.getRotacio(), e.getScalex(), e.getScaley());
		}
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		Log.v("Pissarra OnResume", Boolean.toString(guardar_formacio));
		Log.v("Pissarra OnResume", Boolean.toString(cargar_formacio));
		// The pending save runs only if a name was entered; the flag is cleared in either case, so
		// a cancelled dialog does not save later.
		if (guardar_formacio) {
			if (!juego.getNomFormacio().equals("")) 
			{
				guardarSnapshot();
				guardarFormacio();
			}
			guardar_formacio=false;
		}
		
		// A load can be requested by this screen's flag or by juego; it runs only for a nonzero
		// id, and both flags are then cleared.
		if (cargar_formacio | juego.isCargar_for()) {
			Log.v("resume cargar_formacio",Integer.toString(juego.getIdformacio()));
			if (juego.getIdformacio() !=0) {
				cargarFormacio();
			}
			cargar_formacio=false;
			juego.setCargar_for(false);
		}
		
		
	}

	@Override
	public void dispose() {
		
	}
		
		
	/**
	 * Holds a finger's position and index.
	 */
	public static class Dit 
	{
	    public int x;
	    public int y;
	    public int index;
	}
		
	/**
	 * Writes the current frame buffer as a PNG named after the formation, through juego's file
	 * access.
	 */
	public void guardarSnapshot() 
	{
		FileOutputStream fos = null;
		Log.v("guardarSnapshot","Inici 11");
		Bitmap bmpBase = Bitmap.createBitmap(juego.getGraphics().getWidth(), juego.getGraphics().getHeight(), Bitmap.Config.ARGB_8888);
		Canvas bmpCanvas = new Canvas(bmpBase);
		Log.v("guardarSnapshot","Inici");
		try 
		{
			fos = (FileOutputStream) juego.getFileIO().escribirArchivo("pissarra_"+juego.getNomFormacio()+".png");
			juego.getGraphics().getFrameBuffer().compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
			// Setting fos to null after a successful close stops the finally block from closing it
			// again; on failure the finally block closes it.
			fos = null;
			Log.v("guardarSnapshot", "Fitxer guardat amb èxit");
		} 
		catch (IOException e) 
		{
			Log.v("guardarSnapshot",e.toString());
		}
		finally 
		{
			if (fos != null) 
			{
				try 
				{
					fos.close();
					
				} catch (IOException e) 
				{
					e.printStackTrace();
				}
				
			}
			
		}
		
	}
		
}
