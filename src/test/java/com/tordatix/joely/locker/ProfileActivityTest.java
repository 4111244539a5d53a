/*
 * Checks that the profile screen shows the stored name and email, saves edits, and changes the
 * master password only when both password fields match and are filled. saveProfile seeds a profile
 * with the password "secret", checks the prefilled fields, types the new values and presses save.
 */
package com.tordatix.joely.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ProfileActivityTest extends LockerTest {

    private ProfileActivity saveProfile(String password, String confirmation) {
        setUpProfile("secret");
        // The email is added separately because setUpProfile does not store one.
        prefs().edit().putString(pref[3], "ann@example.com").commit();
        ProfileActivity profile = start(ProfileActivity.class);
        assertEquals("Ann", ((EditText) profile.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("ann@example.com", ((EditText) profile.findViewById(R.id.txt_email)).getText().toString());

        type(profile, R.id.txt_name, "Bea");
        type(profile, R.id.txt_email, "bea@example.com");
        type(profile, R.id.txt_password, password);
        type(profile, R.id.txt_conf_password, confirmation);
        profile.findViewById(R.id.btn_save).performClick();
        return profile;
    }

    @Test
    public void showsAndSavesProfile() {
        ProfileActivity profile = saveProfile("new", "new");
        assertEquals("Bea", prefs().getString(pref[1], null));
        assertEquals("bea@example.com", prefs().getString(pref[3], null));
        assertEquals("new", prefs().getString(pref[2], null));
        assertEquals(KeysActivity.class.getName(), started(profile));
    }

    @Test
    public void mismatchedConfirmationStoresNothing() {
        ProfileActivity profile = saveProfile("new", "other");
        // A mismatch rejects the whole save, so even the new name "Bea" is not written.
        assertEquals("Ann", prefs().getString(pref[1], null));
        assertEquals("secret", prefs().getString(pref[2], null));
        assertEquals(app.getString(R.string.msg_pass_not_match), ShadowToast.getTextOfLatestToast());
        assertNull(started(profile));
    }

    @Test
    public void blankPasswordFieldsKeepMasterPassword() {
        // Empty password fields still save the name and email, but keep the old master password.
        saveProfile("", "");
        assertEquals("Bea", prefs().getString(pref[1], null));
        assertEquals("secret", prefs().getString(pref[2], null));
    }
}
