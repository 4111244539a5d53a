/*
 * Lets the user change or delete one stored key. onCreate reads the key id from the launching
 * intent and loads that key from KeyDb; if nothing comes back, the screen closes at once.
 * Otherwise the form is bound and filled from the key. The toolbar menu routes Save to save(),
 * which validates the form, writes the key back and returns to KeysActivity. It routes Delete to
 * delete(), which asks for confirmation before removing the key. The keyid field links all three
 * steps: it is set once in onCreate and read again on save and delete.
 */
package com.tordatix.joely.locker;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.tordatix.joely.locker.db.KeyDb;
import com.tordatix.joely.locker.model.Key;

public class EditKeyActivity extends AppCompatActivity {
    private RadioButton radio_url;             // Website or Url key
    private RadioButton radio_app;             // Application key
    private EditText txt_title;
    private EditText txt_uname;
    private EditText txt_pass;
    private EditText txt_conf_pass;
    private EditText txt_url;
    private EditText txt_note;
    private KeyDb keyDb;                       // Db for the keys
    private int keyid;                         // Keyid loaded from extras

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_key);

        keyDb = new KeyDb(this);

        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Get the keyid from extras
        Intent intent = getIntent();
        // When the extra is missing, keyid falls back to -1. The null check below closes the
        // screen whenever getKey returns nothing for that id.
        keyid = intent.getIntExtra(getString(R.string.bundle_extra_id), -1);

        // Populate the textboxes
        Key key = keyDb.getKey(keyid);
        if (key == null) { finish(); return; }  // the key is gone
        // The views must be bound before populateTextboxes runs, because it writes into these
        // fields and they are null until then.
        initializeTextboxes();
        populateTextboxes(key);
    }

    /**
     * Binds the textbox and radio button handlers
     */
    private void initializeTextboxes() {
        txt_title = (EditText) findViewById(R.id.input_title);
        txt_uname = (EditText) findViewById(R.id.input_username);
        txt_pass = (EditText) findViewById(R.id.input_password);
        txt_conf_pass = (EditText) findViewById(R.id.input_conf_password);
        txt_url = (EditText) findViewById(R.id.input_url);
        txt_note = (EditText) findViewById(R.id.input_note);
        radio_url = (RadioButton) findViewById(R.id.radio_url);
        radio_app = (RadioButton) findViewById(R.id.radio_app);
    }

    /**
     * Populate the textbox with the values of key obj
     */
    private void populateTextboxes(Key key) {
        txt_title.setText(key.title);
        txt_uname.setText(key.username);
        txt_pass.setText(key.password);
        // The confirm box is filled with the stored password too, so saving without touching the
        // password passes the match check in save().
        txt_conf_pass.setText(key.password);

        // Depending on the key type, the radio buttons are handled
        if( key.type == 0 ) {
            // Type 0 checks the website radio and type 1 checks the application radio. Any other
            // value leaves both radios as the layout sets them.
            radio_url.setChecked(true);
        }
        else if( key.type == 1 ) {
            radio_app.setChecked(true);
        }


        txt_url.setText(key.url);
        txt_note.setText(key.note);
    }

    /**
     * Validates and saves the edited key
     */
    private void save() {
        // The checks run in order and only the first failure gets an error, so one tap flags one
        // field. A title of "   " becomes "" once spaces are removed, so its length is 0 and it is
        // rejected. Tabs are not removed, so a tab-only title passes.
        if( txt_title.getText().toString().replace(" ","").length() == 0 ) {
            txt_title.setError(getString(R.string.validation_no_title));
        }
        else if (txt_pass.getText().toString().length() <= 0) { // no password
            txt_pass.setError(getString(R.string.validation_no_password));
        }
        else if (!txt_pass.getText().toString().equals(txt_conf_pass.getText().toString())) { // password and confirm password not match
            txt_conf_pass.setError(getString(R.string.msg_pass_not_match));
        }
        else {
            // Get all values
            Key changedkey = keyDb.getKey(keyid);   // keeps the stored fields this screen does not show
            // Unlike NewKeyActivity, the url and note are stored exactly as typed, so a blank
            // field is saved as an empty string rather than null.
            changedkey.id = keyid;
            changedkey.title = txt_title.getText().toString();
            changedkey.username = txt_uname.getText().toString();
            changedkey.password = txt_pass.getText().toString();
            changedkey.url = txt_url.getText().toString();
            changedkey.note = txt_note.getText().toString();

            // Get the type of key from the radiobutons
            if( radio_url.isChecked() ) {
                // If neither radio is checked, type keeps the value loaded from the database.
                changedkey.type = 0;
            }
            else if( radio_app.isChecked() ) {
                changedkey.type = 1;
            }

            // Update the key
            keyDb.updateKey(changedkey);

            // Notify the key is updated
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.lbl_saved), Toast.LENGTH_LONG).show();

            //Go to keys
            Intent intent = new Intent(getApplicationContext(), KeysActivity.class);
            // finish() removes this screen, so Back from the key list does not return to a form
            // for a key that was just saved.
            startActivity(intent);
            finish();
        }
    }

    /**
     * Delete key
     */
    private void delete() {
        // An alert for the deletion of pop up is created
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.myDialog))
                .setMessage(R.string.alert_delete_single_key_description)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    // This runs only on the positive button. Cancel has a null listener and only
                    // dismisses the dialog. finish() stops Back from returning to the deleted key.
                    public void onClick(DialogInterface dialog, int id) {

                        // The current key is deleted
                        keyDb.deleteKey(keyid);

                        // Go to KeysActivity after the delete is done
                        Intent intent = new Intent(getApplicationContext(), KeysActivity.class);
                        startActivity(intent);
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();

    }

    /**
     * Handle menu click event
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Determine which menu item was selected
        switch (item.getItemId()) {
            // Returning true marks the item as handled. Unknown ids go to the superclass.
            case R.id.action_save:
                save();
                return true;
            case R.id.action_delete:
                delete();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Create the menu
     * @param menu Menu parameter
     * @return  True so the menu is displayed
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_edit_key, menu);
        // Returning true makes the inflated Save and Delete items appear.
        return true;
    }
}
