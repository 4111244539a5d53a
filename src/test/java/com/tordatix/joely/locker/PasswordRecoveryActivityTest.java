/*
 * Checks that the recovery question and answer saved by the first-run setup are the ones the
 * recovery screen shows and accepts.
 */
package com.tordatix.joely.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PasswordRecoveryActivityTest extends LockerTest {

    /** The answer that setup stores is the one that recovery accepts. */
    @Test
    public void answerSavedAtSetupOpensSettings() {
        // saveSetup stores the question "First pet?" and the answer "Rex", and leaving for the
        // list proves the save succeeded.
        assertEquals(KeysActivity.class.getName(), started(saveSetup("secret", "secret")));

        PasswordRecoveryActivity recovery = start(PasswordRecoveryActivity.class);
        assertEquals("First pet?", ((TextView) recovery.findViewById(R.id.lbl_recov_question)).getText().toString());

        type(recovery, R.id.txt_recov_answer, "Tom");
        click(recovery, R.string.btn_recover);
        assertNull(started(recovery));
        // A wrong answer starts nothing and shows the wrong-password toast instead.
        assertEquals(app.getString(R.string.lbl_password_wrong), ShadowToast.getTextOfLatestToast());

        type(recovery, R.id.txt_recov_answer, "Rex");
        click(recovery, R.string.btn_recover);
        assertEquals(SettingsActivity.class.getName(), started(recovery));
    }
}
