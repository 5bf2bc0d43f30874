/*
 * Hosts a QuickPlotFragment on handsets for the "0" menu key and copies the item_id3 extra into
 * the fragment's bundle on a fresh start. Unlike the other shell activities, it handles the
 * mainmenu quit and email actions itself, through MenuActions, as well as Up.
 */
package com.norbera.plottapus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.norbera.plottapus.free.R;

/**
 * An activity representing a single Page detail screen. This
 * activity is only used on handset devices. On tablet-size devices,
 * item details are presented side-by-side with a list of items
 * in a {@link PageListActivity}.
 * <p>
 * This activity is mostly just a 'shell' activity containing nothing
 * more than a {@link QuickPlotFragment}.
 */
public class QuickPlotActivity extends FragmentActivity {

	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     // The shared detail layout provides page_detail_container, which the fragment is placed
	     // into below.
	     setContentView(R.layout.activity_page_detail);

	     // Show the Up button in the action bar.
	     getActionBar().setDisplayHomeAsUpEnabled(true);

	     // savedInstanceState is non-null when there is fragment state
	     // saved from previous configurations of this activity
	     // (e.g. when rotating the screen from portrait to landscape).
	     // In this case, the fragment will automatically be re-added
	     // to its container so we don't need to manually add it.
	     // For more information, see the Fragments API guide at:
	     //
	     // http://developer.android.com/guide/components/fragments.html
	     //
	     if (savedInstanceState == null) {
	         // Create the detail fragment and add it to the activity
	         // using a fragment transaction.
	         Bundle arguments = new Bundle();
	         // item_id3 matches the extra name PageListActivity uses for the "0" key. A missing
	         // extra leaves null in the bundle.
	         arguments.putString("item_id3",
	                 getIntent().getStringExtra("item_id3"));
	         // Creating the fragment only when savedInstanceState is null avoids a second copy
	         // beside the one restored after rotation.
	         QuickPlotFragment fragment = new QuickPlotFragment();
	         fragment.setArguments(arguments);
	         getSupportFragmentManager().beginTransaction()
	                 .add(R.id.page_detail_container, fragment)
	                 .commit();
	     }
	 }

	 @Override
	public boolean onCreateOptionsMenu(Menu menu) {
	     // Inflate the menu; this adds items to the action bar if it is present.
	     getMenuInflater().inflate(R.menu.mainmenu, menu);
	     // Returning true makes the mainmenu actions visible on this screen.
	     return true;
	 }

	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
	     // Only the home case returns at once. Quit and email break out and still reach the
	     // superclass call at the end.
	     switch (item.getItemId()){
	 	case android.R.id.home:
	 		// This ID represents the Home or Up button. In the case of this
	 		// activity, the Up button is shown. Use NavUtils to allow users
	 		// to navigate up one level in the application structure. For
	 		// more details, see the Navigation pattern on Android Design:
	 		//
	 		// http://developer.android.com/design/patterns/navigation.html#up-vs-back
	 		//
	 		NavUtils.navigateUpTo(this, new Intent(this, PageListActivity.class));
	 		// Up returns true directly, so the superclass never sees it.
	 		return true;
	 	case R.id.action_quit:
	         MenuActions.quit(this);
	         break;
	 	case R.id.action_email:
	 		MenuActions.email(this);
	         break;
	 	}
      	 // Reached after quit, after email, and for unmatched ids. The superclass result becomes
      	 // this method's result.
      	 return super.onOptionsItemSelected(item);
	     
	 }
}
