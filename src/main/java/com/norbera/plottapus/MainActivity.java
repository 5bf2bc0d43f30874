/*
 * Shows the splash screen, decides whether the free layout and free remarks are used, and sets up
 * the process-wide database helpers before handing over to LaunchPageListTask after a fixed delay.
 * Its static fields work as globals for the rest of the app: fragments read dbHelper and
 * currentPlot, and PageListActivity fills bubble and bubbleText, which showRandomBubble and
 * setBubbleText then update. Because the helpers are static, they are created by the first
 * onCreate and reused by every later one. The bubble methods do nothing until PageListActivity has
 * assigned the bubble views, and again once it is destroyed.
 */
package com.norbera.plottapus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbera.plottapus.data.DataBaseHelper;
import com.norbera.plottapus.data.Plot;
import com.norbera.plottapus.data.UserDataBaseHelper;
import com.norbera.plottapus.free.R;

import java.io.IOException;

/**
 * Loads the splashscreen
 * Sets up the DB helper
 */
public class MainActivity extends Activity {
	
	/**
	 * Time before starting the main activity
	 */
	private static int SPLASH_DELAY_MS = 3500;         
	
	/**
	 * Global variable for persistent DB information
	 */
	public static Plot currentPlot = null;
	/**
	 * Global data base
	 */
	public static DataBaseHelper dbHelper = null; 
	
	/**
	 * Global User data base
	 */
	public static UserDataBaseHelper userDbHelper = null;
	/**
	 * The text associated with the on-screen bubble
	 */
	public static TextView bubbleText = null;
	/**
	 * The on-screen bubble
	 */
	public static ImageView bubble = null;
	
	/**
	 * The full text items to display in the bubble & full version
	 */
	private static String [] fullBubbleTexts = {
		"Ummm...", "Nice.", "I get it!", "Needs work.", "You like?", "Not my best work.",
		"Nailed it!", "But it needs an ending.", "Work with it.", "Random is my thing.", 
		"Ready for another?", "Just thought of it.", "Yes!", "Oh, no!", "Sort of.",
		"Doesn't compute.", "OK, I phoned it in.", "LOVE this!", "Ha ha ha!", "It could happen.", 
		"An epic tale.", "The story for our times.", "Wow?", "Better than last time.", "Genius!", 
		"Just OK", "I think it works.", "Meh.", "!!!", "???", "Hmm...", "Food for thought.", 
		"Wait I have a better one...", "Stole it from a TV show.", "Keep the movie rights!", 
		"Edit it a bit.", "Whats for lunch?", "Add Bob in somewhere.", "Superb.", "Good, could be better.", 
		"The Plottapi love it!", "Suitable for framing.", "Aliens approve.", "Grammar not a strong point.", 
		"You know what I meant", "Basically.", "Email this one.", "Dramatic!", "Scary!", "Fun!", 
		"Oh, my!", "What??", "Call Spielberg!", "Best-seller to be.", "I don't like it.", "Hate it.", 
		"My brother wrote it.", "Mom says HI.", "Where did I park the sauccer?", "Snore.", 
		"Bored yet?", "Try another Genre.", "Change the theme maybe?", "Starring Betty White.", 
		"Starring Johnny Depp.", "Starring Arnold.", "Love story?", "Thrilling!", "Scary.", 
		"10/10 would write again.", "Oh NO HE DIDN'T!", "Tweak it, it's good.", "Bleh.", 
		"Groovy.", "Needs more cowbell.", "Whups.", "Then what happens?", "The End.", "I smell sequel!"};
	
	/**
	 * The free text items to display in the bubble
	 */
	private static String [] freeBubbleTexts = {
		"I'm free!", "Nice.", "I get it!", "Needs work.",
		"You like?","Not my best work.", "Nailed it!","But it needs an ending.", 
		"Work with it.", "Random is my thing." ,"Ready for another?","Well it was a free one.", 
		"Yes!","Oh, no!","Sort of.","Doesn't compute.",
		"OK, I phoned it in.", "LOVE this!", "Ha ha ha!" ,"It could happen.", 
		"An epic tale.","The story for our times.", "Wow?","Better than last time.",
		"Genius!","Just OK",
		"Gimme a buck!","Meh.",
		"!!!","???",
		"Hmm...","Food for thought.",
		"Wait I have a better one...","Stole it from a TV show.", "Keep the movie rights!", "Edit it a bit.", 
		"Call Spielberg!","Try the full version!", "I don't like it.", "Hate it.",
		"My brother wrote it.", "Mom says HI.",
		"Where did I park the sauccer?","Snore.",
		"Bored yet?","Try another Genre.",
		"Change the theme maybe?","Only 99 cents to upgrade!",  
		"Starring Johnny Depp.", "Starring Arnold.",
		"Love story?", "Thrilling!",
		"I'm less pesky in the full version.", "10/10 would write again.",
		"Oh NO HE DIDN'T!","Tweak it, it's good.",  
		"Bleh.","Groovy.",
		"Needs more cowbell.","Whups.",
		"Then what happens?","The End.",
		"I smell sequel!"
	};
	
	/**
	 * Indicates whether the free version is running or not.
	 */
	public static boolean isFreeVersion = false;
	
	public static int bubbleStyle  = 1;

	/**
	 * How many descriptions RegenerateDescriptionsTask renders in the background
	 */
	public static int regenCount = 0;
	
	/**
	 * Shows a random remark in the speech bubble, picked from the list of the running version.
	 */
	public static void showRandomBubble() {
		
		// Math.random() lies in [0, 1), so multiplying by the array length and truncating gives an
		// index from 0 to length - 1. With 80 entries, 0.999 gives 79.92, which truncates to 79,
		// the last index. The free list is used whenever isFreeVersion is set.
		String text = (isFreeVersion)? 
				freeBubbleTexts[(int)(Math.random()*freeBubbleTexts.length)]:
					fullBubbleTexts[(int)(Math.random()*fullBubbleTexts.length)];
		
		// bubbleText is only assigned in PageListActivity's two-pane branch, so on handsets it
		// stays null and no remark is shown. bubble is assigned in the same place, so it is
		// expected to be set whenever bubbleText is.
		if ( MainActivity.bubbleText != null) {
			MainActivity.bubbleText.setVisibility(View.VISIBLE);
			// Full opacity undoes the alpha of 0 that setBubbleText("") applies to hide the
			// bubble.
			MainActivity.bubble.setAlpha(1.0f);
			MainActivity.bubbleText.setText(text);
		}
	}
	
	/**
	 * Shows a dialog telling that the feature needs the full version, with a link to the store.
	 */
	public static void showUpgradeDialog(Activity act) {
		// The dialog is built and shown in one chain, because its message view can only be looked
		// up once show() has created it.
		AlertDialog alertDialog = new AlertDialog.Builder(act)
	    .setTitle("Upgrade to Full Version")
	    .setMessage(Html.fromHtml("<center>This feature is not available in the free version. Upgrade to the full version of Plottapus! <p>"  
	    		+  " <a href=\"https://play.google.com/store/apps/details?id=com.norbera.plottapus\">Purchase on Google Play </a></center>"))
	    .setIcon(android.R.drawable.ic_dialog_info)
	    .setPositiveButton("Close", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) { 
	            // nothing to do, the button just closes the dialog
	        }
	     })
	     .show();
		// make the store link clickable
		TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
		// Without a LinkMovementMethod, the anchor from Html.fromHtml is drawn as link text but
		// tapping it does nothing.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	/**
	 * Sets the speech bubble text.
	 * If the string is empty, it will hide the bubble. If the text is present, it will show the bubble. 
	 * @param text
	 */
	static public void setBubbleText(String text) {
		// The same null guard as showRandomBubble, so calls made before PageListActivity sets the
		// views are ignored.
		if ( MainActivity.bubbleText != null) {
			MainActivity.bubbleText.setText(text);
			// text must not be null, since isEmpty is called on it directly. Passing "" is how
			// callers hide the bubble.
			if ( text.isEmpty()) {
				// Hiding is done through alpha only. The text view keeps its visibility, and
				// showRandomBubble and the non-empty branch restore it by setting alpha to 1.
				MainActivity.bubble.setAlpha(0.0f);
			}
			else {
				MainActivity.bubble.setAlpha(1.0f);
			}
		}
	}
	/**
	 * @inheritDoc
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Both operands are the same literal, so this test always passes and isFreeVersion is set
		// to true on every launch.
		if ( "freeFlavor".equals("freeFlavor") ) {
			isFreeVersion = true;
		}
		
		if ( isFreeVersion) {
			setContentView(R.layout.actvity_splash_free);	
		}
		else {
			setContentView(R.layout.actvity_splash);		
		}
		
		// The static helper outlives this activity, so a recreated splash screen, such as after
		// rotation, reuses the helper it already has.
		if ( MainActivity.dbHelper == null) {
			MainActivity.dbHelper = new DataBaseHelper(getBaseContext());
		}
		// addClient is called on every onCreate, even when the helper existed before, each time
		// with a notifier bound to the current activity instance.
		MainActivity.dbHelper.addClient(new MainActivityDbNotifier(this));
		
		if ( MainActivity.userDbHelper == null ) {
			MainActivity.userDbHelper = new UserDataBaseHelper(getBaseContext());
		}
		
		// createDataBase runs on every launch and must finish before the delayed launch task
		// starts the list screen.
		try {
			MainActivity.dbHelper.createDataBase();
		} catch (IOException e) {
			// A failure is only printed, and the delayed launch is still scheduled afterwards.
			e.printStackTrace();
		}
		
		// Run the launch task once the splash delay has passed.
        new Handler().postDelayed(new LaunchPageListTask(this),SPLASH_DELAY_MS );
	}
	
	
	/**
	 * @inheritDoc
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
