/*
 * Generates a random plot from the genre and theme chosen in two spinners each time the roll
 * button is tapped, shows its text, and publishes the plot as MainActivity.currentPlot. A
 * PlotGenerator over the shared database helper builds the plot. describePlot then draws a raw
 * template for the plot's genre and theme codes and has a PlotTextFormatter fill it in for
 * display.
 */
package com.norbera.plottapus;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.norbera.plottapus.data.EnumData;
import com.norbera.plottapus.data.Plot;
import com.norbera.plottapus.free.R;
import com.norbera.plottapus.generation.PlotGenerator;
import com.norbera.plottapus.generation.PlotTextFormatter;

public class QuickPlotFragment extends Fragment implements View.OnClickListener {
	private Spinner genreSpinner;
	private Spinner themeSpinner;
	private TextView outputView;
	private ImageButton randomButton;
	/**
	 * Static, so the count is shared by all instances and lasts across view recreation; each roll
	 * adds one.
	 */
	public static int rollCount = 1;

	private void rollPlot() {
		QuickPlotFragment.rollCount++;

		// A new generator is built for every roll. The spinners hold enum values because their
		// adapters are built from Genre.values() and Theme.values().
		Plot newPlot = new PlotGenerator(MainActivity.dbHelper).createPlot((EnumData.Genre) this.genreSpinner.getSelectedItem(), (EnumData.Theme) this.themeSpinner.getSelectedItem());

		// A null plot leaves the previous text, the current plot and the message unchanged.
		if (newPlot != null) {
			this.describePlot(newPlot);
			newPlot.setName("Quick Plot");

			MainActivity.currentPlot = newPlot;
			// Roughly three rolls in ten show a random remark instead of clearing the message
			if (Math.random() * 100.0D < 30.0D)
				MainActivity.showRandomBubble();
			else
				MainActivity.setBubbleText("");
		}
	}

	private void describePlot(Plot plot) {
		PlotTextFormatter plotFormatter = new PlotTextFormatter(plot);
		// The raw template is stored along with the formatted description, so the plot carries
		// both the unfilled and the finished text.
		String rawPlot = MainActivity.dbHelper.randPlot(plot.getGenre().code(), plot.getTheme().code());

		plot.setRawPlot(rawPlot);
		plot.setDescription(plotFormatter.formatText(rawPlot));

		this.outputView.setText(plot.getDescription());
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		MainActivity.dbHelper.randSeed();
		View rootView = inflater.inflate(R.layout.quick_plots_detail, container, false);
		this.randomButton = (ImageButton)rootView.findViewById(R.id.random_plot);

		this.randomButton.setOnClickListener(this);

		this.genreSpinner = ((Spinner)rootView.findViewById(R.id.plot_genre));
		ArrayAdapter<EnumData.Genre> genreAdapter = new ArrayAdapter<EnumData.Genre>(getActivity(), R.layout.spinner_item, EnumData.Genre.values());
		this.genreSpinner.setAdapter(genreAdapter);

		// Only the genre spinner gets a listener, and its handlers are empty, so a change to
		// either spinner takes effect at the next roll.
		this.genreSpinner.setOnItemSelectedListener(new QuickPlotSpinnerListener(this));

		this.themeSpinner = ((Spinner)rootView.findViewById(R.id.plot_theme));
		ArrayAdapter<EnumData.Theme> themeAdapter = new ArrayAdapter<EnumData.Theme>(getActivity(), R.layout.spinner_item, EnumData.Theme.values());
		this.themeSpinner.setAdapter(themeAdapter);
		this.outputView = ((TextView)rootView.findViewById(R.id.plot_output));

		MainActivity.setBubbleText("Roll 'em!");
		return rootView;
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View view) {
		if (view.equals(this.randomButton))
			rollPlot();
	}
}
