package com.norbera.plottapus.data;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.format.Time;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Serves a read-only word and name database that is copied from the assets into the app's database
 * path. The connection is static and shared by every instance.
 */
public class DataBaseHelper extends SQLiteOpenHelper{
 
 /**
  * This version is passed to SQLiteOpenHelper. onCreate and onUpgrade are empty, so the schema
  * comes only from the copied asset file.
  */
 private static final int DB_VERSION = 5;
 //The Android's default system path of your application database.
 private static String DB_PATH = "/data/data/com.norbera.plottapus/databases/";
 private static String DB_NAME = "small_word.db";
 /**
  * The connection is static, so close() on any instance drops the shared one. The next random
  * lookup then reopens it.
  */
 private static SQLiteDatabase myDataBase = null; 
 private ArrayList<notifier> clients = new ArrayList<notifier>();
 private long seed = 0;
 private final Context myContext;
 Random random;


 
 /**
  * Constructor
  * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
  * @param context
  */
 public DataBaseHelper(Context context) {
 
	 super(context, DB_NAME, null, DB_VERSION);
	 this.myContext = context;
	 this.random = new Random();
 }   
	 
 /**
  * Check if the database exist and can be read.
  * @return true if it exists and can be read, false if it doesn't
  */	
 private boolean checkDataBase(){

	 SQLiteDatabase checkDB = null;
	
	 try {
	    String myPath = myContext.getDatabasePath(DB_NAME).getAbsolutePath();
	    checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
	    // This runs against myDataBase, not checkDB, so it may open the shared connection as a
	    // side effect.
	    randFirstName(false, 100);
	    } 
	    catch(Exception e){
	    //database doesn't exist yet.
	    checkDB = null;
	    }
	 finally {
	    	   if(checkDB != null) checkDB.close();
	 }
	 return checkDB != null;
 }
  
 /**
  * Copies your database from your local assets-folder to the just created empty database in the
  * system folder, from where it can be accessed and handled.
  * This is done by transferring bytestream.
  * */
 private void copyDataBase() throws IOException {
	 //Open your local db as the input stream
	 InputStream myInput = myContext.getAssets().open(DB_NAME);
 
	 // Path to the just created empty db
	 String outFileName = myContext.getDatabasePath(DB_NAME).getAbsolutePath();
	 
	 //Open the empty db as the output stream
	 OutputStream myOutput = new FileOutputStream(outFileName);
 
	 //transfer bytes from the inputfile to the outputfile
	 byte[] buffer = new byte[1024];
	 int length;
	 // Stops at read() returning 0 or -1.
	 while ((length = myInput.read(buffer))>0){
		 myOutput.write(buffer, 0, length);
	 }
 
	 //Close the streams
	 myOutput.flush();
	 myOutput.close();
	 myInput.close();
 
	 //Code below ensures correct version code assigned to db
	 this.getReadableDatabase();
	 this.close();
 }

 /**
  * Writes to the hard-coded DB_PATH, not getDatabasePath, so the two targets can differ.
  */
 private void newCopy() throws IOException {
	 AssetManager assets = myContext.getAssets();
	 OutputStream myOutput = new FileOutputStream(DB_PATH + DB_NAME);
	 byte[] buffer = new byte[100];
	 InputStream myInput = assets.open(DB_NAME);
	 int length;
	 while ((length = myInput.read(buffer)) != -1){
		 myOutput.write(buffer, 0, length);
	 }
	 myInput.close();
	 myOutput.close();
 }
 
 /**
  * Registered clients are notified after createDataBase copies the file.
  */
 public void addClient(notifier client) {
	 clients.add(client);
 }
 
 /**
  * Closes the shared static connection as well as the helper's own.
  */
 public synchronized void close() {

		if(myDataBase != null) {
			myDataBase.close();
			myDataBase = null;
		}
		
		super.close();
 }
 
 /**
  * Creates a empty database on the system and rewrites it with your own database.
  * Call this method a first time to get things started
  * */
 public void createDataBase() throws IOException {

		if (myDataBase == null) {
			// Makes the helper create the database file and directory before the copy overwrites
			// them.
			this.getReadableDatabase();
	 		try {
	 			//By calling this method and empty database will be created into the default system path
	 			//of your application so we are gonna be able to overwrite that database with our database.
	 			copyDataBase();
	 			copyDataBase();
	 		} catch (IOException e) {
	 			// The copy failure is rethrown as an Error, so a caller that catches Exception
	 			// will not see it.
	 			throw new Error("Error copying database");
	 		}

		for (notifier client : clients) {
			client.onComplete(this);
		}

	}
 }

 /**
  * Returns the name at row idx of the plots table, or "" when idx is out of range.
  */
 public String getPlot(int idx)
 {
	   if (myDataBase == null) {
		   openDataBase();
	   }
	   Cursor cursor = myDataBase.rawQuery("select name FROM plots", null);
	   String result = "";
	   
	   if (cursor.getCount() > idx && idx >= 0) {
		   cursor.moveToPosition(idx);
		   result = cursor.getString(0);
	   }
	   cursor.close();

	   return result;
 }
 
 public long getSeed() {
	 
	 return seed;
	 
 }
 
 @Override
 public void onCreate(SQLiteDatabase db) {
 }


@Override
public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	
}
 
 /**
  * Opens the shared connection read-only. NO_LOCALIZED_COLLATORS skips the android_metadata locale
  * table that a copied database may lack. The test query after it surfaces corruption early.
  */
 public void openDataBase() {
	 //Open the database

	 if (myDataBase == null) {
		String myPath = myContext.getDatabasePath(DB_NAME).getAbsolutePath();
		 myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	 }
	 // run a query against the opened database
	 randFirstName(false, 100);
	 
	 return;
  }
 /**
  * Returns a random first name; male=true picks from the male table. maxnum is not used; the ranges
  * are fixed at 1..4000 for female and 1..1200 for male idx.
  */
 public String randFirstName(boolean male, int maxnum) {
	 
	 String ret = "";
	 
	 if (myDataBase == null) {
		 openDataBase();
	 }
	 
	 String[] idx = new String[1];
	 Cursor cursor;

	 if (!male) {
		 
		 idx[0] = String.valueOf(random.nextInt(4000) + 1);
		 cursor = myDataBase.rawQuery( "select name from firstfemale where idx = ?", idx);

	 }
	 else { // male
		 idx[0] = String.valueOf(random.nextInt(1200) + 1);
		 cursor = myDataBase.rawQuery( "select name from firstmale where idx = ?", idx);
	 }
	 try {
		 cursor.moveToFirst();
	 } catch (SQLiteDatabaseCorruptException e) {
		 // database is corrupt, copy it again from the assets
		 cursor.close();
		 try {
			 this.close();
			 myDataBase = null;
			 this.copyDataBase();
			 this.createDataBase();
			 return ret;
		} catch (IOException e1) {
		}
	 }
	 
	 if (cursor.getCount() > 0)
		 ret = cursor.getString(0); 

	if (cursor != null)
	     cursor.close();

	return ret;
 }
 
 public String randJob(String genre) {
	 
	 if (myDataBase == null) {
		 openDataBase();
	 }
	 
	 String ret = "";
	 	 
	 String[] categories = {genre};
	    
	 Cursor cursor = myDataBase.rawQuery( "select name FROM occupations WHERE genre LIKE ?", categories);
	 
	 if (cursor.getCount() > 0) {
		 cursor.moveToFirst();
		 int idx = random.nextInt(cursor.getCount());

		 cursor.moveToPosition(idx);
		 ret = cursor.getString(0);
		 

	 }
	 
	 if (cursor != null)
	     cursor.close();
		
	 return ret;

 }
 
 public String randLastName(int maxnum) {
	 
	 
	 // Limits idx to 1..9999. maxnum must be at least 1, or nextInt throws.
	 if (maxnum > 9999) {    // cap the index range
		 maxnum = 9999;
	 }
	 
	 if (myDataBase == null) {
		 openDataBase();
	 }

	 String[] idx = new String[1];
	 idx[0] = String.valueOf(random.nextInt(maxnum) + 1);
	 
	 Cursor cursor = myDataBase.rawQuery( "select name FROM lastnames WHERE idx = ?", idx);
	 cursor.moveToFirst();


	 // Assumes a row exists for every idx in range.
	 final String ret = cursor.getString(0);
	 
		if (cursor != null)
	        cursor.close();

	 return ret;

 }
 
 public String randLocation(String genre)
 {
	 
	 
	 if (myDataBase == null) {
		 openDataBase();
	 }
	 
	 String ret = "";   
	 
	 String[] categories = new String[1];
			 
	 // A western genre always keeps its own genre. Other genres use GENERAL about 30% of the time,
	 // when nextInt(100) is 0 to 29.
	 if (genre.equals(EnumData.Genre.WESTERN.code()) || random.nextInt(100) >= 30)
		 categories[0] = genre;
	 else {
		 categories[0] = EnumData.Genre.GENERAL.code(); // 30% chance of non-genre choice
	 }
	    
	 Cursor cursor = myDataBase.rawQuery( "select name FROM locations WHERE genre LIKE ?", categories);
	 
	 if (cursor.getCount() > 0) {
		 cursor.moveToFirst();
		 int idx = random.nextInt(cursor.getCount());

		 cursor.moveToPosition(idx);
		 ret = cursor.getString(0);
		 

	 }
	 
	 if (cursor != null)
	     cursor.close();
		
	 return ret;

 }
 
 /**
  * Returns a random macguffin for the genre, filtered by type when a phrase is given. With phrase
  * "pt", short results sometimes gain an extra word. ignoreA strips a leading article and
  * pluralises.
  */
 public String randMacguffin(String genre, String phrase, boolean ignoreA) {
	 
	 
	 if (myDataBase == null) {
		 openDataBase();
	 }
	 
	 String ret = "";

	 Cursor cursor;
	  	 
	 if (phrase.isEmpty()) {  // i.e., use default when no preference
		 String[] categories = {genre};
		 cursor= myDataBase.rawQuery( "select name FROM macguffins WHERE genre LIKE ?", categories);
	 }
	 else {
		 String[] categories = {genre, phrase};
		 cursor= myDataBase.rawQuery( "select name FROM macguffins WHERE genre LIKE ? AND type LIKE ?", categories);
	 }

	 
	 if (cursor.getCount() > 0) {
		 cursor.moveToFirst();
		 int idx = random.nextInt(cursor.getCount());

		 cursor.moveToPosition(idx);
		 ret = cursor.getString(0);
		 

	 }
	 
	 if (cursor != null)
	     cursor.close();
	 
	 String ret_words[] = ret.split(" ");
	 
	 // About a 20% chance. The extra word is a noun ("nt") 25% of the time and otherwise an
	 // adjective-like part "a". One-word results get it in front; two-word results get it in the
	 // middle.
	 if (phrase.equals("pt") && ret_words.length < 3 && random.nextInt(100) < 20) { // sometimes insert an extra word
		 String[] words = {"a"};
		 String mod_word = "";
		 if (random.nextInt(100) < 25)
			 words[0] = "nt";
		 cursor= myDataBase.rawQuery( "select name FROM words WHERE part LIKE ?", words);
		 
		 if (cursor.getCount() > 0) {
			 cursor.moveToFirst();
			 int idx = random.nextInt(cursor.getCount());

			 cursor.moveToPosition(idx);
			 mod_word = cursor.getString(0);
			 

		 }

		 if (cursor != null)
		     cursor.close();
		 if (ret_words.length == 1)
		 		 ret = mod_word + " " + ret;
		 else if (ret_words.length == 2)
			 ret = ret_words[0] + " " + mod_word + " " + ret_words[1]; 
	 	}
	 
	 if (ignoreA) {    // handle leading articles and plurals

		 // Naive pluralising: "a box" becomes "boxes", "a cat" becomes "cats". Results with no
		 // article are left unchanged.
		 String suffix = "s";
		 if (ret.endsWith("s"))
			 suffix = "es";
	 
		 if (ret.startsWith("a ")) {
	  		 ret = ret.substring(2) + suffix;
		 }
		 else if (ret.startsWith("an ")) {
			 ret = ret.substring(3)  + suffix;
		 }
		 else if (ret.startsWith("the "))
			 ret = ret.substring(4)  + suffix;
	 }
	 return ret;
	 
}
 
 /**
  * A positive sex or good value selects the >= 0 rows, a negative one the <= 0 rows, and 0 applies
  * no filter. Neutral (0) rows always match either side. The rarity bound is inclusive.
  */
 public String randPhysTrait(int sex, int good, int rarity) { 
	 
	 
	 if (myDataBase == null) {
		 openDataBase();
	 }
	 
	 String ret = "";

	 
	 Cursor cursor;
	 String[] categories = {String.valueOf(rarity)};
	 if (good < 0) {                   
		 	if (sex > 0) {
		 		cursor = myDataBase.rawQuery( "select name FROM phys_traits WHERE good <= 0 AND sexbias >=0 AND rarity <= ?", categories);
		 	}
		 	else if (sex < 0) {
		 		cursor= myDataBase.rawQuery( "select name FROM phys_traits WHERE good <= 0 AND sexbias <=0 AND rarity <= ?", categories);
		 	}
		 	else //  gender agnostic
		 		cursor = myDataBase.rawQuery( "select name FROM phys_traits WHERE good <= 0 AND rarity <= ?", categories);
	 }
	 else if (good > 0) {
		 	if (sex > 0) {
		 		cursor = myDataBase.rawQuery( "select name FROM phys_traits WHERE good >= 0 AND sexbias >=0 AND rarity <= ?", categories);
		 	}
		 	else if (sex < 0) {
		 		cursor= myDataBase.rawQuery( "select name FROM phys_traits WHERE good >= 0 AND sexbias <=0 AND rarity <= ?", categories);
		 	}
		 	else //  gender agnostic
		 		cursor = myDataBase.rawQuery( "select name FROM phys_traits WHERE good >= 0 AND rarity <= ?", categories);
	 }
	 else { // all traits in table, rarity check only
		
    	if (sex > 0) {
    		cursor = myDataBase.rawQuery( "select name FROM phys_traits WHERE sexbias >=0 AND rarity <= ?", categories);
	 	}
	 	else if (sex < 0) {
	 		cursor= myDataBase.rawQuery( "select name FROM phys_traits WHERE sexbias <=0 AND rarity <= ?", categories);
	 	}
	 	else //  gender agnostic
	 		cursor = myDataBase.rawQuery( "select name FROM phys_traits WHERE rarity <= ?", categories);
	 }

	 	 
	 if (cursor.getCount() > 0) {
		 cursor.moveToFirst();
		 int idx = random.nextInt(cursor.getCount());

		 cursor.moveToPosition(idx);
		 ret = cursor.getString(0);
		 

	 }
	 
	 if (cursor != null)
	     cursor.close();
	 	 
	 return ret;

}
 
 public String randPlot(String genre, String theme) {
	 
	 if (myDataBase == null) {
		 openDataBase();
	 }
	 
	 String ret = "";
	 Cursor cursor;
	 String[] categories = {genre, (theme.equals("any")) ? "%" : theme};
	 

	 cursor= myDataBase.rawQuery( "select name FROM plots WHERE genre LIKE ? AND theme LIKE ?", categories);
	 
	 // Uses the genre match when it has more than 20 rows. With 4 to 20 rows it is used 70% of the
	 // time; otherwise any genre with the same theme is used.
	 if (cursor.getCount() > 3 && (cursor.getCount() > 20 || random.nextInt(100) < 70)) {
		 cursor.moveToFirst();
		 int idx = random.nextInt(cursor.getCount());

		 cursor.moveToPosition(idx);
		 ret = cursor.getString(0);
		 
	 }
	 else {    // loosen requirement of matching genre
		 cursor.close();
		 categories[0] = "%";
		 cursor = myDataBase.rawQuery( "select name FROM plots WHERE genre LIKE ? AND theme LIKE ?", categories);
		 
		 // With 2 or fewer matches across all genres, "" is returned.
		 if (cursor.getCount() > 2) {
			 cursor.moveToFirst();
			 int idx = random.nextInt(cursor.getCount());

			 cursor.moveToPosition(idx);
			 ret = cursor.getString(0);			 
		 }
	 }

	 if (cursor != null)
	     cursor.close();
	 
	 return ret;
	 
}

 /**
  * "any" becomes the wildcard "%". Otherwise the filter is matched against the prompt text itself,
  * using LIKE patterns.
  */
 public String randPrompt(String filter) {
	 
	 if (myDataBase == null) {
		 openDataBase();
	 }
	 
	 
	 Cursor cursor;
	 String[] categories = {(filter.equals("any")) ? "%" : filter};

	cursor= myDataBase.rawQuery( "select name FROM prompts WHERE name LIKE ?", categories);
	 
	 cursor.moveToFirst();
	 // With no matching prompt, "" is returned.
	 String ret = "";
	 if (cursor.getCount() > 0) {
		 int idx = random.nextInt(cursor.getCount());

		 cursor.moveToPosition(idx);
		 ret = cursor.getString(0);
	 }

	if (cursor != null)
	     cursor.close();
		 
	 return ret;
}

 /**
  * Seeds from the current wall-clock time, so runs can be reproduced with setSeed and the returned
  * value.
  */
 public long randSeed() {
	  
	 Time now = new Time();
	 now.setToNow();
	 setSeed(now.toMillis(true));
					 
	 return getSeed();
	 
}
 
 public String randTrait(int good, int rarity) {
	 
	 if (myDataBase == null) {
		 openDataBase();
	 }

	 String ret = "";
	 Cursor cursor;
	 String[] categories = {String.valueOf(rarity)};
	 
	 
	 if (good < 0) {
		 cursor= myDataBase.rawQuery( "select name FROM traits WHERE good <= 0 AND rarity <= ?", categories);
	 }
	 else if (good > 0) {               
		 cursor= myDataBase.rawQuery( "select name FROM traits WHERE good >= 0 AND rarity <= ?", categories);
	 }
	 else { // all traits in table, rarity check only
		 cursor= myDataBase.rawQuery( "select name FROM traits WHERE rarity <= ?", categories);
	 }
	 	 
	 if (cursor.getCount() > 0) {
		 cursor.moveToFirst();
		 int idx = random.nextInt(cursor.getCount());

		 cursor.moveToPosition(idx);
		 ret = cursor.getString(0);
		 

	 }
	 
	 if (cursor != null)
	     cursor.close();
	 
	 return ret;


}
 
  
 /**
  * freq must be strictly below the rarity, unlike the inclusive bound used for traits.
  */
 public String randWord(String phrase, int rarity) {
	 
	 if (myDataBase == null) {
		 openDataBase();
	 }
	 
	 String ret = "";

	 
	 String[] categories = new String[2];
	 
	 categories[0] = phrase;
	 categories[1] = String.valueOf(rarity);
	 Cursor cursor= myDataBase.rawQuery( "select name FROM words WHERE part LIKE ? AND freq < ?", categories);

	 if (cursor.getCount() > 0) {
		 cursor.moveToFirst();
		 int idx = random.nextInt(cursor.getCount());

		 cursor.moveToPosition(idx);
		 ret = cursor.getString(0);
	 }
	 
	 if (cursor != null)
	     cursor.close();
	 
	 return ret;

}
 
 /**
  * Reseeds the shared Random, so the same seed repeats the same sequence of picks, provided the
  * table contents are unchanged.
  */
 public void setSeed(long seed) {
	 
	 this.seed = seed;
	 random.setSeed(seed);
	 
	
}

 public interface notifier {

	void onComplete(DataBaseHelper db);
 }
}
