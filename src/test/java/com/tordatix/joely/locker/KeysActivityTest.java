/*
 * Checks that the key list shows stored titles and starts the right screen with the right key id
 * on a tap, a long press, the add button and each menu item.
 */
package com.tordatix.joely.locker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;

public class KeysActivityTest extends LockerTest {

    @Test
    public void listsKeysByTitleAndTapOpensKey() {
        int mail = storeKey("Mail", 0);
        // Mail is stored first, yet row 0 is Bank, so the list follows the database's title order
        // rather than the order of insertion.
        int bank = storeKey("Bank", 1);
        KeysActivity keys = start(KeysActivity.class);
        ListView list = (ListView) keys.findViewById(R.id.list_keys);
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals("Bank", adapter.getItem(0));
        assertEquals("Mail", adapter.getItem(1));

        // Clicking position 1 selects the Mail row. The default of -1 makes a missing extra fail
        // the id check instead of matching.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(keys).getNextStartedActivity();
        assertEquals(SingleKeyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(mail, next.getIntExtra(app.getString(R.string.bundle_extra_id), -1));

        // The long-press listener is called directly with position 0, the Bank row.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        next = shadowOf(keys).getNextStartedActivity();
        assertEquals(EditKeyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(bank, next.getIntExtra(app.getString(R.string.bundle_extra_id), -1));
    }

    @Test
    public void buttonAndMenuOpenTheOtherScreens() {
        KeysActivity keys = start(KeysActivity.class);
        keys.findViewById(R.id.btn_new_key).performClick();
        // started consumes one queued intent per call, so each assertion sees only the screen that
        // the action just before it started.
        assertEquals(NewKeyActivity.class.getName(), started(keys));
        shadowOf(keys).clickMenuItem(R.id.action_profile);
        assertEquals(ProfileActivity.class.getName(), started(keys));
        shadowOf(keys).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), started(keys));
    }
}
