/*
 * Shows the MenuRegistry items as the navigation list and reports the tapped item's key to the
 * hosting activity through StringCallback. onAttach requires the activity to implement
 * StringCallback. Until then, and after onDetach runs, a no-op callback stands in so clicks go
 * nowhere. The activated row is tracked in activatedPosition, which onSaveInstanceState writes into
 * saved state and onViewCreated reads back. Without a restored position, onViewCreated checks row 5.
 */
package com.norbera.plottapus;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norbera.plottapus.free.R;
import com.norbera.plottapus.menu.MenuItem;
import com.norbera.plottapus.menu.MenuRegistry;

/**
 * A list fragment representing a list of Pages. This fragment
 * also supports tablet devices by allowing list items to be given an
 * 'activated' state upon selection. This helps indicate which item is
 * currently being viewed in the detail fragment.
 * <p>
 * Activities containing this fragment MUST implement the {@link StringCallback}
 * interface.
 */
public class PageListFragment extends ListFragment {

    /**
     * The serialization (saved instance state) Bundle key representing the
     * activated item position. Only used on tablets.
     */
    private static final String STATE_ACTIVATED_POSITION = "activated_position";

    /**
     * A dummy implementation of the {@link StringCallback} interface that does
     * nothing. Used only when this fragment is not attached to an activity.
     */
    private static StringCallback DEFAULT_CALLBACKS = new NoOpStringCallback();

    /**
     * The current activated item position. Only used on tablets.
     */
    private int activatedPosition = ListView.INVALID_POSITION;

    /**
     * The fragment's current callback object, which is notified of list item
     * clicks.
     */
    private StringCallback callbacks = DEFAULT_CALLBACKS;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public PageListFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        // The superclass call comes first so the framework's own attach steps run before the type
        // check.
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof StringCallback)) {
            // Failing at attach time makes a host without StringCallback crash at once, instead of
            // failing later at the first list click.
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }

        callbacks = (StringCallback) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter wraps MenuRegistry.items directly, so the list rows line up with that list's
        // indices. onListItemClick relies on this to map a position back to its key.
        setListAdapter(new ArrayAdapter<MenuItem>(
                getActivity(),
                R.layout.nav_menu_item,
                android.R.id.text1,
                MenuRegistry.items
                ));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restore the previously serialized activated item position.
        if (savedInstanceState != null
                && savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
            // Restoring is skipped when the key is absent, which is the case whenever
            // onSaveInstanceState saw INVALID_POSITION.
            setActivatedPosition(savedInstanceState.getInt(STATE_ACTIVATED_POSITION));
        }
        getListView().setBackgroundColor(this.getResources().getColor(R.color.listbackground));
        getListView().setDividerHeight(10);
        // Row 5 is checked when no position was restored above.
        if (activatedPosition == ListView.INVALID_POSITION)
            setActivatedPosition(5);
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        // Clicking the row at position 2, for example, sends MenuRegistry.items.get(2).key to the
        // callback.
        super.onListItemClick(listView, view, position, id);

        // Notify the active callbacks interface (the activity, if the
        // fragment is attached to one) that an item has been selected.
        callbacks.accept(MenuRegistry.items.get(position).key);
    }

    /**
     * Turns on activate-on-click mode. When this mode is on, list items will be
     * given the 'activated' state when touched.
     */
    public void setActivateOnItemClick(boolean activateOnItemClick) {
        // When setting CHOICE_MODE_SINGLE, ListView will automatically
        // give items the 'activated' state when touched.
        getListView().setChoiceMode(activateOnItemClick
                ? ListView.CHOICE_MODE_SINGLE
                : ListView.CHOICE_MODE_NONE);
    }

    private void setActivatedPosition(int position) {
        // INVALID_POSITION (-1) clears the row stored earlier, so the previous activatedPosition
        // has to be used rather than the -1 passed in.
        if (position == ListView.INVALID_POSITION) {
            getListView().setItemChecked(activatedPosition, false);
        } else {
            getListView().setItemChecked(position, true);
        }

        // The position is stored even when it is -1, which tells onSaveInstanceState not to save
        // anything.
        activatedPosition = position;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Reset the active callbacks interface to the dummy implementation.
        callbacks = DEFAULT_CALLBACKS;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a real position is written. Together with the containsKey check in onViewCreated, a
        // missing key means there is nothing to restore.
        if (activatedPosition != ListView.INVALID_POSITION) {
            // Serialize and persist the activated item position.
            outState.putInt(STATE_ACTIVATED_POSITION, activatedPosition);
        }
    }
}
