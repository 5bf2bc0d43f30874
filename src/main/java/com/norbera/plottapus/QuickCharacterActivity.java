/*
 * Hosts a CharacterListFragment on handsets, which PageListActivity starts for the "1" key. The
 * intent extra and the bundle entry both use CharacterListFragment.ARG_ITEM_ID, so the value
 * passes through unchanged. The fragment is built only when there is no saved state, and Up
 * returns to PageListActivity.
 */
package com.norbera.plottapus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;

import com.norbera.plottapus.free.R;

/**
 * An activity representing a single Page detail screen. This
 * activity is only used on handset devices. On tablet-size devices,
 * item details are presented side-by-side with a list of items
 * in a {@link PageListActivity}.
 * <p>
 * This activity is mostly just a 'shell' activity containing nothing
 * more than a {@link CharacterListFragment}.
 */
public class QuickCharacterActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The detail layout must contain page_detail_container, which the fragment is placed into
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
            // Using the fragment's own constant (item_id3) on both sides keeps this activity,
            // PageListActivity and the fragment's lookup in onCreate agreed on one key.
            arguments.putString(CharacterListFragment.ARG_ITEM_ID,
                    getIntent().getStringExtra(CharacterListFragment.ARG_ITEM_ID));
            // The fragment is built only on a fresh start; after rotation the restored one, with
            // its spinners, is kept.
            CharacterListFragment fragment = new CharacterListFragment();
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
            // Returning true marks Up as handled.
            return true;
        }
        // Anything else goes to FragmentActivity's default handling.
        return super.onOptionsItemSelected(item);
    }
}
