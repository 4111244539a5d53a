package com.tordatix.joely.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends LockerTest {

    /** The app starts at the manifest's launcher activity and, on first run, opens the setup. */
    @Test
    public void startsAtLauncherAndOpensSetupOnFirstRun() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        assertEquals(MainActivity.class, launcher);

        MainActivity main = (MainActivity) Robolectric.buildActivity(launcher.asSubclass(MainActivity.class), launch).setup().get();
        assertEquals(SetupProfileActivity.class.getName(), started(main));
    }

    @Test
    public void rightMasterPasswordOpensKeysAndWrongOneNothing() {
        setUpProfile("secret");
        MainActivity main = start(MainActivity.class);
        assertNull(started(main));

        type(main, R.id.txt_pass, "wrong");
        click(main, R.string.btn_unlock);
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
