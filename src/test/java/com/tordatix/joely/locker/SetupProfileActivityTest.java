/*
 * Checks that a first-run setup with matching passwords stores the profile and opens the list,
 * while a mismatch writes no preference at all.
 */
package com.tordatix.joely.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SetupProfileActivityTest extends LockerTest {

    @Test
    public void saveStoresProfileAndOpensKeys() {
        SetupProfileActivity setup = saveSetup("secret", "secret");
        assertEquals("Ann", prefs().getString(pref[1], null));
        assertEquals("secret", prefs().getString(pref[2], null));
        // The default passed is true, so this passes only if setup really wrote false.
        assertFalse(prefs().getBoolean(pref[4], true));
        assertEquals("First pet?", prefs().getString(pref[6], null));
        assertEquals("Rex", prefs().getString(pref[7], null));
        assertEquals(KeysActivity.class.getName(), started(setup));
    }

    @Test
    public void mismatchedConfirmationStoresNothing() {
        SetupProfileActivity setup = saveSetup("secret", "other");
        // getAll being empty shows that not even the name was written before the mismatch was
        // found.
        assertTrue(prefs().getAll().isEmpty());
        assertEquals(app.getString(R.string.msg_pass_not_match), ShadowToast.getTextOfLatestToast());
        assertNull(started(setup));
    }
}
