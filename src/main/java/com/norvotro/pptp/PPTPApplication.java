/*
 * Holds process-wide login state. The static instance set in onCreate lets code without a Context,
 * such as VpnmsClient, read the server host and port from resources and reach the two mutable
 * holders. SessionInfo keeps the IDs the server returned and packs them into the
 * UserVerificationDataPacket that SessionReactivateTask sends. LoginInfo keeps the credentials of
 * the last login.
 */
package com.norvotro.pptp;

import android.app.Application;

import com.norvotro.vpn.VpnImp.vpnms.thriftStruct.UserVerificationDataPacket;
import com.norvotro.vpn.ui.enumeration.UserLoginLinkModeEnum;
import com.norvotro.vpn.ui.enumeration.UserLoginModeEnum;
import com.norvotro.vpn.ui.enumeration.UserTypeEnum;

/**
 * 应用入口：保存当前登录会话与登录信息，并提供管理服务器的地址设置。
 */
public class PPTPApplication extends Application {
    /**
     * Assigned only in onCreate, so getInstance returns null if it is called before the
     * Application is created.
     */
    private static PPTPApplication instance;

    /**
     * Both holders are final but mutable: callers change their contents through update or set and
     * never swap the objects.
     */
    public final SessionInfo sessionInfo = new SessionInfo();
    public final LoginInfo loginInfo = new LoginInfo();

    /**
     * Starts as an empty string rather than null, so getLoginUserName returns "" until a caller
     * sets a value.
     */
    private String loginUserName = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any VpnmsClient.call, because that method reaches the host and port
        // through getInstance.
        instance = this;
    }

    public static PPTPApplication getInstance() {
        return instance;
    }

    /**
     * 管理服务器地址（res/values 中的设置）
     */
    public String getServerHost() {
        return getString(R.string.vpnms_host);
    }

    public int getServerPort() {
        return getResources().getInteger(R.integer.vpnms_port);
    }

    public String getLoginUserName() {
        return loginUserName;
    }

    public void setLoginUserName(String loginUserName) {
        this.loginUserName = loginUserName;
    }

    /**
     * 服务端分配的会话
     */
    public static class SessionInfo {
        private String userID;
        private String sessionID;
        private String processID;
        private UserLoginLinkModeEnum linkMode;
        private UserTypeEnum userType;

        /**
         * Replaces all five values together, so the fields never mix two logins.
         */
        public void update(String userID, String sessionID, String processID, UserLoginLinkModeEnum linkMode, UserTypeEnum userType) {
            this.userID = userID;
            this.sessionID = sessionID;
            this.processID = processID;
            this.linkMode = linkMode;
            this.userType = userType;
        }

        /**
         * Builds a new packet on each call from the current three IDs, leaving out linkMode and
         * userType. Before update runs the IDs are null, and ThriftStruct.writeString then omits
         * them from the message.
         */
        public UserVerificationDataPacket getVerificationDataPacket() {
            UserVerificationDataPacket packet = new UserVerificationDataPacket();
            packet.userID = userID;
            packet.sessionID = sessionID;
            packet.processID = processID;
            return packet;
        }
    }

    /**
     * 最近一次登录所用的用户名与密码
     */
    public static class LoginInfo {
        private String userName;
        private String password;
        private UserLoginModeEnum loginMode;

        /**
         * Overwrites name, password and mode together.
         */
        public void set(String userName, String password, UserLoginModeEnum loginMode) {
            this.userName = userName;
            this.password = password;
            this.loginMode = loginMode;
        }
    }
}
