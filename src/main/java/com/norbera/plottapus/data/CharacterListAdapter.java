/*
 * Feeds an ExpandableListView in which each group is a CharConfig taken from a SparseArray by
 * position, and each child row is one entry of that config's children list. Group rows show the
 * name, a role Spinner and a delete button; child rows show fields of the attached PlotCharacter.
 * The constructor stores the array, fragment and adapter in static fields, so the static nested
 * listeners reach the same array, and a newly built adapter replaces them for every listener. Each
 * listener keeps the group position it was bound with: the role listener changes the config in
 * memory, while the delete listener removes the row from the database before removing it from the
 * array.
 */
package com.norbera.plottapus.data;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.norbera.plottapus.MainActivity;
import com.norbera.plottapus.free.R;

public class CharacterListAdapter extends BaseExpandableListAdapter {
		
    // shared with the row listeners below
	protected static SparseArray<CharConfig> configs;
	/**
	 * Both static fields are overwritten by each constructor call, so they always point at the
	 * newest adapter and its fragment.
	 */
	protected static Fragment parent = null;
	protected static CharacterListAdapter thisAdapter = null;
    private final Activity activity;
    public LayoutInflater inflater;
    


    /**
     * Constructor
     * 
     * @param activity The activity hosting the expandable list view
     * @param configs  The character configs that populate the expandable list view
     * @param parent   The fragment holding the list
     */
    public CharacterListAdapter(Activity activity, SparseArray<CharConfig> configs, Fragment parent) {
    	CharacterListAdapter.configs = configs;
    	CharacterListAdapter.parent = parent;
    	thisAdapter = this;
        this.activity = activity;
        // The inflater is taken once from the hosting activity and reused for every row.
        inflater = this.activity.getLayoutInflater();
    }
    
    @Override
	public Object getChild(int groupPosition, int childPosition) {
    	// valueAt reads by position rather than by key, so groupPosition must be below
    	// configs.size().
    	return configs.valueAt(groupPosition).children.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// We don't have childId.
		return 0;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		
		// Get the child data.
		String childTitle = (String) getChild(groupPosition, childPosition);
		CharConfig conf = (CharConfig) getGroup(groupPosition);
		
		if (null == convertView) {
			// Inflate the layout.
			convertView = inflater.inflate(R.layout.char_config_detail, null);
        }

		// Set the title.
		TextView txtTitle = (TextView) convertView.findViewById(R.id.row_label);
		// Positions 0 to 2 read from conf.plotCharacter, which must therefore be set before these
		// rows are drawn; any later position shows the child label itself. A config holding only
		// "Aspect0" shows just the description row.
		if (childPosition == 0)
			txtTitle.setText(conf.plotCharacter.getDescription());
		else if (childPosition == 1)
			txtTitle.setText("Origin:" + conf.plotCharacter.getOrigin());
		else if (childPosition == 2)
			txtTitle.setText("Appearance:" + conf.plotCharacter.getTrait1());
		else if (childPosition == 2)
			txtTitle.setText("Trait:" + conf.plotCharacter.getTrait1());
		else
			txtTitle.setText(childTitle);
		
        convertView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
			}    		
        });
		return convertView;
	}

	@Override
	public int getChildrenCount(int parentPosition) {
		// A null array gives zero children instead of throwing.
		return configs != null ? configs.valueAt(parentPosition).children.size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return configs.valueAt(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return configs.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		
		if (null == convertView) {
			// Inflate the layout.
			convertView = inflater.inflate(R.layout.config_row_detail, null);
        }

		CharConfig conf = (CharConfig) getGroup(groupPosition);
		if(conf != null) {
			
			CheckedTextView textView = (CheckedTextView) convertView.findViewById(R.id.row_label);
			textView.setText(conf.name);
	        textView.setChecked(isExpanded);
	        textView.setEnabled(true);

			final Spinner roleSpinner = (Spinner) convertView.findViewById(R.id.char_role);
			// A new ArrayAdapter is built on every bind, including when the row view is reused.
			final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.activity, R.array.role, R.layout.spinner_item_nopad);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            String[] roles = this.activity.getResources().getStringArray(R.array.role);
            roleSpinner.setAdapter(adapter);
            // Focusable widgets inside a group row would take the touch away from the row, so
            // neither the spinner nor the delete button takes focus and a tap on the row still
            // expands it.
            roleSpinner.setFocusable(false);

            // check for stored role
            int roleIndex = -1;
            // The index counts entries up to and including the first one equal to the stored role;
            // a match in the third entry leaves 2. It stays -1 only when the array is empty.
            for (String role : roles) {
            	roleIndex++;
            	if (role.equals(conf.getRole()))
            		break;
            } 
            if (roleIndex > -1)
                roleSpinner.setSelection(roleIndex);      
            
            // Setting the adapter and the selection can fire onItemSelected, which then writes the
            // shown role back into the config.
            roleSpinner.setOnItemSelectedListener(
            		new RoleSelectListener(this, groupPosition));
				
			ImageButton imgButton = (ImageButton) convertView.findViewById(R.id.delete);
			imgButton.setOnClickListener( new DeleteRowListener(this, groupPosition));
			imgButton.setFocusable(false);

			return convertView;
        }
		// With no config at this position, the row is returned without being bound.
		return convertView;	    
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	public static class DeleteRowListener implements View.OnClickListener {
		int rowID;
		final CharacterListAdapter adapter;

		public DeleteRowListener(CharacterListAdapter adapter, int rowID) {
			this.adapter = adapter;
			this.rowID = rowID;
		}
		
		
		public void onClick(View view) {
			try {
				// The database row is deleted first; the array entry is removed only after that
				// call returns without an exception.
				MainActivity.userDbHelper.getCharConfigDao().delete(CharacterListAdapter.configs.valueAt(rowID));
			} catch (java.sql.SQLException e) {
				e.printStackTrace();
				// A failed delete keeps the row.
				return;
			} 
		    // Indices after rowID shift down by one until the views are rebound.
		    CharacterListAdapter.configs.removeAt(rowID);
			// Triggers a rebind, so every row gets listeners with its new position.
			adapter.notifyDataSetChanged();
		}

	}

	public static class RoleSelectListener implements AdapterView.OnItemSelectedListener {
		int rowID;
		final CharacterListAdapter adapter;
		

		public RoleSelectListener(CharacterListAdapter adapter, int rowID) {
			this.adapter = adapter;
			this.rowID = rowID;
		}
		
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
		   // The role text is read from the spinner's current item.
		   String val = parent.getSelectedItem().toString();
		   

			// keyAt followed by get(key) reaches the same entry valueAt(rowID) would. The role
			// changes in memory only, since no DAO call is made here.
			int key = CharacterListAdapter.configs.keyAt(rowID);
			CharConfig charconfig = CharacterListAdapter.configs.get(key);
			if (charconfig != null)
				charconfig.setRole(val);

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

}
