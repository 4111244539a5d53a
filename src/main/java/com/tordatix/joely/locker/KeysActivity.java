/*
 * Shows every stored key as one title row and routes the user from it to the other screens.
 * onCreate binds the views, then loadKeys reads the keys from KeyDb once and fills the list with
 * their titles in the same order. A tap or long press passes the row position to openKey, which
 * looks up that key's id in the keys field and starts SingleKeyActivity or EditKeyActivity with
 * it. The floating button and the options menu start the new-key, profile and settings screens.
 * Because the list is only loaded in onCreate, it shows the database as it was when the activity
 * was created.
 */
package com.tordatix.joely.locker;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tordatix.joely.locker.db.KeyDb;
import com.tordatix.joely.locker.model.Key;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every stored key by title; the screen the rest of the app hands on to.
 */
public class KeysActivity extends AppCompatActivity {
    private ListView list_keys;
    private FloatingActionButton btn_new_key;
    private List<Key> keys;            // Stored keys, in the order shown

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keys);

        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        list_keys = (ListView) findViewById(R.id.list_keys);
        btn_new_key = (FloatingActionButton) findViewById(R.id.btn_new_key);

        // Must run after list_keys is bound above, since loadKeys sets its adapter.
        loadKeys();

        // A tap shows the key
        list_keys.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is an index into keys, which works because loadKeys builds the row
                // titles in the same order as keys.
                openKey(SingleKeyActivity.class, position);
            }
        });

        // A long press edits the key
        list_keys.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                openKey(EditKeyActivity.class, position);
                // Returning true consumes the long press, so the plain tap handler does not also
                // run for the same gesture.
                return true;
            }
        });

        btn_new_key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), NewKeyActivity.class));
            }
        });
    }

    /**
     * Fills the list with the titles of all stored keys
     */
    private void loadKeys() {
        // Only called from onCreate, so keys added or deleted on other screens appear only once
        // this activity is created again.
        keys = new KeyDb(getApplicationContext()).getAllKeys();

        List<String> titles = new ArrayList<String>();
        for (Key key : keys) {
            titles.add(key.title);
        }
        // Row n of the adapter is keys.get(n). For example, keys [Bank, Mail] give rows "Bank",
        // "Mail", and a tap on row 1 opens Mail's id. Sorting or filtering titles without keys
        // would send the wrong id.
        list_keys.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
    }

    /**
     * Opens the given activity for the key at position, passing its id
     */
    private void openKey(Class<?> activity, int position) {
        Intent intent = new Intent(getApplicationContext(), activity);
        // The extra's name comes from a string resource, so a screen that reads it must use the
        // same resource. The tests' startWithKey does exactly that.
        intent.putExtra(getString(R.string.bundle_extra_id), keys.get(position).id);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_keys, menu);
        return true;
    }

    /**
     * Handles menu click event
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_profile:
                startActivity(new Intent(getApplicationContext(), ProfileActivity.class));
                return true;
            case R.id.action_settings:
                startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
                return true;
            default:
                // Items not matched here fall through to the default handling, and its result is
                // returned.
                return super.onOptionsItemSelected(item);
        }
    }
}
