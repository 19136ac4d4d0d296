/*
 * Reply to both userLogin and reactivateSession, filled by ThriftStruct.read from the server's
 * message. Fields missing from a reply keep their Java defaults. A reply without field 1 therefore
 * reads as errorNum 0, the success value.
 */
package com.norvotro.vpn.VpnImp.vpnms.thriftStruct;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;

/**
 * 服务端的应答：错误号（0 为成功）；登录成功时另有会话与用户信息
 */
public class UserLoginResultStruct extends ThriftStruct {
    public byte errorNum;
    public String userID;
    public String sessionID;
    public String processID;
    /**
     * Raw bytes for UserLoginLinkModeEnum.fromValue and UserTypeEnum.fromValue. For example, 0
     * maps to Pptp and Monthly, and an unlisted byte maps to Unknown.
     */
    public byte linkMode;
    public byte userType;

    @Override
    protected void writeFields(TProtocol out) throws TException {
        writeByte(out, 1, errorNum);
        writeString(out, 2, userID);
        writeString(out, 3, sessionID);
        writeString(out, 4, processID);
        writeByte(out, 5, linkMode);
        writeByte(out, 6, userType);
    }

    @Override
    protected boolean readField(TProtocol in, TField field) throws TException {
        switch (field.id) {
        case 1: errorNum = in.readByte(); return true;
        case 2: userID = in.readString(); return true;
        case 3: sessionID = in.readString(); return true;
        case 4: processID = in.readString(); return true;
        case 5: linkMode = in.readByte(); return true;
        case 6: userType = in.readByte(); return true;
        default: return false;
        }
    }
}
