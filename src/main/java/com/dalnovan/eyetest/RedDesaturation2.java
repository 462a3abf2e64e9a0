/*
 * Collects a number typed by the user for one chosen eye, turns it into a percentage result and
 * shows it in a dialog that offers sharing, a store link and a way back to the main screen.
 * onCreate sets up Facebook share support, a text watcher that caps the input at 100, and two
 * radio buttons that keep rb and the GlobalVars left/right value in step. Pressing the result
 * button reads the text and stores 100 minus the entered number, with a percent sign, in result
 * and in GlobalVars. It then picks a message by whether that difference exceeds 90 and shows the
 * dialog wired to those values.
 */
package com.dalnovan.eyetest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

public class RedDesaturation2 extends Activity{


	Button btn_Result;

	RadioButton rb_left;
	RadioButton rb_right;
	
	EditText et;
	ProgressBar pbLogin;

	
	/**
	 * value holds the raw input text, result the derived percentage string and rb the selected
	 * eye. The share click reads result and rb later, so they keep the values from the last result
	 * press.
	 */
	String value;
	String result;
	String rb;
	/**
	 * Extra message appended to the share description. It is reset on each result press and then
	 * set to one of two strings.
	 */
	String fb_desc = "";

	

	Dialog dialog;
	
	  ShareDialog shareDialog;
	  CallbackManager callbackManager;
	    
	  TextView txtUserName;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.rd2);		
		  
        // Keeps the on-screen keyboard hidden when the screen opens.
        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        
        // The SDK is initialised before the ShareDialog below is created.
        FacebookSdk.sdkInitialize(getApplicationContext());
              
        callbackManager = CallbackManager.Factory.create();
      		    
	    shareDialog = new ShareDialog(this);
	    	    
	    et=(EditText)findViewById(R.id.editText1);	
	    
		TextWatcher mTextEditorWatcher = new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		    }
			
			public void onTextChanged(CharSequence s, int start, int before, int count) {
		    	
				// An empty field is skipped. Any number above 100 is replaced with "100", so
				// typing 150 leaves 100.
				if(et.getText().length()>0){
	        		if(Integer.valueOf(et.getText().toString())>100)
	        		et.setText("100");
				}
		}
			    
			 public void afterTextChanged(Editable s) {
		    }
		};

		et.addTextChangedListener(mTextEditorWatcher);
		
		rb_left= (RadioButton)findViewById(R.id.rb_left);
		rb_right = (RadioButton)findViewById(R.id.rb_right);
		
		// Left is the default eye. It is written to GlobalVars now so the stored value matches the
		// screen before any radio click.
		rb="left";
		
		GlobalVars.setLR(rb);
		
		rb_left.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				rb="left";
		        GlobalVars.setLR(rb);
			}

		});
		
		rb_right.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				rb="right";
		        GlobalVars.setLR(rb);
			}
		});
        
   	        
	    
	    btn_Result=(Button)findViewById(R.id.btn_result);
	    btn_Result.setOnClickListener(new View.OnClickListener() {	    	
			@Override
			public void onClick(View arg0) {
				value=et.getText().toString();
				
				// An empty field does nothing. The entered number is subtracted from 100, so
				// typing 30 gives "70%" and typing 100 gives "0%".
				if(value.length()>0){					
					//convert result to percent
					result = String.valueOf(100 - Integer.valueOf(value).intValue()) + "%";
					
					GlobalVars.setRD(result);

	    		// A fresh dialog is built on each press. The dialog field is what the quit button
	    		// later cancels.
	    		dialog = new Dialog(RedDesaturation2.this);
	    		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    		dialog.setContentView(R.layout.cbtdialog);
	    		
	    		    		
	    		Button btnQuit=(Button)dialog.findViewById(R.id.btnCTBback);
	    		Button btnFB=(Button)dialog.findViewById(R.id.btnCBTFB);
	    		Button btnMarket=(Button)dialog.findViewById(R.id.btnCBTMarket);
	    		TextView dialogtext=(TextView)dialog.findViewById(R.id.tvCBTresult);
	    		
	    		dialogtext.setText("2131231047" + result + "2131231051" + rb + "2131231045");	    		

	    		// Cleared first so the share text never carries the message from an earlier press.
	    		fb_desc = "";
	    		
	    		TextView dialogtext2=(TextView)dialog.findViewById(R.id.tvCBTresult2);
	    		// This is the same difference as result. An entry below 10 (say 5, giving 95)
	    		// takes the first message pair. An entry of 10 or more, giving 90 or less, takes
	    		// the second.
	    		if(100-Integer.valueOf(value).intValue()>90){
	    			dialogtext2.setText(R.string.rd_yourvision);
	    			fb_desc = getString(R.string.rd_myvision);
	    		}
	    		else{
	    			dialogtext2.setText(R.string.rd_youshouldsee);
	    			fb_desc = getString(R.string.rd_ishouldsee);
	    		}
				

	    		btnMarket.setOnClickListener(new OnClickListener(){
	    			@Override
	    			public void onClick(View v){
	    				Intent intentrate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.eyetestpro"));
	    				startActivity(intentrate);
	    			}
	    		});

	    		btnFB.setOnClickListener(new OnClickListener(){
	    		    @Override
	    		    public void onClick(View v) {

	    		    	// Sharing goes ahead only when the share dialog reports it can show link
	    		    	// content; otherwise the click does nothing.
	    		    	if (ShareDialog.canShow(ShareLinkContent.class)) {	
	    		            
	    		    		// The description joins the same pieces as the dialog text and then
	    		    		// appends fb_desc.
	    		    		ShareLinkContent linkContent = new ShareLinkContent.Builder()
	    		            .setContentTitle(getString(R.string.va_myresult))
	    		            .setImageUrl(Uri.parse(GlobalVars.fb_image))
	    		            .setContentDescription("2131231047" + result + "2131231051" + rb + "2131231045" + fb_desc)
	    		            .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.example.eyetest"))
	    		            .build();
	    		    	
	    			    shareDialog.show(linkContent);
	    		}
	    		}
	    		});
	    		
	    		btnQuit.setOnClickListener(new OnClickListener(){
	    			@Override
	    			public void onClick(View v){
	    				dialog.cancel();
	    				Intent intentstart = new Intent(RedDesaturation2.this, MainActivity.class);
	    				// CLEAR_TOP brings back an existing MainActivity by removing the
	    				// activities above it on the stack.
	    				intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    				startActivity(intentstart);	    				
	    			}
	    		});
	    		
	    		dialog.show();
					
			}
			}
		});
	    


	}


}
