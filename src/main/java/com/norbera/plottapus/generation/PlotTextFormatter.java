/*
 * Expands template text into plot prose. formatText splits the source on spaces, replaces each '$'
 * code with a plot entry, a database draw or a character field, and keeps other words. Character
 * codes resolve through a map from one-letter role keys to characters, rebuilt from the plot on
 * every call. Location, thing, event and extra codes reuse the plot's entries in order and add
 * fresh draws when the plot runs out. '$W' codes pass through the first pass and are resolved by
 * applyWordDirectives once the following word is known.
 */
package com.norbera.plottapus.generation;

import com.norbera.plottapus.MainActivity;
import com.norbera.plottapus.data.CharConfig;
import com.norbera.plottapus.data.Plot;
import com.norbera.plottapus.data.PlotCharacter;

import java.util.HashMap;
import java.util.Random;

public class PlotTextFormatter {

	private Plot plot;
	private Random random;
	
	// Default substitution text
	private String someoneText = "someone";
	private String someoneAltText = "someone";
	private String somewhereText = "somewhere";
	private String somethingText = "something";
	private String somebodyText = "somebody";
	
	// Actual characters for indexed pronouns
	private PlotCharacter currentCharacter = null;
	/**
	 * Keys are P, A, S, N and O, one per role label; a later character with the same role
	 * overwrites an earlier one.
	 */
	private HashMap<String, PlotCharacter> charactersByKey = new HashMap<String, PlotCharacter>();
	
	public PlotTextFormatter(Plot plot) {
		this.plot = plot;
		this.random = new Random();
	}
	
	/**
	 * field is the code after the role letter; for "$PN", field "N" gives the protagonist's name.
	 * A null character gets a generic word. An unrecognised field is returned unchanged, because
	 * textField starts as field.
	 */
	private String characterField(PlotCharacter character, String field) {
        String textField = field;
		
		if (field.equals("N"))
			if (character == null)
				textField = somebodyText;
			else
				textField = character.getName();
		else if (field.equals("D"))
			if (character == null)
				textField = somebodyText;
			else
				textField = character.getShortDescription();
		else if (field.equals("T"))
			if (character == null)
				textField = somebodyText;
			else
				textField = character.getTag();
		else if (field.equals("TP"))
			if (character == null)
				textField = "their";
			else
				textField = character.getPossessive();
		else if (field.equals("A"))
			if (character == null)
				textField = "adult";
			else
				textField = String.valueOf(character.getAge()) + "-year-old";
		else if (field.equals("S"))
			if (character == null)
				textField = "person";
			else
				textField = character.getType();
		else if (field.equals("J"))
			if (character == null)
				textField = "worker";
			else
				textField = character.getJob();
		else if (field.equals("ST"))
			if (character == null)
				textField = "normal";
			else
				textField = character.getTrait1();
		else if (field.equals("PT"))
			if (character == null)
				textField = "average";
			else
				textField = character.getTrait2();			
		else if (field.equals("I"))
			if (character == null)
				textField = "things";
			else
				textField = character.getInterest();
		else if (field.equals("IT"))
			if (character == null)
				textField = "interested in";
			else
				textField = character.getInterestType().phrase();
		else if (field.equals("L"))
			if (character == null)
				textField = somewhereText;
			else
				textField = character.getOrigin();
		else if (field.equals("P"))
			if (character == null)
				textField = "he";
			else
				textField = character.getPronoun(false);
		else if (field.equals("P2"))
			if (character == null)
				textField = "their";
			else
				textField = character.getPossessivePronoun(false);
		else if (field.equals("P3"))
			if (character == null)
				textField = "them";
			else
				textField = character.getObjectPronoun(false);
		else if (field.equals("RC"))
			if (character == null)
				textField = "child";
			else
				textField = character.getChild(false);
		else if (field.equals("RP"))
			if (character == null)
				textField = "parent";
			else
				textField = character.getParent(false);
		else if (field.equals("RS"))
			if (character == null)
				textField = "sibling";
			else
				textField = character.getSibling(false);
		else if (field.equals("RM"))
			if (character == null)
				textField = "spouse";
			else
				textField = character.getSpouse(false);
		else if (field.equals("RF"))
			if (character == null)
				textField = "partner";
			else
				textField = character.getFriend(false);
		
		return textField;
	}
	
	/**
	 * A null plot leaves the previous map untouched rather than clearing it.
	 */
	private void rebuildCharacterMap(Plot p) {
		
		if (p != null) {
			charactersByKey.clear();

			// The SparseArray is walked by index, and keyAt maps each index to the key used for
			// get.
			for (int n=0; n < p.getCharacters().size(); ++n) {

                int key = p.getCharacters().keyAt(n);
				// get the object by the key.
                CharConfig charConfig = p.getCharacters().get(key);

				if (charConfig != null && charConfig.plotCharacter != null) {
					if ( charConfig.getRole().equals("Protagonist") )
						charactersByKey.put("P", charConfig.plotCharacter);
					else if ( charConfig.getRole().equals("Antagonist") )
						charactersByKey.put("A", charConfig.plotCharacter);
					else if ( charConfig.getRole().equals("Supporter") )
						charactersByKey.put("S", charConfig.plotCharacter);
					else if ( charConfig.getRole().equals("Neutral") )
						charactersByKey.put("N", charConfig.plotCharacter);
					else if ( charConfig.getRole().equals("Opposition") )
						charactersByKey.put("O", charConfig.plotCharacter);
				}
			}
		}
	}
	
	/**
	 * Second pass over the already formatted text. "$WA" becomes "a" or "an" by the next word's
	 * first letter ("$WA apple" gives "an apple"). "$WNlow-high" draws from low up to high minus
	 * one: "$WN3-7" yields 3..6. "$WP" picks a preposition from the next word's ':' code. Words
	 * starting with ':' lose two characters, so "$WP :aharbor" gives "at harbor". Every word gets
	 * a trailing space.
	 */
	private String applyWordDirectives(String text) {
		
		String sourceWord, combinedString = "";
		String[] textArray = text.split(" ");
		
		for (int a=0; a < textArray.length; ++a) {
			
			sourceWord = textArray[a];
			String nextWord = "";
			
			if (a < textArray.length - 1)
				nextWord = textArray[a+1];
			
			if (sourceWord.startsWith("$W")) {
				
				if (sourceWord.startsWith("$WA")) {	// A or AN
					if (nextWord.matches("^[aeiouAEIOU].*"))
						combinedString += "an";
					else
						combinedString += "a";
				}
				else if (sourceWord.startsWith("$WN")) {	// small number
					String rangeString = sourceWord.substring(3);
					String[] numRange = rangeString.split("-");
					// A range without '-' yields "0". A non-numeric bound makes Integer.parseInt
					// throw NumberFormatException, and high <= low appends nothing.
					if (numRange.length < 2)
						combinedString += "0";
					else {
						int left = Integer.parseInt(numRange[0]);
						int right = Integer.parseInt(numRange[1]);

						// The formatter's own Random, so setSeed makes the number repeatable.
						if (right - left > 0)
							combinedString += String.valueOf(random.nextInt(right - left) + left);
					}
				}
				else if (sourceWord.startsWith("$WP")) {	// prepositions
					
					if (nextWord.startsWith(":a"))
						combinedString += "at";
					else if (nextWord.startsWith(":f"))
						combinedString += "from";
					else if (nextWord.startsWith(":o"))
						combinedString += "on";
					else if (nextWord.startsWith(":x"))
						combinedString += "";
					else
						combinedString += "in";
				}
			}
			else if (sourceWord.startsWith(":"))
				combinedString += sourceWord.substring(2);
			else
				combinedString += sourceWord;
			
			combinedString += " ";
		}
		
		return combinedString;
	}
	
	/**
	 * Splits on '|', escaped because split takes a regex, and returns one option with equal
	 * chance; "cat|dog" gives "cat" or "dog".
	 */
	private String pickAlternative(String source) {
		
		String[] options = source.split("\\|");
		
		return options[random.nextInt(options.length)];
	}
	// Translates 'source' string by replacing shortcut codes in text with valid plot information
	public String formatText(String source) {
		
		String pointer, combinedString = "";
		// These counters restart at 0 on every call, including nested '$X' calls. Within one call,
		// the second "$L" gets the plot's second location.
		int extra = 0, event = 0, thing = 0, location = 0;
		
		if (source == null || source.isEmpty())
			return "";
		
		// rebuild the character references
		rebuildCharacterMap(plot);

		// split string into individual words or pointers
		String[] pieces = source.split(" ");
		
		for (String shortcutText : pieces) {
			pointer = shortcutText;
			
			// some substitutions
			pointer = pointer.replace("=", " ");
			pointer = pointer.replace("+", ",");
			
			// special punctuation cases
			boolean endingPeriod = false;
			// The period is stripped before the comma, so "word,." keeps both marks and re-adds
			// them in comma-then-period order.
			if (pointer.endsWith("."))
			{
				pointer = pointer.substring(0,pointer.length()-1);
				endingPeriod = true;
			}
			
			boolean endingComma = false;
			if (pointer.endsWith(",")) {
				endingComma = true;
				pointer = pointer.substring(0,pointer.length()-1);
			}
			
			// Alternatives are picked after trailing punctuation is removed, so in "cat|dog." the
			// period is re-added to whichever option is chosen.
			if (pointer.contains("|"))
				pointer = pickAlternative(pointer);
			
			if (pointer.startsWith("$")) {
				
				if (pointer.startsWith("$M")) {			// A Macguffin is requested

					boolean isPlural = false;
					// A trailing 'S', as in "$MPTS", asks the database for the plural form.
					if (pointer.endsWith("S"))
						isPlural = true;
					
					if (pointer.startsWith("$MPT")) {
						
						String randMac;
						// Things are reused by position; once thing reaches numThings() a new draw
						// is appended to the plot, so later calls reuse it.
						if (plot.numThings() <= thing) {
							randMac = MainActivity.dbHelper.randMacguffin(plot.getGenre().code(), "pt", isPlural);
							plot.addThing(randMac);
						}
						else 
							randMac = plot.getThing(thing);
						
						combinedString += randMac;
						++thing;
					}
					else if (pointer.startsWith("$MNT")) {
						
						String randMac;
						if (plot.numThings() <= thing) {
							randMac = MainActivity.dbHelper.randMacguffin(plot.getGenre().code(), "nt", isPlural);
							plot.addThing(randMac);
						}
						else 
							randMac = plot.getThing(thing);
						
						combinedString += randMac;
						++thing;
					}
					else if (pointer.startsWith("$MPE")) {
						
						String randMac;
						if (plot.numEvents() <= event) {
							randMac = MainActivity.dbHelper.randMacguffin(plot.getGenre().code(), "pe", isPlural);
							plot.addEvent(randMac);
						}
						else 
							randMac = plot.getEvent(event);
						
						combinedString += randMac;
						++event;
					}
					else if (pointer.startsWith("$MNE")) {
						
						String randMac;
						if (plot.numEvents() <= event) {
							randMac = MainActivity.dbHelper.randMacguffin(plot.getGenre().code(), "ne", isPlural);
							plot.addEvent(randMac);
						}
						else 
							randMac = plot.getEvent(event);
						
						combinedString += randMac;
						++event;
					}
					else if (pointer.startsWith("$MPL")) {
						
						String randMac;
						if (plot.numExtras() <= extra) {
							randMac = MainActivity.dbHelper.randMacguffin(plot.getGenre().code(), "pl", isPlural);
							plot.addExtra(randMac);
						}
						else 
							randMac = plot.getExtra(extra);
						
						combinedString += randMac;
						++extra;
					}
					else if (pointer.startsWith("$MNL")) {
						
						String randMac;
						if (plot.numExtras() <= extra) {
							randMac = MainActivity.dbHelper.randMacguffin(plot.getGenre().code(), "nl", isPlural);
						}
						else 
							randMac = plot.getExtra(extra);
						
						combinedString += randMac;
						++extra;
					}
					else if (pointer.startsWith("$MV"))
						combinedString += MainActivity.dbHelper.randMacguffin(plot.getGenre().code(), "v", isPlural);
					else
						combinedString += MainActivity.dbHelper.randMacguffin(plot.getGenre().code(), "%", isPlural);
				}
				else if (pointer.startsWith("$L")) {		// Location is requested
					
					String randLocation;
					
					if (plot.numLocations() <= location) {
						randLocation = MainActivity.dbHelper.randLocation(plot.getGenre().code()); 
						plot.addLocation(randLocation);
					}
					else
						randLocation = plot.getLocation(location);
					
					combinedString += randLocation;
					++location;
				}
				else if (pointer.startsWith("$X")) {		// Plot shortcut request
					
					String randPlot;
					
					// nest shortcut prefix included
					randPlot = MainActivity.dbHelper.randPlot(plot.getGenre().code(), plot.getTheme().code());
					// The drawn plot text is expanded recursively with its own counters, and its
					// '$W' codes are resolved inside that nested call.
					combinedString +=  formatText(randPlot);
				}
				else if (pointer.startsWith("$D"))			// Word shortcut request

					combinedString += MainActivity.dbHelper.randWord(pointer.substring(2), random.nextInt(90) + 11);
				else if (pointer.startsWith("$V"))			// Verb
					combinedString += MainActivity.dbHelper.randWord("v", 100);
				else if (pointer.startsWith("$Z"))			// Word of type "an"
					combinedString += MainActivity.dbHelper.randWord("an", 100);
				else if (pointer.startsWith("$W")) {
					
					// The '$W' code is kept verbatim for applyWordDirectives. continue skips the
					// punctuation re-append and the trailing space below, so a comma or period on
					// a '$W' word is dropped.
					combinedString += pointer + " ";
					continue;		// process this word after we have the next, so continue with the next pointer
				}
				else {

					// clear the pronoun character 
					currentCharacter = null;
					
					// The role letter is the character right after '$', so "$AJ" looks up "A" and
					// requests field "J".
					String keyValue = Character.toString(pointer.charAt(1));
					
					// check if the character is valid for this plot
					if (charactersByKey.containsKey(keyValue))
						currentCharacter = charactersByKey.get(keyValue);
					
					// mode is requesting a character field, get the field value and substitute
					combinedString += this.characterField(currentCharacter, pointer.substring(2));
				}
			}
			else 
				// not a pointer, no substitution necessary
				combinedString += pointer;
			
			// continue ending punctuation if any
			if (endingComma)
				combinedString += ",";
			if (endingPeriod)
				combinedString += ".";
			
			combinedString += " ";
		}
		
		// apply word modifiers to the final string
		combinedString = applyWordDirectives(combinedString);
		
		// Capitalize the first letter of the final string
		combinedString = combinedString.substring(0, 1).toUpperCase() + combinedString.substring(1);

		return combinedString;
	}
	
	/**
	 * Seeds only this formatter's Random, which drives '|' choices, '$D' arguments and '$WN'
	 * numbers.
	 */
	public void setSeed(long seed) {
		this.random.setSeed(seed);
	}
}
