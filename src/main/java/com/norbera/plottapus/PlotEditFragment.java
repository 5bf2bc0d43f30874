/*
 * Edits the shared MainActivity.currentPlot. It generates plots, characters and descriptions from
 * the generator database (MainActivity.dbHelper) and saves, loads and deletes plots through the
 * user database (MainActivity.userDbHelper). onCreateView wires every button to onClick, which
 * dispatches to the generate, regenerate, save, delete and pick actions; each regeneration changes
 * the plot first and then redraws the fields with the show methods. A description is built by
 * filling a stored raw template with PlotTextFormatter under randomSeed. Regenerating with
 * duplicate=true therefore reuses the same template and seed, so only edited details change the
 * text. The pickers and the delete dialog call back into onPlotSelected, onCharacterSelected and
 * newPlot, and leaving a detail field copies all details back into the plot and reformats it.
 */
package com.norbera.plottapus;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.j256.ormlite.dao.Dao;
import com.norbera.plottapus.data.CharConfig;
import com.norbera.plottapus.data.CharacterListAdapter;
import com.norbera.plottapus.data.EnumData.Genre;
import com.norbera.plottapus.data.EnumData.Roles;
import com.norbera.plottapus.data.EnumData.Theme;
import com.norbera.plottapus.data.Plot;
import com.norbera.plottapus.data.PlotCharacter;
import com.norbera.plottapus.free.R;
import com.norbera.plottapus.generation.CharacterGenerator;
import com.norbera.plottapus.generation.PlotGenerator;
import com.norbera.plottapus.generation.PlotTextFormatter;
import com.norbera.plottapus.menu.MenuItem;
import com.norbera.plottapus.menu.MenuRegistry;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * PlotEditFragment is a class which builds a user interface for selecting and editing
 * individual plots. It has buttons for generating, saving and deleting plots, a text
 * field for the name and an expandable list view for characters.
 */

public class PlotEditFragment extends Fragment implements View.OnClickListener,
        View.OnFocusChangeListener, PlotSelectionCallback, CharacterSelectListener {

    // Buttons for plot actions and for regenerating the plot details.
    private ImageButton newPlotButton;
    private ImageButton selectPlotButton;
    private ImageButton randomButton;
    private ImageButton saveButton;
    private ImageButton deleteButton;
    private ImageButton genCharButton;
    private ImageButton genPlotButton;
    private ImageButton newCharButton;
    private ImageButton regenLocationButton;
    private ImageButton regenThingsButton;
    private ImageButton regenEventsButton;
    private ImageButton regenExtrasButton;

    private Spinner genreSpinner;
    private Spinner themeSpinner;

    private EditText outputText;
    private EditText locationText;
    private EditText thingText;
    private EditText eventText;
    private EditText extraText;

    private EditText nameText;

    private PlotCharacter selectedCharacter = null;

    private ExpandableListView charList = null;
    private CharacterListAdapter charAdapter = null;

    private ArrayAdapter<String> adapterA = null;
    private ArrayAdapter<String> adapterB = null;
    private ArrayAdapter<String> adapterC = null;
    private ArrayAdapter<String> adapterD = null;
    /**
     * Seed drawn in generateDescription(false) and kept here so later duplicate regenerations and
     * RegenerateDescriptionsTask format with the same seed, giving the same text for the same
     * template.
     */
    long randomSeed = 0;
    /**
     * Menu entry looked up in onCreate from the item_id2 argument, when that key is present.
     */
    private MenuItem cachedItem;
    final Handler handler = new Handler();

    //Create numbered plots where not named.
    private static int plotCounter = 1;
    /**
     * Suffix for names of randomized plots; it is public and static, so the count runs across all
     * fragment instances for the life of the process.
     */
    public static int randomCounter = 1;

    private static int defaultCount = 0;
    /**
     * A single Runnable reused by every regenerateDescriptions call; it reads this fragment's
     * randomSeed.
     */
    final Runnable regenTask = new RegenerateDescriptionsTask(this);
    /**
     * One filter instance shared by the name field and all four detail fields.
     */
    private InputFilter letterFilter = new LetterDigitInputFilter(this);

    /*
     *
     * Button Handlers
     */
    private void confirmDeletePlot() {
        // Only its size is checked on confirm: checking the box makes it non-empty, unchecking empties it.
        final ArrayList results = new ArrayList();
        // Without a current plot no dialog is shown.
        if (MainActivity.currentPlot != null) {
            final CharSequence[] items = {"Also delete associated characters"};
            final boolean[] selectedItems = {true};
            String message = "Do you really want to delete " + MainActivity.currentPlot.getName() + "?";
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Checkbox toggles update results through DeleteChoiceListener, and Yes hands the same
            // list to ConfirmDeleteListener; No is given a null listener, so it only dismisses the
            // dialog.
            builder.setTitle("Delete Plot " + MainActivity.currentPlot.getName())
                    .setIcon(android.R.drawable.ic_delete)
                    .setMultiChoiceItems(items, selectedItems, new DeleteChoiceListener(this, results))
                    .setPositiveButton(android.R.string.yes, new ConfirmDeleteListener(this, results))
                    .setNegativeButton(android.R.string.no, null).create().show();
        }
    }

    private void randomizePlot() {
        // Math.random() lies in [0,1), so the index runs from 0 to length-1; with, say, 5 values,
        // 0.99*5 = 4.95 truncates to 4.
        int genreIndex = (int) (Math.random() * Genre.values().length);
        genreSpinner.setSelection(genreIndex);
        int themeIndex = (int) (Math.random() * Theme.values().length);
        themeSpinner.setSelection(themeIndex);
        // The enums are read back from the spinners, whose adapters were built from Genre.values()
        // and Theme.values() in enum order.
        Genre tempGenre = (Genre) genreSpinner.getSelectedItem();
        Theme tempTheme = (Theme) themeSpinner.getSelectedItem();

        PlotGenerator p = new PlotGenerator(MainActivity.dbHelper);

        Plot randomPlot = p.createPlot(tempGenre, tempTheme);
        // onPlotSelected makes the new plot current, rebuilds the character list and shows its
        // fields, including its own name.
        onPlotSelected(randomPlot);
        // The name is set after onPlotSelected so showPlot does not overwrite it;
        // generateDescription then copies it into the plot through updatePlotFromUi.
        nameText.setText("Random " + randomCounter);
        randomCounter++;
        generateDescription(false);
    }

    private void regenCharacters() {
        PlotGenerator p = new PlotGenerator(MainActivity.dbHelper);
        p.generateCharacters(MainActivity.currentPlot);
        // The list is rebuilt on a new adapter over the plot's character collection as it stands
        // after generation.
        charAdapter = new CharacterListAdapter(getActivity(),
                MainActivity.currentPlot.getCharacters(), this);
        charList.setAdapter(charAdapter);
        charAdapter.notifyDataSetChanged();
        showPlot(MainActivity.currentPlot);
    }

    private void regenLocation() {
        PlotGenerator p = new PlotGenerator(MainActivity.dbHelper);
        p.regenerateLocations(MainActivity.currentPlot);
        // Detail field first, then the header fields; the following focus request makes any
        // previously focused detail or description field lose focus, which runs onFocusChange.
        showLocation(MainActivity.currentPlot);
        showPlot(MainActivity.currentPlot);
        locationText.requestFocus();
    }

    private void regenThings() {
        PlotGenerator p = new PlotGenerator(MainActivity.dbHelper);
        p.regenerateThings(MainActivity.currentPlot);
        showThing(MainActivity.currentPlot);
        showPlot(MainActivity.currentPlot);
        thingText.requestFocus();
    }

    private void regenEvents() {
        PlotGenerator p = new PlotGenerator(MainActivity.dbHelper);
        p.regenerateEvents(MainActivity.currentPlot);
        showEvent(MainActivity.currentPlot);
        showPlot(MainActivity.currentPlot);
        eventText.requestFocus();
    }

    private void regenExtras() {
        PlotGenerator p = new PlotGenerator(MainActivity.dbHelper);
        p.regenerateExtras(MainActivity.currentPlot);
        showExtra(MainActivity.currentPlot);
        showPlot(MainActivity.currentPlot);
        extraText.requestFocus();
    }

    /**
     * Replaces the shared current plot with an empty one bound to the generator database, numbers
     * its name, and resets the description, spinners, character list and detail fields.
     * ConfirmDeleteListener also calls it after a successful delete.
     */
    final void newPlot() {
        MainActivity.currentPlot = new Plot(MainActivity.dbHelper);
        // plotCounter is static and increments on every call, so names run My Plot 1, My Plot 2
        // and so on for the life of the process, even if the user renames them.
        nameText.setText("My Plot " + plotCounter);
        plotCounter++;
        outputText.setText("");
        genreSpinner.setSelection(0);
        themeSpinner.setSelection(0);
        charAdapter = new CharacterListAdapter(getActivity(),
                MainActivity.currentPlot.getCharacters(), this);
        charList.setAdapter(charAdapter);
        charAdapter.notifyDataSetChanged();
        showDetails(MainActivity.currentPlot);
    }


    /**
     * Always syncs the widgets into the plot first. With duplicate=false it draws a new seed and a
     * new template for the plot's genre and theme, and stores the template in the plot. With
     * duplicate=true it keeps both and reformats the stored template, so the same details give the
     * same text.
     */
    private void generateDescription(boolean duplicate) {
        updatePlotFromUi(MainActivity.currentPlot);
        PlotTextFormatter f = new PlotTextFormatter(MainActivity.currentPlot);
        String s;
        if (!duplicate) {
            // Stored on the fragment so later duplicate calls and the background task reuse it.
            randomSeed = MainActivity.dbHelper.randSeed();
            // A name such as "debuggapus 7" loads template 7; "debuggapus -3" starts 3 background
            // regenerations. A name without a second word or with a non-numeric second word throws.
            if (MainActivity.currentPlot.getName().startsWith("debuggapus")) {
                String[] fields = MainActivity.currentPlot.getName().split(" ");
                int testNum = Integer.parseInt(fields[1]);
                if (testNum < 0) {
                    regenerateDescriptions(-testNum);
                    // Returns before formatting: the background task writes descriptions into the
                    // plot itself, and the text field is left as it was.
                    return;
                }
                s = MainActivity.dbHelper.getPlot(testNum);
            } else {
                // The template is chosen by the genre and theme codes just copied from the
                // spinners.
                s = MainActivity.dbHelper.randPlot(MainActivity.currentPlot.getGenre().code(), MainActivity.currentPlot.getTheme().code());
            }
            MainActivity.currentPlot.setRawPlot(s);

        } else {
            //Reuse the stored template, in case Locations/Things/Events/Extras were modified
            s = MainActivity.currentPlot.getRawPlot();
        }
        //Set seed so that resulting plot will be the same provided template is
        //the same.
        f.setSeed(randomSeed);
        MainActivity.currentPlot.setDescription(f.formatText(s));
        outputText.setText(MainActivity.currentPlot.getDescription());
        // The detail fields are redrawn from the plot after the description is set.
        showDetails(MainActivity.currentPlot);
    }


    /**
     * Fills the four detail fields from the plot.
     */
    private void showDetails(Plot plot) {
        showLocation(plot);
        showThing(plot);
        showEvent(plot);
        showExtra(plot);
    }

    /**
     * Shows only the first stored location, clears the field when there are none, and leaves it
     * untouched for a null plot.
     */
    private void showLocation(Plot plot) {
        if (plot != null) {
            if (plot.numLocations() == 0)
                locationText.setText("");
            else {
                String location = plot.getLocation(0);
                // A location starting with ':' loses its first two characters, e.g. ": Dock"
                // becomes "Dock".
                if(location.startsWith(":"))
                {
                    location = location.substring(2);
                }
                locationText.setText(location);
            }
        }
    }

    /**
     * Same first-entry rule as showLocation, without the prefix stripping; showEvent and showExtra
     * follow it too.
     */
    private void showThing(Plot plot) {
        if (plot != null) {
            if (plot.numThings() == 0)
                thingText.setText("");
            else
                thingText.setText(plot.getThing(0));
        }
    }

    private void showEvent(Plot plot) {
        if (plot != null) {
            if (plot.numEvents() == 0)
                eventText.setText("");
            else
                eventText.setText(plot.getEvent(0));
        }
    }

    private void showExtra(Plot plot) {
        if (plot != null) {
            if (plot.numExtras() == 0)
                extraText.setText("");
            else
                extraText.setText(plot.getExtra(0));
        }
    }

    /**
     * Copies the name, genre, theme and description from the widgets into the plot; the four
     * detail fields are copied only by onFocusChange. SpinnerSelectionListener calls this on each
     * genre selection.
     */
    void updatePlotFromUi(Plot plot) {
        plot.setName(nameText.getText().toString());
        plot.setGenre((Genre) genreSpinner.getSelectedItem());
        plot.setTheme((Theme) themeSpinner.getSelectedItem());
        plot.setDescription(outputText.getText().toString());
    }

    /**
     * Writes the plot, then each character followed by its configuration, to the user database
     * with createOrUpdate, so saving again updates existing rows. The success dialog appears only
     * when no SQLException was thrown, and a null plot does nothing.
     */
    private void savePlot(Plot plot) {
        if (plot != null) {
            updatePlotFromUi(plot);
            try {
                Dao<Plot, Integer> plotDao = MainActivity.userDbHelper.getPlotDao();

                Dao<PlotCharacter, Integer> charDao = MainActivity.userDbHelper.getCharacterDao();

                plotDao.createOrUpdate(plot);
                if (plot.getCharacters() != null) {

                    for (int i = 0; i < plot.getCharacters().size(); i++) {
                        // Each character is written before the configuration that refers to it.
                        PlotCharacter pc = plot.getCharacters().valueAt(i).plotCharacter;
                        // A null character is passed to createOrUpdate as it is.
                        charDao.createOrUpdate(pc);
                        Dao<CharConfig, Integer> ccDao = MainActivity.userDbHelper.getCharConfigDao();
                        ccDao.createOrUpdate(plot.getCharacters().valueAt(i));
                    }
                }
            } catch (SQLException e) {
                // A failed save is not reported as saved.
                e.printStackTrace();
                return;
            }

            // onClick passes currentPlot, so the name in the message is the saved plot's name.
            new AlertDialog.Builder(getActivity())
                    .setTitle("Plot Save")
                    .setMessage(MainActivity.currentPlot.getName() + " has been saved.")
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setPositiveButton(android.R.string.yes, new DismissClickListener(this))
                    .show();
        }
    }

    /**
     * Writes the plot's name, description, theme and genre into the widgets. Spinner positions are
     * the enum ordinals, which match the adapters built from values().
     */
    private void showPlot(Plot plot) {
        if (plot != null) {
            nameText.setText(plot.getName());
            // Set before the genre spinner, whose listener reads the text back into the plot.
            outputText.setText(plot.getDescription());
            themeSpinner.setSelection(plot.getTheme().ordinal());
            genreSpinner.setSelection(plot.getGenre().ordinal());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Called only for its effect on the generator's random state; the returned seed is not
        // stored here.
        MainActivity.dbHelper.randSeed();
        View v = inflater.inflate(R.layout.plot_edit_detail, container, false);
        nameText = (EditText) v.findViewById(R.id.plot_name);
        nameText.setFilters(new InputFilter[]{letterFilter});
        newPlotButton = (ImageButton) v.findViewById(R.id.new_plot);
        newPlotButton.setOnClickListener(this);
        selectPlotButton = (ImageButton) v.findViewById(R.id.select_plot);
        selectPlotButton.setOnClickListener(this);
        randomButton = (ImageButton) v.findViewById(R.id.random_plot);
        randomButton.setOnClickListener(this);
        genCharButton = (ImageButton) v.findViewById(R.id.gen_char);
        genCharButton.setOnClickListener(this);
        saveButton = (ImageButton) v.findViewById(R.id.save_plot);
        saveButton.setOnClickListener(this);
        deleteButton = (ImageButton) v.findViewById(R.id.del_plot);
        deleteButton.setOnClickListener(this);
        genPlotButton = (ImageButton) v.findViewById(R.id.gen_plot);
        genPlotButton.setOnClickListener(this);
        regenLocationButton = (ImageButton) v.findViewById(R.id.regen_loc);
        regenLocationButton.setOnClickListener(this);
        regenThingsButton = (ImageButton) v.findViewById(R.id.regen_things);
        regenThingsButton.setOnClickListener(this);
        regenEventsButton = (ImageButton) v.findViewById(R.id.regen_events);
        regenEventsButton.setOnClickListener(this);
        regenExtrasButton = (ImageButton) v.findViewById(R.id.regen_extras);
        regenExtrasButton.setOnClickListener(this);
        genreSpinner = (Spinner) v.findViewById(R.id.plot_genre);
        ArrayAdapter<Genre> genreAdapter = new ArrayAdapter<Genre>(getActivity(),
                R.layout.spinner_item, Genre.values());
        genreSpinner.setAdapter(genreAdapter);
        // Only the genre spinner has a listener; a theme change reaches the plot the next time
        // updatePlotFromUi runs.
        genreSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
        themeSpinner = (Spinner) v.findViewById(R.id.plot_theme);
        ArrayAdapter<Theme> themeAdapter = new ArrayAdapter<Theme>(getActivity(),
                R.layout.spinner_item, Theme.values());
        themeSpinner.setAdapter(themeAdapter);
        outputText = (EditText) v.findViewById(R.id.plot_output);
        // Losing focus on the description or on any detail field runs onFocusChange.
        outputText.setOnFocusChangeListener(this);
        newCharButton = (ImageButton) v.findViewById(R.id.new_char);
        newCharButton.setOnClickListener(this);
        charList = (ExpandableListView) v.findViewById(R.id.char_list);
        locationText = (EditText) v.findViewById(R.id.locations);
        locationText.setOnFocusChangeListener(this);
        locationText.setFilters(new InputFilter[]{letterFilter});
        thingText = (EditText) v.findViewById(R.id.things);
        thingText.setOnFocusChangeListener(this);
        thingText.setFilters(new InputFilter[]{letterFilter});
        eventText = (EditText) v.findViewById(R.id.events);
        eventText.setOnFocusChangeListener(this);
        eventText.setFilters(new InputFilter[]{letterFilter});
        extraText = (EditText) v.findViewById(R.id.extras);
        extraText.setOnFocusChangeListener(this);
        extraText.setFilters(new InputFilter[]{letterFilter});

        // An existing current plot is redrawn when the view is recreated; otherwise a fresh
        // numbered plot is started.
        if (MainActivity.currentPlot != null) {
            showPlot(MainActivity.currentPlot);
            showDetails(MainActivity.currentPlot);
            charAdapter = new CharacterListAdapter(getActivity(),
                    MainActivity.currentPlot.getCharacters(), this);
            charList.setAdapter(charAdapter);
            charAdapter.notifyDataSetChanged();
        } else {
            newPlot();
        }
        MainActivity.setBubbleText("The plot thickens!");
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments Bundle.
        if (getArguments().containsKey("item_id2"))
            cachedItem = MenuRegistry.byId.get(getArguments().getString("item_id2"));
    }

    @Override
    public void onPlotSelected(Plot plot) {
        // Precondition: plot is not null, because it is dereferenced right after it becomes the
        // shared current plot. update runs after the plot is bound to the generator database and
        // before the character list is rebuilt from it.
        MainActivity.currentPlot = plot;
        MainActivity.currentPlot.setDbh(MainActivity.dbHelper);
        MainActivity.currentPlot.update();

        charAdapter = new CharacterListAdapter(getActivity(),
                MainActivity.currentPlot.getCharacters(), this);
        charList.setAdapter(charAdapter);
        charAdapter.notifyDataSetChanged();
        showDetails(plot);
        showPlot(plot);
    }

    /**
     * Adds a character to the current plot with a role chosen by how many characters are already
     * listed: posn = groupCount mod the number of role names. With 4 names and 5 listed
     * characters, the new one gets index 1. A name starting with "<New" asks for a freshly
     * generated, unsaved character in the plot's genre; any other character is added as given.
     */
    @Override
    public void onCharacterSelected(PlotCharacter character) {
        String[] roles = getResources().getStringArray(R.array.role);
        // posn indexes both the role-name string array and Roles.values(), so the two must list
        // roles in the same order, and Roles needs at least as many values as the array.
        int posn = charAdapter.getGroupCount() % roles.length;
        PlotCharacter selectedCharacter=null;
        Roles role = Roles.values()[posn];
        if (MainActivity.currentPlot != null) {
            if (character != null) {
                if (character.getName().startsWith("<New")) {
                    CharacterGenerator generator = new CharacterGenerator(MainActivity.dbHelper);
                    selectedCharacter = generator.createCharacter(MainActivity.currentPlot.getGenre(),
                            role, 0);
                    selectedCharacter.setSaved(false);
                } else {
                    selectedCharacter = character;
                }
                this.selectedCharacter = selectedCharacter;
                // The configuration takes its name from the selected character and links it to the
                // current plot before being added.
                CharConfig c = new CharConfig(this.selectedCharacter.getName(), this.selectedCharacter, MainActivity.currentPlot);
                c.setRole(roles[posn]);
                MainActivity.currentPlot.addCharacter(c);
                charAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Stores the count in the static MainActivity.regenCount, which the task reads, then runs
     * regenTask on a new background thread; each call starts another thread over the same task.
     */
    protected void regenerateDescriptions(int count) {
        MainActivity.regenCount = count;
        new Thread(regenTask).start();
    }

    /**
     * Dispatches by comparing the clicked view with each button. The detail regenerations then
     * call generateDescription(true), so the stored template and seed are reformatted with the new
     * details; only genPlotButton and randomButton draw a new template.
     */
    @Override
    public void onClick(View view) {
        if (view.equals(newCharButton)) {
            try {
                // The picker lists every character row in the user database; on SQLException the
                // stack trace is printed and no dialog appears.
                Dao<PlotCharacter, Integer> dao = MainActivity.userDbHelper.getCharacterDao();
                List<PlotCharacter> chars = dao.queryForAll();
                CharacterPickerDialog dialog = new CharacterPickerDialog();
                dialog.setCharacters(chars, this);
                dialog.show(getFragmentManager(), "characters");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else if (view.equals(newPlotButton)) {
            newPlot();
        } else if (view.equals(randomButton)) {
            randomizePlot();
        } else if (view.equals(genCharButton)) {
            regenCharacters();
            generateDescription(true);
        } else if (view.equals(regenLocationButton)) {
            regenLocation();
            generateDescription(true);
        } else if (view.equals(regenThingsButton)) {
            regenThings();
            generateDescription(true);
        } else if (view.equals(regenEventsButton)) {
            regenEvents();
            generateDescription(true);
        } else if (view.equals(regenExtrasButton)) {
            regenExtras();
            generateDescription(true);
        } else if (view.equals(saveButton)) {
            this.savePlot(MainActivity.currentPlot);
        } else if (view.equals(deleteButton)) {
            confirmDeletePlot();
        } else if (view.equals(selectPlotButton)) {
            try {
                // As with characters, every stored plot is offered, and an SQLException leaves no
                // dialog.
                Dao<Plot, Integer> dao = MainActivity.userDbHelper.getPlotDao();
                List<Plot> plots = dao.queryForAll();
                PlotPickerDialogFragment dialog = new PlotPickerDialogFragment();
                dialog.setPlots(plots, this);
                dialog.show(getFragmentManager(), "plots");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else if (view.equals(genPlotButton)) {
            generateDescription(false);
        }
    }

    /**
     * Acts only on focus loss. The four detail fields replace the plot's lists and the description
     * is copied back, then the text is reformatted with the same template and seed and redrawn.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            // Each list is cleared first so it holds exactly the field's current text as its
            // single entry, even when that text is empty.
            MainActivity.currentPlot.clearLocations();
            MainActivity.currentPlot.addLocation(locationText.getText().toString());
            MainActivity.currentPlot.clearEvents();
            MainActivity.currentPlot.addEvent(eventText.getText().toString());
            MainActivity.currentPlot.clearExtras();
            MainActivity.currentPlot.addExtra(extraText.getText().toString());
            MainActivity.currentPlot.clearThings();
            MainActivity.currentPlot.addThing(thingText.getText().toString());
            MainActivity.currentPlot.setDescription(outputText.getText().toString());
            generateDescription(true);
            showPlot(MainActivity.currentPlot);
        }
    }
}
