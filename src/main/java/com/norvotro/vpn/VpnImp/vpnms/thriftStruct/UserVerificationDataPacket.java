/*
 * Request body for reactivateSession, holding the three IDs from a login, which
 * PPTPApplication.SessionInfo builds from its stored values. Here the IDs use ids 1 to 3, while
 * UserLoginResultStruct uses 2 to 4 for the same names.
 */
package com.norvotro.vpn.VpnImp.vpnms.thriftStruct;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;

/**
 * 已登录会话的凭据，用于重新激活会话
 */
public class UserVerificationDataPacket extends ThriftStruct {
    public String userID;
    public String sessionID;
    public String processID;

    @Override
    protected void writeFields(TProtocol out) throws TException {
        // A null ID, as before any login, is omitted from the message rather than sent as text.
        writeString(out, 1, userID);
        writeString(out, 2, sessionID);
        writeString(out, 3, processID);
    }

    @Override
    protected boolean readField(TProtocol in, TField field) throws TException {
        switch (field.id) {
        case 1: userID = in.readString(); return true;
        case 2: sessionID = in.readString(); return true;
        case 3: processID = in.readString(); return true;
        default: return false;
        }
    }
}
