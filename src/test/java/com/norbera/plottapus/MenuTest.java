/*
 * Checks the page list and how each entry opens a screen, beside the list on a tablet or as its
 * own activity on a handset, where the two designer entries show the upgrade dialog in the free
 * version. Other tests cover the options menu's email and quit items, Up from every screen, the
 * About text and the location list rows. Each test opens the list again with menu(), and
 * ShadowUpActivity from AppTest lets Up start the list activity.
 */
package com.norbera.plottapus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.norbera.plottapus.data.LocationListAdapter;
import com.norbera.plottapus.free.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;
import java.util.List;

/** The menu on handsets and tablets, the options menu, Up, About and the location rows. */
public class MenuTest extends AppTest {

    /**
     * Indexed by menu position: the null entries at 3 and 4 are gated, and positions 0, 1, 2 and 5
     * name the activity and the fragment it must show.
     */
    private static final List<Class<?>> SCREENS = Arrays.<Class<?>>asList(QuickPlotActivity.class,
            QuickCharacterActivity.class, WritingPromptActivity.class, null, null, AboutActivity.class);
    private static final List<Class<?>> FRAGMENTS = Arrays.<Class<?>>asList(QuickPlotFragment.class,
            CharacterListFragment.class, WritingPromptFragment.class, null, null, AboutFragment.class);

    private static PageListActivity menu() {
        PageListActivity menu = Robolectric.buildActivity(PageListActivity.class).setup().get();
        idle();
        return menu;
    }

    private static void tap(PageListActivity menu, int position) {
        ListView list = menu.findViewById(android.R.id.list);
        // performItemClick needs the row view, so it is built with the adapter's getView before
        // the click.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    private static Fragment detail(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.page_detail_container);
    }

    /**
     * True only when a dialog other than the one seen before the action is showing with the
     * upgrade title.
     */
    private static boolean upgradeShown(AlertDialog before) {
        AlertDialog latest = latestDialog();
        return latest != before && latest.isShowing()
                && shadowOf(latest).getTitle().toString().equals("Upgrade to Full Version");
    }

    @Test
    public void handsetMenuOpensEachScreenAndGatesTheDesigners() {
        PageListActivity menu = menu();
        // The default layout has no detail container, so taps start activities.
        assertTrue(menu.findViewById(R.id.page_detail_container) == null);
        for (int position = 0; position < 6; position++) {
            AlertDialog before = latestDialog();
            tap(menu, position);
            Intent started = shadowOf(menu).getNextStartedActivity();
            if (SCREENS.get(position) == null) {
                assertEquals(null, started);
                assertTrue(upgradeShown(before));
                continue;
            }
            assertEquals(SCREENS.get(position).getName(), started.getComponent().getClassName());
            FragmentActivity screen = (FragmentActivity) Robolectric.buildActivity(
                    SCREENS.get(position).asSubclass(Activity.class), started).setup().get();
            idle();
            assertEquals(FRAGMENTS.get(position), detail(screen).getClass());
        }
    }

    @Test
    @Config(qualifiers = "large")
    public void tabletShowsTheChosenScreenBesideTheList() {
        PageListActivity menu = menu();
        assertTrue(detail(menu) instanceof AboutFragment);
        assertEquals("Ready!", MainActivity.bubbleText.getText().toString());
        for (int position : new int[] {1, 2, 5, 0}) {
            tap(menu, position);
            assertEquals(null, shadowOf(menu).getNextStartedActivity());
            assertEquals(FRAGMENTS.get(position), detail(menu).getClass());
        }
        // After Quick Plots, tapped last, the bubble shows "Roll 'em!".
        assertEquals("Roll 'em!", MainActivity.bubbleText.getText().toString());
        boolean remark = false;
        // A remark after a plot is random, so the button is clicked up to 40 times until the
        // bubble is fully opaque with new text.
        for (int i = 0; i < 40 && !remark; i++) {
            menu.findViewById(R.id.random_plot).performClick();
            String said = MainActivity.bubbleText.getText().toString();
            remark = MainActivity.bubble.getAlpha() == 1.0f && !said.isEmpty() && !said.equals("Roll 'em!");
        }
        assertTrue(remark);
        AlertDialog before = latestDialog();
        tap(menu, 3);
        assertTrue(upgradeShown(before));
        // A gated tap leaves the Quick Plots fragment in the pane.
        assertTrue(detail(menu) instanceof QuickPlotFragment);
    }

    @Test
    public void optionsMenuEmailsThePlotOrShowsTheUpgradeAndQuits() {
        PageListActivity menu = menu();
        AlertDialog before = latestDialog();
        // In the free version Email only shows the upgrade dialog and starts no activity; Quit
        // finishes the list.
        menu.onOptionsItemSelected(new RoboMenuItem(R.id.action_email));
        assertTrue(upgradeShown(before));
        assertEquals(null, shadowOf(menu).getNextStartedActivity());
        menu.onOptionsItemSelected(new RoboMenuItem(R.id.action_quit));
        assertTrue(menu.isFinishing());

        QuickPlotActivity quickPlots = open(QuickPlotActivity.class, "item_id3", "0");
        quickPlots.findViewById(R.id.random_plot).performClick();
        // From Quick Plots, Email starts the chooser around a send intent whose subject is "Quick
        // Plot" and whose text is the plot's description.
        quickPlots.onOptionsItemSelected(new RoboMenuItem(R.id.action_email));
        Intent chooser = shadowOf(quickPlots).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Quick Plot", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(MainActivity.currentPlot.getDescription(), send.getStringExtra(Intent.EXTRA_TEXT));
        quickPlots.onOptionsItemSelected(new RoboMenuItem(R.id.action_quit));
        assertTrue(quickPlots.isFinishing());
    }

    @Test
    public void emailInTheMenuSendsThePlotWhenPaid() {
        // In the paid version Email opens no dialog and starts the chooser.
        MainActivity.isFreeVersion = false;
        PageListActivity menu = menu();
        AlertDialog before = latestDialog();
        menu.onOptionsItemSelected(new RoboMenuItem(R.id.action_email));
        assertSame(before, latestDialog());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(menu).getNextStartedActivity().getAction());
    }

    @Test
    public void upLeadsBackToTheMenuFromEveryScreen() {
        // Each screen with the extra key it reads, opened with the value "0".
        Object[][] screens = {{QuickPlotActivity.class, "item_id3"}, {QuickCharacterActivity.class, "item_id3"},
                {WritingPromptActivity.class, "item_id3"}, {AboutActivity.class, AboutFragment.ARG_ITEM_ID},
                {CharacterDetailActivity.class, "item_id"}, {PlotEditActivity.class, "item_id2"}};
        for (Object[] screen : screens) {
            Activity activity = open(((Class<?>) screen[0]).asSubclass(Activity.class), (String) screen[1], "0");
            // Home must be handled, start the page list and finish the screen.
            assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
            Intent up = shadowOf(activity).getNextStartedActivity();
            assertEquals(PageListActivity.class.getName(), up.getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void aboutShowsTheFreeTextWithItsMarkupRendered() {
        AboutActivity about = open(AboutActivity.class, AboutFragment.ARG_ITEM_ID, "5");
        CharSequence text = ((TextView) about.findViewById(R.id.welcome)).getText();
        assertTrue(text.toString().startsWith("Plottapus Free"));
        assertFalse(text.toString().contains("<b>"));
        // The <b> markup is shown as bold spans instead of literal tags.
        assertTrue(((Spanned) text).getSpans(0, text.length(), StyleSpan.class).length > 0);
    }

    @Test
    public void locationRowsHideTheirMarker() {
        // Names with a two-character ":x" or ":a" marker are shown without it; "Paris" has none
        // and is shown as it is.
        LocationListAdapter rows = new LocationListAdapter(splash,
                new String[] {":xdownstairs", "Paris", ":athe castle"});
        ListView list = new ListView(splash);
        assertEquals(3, rows.getCount());
        String[] shown = new String[3];
        for (int i = 0; i < 3; i++) {
            shown[i] = ((TextView) rows.getView(i, null, list).findViewById(R.id.textView)).getText().toString();
        }
        assertEquals(Arrays.asList("downstairs", "Paris", "the castle"), Arrays.asList(shown));
        // With no view to reuse, each getView call builds a new row.
        assertNotSame(rows.getView(0, null, list), rows.getView(0, null, list));
    }
}
