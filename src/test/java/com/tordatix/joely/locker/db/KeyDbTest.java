/*
 * Checks KeyDb end to end against the Robolectric database: counting, listing by title, filtering
 * by type, reading one key, updating it, deleting one and all, and dropping the rows on upgrade.
 * add stores only the title, the password and the type, so other fields read back as null.
 */
package com.tordatix.joely.locker.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tordatix.joely.locker.model.Key;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeyDbTest {
    private final KeyDb keyDb = new KeyDb(RuntimeEnvironment.getApplication());

    private void add(String title, int type) {
        Key key = new Key();
        key.title = title;
        key.password = "pw-" + title;
        key.type = type;
        keyDb.addKey(key);
    }

    @Test
    public void storesReadsUpdatesAndDeletesKeys() {
        add("Mail", 0);
        add("Bank", 1);
        add("Chat", 1);
        assertEquals(3, keyDb.getKeysCount());

        // Rows were added as Mail, Bank, Chat but come back sorted by title.
        List<Key> all = keyDb.getAllKeys();
        assertEquals("Bank", all.get(0).title);
        assertEquals("Chat", all.get(1).title);
        assertEquals("Mail", all.get(2).title);

        // Only the two type-1 keys are returned, also in title order.
        List<Key> apps = keyDb.getAllKeysByType(1);
        assertEquals(2, apps.size());
        assertEquals("Bank", apps.get(0).title);
        assertEquals("Chat", apps.get(1).title);

        Key bank = keyDb.getKey(all.get(0).id);
        assertEquals("pw-Bank", bank.password);
        assertEquals(1, bank.type);
        assertNull(bank.email);

        bank.title = "Savings";
        bank.email = "ann@example.com";
        keyDb.updateKey(bank);
        Key updated = keyDb.getKey(bank.id);
        assertEquals("Savings", updated.title);
        assertEquals("ann@example.com", updated.email);
        // An update rewrites the row in place and adds none, so the count stays at 3.
        assertEquals(3, keyDb.getKeysCount());

        keyDb.deleteKey(bank.id);
        assertEquals(2, keyDb.getKeysCount());
        keyDb.deleteAllKeys();
        assertEquals(0, keyDb.getKeysCount());
    }

    @Test
    public void raisingTheVersionDropsStoredKeys() {
        add("Mail", 0);
        // After the upgrade the table holds no rows, yet the add just after works, so the table is
        // usable again.
        keyDb.onUpgrade(keyDb.getWritableDatabase(), 14, 15);
        assertEquals(0, keyDb.getKeysCount());
        add("Bank", 0);
        assertEquals(1, keyDb.getKeysCount());
    }
}
