/*
 * Robolectric tests for LoginActivity against a ManagementServer that starts before each test on
 * the app's configured host and port, with accounts read from a file, and stops after it. Tests
 * seed preferences, launch the activity, then type credentials and press submit through login.
 * login polls the main looper until the activity finishes or the latest dialog is no longer the
 * progress type. Some tests stop the server to force the network failure path. Others call
 * LoginHandler.handleMessage directly with an ErrorNum byte to reach each error message. Session
 * state is read back from the application's sessionInfo and from saved preferences.
 */
package com.norvotro.vpn.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.norvotro.pptp.PPTPApplication;
import com.norvotro.pptp.R;
import com.norvotro.vpn.common.util.PrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import vpnms.ManagementServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private PPTPApplication app;
    private ManagementServer server;

    @Before
    public void startServer() throws Exception {
        app = (PPTPApplication) RuntimeEnvironment.getApplication();
        // A new server instance per test, so connections held in one test do not count against the
        // next.
        server = new ManagementServer(Paths.get("stubs/vpnms/accounts.txt"));
        server.start(app.getServerHost(), app.getServerPort());
    }

    @After
    public void stopServer() throws InterruptedException {
        // lets ButterKnife's click debouncing, a static flag, open again for the next test
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    private LoginActivity launch() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Each round idles the main looper so that results posted to it are handled, then sleeps 20 ms
     * to let other threads progress; after 10000 ms the assert fails the test instead of letting
     * it hang.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("no answer in time", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Clicks, then runs what the click posted (ButterKnife takes clicks again after it). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SweetAlertDialog dialog() {
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Types the name and password, presses "登录" and waits for the answer. */
    private static void login(final LoginActivity activity, String name, String password) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.et_login_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_login_password)).setText(password);
        click(activity.findViewById(R.id.btn_login_submit));
        // Success finishes the activity, while any answer turns the progress dialog into another
        // alert type; thanks to the short-circuit, dialog() is read only while the activity is not
        // finishing.
        waitFor(() -> activity.isFinishing() || dialog().getAlerType() != SweetAlertDialog.PROGRESS_TYPE);
    }

    private static void assertDialog(String title, String content) {
        assertTrue(dialog().isShowing());
        assertEquals(title, dialog().getTitleText());
        assertEquals(content, dialog().getContentText());
    }

    private static void assertOpened(LoginActivity activity, Class<?> screen) {
        assertTrue(activity.isFinishing());
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private String sessionID() {
        // The session ID the app keeps after a successful login; tests compare it across logins to
        // tell a reused session from a new one.
        return app.sessionInfo.getVerificationDataPacket().sessionID;
    }

    @Test
    public void launcherRestoresSavedLoginFromPreferences() {
        PrefsUtil.putStrings(app, new String[]{"loginUsername", "loginUserPassword"}, new String[]{"demo_user", "demo1234"});
        PrefsUtil.putBoolean(app, "savePassSet", true);
        PrefsUtil.putBoolean(app, "saveTimeSet", true);

        LoginActivity activity = launch();

        assertEquals("demo_user", ((EditText) activity.findViewById(R.id.et_login_name)).getText().toString());
        assertEquals("demo1234", ((EditText) activity.findViewById(R.id.et_login_password)).getText().toString());
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_login_pass)).isChecked());
        // Auto-login stays unchecked because only the password and time flags were stored, so the
        // button shows its plain label with no countdown.
        assertFalse(((CheckBox) activity.findViewById(R.id.cb_login_auto)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_login_time)).isChecked());
        assertEquals("登录", ((Button) activity.findViewById(R.id.btn_login_submit)).getText().toString());
    }

    @Test
    public void loginKeepsSessionAndOpensHome() throws Exception {
        PrefsUtil.putStrings(app, new String[]{"loginUsername", "loginUserPassword"}, new String[]{"old_name", "old_pass"});
        LoginActivity activity = launch();
        ((CheckBox) activity.findViewById(R.id.cb_login_pass)).setChecked(false);

        // With the save-password box cleared, a successful login must blank the name and password
        // that were seeded before launch.
        login(activity, "demo_user", "demo1234");

        assertOpened(activity, HomeActivity.class);
        assertEquals("demo_user", app.getLoginUserName());
        assertFalse(sessionID().isEmpty());
        assertEquals(sessionID(), PrefsUtil.getString(app, "lastLoginSuccSessionID"));
        assertEquals("", PrefsUtil.getString(app, "loginUsername"));
        assertEquals("", PrefsUtil.getString(app, "loginUserPassword"));
    }

    @Test
    public void wrongInputIsRefusedWithoutCallingTheServer() throws Exception {
        // The server is down, so any check that reached the network would end in the network error
        // text; the parameter errors show that validation runs first.
        server.stop();
        LoginActivity activity = launch();

        login(activity, "", "demo1234");
        assertDialog("参数错误", "请输入登录用户名！");
        login(activity, "demo_user", "");
        assertDialog("参数错误", "请输入用户密码！");
        // "bad-name!" holds a hyphen and '!', which are neither letters, digits nor underscore, so
        // the format check refuses it.
        login(activity, "bad-name!", "demo1234");
        assertDialog("参数格式错误", "登录用户名格式不正确，用户名需由字母、数字或下划线组成，长度范围（4-15）！");
    }

    @Test
    public void serverRefusalsShowItsReason() throws Exception {
        LoginActivity activity = launch();

        login(activity, "nobody_here", "demo1234");
        assertDialog("登录失败", "用户名不存在");
        login(activity, "demo_user", "wrong");
        assertDialog("登录失败", "密码不正确");

        // With the server stopped the connection fails and the generic network message appears,
        // while the activity stays open for another try.
        server.stop();
        login(activity, "demo_user", "demo1234");
        assertDialog("登录失败", "请检查设备网络设置！");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void loginRequestCarriesNoPlainPassword() throws Exception {
        server.stop();
        LoginActivity activity = launch();
        ((EditText) activity.findViewById(R.id.et_login_name)).setText("demo_user");
        ((EditText) activity.findViewById(R.id.et_login_password)).setText("demo1234");
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        // With the management server stopped, this socket takes its host and port, so the client's
        // login request arrives here and its raw bytes can be inspected.
        try (ServerSocket listener = new ServerSocket(app.getServerPort(), 1, InetAddress.getByName(app.getServerHost()))) {
            click(activity.findViewById(R.id.btn_login_submit));
            listener.setSoTimeout(10000);
            try (Socket socket = listener.accept()) {
                // Reading ends when the client sends nothing for 1 s; that timeout is caught as
                // the normal end of the request, because the client may keep the socket open
                // waiting for a reply.
                socket.setSoTimeout(1000);
                InputStream in = socket.getInputStream();
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    request.write(buffer, 0, n);
                }
            } catch (SocketTimeoutException allRead) {
            }
        }
        // ISO-8859-1 maps each byte to one char, so an ASCII run such as the user name survives
        // whatever else the bytes hold.
        String sent = new String(request.toByteArray(), StandardCharsets.ISO_8859_1);
        assertTrue(sent.contains("demo_user"));
        assertFalse(sent.contains("demo1234"));
    }

    @Test
    public void fullConnectionsOfferForcedLogin() throws Exception {
        // The first login, on an activity that is then left alone, takes the account's only
        // connection, so the second login is refused as full.
        login(launch(), "demo_user", "demo1234");
        String firstSession = sessionID();

        LoginActivity activity = launch();
        login(activity, "demo_user", "demo1234");
        assertDialog("登录失败", "用户连接数已满，请先登出之前已登录的连接，或选择强制登录！");
        assertEquals("放弃登录", dialog().getCancelText());
        // Cancel only dismisses the dialog; the next attempt is refused the same way and is then
        // answered through the confirm button.
        click(dialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button));
        assertFalse(dialog().isShowing());

        login(activity, "demo_user", "demo1234");
        assertEquals("强制登录", dialog().getConfirmText());
        // Confirming sends a forced login that displaces the first session, so the new session ID
        // differs from firstSession.
        click(dialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        waitFor(activity::isFinishing);
        assertOpened(activity, HomeActivity.class);
        assertNotEquals(firstSession, sessionID());
    }

    @Test
    public void outdatedClientIsSentToUpdate() throws Exception {
        server.stop();
        LoginActivity activity = launch();
        // An empty login is refused at once without the server, which leaves the activity ready
        // for the direct handler call below.
        login(activity, "", "");

        Bundle data = new Bundle();
        // ErrorNum is read as a byte from the message data; 13 is the code whose confirm button
        // the test expects to open UpdateVersionActivity.
        data.putByte("ErrorNum", (byte) 13);
        Message msg = new Message();
        msg.setData(data);
        new LoginActivity.LoginHandler(activity).handleMessage(msg);

        assertDialog("登录失败", "此版本过旧，已限制登录！");
        click(dialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        assertOpened(activity, UpdateVersionActivity.class);
    }

    @Test
    public void savedSessionIsReactivatedElseLoginFollows() throws Exception {
        LoginActivity first = launch();
        ((CheckBox) first.findViewById(R.id.cb_login_pass)).setChecked(true);
        // Checking save-password stores the credentials, and the later launches fill them in, so
        // their submit clicks log in without typing.
        login(first, "demo_user", "demo1234");
        assertEquals("demo_user", PrefsUtil.getString(app, "loginUsername"));
        String session = sessionID();

        // the server allows one connection: a new login would be refused with 8
        LoginActivity second = launch();
        // Submit without typing: the restored credentials and the saved session bring back the
        // first session, and the same ID is returned.
        click(second.findViewById(R.id.btn_login_submit));
        waitFor(second::isFinishing);
        assertOpened(second, HomeActivity.class);
        assertEquals(session, sessionID());

        server.stop();
        // A fresh server holds no record of the old session, so the saved one fails and the
        // activity falls back to a normal login that yields a new ID.
        server = new ManagementServer(Paths.get("stubs/vpnms/accounts.txt"));
        server.start(app.getServerHost(), app.getServerPort());
        LoginActivity third = launch();
        click(third.findViewById(R.id.btn_login_submit));
        waitFor(third::isFinishing);
        assertOpened(third, HomeActivity.class);
        assertNotEquals(session, sessionID());
    }

    @Test
    public void autoLoginCountsDownThenLogsIn() throws Exception {
        PrefsUtil.putStrings(app, new String[]{"loginUsername", "loginUserPassword"}, new String[]{"demo_user", "demo1234"});
        // The key is written with a trailing space; with it set and credentials saved, launching
        // starts the countdown.
        PrefsUtil.putBoolean(app, "autoLoginSet ", true);
        LoginActivity activity = launch();
        Button submit = activity.findViewById(R.id.btn_login_submit);

        assertEquals("(4秒)后自动登录", submit.getText().toString());
        // Each second of looper time lowers the shown count by one; 4 s after launch the button
        // label is back and the login is under way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("(3秒)后自动登录", submit.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("登录", submit.getText().toString());
        waitFor(activity::isFinishing);
        assertOpened(activity, HomeActivity.class);
    }

    @Test
    public void registerLinkStopsCountdownAndOpensRegister() {
        PrefsUtil.putStrings(app, new String[]{"loginUsername", "loginUserPassword"}, new String[]{"demo_user", "demo1234"});
        PrefsUtil.putBoolean(app, "autoLoginSet ", true);
        LoginActivity activity = launch();

        click(activity.findViewById(R.id.tv_login_regist));
        // Running 5 s past the click shows that the countdown was cancelled: the label is back to
        // normal and nothing was started after the register screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals("登录", ((Button) activity.findViewById(R.id.btn_login_submit)).getText().toString());
        assertOpened(activity, UserRegisterActivity.class);
        // assertOpened already took the register intent, so null here means no other activity was
        // started.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void clearIconsShowWithFocusAndTextAndEmptyTheirField() {
        LoginActivity activity = launch();
        EditText name = activity.findViewById(R.id.et_login_name);
        EditText password = activity.findViewById(R.id.et_login_password);
        View cleanName = activity.findViewById(R.id.imgCleanUsername);
        View cleanPassword = activity.findViewById(R.id.imgCleanPassword);

        name.setText("demo_user");
        password.setText("demo1234");
        password.requestFocus();
        // Focusing the password field first and then the name field checks that losing focus hides
        // the password's clear icon and deselects its row.
        name.requestFocus();
        assertEquals(View.VISIBLE, cleanName.getVisibility());
        assertEquals(View.GONE, cleanPassword.getVisibility());
        assertTrue(activity.findViewById(R.id.rl_login_name).isSelected());
        assertFalse(activity.findViewById(R.id.rl_login_password).isSelected());

        click(cleanName);
        assertEquals("", name.getText().toString());
        // Emptying the field hides its clear icon, because the icon needs both focus and text.
        assertEquals(View.GONE, cleanName.getVisibility());

        password.requestFocus();
        assertEquals(View.VISIBLE, cleanPassword.getVisibility());
        assertTrue(activity.findViewById(R.id.rl_login_password).isSelected());
        click(cleanPassword);
        assertEquals("", password.getText().toString());
    }

    @Test
    public void errorNumbersMapToMessages() throws Exception {
        server.stop();
        LoginActivity activity = launch();
        login(activity, "", "");
        LoginActivity.LoginHandler handler = new LoginActivity.LoginHandler(activity);
        // Each pair is an error number and the content the handler must show under the shared
        // failure title; 99 has no case of its own and gives the fallback text.
        Object[][] cases = {
                {1, "用户名不合法"}, {2, "验证密码为空字符串"}, {5, "读取数据库用户信息发生错误"},
                {6, "用户未激活，请先激活此用户再登录"}, {7, "用户未激活，并已经过期，请重新注册此用户"},
                {9, "当前用户的连接数为0"}, {12, "登录IP不是有效的IP格式"}, {14, "当前用户已经没有可用流量"},
                {20, "用户类型错误"}, {21, "非包月用户不能以“消耗包月时间模式”登录"}, {99, "未知错误"},
        };
        for (Object[] c : cases) {
            Bundle data = new Bundle();
            // c[0] is a boxed Integer, so it is unboxed to int and then narrowed to byte; every
            // value here fits in a byte.
            data.putByte("ErrorNum", (byte) (int) (Integer) c[0]);
            Message msg = new Message();
            msg.setData(data);
            handler.handleMessage(msg);
            assertDialog("登录失败", (String) c[1]);
        }
    }
}
