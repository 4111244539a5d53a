/*
 * Checks that the single-key screen shows each stored field, uses placeholder strings for the URL
 * and note, which storeKey never sets, and finishes when its key id has been deleted.
 */
package com.tordatix.joely.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;

public class SingleKeyActivityTest extends LockerTest {

    private static String text(SingleKeyActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsStoredFieldsAndPlaceholdersForMissingOnes() {
        SingleKeyActivity screen = startWithKey(SingleKeyActivity.class, storeKey("Bank", 1));
        // The activity title is set from the key's title.
        assertEquals("Bank", screen.getTitle().toString());
        assertEquals("ann", text(screen, R.id.lbl_uname));
        assertEquals("ann@example.com", text(screen, R.id.lbl_email));
        assertEquals("pw-Bank", text(screen, R.id.lbl_pword));
        assertEquals("pet?", text(screen, R.id.lbl_recover_question));
        assertEquals("cat", text(screen, R.id.lbl_recover_answer));
        // storeKey leaves url and note unset, so both labels fall back to their placeholder
        // strings.
        assertEquals(app.getString(R.string.no_url_set), text(screen, R.id.lbl_url));
        assertEquals(app.getString(R.string.no_note_set), text(screen, R.id.lbl_note));
    }

    /** A list loaded before a delete still offers the key; opening it closes the screen. */
    @Test
    public void deletedKeyClosesScreen() {
        int id = storeKey("Bank", 1);
        keyDb.deleteKey(id);
        // Deleting the key before the screen starts makes its id point at no row, so the screen is
        // expected to finish itself.
        assertTrue(startWithKey(SingleKeyActivity.class, id).isFinishing());
    }
}
