/*
 * Presents the Amsler grid introduction screen and routes the user to a grid test. Tapping one of
 * three header rows collapses or expands its section, and a boolean per section tracks whether
 * that section is visible. Each of four image buttons records a grid number in GlobalVars and
 * opens AmslerGrid1, which reads that number back. A print button decodes a bundled grid drawable
 * and writes it as a JPEG into a folder on external storage. Each onResume reports a screen view
 * to the analytics tracker.
 */
package com.dalnovan.eyetest;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

public class AmslerGrid extends Activity {

	BufferedWriter out;
	LinearLayout ll1, ll2, ll3;
	TextView tv_header, tv_whatis, tv_instructions, tv_print, tv_start;
	Button btn_Print;
	FileWriter filewriter;
	ImageButton btnGrid1, btnGrid2, btnGrid3, btnGrid4;
	boolean state1, state2, state3;
	ActionBar actionBar;
	Tracker mTracker;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android does not accept window features
		// requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.amslergrid);
		// The cast needs the running Application to be an AnalyticsApplication, or it throws
		// ClassCastException; onResume uses the tracker it returns.
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();
		
		tv_instructions = (TextView) findViewById(R.id.tv_instructions);
		tv_whatis = (TextView) findViewById(R.id.tv_whatis);
		tv_print = (TextView) findViewById(R.id.tv_print);
		tv_start = (TextView) findViewById(R.id.tv_start);
		btn_Print = (Button) findViewById(R.id.btn_print);
		
		tv_whatis.setVisibility(View.VISIBLE);
    	tv_instructions.setVisibility(View.VISIBLE);
    	tv_print.setVisibility(View.VISIBLE);
    	btn_Print.setVisibility(View.VISIBLE);
    	// The flags record that their sections start visible.
    	state1 = true;
    	state2 = true;
    	state3 = true;
    	
		// The three faces are loaded from assets on every onCreate; bold goes to the header and
		// light to the four body texts.
		Typeface bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.otf");
		Typeface medium = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Regular.otf");
		Typeface light = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Light.otf");
    				
		tv_header = (TextView) findViewById(R.id.tv_header);
		tv_header.setTypeface(bold);
		tv_whatis.setTypeface(light);
		tv_instructions.setTypeface(light);
		tv_print.setTypeface(light);
		tv_start.setTypeface(light);
		
		tv_instructions.setText(R.string.ag_instr);
		
		
		ll1 = (LinearLayout) findViewById(R.id.ll1);
		ll2 = (LinearLayout) findViewById(R.id.ll2);
		ll3 = (LinearLayout) findViewById(R.id.ll3);
		// Each header row toggles its own section. The flag mirrors the section's visibility, so
		// starting from true the first tap hides the section (GONE, which also frees its space)
		// and the second tap shows it again.
		ll1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!state1) {
					tv_whatis.setVisibility(View.VISIBLE);
					state1 = true;
				}
				else {
					tv_whatis.setVisibility(View.GONE);
					state1 = false;
				}
			}
		});
		ll2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!state2) {
					tv_instructions.setVisibility(View.VISIBLE);
					state2 = true;
				}
				else {
					tv_instructions.setVisibility(View.GONE);
					state2 = false;
				}
			}
		});
		// The third section holds both the print text and the print button, so both change
		// together and the button cannot be tapped while the section is collapsed.
		ll3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!state3) {
					tv_print.setVisibility(View.VISIBLE);
					btn_Print.setVisibility(View.VISIBLE);
					state3 = true;
				}
				else {
					tv_print.setVisibility(View.GONE);
					btn_Print.setVisibility(View.GONE);
					state3 = false;
				}
			}
		});

		// Each grid button stores its number (1 to 4) through GlobalVars before starting
		// AmslerGrid1, because AmslerGrid1 reads it in onCreate to choose its image; all four
		// buttons launch the same activity.
		btnGrid1 = (ImageButton) findViewById(R.id.btnAg1);
		btnGrid1.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View arg0){
			
				GlobalVars.setAmg(1);
				Intent in = new Intent(AmslerGrid.this, AmslerGrid1.class);
				startActivity(in);
				}
		});
		btnGrid2 = (ImageButton) findViewById(R.id.btnAg2);
		btnGrid2.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View arg0){
			
				GlobalVars.setAmg(2);
				Intent in = new Intent(AmslerGrid.this, AmslerGrid1.class);
				startActivity(in);
				}
		});
		btnGrid3 = (ImageButton) findViewById(R.id.btnAg3);
		btnGrid3.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View arg0){
			
				GlobalVars.setAmg(3);
				Intent in = new Intent(AmslerGrid.this, AmslerGrid1.class);
				startActivity(in);
				}
		});
		btnGrid4 = (ImageButton) findViewById(R.id.btnAg4);
		btnGrid4.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View arg0){
			
				GlobalVars.setAmg(4);
				Intent in = new Intent(AmslerGrid.this, AmslerGrid1.class);
				startActivity(in);
				}
		});
		btn_Print.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0){
				// Writing happens only while external storage reports MEDIA_MOUNTED; any other
				// state gets the not-available toast instead.
				String state = Environment.getExternalStorageState();
				if (Environment.MEDIA_MOUNTED.equals(state)) {
					
					File sdCard = Environment.getExternalStorageDirectory();
					File dir = new File (sdCard.getAbsolutePath() + "/B2EyeTest");
					// The result of mkdirs is not checked, since it returns false when the folder
					// already exists; the canWrite test below decides whether to write.
					dir.mkdirs();
					String filename = "amslergrid.jpg";
					File yourFile  = new File(dir, filename);
					// sikeres stays 1 unless the write throws, and the success toast is shown only
					// while it is 1.
					int sikeres = 1;					
					Bitmap img = BitmapFactory.decodeResource(getResources(), R.drawable.amslergrid);
				
					// When the folder is not writable, nothing is written and no toast appears.
					if (dir.canWrite()) {
						// Try-with-resources closes the stream even when compress or flush throws;
						// this local out hides the BufferedWriter field of the same name.
						try (FileOutputStream out = new FileOutputStream(yourFile)) {
							// The quality is 90 on the 0 to 100 JPEG scale, and the same file is
							// truncated and rewritten on every tap.
							img.compress(Bitmap.CompressFormat.JPEG, 90, out);
							out.flush();
						} catch (IOException e) {
			            	e.printStackTrace();
							sikeres = 0;
			            }
						if (sikeres == 1) {
							Toast.makeText(AmslerGrid.this, "File exported to /sdcard/B2EyeTest/amslergrid.jpg" , Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					Toast.makeText(AmslerGrid.this, "SD Card not available!" , Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * This runs on every return to the foreground, including Back from AmslerGrid1, so each visit
	 * sends one screen view; the null check covers a missing tracker.
	 */
	protected void onResume() {
	    super.onResume(); 
		if (mTracker != null) {
			mTracker.setScreenName("AmslerGrid");
			mTracker.send(new HitBuilders.ScreenViewBuilder().build()); 
			mTracker.enableAdvertisingIdCollection(true);
			}
	}
}
