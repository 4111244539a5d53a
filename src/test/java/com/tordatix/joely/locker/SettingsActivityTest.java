/*
 * Checks that the settings screen shows the user name, changes the master password only to a
 * non-blank value, and empties the key table after confirmation. changePassword opens the
 * change-password panel, types, saves, and asserts the panel is shown and then hidden again.
 */
package com.tordatix.joely.locker;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

public class SettingsActivityTest extends LockerTest {

    private SettingsActivity changePassword(SettingsActivity settings, String password) {
        settings.findViewById(R.id.btn_change_pword).performClick();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.change_pass_lyt).getVisibility());
        type(settings, R.id.change_pass, password);
        settings.findViewById(R.id.btn_save_pword).performClick();
        assertEquals(View.GONE, settings.findViewById(R.id.change_pass_lyt).getVisibility());
        return settings;
    }

    @Test
    public void showsNameAndChangesPasswordUnlessBlank() {
        setUpProfile("secret");
        SettingsActivity settings = start(SettingsActivity.class);
        assertEquals("Ann", ((TextView) settings.findViewById(R.id.lbl_uname)).getText().toString());

        // A value of only spaces is expected to leave the stored "secret" in place, while "new"
        // replaces it.
        changePassword(settings, "  ");
        assertEquals("secret", prefs().getString(pref[2], null));
        changePassword(settings, "new");
        assertEquals("new", prefs().getString(pref[2], null));
    }

    @Test
    public void deleteKeysEmptiesTableAfterConfirmation() {
        storeKey("Bank", 0);
        storeKey("Mail", 1);
        SettingsActivity settings = start(SettingsActivity.class);
        settings.findViewById(R.id.btn_delete_keys).performClick();
        confirmDialog();

        assertEquals(0, keyDb.getKeysCount());
        // After deleting all keys, the screen returns to the list.
        assertEquals(KeysActivity.class.getName(), started(settings));
    }
}
