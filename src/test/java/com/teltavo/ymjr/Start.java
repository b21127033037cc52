package com.teltavo.ymjr;

import com.teltavo.ymjr.page.activity.HomeActivity;
import com.teltavo.ymjr.page.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app: the backend stand-in, then WelcomeActivity under Robolectric (the phone's
 * stand-in); the splash hands over to HomeActivity, whose texts are printed and whose screen is
 * saved to target/screen.png. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        AppTest.startBackend();
        WelcomeActivity welcome = AppTest.launch(WelcomeActivity.class, null);
        // The splash starts Home only after a delay. Idling 2000 ms lets that delay pass, so
        // follow finds the started intent.
        AppTest.idle(2000);
        HomeActivity home = AppTest.follow(welcome);
        System.out.println(AppTest.texts(home.getWindow().getDecorView()));
        AppTest.screenshot(home, "target/screen.png");
    }
}
