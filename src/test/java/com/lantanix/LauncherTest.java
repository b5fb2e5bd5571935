package com.lantanix;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.lantanix.main.FirstActivity;

import org.junit.Test;

/**
 * The start: the manifest's launcher activity on the web API stand-in. The README's start command
 * runs this class and prints what the start screen shows.
 */
public class LauncherTest extends AppTest {

    @Test
    public void launcherStartsFirstActivityWithItsLoginButton() {
        final FirstActivity activity = launch();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        waitUntil(() -> pager.getAdapter() != null);
        Button login = (Button) activity.findViewById(R.id.login);
        assertEquals(View.VISIBLE, login.getVisibility());
        System.out.println("Started " + activity.getClass().getName() + " on " + stub.baseUrl()
                + ": buttons \"" + login.getText() + "\" and \""
                + ((Button) activity.findViewById(R.id.register)).getText() + "\", "
                + pager.getAdapter().getCount() + " promoted products as slides");
    }
}
