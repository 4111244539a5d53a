/*
 * Settings screen: shows the user name and device language, and offers two actions. The first
 * deletes every key after a confirmation dialog. The second changes the master password through an
 * inline editor. onCreate must call initializeViews before attaching the click listeners, because
 * every widget field is null until then. The change button shows the editor panel. The save button
 * stores the new password and then hides the panel. The cancel button only hides the panel.
 */
package com.tordatix.joely.locker;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tordatix.joely.locker.db.KeyDb;

import java.util.Locale;

public class SettingsActivity extends AppCompatActivity {

    private TextView lbl_lang;
    private TextView lbl_uname;
    private Button btn_delete_keys;
    private ImageButton btn_change_pword;
    private ImageButton btn_save_pword;
    private ImageButton btn_cancel_pword;
    private EditText change_pass;
    private TextInputLayout change_pass_lyt;
    private TextView change_pass_txt;
    private CoordinatorLayout activity_settings;
    private LinearLayout mod_pass_lyt;

    private SharedPreferences sharedPreferences;
    private String[] prefStrings;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // The listeners below dereference the buttons bound here, so this call must come first.
        initializeViews();

        btn_delete_keys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAllKeys();
            }
        });

        btn_change_pword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPassChange();
            }
        });

        btn_save_pword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order matters: hidePassChange clears the text box, so calling it first would
                // make savePassword see an empty value and save nothing.
                savePassword();
                hidePassChange();
            }
        });

        btn_cancel_pword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePassChange();
            }
        });
    }

    public void initializeViews() {
        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Creates variable to the shared preference
        prefStrings = getResources().getStringArray(R.array.sharedpreference);
        sharedPreferences = getSharedPreferences(prefStrings[0], MODE_PRIVATE);

        //Binds handlers
        lbl_uname = (TextView) findViewById(R.id.lbl_uname);
        lbl_lang = (TextView) findViewById(R.id.lbl_lang);
        btn_delete_keys = (Button) findViewById(R.id.btn_delete_keys);
        btn_change_pword = (ImageButton) findViewById(R.id.btn_change_pword);
        btn_save_pword = (ImageButton) findViewById(R.id.btn_save_pword);
        btn_cancel_pword = (ImageButton) findViewById(R.id.btn_cancel_pword);
        change_pass_lyt = (TextInputLayout) findViewById(R.id.change_pass_lyt);
        change_pass_txt = (TextView) findViewById(R.id.change_pass_txt);
        mod_pass_lyt = (LinearLayout) findViewById(R.id.mod_pass_lyt);
        change_pass = (EditText) findViewById(R.id.change_pass);
        activity_settings = (CoordinatorLayout) findViewById(R.id.activity_settings);

        //Updates the textboxes
        lbl_uname.setText(sharedPreferences.getString(prefStrings[1], getString(R.string.no_uname_set)));
        // Shows the display language of the device's default locale, not a stored setting.
        lbl_lang.setText(Locale.getDefault().getDisplayLanguage());
    }

    public void deleteAllKeys(){
        // An alert for the deletion of pop up is created
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.myDialog))
                .setMessage(R.string.alert_delete_all_keys_description)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Delete all keys
                        KeyDb keyDb = new KeyDb(getApplicationContext());
                        keyDb.deleteAllKeys();

                        // Notify that all the keys are deleted
                        Toast.makeText(getApplicationContext(), getString(R.string.lbl_deleted), Toast.LENGTH_LONG).show();

                        // Go to KeysActivity after the delete is done
                        Intent intent = new Intent(getApplicationContext(), KeysActivity.class);
                        // Settings stays open under KeysActivity because it is not finished here.
                        startActivity(intent);


                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Swaps the static label and the change button for the input box and the save and cancel row.
     * hidePassChange reverses this.
     */
    public void showPassChange() {
        change_pass_lyt.setVisibility(View.VISIBLE);
        change_pass_txt.setVisibility(View.GONE);
        btn_change_pword.setVisibility(View.GONE);
        mod_pass_lyt.setVisibility(View.VISIBLE);
    }

    public void hidePassChange() {
        // Clearing the box keeps a typed password from showing again the next time the editor
        // opens.
        change_pass.setText("");
        change_pass_lyt.setVisibility(View.GONE);
        change_pass_txt.setVisibility(View.VISIBLE);
        btn_change_pword.setVisibility(View.VISIBLE);
        mod_pass_lyt.setVisibility(View.GONE);
    }

    public void savePassword(){
        // Input made only of spaces, such as "   ", becomes "" and is ignored with no message; the
        // panel still closes afterwards. Other input is saved exactly as typed, including any
        // spaces.
        if(!change_pass.getText().toString().replace(" ","").equals("") && change_pass.getText().toString() != null ) {
            // Create an object to save the sharedPreference
            SharedPreferences.Editor editor = sharedPreferences.edit();

            //Puts the new password in the editor object
            editor.putString(prefStrings[2], change_pass.getText().toString());

            //Saves the changes
            editor.commit();

            //Closes the keyboard
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            // The window token is taken from the root layout, so the keyboard hides whichever
            // field has focus.
            imm.hideSoftInputFromWindow(activity_settings.getWindowToken(), 0);

            //Notifies that password has been saved
            Snackbar.make(activity_settings, getString(R.string.lbl_saved), Snackbar.LENGTH_LONG).show();
        }
    }

}
