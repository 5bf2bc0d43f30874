/*
 * Main menu screen: it shows PageListFragment and routes each menu key ("0" to "5") to a matching
 * detail screen. On tablets, whose layout contains page_detail_container, the chosen fragment goes
 * into the pane beside the list. On handsets, a shell activity is started with an extra named
 * after the key that activity reads. In two-pane mode it also hands its bubble views to
 * MainActivity's static fields and opens the about page at start. Keys "2" and "3" and the email
 * action are replaced by the upgrade dialog while MainActivity.isFreeVersion is set.
 */
package com.norbera.plottapus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbera.plottapus.free.R;

/**
 * An activity representing a list of Pages. This activity
 * has different presentations for handset and tablet-size devices. On
 * handsets, the activity presents a list of items, which when touched,
 * lead to a detail activity representing
 * item details. On tablets, the activity presents the list of items and
 * item details side-by-side using two vertical panes.
 * <p>
 * The activity makes heavy use of fragments. The list of items is a
 * {@link PageListFragment} and the item details
 * (if present) are shown in a detail fragment.
 * <p>
 * This activity also implements the required
 * {@link StringCallback} interface
 * to listen for item selections.
 */
public class PageListActivity extends FragmentActivity
        implements StringCallback {

    /**
     * Whether or not the activity is in two-pane mode, i.e. running on a tablet
     * device.
     */
    private boolean twoPane;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_list);

        // The two-pane check depends only on which layout was inflated. twoPane stays false when
        // the container is absent, and accept later relies on that flag.
        if (findViewById(R.id.page_detail_container) != null) {
            // The detail container view is present only in the
            // two-pane layouts. If this view is present, then the
            // activity should be in two-pane mode.
            twoPane = true;

            // In two-pane mode, list items should be given the
            // 'activated' state when touched.
            PageListFragment pageListFragment = (PageListFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.page_list);
            pageListFragment.setActivateOnItemClick(true);
            pageListFragment.getView().setBackgroundColor(0xFFFF8540);
            // These static fields are what MainActivity.showRandomBubble and setBubbleText write
            // to. Since they are only set here, the bubble works only in two-pane mode.
            MainActivity.bubbleText = (TextView) findViewById(R.id.bubbleText);
            MainActivity.bubble = (ImageView) findViewById(R.id.bubble);
            if ( MainActivity.bubbleText != null ) {
            	MainActivity.bubbleText.setText("Ready!"); 
            }
            // show the about page in two-pane mode
          	pageListFragment.setSelection(5);
          	// There is no savedInstanceState check here, unlike the shell activities, so every
          	// two-pane onCreate, including after rotation, builds a new AboutFragment for the
          	// detail pane with the "5" key.
          	Bundle arguments = new Bundle();
          	arguments.putString(AboutFragment.ARG_ITEM_ID,"5");
          	AboutFragment fragment = new AboutFragment();
          	fragment.setArguments(arguments);
          	getSupportFragmentManager()
          		.beginTransaction()
          		.replace(R.id.page_detail_container, fragment)
          		.commit();
        }
    }
    

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mainmenu, menu);
        // Returning true lets the inflated mainmenu be shown.
        return true;
    }
    /**
     * Callback method from {@link StringCallback}
     * indicating that the item with the given ID was selected.
     */
    @Override
    public void accept(String key) {
        
    	
    	// the free version shows the upgrade dialog instead of the plot and character editors
    	if ( MainActivity.isFreeVersion && (key.equals("3")|| key.equals("2"))) {
    		// This check comes before the two-pane and single-pane branches, so in the free
    		// version keys "2" and "3" never open an editor in either layout.
    		MainActivity.showUpgradeDialog(this);
    	}
    	else if (twoPane) {
            // In two-pane mode, show the detail view in this activity by
            // adding or replacing the detail fragment using a
            // fragment transaction.
            Bundle arguments = new Bundle();
            
            
            // Each key maps to one fragment: "0" QuickPlotFragment, "1" CharacterListFragment, "2"
            // CharacterEditorFragment, "3" PlotEditFragment, "4" WritingPromptFragment, "5"
            // AboutFragment. Each fragment's bundle key matches the key that fragment reads. Any
            // other key falls through every test and nothing changes. key must not be null.
            if( key.equals("2") ){
            	arguments.putString("item_id", key);
                CharacterEditorFragment fragment = new CharacterEditorFragment();
                fragment.setArguments(arguments);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.page_detail_container, fragment)
                        .commit();
            }else if ( key.equals("3")  ){
            	arguments.putString("item_id2", key);
                PlotEditFragment fragment = new PlotEditFragment();
                fragment.setArguments(arguments);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.page_detail_container, fragment)
                        .commit();
            }else if ( key.equals("1")  ){
            	// CharacterListFragment.ARG_ITEM_ID is item_id3, the same literal used for keys
            	// "0" and "4".
            	arguments.putString(CharacterListFragment.ARG_ITEM_ID, key);
            	CharacterListFragment fragment = new CharacterListFragment();
                fragment.setArguments(arguments);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.page_detail_container, fragment)
                        .commit();
            }
            else if ( key.equals("0")  ){
            	arguments.putString("item_id3", key);
            	QuickPlotFragment fragment = new QuickPlotFragment();
                fragment.setArguments(arguments);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.page_detail_container, fragment)
                        .commit();
            }else if ( key.equals("4")  ){
            	arguments.putString("item_id3", key);
            	WritingPromptFragment fragment = new WritingPromptFragment();
                fragment.setArguments(arguments);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.page_detail_container, fragment)
                        .commit();
            }
            else if ( key.equals("5") ) {
            	arguments.putString(AboutFragment.ARG_ITEM_ID, key);
            	AboutFragment fragment = new AboutFragment();
                fragment.setArguments(arguments);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.page_detail_container, fragment)
                        .commit();
            }
        } else {
            // In single-pane mode, simply start the detail activity
            // for the selected item ID.
            if( key.equals("2")  ){
	            // The extra names here must match what each shell activity reads: item_id for
	            // CharacterDetailActivity, item_id2 for PlotEditActivity, and item_id3 for the
	            // quick character, quick plot and writing prompt screens. If a name differs, that
	            // screen's fragment receives null.
	            Intent detailIntent = new Intent(this, CharacterDetailActivity.class);
	            detailIntent.putExtra("item_id", key);
	            startActivity(detailIntent);
            }else if ( key.equals("3")  ){
            	Intent detailIntent = new Intent(this, PlotEditActivity.class);
	            detailIntent.putExtra("item_id2", key);
	            startActivity(detailIntent);
            }else if ( key.equals("1")  ){
            	Intent detailIntent = new Intent(this, QuickCharacterActivity.class);
	            detailIntent.putExtra(CharacterListFragment.ARG_ITEM_ID, key);
	            startActivity(detailIntent);
            }else if ( key.equals("0")  ){
            	Intent detailIntent = new Intent(this, QuickPlotActivity.class);
	            detailIntent.putExtra("item_id3", key);
	            startActivity(detailIntent);
            }else if ( key.equals("4")  ){ 
            	Intent detailIntent = new Intent(this, WritingPromptActivity.class);
            	detailIntent.putExtra("item_id3", key);
	            startActivity(detailIntent);
            }else if ( key.equals("5")  ){
            	// AboutActivity reads this extra under AboutFragment.ARG_ITEM_ID, the same
            	// constant used here.
            	Intent detailIntent = new Intent(this, AboutActivity.class);
	            detailIntent.putExtra(AboutFragment.ARG_ITEM_ID, key);
	            startActivity(detailIntent);
            }
        }
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
		// The bubble views handed to MainActivity in onCreate do not outlive this screen.
		if (MainActivity.bubble == findViewById(R.id.bubble)) {
			MainActivity.bubble = null;
			MainActivity.bubbleText = null;
		}
	}
    
    
    /**
     * @inheritDoc
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only quit and email are matched. Any other id, including Up, ends with the unconditional
        // true below and never reaches the superclass.
        switch (item.getItemId()) {
            case R.id.action_quit:
                MenuActions.quit(this);
                break;
            case R.id.action_email:
            	// In the free version the email action is replaced by the upgrade dialog.
            	if ( MainActivity.isFreeVersion) {
            		MainActivity.showUpgradeDialog(this);
            	}
            	else {
            		MenuActions.email(this);
            	}
                break;
        }
        return true;
    }

}
