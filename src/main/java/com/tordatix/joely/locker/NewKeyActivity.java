/*
 * Collects the fields for a new key from a form and stores it through KeyDb. onCreate binds the
 * toolbar, the database handle and every input. The Save menu item calls save(), which validates
 * the title and passwords and builds a Key from the inputs. It then adds the key, shows a toast
 * and switches to KeysActivity. checkLength turns optional fields that are blank or space-only
 * into null before storage.
 */
package com.tordatix.joely.locker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.tordatix.joely.locker.db.KeyDb;
import com.tordatix.joely.locker.model.Key;

public class NewKeyActivity extends AppCompatActivity {
    private EditText txt_title;         //Textbox title
    private EditText txt_uname;         //Textbox username
    private EditText txt_email;         //Textbox email
    private EditText txt_pass;          //Textbox password
    private EditText txt_conf_pass;     //Textbox confirm password
    private EditText txt_url;           //Textbox url/package name
    private EditText txt_recov_quest;   //Textbox recovery question
    private EditText txt_recov_ans;     //Textbox recovery answer
    private EditText txt_note;          //Textbox note
    private RadioButton radio_app;      //Radiobutton android application
    private RadioButton radio_url;      //Radiobutton website key

    private KeyDb keyDb;            //Db for keys

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_key);
        // This binds all the fields that save() reads, so it must run before the menu can be used.
        initializeActivity();
    }

    /**
     * Initializes all needed handlers to the textboxes
     */
    public void initializeActivity() {

        //Creates db handler
        keyDb = new KeyDb(this);

        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        //Binds the textboxes
        txt_title = (EditText) findViewById(R.id.input_title);
        txt_uname = (EditText) findViewById(R.id.input_username);
        txt_email = (EditText) findViewById(R.id.input_email);
        txt_pass = (EditText)findViewById(R.id.input_password);
        txt_conf_pass = (EditText)findViewById(R.id.input_conf_password);
        txt_url = (EditText) findViewById(R.id.input_url);
        txt_recov_quest = (EditText) findViewById(R.id.input_recovery_question);
        txt_recov_ans = (EditText) findViewById(R.id.input_recovery_answer);
        txt_note = (EditText) findViewById(R.id.input_note);
        radio_app = (RadioButton) findViewById(R.id.radio_app);
        radio_url = (RadioButton) findViewById(R.id.radio_url);


    }

    /**
     * Creates the activity menu
     * @param menu Menu parameter
     * @return True so the menu is displayed
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.menu_new_key, menu);

        // Returning true shows the inflated menu with its Save action.
        return true;

    }

    /**
     * Handles menu click event including main menu
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Determine which menu item was selected
        switch (item.getItemId()) {
            // Only Save is handled here; other items, such as Up, go to the superclass.
            case R.id.action_save:
                save();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

    /**
     * Validates the textboxes and saves the new key
     */
    public void save(){
        // The checks run in the same order as in EditKeyActivity: a blank title, then an empty
        // password, then a mismatch. Only the first failure is flagged.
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
            //Creates new key object
            Key newKey = new Key();

            //Sets the values of the key object
            newKey.title = txt_title.getText().toString();
            // Username and email are stored as typed, so blank ones are saved as empty strings,
            // unlike the fields passed through checkLength below.
            newKey.username = txt_uname.getText().toString();
            newKey.email = txt_email.getText().toString();
            newKey.password = txt_pass.getText().toString();
            // Get the type of key from the radiobuttons
            if( radio_url.isChecked() ) {
                // If neither radio is checked, type keeps Key's own default.
                newKey.type = 0;
            }
            else if( radio_app.isChecked() ) {
                newKey.type = 1;
            }
            // Url, recovery question, recovery answer and note become null when blank. For
            // example, "  " gives null, while "a b" is kept unchanged.
            newKey.url = checkLength(txt_url.getText().toString());
            newKey.secret_question = checkLength(txt_recov_quest.getText().toString());
            newKey.secret_answer = checkLength(txt_recov_ans.getText().toString());
            newKey.note = checkLength(txt_note.getText().toString());


            //After saving the key, go to the Keys activity screen
            keyDb.addKey(newKey);

            // Notify the key is saved
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.lbl_saved), Toast.LENGTH_LONG).show();

            //Go to keys
            Intent intent = new Intent(getApplicationContext(), KeysActivity.class);
            startActivity(intent);

            // finish() keeps Back from KeysActivity from returning to a filled form.
            finish();

        }
    }

    /**
     * Checks the length of a given string. Returns null if it is blank
     * @param value String to check
     * @return String result
     */
    private String checkLength(String value) {
        // Only space characters are removed before the length test, so a value of tabs or newlines
        // is kept as is.
        if( value.replace(" ","").length() == 0 ) {
            return null;
        }
        else {
            return value;
        }
    }
}
