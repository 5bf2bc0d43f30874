/*
 * Hosts an AboutFragment in the shared detail layout for single-pane screens, and sends the Up
 * button back to PageListActivity. The fragment is built only on a fresh start; after a
 * configuration change the one already in page_detail_container is restored instead, so building
 * another would leave two copies.
 */
package com.norbera.plottapus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;

import com.norbera.plottapus.free.R;

public class AboutActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_page_detail is the layout every single-pane host uses, and it must contain the
        // page_detail_container view that the fragment goes into below.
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
            // The extra is read under AboutFragment.ARG_ITEM_ID, the key PageListActivity uses
            // when it starts this screen with "5", and the fragment reads it under the same key.
            arguments.putString(AboutFragment.ARG_ITEM_ID,
                    getIntent().getStringExtra(AboutFragment.ARG_ITEM_ID));
            AboutFragment fragment = new AboutFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.page_detail_container, fragment)
                    .commit();
        }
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
            // Returning true marks the Up press as handled, so the superclass never acts on it.
            return true;
        }
        // Every other menu item falls through to FragmentActivity's own handling and its result.
        return super.onOptionsItemSelected(item);
    }
}
