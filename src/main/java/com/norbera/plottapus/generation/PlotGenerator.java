/*
 * Creates a Plot for a genre and theme and fills it with one character per Roles constant, made by
 * a CharacterGenerator. The regenerate methods refill a plot's locations, things, events and
 * extras from the DataBaseHelper, keeping each list's size. A seed stored by setSeed takes effect
 * only inside generateCharacters and only when positive. There it seeds both this generator's
 * Random and the CharacterGenerator's, which the regenerate methods then keep drawing from.
 */
package com.norbera.plottapus.generation;

import android.util.SparseArray;

import com.norbera.plottapus.data.CharConfig;
import com.norbera.plottapus.data.DataBaseHelper;
import com.norbera.plottapus.data.EnumData;
import com.norbera.plottapus.data.Plot;
import com.norbera.plottapus.data.PlotCharacter;

import java.util.Random;

public class PlotGenerator {
	
	private long seed = 0;
	private DataBaseHelper dbHelper;
	Random random;
	
	public PlotGenerator(DataBaseHelper databaseHelper) {
		this.dbHelper = databaseHelper;
		this.random = new Random();
	}
	
	public Plot createPlot(EnumData.Genre genre, EnumData.Theme theme) {
		
		Plot p = new Plot();
		p.setTheme(theme);
		p.setGenre(genre);
		
		generateCharacters(p);

		return p;
	}
	
	/**
	 * Only stores the seed; nothing is reseeded until generateCharacters runs. A value of 0 or
	 * below leaves both Randoms as they are.
	 */
	public void setSeed(long seed) {
		this.seed = seed;
	}
	
	public void regenerateLocations(Plot forPlot) {
		// The old count is read before clearing, so the plot ends with as many locations as it
		// had. In 20% of draws the genre code is replaced by "%".
		int size = forPlot.getLocations().length;
		forPlot.clearLocations();
		
		for (int i=0; i < size; ++i) {
			String locationGenre = forPlot.getGenre().code();
			if (random.nextInt(10) < 2)
				locationGenre = "%";
			
			forPlot.addLocation(dbHelper.randLocation(locationGenre));
		}
	}
	
	public void regenerateThings(Plot forPlot) {
		
		int size = forPlot.getThings().length;
		forPlot.clearThings();
		
		for (int i=0; i < size; ++i) {
			// Each thing is "pt" or "nt" with equal chance; events and extras below use the same
			// 50/50 split between their two codes.
			String thingType = "pt";
			if (random.nextInt(10) < 5)
				thingType = "nt";
			
			String thingString = dbHelper.randMacguffin(forPlot.getGenre().code(), thingType, false);
			forPlot.addThing(thingString);
		}
	}
	
	public void regenerateEvents(Plot forPlot) {
		
		int size = forPlot.getEvents().length;
		forPlot.clearEvents();
		
		for (int i=0; i < size; ++i) {
			String eventType = "pe";
			if (random.nextInt(10) < 5)
				eventType = "ne";
			
			String eventString = dbHelper.randMacguffin(forPlot.getGenre().code(), eventType, false);
			forPlot.addEvent(eventString);
		}
	}
	
	public void regenerateExtras(Plot forPlot) {
		
		int size = forPlot.getExtras().length;
		forPlot.clearExtras();
		
		for (int i=0; i < size; ++i) {
			String extraType = "pl";
			if (random.nextInt(10) < 5)
				extraType = "nl";
			
			String extraString = dbHelper.randMacguffin(forPlot.getGenre().code(), extraType, false);
			forPlot.addExtra(extraString);
		}
	}

	public void generateCharacters(Plot newPlot) {

        newPlot.setCharacters(new SparseArray<CharConfig>());
		// A fresh CharacterGenerator is made per call, so its Random is reseeded here or starts
		// unseeded.
		CharacterGenerator cgen = new CharacterGenerator(dbHelper);
		
		if (seed > 0) {
			cgen.setSeed(seed);
			random.setSeed(seed);
		}
		
		int pgender = 0;
		
		EnumData.Roles[] roles = EnumData.Roles.values();
		// Characters are made in Roles.values() order. The supporter mirrors the protagonist's sex
		// only if PROTAGONIST comes before SUPPORTER; otherwise pgender is still 0.
		for (EnumData.Roles role : roles) {

			int gender = 0;
			// supporter usually gets the sex opposite to the protagonist's
			if (role.equals(EnumData.Roles.SUPPORTER) && random.nextInt(100) < 80)
				gender = -pgender;
			
			// With the protagonist male, pgender is -100, so the supporter gets 100 (female) in
			// 80% of calls. A gender of 0 lets CharacterGenerator pick the sex at random.
			PlotCharacter tempChar = cgen.createCharacter(newPlot.getGenre(), role, gender);
			
			// remember the protagonist's sex for the supporter
			if (role.equals(EnumData.Roles.PROTAGONIST))
				pgender = tempChar.getSex().equals("male") ? -100 : 100;
			
			CharConfig newCharConfig = new CharConfig(tempChar.getName(), tempChar, newPlot);
			newCharConfig.setRole(role.label());

            newPlot.addCharacter(newCharConfig);
		}
		
		newPlot.update();
	}
}
