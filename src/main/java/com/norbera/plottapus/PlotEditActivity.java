/*
 * Hosts a PlotEditFragment on handsets, which PageListActivity starts for the "3" key with an
 * item_id2 extra. The extra is copied into the fragment's bundle only on a fresh start, because a
 * recreated activity gets its fragment back from saved state. It inflates mainmenu but handles
 * only Up, which leads to PageListActivity.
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
 * more than a {@link PlotEditFragment}.
 */
public class PlotEditActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The detail layout supplies page_detail_container, the view the fragment is placed into
        // below.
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
            // The key item_id2 is used for both the intent extra and the bundle entry, matching
            // what PageListActivity sends. A missing extra gives null.
            arguments.putString("item_id2",
                    getIntent().getStringExtra("item_id2"));
            // The editor fragment is created only on the fresh-start path. Creating it on
            // recreation as well would stack a second copy on top of the restored one.
            PlotEditFragment fragment = new PlotEditFragment();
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
        // Returning true lets the mainmenu items appear in the action bar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // This ID represents the Home or Up button. In the case of this
            // activity, the Up button is shown. Use NavUtils to allow users
            // to navigate up one level in the application structure. For
            // more details, see the Navigation pattern on Android Design:
            //
            // http://developer.android.com/design/patterns/navigation.html#up-vs-back
            //
            NavUtils.navigateUpTo(this, new Intent(this, PageListActivity.class));
            // Returning true keeps the Up press away from the superclass.
            return true;
        }
        // The mainmenu quit and email items are not matched above, so they reach the superclass
        // along with any other id.
        return super.onOptionsItemSelected(item);
    }
    

}
