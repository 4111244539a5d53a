/*
 * Lets a user who forgot the master password answer the stored recovery question. onCreate opens
 * the shared preferences and shows the question from index 6, or a fallback text when none is
 * stored. recoverLogin compares the typed answer with index 7. On a match it opens
 * SettingsActivity, where the password can be changed; on a mismatch it shows a toast.
 */
package com.tordatix.joely.locker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class PasswordRecoveryActivity extends AppCompatActivity {
    private TextView lbl_recov_question;
    private EditText txt_recov_answer;
    private String[] prefStrings;
    private SharedPreferences sharedPreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_recovery);

        //Starts string of shared preferences
        prefStrings = getResources().getStringArray(R.array.sharedpreference);
        sharedPreferences = getSharedPreferences(prefStrings[0], MODE_PRIVATE);

        //Creates refernces to the textbox
        lbl_recov_question = (TextView)findViewById(R.id.lbl_recov_question);
        txt_recov_answer = (EditText)findViewById(R.id.txt_recov_answer);

        //Sets the recovery question on the lbl_recov_question textview
        lbl_recov_question.setText(sharedPreferences.getString(prefStrings[6],getString(R.string.no_recover_question_set)));

    }

    /**
     * The comparison is exact and case-sensitive. When no answer is stored, the text is compared
     * against the hard_guess resource string instead. This screen is not finished on success, so
     * Back from settings returns here.
     */
    public void recoverLogin(View view) {
        // Get the recovery answer from the textbox
        String answer = txt_recov_answer.getText().toString();
        // If it matches the Shared preference then go to change password page
        if(answer.equals(sharedPreferences.getString(prefStrings[7], getString(R.string.hard_guess)))){
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.change_password),Toast.LENGTH_LONG).show();
            Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
            startActivity(intent);
        }
        // If it doesnt match, notify him
        else {
            Toast.makeText(getApplicationContext(),getString(R.string.lbl_password_wrong),Toast.LENGTH_LONG).show();
        }

    }
}
