/*
 * Hosts a CharacterEditorFragment on handsets, where PageListActivity starts this screen for the
 * "2" menu key instead of placing the editor beside the list. The intent's item_id extra is passed
 * to the fragment unchanged. The fragment is built only when there is no saved state, and Up
 * always leads back to PageListActivity.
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
 * more than a {@link CharacterEditorFragment}.
 */
public class CharacterDetailActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The detail layout must provide page_detail_container, the view id the fragment is placed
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
            // item_id is copied from the intent under the same key. PageListActivity puts "2"
            // there, and if the extra is missing the bundle holds null under the key.
            arguments.putString("item_id",
                    getIntent().getStringExtra("item_id"));
            // A new editor is made only on this fresh-start path; on recreation the fragment
            // restored from saved state is used.
            CharacterEditorFragment fragment = new CharacterEditorFragment();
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
            // Returning true stops the Up press from reaching the superclass.
            return true;
        }
        // Other items, including any menu entries, go to FragmentActivity's default handling.
        return super.onOptionsItemSelected(item);
    }
}
