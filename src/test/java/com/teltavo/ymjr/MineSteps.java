package com.teltavo.ymjr;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.teltavo.ymjr.page.activity.HomeActivity;
import com.teltavo.ymjr.page.activity.LoginActivity;
import com.teltavo.ymjr.page.activity.WelcomeActivity;

import org.robolectric.Shadows;

import cn.com.embeauty.R;

/** Steps the Mine and community tests share the app's start, logging in, a tab's view. */
final class MineSteps {

    private MineSteps() {
    }

    /** A fresh backend, then the app from WelcomeActivity to HomeActivity, logged out. */
    static HomeActivity home() throws Exception {
        AppTest.startBackend();
        WelcomeActivity welcome = AppTest.launch(WelcomeActivity.class, null);
        // Lets WelcomeActivity's timed hand-off to HomeActivity happen before follow().
        AppTest.idle(2000);
        HomeActivity home = AppTest.follow(welcome);
        // Without this, the city-choice start would be the first intent later calls to started()
        // and open() take.
        Shadows.shadowOf(home).clearNextStartedActivities(); // the first run's city choice
        return home;
    }

    /** Logged out, the Mine tab sends the user to log in; the seeded user 小美 logs in there. */
    static HomeActivity loggedInHome() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.home_tab_mine).performClick();
        AppTest.settle();
        // Logged out, the Mine tab starts LoginActivity. After the login, that screen leads on to
        // a new HomeActivity, which is the one returned.
        HomeActivity again = AppTest.follow(logIn(AppTest.<LoginActivity>follow(home)));
        // Drops whatever the new home started, so tests begin with an empty queue.
        Shadows.shadowOf(again).clearNextStartedActivities();
        return again;
    }

    static LoginActivity logIn(LoginActivity login) {
        ((EditText) login.findViewById(R.id.phoneNumber)).setText("13800000000");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        AppTest.settle();
        return login;
    }

    /**
     * Returns the view of the first added fragment of that class; a missing one fails the test
     * rather than returning null.
     */
    static View tab(HomeActivity home, Class<? extends Fragment> cls) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(cls + " not shown");
    }

    static String texts(Activity activity) {
        return AppTest.texts(activity.getWindow().getDecorView());
    }

    /** The activity the given one started last, launched; the rest of the queue is dropped. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from) throws Exception {
        // The intent must name a component, since the class to launch is read from it.
        Intent next = started(from);
        Shadows.shadowOf(from).clearNextStartedActivities();
        // The cast is unchecked: the caller's T must match the started class, or a
        // ClassCastException surfaces at the call site.
        return AppTest.launch((Class<T>) Class.forName(next.getComponent().getClassName()), next);
    }

    /**
     * Null once nothing more was started; tests rely on that to check that no screen opened.
     */
    static Intent started(Activity from) {
        return Shadows.shadowOf(from).getNextStartedActivity();
    }
}
