/*
 * Runs the login screen of the VPN client. It reads a user name and password, validates them, and
 * then either reactivates the server session saved at the last successful login or sends a fresh
 * login request on a background thread. Replies arrive as Messages to LoginHandler or
 * ReloginHandler, which hold the activity weakly and call back into it to show an error dialog or
 * to move on through onLoginSuccess. A single SweetAlertDialog, loadingDialog, is reused as
 * progress spinner, error box and choice dialog by switching its type and listeners. Preference
 * keys carry saved credentials, checkbox states and the last session between launches, and a
 * 4-second countdown can start login automatically.
 */
package com.norvotro.vpn.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.umeng.analytics.MobclickAgent;
import com.norvotro.pptp.PPTPApplication;
import com.norvotro.pptp.R;
import com.norvotro.vpn.VpnImp.task.LoginRequestTask;
import com.norvotro.vpn.VpnImp.task.SessionReactivateTask;
import com.norvotro.vpn.VpnImp.vpnms.thriftStruct.UserLoginInfoStruct;
import com.norvotro.vpn.VpnImp.vpnms.thriftStruct.UserVerificationDataPacket;
import com.norvotro.vpn.common.util.DeviceUtil;
import com.norvotro.vpn.common.util.HashUtil;
import com.norvotro.vpn.common.util.NumberParseUtil;
import com.norvotro.vpn.common.util.PrefsUtil;
import com.norvotro.vpn.common.util.RandomUtil;
import com.norvotro.vpn.common.util.StringUtil;
import com.norvotro.vpn.ui.base.BaseActivity;
import com.norvotro.vpn.ui.control.CountdownTimer;
import com.norvotro.vpn.ui.enumeration.UserLoginLinkModeEnum;
import com.norvotro.vpn.ui.enumeration.UserLoginModeEnum;
import com.norvotro.vpn.ui.enumeration.UserTypeEnum;

import java.lang.ref.WeakReference;

/**
 * Implements OnFocusChangeListener so the focus listeners set in registerReceivers can hand the
 * container highlighting to onFocusChange.
 */
public class LoginActivity extends BaseActivity implements View.OnFocusChangeListener {
    /**
     * 用户登录名
     */
    private String userName = "";

    /**
     * 用户密码
     */
    private String password = "";

    /**
     * 用户选择的链接方式
     */
    private int selectedLinkModeIndex = -1;

    /**
     * 是否存在自动登录倒计时
     */
    private boolean autoLoginPending = false;

    /**
     * 公共弹窗对话框
     */
    private SweetAlertDialog loadingDialog;

    /**
     * 登陆输入框容器
     */
    @Bind(R.id.rl_login_name) RelativeLayout login_name;
    @Bind(R.id.rl_login_password) RelativeLayout login_password;

    /**
     * 一键清除用户名与密码
     */
    @Bind(R.id.imgCleanUsername) ImageView imgCleanUsername;
    @Bind(R.id.imgCleanPassword) ImageView imgCleanPassword;

    /**
     * 登陆输入框
     */
    @Bind(R.id.et_login_name) EditText et_name;
    @Bind(R.id.et_login_password) EditText et_password;

    /**
     * 底部状态设置
     */
    @Bind(R.id.cb_login_pass) CheckBox cb_login_pass;
    @Bind(R.id.cb_login_auto) CheckBox cb_login_auto;
    /**
     * cb_login_time decides consumeTimeMode in doLogin, and its state is persisted under
     * saveTimeSet.
     */
    @Bind(R.id.cb_login_time) CheckBox cb_login_time;

    /**
     * 确认登陆
     */
    @Bind(R.id.btn_login_submit) Button btn_login_submit;

    /**
     * 用于计数自动登录前的等待时间
     */
    private CountdownTimer countdownTimer = null;

    /**
     * 用来接收登录消息句柄
     */
    static class LoginHandler extends Handler {
        /**
         * The activity is held weakly so a login reply arriving after the activity is gone doesn't
         * keep it in memory. handleMessage drops the message once the reference is cleared.
         */
        WeakReference<LoginActivity> activityRef;

        LoginHandler(LoginActivity srcActivity) {
            activityRef = new WeakReference<LoginActivity>(srcActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginActivity srcActivity = activityRef.get();
            if (srcActivity == null) {
                return;
            }

            Bundle bundle = msg.getData();

            // Bundle.getByte returns 0 when the key is missing, so a reply without ErrorNum takes
            // the success branch.
            byte errorNum = bundle.getByte("ErrorNum");

            // Any non-zero code selects a message for the generic error box. Codes 8 and 13 return
            // early because they open their own dialogs with extra buttons.
            if (0 != errorNum) {
                String errMsg = "";
                switch (errorNum) {
                case -1:
                    errMsg = "请检查设备网络设置！";
                    break;
                case 1:
                    errMsg = "用户名不合法";
                    break;
                case 2:
                    errMsg = "验证密码为空字符串";
                    break;
                case 3:
                    errMsg = "用户名不存在";
                    break;
                case 4:
                    errMsg = "密码不正确";
                    break;
                case 5:
                    errMsg = "读取数据库用户信息发生错误";
                    break;
                case 6:
                    errMsg = "用户未激活，请先激活此用户再登录";
                    break;
                case 7:
                    errMsg = "用户未激活，并已经过期，请重新注册此用户";
                    break;
                case 8:
                    // 用户连接数已满，请先登出之前已登录的连接

                    srcActivity.showConnectionFullDialog();
                    return;
                case 9:
                    errMsg = "当前用户的连接数为0";
                    break;
                case 12:
                    errMsg = "登录IP不是有效的IP格式";
                    break;
                case 13:
                    // 登陆客户端版本过低，已限制登陆

                    srcActivity.showOutdatedDialog();
                    return;
                case 14:
                    errMsg = "当前用户已经没有可用流量";
                    break;
                case 20:
                    errMsg = "用户类型错误";
                    break;
                case 21:
                    errMsg = "非包月用户不能以“消耗包月时间模式”登录";
                    break;
                // Any code not listed above, such as 10 or 15, ends here.
                default:
                    errMsg = "未知错误";
                }

                srcActivity.showErrorDialog("登录失败", errMsg);
            } else {
                // 成功获取以上数据，编写登录状态，并跳转页面
                String userID = bundle.getString("UserID");
                String sessionID = bundle.getString("SessionID");
                String processID = bundle.getString("ProcessID");

                String linkmode = bundle.getString("LinkMode");
                String usertype = bundle.getString("UserType");

                PPTPApplication appInst = srcActivity.getApp();

                // Missing or unparsable strings become -1, which is then narrowed to a byte for
                // the enum lookups. For example, "2" gives 2 and null gives -1.
                int nLinkMode = NumberParseUtil.parseInt(linkmode, -1);
                int nUserType = NumberParseUtil.parseInt(usertype, -1);

                appInst.sessionInfo.update(userID, sessionID, processID, UserLoginLinkModeEnum.fromValue((byte) nLinkMode), UserTypeEnum.fromValue((byte) nUserType));

                // 当登录成功以后，保存登录成功时的这几个参数，
                // 以后登录时可以用检测到这几个参数来决定是否要和服务端重新激活session ID
                PrefsUtil.putStrings(srcActivity, new String[]{"lastLoginSuccUserID", "lastLoginSuccSessionID", "lastLoginSuccProcessID"}, new String[]{
                        userID, sessionID, processID});
                // The raw ints are stored next to the ids, and restoreSession reads these same
                // keys back to rebuild sessionInfo without a full login.
                PrefsUtil.putInts(srcActivity, new String[]{"lastLoginSuccLinkModeValue", "lastLoginSuccUserTypeValue"}, new int[]{nLinkMode, nUserType});

                srcActivity.onLoginSuccess();
            }
        }
    }

    /**
     * Receives the reply to a session reactivation. On failure it falls back to a full doLogin,
     * passing on forceLogin, which attemptLogin always sets to false.
     */
    static class ReloginHandler extends Handler {
        WeakReference<LoginActivity> activityRef;
        boolean forceLogin = false;

        ReloginHandler(LoginActivity srcActivity, boolean bForceLogin) {
            activityRef = new WeakReference<LoginActivity>(srcActivity);
            this.forceLogin = bForceLogin;
        }

        @Override
        public void handleMessage(Message msg) {
            LoginActivity srcActivity = activityRef.get();
            if (srcActivity == null) {
                return;
            }

            Bundle bundle = msg.getData();

            byte errorNum = bundle.getByte("ErrorNum");

            if (0 == errorNum) {
                srcActivity.onLoginSuccess();
            } else {
                srcActivity.doLogin(this.forceLogin);
            }
        }
    }

    /**
     * It is constructed with the activity on the main thread, so the no-argument Handler binds to
     * the main looper and handleMessage may touch views.
     */
    private LoginHandler loginHandler = new LoginHandler(this);

    /**
     * Drives the auto-login countdown that refreshLoginButton starts. Each tick shows the seconds
     * left on the submit button. Finishing clears the pending flag, restores the button text and
     * takes the same path as a manual submit.
     */
    private class CountdownCallback implements CountdownTimer.CountdownListener {
        @Override
        public void onCountdownTick() {
            int remaining = countdownTimer.getRemaining();
            btn_login_submit.setText("(" + remaining + "秒)后自动登录");
        }

        @Override
        public void onCountdownFinished() {
            autoLoginPending = false;

            countdownTimer.stop();
            btn_login_submit.setText("登录");

            attemptLogin();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * 处理登录前时间动作
     * @param intent
     */
    private void handleIntent(Intent intent) {
        // With no intent there is no action to perform, so the screen only decides whether to
        // start the auto-login countdown.
        if (intent == null) {
            refreshLoginButton();
            return;
        }

        // Action 1 fills in a user name with an empty password and leaves the countdown off.
        // Action 2 logs in at once, and 3 does nothing. The default 0, used when the extra is
        // missing, and any other value fall through to refreshLoginButton.
        switch (intent.getIntExtra("goLoginDoAction", 0)) {
        case 1:
            String loginUserName = intent.getStringExtra("loginUserName");

            if (!StringUtil.isEmpty(loginUserName)) {
                et_name.setText(loginUserName);
                et_password.setText("");
            }
            break;
        case 2:
            attemptLogin();
            break;
        case 3:
            break;
        default:
            refreshLoginButton();
            break;
        }
    }

    /**
     * 进行登录
     * @param bForce 是否需要强制登录
     */
    private void doLogin(boolean bForce) {
        // The spinner is set up before validation because the error branches below reconfigure
        // loadingDialog through showErrorDialog and need it to exist.
        if (loadingDialog == null) {
            loadingDialog = new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("用户正在登录...");
            loadingDialog.show();
            loadingDialog.setCancelable(false);
        } else {
            // A dialog left in error or choice mode is reset here: its content text and cancel
            // button are hidden and old click listeners are dropped, so a stale force-login
            // confirm cannot fire again.
            loadingDialog.setTitleText("用户正在登录...").showContentText(false).showCancelButton(false)
            .setCancelClickListener(null).setConfirmClickListener(null)
            .changeAlertType(SweetAlertDialog.PROGRESS_TYPE);

            loadingDialog.show();
            loadingDialog.setCancelable(false);
        }

        if (StringUtil.isEmpty(userName)) {
            showErrorDialog("参数错误", "请输入登录用户名！");
        } else if (StringUtil.isEmpty(password)) {
            showErrorDialog("参数错误", "请输入用户密码！");
        } else if (!StringUtil.isValidUserName(userName)) {
            showErrorDialog("参数格式错误", "登录用户名格式不正确，用户名需由字母、数字或下划线组成，长度范围（4-15）！");
        } else {
            // The struct carries no plain password. verifyPassword is hash(hash(password) +
            // hash(random)), and the hashed random value is sent as randomCode, so the verifier
            // changes with each random draw even for the same password.
            String hashedPassword = HashUtil.hash(password);
            String randomNumStr = HashUtil.hash(String.valueOf(RandomUtil.nextRandom()));
            String hashedVerifyPassword = HashUtil.hash(hashedPassword + randomNumStr);

            UserLoginInfoStruct userLoginInfoStruct = new UserLoginInfoStruct();
            userLoginInfoStruct.userName = userName;
            userLoginInfoStruct.password = "";
            userLoginInfoStruct.verifyPassword = hashedVerifyPassword;
            userLoginInfoStruct.randomCode = randomNumStr;

            // The value is 1 when the time checkbox is ticked and -1 otherwise. Server code 21
            // rejects mode 1 for non-monthly users.
            userLoginInfoStruct.consumeTimeMode = (byte) (cb_login_time.isChecked() ? 1 : -1);
            userLoginInfoStruct.forceLogin = bForce;
            userLoginInfoStruct.clientType = 2;
            userLoginInfoStruct.remark = "";
            userLoginInfoStruct.deviceId = String.valueOf(DeviceUtil.getDeviceId(LoginActivity.this));
            userLoginInfoStruct.reserved = "0";

            // 保存密码
            getApp().loginInfo.set(userName, password, UserLoginModeEnum.Normal);

            // The request runs on its own thread and reports back through loginHandler. Nothing
            // here waits for it, so the spinner stays up until a reply arrives.
            LoginRequestTask loginRequestTask = new LoginRequestTask(loginHandler, userLoginInfoStruct);
            Thread loginThread = new Thread(loginRequestTask);
            loginThread.start();
        }
    }

    /**
     * Returns true when the session saved at the last successful login can be reused for this user
     * name. It needs all three saved ids non-empty and the saved loginUsername equal to
     * sLoginUserName, and it then rebuilds sessionInfo and loginInfo from preferences. An index
     * outside -1..1 skips the link-mode check; otherwise the stored loginSelectedLinkModeIndex
     * must match. In this class selectedLinkModeIndex stays -1 and onLoginSuccess stores -1, so
     * after one success the indexes match.
     */
    private boolean restoreSession(String sLoginUserName, int nSelectedLinkModeIndex) {
        boolean bSessionRestored = false;

        String[] prefsStr = PrefsUtil.getStrings(this, new String[]{"lastLoginSuccUserID", "lastLoginSuccSessionID", "lastLoginSuccProcessID"});
        String userID = prefsStr[0];
        String sessionID = prefsStr[1];
        String processID = prefsStr[2];

        if (!StringUtil.isEmpty(userID) && !StringUtil.isEmpty(sessionID) && !StringUtil.isEmpty(processID)) {
            // onLoginSuccess writes an empty loginUsername when the save-password box is unticked.
            // In that case a valid user name cannot match, and session reuse is skipped.
            if (PrefsUtil.getString(this, "loginUsername").equals(sLoginUserName)) {
                int[] prefsInt = PrefsUtil.getInts(this, new String[]{"lastLoginSuccLinkModeValue", "lastLoginSuccUserTypeValue"});
                int nLinkMode = prefsInt[0];
                int nUserType = prefsInt[1];

                PPTPApplication appInst = getApp();
                appInst.sessionInfo.update(userID, sessionID, processID, UserLoginLinkModeEnum.fromValue((byte) nLinkMode), UserTypeEnum.fromValue((byte) nUserType));

                // 保存密码
                appInst.loginInfo.set(userName, password, UserLoginModeEnum.Normal);

                if ((nSelectedLinkModeIndex < -1) || (nSelectedLinkModeIndex > 1)) {
                    bSessionRestored = true;
                } else {
                    bSessionRestored = PrefsUtil.getInt(this, "loginSelectedLinkModeIndex") == nSelectedLinkModeIndex;
                }
            }
        }

        return bSessionRestored;
    }

    /**
     * 弹出错误提示框
     * @param sTitle 提示框标题
     * @param sContent 提示框内容
     */
    private void showErrorDialog(String sTitle, String sContent) {
        // Turns the shared dialog into an error box with a single OK button. It does not create
        // the dialog, so loadingDialog must already be set, which doLogin and attemptLogin ensure
        // before any request or validation error.
        loadingDialog.setTitleText(sTitle).setContentText(sContent).setConfirmText("确定").showCancelButton(false).setCancelClickListener(null).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        }).changeAlertType(SweetAlertDialog.ERROR_TYPE);

        loadingDialog.show();
    }

    /**
     * 提交登录
     */
    protected void submitLogin() {
        attemptLogin();
    }

    /**
     * 跳转到注册页面
     */
    protected void openRegister() {
        startActivity(new Intent(this, UserRegisterActivity.class));
        finish();
    }

    @OnClick(R.id.tv_login_regist) void onLoginRegistClicked() {
        // A pending countdown is cancelled first, so it cannot call attemptLogin after the user
        // has left for registration.
        if (autoLoginPending) {
            autoLoginPending = false;

            countdownTimer.stop();
            btn_login_submit.setText("登录");
        }

        openRegister();
    }

    @OnClick(R.id.btn_login_submit) void onLoginSubmitClicked() {
        // The countdown is cancelled before a manual submit, so the timer cannot start a second
        // login when it would have finished.
        if (autoLoginPending) {
            autoLoginPending = false;

            countdownTimer.stop();
            btn_login_submit.setText("登录");
        }

        submitLogin();
    }

    private void refreshLoginButton() {
        // Auto-login starts only when both fields are filled and the autoLoginSet preference is
        // on, and an empty field cancels any running countdown. For example, name "abcd" and
        // password "x" with the flag on show "(4秒)" and start a 4-second timer. countdownTimer is
        // created in registerReceivers, so this method relies on that having run.
        if (StringUtil.isEmpty(et_name.getText().toString()) || StringUtil.isEmpty(et_password.getText().toString())) {
            autoLoginPending = false;

            btn_login_submit.setText("登录");
            countdownTimer.stop();
        } else {
            if (PrefsUtil.getBoolean(this, "autoLoginSet ")) {
                autoLoginPending = true;

                btn_login_submit.setText("(4秒)后自动登录");
                countdownTimer.start(4);
            }
        }
    }

    /**
     * Each checkbox writes its state to preferences on every change, and setupViews reads the same
     * keys back, so the key strings must match exactly in both places.
     */
    @OnCheckedChanged(R.id.cb_login_auto) void chkAutoLoginCheckedChanged() {
        PrefsUtil.putBoolean(this, "autoLoginSet ", cb_login_auto.isChecked());
    }

    @OnCheckedChanged(R.id.cb_login_pass) void chkSavePassCheckedChanged() {
        PrefsUtil.putBoolean(this, "savePassSet", cb_login_pass.isChecked());
    }

    @OnCheckedChanged(R.id.cb_login_time) void chkTimeCheckedChanged() {
        PrefsUtil.putBoolean(this, "saveTimeSet", cb_login_time.isChecked());
    }

    @Override
    protected void setupViews() {
        // Both fields are filled in only when a name and a password were both saved, which
        // onLoginSuccess does only with the save-password box ticked.
        String[] prefsStr = PrefsUtil.getStrings(this, new String[]{"loginUsername", "loginUserPassword"});
        String loginUsername = prefsStr[0];
        String loginUserPassword = prefsStr[1];

        if (!StringUtil.isEmpty(loginUsername) && !StringUtil.isEmpty(loginUserPassword)) {
            et_name.setText(loginUsername);
            et_password.setText(loginUserPassword);
        }

        cb_login_pass.setChecked(PrefsUtil.getBoolean(this, "savePassSet"));
        cb_login_auto.setChecked(PrefsUtil.getBoolean(this, "autoLoginSet "));
        cb_login_time.setChecked(PrefsUtil.getBoolean(this, "saveTimeSet"));
    }

    @Override
    protected void registerReceivers() {
        // Focus first updates the container highlight through onFocusChange. The clear icon is
        // then shown only while the field has focus and holds text.
        et_name.setOnFocusChangeListener(new EditText.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LoginActivity.this.onFocusChange(v, hasFocus);
                if (hasFocus) {
                    if (et_name.getText().length() > 0) {
                        imgCleanUsername.setVisibility(View.VISIBLE);
                    } else {
                        imgCleanUsername.setVisibility(View.GONE);
                    }
                } else {
                    imgCleanUsername.setVisibility(View.GONE);
                }
            }
        });

        // Text changes toggle the clear icon by text length alone, without checking focus.
        et_name.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_name.getText().length() > 0) {
                    imgCleanUsername.setVisibility(View.VISIBLE);
                } else {
                    imgCleanUsername.setVisibility(View.GONE);
                }
            }
        });

        // The password field gets the same focus and clear-icon handling as the name field, with
        // its own icon.
        et_password.setOnFocusChangeListener(new EditText.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LoginActivity.this.onFocusChange(v, hasFocus);
                if (hasFocus) {
                    if (et_password.getText().length() > 0) {
                        imgCleanPassword.setVisibility(View.VISIBLE);
                    } else {
                        imgCleanPassword.setVisibility(View.GONE);
                    }
                } else {
                    imgCleanPassword.setVisibility(View.GONE);
                }
            }
        });

        et_password.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_password.getText().length() > 0) {
                    imgCleanPassword.setVisibility(View.VISIBLE);
                } else {
                    imgCleanPassword.setVisibility(View.GONE);
                }
            }
        });

        // Long press is disabled on the password field, which keeps the text selection menu from
        // opening there.
        et_password.setLongClickable(false);
        // Puts the cursor after any user name that setupViews filled in.
        et_name.setSelection(et_name.getText().length());

        // The timer and its callback are created here. refreshLoginButton, onDestroy and the click
        // handlers all call countdownTimer without a null check afterwards.
        countdownTimer = new CountdownTimer();
        countdownTimer.setListener(new CountdownCallback());
    }

    @Override
    protected void loadData() {
        handleIntent(getIntent());
    }

    /**
     * 错误显示
     */
    private void showConnectionFullDialog() {
        // Offers a forced login when the server reports code 8. Confirm dismisses the dialog and
        // calls doLogin(true), which turns the same dialog back into a spinner and sends
        // forceLogin true. Cancel only dismisses.
        loadingDialog.setTitleText("登录失败").setContentText("用户连接数已满，请先登出之前已登录的连接，或选择强制登录！").setConfirmText("强制登录").setCancelText("放弃登录").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(final SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                doLogin(true);
            }
        }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        }).changeAlertType(SweetAlertDialog.ERROR_TYPE);

        loadingDialog.show();
    }

    private void showOutdatedDialog() {
        // Handles code 13. The only button opens UpdateVersionActivity and finishes this screen.
        loadingDialog.setTitleText("登录失败").setContentText("此版本过旧，已限制登录！").showCancelButton(false).setConfirmText("立即更新").setCancelClickListener(null).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();

                Intent intent = new Intent(LoginActivity.this, UpdateVersionActivity.class);
                startActivity(intent);

                // 销毁
                finish();
            }
        }).changeAlertType(SweetAlertDialog.ERROR_TYPE);

        loadingDialog.show();
    }

    /**
     * Both fields are trimmed, so " abcd " logs in as "abcd". Invalid input still goes to doLogin,
     * which shows the messages for empty or malformed values.
     */
    private void attemptLogin() {
        userName = et_name.getText().toString().trim();
        password = et_password.getText().toString().trim();

        if (!StringUtil.isValidUserName(userName) || StringUtil.isEmpty(password)) {
            doLogin(false);

            return;
        }

        // When there is no reusable saved session, a full login request is sent.
        if (!restoreSession(userName, selectedLinkModeIndex)) {
            doLogin(false);

            return;
        }

        if (loadingDialog == null) {
            loadingDialog = new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("正在重新激活用户会话信息...");

            loadingDialog.setCancelable(false);
            loadingDialog.show();
        } else {
            loadingDialog.setTitleText("正在重新激活用户会话信息...").showContentText(false).showCancelButton(false)
            .setCancelClickListener(null).setConfirmClickListener(null)
            .changeAlertType(SweetAlertDialog.PROGRESS_TYPE);

            loadingDialog.show();
            loadingDialog.setCancelable(false);
        }

        // restoreSession has just filled sessionInfo, so the packet carries the saved ids. If the
        // server rejects them, ReloginHandler falls back to doLogin(false).
        UserVerificationDataPacket userVerificationDataPacket = getApp().sessionInfo.getVerificationDataPacket();

        SessionReactivateTask sessionReactivateTask = new SessionReactivateTask(new ReloginHandler(this, false), userVerificationDataPacket);
        Thread sesReactivatorThread = new Thread(sessionReactivateTask);
        sesReactivatorThread.start();
    }

    private void onLoginSuccess() {

        // The dialog is set to null after dismissing, so the next doLogin or attemptLogin builds a
        // new one.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        if (cb_login_pass.isChecked()) {
            PrefsUtil.putStrings(this, new String[]{"loginUsername", "loginUserPassword"}, new String[]{et_name.getText().toString(), et_password.getText().toString()});
        } else {
            // Blank strings are written when the box is unticked, clearing credentials saved
            // earlier.
            PrefsUtil.putStrings(this, new String[]{"loginUsername", "loginUserPassword"}, new String[]{"", ""});
        }

        // Stores -1 to match selectedLinkModeIndex, so restoreSession's link-mode comparison
        // succeeds on the next launch.
        PrefsUtil.putInt(this, "loginSelectedLinkModeIndex", -1);

        PPTPApplication appInst = getApp();
        appInst.setLoginUserName(et_name.getText().toString());
        // Reports the sign-in to Umeng analytics under the name just stored on the application.
        MobclickAgent.onProfileSignIn(appInst.getLoginUserName());
        startActivity(new Intent(LoginActivity.this, HomeActivity.class));

        // 销毁
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleIntent(intent);
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        // 销毁
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // Clearing the flag and stopping the timer keeps onCountdownFinished from calling
        // attemptLogin on a destroyed activity.
        this.autoLoginPending = false;
        this.countdownTimer.stop();
    }

    /**
     * Marks the container of the focused field as selected and clears the other container. Views
     * with any other id are ignored.
     */
    @Override public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
        case R.id.et_login_name:
            if (hasFocus) {
                login_password.setSelected(false);
                login_name.setSelected(true);
            } else {
                login_name.setSelected(false);
            }
            break;
        case R.id.et_login_password:
            if (hasFocus) {
                login_name.setSelected(false);
                login_password.setSelected(true);
            } else {
                login_password.setSelected(false);
            }
            break;
        }
    }

    @OnClick(R.id.imgCleanPassword) void onImgCleanPasswordClicked() {
        // Clearing the text fires the password TextWatcher, which hides this icon again because
        // the length is now 0.
        et_password.setText("");
    }

    @OnClick(R.id.imgCleanUsername) void onImgCleanUsernameClicked() {
        et_name.setText("");
    }
}
