/*
 * Runs a whole login under Robolectric. It starts a ManagementServer on the host and port the app
 * reads from resources, builds the launcher activity, fills the name and password fields from
 * system properties and clicks submit. It then idles the main looper until the progress dialog
 * closes, the activity finishes or 15 seconds pass. If the first activity finished, it moves on to
 * the next started activity, then prints the visible texts and any showing alert. The server is
 * stopped in finally.
 */
package com.norvotro.pptp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;

import vpnms.ManagementServer;

/**
 * The app's start under Robolectric (its host here), run by the README's start command: starts the
 * management server stand-in on loopback, launches the manifest's launcher activity, types the
 * name and password given as -Dlogin.name and -Dlogin.password, presses "登录", waits for the
 * answer and prints the screen the app ends on.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginExample {
    @Test
    public void run() throws Exception {
        PPTPApplication app = (PPTPApplication) RuntimeEnvironment.getApplication();
        ManagementServer server = new ManagementServer(Paths.get("stubs/vpnms/accounts.txt"));
        // Listens where VpnmsClient connects, so the app reaches it without any settings change.
        server.start(app.getServerHost(), app.getServerPort());
        try {
            // Resolving through the package manager starts whatever activity the manifest declares
            // as launcher.
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
            launch.setClassName(app, launcher.activityInfo.name);
            // setup runs create, start, resume and makes the activity visible, so the login views
            // exist before they are looked up.
            Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();

            ((EditText) activity.findViewById(R.id.et_login_name)).setText(System.getProperty("login.name", ""));
            ((EditText) activity.findViewById(R.id.et_login_password)).setText(System.getProperty("login.password", ""));
            activity.findViewById(R.id.btn_login_submit).performClick();

            // Longer than VpnmsClient's ten-second socket timeout.
            long deadline = System.currentTimeMillis() + 15000;
            // The wait continues only while the activity is alive and the newest dialog is a
            // showing progress dialog. If no progress dialog ever appears, the loop exits at once.
            while (!activity.isFinishing() && isProgress(ShadowDialog.getLatestDialog()) && System.currentTimeMillis() < deadline) {
                // Idling delivers queued main-looper messages, such as a handler reply posted
                // meanwhile; the sleep keeps the loop from spinning.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }

            Intent next = shadowOf(activity).getNextStartedActivity();
            // The screen is replaced only when the activity finished and a next start was
            // recorded; otherwise the original screen is printed.
            if (activity.isFinishing() && next != null) {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            // A final idle runs any pending main-looper work of the screen before it is printed.
            shadowOf(Looper.getMainLooper()).idle();
            print(activity);
        } finally {
            server.stop();
        }
    }

    private static boolean isProgress(Dialog dialog) {
        // True only for a SweetAlertDialog that is showing and of PROGRESS_TYPE; null or any other
        // dialog gives false.
        return dialog instanceof SweetAlertDialog && dialog.isShowing()
                && ((SweetAlertDialog) dialog).getAlerType() == SweetAlertDialog.PROGRESS_TYPE;
    }

    private static void print(Activity activity) {
        System.out.println("screen: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
        // The newest dialog created may belong to the first activity rather than the one printed
        // above.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof SweetAlertDialog && dialog.isShowing()) {
            SweetAlertDialog alert = (SweetAlertDialog) dialog;
            System.out.println("dialog: " + alert.getTitleText() + (alert.getContentText() == null ? "" : " / " + alert.getContentText()));
        }
    }

    private static void printTexts(View view) {
        // A hidden view's whole subtree is skipped, because children are reached only through this
        // call.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString();
            // Password fields are masked character by character, so "abc" prints as "•••".
            if (textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
                text = text.replaceAll(".", "•");
            }
            if (!text.isEmpty()) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
