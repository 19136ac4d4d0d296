/*
 * Runnable that performs the blocking userLogin call and reports the outcome to a Handler as one
 * message. On success the bundle carries the server's error number and the session fields. On a
 * TException only ErrorNum is set, to -1, so a receiver must check ErrorNum before reading any
 * other key.
 */
package com.norvotro.vpn.VpnImp.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.norvotro.vpn.VpnImp.vpnms.VpnmsClient;
import com.norvotro.vpn.VpnImp.vpnms.thriftStruct.UserLoginInfoStruct;
import com.norvotro.vpn.VpnImp.vpnms.thriftStruct.UserLoginResultStruct;

import org.apache.thrift.TException;

/**
 * 向管理服务器提交登录请求，并把结果发给 handler（ErrorNum 为 -1 表示无法与服务器通信）。
 */
public class LoginRequestTask implements Runnable {
    private final Handler handler;
    private final UserLoginInfoStruct loginInfo;

    public LoginRequestTask(Handler handler, UserLoginInfoStruct loginInfo) {
        this.handler = handler;
        this.loginInfo = loginInfo;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        try {
            UserLoginResultStruct result = new UserLoginResultStruct();
            VpnmsClient.call("userLogin", loginInfo, result);

            bundle.putByte("ErrorNum", result.errorNum);
            bundle.putString("UserID", result.userID);
            bundle.putString("SessionID", result.sessionID);
            bundle.putString("ProcessID", result.processID);
            // The byte is stored as decimal text, so a linkMode of 1 becomes "1". A receiver must
            // parse it back to a byte before mapping it with fromValue.
            bundle.putString("LinkMode", String.valueOf(result.linkMode));
            bundle.putString("UserType", String.valueOf(result.userType));
        } catch (TException e) {
            // Connection failures, protocol errors and server application exceptions all become
            // -1, which differs from the server's success value of 0.
            bundle.putByte("ErrorNum", (byte) -1);
        }

        // Reached on both the success path and the TException path, so the handler is told either
        // way.
        Message msg = handler.obtainMessage();
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
