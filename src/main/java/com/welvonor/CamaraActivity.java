/*
 * Lets the user attach a photo by taking one with a camera app, picking one from the gallery, or
 * clearing the current one, and hands the choice back to the caller as a "photoPath" extra. For
 * the camera, the target path is built and stored through utils.setPhotoPath before the capture
 * intent starts, and onActivityResult reads it back from there rather than from the field. Each
 * button either starts a child activity whose result finishes this one, or finishes at once. An
 * empty "photoPath" with RESULT_OK means the photo was removed.
 */
package com.welvonor;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.Toast;

import com.welvonor.utils.utils;

import java.io.File;

public class CamaraActivity extends Activity{
	
	/**
	 * Request codes that onActivityResult uses to tell a gallery pick from a camera capture.
	 */
	private static final int REQUEST_SELECT_PHOTO = 0;
	private static final int REQUEST_CAMERA = 1;
	private ImageButton btn_camera;
	private ImageButton btn_seleccionar;
	private ImageButton btn_borrar;
	protected Uri imageUri;
	public String photoPath = "";
	
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	   	requestWindowFeature(Window.FEATURE_NO_TITLE); 
	    setContentView(R.layout.camara);
	    
	    btn_camera = (ImageButton) findViewById(R.id.camara_camara);
	    btn_seleccionar= (ImageButton) findViewById(R.id.camara_carpeta);
	    btn_borrar= (ImageButton) findViewById(R.id.camara_eliminar);
	    
	    
	    
		// Without external storage no photo can be saved, so the activity closes; finish() only
		// takes effect after onCreate returns, so the listeners below are still attached.
		if (!utils.isSdPresent()){
			utils.mostraToast(getString(R.string.sdcard),getApplicationContext());
			this.finish(); 	
		}
	    
	    btn_camera.setOnClickListener(new View.OnClickListener() {
        public void onClick(final View v) 
            	
        	{
        	try{
        		// Rechecked at click time, since the check in onCreate only covered launch.
        		String state = Environment.getExternalStorageState();
        		if (Environment.MEDIA_MOUNTED.equals(state)) {
        			long captureTime = System.currentTimeMillis();
        			// Each capture gets a unique name from the current time, e.g. a captureTime of
        			// 1234 gives <external storage>/welvonor/fotos_1234.jpg.
        			photoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "welvonor" + File.separator + "fotos_" + Long.toString(captureTime) + ".jpg";
        			// Stored outside this instance before the camera starts; the REQUEST_CAMERA
        			// branch reads this stored value, not the field.
        			utils.setPhotoPath(getApplicationContext(), photoPath);
        			try {
        				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        				// EXTRA_OUTPUT asks the camera app to write the full image to photoPath
        				// instead of returning a thumbnail in the result.
        				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath)));
        				// Wrapped in a chooser so the user can pick among camera apps; the result
        				// still arrives with REQUEST_CAMERA.
        				startActivityForResult(Intent.createChooser(intent,"Capture Image"),REQUEST_CAMERA);
        			    } catch (Exception e) {
        			    Toast.makeText(getApplicationContext(),"Error", Toast.LENGTH_LONG).show();
        			    Log.e(e.getClass().getName(), e.getMessage(), e);
        			   }
         			} else {                                        	
    					utils.mostraToast("No SDCARD",getApplicationContext());
    				} 
        	}catch(Exception e) {
					Log.v("Camara error", e.toString());
			}
        	} 
        }); 
	    
	    btn_seleccionar.setOnClickListener(new View.OnClickListener() {
	          public void onClick(final View v) 
	              	
	          	{
	          		// ACTION_PICK on the external images collection opens a picker that returns a
	          		// content URI for one image, handled under REQUEST_SELECT_PHOTO.
	          		Intent ii  = new Intent(Intent.ACTION_PICK);
	          		ii .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"vnd.android.cursor.dir/image");
	          		startActivityForResult(ii,REQUEST_SELECT_PHOTO);
	          	} 
	      }); 
	    
	    btn_borrar.setOnClickListener(new View.OnClickListener() {
        public void onClick(final View v) 
            	
        	{
        	// Clearing returns RESULT_OK with an empty path, so the caller can tell removing the
        	// photo apart from backing out, which yields RESULT_CANCELED.
        	Intent resultIntent = new Intent();
        	resultIntent.putExtra("photoPath", "");
        	setResult(Activity.RESULT_OK, resultIntent);
        	finish();
        	} 
        }); 
	    
	}
	
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch(requestCode){
		 
	        // Any result other than a cancel counts as a selection. The picked URI is queried and
	        // the second column of its first row becomes photoPath; with no rows the previous
	        // photoPath is returned. The activity finishes either way, so a cancel here also
	        // closes it, with RESULT_CANCELED since no result was set.
	        case REQUEST_SELECT_PHOTO:
				if ((resultCode != Activity.RESULT_CANCELED)){
				 // managedQuery ties the cursor to this activity's lifecycle, so it is not closed
				 // here.
				 Cursor c = managedQuery(data.getData(), null, null, null, null);
				 if (c.moveToFirst()) {
				    photoPath = c.getString(1);
				 }
				 Intent resultIntent = new Intent();
				 resultIntent.putExtra("photoPath", photoPath);
				 setResult(Activity.RESULT_OK, resultIntent);
				}
				finish();
				break;
		     
	        case REQUEST_CAMERA:				
					// Only when the capture completed is the non-empty path stored before it
					// returned with RESULT_OK.
					photoPath = utils.getPhotoPath(getApplicationContext());
					if (resultCode == Activity.RESULT_OK && photoPath != null && !photoPath.equals("")){
						Intent resultIntent2 = new Intent();
						resultIntent2.putExtra("photoPath", photoPath);
						setResult(Activity.RESULT_OK, resultIntent2);
					
					}
					// Finishes even when the capture did not succeed, leaving the default
					// RESULT_CANCELED for the caller.
					finish();
					break;   

		default:
		}
    }
    
    /**
     * Resolves a content URI to the file behind it by reading its DATA column. It returns null
     * when the query has no row or anything throws. The orientation is read only for the log line.
     */
    public static File convertImageUriToFile (Uri imageUri, Activity activity)  {
        Cursor cursor = null;

          try {

                String[] proj = {
                                      MediaStore.Images.Media.DATA,
                                      MediaStore.Images.Media._ID,
                                      MediaStore.Images.ImageColumns.ORIENTATION
                                };

                cursor = activity.managedQuery(imageUri,proj,  null, null,  null);
                // getColumnIndexOrThrow throws if a column is absent, which the catch below turns
                // into a null result.
                int file_ColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int orientation_ColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.ORIENTATION);
                if(cursor.moveToFirst()){
                     String orientation;
                    orientation = cursor.getString(orientation_ColumnIndex);
                    Log.d("PingDroid","OR " + orientation);    
                    return new File(cursor.getString(file_ColumnIndex));
                }         
                return null;
        } catch (Exception e) {
                return null;
        } finally {
                // The finally runs after the return value is computed, so the File is already
                // built when the cursor is closed.
                if (cursor != null) {
                        cursor.close();
                }
        }
  }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
	    // Only the field is saved here; the camera path is also held through utils.setPhotoPath.
	    outState.putString("foto", photoPath);
    }
	
}
