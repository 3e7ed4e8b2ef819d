/*
 * Shows a splash layout, plays a sound if sound is enabled, and moves on to welvoNorActivity after
 * about five seconds or on the first touch. A Runnable on the Handler reposts itself every 500 ms
 * and counts splashTime down. Once the count drops below zero, or a press arrives,
 * finalitzarSplash removes pending callbacks, finishes this activity and starts the main one.
 * onDestroy removes the callback and releases the player.
 */
package com.welvonor;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;

import com.welvonor.exception.WelvonorException;
import com.welvonor.utils.utils;

public class WelvonorSplash extends  Activity implements OnTouchListener {

	private Handler handler;
	private Runnable r;
	private MediaPlayer mediaPlayer = null;
	protected boolean actiu = true;
	/**
	 * Milliseconds left on the countdown. Starting from 5000 and losing 500 per tick, it first
	 * goes below zero on the eleventh tick at -500, about 5.5 seconds after onCreate.
	 */
	protected int splashTime =5000;

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
			setContentView(R.layout.splash);
	        
			Log.v("WelvonorSplash","OnCreate Splash");
	        
	        
	        handler =new Handler(); 
	        handler.post(r); 

	        	// Sound plays only when utils reports the sound setting as 1.
	        	if(utils.getSoundActiu(getApplicationContext())==1){
					if (mediaPlayer != null) {
						  mediaPlayer.stop();
						  mediaPlayer.release();
					}
				    
				    mediaPlayer  = MediaPlayer.create(this, R.raw.welvonor);
				    
				    mediaPlayer.start();
	        	}
				
		    	// Reposts itself every 500 ms until splashTime runs out
		    	r = new Runnable() { 
			       public void run() { 
	                Log.d("runnable started","inside run");
	    	    	// Removing before reposting keeps at most one tick pending on the handler.
	    	    	handler.removeCallbacks(r); 
	    	        handler.postDelayed(r,500); 
	    	        splashTime -= 500;
    	        if (splashTime < 0) {
				try {
		    	   finalitzarSplash();
				} catch (Exception e) {
					Log.v("WelvonorSplash",e.toString());
				}
    	        }
			
    }

}; 

handler.postDelayed(r,500); 

}

	public boolean onTouch(View arg0, MotionEvent event) {
		Log.v("AppSplash", "Touch");

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			try {
				finalitzarSplash();
			} catch (Exception e) {
				Log.v("WelvonorSplash",e.toString());
			}
		}
		return false;
	}

	public boolean onTouchEvent(MotionEvent event) {
		Log.v("WelvonorSplash", "onTouchEvent");

		// Only the press itself ends the splash, so the move and release events of the same
		// gesture do nothing more.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			actiu = false;
			try {
				finalitzarSplash();
			} catch (Exception e) {
				Log.v("WelvonorSplash",e.toString());
			}
		}
		return false;
	}
	
	/**
	 * Called from both the timer and touch handlers. Removing the callbacks first stops a later
	 * tick from starting the main activity a second time. Any failure is rethrown as a
	 * WelvonorException with code 0.
	 */
	public void finalitzarSplash() throws WelvonorException{
		try{
			handler.removeCallbacks(r);
			finish();
			Log.v("AppSplash", "Abans intent");
			Intent i=new Intent(this, welvoNorActivity.class);
			// CLEAR_TOP brings an existing instance of the main activity forward and clears the
			// activities above it, instead of stacking a new copy.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			Log.v("WelvonorSplash", "Després intent");
		} catch (Exception e){
			throw new WelvonorException(0,"finalitzarSplash",getApplicationContext());
		}
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Stops the countdown from firing after the activity is gone, for example when the user
		// leaves with Back before the timer ends.
		handler.removeCallbacks(r);
		if (mediaPlayer != null) mediaPlayer.release();
	}
}
