/*
 * Runnable that sends stored session credentials with the reactivateSession call and posts a
 * bundle with a single key to the Handler. The reply is decoded as a UserLoginResultStruct, but
 * only its errorNum is forwarded. Any TException becomes ErrorNum -1.
 */
package com.norvotro.vpn.VpnImp.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.norvotro.vpn.VpnImp.vpnms.VpnmsClient;
import com.norvotro.vpn.VpnImp.vpnms.thriftStruct.UserLoginResultStruct;
import com.norvotro.vpn.VpnImp.vpnms.thriftStruct.UserVerificationDataPacket;

import org.apache.thrift.TException;

/**
 * 请求管理服务器重新激活已保存的会话，并把 ErrorNum 发给 handler（0 为成功）。
 */
public class SessionReactivateTask implements Runnable {
    private final Handler handler;
    private final UserVerificationDataPacket verificationData;

    public SessionReactivateTask(Handler handler, UserVerificationDataPacket verificationData) {
        this.handler = handler;
        this.verificationData = verificationData;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        try {
            UserLoginResultStruct result = new UserLoginResultStruct();
            // Reuses the login result type, so any session fields the server sends back are read
            // and then dropped.
            VpnmsClient.call("reactivateSession", verificationData, result);
            bundle.putByte("ErrorNum", result.errorNum);
        } catch (TException e) {
            // Same -1 convention as LoginRequestTask, so a handler can read ErrorNum from either
            // reply the same way.
            bundle.putByte("ErrorNum", (byte) -1);
        }

        Message msg = handler.obtainMessage();
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
