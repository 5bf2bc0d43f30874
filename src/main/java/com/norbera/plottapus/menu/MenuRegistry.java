/*
 * Builds a fixed menu when the class loads. Each item is added both to a list kept in insertion
 * order and to a map keyed by its key string.
 */
package com.norbera.plottapus.menu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuRegistry {

	  /**
	 * List of all menu items.
	 */
	public static List<MenuItem> items = new ArrayList<MenuItem>();

      /**
	 * A map of menu items by ID.
	 */
        public static Map<String, MenuItem> byId = new HashMap<String, MenuItem>();

	    static {

	    	addMenuItem(new MenuItem("0", "Quick Plots"));
	    	addMenuItem(new MenuItem("1", "Quick Characters"));
                // List order differs from key order: key "4" is third and key "2" is fifth, so a
                // position in items is not its key.
                addMenuItem(new MenuItem("4", "Writing Prompts"));
	    	addMenuItem(new MenuItem("3", "Design a Plot"));
	    	addMenuItem(new MenuItem("2", "Design a Character"));
		addMenuItem(new MenuItem("5", "About"));
	    }

	    private static void addMenuItem(MenuItem item) {
	        items.add(item);
	        byId.put(item.key, item);
	    }


}
