/*
 * Drives the character designer through its buttons, radio buttons and text fields, and checks
 * each result against the character table read through the user database helper. Each test starts
 * from the screen opened in openDesigner, with the helpers freshly created by AppTest. Two tests
 * work below the screen: one compares the committed ORMLite config with one written from the
 * annotated classes, and one upgrades a version 8 user database.
 */
package com.norbera.plottapus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;
import com.j256.ormlite.dao.Dao;
import com.norbera.plottapus.data.CharConfig;
import com.norbera.plottapus.data.Plot;
import com.norbera.plottapus.data.PlotCharacter;
import com.norbera.plottapus.data.UserDataBaseHelper;
import com.norbera.plottapus.free.R;

import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The character designer, started directly behind the free-version gate, and the user database. */
public class CharacterDesignerTest extends AppTest {

    /**
     * Form fields in a fixed order, so an index into form() names a field: 0 is the name, 1 the
     * tag, 3 the job and 7 the origin, as the reroll table uses them.
     */
    private static final int[] FIELDS = {R.id.char_name, R.id.char_tag, R.id.char_age, R.id.char_job,
            R.id.char_trait1, R.id.char_trait2, R.id.char_interest, R.id.origin};
    private CharacterDetailActivity screen;
    /**
     * Read from MainActivity.userDbHelper after the screen is open, because AppTest clears that
     * static before each test.
     */
    private Dao<PlotCharacter, Integer> saved;

    @Before
    public void openDesigner() throws Exception {
        // Opens the designer directly with the extra item_id set to "2".
        screen = open(CharacterDetailActivity.class, "item_id", "2");
        saved = MainActivity.userDbHelper.getCharacterDao();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /**
     * Snapshot of every field in FIELDS order, taken before and after a click so single fields can
     * be compared.
     */
    private String[] form() {
        String[] values = new String[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = text(FIELDS[i]);
        }
        return values;
    }

    /**
     * The blank state that the screen starts in and returns to after New, Delete and Delete All:
     * empty name, age 18, female checked and Save disabled.
     */
    private void assertCleared() {
        assertEquals("", text(R.id.char_name));
        assertEquals("18", text(R.id.char_age));
        assertTrue(((RadioButton) screen.findViewById(R.id.sex_female)).isChecked());
        assertFalse(screen.findViewById(R.id.save_char).isEnabled());
    }

    @Test
    public void generateSaveLoadAndDeleteACharacter() throws Exception {
        assertCleared();
        // After Generate, every form field and the description must hold text.
        click(R.id.gen_char);
        for (String value : form()) {
            assertFalse(value.isEmpty());
        }
        assertFalse(text(R.id.char_desc).isEmpty());
        String name = text(R.id.char_name);

        click(R.id.save_char);
        assertEquals(name + " has been saved.", shadowOf(latestDialog()).getMessage().toString());
        // The saved row's job must match the screen, so the row comes from the generated character
        // and not from a blank form.
        assertEquals(text(R.id.char_job), saved.queryForAll().get(0).getJob());

        ((RadioButton) screen.findViewById(R.id.sex_male)).setChecked(true);
        // Male is checked first so that assertCleared proves New also resets the sex to female.
        click(R.id.new_char);
        assertCleared();
        // The load picker lists a fixed "new random" entry at position 0 and the saved names after
        // it, so the saved character is item 1.
        click(R.id.load_char);
        AlertDialog picker = latestDialog();
        assertEquals("<New Random Character>", picker.getListView().getAdapter().getItem(0));
        assertEquals(name, picker.getListView().getAdapter().getItem(1));
        shadowOf(picker).clickOnItem(1);
        assertEquals(name, text(R.id.char_name));

        // The confirm message must name the character; clickYes presses the positive button and
        // lets the looper run.
        click(R.id.del_char);
        assertTrue(shadowOf(latestDialog()).getMessage().toString().contains(name));
        clickYes();
        assertTrue(saved.queryForAll().isEmpty());
        assertCleared();
    }

    /** The name reroll takes the tag with the name; the others change their own field alone. */
    @Test
    public void eachRerollChangesItsFieldAlone() {
        click(R.id.gen_char);
        // Pairs of reroll button and the FIELDS index it should change.
        int[][] rerolls = {{R.id.regen_name, 0}, {R.id.regen_job, 3}, {R.id.regen_trait1, 4},
                {R.id.regen_trait2, 5}, {R.id.regen_interest, 6}, {R.id.regen_origin, 7}};
        for (int[] reroll : rerolls) {
            String[] before = form();
            // Starting after as the same array as before makes the loop click at least once.
            String[] after = before;
            // A reroll may draw the value it already had, so it is clicked up to 50 times until
            // that field differs.
            for (int i = 0; i < 50 && after[reroll[1]].equals(before[reroll[1]]); i++) {
                click(reroll[0]);
                after = form();
            }
            for (int i = 0; i < FIELDS.length; i++) {
                if (i == reroll[1]) {
                    assertNotEquals(before[i] + " stays", before[i], after[i]);
                } else if (reroll[1] != 0 || i != 1) {
                    assertEquals(before[i], after[i]);
                }
            }
        }
    }

    @Test
    public void sexButtonsChangeTheCharacter() {
        click(R.id.gen_char);
        ((RadioButton) screen.findViewById(R.id.sex_male)).setChecked(true);
        // The description reads its pronoun from the checked sex, so it changes without another
        // click.
        assertTrue(text(R.id.char_desc).contains("He "));
        ((RadioButton) screen.findViewById(R.id.sex_female)).setChecked(true);
        assertTrue(text(R.id.char_desc).contains("She "));
    }

    /** A sex change keeps what was typed; an emptied age keeps the character's age. */
    @Test
    public void typedEditsSurviveASexChangeAndAnEmptyAge() {
        click(R.id.gen_char);
        // Kept to check that a later reroll with the age field emptied restores this age.
        String age = text(R.id.char_age);
        ((EditText) screen.findViewById(R.id.char_name)).setText("Typed Name");
        int other = ((RadioButton) screen.findViewById(R.id.sex_male)).isChecked() ? R.id.sex_female : R.id.sex_male;
        ((RadioButton) screen.findViewById(other)).setChecked(true);
        assertEquals("Typed Name", text(R.id.char_name));
        ((EditText) screen.findViewById(R.id.char_age)).setText("");
        // Rerolling the job makes the screen read the form again while the age field is empty.
        click(R.id.regen_job);
        assertEquals(age, text(R.id.char_age));
    }

    @Test
    public void aCharacterWithoutANameIsNotSaved() throws Exception {
        click(R.id.gen_char);
        ((EditText) screen.findViewById(R.id.char_name)).setText("");
        // Taken before the click so assertSame can show that Save opened no new dialog when the
        // name is empty.
        AlertDialog before = latestDialog();
        click(R.id.save_char);
        assertTrue(saved.queryForAll().isEmpty());
        assertSame(before, latestDialog());
    }

    @Test
    public void deleteAllEmptiesTheSavedCharacters() throws Exception {
        // Two characters with different typed names, so that two rows exist.
        for (int i = 0; i < 2; i++) {
            click(R.id.gen_char);
            ((EditText) screen.findViewById(R.id.char_name)).setText("Hero " + i);
            click(R.id.save_char);
        }
        assertEquals(2, saved.queryForAll().size());
        // Delete All asks first; clickYes confirms, then the table is read through a fresh DAO
        // from the helper.
        click(R.id.del_all);
        clickYes();
        assertTrue(MainActivity.userDbHelper.getCharacterDao().queryForAll().isEmpty());
        assertCleared();
    }

    /** The generator's names pass, " Jr." among them. */
    @Test
    public void nameFieldsTakeLettersDigitsSpacesDashesAndPeriodsOnly() {
        // The name and origin fields take letters, digits, spaces, dashes and periods; a string
        // with any other character is rejected whole and leaves the field empty, as "Bob!" and
        // "Rome;" show.
        EditText name = screen.findViewById(R.id.char_name);
        name.setText("Mary-Ann 2");
        assertEquals("Mary-Ann 2", name.getText().toString());
        name.setText("Frank Miller Jr.");
        assertEquals("Frank Miller Jr.", name.getText().toString());
        name.setText("Bob!");
        assertEquals("", name.getText().toString());
        EditText origin = screen.findViewById(R.id.origin);
        origin.setText("Rome;");
        assertEquals("", origin.getText().toString());
    }

    @Test
    public void ormliteConfigMatchesTheAnnotatedClasses() throws Exception {
        // Writes the config for the three annotated classes into memory to compare with the
        // committed file.
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        OrmLiteConfigUtil.writeConfigFile(written, new Class<?>[] {Plot.class, PlotCharacter.class, CharConfig.class});
        // The path is relative to the working directory of the test run.
        String committed = new String(Files.readAllBytes(Paths.get("src/main/res/raw/ormlite_config.txt")),
                StandardCharsets.UTF_8);
        // Comment lines starting with "# generated on" are removed from both sides, so only the
        // table and field definitions are compared.
        assertEquals(written.toString("UTF-8").replaceAll("# generated on .*\n", ""),
                committed.replaceAll("# generated on .*\n", ""));
    }

    @Test
    public void version8UserDatabaseGainsRawPlotAndKeepsItsRows() throws Exception {
        // The shared helper is closed so the database file can be reshaped directly.
        MainActivity.userDbHelper.close();
        SQLiteDatabase old = SQLiteDatabase.openDatabase(
                screen.getDatabasePath("user.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Dropping rawPlot, inserting a row and stamping version 8 gives a file shaped like a
        // version 8 database that has data.
        old.execSQL("ALTER TABLE plots DROP COLUMN rawPlot");
        old.execSQL("INSERT INTO plots (name, genre, theme, description) VALUES ('Old', 'WESTERN', 'CRIME', 'A heist.')");
        old.setVersion(8);
        old.close();

        // A new helper on the same file runs the upgrade from version 8 when it is opened.
        UserDataBaseHelper upgraded = new UserDataBaseHelper(screen.getApplicationContext());
        Plot plot = upgraded.getPlotDao().queryForAll().get(0);
        assertEquals("A heist.", plot.getDescription());
        // The row from before the upgrade keeps its description and has no raw plot; the update
        // then shows that the new column can be written and read.
        assertNull(plot.getRawPlot());
        plot.setRawPlot("$PN robs $L.");
        upgraded.getPlotDao().update(plot);
        assertEquals("$PN robs $L.", upgraded.getPlotDao().queryForAll().get(0).getRawPlot());
        upgraded.close();
    }
}
