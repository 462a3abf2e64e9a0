/*
 * Shows an information screen with two collapsible sections and a button that opens Landolt3.
 * Tapping the first header row toggles the explanatory text, and tapping the second toggles the
 * instructions text together with the ll2b block. state1 and state2 record which section is
 * currently open, so each tap flips both the views and its flag.
 */
package com.dalnovan.eyetest;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Landolt extends Activity {

	 Button btnStart;
	    LinearLayout ll1, ll2, ll2b;
	    TextView tv_header, tv_whatis,tv_instructions,tv_examples;
	    /**
	     * True while the matching section is visible; each must stay in step with its views'
	     * visibility, or a tap only sets the visibility they already have.
	     */
	    boolean state1,state2;

	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Must come before setContentView, because Android rejects window feature requests
	        // once content has been set.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.ldt);

	        tv_instructions=(TextView)findViewById(R.id.tv_instructions);
	        tv_whatis=(TextView)findViewById(R.id.tv_whatis);
	        ll2b=(LinearLayout)findViewById(R.id.ll2b);
	        // Initial state: explanation open, instructions and ll2b collapsed, which matches the
	        // flags set just below.
	        tv_instructions.setVisibility(View.GONE);
	        ll2b.setVisibility(View.GONE);
	        tv_whatis.setVisibility(View.VISIBLE);
	        state1=true;
	        state2=false;
	        tv_instructions.setText(R.string.ldt_todo); 

	        // Both font files must exist under assets/fonts, since createFromAsset throws when the
	        // asset is missing.
	        Typeface robotobold= Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.otf");
	        Typeface robotolight= Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Light.otf");
	        tv_header=(TextView)findViewById(R.id.tv_header);
	        tv_header.setTypeface(robotobold);
	        tv_whatis.setTypeface(robotolight);
	        tv_instructions.setTypeface(robotolight);

	        ll1=(LinearLayout)findViewById(R.id.ll1);
	        ll2=(LinearLayout)findViewById(R.id.ll2);
	        ll1.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                if (!state1){
	                    tv_whatis.setVisibility(View.VISIBLE);
	                    state1=true;
	                }else {
	                    tv_whatis.setVisibility(View.GONE);
	                    state1=false;
	                }

	            }
	        });
	        ll2.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                // The instructions and ll2b open and close as a pair under this one flag.
	                if(!state2) {
	                    tv_instructions.setVisibility(View.VISIBLE);
	                    ll2b.setVisibility(View.VISIBLE);
	                    state2=true;
	                }else {
	                    tv_instructions.setVisibility(View.GONE);
	                    ll2b.setVisibility(View.GONE);
	                    state2=false;
	                }
	            }
	        });

	        btnStart=(Button)findViewById(R.id.btnCBT);
	        btnStart.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View view) {
	                Intent intent1=new Intent(Landolt.this, Landolt3.class);
	                startActivity(intent1);
	            }
	        });

	    }

}
