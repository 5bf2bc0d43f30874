package com.norbera.plottapus.menu;

/**
 * A menu entry whose title is what a list widget shows.
 */
public class MenuItem {

	 /** The key name of this menu item. */
	 public String key;
	 /** The Title of this menu item. */
	public String title;
	    public MenuItem(String key, String title) {
	        this.key = key;
	        this.title = title;
	    }

	    /**
	     * Returns the title of this menu item.
	     */
	    @Override
	    public String toString() {
	        // The title is returned so an adapter that calls toString displays the readable name.
	        return title;
	    }

}
