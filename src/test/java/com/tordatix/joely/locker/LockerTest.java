/*
 * Gives every screen test one base: the Robolectric runner, the application, the preference key
 * names from a string array, a KeyDb on the same application, and helpers that start screens, type
 * into fields, click, confirm dialogs and store keys. Tests start a screen with start or
 * startWithKey, act on it with type, click or menu clicks, and then check the result through
 * prefs(), keyDb, or started(). Robolectric gives each test a fresh application, so every test
 * starts with empty preferences and an empty key table. The tests rely on this, for example when
 * they expect a count of 1 after one save.
 */
package com.tordatix.joely.locker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.tordatix.joely.locker.db.KeyDb;
import com.tordatix.joely.locker.model.Key;

import java.util.ArrayList;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Shared set-up of the screen tests: the app's preferences, its database and what a screen started. */
@RunWith(RobolectricTestRunner.class)
public abstract class LockerTest {
    protected final Application app = RuntimeEnvironment.getApplication();
    /**
     * Indexes into this array name the preference entries. Index 0 is the file name, and the tests
     * use 1 for the name, 2 for the master password, 3 for the email, 4 for a flag, and 6 and 7
     * for the recovery question and answer.
     */
    protected final String[] pref = app.getResources().getStringArray(R.array.sharedpreference);
    /**
     * Built on the same application whose context the screens use, so rows stored here are the
     * rows the screens read.
     */
    protected final KeyDb keyDb = new KeyDb(app);

    protected SharedPreferences prefs() {
        return app.getSharedPreferences(pref[0], Activity.MODE_PRIVATE);
    }

    /** Stores a profile that has been set up, so MainActivity asks for this master password. */
    protected void setUpProfile(String masterPassword) {
        // pref[4] is written as false, the value a completed setup leaves. commit writes
        // synchronously, so a screen started right after reads these values.
        prefs().edit().putString(pref[1], "Ann").putString(pref[2], masterPassword)
                .putBoolean(pref[4], false).commit();
    }

    /** Fills the first-run setup and presses its save button. */
    protected SetupProfileActivity saveSetup(String password, String confirmation) {
        SetupProfileActivity setup = start(SetupProfileActivity.class);
        type(setup, R.id.txt_name, "Ann");
        type(setup, R.id.txt_password, password);
        type(setup, R.id.txt_conf_password, confirmation);
        type(setup, R.id.txt_recovery_question, "First pet?");
        type(setup, R.id.txt_recovery_answer, "Rex");
        setup.findViewById(R.id.btn_save).performClick();
        return setup;
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the activity through creation, start and resume, so its views and options
        // menu exist before the test touches them.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(app, screen));
    }

    /** Starts a screen for one stored key, as KeysActivity does. */
    protected <T extends Activity> T startWithKey(Class<T> screen, int id) {
        // Uses the same string resource for the extra's name as KeysActivity.openKey, so the
        // screen finds the id where it looks for it.
        return start(screen, new Intent(app, screen).putExtra(app.getString(R.string.bundle_extra_id), id));
    }

    /** The class name of the next activity that the screen started, or null. */
    protected static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Each call removes the intent it returns, so a second call gives the next started screen,
        // or null once none is left.
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * The cast throws if the id names a view that is not an EditText.
     */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view that shows this text, as a user taps a button wired by android:onClick. */
    protected static void click(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        // Takes the first match in the view tree, and throws IndexOutOfBoundsException when no
        // view shows the text.
        found.get(0).performClick();
    }

    /** Presses the positive button of the dialog shown last. */
    protected static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The alert dialog posts its button callback to the main looper, so the looper must run
        // idle before the deletion it triggers can be observed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected int storeKey(String title, int type) {
        Key key = new Key();
        key.title = title;
        key.username = "ann";
        key.email = "ann@example.com";
        key.password = "pw-" + title;
        key.type = type;
        key.secret_question = "pet?";
        key.secret_answer = "cat";
        // addKey's result is not used. The id is found again by title instead, so with duplicate
        // titles the first one that getAllKeys lists wins.
        keyDb.addKey(key);
        for (Key stored : keyDb.getAllKeys()) {
            if (title.equals(stored.title)) return stored.id;
        }
        // Fails the calling test when no stored row carries the title.
        throw new AssertionError("not stored: " + title);
    }
}
