/*
 * Builds one random PlotCharacter per createCharacter call. Sex, names, personality and physical
 * traits, age, job, interest and birthplace are each drawn from one shared Random, with names,
 * traits, jobs, words and locations fetched from the DataBaseHelper. The helpers randomSciFiName,
 * randomTitledName, randomNickname and roleModifier all draw from that same Random. Calling
 * setSeed before createCharacter therefore makes every choice drawn here repeatable.
 */
package com.norbera.plottapus.generation;

import com.norbera.plottapus.data.DataBaseHelper;
import com.norbera.plottapus.data.EnumData;
import com.norbera.plottapus.data.PlotCharacter;

import java.util.Random;

public class CharacterGenerator {

    private long seed = 0;
    private DataBaseHelper dbHelper;
    /**
     * Every draw advances this Random, and some draws happen only inside taken branches, so
     * adding, removing or reordering a nextInt call changes what a given seed produces.
     */
    Random random;

	public CharacterGenerator(DataBaseHelper databaseHelper) {
        this.dbHelper = databaseHelper;
        this.random = new Random();
	}
	
	private int roleModifier(EnumData.Roles role) {
		
		int m = 0;
		
		// Only protagonists and antagonists get a modifier, each in 80% of calls; it comes from the
		// shared Random, so setSeed makes this choice repeatable too.
		if (role.equals(EnumData.Roles.PROTAGONIST) && random.nextInt(100) < 80)
			m = 101;
		else if (role.equals(EnumData.Roles.ANTAGONIST) && random.nextInt(100) < 80)
			m = -101;
		
		return m;
	}

    private String randomSciFiName() {
		
		String[] front = {"Z","Ry","Gr","M","K","Sl","Kr","Cr","Ba","Fr","Sk",
				"B","F","Di","E","Ho","Ja","J","Lo"};
		String[] middle = {"o","a","i","u","ula","iva","la","y","uu","ur","ath",
				"to","sh","esh","ee","oo"};
		String[] end = {"tar","lan","via","xon","tan","vo","ving","tron","dran",
				"ax","ix","oz","va","ta","ita","ila","x","dran","do","pus"};
		String[] titles = {"Commander","Captain","Prefect","Citizen","Controller",
				"Admiral","Leutenant","Commodore","Ensign","Private","Ambassador",
				"Queen","Vizier","Advisor","Technician","Professor","Coordinator"};
		
		// A name is a front part, then a middle part in 80% of calls, a second middle part in 20%,
		// then an end part; for example "Kr" + "a" + "xon" gives "Kraxon".
		String prefix = front[random.nextInt(front.length)];
		if (random.nextInt(10) < 8)
			prefix += middle[random.nextInt(middle.length)];
		
		String name = prefix;
		if (random.nextInt(10) < 2)
			name += middle[random.nextInt(middle.length)];
		name += end[random.nextInt(end.length)];
		
		// In 40% of calls the built name is replaced by a bare title from titles; the name draws
		// above are made either way, so the Random advances the same amount.
		if (random.nextInt(100) < 40)
			name = titles[random.nextInt(titles.length)];
		
		return name;
	}
	
	/**
	 * A negative sex picks a male first name and male titles, and any other value picks female
	 * ones. In 8% of calls a postfix follows the name ("<name> the Bold"); otherwise a title
	 * precedes it ("Duke <name>").
	 */
	private String randomTitledName(int sex) {
		
		String[] maleTitles = {"King","Prince","Lord","Emperor","Duke","Sir","Father","Brother","Fat","Little","Tall","Big"};
		String[] femaleTitles = {"Queen","Princess","Lady","Empress","Duchess","Madam","Mother","Sister","Fat","Little","Big"};
		String[] postfixes = {"the Elder","the Seer","the Magnificent","the Bold","the Wise","the All-Seeing","the Powerful","the Black","the White","the Coward"};
		
		String title = "", name = "";
		if (sex < 0) {
			name = dbHelper.randFirstName(true, 100);
			
			if (random.nextInt(100) < 8)
				title = name + " " + postfixes[random.nextInt(postfixes.length)];
			else
				title = maleTitles[random.nextInt(maleTitles.length)] + " " + name;
		}
		else {
			name = dbHelper.randFirstName(false, 100);
			
			if (random.nextInt(100) < 8)
				title = name + " " + postfixes[random.nextInt(postfixes.length)];
			else
				title = femaleTitles[random.nextInt(femaleTitles.length)] + " " + name;
		}
		
		return title;
	}
	
	private String randomNickname() {
		
		String[] premodifiers = {"Mad","Wild","Old","Crazy","Fast","Red","Black","Gold",
				"One-Eye","Gimpy","Stinky","Big","Little","Fat","Uncle","Yellow","Wet"};
		String[] postmodifiers = {"Dog","Bill","Simon","Wolf","Pete","Man","Bart",
				"Gunner","Bear","Snake","Kid","Blake","John","Ace","Fingers","Eye","Gun","Moose"};
		String name;
		
		name = premodifiers[random.nextInt(premodifiers.length)];
		name += " " + postmodifiers[random.nextInt(postmodifiers.length)];
		
		return name;
	}
	
	/**
	 * forceSex 0 means a random sex, a value below 1 means male, and anything else means female.
	 * The returned character has its sex, tag, name, both traits, age, job, interest type,
	 * interest and origin set.
	 */
	public PlotCharacter createCharacter(EnumData.Genre genre, EnumData.Roles role, int forceSex) {
		
		PlotCharacter newCharacter = new PlotCharacter();
		String fname = "";
		
		// determine sex
		if (forceSex == 0) {
			// nextInt(2) is 0 or 1, so forceSex becomes -100 or 100. It is never left at 0, so the
			// male test below and the later randPhysTrait(forceSex, ...) call both see a definite
			// sex.
			forceSex = random.nextInt(2) * 200 - 100;
		}
		
		// generate first name
		if (forceSex < 1) {
			newCharacter.setSex("male");
			if (genre.equals(EnumData.Genre.WESTERN))
				fname = dbHelper.randFirstName(true, 200);
			else
				fname = dbHelper.randFirstName(true, 1200);

			// The tag starts as the plain first name and may be replaced below by a sci-fi name, a
			// Western nickname or a numbered sci-fi name.
			newCharacter.setTag(fname);
		} else {
			// generate name
			if (genre.equals(EnumData.Genre.WESTERN))
				fname = dbHelper.randFirstName(false, 100);
			else {
				if (random.nextInt(10) < 2)
					fname = dbHelper.randFirstName(false, 4000);
				else
					fname = dbHelper.randFirstName(false, 1200);
			}
			
			newCharacter.setTag(fname);
			
			newCharacter.setSex("female");
		}
		
		// set character tag
		if (genre.equals(EnumData.Genre.SCIFI) && random.nextInt(10) < 4)
        {
			fname = randomSciFiName();
			newCharacter.setTag(fname);
		}
		else if (genre.equals(EnumData.Genre.WESTERN) && (forceSex < 1 && random.nextInt(10) < 3))
        {
			fname = randomNickname();
            newCharacter.setTag(fname);
		}
		
		// add personality trait
		int mod = roleModifier(role);
		// type ranges 11..100 (nextInt(90) gives 0..89). mod is 101, -101 or 0 from roleModifier
		// and is reused for the physical trait.
		int type = random.nextInt(90) + 11;
		newCharacter.setTrait1( dbHelper.randTrait(mod, type) );
		
		// select age
		int age;

		// Romance ages are 18 plus two draws of 0..14, giving 18..46.
		if (genre.equals(EnumData.Genre.ROMANCE)) {
            age = 18 + random.nextInt(15);
            age = age + random.nextInt(15);
		}
		else {
			// Other genres start at 2 plus two draws of 0..24, giving 2..50. A 20% bonus adds up
			// to 38 more, and sci-fi or fantasy add up to 199 in 10% of calls, so the maximum is
			// 287.
			age = random.nextInt(25);
            age += random.nextInt(25);
			age += 2;
		
			// extra age calculation
			if (random.nextInt(10) < 2) {
				age += random.nextInt(20);
				age += random.nextInt(20);
			}
			if ((genre.equals(EnumData.Genre.SCIFI) || genre.equals(EnumData.Genre.FANTASY)) &&
					random.nextInt(100) < 10)
				age += random.nextInt(200);
		}
		
		// finish character with age
        newCharacter.setAge(age);

		// select character's job, romance, comedy and mystery sometimes fall back to general jobs
		String genreCode = genre.code();
		// Romance, comedy and mystery use the general job list in 25% of calls.
		if ((genre.equals(EnumData.Genre.ROMANCE) || genre.equals(EnumData.Genre.COMEDY)
				|| genre.equals(EnumData.Genre.MYSTERY)) &&
				random.nextInt(100) < 25)
			genreCode = EnumData.Genre.GENERAL.code();
			
		String job = dbHelper.randJob(genreCode);
		
		// pick age related role
		if (age < 7) {
			job = "child";
		}
		else if (age < 18 && random.nextInt(100) < 80) {
			if (age > 12 && random.nextInt(100) > 50) {
				job = "teen";
			}
			else
				job = "student";
			
			if (random.nextInt(100) < 10)
				job = "runaway";
		}
			
		else if (age > 67 || (age > 40 && random.nextInt(10) < 2)) {
			job = "retired " + job;
		}
		else if (genre.equals(EnumData.Genre.GENERAL) && random.nextInt(100) < 11)
			job = "assistant " + job;
		
        newCharacter.setJob(job);

		// add physical trait
		type = random.nextInt(80) + 10;
		// type here ranges 10..89. An empty result is retried once with sex 0 and type 100.
		newCharacter.setTrait2( dbHelper.randPhysTrait(forceSex, mod, type) );
		if (newCharacter.getTrait2().isEmpty())
			newCharacter.setTrait2( dbHelper.randPhysTrait(0, mod, 100) );
		
		// pick character last name
        String lastName;
		// Western names always get a last name appended. For males this may follow a nickname.
		if (genre.equals(EnumData.Genre.WESTERN)) {
            lastName = dbHelper.randLastName(200);
            fname += " " + lastName;
		} else {
			// 5% of sci-fi characters get a number instead of a last name. The default is 2..91,
			// 30% switch to 0..9, and 30% of the rest switch to 2..1001. The number either
			// replaces the name ("Number 7"), is hyphenated ("Kraxon-42") or is spaced, and the
			// tag takes this form.
			if (genre.equals(EnumData.Genre.SCIFI) && random.nextInt(100) < 5) {
				String number = Integer.toString(random.nextInt(90) + 2);
				if (random.nextInt(100) < 30)
					number = Integer.toString(random.nextInt(10));
				else if (random.nextInt(100) < 30)
					number = Integer.toString(random.nextInt(1000) + 2);
				
				if (random.nextInt(100) < 10)
					fname = "Number " + number;
				else if (random.nextInt(100) < 50)
					fname = fname + "-" + number;
				else
					fname = fname + " " + number;

                newCharacter.setTag(fname);
			}
			else if (genre.equals(EnumData.Genre.FANTASY) && random.nextInt(10) < 3)
				fname = randomTitledName(forceSex);
			else {
                lastName = dbHelper.randLastName(9999);
                fname += " " + lastName;

                // Only males can get " Jr.", in 6% of calls.
                if (newCharacter.getSex().equals("male") && random.nextInt(100) < 6)
                    fname += " Jr.";
			}
		}

        newCharacter.setName(fname);
		// set character main interest (interest type), never the last one
		int interestTypeId = random.nextInt(EnumData.Interest.values().length - 1);
        newCharacter.setInterestType(EnumData.Interest.values()[interestTypeId]);

		// set character interest
		if (newCharacter.getInterestType() != EnumData.Interest.OWNERSHIP && random.nextInt(100) < 25) {
            newCharacter.setInterest(dbHelper.randWord("v", 100));
        }
		else {
			newCharacter.setInterest(dbHelper.randWord("p", 81));
		}
		
		// pick place of birth
		String location = dbHelper.randLocation(genre.code());
		// A location starting with ':' loses that colon and the character after it.
		if (location.startsWith(":"))
			location = location.substring(2);
        newCharacter.setOrigin(location);
		
		return newCharacter;
	}
	
	/**
	 * Seeds the shared Random, which roleModifier draws from as well.
	 */
	public void setSeed(long seed) {
		this.seed = seed;
		this.random.setSeed(seed);
	}
}
