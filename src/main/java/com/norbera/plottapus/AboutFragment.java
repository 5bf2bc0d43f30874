/*
 * Builds the about screen, whose welcome text comes from a string resource rendered as HTML. It is
 * shown in PageListActivity's detail pane or inside AboutActivity. When its arguments carry
 * ARG_ITEM_ID, it looks up the matching entry in MenuRegistry.byId.
 */
package com.norbera.plottapus;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbera.plottapus.free.R;
import com.norbera.plottapus.menu.MenuItem;
import com.norbera.plottapus.menu.MenuRegistry;

 /**
 * A fragment representing the about screen.
 * This fragment is either contained in a {@link PageListActivity}
 * in two-pane mode (on tablets) or a {@link AboutActivity}
 * on handsets.
 */
public class AboutFragment extends Fragment implements
        View.OnClickListener {
    /**
     * The fragment argument representing the item ID that this fragment
     * represents.
     */
    public static final String ARG_ITEM_ID = "item_id6";
    
    public static int defaultIndex = 1;
    

    
    /**
     * The menu item this fragment is presenting.
     */
    private MenuItem aboutItem;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public AboutFragment() {
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView =
                inflater.inflate(R.layout.about_detail,
                        container, false);

       
        TextView welcome = (TextView) rootView.findViewById(R.id.welcome);
         
        // check if free version and set text according to version
        if ( "freeFlavor".equals("freeFlavor") ) {
        	// The test compares a literal with itself, so it always passes and only free_detail is
        	// displayed. Html.fromHtml lets markup inside the resource show as formatting.
        	welcome.setText(Html.fromHtml(getString(R.string.free_detail)));
        }
        else {
        	welcome.setText(Html.fromHtml(getString(R.string.detail)));
        }
        
        return rootView;
        
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the item_id6 key is looked up. Without it, or with a key MenuRegistry.byId does not
        // know, aboutItem stays null.
        if (getArguments().containsKey(ARG_ITEM_ID)) {
            // Look up the menu item named by the fragment arguments.
            aboutItem = MenuRegistry.byId.get(getArguments().getString(ARG_ITEM_ID));
        }
    }

    @Override
    public void onClick(View v) {
    }


}
