/*
 * Shows a screen whose button opens a dialog listing the five strings in values, and gives that
 * list a long-press context menu. Each button click builds a new Dialog, ListView and adapter and
 * registers the list for context menus. onCreateContextMenu then adds two titled items whose click
 * handlers log and show a short toast.
 */
package com.dalnovan.eyetest;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

public class Pr extends Activity {
    
    /**
     * Backing data for the dialog's list. The adapter reads this array, so its order is the order
     * shown.
     */
    String[] values = new String[] {"One",
			"Two",
			"Three",
			"Four",
			"Five"
	};
    
    Dialog dialog; 
    ListView lv1;
    Button btn;


    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pr);
		
		btn=(Button)findViewById(R.id.btnlv);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new dialog, list and adapter are built on every click, so the dialog and lv1
				// fields hold only the most recent ones.
				dialog = new Dialog(Pr.this, R.style.PauseDialog);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.pr_dialog);
				dialog.setCancelable(true);

				lv1 = (ListView) dialog.findViewById(R.id.listView1);
				
				final ArrayAdapter<String> adapter = new ArrayAdapter<String>(Pr.this,
                        android.R.layout.simple_list_item_1, android.R.id.text1, values);
				
				lv1.setAdapter(adapter);
				// Registering here makes a long press on a row call onCreateContextMenu below.
				registerForContextMenu(lv1);
		        
				dialog.show();
			}
		});		
	

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
	    super.onCreateContextMenu(menu, v, menuInfo);
	    // Items are added with titles only, so they are told apart by their own listeners rather
	    // than by id.
	    MenuItem EDIT_ID = menu.add("delete");
	    MenuItem ADD_ID = menu.add("add");
	    
	    EDIT_ID.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem item) {
		        Log.d("ContextCheck", "EDIT!");
		        Toast.makeText(Pr.this, "Edit!", Toast.LENGTH_SHORT).show();
		        // Returning true consumes the click, so the activity's onContextItemSelected is
		        // not called for it.
		        return true;
		    }
		});

	    ADD_ID.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem item) {
		        Log.d("ContextCheck", "EDIT!");
		        Toast.makeText(Pr.this, "Edit!", Toast.LENGTH_SHORT).show();
		        return true;
		    }
		});
	}

}
