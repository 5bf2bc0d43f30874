/*
 * ORMLite entity for a generated character, keyed by name, with text fields for job, traits,
 * interest and origin plus an age and an interest type. Its methods turn those fields into prose:
 * gendered words and pronouns chosen from the sex string, articles for words and ages, and long
 * and short descriptions. Both descriptions seed a Random from getRandSeed, so the same age and
 * name length always give the same wording. Changing the order or number of random draws changes
 * every existing character's text.
 */
package com.norbera.plottapus.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.norbera.plottapus.data.EnumData.Interest;

import java.util.Random;

@DatabaseTable(tableName = "characters")
public class PlotCharacter {
	/**
	 * The name is the primary key, and its length also feeds getRandSeed.
	 */
	@DatabaseField(id=true)
	private String name = "";
	
	@DatabaseField
	private String tag = "";
	
	@DatabaseField
	private String sex = "";
	
	@DatabaseField
	private String job = "";
	
	@DatabaseField
	private String trait1 = "";
	
	@DatabaseField
	private String trait2 = "";
	
	@DatabaseField
	private String interest = "";
	
	@DatabaseField
	private Interest interestType = Interest.INTEREST;
	
	@DatabaseField
	private String origin = "";
	
	@DatabaseField
	private int age = 0;
	
	private boolean saved = true;

	/**
	 * @return the age
	 */
	public int getAge() {
		return age;
	}
	
	public String getArticle(String word) {
		// Only lower-case leading vowels and the ages read with one (8, 11, 18, 80 to 89) give
		// "an", so "Evil" gets "a" and a null word gets "a".
		if(word != null && word.matches("^([aeiou].*|8\\d?|11|18)")) {
			return "an";
		}
		
		return "a";
	}
	
	public String getChild(boolean caps) {
		// Only the exact lowercase "male" picks the male word; any other string, the empty default
		// included, gets the female one. getFriend, getParent, the pronoun methods, getSibling and
		// getSpouse follow the same rule.
		if(getSex().equals("male")){
			return (caps) ? "Son" : "son";
		} else {
			return (caps) ? "Daughter" : "daughter";
		}
	}
	
	public String getDescription() {
		// Adding 123 keeps this sequence apart from getShortDescription, whose seed adds 456.
		Random rand = new Random(getRandSeed() + 123);
		
		int i = rand.nextInt(100);
		String be = "is";
		
		String btbe[] = {"tends to be", "is", "is very", "is slightly", "can be"};
		// The second draw picks one of five verb phrases and replaces the "is" default.
		be = btbe[rand.nextInt(btbe.length)];
		
		// A null interest type always takes the first template. Otherwise i chooses: below 25 adds
		// the interest, 25 to 49 the origin, 50 to 74 leads with the age and tag, and 75 up uses
		// the age as an adjective. In that last case age 18 reads "an 18-year-old" and age 30 "a
		// 30-year-old".
		return (getInterestType() == null) ?
				getName() + " is " + getArticle(getTrait1()) + " " + getTrait1() + " " + getJob() + ".  " + 
					getPronoun(true) + " is " + getArticle(getTrait2()) + " " + getTrait2() + " " + 
					String.valueOf(getAge()) + "-year-old " + getType() + "."
		: (i < 25) ?
				getName() + " is " + getArticle(getTrait1()) + " " + getTrait1() + " " + getJob() + ".  " + 
					getPronoun(true) + " is " + getArticle(getTrait2()) + " " + getTrait2() + " " + 
					String.valueOf(getAge()) + "-year-old " + getType() + " who " + getInterestType().phrase() + " " +  
					getInterest() + "."
		: (i < 50) ?
			getName() + " is " + getArticle(getTrait1()) + " " + getTrait1() + " " + getJob() + ".  " + 
					getPronoun(true) + " is " + getArticle(getTrait2()) + " " + getTrait2() + " " + 
					String.valueOf(getAge()) + "-year-old " + getType() + " from " + getOrigin() + "."
		: (i < 75) ?
				 getName() + " is " + String.valueOf(getAge()) + " years old. " + 
			getPronoun(true) + " is " + getArticle(getJob()) + " " + getJob() + " who " + 
			getInterestType().phrase() + " " + getInterest() + ". " + getTag() + " " + 
			be + " " + getTrait2() + " and " + getTrait1() + "."
		: getName() + " is " + getArticle(String.valueOf(getAge())) + " " + String.valueOf(getAge()) + 
			"-year-old " + getTrait2() + " " + getJob() + ".  " + getPronoun(true) + " " + be + " " + 
			getTrait1() + " and " + getInterestType().phrase() + " " + getInterest() + ".";
	}
	
	
	public String getFriend(boolean caps) {
		if(getSex().equals("male")){
			return (caps) ? "Boyfriend" : "boyfriend";
		} else {
			return (caps) ? "Girlfriend" : "girlfriend";
		}
	}
	
	/**
	 * @return the interest
	 */
	public String getInterest() {
		return interest;
	}
	
	/**
	 * @return the interestType
	 */
	public Interest getInterestType() {
		return interestType;
	}
	
	/**
	 * @return the job
	 */
	public String getJob() {
		return job;
	}
	
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * @return the origin
	 */
	public String getOrigin() {
		return origin;
	}
	
	public String getParent(boolean caps) {
		if(getSex().equals("male")){
			return (caps) ? "Father" : "father";
		} else {
			return (caps) ? "Mother" : "mother";
		}
	}
	
	public String getPossessive(){
		return getTag() + "'s";
	}
	
	public String getPronoun(boolean caps) {
		if(getSex().equals("male")) {
			return (caps) ? "He" : "he";
		} else {
			return (caps) ? "She" : "she";
		}
	}
	
	public String getPossessivePronoun(boolean caps) {
		if(getSex().equals("male")) {
			return (caps) ? "His" : "his";
		} else {
			return (caps) ? "Her" : "her";
		}
	}
	
	public String getObjectPronoun(boolean caps) {
		if(getSex().equals("male")) {
			return (caps) ? "Him" : "him";
		} else {
			return (caps) ? "Her" : "her";
		}
	}
	
	public int getRandSeed(){
		// Example: age 30 and name "Ann" give 30*7 + 3 + 11 = 224.
		return (getAge() * 7 + getName().length() + 11);
	}
	
	/**
	 * @return the sex
	 */
	public String getSex() {
		return sex;
	}
	
	public String getShortDescription(){
		String retval = "";
		
		Random rand = new Random(getRandSeed() + 456);
		
		// The tag is the fallback result when none of the draws below choose a form.
		retval = getTag();
		int i = rand.nextInt(100);
		// 60 percent give the bare name. Of the rest, half give the name with a trait and a job or
		// type. Half of what remains give a trait phrase that may add the origin. Then 75 percent
		// of the last give a trait phrase with an origin or a naming clause, and the leftover case
		// keeps the tag.
		if(i < 60){
			retval = getName();
		} else if(rand.nextInt(100) < 50) {			
			if(rand.nextInt(100) < 50){
				// Each article is computed from the same trait it precedes, so it agrees with the
				// word shown.
				retval = getName() + ", " + getArticle(getTrait1()) + " " + getTrait1();
			} else {
				retval = getName() + ", " + getArticle(getTrait2()) + " " + getTrait2();
			}
			
			if(rand.nextInt(100) < 75){
				retval += " " + getJob();
			} else {
				retval += " " + getType();
			}
		} else if (rand.nextInt(100) < 50){
			
			if(rand.nextInt(100) < 50){
				retval = getArticle(getTrait1()) + " " + getTrait1();
			} else {
				retval = getArticle(getTrait2()) + " " + getTrait2();
			}
			
			if(rand.nextInt(100) < 75){
				retval += " " + getJob();
			} else {
				retval += " " + getType();
			}
			
			if(rand.nextInt(100) < 20){
				retval += " from " + getOrigin();
			}
		} else if (rand.nextInt(100) < 75) {
			if(rand.nextInt(100) < 50){
				retval = getArticle(getTrait1()) + " " + getTrait1();
			} else {
				retval = getArticle(getTrait2()) + " " + getTrait2();
			}
			
			if(rand.nextInt(100) < 75){
				retval += " " + getJob();
			} else {
				retval += " " + getType();
			}
			
			if(rand.nextInt(100) < 20){
				retval += " from " + getOrigin();
			} else if(rand.nextInt(100) < 10){
				retval += " by the name of " + getTag();
			} else if(rand.nextInt(100) < 50) {
				retval += " named " + getName();
			} else {
				retval += " named " + getTag();
			}

		}
		
		i = rand.nextInt(100);
		// About 6 percent add the interest phrase, unless there is no interest type; this draw
		// happens on every path, after the branch draws.
		if(i < 6 && getInterestType() != null){
			retval += " who " + getInterestType().phrase() + " " + getInterest();
		}
		
		return retval;
	}
	
	
	public String getSibling(boolean caps) {
		if(getSex().equals("male")){
			return (caps) ? "Brother" : "brother";
		} else {
			return (caps) ? "Sister" : "sister";
		}
	}
	
	public String getSpouse(boolean caps) {
		if(getSex().equals("male")){
			return (caps) ? "Husband" : "husband";
		} else {
			return (caps) ? "Wife" : "wife";
		}
	}
	
	/**
	 * @return the tag
	 */
	public String getTag() {
		return tag;
	}
	
	/**
	 * @return the trait1
	 */
	public String getTrait1() {
		return trait1;
	}
	
	/**
	 * @return the trait2
	 */
	public String getTrait2() {
		return trait2;
	}
	
	public String getType(){
		// Any sex other than "male" or "female" stays "person". Under 18 gives boy or girl, so age
		// 17 is "girl" and age 18 "woman".
		String retval = "person";
		
		if(getSex().equals("male")) {
			retval = (getAge() < 18) ? "boy" : "man";
		}
		else if(getSex().equals("female")) {
			retval = (getAge() < 18) ? "girl" : "woman";
		}
		
		return retval;
	}
	
	/**
	 * @return the saved
	 */
	public boolean isSaved() {
		return saved;
	}
	
	/**
	 * @param age the age to set
	 */
	public void setAge(int age) {
		this.age = age;
	}
	
	/**
	 * @param interest the interest to set
	 */
	public void setInterest(String interest) {
		this.interest = interest;
	}
	
	/**
	 * @param interestType the interestType to set
	 */
	public void setInterestType(Interest interestType) {
		this.interestType = interestType;
	}
	
	/**
	 * @param job the job to set
	 */
	public void setJob(String job) {
		this.job = job;
	}
	
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * @param origin the origin to set
	 */
	public void setOrigin(String origin) {
		this.origin = origin;
	}
	
	/**
	 * @param saved the saved to set
	 */
	public void setSaved(boolean saved) {
		this.saved = saved;
	}
	
	/**
	 * @param sex the sex to set
	 */
	public void setSex(String sex) {
		this.sex = sex;
	}
	
	/**
	 * @param tag the tag to set
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}
	
	/**
	 * @param trait1 the trait1 to set
	 */
	public void setTrait1(String trait1) {
		this.trait1 = trait1;
	}
	
	/**
	 * @param trait2 the trait2 to set
	 */
	public void setTrait2(String trait2) {
		this.trait2 = trait2;
	}

}
