/*
 * Checks the entry screen: the manifest launches it, it sends a first run to setup, and it opens
 * the key list only for the stored master password, or opens recovery on request.
 */
package com.tordatix.joely.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;

public class MainActivityTest extends LockerTest {

    /** The app starts at the manifest's launcher activity and, on first run, opens the setup. */
    @Test
    public void startsAtLauncherAndOpensSetupOnFirstRun() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity main = start(MainActivity.class, launch);
        // No profile is stored yet, so creating MainActivity alone is expected to start setup.
        assertEquals(SetupProfileActivity.class.getName(), started(main));
    }

    @Test
    public void rightMasterPasswordOpensKeysAndWrongOneNothing() {
        setUpProfile("secret");
        MainActivity main = start(MainActivity.class);
        // With a profile stored, MainActivity stays put until a password is entered.
        assertNull(started(main));

        type(main, R.id.txt_pass, "wrong");
        click(main, R.string.btn_unlock);
        // A wrong password starts no screen at all.
        assertNull(started(main));

        type(main, R.id.txt_pass, "secret");
        click(main, R.string.btn_unlock);
        assertEquals(KeysActivity.class.getName(), started(main));
    }

    @Test
    public void passwordRecoveryOpensRecoveryScreen() {
        setUpProfile("secret");
        MainActivity main = start(MainActivity.class);
        click(main, R.string.btn_forgot_password);
        assertEquals(PasswordRecoveryActivity.class.getName(), started(main));
    }
}
