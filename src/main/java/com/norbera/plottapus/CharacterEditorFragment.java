/*
 * Edits one character at a time through a form of text fields, a sex radio group and an
 * interest-type spinner, all kept in step with the shared currentCharacter. Most edits follow a
 * read, change, show cycle: readForm copies every field into the character, a randomize method
 * swaps in one part taken from a freshly generated character, and showCharacter writes the
 * character back into the form. Save, load, delete and delete-all reach the user database through
 * MainActivity.userDbHelper, and the picker and confirmation dialogs call back into this fragment.
 * The views exist only after onCreateView, so the handlers assume it has run.
 */
package com.norbera.plottapus;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.norbera.plottapus.data.DataBaseHelper;
import com.norbera.plottapus.data.EnumData;
import com.norbera.plottapus.data.PlotCharacter;
import com.norbera.plottapus.free.R;
import com.norbera.plottapus.generation.CharacterGenerator;
import com.norbera.plottapus.menu.MenuItem;
import com.norbera.plottapus.menu.MenuRegistry;

import java.sql.SQLException;
import java.util.List;

/**
 * The fragment registers itself as the click, focus, radio-change and character-select listener,
 * so each handler tells its sources apart by comparing the view against the stored fields.
 */
public class CharacterEditorFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener, RadioGroup.OnCheckedChangeListener, CharacterSelectListener {

	private RadioGroup sexGroup;
	private EditText nameEdit;
	private EditText ageEdit;
	private EditText jobEdit;
	private EditText originEdit;
	private EditText trait2Edit;
	private EditText trait1Edit;
	private EditText interestEdit;
	private EditText tagEdit;
	private RadioButton femaleButton;
	private RadioButton maleButton;
	private Spinner interestTypeSpinner;
	private ImageButton newCharButton;
	private ImageButton genCharButton;
	private ImageButton saveCharButton;
	private ImageButton loadCharButton;
	private ImageButton delCharButton;
	private Button delAllButton;
	private ImageButton regenNameButton;
	private ImageButton regenJobButton;
	private ImageButton regenTrait1Button;
	private ImageButton regenTrait2Button;
	private ImageButton regenInterestButton;
	private ImageButton regenOriginButton;
	private TextView descriptionView;
	private CharacterGenerator characterGenerator;
	private DataBaseHelper dataHelper;
	/**
	 * Package-visible so the confirmation listeners can read it. It is null until clearForm first
	 * runs in onCreateView, and briefly inside clearForm.
	 */
	PlotCharacter currentCharacter = null;
	private MenuItem savedItem;
	/**
	 * Static, so all instances share one filter, and each new fragment replaces it with a filter
	 * bound to itself.
	 */
	private static InputFilter characterFilter;

	public CharacterEditorFragment() {
		characterFilter = new NameInputFilter(this);
	}

	private void generateCharacter() {
		// Replaces the current character outright with a generated one, so any unsaved edits in
		// the form are dropped. It passes 0 as the third argument, where the randomize methods
		// pass -100 or 100 depending on sex.
		this.currentCharacter = this.characterGenerator.createCharacter(EnumData.Genre.GENERAL, EnumData.Roles.NEUTRAL, 0);
		// Saving is enabled straight away, though the save branch still skips a character whose
		// name is empty.
		this.saveCharButton.setEnabled(true);
		showCharacter(this.currentCharacter);
	}

	/**
	 * Resets the form to a blank female character aged 18 with saving disabled. It is
	 * package-visible because DeleteConfirmListener calls it after a delete. The text boxes are
	 * null-checked but the radio buttons and save button are not, so it must run only after
	 * onCreateView has bound them.
	 */
	final void clearForm() {
		if (this.nameEdit != null) {
			this.nameEdit.setText("");
		}
		if (this.tagEdit != null) {
			this.tagEdit.setText("");
		}
		if (this.jobEdit != null) {
			this.jobEdit.setText("");
		}
		if (this.ageEdit != null) {
			this.ageEdit.setText("18");
		}
		if (this.trait2Edit != null) {
			this.trait2Edit.setText("");
		}
		if (this.trait1Edit != null) {
			this.trait1Edit.setText("");
		}
		if (this.interestEdit != null) {
			this.interestEdit.setText("");
		}
		if (this.descriptionView != null) {
			this.descriptionView.setText("");
		}
		if (this.originEdit != null) {
			this.originEdit.setText("");
		}
		// No character while the sex buttons are reset, so onCheckedChanged does not show the old one.
		this.currentCharacter = null;
		this.maleButton.setChecked(false);
		this.femaleButton.setChecked(true);
		this.saveCharButton.setEnabled(false);
		// A fresh empty character rather than null, so later reads and regen buttons have an
		// object to fill.
		this.currentCharacter = new PlotCharacter();
	}

	/**
	 * Copies every form field into the given character, overwriting its earlier values, then
	 * refreshes the description from the result; it does nothing for null. The sex becomes "male"
	 * only when the male button is checked and "female" otherwise, and the interest type is
	 * whatever the spinner currently holds.
	 */
	private void readForm(PlotCharacter currentChar) {
		if (currentChar != null) {
			currentChar.setName(this.nameEdit.getText().toString());
			currentChar.setTag(this.tagEdit.getText().toString());
			if (this.maleButton.isChecked()) {
				currentChar.setSex("male");
			} else {
				currentChar.setSex("female");
			}

			currentChar.setJob(this.jobEdit.getText().toString());
			// An age box that is empty or not a number keeps the character's age.
			try {
				currentChar.setAge(Integer.parseInt(this.ageEdit.getText().toString()));
			} catch (NumberFormatException e) {}
			currentChar.setTrait2(this.trait2Edit.getText().toString());
			currentChar.setTrait1(this.trait1Edit.getText().toString());
			currentChar.setInterest(this.interestEdit.getText().toString());
			currentChar.setOrigin(this.originEdit.getText().toString());
			currentChar.setInterestType((EnumData.Interest) this.interestTypeSpinner.getSelectedItem());

			this.descriptionView.setText(currentChar.getDescription());
		}
	}

	/**
	 * Takes both the name and the tag from a newly generated character. The third argument is -100
	 * when the sex is "male" and 100 for any other value, including null. The other randomize
	 * methods follow the same pattern and differ only in which fields they copy.
	 */
	private void randomizeName(PlotCharacter currentChar) {
		if (currentChar != null) {
			int weight = "male".equals(currentChar.getSex()) ? -100 : 100;
			PlotCharacter newCharacter = this.characterGenerator.createCharacter(EnumData.Genre.GENERAL, EnumData.Roles.NEUTRAL, weight);
			currentChar.setName(newCharacter.getName());
			currentChar.setTag(newCharacter.getTag());
		}
	}

	/**
	 * Replaces only the job with one from a newly generated character.
	 */
	private void randomizeJob(PlotCharacter currentChar) {
		if (currentChar != null) {
			int weight = "male".equals(currentChar.getSex()) ? -100 : 100;
			PlotCharacter newCharacter = this.characterGenerator.createCharacter(EnumData.Genre.GENERAL, EnumData.Roles.NEUTRAL, weight);
			currentChar.setJob(newCharacter.getJob());
		}
	}

	/**
	 * Replaces only the first trait with one from a newly generated character.
	 */
	private void randomizeTrait1(PlotCharacter currentChar) {
		if (currentChar != null) {
			int weight = "male".equals(currentChar.getSex()) ? -100 : 100;
			PlotCharacter newCharacter = this.characterGenerator.createCharacter(EnumData.Genre.GENERAL, EnumData.Roles.NEUTRAL, weight);
			currentChar.setTrait1(newCharacter.getTrait1());
		}
	}

	/**
	 * Replaces only the second trait with one from a newly generated character.
	 */
	private void randomizeTrait2(PlotCharacter currentChar) {
		if (currentChar != null) {
			int weight = "male".equals(currentChar.getSex()) ? -100 : 100;
			PlotCharacter newCharacter = this.characterGenerator.createCharacter(EnumData.Genre.GENERAL, EnumData.Roles.NEUTRAL, weight);
			currentChar.setTrait2(newCharacter.getTrait2());
		}
	}

	/**
	 * Replaces only the origin with one from a newly generated character.
	 */
	private void randomizeOrigin(PlotCharacter currentChar) {
		if (currentChar != null) {
			int weight = "male".equals(currentChar.getSex()) ? -100 : 100;
			PlotCharacter newCharacter = this.characterGenerator.createCharacter(EnumData.Genre.GENERAL, EnumData.Roles.NEUTRAL, weight);
			currentChar.setOrigin(newCharacter.getOrigin());
		}
	}

	/**
	 * Copies the interest and its type together, so both come from the same generated character.
	 */
	private void randomizeInterest(PlotCharacter currentChar) {
		if (currentChar != null) {
			int weight = "male".equals(currentChar.getSex()) ? -100 : 100;
			PlotCharacter newCharacter = this.characterGenerator.createCharacter(EnumData.Genre.GENERAL, EnumData.Roles.NEUTRAL, weight);
			currentChar.setInterest(newCharacter.getInterest());
			currentChar.setInterestType(newCharacter.getInterestType());
		}
	}

	/**
	 * Writes every field of the character into the form and shows its description; null does
	 * nothing. The text fields and spinner are filled before the sex button is checked, because
	 * checking a button that was not already checked fires onCheckedChanged, which reads the form
	 * back into currentCharacter. With the fields already set, that read keeps the new values, and
	 * on the second pass the button is already checked, so no further event follows.
	 */
	private void showCharacter(PlotCharacter newChar) {
		if (newChar != null) {
			this.nameEdit.setText(newChar.getName());
			this.tagEdit.setText(newChar.getTag());
			this.jobEdit.setText(newChar.getJob());
			this.ageEdit.setText(String.valueOf(newChar.getAge()));
			this.trait2Edit.setText(newChar.getTrait2());
			this.trait1Edit.setText(newChar.getTrait1());
			this.originEdit.setText(newChar.getOrigin());
			this.interestEdit.setText(newChar.getInterest());
			// Selects the spinner entry by the enum's ordinal. This matches the adapter order
			// because the adapter is built from Interest.values().
			this.interestTypeSpinner.setSelection(newChar.getInterestType().ordinal());

			int j = -1;
			for (EnumData.Interest i : EnumData.Interest.values()) {
				if (i.phrase().equals(newChar.getInterestType())) {
					break;
				}
				j++;
			}
			if ((j > -1) && (j < EnumData.Interest.values().length - 1)) {
				this.interestTypeSpinner.setSelection(j + 1);
			}
			// Requires a non-null sex; any value other than "female" checks the male button.
			if (newChar.getSex().equals("female")) {
				this.femaleButton.setChecked(true);
			} else {
				this.maleButton.setChecked(true);
			}
			this.descriptionView.setText(newChar.getDescription());
		}
	}

	/**
	 * Reseeds the shared database random source, inflates the layout, binds each view and
	 * registers this fragment as its listener, then creates the generator and resets the form.
	 * clearForm must stay after the bindings because it uses the radio and save buttons without
	 * null checks.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		MainActivity.dbHelper.randSeed();
		View rootView = 
				inflater.inflate(R.layout.character_edit_detail, container, false);

		this.newCharButton = ((ImageButton)rootView.findViewById(R.id.new_char));
		this.newCharButton.setOnClickListener(this);

		this.genCharButton = ((ImageButton)rootView.findViewById(R.id.gen_char));
		this.genCharButton.setOnClickListener(this);

		this.saveCharButton = ((ImageButton)rootView.findViewById(R.id.save_char));
		this.saveCharButton.setOnClickListener(this);

		this.loadCharButton = ((ImageButton)rootView.findViewById(R.id.load_char));
		this.loadCharButton.setOnClickListener(this);

		this.delCharButton = ((ImageButton)rootView.findViewById(R.id.del_char));
		this.delCharButton.setOnClickListener(this);

		this.delAllButton = ((Button)rootView.findViewById(R.id.del_all));
		this.delAllButton.setOnClickListener(this);

		this.nameEdit = ((EditText)rootView.findViewById(R.id.char_name));
		this.nameEdit.setOnFocusChangeListener(this);
		// The name, tag, job, trait, interest and origin boxes share the same static filter; the
		// age box has none.
		this.nameEdit.setFilters(new InputFilter[] { characterFilter });

		this.regenNameButton = ((ImageButton)rootView.findViewById(R.id.regen_name));
		this.regenNameButton.setOnClickListener(this);

		this.tagEdit = ((EditText)rootView.findViewById(R.id.char_tag));
		this.tagEdit.setOnFocusChangeListener(this);
		this.tagEdit.setFilters(new InputFilter[] { characterFilter });

		this.sexGroup = ((RadioGroup)rootView.findViewById(R.id.char_sex));
		this.sexGroup.setOnCheckedChangeListener(this);

		this.ageEdit = ((EditText)rootView.findViewById(R.id.char_age));
		this.ageEdit.setOnFocusChangeListener(this);

		this.jobEdit = ((EditText)rootView.findViewById(R.id.char_job));
		this.jobEdit.setOnFocusChangeListener(this);
		this.jobEdit.setFilters(new InputFilter[] { characterFilter });

		this.regenJobButton = ((ImageButton)rootView.findViewById(R.id.regen_job));
		this.regenJobButton.setOnClickListener(this);

		this.trait1Edit = ((EditText)rootView.findViewById(R.id.char_trait1));
		this.trait1Edit.setOnFocusChangeListener(this);
		this.trait1Edit.setFilters(new InputFilter[] { characterFilter });

		this.regenTrait1Button = ((ImageButton)rootView.findViewById(R.id.regen_trait1));
		this.regenTrait1Button.setOnClickListener(this);

		this.trait2Edit = ((EditText)rootView.findViewById(R.id.char_trait2));
		this.trait2Edit.setOnFocusChangeListener(this);
		this.trait2Edit.setFilters(new InputFilter[] { characterFilter });

		this.regenTrait2Button = ((ImageButton)rootView.findViewById(R.id.regen_trait2));
		this.regenTrait2Button.setOnClickListener(this);

		this.interestTypeSpinner = ((Spinner)rootView.findViewById(R.id.interest_type));
		// Spinner entries come straight from Interest.values(), so each entry's position equals
		// its ordinal, which showCharacter relies on.
		ArrayAdapter<EnumData.Interest> interestTypeAdapter = new ArrayAdapter<EnumData.Interest>(getActivity(), R.layout.spinner_item, EnumData.Interest.values());
		this.interestTypeSpinner.setAdapter(interestTypeAdapter);

		this.interestEdit = ((EditText)rootView.findViewById(R.id.char_interest));
		this.interestEdit.setOnFocusChangeListener(this);
		this.interestEdit.setFilters(new InputFilter[] { characterFilter });

		this.regenInterestButton = ((ImageButton)rootView.findViewById(R.id.regen_interest));
		this.regenInterestButton.setOnClickListener(this);

		this.originEdit = ((EditText)rootView.findViewById(R.id.origin));
		this.originEdit.setOnFocusChangeListener(this);

		this.regenOriginButton = ((ImageButton)rootView.findViewById(R.id.regen_origin));
		this.regenOriginButton.setOnClickListener(this);

		this.originEdit.setFilters(new InputFilter[] { characterFilter });

		this.femaleButton = ((RadioButton)rootView.findViewById(R.id.sex_female));
		this.femaleButton.setOnFocusChangeListener(this);
		this.maleButton = ((RadioButton)rootView.findViewById(R.id.sex_male));
		this.maleButton.setOnFocusChangeListener(this);

		this.descriptionView = ((TextView)rootView.findViewById(R.id.char_desc));

		// The generator reads from MainActivity.dbHelper, the same helper seeded at the top of
		// this method.
		this.characterGenerator = new CharacterGenerator(MainActivity.dbHelper);

		clearForm();

		MainActivity.setBubbleText("It's alive!");

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)  {
		super.onCreate(savedInstanceState);
		this.dataHelper = MainActivity.dbHelper;
		// Requires an arguments bundle, since getArguments() is used without a check; savedItem
		// stays null when item_id is absent.
		if (this.getArguments().containsKey("item_id"))
			this.savedItem = MenuRegistry.byId.get(this.getArguments().getString("item_id"));
	}

	/**
	 * Called by the picker dialog. The chosen object itself becomes the current character, so
	 * later edits and saves act on that same instance.
	 */
	@Override
	public void onCharacterSelected(PlotCharacter character)	{
		this.currentCharacter = character;
		showCharacter(this.currentCharacter);
	}

	public void onCheckedChanged(RadioGroup group, int checkedId)	{
		// Changing sex reads the whole form, the new sex and the typed edits alike, and refreshes the
		// display.
		if (this.currentCharacter != null) {
			readForm(this.currentCharacter);
			showCharacter(this.currentCharacter);
		}
	}

	/**
	 * Handles each click by comparing the view with the stored views in turn. Every regen button
	 * runs read, randomize, show, so text that was typed but not yet committed by a focus change
	 * is kept rather than lost when the form is redrawn.
	 */
	public void onClick(View view) {
		if (view.equals(this.newCharButton)) {
			clearForm();
		} else if (view.equals(this.genCharButton)) {
			generateCharacter();
		} else if (view.equals(this.regenNameButton)) {
			readForm(this.currentCharacter);
			randomizeName(this.currentCharacter);
			showCharacter(this.currentCharacter);
		} else if (view.equals(this.regenJobButton)) {
			readForm(this.currentCharacter);
			randomizeJob(this.currentCharacter);
			showCharacter(this.currentCharacter);
		} else if (view.equals(this.regenTrait1Button)) {
			readForm(this.currentCharacter);
			randomizeTrait1(this.currentCharacter);
			showCharacter(this.currentCharacter);
		} else if (view.equals(this.regenTrait2Button)) {
			readForm(this.currentCharacter);
			randomizeTrait2(this.currentCharacter);
			showCharacter(this.currentCharacter);
		} else if (view.equals(this.regenInterestButton)) {
			readForm(this.currentCharacter);
			randomizeInterest(this.currentCharacter);
			showCharacter(this.currentCharacter);
		} else if (view.equals(this.regenOriginButton)) {
			readForm(this.currentCharacter);
			randomizeOrigin(this.currentCharacter);
			showCharacter(this.currentCharacter);
		} else if (view.equals(this.sexGroup)) {
			readForm(this.currentCharacter);
			showCharacter(this.currentCharacter);
		} else if (view.equals(this.saveCharButton)) {
			try {
				// The form is read first so the save stores what is on screen. A null character or
				// an empty name saves nothing and shows no dialog.
				readForm(this.currentCharacter);

				Dao<PlotCharacter, Integer> charDao = MainActivity.userDbHelper.getCharacterDao();
				if ((this.currentCharacter != null) && (!this.currentCharacter.getName().isEmpty())) {
					// ORMLite's createOrUpdate inserts a row when the id is not yet stored and
					// updates it otherwise, so saving a loaded character overwrites its stored
					// row.
					charDao.createOrUpdate(this.currentCharacter);
					new AlertDialog.Builder(getActivity())
					.setTitle("Character Save")
					.setMessage(this.currentCharacter.getName() + " has been saved.")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setPositiveButton(android.R.string.yes, new SaveConfirmListener(this)).show();
				}
			}
			catch (SQLException e) {}
		} else if (view.equals(this.loadCharButton))
		{
			try {
				// Loads every saved character and hands the list to a picker dialog, with this
				// fragment as the listener. The user's pick arrives later in onCharacterSelected.
				Dao<PlotCharacter, Integer> charDao = MainActivity.userDbHelper.getCharacterDao();
				List<PlotCharacter> chars = charDao.queryForAll();
				CharacterPickerDialog charPicker = new CharacterPickerDialog();
				charPicker.setCharacters(chars, this);
				charPicker.show(this.getFragmentManager(), "characters");
				// Saving is enabled as soon as the picker opens, before any choice is made.
				this.saveCharButton.setEnabled(true);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		else if (view.equals(this.delCharButton)) {
			// Asks before deleting. DeleteConfirmListener removes currentCharacter and clears the
			// form only on yes, and no closes the dialog without any action.
			if (this.currentCharacter != null) {
				String alertString = "Do you really want to delete " + this.currentCharacter.getName() + "?";

				new AlertDialog.Builder(getActivity()).setTitle("Delete Character").setMessage(alertString).setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton(android.R.string.yes, new DeleteConfirmListener(this)).setNegativeButton(android.R.string.no, null).show();
			}
		} else if (view.equals(this.delAllButton)) {
			// Uses the same confirmation pattern for every saved character, with
			// DeleteAllCharsListener handling yes.
			new AlertDialog.Builder(getActivity())
			.setTitle("Delete All Characters")
			.setMessage("Do you really want to delete All Saved Characters?")
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setPositiveButton(android.R.string.yes, new DeleteAllCharsListener(this))
			.setNegativeButton(android.R.string.no, null).show();
		} else if (((view.equals(this.nameEdit)) || (view.equals(this.tagEdit))) && 
				(this.nameEdit.getText().length() > 0)) {
			this.saveCharButton.setEnabled(true);
		}
	}

	/**
	 * Acts only when a field loses focus. It creates a character if none exists, commits the whole
	 * form into it, redraws the form, and enables saving only when the name is non-empty. This is
	 * the main path by which typed text reaches currentCharacter.
	 */
	public void onFocusChange(View view, boolean isFocused) {
		if (!isFocused)
		{
			if (this.currentCharacter == null)
				this.currentCharacter = new PlotCharacter();
			readForm(this.currentCharacter);
			showCharacter(this.currentCharacter);
			if (this.currentCharacter.getName().isEmpty())
				this.saveCharButton.setEnabled(false);
			else
				this.saveCharButton.setEnabled(true);
		}
	}
}
