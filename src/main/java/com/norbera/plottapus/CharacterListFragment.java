/*
 * Controls the quick-characters screen, which shows a genre spinner, a sex spinner and a button
 * that fills the list with four fresh characters. Each button press builds a CharacterGenerator
 * over MainActivity.dbHelper, reads both spinners at that moment, replaces the list adapter and
 * sometimes shows a random bubble remark. onCreateView must run before onClick, because it assigns
 * the views that generateCharacters reads. It also relies on MainActivity having created dbHelper
 * first.
 */
package com.norbera.plottapus;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;

import com.norbera.plottapus.data.EnumData.Genre;
import com.norbera.plottapus.data.EnumData.Roles;
import com.norbera.plottapus.data.EnumData.Sex;
import com.norbera.plottapus.free.R;
import com.norbera.plottapus.generation.CharacterGenerator;
import com.norbera.plottapus.menu.MenuItem;
import com.norbera.plottapus.menu.MenuRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * Controller for the quick characters view
 */
public class CharacterListFragment extends Fragment implements
View.OnClickListener {
	

	
	/**
     * The fragment argument representing the item ID that this fragment
     * represents.
     */
    public static final String ARG_ITEM_ID = "item_id3";
    
    private static int initialIndex = 0;
    
    public static int selectedIndex = 1;
    
    /**
     * The menu item named by the fragment arguments.
     */
    private MenuItem characterGroup;
    
    private ListView charList; 
    private Spinner genreSpinner;
    private Spinner sexSpinner;
    private ImageButton randomButton;
    
    
    /**
     * Tells the data base to generate 4 quick characters
     */
    private void generateCharacters() {
    	
    	// A new generator is made for each press, always over the shared static helper. That
    	// helper must already exist, or the generation fails.
    	CharacterGenerator charGen = new CharacterGenerator(MainActivity.dbHelper);
    	Genre genre = ((Genre)genreSpinner.getSelectedItem());
    	List<String> characters = new ArrayList<String>();
    	// bias() comes from the Sex value currently chosen in the spinner and is passed unchanged
    	// into every createCharacter call below.
    	int sexBias = ((Sex)sexSpinner.getSelectedItem()).bias();
    	
    	// Exactly four characters are made per press, all with Roles.NEUTRAL and the same genre
    	// and bias.
    	for ( int i = 0; i < 4; i++) {
    		characters.add(charGen.createCharacter(genre, Roles.NEUTRAL,sexBias).getDescription());
    	}
    	// A new adapter replaces the old one each time, so earlier results are discarded rather
    	// than added to.
    	ArrayAdapter<String> charArray = new ArrayAdapter<String>(getActivity(), R.layout.quick_char_listitem, characters);
        charList.setAdapter(charArray);
        // the bubble comments on roughly 30% of the generations
        if ((Math.random() * 100.0) < 30.0 ) {
        	// Math.random() * 100 lies in [0, 100), so values below 30, such as 0.29 scaled to 29,
        	// show a remark about 30% of the time.
        	MainActivity.showRandomBubble();
        }
        else {
        	// The empty string hides the bubble through its alpha, so an earlier remark does not
        	// linger next to the new characters.
        	MainActivity.setBubbleText("");
        }
    }
    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public CharacterListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	
    	// This call is unconditional, so the fragment cannot be created before MainActivity has
    	// set dbHelper.
    	MainActivity.dbHelper.randSeed();
    	
        View rootView =
                inflater.inflate(R.layout.quick_chars_detail,
                        container, false);
        
        charList = (ListView) rootView.findViewById(R.id.char_list);
        randomButton = (ImageButton) rootView.findViewById(R.id.random_chars);
        // The fragment is its own click listener, and onClick tells the button apart by comparing
        // views.
        randomButton.setOnClickListener(this);
        genreSpinner = (Spinner) rootView.findViewById(R.id.plot_genre);
        ArrayAdapter<Genre> adapter = new ArrayAdapter<Genre>(getActivity(), R.layout.spinner_item, Genre.values());
        genreSpinner.setAdapter(adapter);
        // The listener takes this fragment, but generateCharacters reads the genre straight from
        // the spinner, so a selection change alone does not generate anything.
        genreSpinner.setOnItemSelectedListener(new GenreSelectionListener(this)); // listen for selection
        sexSpinner = (Spinner) rootView.findViewById(R.id.char_sex);
        ArrayAdapter<Sex> adapter2 = new ArrayAdapter<Sex>(getActivity(), R.layout.spinner_item, Sex.values());
        sexSpinner.setAdapter(adapter2);
        // The prompt only appears when PageListActivity has set the bubble views, since
        // setBubbleText ignores the call otherwise.
        MainActivity.setBubbleText("Create a bunch!");
       
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The key is item_id3. When it is missing, or MenuRegistry.byId has no entry for it,
        // characterGroup stays null.
        if (getArguments().containsKey(ARG_ITEM_ID)) {
            // Look up the menu item named by the fragment arguments.
        	characterGroup = MenuRegistry.byId.get(getArguments().getString(ARG_ITEM_ID));
        }
    }

    @Override
    public void onClick(View v) {
    	// Only the random button triggers generation; any other view passed in is ignored.
    	if (v.equals(this.randomButton)) {
    		generateCharacters();
    	}
    }

	
}
