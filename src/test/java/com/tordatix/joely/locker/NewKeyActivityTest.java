/*
 * Checks that saving a new key stores every entered field, with the checked type, and returns to
 * the list. It also checks that a blank title, a blank password or a mismatched confirmation puts
 * an error on the right field and stores nothing. fill starts a fresh screen each time and types
 * the same values into every field but the title and the two password fields.
 */
package com.tordatix.joely.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.RadioButton;

import com.tordatix.joely.locker.model.Key;

import org.junit.Test;

public class NewKeyActivityTest extends LockerTest {

    private NewKeyActivity fill(String title, String password, String confirmation) {
        NewKeyActivity screen = start(NewKeyActivity.class);
        type(screen, R.id.input_title, title);
        type(screen, R.id.input_username, "ann");
        type(screen, R.id.input_email, "ann@example.com");
        type(screen, R.id.input_password, password);
        type(screen, R.id.input_conf_password, confirmation);
        type(screen, R.id.input_url, "com.example.bank");
        // A single space is typed as the question. The assertNull on secret_question below shows
        // that a blank entry is stored as null, not as the space.
        type(screen, R.id.input_recovery_question, " ");
        return screen;
    }

    @Test
    public void saveStoresKeyOfCheckedTypeAndOpensKeys() {
        NewKeyActivity screen = fill("Bank", "pw", "pw");
        ((RadioButton) screen.findViewById(R.id.radio_app)).setChecked(true);
        shadowOf(screen).clickMenuItem(R.id.action_save);

        assertEquals(1, keyDb.getKeysCount());
        Key key = keyDb.getAllKeys().get(0);
        assertEquals("Bank", key.title);
        assertEquals("ann", key.username);
        assertEquals("ann@example.com", key.email);
        assertEquals("pw", key.password);
        assertEquals(1, key.type);
        assertEquals("com.example.bank", key.url);
        assertNull(key.secret_question);
        assertNull(key.secret_answer);
        assertNull(key.note);
        assertEquals(KeysActivity.class.getName(), started(screen));
    }

    @Test
    public void blankTitleOrPasswordOrMismatchStoresNothing() {
        // A title of only spaces is expected to count as missing.
        NewKeyActivity screen = fill("  ", "pw", "pw");
        shadowOf(screen).clickMenuItem(R.id.action_save);
        assertEquals(app.getString(R.string.validation_no_title), ((EditText) screen.findViewById(R.id.input_title)).getError());

        screen = fill("Bank", "", "");
        shadowOf(screen).clickMenuItem(R.id.action_save);
        assertEquals(app.getString(R.string.validation_no_password), ((EditText) screen.findViewById(R.id.input_password)).getError());

        screen = fill("Bank", "pw", "other");
        shadowOf(screen).clickMenuItem(R.id.action_save);
        assertEquals(app.getString(R.string.msg_pass_not_match), ((EditText) screen.findViewById(R.id.input_conf_password)).getError());

        // Three separate screens were filled, and none saved. started only checks the last one,
        // which must not have left for the list.
        assertEquals(0, keyDb.getKeysCount());
        assertNull(started(screen));
    }
}
