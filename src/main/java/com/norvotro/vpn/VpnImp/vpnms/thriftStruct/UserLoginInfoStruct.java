/*
 * Login request that LoginRequestTask sends as the argument of userLogin. It has ten fields, ids 1
 * to 10, used identically for writing and reading. String fields left null are omitted from the
 * message, while consumeTimeMode, forceLogin and clientType are always sent, as 0, false and 0 if
 * never set.
 */
package com.norvotro.vpn.VpnImp.vpnms.thriftStruct;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;

/**
 * 登录请求
 */
public class UserLoginInfoStruct extends ThriftStruct {
    public String userName;
    public String password;
    public String verifyPassword;
    public String randomCode;
    public byte consumeTimeMode;
    public boolean forceLogin;
    public int clientType;
    public String remark;
    public String deviceId;
    public String reserved;

    @Override
    protected void writeFields(TProtocol out) throws TException {
        // These ids define the wire layout and must stay in step with readField below: renaming a
        // field changes nothing on the wire, but changing an id does.
        writeString(out, 1, userName);
        writeString(out, 2, password);
        writeString(out, 3, verifyPassword);
        writeString(out, 4, randomCode);
        writeByte(out, 5, consumeTimeMode);
        writeBool(out, 6, forceLogin);
        writeI32(out, 7, clientType);
        writeString(out, 8, remark);
        writeString(out, 9, deviceId);
        writeString(out, 10, reserved);
    }

    @Override
    protected boolean readField(TProtocol in, TField field) throws TException {
        switch (field.id) {
        // Each case reads the value as its expected type. The default branch returns false, so
        // ThriftStruct.read skips the field.
        case 1: userName = in.readString(); return true;
        case 2: password = in.readString(); return true;
        case 3: verifyPassword = in.readString(); return true;
        case 4: randomCode = in.readString(); return true;
        case 5: consumeTimeMode = in.readByte(); return true;
        case 6: forceLogin = in.readBool(); return true;
        case 7: clientType = in.readI32(); return true;
        case 8: remark = in.readString(); return true;
        case 9: deviceId = in.readString(); return true;
        case 10: reserved = in.readString(); return true;
        default: return false;
        }
    }
}
