/*
 * Checks the Quick Plots, Quick Characters and Writing Prompt screens, and the generators, text
 * formatter and word database helper behind them. Screen tests open an activity with AppTest.open,
 * pick spinner values, click and then read the views or MainActivity.currentPlot. Lower level
 * tests use MainActivity.dbHelper, created by the app start in AppTest, and compare its random
 * draws with rows read straight from small_word.db through column(). Random results are checked by
 * drawing many times, up to a bound, until a case shows up or every draw has passed.
 */
package com.norbera.plottapus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.norbera.plottapus.data.CharConfig;
import com.norbera.plottapus.data.DataBaseHelper;
import com.norbera.plottapus.data.EnumData.Genre;
import com.norbera.plottapus.data.EnumData.Roles;
import com.norbera.plottapus.data.EnumData.Sex;
import com.norbera.plottapus.data.EnumData.Theme;
import com.norbera.plottapus.data.Plot;
import com.norbera.plottapus.data.PlotCharacter;
import com.norbera.plottapus.free.R;
import com.norbera.plottapus.generation.CharacterGenerator;
import com.norbera.plottapus.generation.PlotGenerator;
import com.norbera.plottapus.generation.PlotTextFormatter;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Quick Plots, Quick Characters and Writing Prompts, and the rules of the word database. */
public class GenerationTest extends AppTest {

    /**
     * Runs a raw query on the word database file in the app's database directory and returns the
     * first column of each row, so tests can compare helper output with the table contents.
     */
    private List<String> column(String sql, String... args) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                splash.getDatabasePath("small_word.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        List<String> values = new ArrayList<String>();
        Cursor cursor = db.rawQuery(sql, args);
        while (cursor.moveToNext()) {
            values.add(cursor.getString(0));
        }
        cursor.close();
        db.close();
        return values;
    }

    /**
     * A plain character with name and tag alike and age 30, for tests that need no generator.
     */
    private static PlotCharacter character(String name, String sex) {
        PlotCharacter character = new PlotCharacter();
        character.setName(name);
        character.setTag(name);
        character.setSex(sex);
        character.setAge(30);
        return character;
    }

    @Test
    public void quickPlotShowsAPlotForTheChosenGenreAndTheme() {
        QuickPlotActivity screen = open(QuickPlotActivity.class, "item_id3", "0");
        ((Spinner) screen.findViewById(R.id.plot_genre)).setSelection(Genre.WESTERN.ordinal());
        ((Spinner) screen.findViewById(R.id.plot_theme)).setSelection(Theme.REVENGE.ordinal());
        screen.findViewById(R.id.random_plot).performClick();

        String text = ((TextView) screen.findViewById(R.id.plot_output)).getText().toString();
        Plot plot = MainActivity.currentPlot;
        assertEquals(Genre.WESTERN, plot.getGenre());
        assertEquals(Theme.REVENGE, plot.getTheme());
        // The plot's raw template must be one of the plots rows whose theme code is "rev".
        assertTrue(column("select name from plots where theme = ?", "rev").contains(plot.getRawPlot()));
        assertEquals(plot.getDescription(), text);
        // The shown text must have no "$", so every code in the template was replaced.
        assertFalse(text, text.contains("$"));
        String protagonist = null;
        for (int i = 0; i < plot.getCharacters().size(); i++) {
            CharConfig config = plot.getCharacters().valueAt(i);
            if (config.getRole().equals("Protagonist")) {
                protagonist = config.plotCharacter.getName();
            }
        }
        assertTrue(text, text.contains(protagonist));
    }

    @Test
    public void relationshipAndRevengePlotsReadAsWholeSentencesWithTheSupportersSpouseWord() {
        QuickPlotActivity screen = open(QuickPlotActivity.class, "item_id3", "0");
        TextView output = screen.findViewById(R.id.plot_output);
        for (Theme theme : Arrays.asList(Theme.RELATIONSHIPS, Theme.REVENGE)) {
            ((Spinner) screen.findViewById(R.id.plot_theme)).setSelection(theme.ordinal());
            Set<String> templates = new HashSet<String>(column("select name from plots where theme = ?", theme.code()));
            // Clicks up to 200 times per theme and removes each template drawn, so the check after
            // the loop holds only if every template of the theme was drawn at least once.
            for (int i = 0; i < 200 && !templates.isEmpty(); i++) {
                screen.findViewById(R.id.random_plot).performClick();
                Plot plot = MainActivity.currentPlot;
                String text = output.getText().toString();
                templates.remove(plot.getRawPlot());
                // Each sentence must start with a capital and end with ".", "?" or "!" and a
                // space; " Jr." is removed first because its period is part of a name and would
                // end the sentence early.
                assertTrue(text, text.replace(" Jr.", "").matches("([A-Z][^.?!]*[.?!] )+"));
                // Templates with "RM $SN" must read as the protagonist's possessive, the
                // supporter's spouse word and the supporter's name, for example "her husband Tom
                // ".
                if (plot.getRawPlot().contains("RM $SN")) {
                    PlotCharacter protagonist = plot.getCharacters().valueAt(0).plotCharacter;
                    PlotCharacter supporter = plot.getCharacters().valueAt(1).plotCharacter;
                    assertTrue(text, text.contains(protagonist.getPossessive() + " "
                            + supporter.getSpouse(false) + " " + supporter.getName() + " "));
                }
            }
            assertTrue(templates.toString(), templates.isEmpty());
        }
    }

    @Test
    public void plotPartsInTheWordDatabasePassThePlotDesignersFilter() {
        // Collects location names with their two-character ":x" marker cut off by substr(name, 3),
        // plain locations, and things of six macguffin types.
        List<String> parts = column("select substr(name, 3) from locations where name like ':%' union all "
                + "select name from locations where name not like ':%' union all "
                + "select name from macguffins where type in ('pt', 'nt', 'pe', 'ne', 'pl', 'nl')");
        LetterDigitInputFilter filter = new LetterDigitInputFilter(null);
        for (String part : parts) {
            // An InputFilter that returns null accepts the text unchanged, so every part must be
            // typeable in the plot designer.
            assertEquals(part, null, filter.filter(part, 0, part.length(), null, 0, 0));
        }
    }

    @Test
    public void quickCharactersShowsFourOfTheChosenSex() {
        QuickCharacterActivity screen = open(QuickCharacterActivity.class, CharacterListFragment.ARG_ITEM_ID, "1");
        ((Spinner) screen.findViewById(R.id.plot_genre)).setSelection(Genre.WESTERN.ordinal());
        ((Spinner) screen.findViewById(R.id.char_sex)).setSelection(Sex.MALE.ordinal());
        screen.findViewById(R.id.random_chars).performClick();

        ListAdapter shown = ((ListView) screen.findViewById(R.id.char_list)).getAdapter();
        // Quick Characters shows four rows, and each row's description uses "He " and never "She
        // ".
        assertEquals(4, shown.getCount());
        for (int i = 0; i < 4; i++) {
            String description = (String) shown.getItem(i);
            assertTrue(description, description.contains("He ") && !description.contains("She "));
        }
    }

    @Test
    public void writingPromptShowsTodaysPromptAndNewOnlyWhenPaid() {
        WritingPromptActivity screen = open(WritingPromptActivity.class, "item_id3", "4");
        TextView prompt = screen.findViewById(R.id.theprompt);
        String todays = prompt.getText().toString();
        assertFalse(todays.isEmpty() || todays.contains("$"));
        // The date line shows today in the "MMMM d, yyyy" form.
        assertEquals(new SimpleDateFormat("MMMM d, yyyy").format(new Date()),
                ((TextView) screen.findViewById(R.id.today)).getText().toString());

        // In the free version New Prompt only opens the upgrade dialog and leaves today's prompt
        // shown.
        screen.findViewById(R.id.new_prompt).performClick();
        AlertDialog upgrade = latestDialog();
        assertEquals("Upgrade to Full Version", shadowOf(upgrade).getTitle().toString());
        assertEquals(todays, prompt.getText().toString());

        MainActivity.isFreeVersion = false;
        boolean fresh = false;
        // A new prompt may match today's, so New Prompt is clicked up to 20 times until the text
        // changes.
        for (int i = 0; i < 20 && !fresh; i++) {
            screen.findViewById(R.id.new_prompt).performClick();
            fresh = !prompt.getText().toString().equals(todays);
        }
        assertTrue(fresh);
        assertFalse(prompt.getText().toString().contains("$"));
        // The paid clicks open no dialog, so the latest is still the upgrade one.
        assertSame(upgrade, latestDialog());
    }

    @Test
    public void formatterFillsRoleCodesAndWordDirectives() {
        // A plot built by hand: Ann is the first character and Bob has the antagonist role, so the
        // role codes have known values to fill.
        Plot plot = new Plot(MainActivity.dbHelper);
        plot.addCharacter(new CharConfig("Ann", character("Ann", "female"), plot));
        CharConfig villain = new CharConfig("Bob", character("Bob", "male"), plot);
        villain.setRole(Roles.ANTAGONIST.label());
        plot.addCharacter(villain);
        plot.addLocation(":athe saloon");
        plot.addThing("a key");
        PlotTextFormatter formatter = new PlotTextFormatter(plot);

        // Each code is replaced by a word of the plot, as $PN by "Ann" and $AN+ by "Bob,", and
        // every formatted result ends in one space; empty text formats to an empty string.
        assertEquals("Ann and her sister fight Bob, at the saloon, for a key. ",
                formatter.formatText("$PN and $PP2 $PRS fight $AN+ $WP $L+ for $MPT."));
        assertEquals("Somebody meets a 30-year-old woman. ", formatter.formatText("$QN meets=a $PA $PS."));
        assertEquals("3 ", formatter.formatText("$WN3-4"));
        assertEquals("", formatter.formatText(""));
        String article = formatter.formatText("$WA $Z");
        // The article from $WA must suit the next word: "An" before a vowel, "A" before anything
        // else.
        assertEquals(article, article.matches("An [aeiou].* ") || article.matches("A [^aeiou].* "), true);
        // a second thing is drawn from the database and kept with the plot
        formatter.formatText("$MPT $MNT");
        assertEquals(2, plot.numThings());
        // The thing added by hand stays first.
        assertEquals("a key", plot.getThing(0));
    }

    @Test
    public void databaseHelperSelectsByItsFilters() {
        // Each draw is repeated 100 times and checked against rows read straight from the word
        // database.
        DataBaseHelper words = MainActivity.dbHelper;
        Set<String> revenge = new HashSet<String>(column("select name from plots where theme = ?", "rev"));
        Set<String> western = new HashSet<String>(column("select name from locations where genre = 'w'"));
        Set<String> fantasyOrGeneral = new HashSet<String>(
                column("select name from locations where genre in ('f', 'g')"));
        List<String> menOnly = Arrays.asList("handsome", "bald", "bearded");
        List<String> womenOnly = Arrays.asList("beautiful", "red-haired");
        List<String> badLooks = column("select name from phys_traits where good < 0");
        List<String> goodTraits = column("select name from traits where good > 0");
        Set<String> fantasyPlaces = new HashSet<String>();
        for (int i = 0; i < 100; i++) {
            // too few western revenge plots: any genre with the theme
            assertTrue(revenge.contains(words.randPlot("w", "rev")));
            // Western locations come from the western rows only, while fantasy draws may include
            // general rows and must give more than three places in all.
            assertTrue(western.contains(words.randLocation("w")));
            String place = words.randLocation("f");
            assertTrue(fantasyOrGeneral.contains(place));
            fantasyPlaces.add(place);
            // With the first argument at 100 no men-only look is drawn, and at -100 no women-only
            // look; a second argument of 101 keeps out the looks whose good value is below zero.
            assertFalse(menOnly.contains(words.randPhysTrait(100, 0, 10)));
            assertFalse(womenOnly.contains(words.randPhysTrait(-100, 0, 10)));
            assertFalse(badLooks.contains(words.randPhysTrait(0, 101, 10)));
            // A first argument of -101 keeps out every trait whose good value is above zero.
            assertFalse(goodTraits.contains(words.randTrait(-101, 11)));
            String extras = words.randMacguffin("c", "pl", true);
            // With these arguments a thing comes without an article and in the plural, so it never
            // starts with "a" and ends in "s".
            assertTrue(extras, !extras.startsWith("a") && extras.endsWith("s"));
        }
        assertTrue(fantasyPlaces.size() > 3);
        // Filters that match no rows give an empty string, not null: an unknown theme,
        // randWord("a", 1), an unmatched prompt pattern and plot number 99.
        assertEquals("", words.randPlot("g", "none"));
        assertEquals("", words.randWord("a", 1));
        assertFalse(words.randWord("a", 2).isEmpty());
        assertEquals("Describe $L through the eyes of $WA $Z.", words.randPrompt("Describe%"));
        assertEquals("", words.randPrompt("no such prompt"));
        assertEquals("", words.getPlot(99));
        // getPlot(2) gives the third name that "select name from plots" returns.
        assertEquals(column("select name from plots").get(2), words.getPlot(2));
    }

    @Test
    public void characterGeneratorFollowsSexAgeAndJobRules() {
        CharacterGenerator generator = new CharacterGenerator(MainActivity.dbHelper);
        Set<String> sexes = new HashSet<String>();
        for (int i = 0; i < 300; i++) {
            // A sex value of 100 gives a woman and -100 a man; 0 gives either, and both must
            // appear within 300 draws.
            PlotCharacter romance = generator.createCharacter(Genre.ROMANCE, Roles.NEUTRAL, 100);
            assertEquals("female", romance.getSex());
            // Romance characters are between 18 and 46 years old.
            assertTrue(romance.getAge() >= 18 && romance.getAge() <= 46);
            assertEquals("male", generator.createCharacter(Genre.GENERAL, Roles.NEUTRAL, -100).getSex());
            PlotCharacter any = generator.createCharacter(Genre.GENERAL, Roles.PROTAGONIST, 0);
            sexes.add(any.getSex());
            assertNotNull(any.getTrait1());
            // Under 7 the job is "child" and over 67 it starts with "retired ".
            if (any.getAge() < 7) {
                assertEquals("child", any.getJob());
            } else if (any.getAge() > 67) {
                assertTrue(any.getJob(), any.getJob().startsWith("retired "));
            }
            // Origins are shown without the ":" marker that some location rows carry.
            assertFalse(any.getOrigin().startsWith(":"));
            assertNotEquals("", any.getName());
        }
        assertEquals(2, sexes.size());
    }

    @Test
    public void descriptionsWithoutAnInterestTypeLeaveTheInterestOut() {
        PlotCharacter someone = character("Ann", "female");
        someone.setInterestType(null);
        // With no interest type no age from 0 to 199 adds a " who " clause to either description.
        for (int age = 0; age < 200; age++) {
            someone.setAge(age);
            assertFalse(someone.getShortDescription().contains(" who "));
            assertFalse(someone.getDescription().contains(" who "));
        }
    }

    @Test
    public void plotGeneratorCastsOneCharacterPerRole() {
        // A science fiction exploration plot casts one character for each of five roles, in this
        // order.
        Plot plot = new PlotGenerator(MainActivity.dbHelper).createPlot(Genre.SCIFI, Theme.EXPLORATION);
        List<String> roles = new ArrayList<String>();
        for (int i = 0; i < plot.getCharacters().size(); i++) {
            roles.add(plot.getCharacters().valueAt(i).getRole());
        }
        assertEquals(Arrays.asList("Protagonist", "Supporter", "Neutral", "Opposition", "Antagonist"), roles);
    }
}
