/*
 * Full-screen credits screen built from the about_us layout, with its title set in the app's title
 * font by utils.fontTitol; a touch listener on the root view closes the activity.
 */
package com.welvonor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvonor.utils.utils;

/**
 * Credits screen (programmers, designer, translators, web). Any touch closes it, as in
 * AjustesActivity.
 */
public class AboutUsActivity extends Activity implements OnTouchListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Window features must be requested before setContentView, which comes a few lines later.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

	    LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View vi = inflater.inflate(R.layout.about_us, null);

	    setContentView(vi);
	    vi.setOnTouchListener(this);
	    final TextView titol = (TextView) findViewById(R.id.aboutustit);
	    utils.fontTitol(titol, getApplicationContext());
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Finishes on whichever touch event reaches the listener first, normally the press;
		// returning false leaves the event to the view's own handling.
		finish();

		return false;
	}
}
