/*
 * Acts as the login screen for the app. onCreate opens the preferences file named by the first
 * entry of the sharedpreference array. If the first-run flag at index 4 is unset or true, it
 * launches SetupProfileActivity. goToKeys compares the typed text with the master password stored
 * at index 2 and opens KeysActivity only on an exact match. passwordRecovery opens the recovery
 * screen.
 */
package com.tordatix.joely.locker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

public class MainActivity extends AppCompatActivity {
    private SharedPreferences sharedPreferences;
    private EditText txt_pass;
    private String[] prefStrings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //Creates handler to the password textbox
        txt_pass = (EditText) findViewById(R.id.txt_pass);

        //Creates variable to the shared preference
        prefStrings = getResources().getStringArray(R.array.sharedpreference);
        // prefStrings holds the preference keys. Index 0 is the file name, index 2 the master
        // password and index 4 the first-run flag; the other activities use the same array and
        // indexes.
        sharedPreferences = getSharedPreferences(prefStrings[0], MODE_PRIVATE);

        //Checks for shared preference
        if(sharedPreferences.getBoolean(prefStrings[4],true)) {
            //Goes to the first time setting activity
            Intent intent = new Intent(this, SetupProfileActivity.class);
            // This activity stays open under the setup screen, so the user can return to it from
            // there.
            startActivity(intent);
        }

    }

    /**
     * Go to the keys activity button click
     */
    public void goToKeys(View view) {
        // The default is null, and equals(null) is false, so with no stored password the keys
        // screen never opens. A wrong password does nothing and shows no message.
        String master_password = sharedPreferences.getString(prefStrings[2], null);

        if( txt_pass.getText().toString().equals(master_password) )
        {
            // Go to keysactivity
            Intent intent = new Intent(this, KeysActivity.class);
            startActivity(intent);

            // finish() removes the login screen, so Back from KeysActivity does not return to it.
            finish();
        }
    }

    /**
     * Opens recovery without finishing, so Back returns here.
     */
    public void passwordRecovery(View view) {
        Intent intent = new Intent(getApplicationContext(), PasswordRecoveryActivity.class);
        startActivity(intent);
    }

}
