package com.ixrelin.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrelin.wallet.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: starts the server stand-in, launches the launcher activity (SplashActivity),
 * follows the screen it opens and prints that screen's name and texts.
 * Run: mvn -B -o test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        TestSupport.server();
        Activity splash = TestSupport.open(SplashActivity.class);
        Intent next = shadowOf(splash).peekNextStartedActivity();
        System.out.println("SplashActivity opened " + (next == null ? "nothing" : next.getComponent().getClassName()));
        if (next == null)
            return;
        Activity screen = TestSupport.open(classOf(next), next);
        TestSupport.settle();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Each visible text of the screen, one a line; an empty field shows its hint in brackets. */
    static void print(View v) {
        if (v.getVisibility() != View.VISIBLE)
            return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() > 0)
                System.out.println("  " + t.getText());
            else if (t instanceof EditText && t.getHint() != null)
                System.out.println("  [" + t.getHint() + "]");
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                print(((ViewGroup) v).getChildAt(i));
    }
}
