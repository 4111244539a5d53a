/*
 * Shows one stored key read-only. onCreate reads an integer id from the launching intent, loads
 * that row through KeyDb, and fills the title, the action bar icon and seven labels from it.
 * initializeViews must run before the lookup because it is what creates keyDb. setViews swaps
 * every null field for a placeholder string before anything is shown, and the activity finishes at
 * once when no row has the id.
 */
package com.tordatix.joely.locker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.tordatix.joely.locker.db.KeyDb;
import com.tordatix.joely.locker.model.Key;

public class SingleKeyActivity extends AppCompatActivity {

    private TextView lbl_uname;
    private TextView lbl_email;
    private TextView lbl_pword;
    private TextView lbl_url;
    private TextView lbl_recover_question;
    private TextView lbl_recover_answer;
    private TextView lbl_note;

    private KeyDb keyDb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_key);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        initializeViews();

        Intent intent = getIntent();
        // An intent without the extra gives -1, which goes to getKey like any other id and simply
        // matches no row unless such an id was stored.
        int keyid = intent.getIntExtra(getString(R.string.bundle_extra_id), -1);

        Key key = keyDb.getKey(keyid);
        if (key == null) { finish(); return; }  // the key is gone

        setViews(key);
    }

    /**
     * Besides finding the labels, this creates keyDb, so calling it after the getKey call in
     * onCreate would throw a NullPointerException there.
     */
    private void initializeViews(){
        keyDb = new KeyDb(getApplicationContext());

        lbl_uname = (TextView) findViewById(R.id.lbl_uname);
        lbl_email = (TextView) findViewById(R.id.lbl_email);
        lbl_pword = (TextView) findViewById(R.id.lbl_pword);
        lbl_url = (TextView) findViewById(R.id.lbl_url);
        lbl_recover_question = (TextView) findViewById(R.id.lbl_recover_question);
        lbl_recover_answer = (TextView) findViewById(R.id.lbl_recover_answer);
        lbl_note = (TextView) findViewById(R.id.lbl_note);
    }

    private void setViews(Key key){

        // Null fields get a placeholder string so no label is set to null. Only this local Key is
        // changed, and nothing here writes it back to the database.
        if(key.title == null ) key.title = getString(R.string.no_title_set);
        if(key.username == null ) key.username = getString(R.string.no_uname_set);
        if(key.email == null ) key.email = getString(R.string.no_email_set);
        if(key.password == null ) key.password = getString(R.string.no_pword_set);
        if(key.url == null ) key.url = getString(R.string.no_url_set);
        if(key.secret_question == null ) key.secret_question = getString(R.string.no_recover_question_set);
        if(key.secret_answer == null ) key.secret_answer = getString(R.string.no_recover_answer_set);
        if(key.note == null ) key.note = getString(R.string.no_note_set);

        setTitle(key.title);

        // The toolbar is installed as the support action bar, so the icon goes there
        if(key.type == 0){
            // Type 0 is what Key.setType stores for "url" and gets the web icon. Type 1 gets the
            // app icon, and any other type sets no icon at all.
            getSupportActionBar().setIcon(getDrawable(R.drawable.ic_web));

        }else if(key.type == 1){
            getSupportActionBar().setIcon(getDrawable(R.drawable.ic_app));
        }

        lbl_uname.setText(key.username);
        lbl_email.setText(key.email);
        lbl_pword.setText(key.password);
        lbl_url.setText(key.url);
        lbl_recover_question.setText(key.secret_question);
        lbl_recover_answer.setText(key.secret_answer);
        lbl_note.setText(key.note);
    }

}
