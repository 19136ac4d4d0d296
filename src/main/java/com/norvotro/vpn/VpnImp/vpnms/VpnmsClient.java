/*
 * Performs one blocking request and reply per call over a new socket. It writes a CALL message
 * holding the request struct, then reads the reply header and fills the caller's answer struct in
 * place. Host and port come from PPTPApplication, so the application instance must already exist.
 */
package com.norvotro.vpn.VpnImp.vpnms;

import com.norvotro.pptp.PPTPApplication;
import com.norvotro.vpn.VpnImp.vpnms.thriftStruct.ThriftStruct;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TSocket;

/**
 * 向管理服务器发起一次调用（TSocket + TBinaryProtocol），服务器地址取自应用设置。
 */
public class VpnmsClient {
    /**
     * Passed to TSocket as its timeout, so a silent server makes call fail with a TException
     * instead of blocking indefinitely.
     */
    private static final int TIMEOUT_MILLIS = 10000;

    public static void call(String method, ThriftStruct request, ThriftStruct answer) throws TException {
        PPTPApplication app = PPTPApplication.getInstance();
        TSocket socket = new TSocket(app.getServerHost(), app.getServerPort(), TIMEOUT_MILLIS);
        try {
            socket.open();
            TProtocol protocol = new TBinaryProtocol(socket);
            // The sequence id is always 1, and the reply's id is not compared with it.
            protocol.writeMessageBegin(new TMessage(method, TMessageType.CALL, 1));
            request.write(protocol);
            protocol.writeMessageEnd();
            socket.flush();

            TMessage reply = protocol.readMessageBegin();
            // An EXCEPTION reply carries a TApplicationException body in place of the result. It
            // is read and thrown, and callers catch it as a TException.
            if (reply.type == TMessageType.EXCEPTION) {
                throw TApplicationException.readFrom(protocol);
            }
            answer.read(protocol);
            protocol.readMessageEnd();
        } finally {
            // Runs in finally, so the socket is closed after a normal reply and after every thrown
            // error.
            socket.close();
        }
    }
}
