/*
 * Shows a daily writing prompt together with today's date. On creation, generatePrompt seeds the
 * shared database helper from the date and passes that same seed to the plot generator and, in
 * showPrompt, to the text formatter, which fills a randomly drawn prompt template with the plot's
 * details. The new-prompt button builds a prompt from a fresh random seed instead, or shows an
 * upgrade dialog in the free version.
 */
package com.norbera.plottapus;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norbera.plottapus.data.EnumData;
import com.norbera.plottapus.data.Plot;
import com.norbera.plottapus.free.R;
import com.norbera.plottapus.generation.PlotGenerator;
import com.norbera.plottapus.generation.PlotTextFormatter;
import com.norbera.plottapus.menu.MenuItem;
import com.norbera.plottapus.menu.MenuRegistry;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WritingPromptFragment extends Fragment implements View.OnClickListener {
	private ImageButton newPromptButton;
	private TextView promptView;
	private TextView dateView;
	private MenuItem savedItem;
	private static int rollCount = 0;
	/**
	 * Static and incremented on each date-seeded generation, so it counts across all instances.
	 */
	public static int promptCount = 1;

	private void generatePrompt() {
		Time today = new Time();
		today.setToNow();

		// Seed from the current date so the prompt stays the same for the whole day
		MainActivity.dbHelper.setSeed(today.year * 10000 + today.month * 100 + today.monthDay + 11);

		promptCount++;

		PlotGenerator pg = new PlotGenerator(MainActivity.dbHelper);
		// The generator gets the same seed the helper now holds, so both draw from the date-based
		// sequence.
		pg.setSeed(MainActivity.dbHelper.getSeed());
		Plot prompt = pg.createPlot(EnumData.Genre.MIXED, EnumData.Theme.ANY);

		if (prompt != null)
			showPrompt(prompt);
	}

	private void showPrompt(Plot newPrompt) {
		PlotTextFormatter plotFormatter = new PlotTextFormatter(newPrompt);
		// The formatter takes whatever seed the helper holds at the moment showPrompt runs.
		plotFormatter.setSeed(MainActivity.dbHelper.getSeed());
		String promptTitle = MainActivity.dbHelper.randPrompt("any");
		String promptText = plotFormatter.formatText(promptTitle);

		newPrompt.setDescription(promptText);
		promptView.setText(newPrompt.getDescription());
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.writing_prompt_detail, container, false);

		this.newPromptButton = ((ImageButton)rootView.findViewById(R.id.new_prompt));
		this.newPromptButton.setOnClickListener(this);

		this.promptView = ((TextView)rootView.findViewById(R.id.theprompt));
		this.dateView  = ((TextView)rootView.findViewById(R.id.today));

		MainActivity.setBubbleText("Here's today's prompt!");
		generatePrompt();
		
		// The date label uses the device's default locale for month names and is set after the
		// prompt is generated.
		SimpleDateFormat formatter = new SimpleDateFormat("MMMM d, yyyy");
		String date = formatter.format(new Date());
		dateView.setText(date);

		return rootView;
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The saved item stays null when the key is absent.
		if (getArguments().containsKey("item_id3"))
			this.savedItem = MenuRegistry.byId.get(getArguments().getString("item_id3"));
	}

	@Override public void onClick(View view) {
		if (view.equals(this.newPromptButton)) {
			// The free version shows the upgrade dialog and keeps the current prompt.
			if (MainActivity.isFreeVersion) {
				MainActivity.showUpgradeDialog(getActivity());
			} else {
				// Calls randSeed where generatePrompt uses the date seed, so this path is not tied
				// to today's date.
				MainActivity.dbHelper.randSeed();
				Plot prompt = new PlotGenerator(MainActivity.dbHelper).createPlot(EnumData.Genre.MIXED, EnumData.Theme.ANY);
				if (prompt != null) {
					PlotTextFormatter plotFormatter = new PlotTextFormatter(prompt);
					String promptText = MainActivity.dbHelper.randPrompt("any");
					promptText = plotFormatter.formatText(promptText);
					prompt.setDescription(promptText);

					promptView.setText(prompt.getDescription());
					showPrompt(prompt);
				}
			}
		}
	}
}
