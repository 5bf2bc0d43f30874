/*
 * Robolectric tests that drive the plot designer through its views: each test gets a fresh
 * PlotEditActivity, clicks buttons by id and checks both the view text and the static state kept
 * on MainActivity (currentPlot, the two database helpers, regenCount). text, setText and click
 * wrap view lookup, and click idles so that work queued by a click is done before the next read.
 * template and regenerate are shared checks that other tests build on. Because state lives in
 * static fields and the user database, steps inside a test depend on order, e.g. a plot must be
 * saved before it can be selected or deleted.
 */
package com.norbera.plottapus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.norbera.plottapus.data.CharConfig;
import com.norbera.plottapus.data.EnumData.Genre;
import com.norbera.plottapus.data.EnumData.Theme;
import com.norbera.plottapus.data.Plot;
import com.norbera.plottapus.data.PlotCharacter;
import com.norbera.plottapus.free.R;
import com.norbera.plottapus.generation.PlotGenerator;

import org.junit.Before;
import org.junit.Test;

/** The plot designer, started directly behind the free-version gate. */
public class PlotDesignerTest extends AppTest {

    /**
     * The designer under test; one test replaces it with a newly opened instance.
     */
    private PlotEditActivity screen;

    /**
     * Runs before each test, so every test starts on a designer opened with the extra item_id2 set
     * to "3".
     */
    @Before
    public void openDesigner() {
        screen = open(PlotEditActivity.class, "item_id2", "3");
    }

    private String text(int id) {
        // The TextView cast also covers EditText fields, since EditText extends TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void setText(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Idles after each click so follow-up work the click queued runs before assertions read the
     * views.
     */
    private void click(int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    private ExpandableListView characters() {
        return screen.findViewById(R.id.char_list);
    }

    private int savedCharacters() throws Exception {
        // Counts every character in the user database, not just those of one plot; tests compare
        // counts before and after an action.
        return MainActivity.userDbHelper.getCharacterDao().queryForAll().size();
    }

    /** Renders template n of the word database through the "debuggapus n" name. */
    private Plot template(int n) {
        // Example: n = 7 types "debuggapus 7", and after gen_plot the plot's raw template must
        // equal dbHelper.getPlot(7) and the output field must show its rendered description.
        setText(R.id.plot_name, "debuggapus " + n);
        click(R.id.gen_plot);
        Plot plot = MainActivity.currentPlot;
        assertEquals(MainActivity.dbHelper.getPlot(n), plot.getRawPlot());
        assertEquals(plot.getDescription(), text(R.id.plot_output));
        return plot;
    }

    /** Clicks a regenerate button until its field changes; the template is rendered again with it. */
    private void regenerate(int button, int field) {
        Plot plot = MainActivity.currentPlot;
        String template = plot.getRawPlot();
        String before = text(field);
        // A regenerate may draw the same value again, so it retries up to 30 times and stops at
        // the first change; if all 30 match, the next assertion fails.
        for (int i = 0; i < 30 && text(field).equals(before); i++) {
            click(button);
        }
        assertNotEquals(before, text(field));
        // Only the part is redrawn: the raw template stays the same while the rendered description
        // now holds the new field text.
        assertEquals(template, plot.getRawPlot());
        assertTrue(plot.getDescription(), plot.getDescription().contains(text(field)));
    }

    @Test
    public void randomSaveSelectAndDeleteAPlot() throws Exception {
        assertTrue(text(R.id.plot_name).startsWith("My Plot "));
        assertEquals("", text(R.id.plot_output));
        click(R.id.random_plot);
        String name = text(R.id.plot_name);
        assertTrue(name.startsWith("Random "));
        // A random plot comes with a cast of five characters.
        assertEquals(5, characters().getExpandableListAdapter().getGroupCount());
        String description = text(R.id.plot_output);
        // The rendered description must be non-empty and hold no '$'.
        assertFalse(description.isEmpty() || description.contains("$"));

        click(R.id.save_plot);
        assertEquals(name + " has been saved.", shadowOf(latestDialog()).getMessage().toString());
        // Saving the plot also stored its five characters.
        assertEquals(5, savedCharacters());

        click(R.id.new_plot);
        assertTrue(text(R.id.plot_name).startsWith("My Plot "));
        assertEquals(0, characters().getExpandableListAdapter().getGroupCount());
        // A second random plot replaces the current one, so the checks below prove the data came
        // from the saved plot.
        click(R.id.random_plot);
        click(R.id.select_plot);
        AlertDialog picker = latestDialog();
        assertEquals(name, picker.getListView().getAdapter().getItem(0));
        shadowOf(picker).clickOnItem(0);
        assertEquals(name, text(R.id.plot_name));
        assertEquals(description, text(R.id.plot_output));
        assertEquals(5, characters().getExpandableListAdapter().getGroupCount());
        // After loading, the four detail fields are empty.
        for (int detail : new int[] {R.id.locations, R.id.things, R.id.events, R.id.extras}) {
            assertEquals("", text(detail));
        }

        click(R.id.del_plot);
        clickYes();
        assertTrue(MainActivity.userDbHelper.getPlotDao().queryForAll().isEmpty());
        // With the option left as it is, deleting the plot keeps its five characters in the
        // database.
        assertEquals(5, savedCharacters());
        assertTrue(text(R.id.plot_name).startsWith("My Plot "));
    }

    /** Unchecked once, the option keeps the characters; unchecked and checked again, it deletes them. */
    @Test
    public void deleteWithItsCharactersWhenTheOptionIsToggled() throws Exception {
        for (int toggles = 1; toggles <= 2; toggles++) {
            click(R.id.random_plot);
            click(R.id.save_plot);
            int before = savedCharacters();
            click(R.id.del_plot);
            AlertDialog confirm = latestDialog();
            for (int i = 0; i < toggles; i++) {
                shadowOf(confirm).clickOnItem(0);
            }
            clickYes();
            assertTrue(MainActivity.userDbHelper.getPlotDao().queryForAll().isEmpty());
            // Worked count: pass 1 saves 5 characters and keeps them, so 5 remain; pass 2 saves 5
            // more (before = 10) and deletes them with the plot, leaving 5.
            assertEquals(toggles == 1 ? before : before - 5, savedCharacters());
        }
    }

    /** A failing plot list deletes no plot, and a failing save is not reported as saved. */
    @Test
    public void databaseErrorsLoseNoPlotAndShowNoSave() throws Exception {
        click(R.id.random_plot);
        click(R.id.save_plot);
        SQLiteDatabase db = MainActivity.userDbHelper.getWritableDatabase();
        // A second plot row written straight in SQL, outside the DAO, with an empty description.
        db.execSQL("INSERT INTO plots (name, genre, theme, description) VALUES ('Odd', 'NOIR', 'CRIME', '')");
        // Kept so the last check can tell whether the failing save opened a new dialog.
        AlertDialog before = latestDialog();
        click(R.id.select_plot);
        // Opening the plot list must leave both rows in place.
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "plots"));

        // With the charconfigs table gone, saving the characters fails.
        db.execSQL("DROP TABLE charconfigs");
        click(R.id.save_plot);
        assertSame(before, latestDialog());
    }

    @Test
    public void debugNameLoadsATemplateFromAFreshStart() {
        // Works with no random plot made first.
        template(2);
    }

    @Test
    public void regenerateButtonsRedrawTheirPartInTheSameTemplate() {
        click(R.id.random_plot);
        // Locations, things and extras are regenerated under template 7, events under template 4.
        template(7);
        regenerate(R.id.regen_loc, R.id.locations);
        regenerate(R.id.regen_things, R.id.things);
        regenerate(R.id.regen_extras, R.id.extras);
        template(4);
        regenerate(R.id.regen_events, R.id.events);
        String before = MainActivity.currentPlot.getCharacters().valueAt(0).plotCharacter.getName();
        // gen_char must give the first character a new name that then appears in the rendered
        // text.
        click(R.id.gen_char);
        CharConfig hero = MainActivity.currentPlot.getCharacters().valueAt(0);
        assertNotEquals(before, hero.plotCharacter.getName());
        assertTrue(text(R.id.plot_output).contains(hero.plotCharacter.getName()));
    }

    @Test
    public void leavingADetailFieldKeepsItAndRendersTheTextWithIt() {
        click(R.id.random_plot);
        template(7);
        // The edit is committed when focus moves from locations to things, not while typing.
        screen.findViewById(R.id.locations).requestFocus();
        setText(R.id.locations, "Old Mill");
        screen.findViewById(R.id.things).requestFocus();
        assertEquals("Old Mill", MainActivity.currentPlot.getLocation(0));
        assertTrue(text(R.id.plot_output).contains("Old Mill"));
    }

    @Test
    public void theDesignerOpensOnTheQuickPlotWithItsLocation() {
        QuickPlotActivity quickPlots = open(QuickPlotActivity.class, "item_id3", "0");
        // The condition i == 0 forces at least one click; it keeps clicking, up to 40 times, until
        // the quick plot has a location.
        for (int i = 0; i < 40 && (i == 0 || MainActivity.currentPlot.numLocations() == 0); i++) {
            quickPlots.findViewById(R.id.random_plot).performClick();
        }
        // The pattern "^:." removes a leading ':' and the character after it, e.g. ":xMill"
        // becomes "Mill", which is how the designer field is expected to show it.
        String location = MainActivity.currentPlot.getLocation(0).replaceFirst("^:.", "");
        // A newly opened designer picks up the quick plot left in MainActivity.currentPlot.
        screen = open(PlotEditActivity.class, "item_id2", "3");
        assertEquals(location, text(R.id.locations));
    }

    /** Loading a saved plot leaves the character keys of another plot in memory alone. */
    @Test
    public void aLoadedPlotLeavesAnotherPlotsCharactersAlone() throws Exception {
        click(R.id.random_plot);
        click(R.id.save_plot);
        Plot saved = MainActivity.userDbHelper.getPlotDao().queryForAll().get(0);
        assertTrue(saved.update());
        Plot other = new PlotGenerator(MainActivity.dbHelper).createPlot(Genre.MIXED, Theme.ANY);
        int cast = other.getCharacters().size();
        // The saved plot is updated again after the other plot exists; adding one character must
        // still grow the other plot's cast by exactly one.
        saved.update();
        other.addCharacter(new CharConfig("Extra", new PlotCharacter(), other));
        assertEquals(cast + 1, other.getCharacters().size());
    }

    @Test
    public void charactersAreAddedRecastAndRemoved() throws Exception {
        click(R.id.random_plot);
        click(R.id.save_plot);
        click(R.id.new_char);
        AlertDialog picker = latestDialog();
        // Item 0 of the picker makes a new character; item 1 is a saved character, whose name is
        // read before any pick.
        String savedName = (String) picker.getListView().getAdapter().getItem(1);
        shadowOf(picker).clickOnItem(0);
        // Five random characters plus the new one give six groups.
        assertEquals(6, characters().getExpandableListAdapter().getGroupCount());
        CharConfig added = MainActivity.currentPlot.getCharacters().valueAt(5);
        assertFalse(added.plotCharacter.isSaved());
        assertEquals("Protagonist", added.getRole());

        click(R.id.new_char);
        shadowOf(latestDialog()).clickOnItem(1);
        assertEquals(savedName, MainActivity.currentPlot.getCharacters().valueAt(6).name);
        assertEquals("Supporter", MainActivity.currentPlot.getCharacters().valueAt(6).getRole());

        View row = characters().getChildAt(0);
        ((Spinner) row.findViewById(R.id.char_role)).setSelection(4);
        idle();
        assertEquals("Antagonist", MainActivity.currentPlot.getCharacters().valueAt(0).getRole());
        row.findViewById(R.id.delete).performClick();
        // The row's delete button takes the cast from seven back to six.
        assertEquals(6, MainActivity.currentPlot.getCharacters().size());
    }

    @Test
    public void negativeDebugNameRegeneratesInTheBackground() throws Exception {
        click(R.id.random_plot);
        String before = MainActivity.currentPlot.getDescription();
        EditText name = screen.findViewById(R.id.plot_name);
        // LetterDigitInputFilter keeps '-' out of the field: the hook is reached without it
        name.setFilters(new InputFilter[0]);
        name.setText("debuggapus -3");
        click(R.id.gen_plot);
        // Polls up to 40 × 50 ms, about two seconds, since the regeneration runs off the main
        // thread.
        for (int i = 0; i < 40 && MainActivity.currentPlot.getDescription().equals(before); i++) {
            Thread.sleep(50);
        }
        // The number after the minus sign, 3 for "debuggapus -3", ends up in regenCount.
        assertEquals(3, MainActivity.regenCount);
        assertNotEquals(before, MainActivity.currentPlot.getDescription());
    }

    @Test
    public void plotFieldsTakeLettersDigitsAndSpacesOnly() {
        setText(R.id.plot_name, "Plot 9");
        assertEquals("Plot 9", text(R.id.plot_name));
        setText(R.id.plot_name, "Plot-9");
        // A disallowed character leaves the field empty rather than just dropping that character.
        assertEquals("", text(R.id.plot_name));
        setText(R.id.things, "a key!");
        // The things detail field applies the same rule, so "a key!" is refused.
        assertEquals("", text(R.id.things));
    }
}
