/*
 * Robolectric tests for two screens that share the generic head layout. Each test launches its
 * activity and checks the head through assertHead: the background colour, the hidden foot and the
 * title. It then drives one way out of the screen. The register screen's back control must start
 * LoginActivity with an int extra of 3 and finish. The update screen must finish once the offline
 * broadcast is delivered. After every test the main looper is idled so that queued work runs
 * before the next test starts.
 */
package com.norvotro.vpn.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norvotro.pptp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GenericScreensTest {
    @After
    public void idle() {
        // lets ButterKnife's click debouncing, a static flag, open again for the next test
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Compares against the resource colour, so the head's background must be a ColorDrawable or
     * the cast throws.
     */
    private static void assertHead(android.app.Activity activity, String title) {
        assertEquals(activity.getResources().getColor(R.color.color_top_top_bg),
                ((ColorDrawable) activity.findViewById(R.id.rl_generic_head).getBackground()).getColor());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_generic_foot).getVisibility());
        assertEquals(title, ((TextView) activity.findViewById(R.id.tv_generic_title)).getText().toString());
    }

    @Test
    public void registerScreenBackReturnsToLogin() {
        UserRegisterActivity activity = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        assertHead(activity, "注册");

        activity.findViewById(R.id.rl_generic_back).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("goLoginDoAction", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateScreenClosesWhenTheUserIsPushedOffline() {
        UpdateVersionActivity activity = Robolectric.buildActivity(UpdateVersionActivity.class).setup().get();
        assertHead(activity, "版本更新");

        activity.sendBroadcast(new Intent("com.norvotro.pptp.USER_CROWDED_OFFLINE"));
        // The broadcast reaches its receiver through the main looper, so until the looper is idled
        // the receiver has not run and isFinishing is still false.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
