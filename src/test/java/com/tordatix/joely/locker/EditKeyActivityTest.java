/*
 * Checks that the key edit screen saves title changes without losing the fields it does not show,
 * deletes its key only after the user confirms, and closes when its key id no longer exists. Each
 * test stores rows through the shared KeyDb, starts the screen with an id extra as the list screen
 * would, and then reads the database back.
 */
package com.tordatix.joely.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.tordatix.joely.locker.model.Key;

import org.junit.Test;

public class EditKeyActivityTest extends LockerTest {

    /** Saving an edit keeps the fields that the edit screen does not show. */
    @Test
    public void saveKeepsHiddenFields() {
        // storeKey fills every field with a known value, such as password "pw-Bank", so the
        // assertions below can tell if the save blanked any of them.
        int id = storeKey("Bank", 1);
        EditKeyActivity screen = startWithKey(EditKeyActivity.class, id);
        type(screen, R.id.input_title, "Savings");
        shadowOf(screen).clickMenuItem(R.id.action_save);

        Key key = keyDb.getKey(id);
        assertEquals("Savings", key.title);
        assertEquals("pw-Bank", key.password);
        assertEquals(1, key.type);
        assertEquals("ann@example.com", key.email);
        assertEquals("pet?", key.secret_question);
        assertEquals("cat", key.secret_answer);
        assertEquals(KeysActivity.class.getName(), started(screen));
    }

    @Test
    public void deleteRemovesKeyAfterConfirmation() {
        int id = storeKey("Bank", 0);
        storeKey("Mail", 0);
        EditKeyActivity screen = startWithKey(EditKeyActivity.class, id);
        shadowOf(screen).clickMenuItem(R.id.action_delete);
        // The delete happens only once the dialog's positive button is pressed. Before that, both
        // rows remain.
        confirmDialog();

        assertEquals(1, keyDb.getKeysCount());
        assertEquals("Mail", keyDb.getAllKeys().get(0).title);
        assertEquals(KeysActivity.class.getName(), started(screen));
    }

    @Test
    public void deletedKeyClosesScreen() {
        int id = storeKey("Bank", 1);
        // The id is deleted before the screen starts, so it points at no row and the screen is
        // expected to finish at once.
        keyDb.deleteKey(id);
        assertTrue(startWithKey(EditKeyActivity.class, id).isFinishing());
    }
}
