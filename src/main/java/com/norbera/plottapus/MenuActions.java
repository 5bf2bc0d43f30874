package com.norbera.plottapus;

import android.app.Activity;
import android.content.Intent;

import com.norbera.plottapus.data.Plot;

/**
 * The actions of the options menu (mainmenu) that more than one screen offers.
 */
public class MenuActions {

	/**
	 * Ends the app: every activity of the task is finished.
	 */
	public static void quit(Activity activity) {
		activity.finishAffinity();
	}

	/**
	 * Sends the current plot, its name as the subject and its text as the body, through the
	 * chooser of the apps that can send it.
	 */
	public static void email(Activity activity) {
		Plot plot = MainActivity.currentPlot;
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		if (plot != null) {
			send.putExtra(Intent.EXTRA_SUBJECT, plot.getName());
			send.putExtra(Intent.EXTRA_TEXT, plot.getDescription());
		}
		activity.startActivity(Intent.createChooser(send, "Email the plot"));
	}
}
