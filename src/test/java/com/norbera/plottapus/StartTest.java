/*
 * Checks start-up of the free build: the inherited splash activity shows its title and has copied
 * the word database to disk, then after the splash delay starts PageListActivity and finishes
 * itself. The menu built from that intent lists six pages with Quick Plots first.
 */
package com.norbera.plottapus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

public class StartTest extends AppTest {

    @Test
    public void splashCopiesTheWordDatabaseThenOpensTheMenu() {
        assertTrue(MainActivity.isFreeVersion);
        TextView splashText = (TextView) ((android.view.ViewGroup) splash.findViewById(
                android.R.id.content)).getChildAt(0);
        assertEquals("Plottapus Free", splashText.getText().toString());
        File words = splash.getDatabasePath("small_word.db");
        // Over 100000 bytes shows the word database was copied in full, not created empty.
        assertTrue(words.length() > 100000);

        // At 3000 ms no screen has started yet; 500 ms later, 3500 ms in all, the menu intent has
        // been sent.
        idleFor(3000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PageListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        PageListActivity menu = Robolectric.buildActivity(PageListActivity.class, next).setup().get();
        ListView list = menu.findViewById(android.R.id.list);
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("Quick Plots", list.getAdapter().getItem(0).toString());
    }
}
