/*
 * Edits the stored profile: name, email and, optionally, the master password. onCreate binds the
 * toolbar, the preferences and the inputs, fills name and email through LoadProfile, and wires the
 * save button to Save. Save writes the preferences only when both password boxes match, and then
 * opens KeysActivity. A mismatch shows a toast instead.
 */
package com.tordatix.joely.locker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class ProfileActivity extends AppCompatActivity {
    private EditText txt_name;
    private EditText txt_pass;
    private EditText txt_conf_pass;
    private EditText txt_email;
    private FloatingActionButton btn_save;
    private Toolbar toolbar;
    private SharedPreferences sharedPreferences;
    private String[] prefStrings;

    /**
     * Default initialization, sets view and binds toolbar
     * @param savedInstanceState    Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        //Binds toolbar to handler
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Binds sharedpreference
        prefStrings = getResources().getStringArray(R.array.sharedpreference);
        sharedPreferences = getSharedPreferences(prefStrings[0], MODE_PRIVATE);


        //Binds textbox
        txt_email = (EditText)findViewById(R.id.txt_email);
        txt_pass = (EditText)findViewById(R.id.txt_password);
        txt_conf_pass = (EditText)findViewById(R.id.txt_conf_password);
        txt_name = (EditText)findViewById(R.id.txt_name);

        btn_save = (FloatingActionButton)findViewById(R.id.btn_save);

        //Loads the current profile
        LoadProfile();

        //set save on click event
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Save();

            }
        });
    }

    /**
     * Loads the user profile
     */
    public void LoadProfile() {
        // Only name and email are loaded. The password boxes start empty, which the blank-password
        // rule in Save depends on.
        txt_name.setText(sharedPreferences.getString(prefStrings[1],""));
        txt_email.setText(sharedPreferences.getString(prefStrings[3],""));

    }

    /**
     * Saves the settings
     */
    public void Save() {
        //Check if the password and confirm password matches
        if(txt_pass.getText().toString().equals(txt_conf_pass.getText().toString())) {
            //Gets the entered values and stores to variables
            String email = txt_email.getText().toString();
            String pass = txt_pass.getText().toString();
            String name = txt_name.getText().toString();

            //Create the editor to save the changes on the sharedpreference
            SharedPreferences.Editor editor = sharedPreferences.edit();
            //Stores the changes
            editor.putString(prefStrings[1], name);
            if (!pass.isEmpty()) editor.putString(prefStrings[2], pass);  // blank fields keep the password
            editor.putString(prefStrings[3], email);
            // Save also clears the first-run flag, so MainActivity stops sending the user to setup
            // after this save.
            editor.putBoolean(prefStrings[4], false);

            //applies the changes
            editor.commit();

            //go to keys activity
            Intent intent = new Intent(getApplicationContext(), KeysActivity.class);
            // The profile screen is not finished, so Back returns to it.
            startActivity(intent);


        }
        else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_pass_not_match),Toast.LENGTH_LONG).show();
        }


    }

}
