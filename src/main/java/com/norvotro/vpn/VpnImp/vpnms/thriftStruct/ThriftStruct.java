/*
 * Base for hand-written Thrift structs. Subclasses map fields to numeric ids in writeFields and
 * readField, while write and read supply the struct framing, the STOP marker and the loop over
 * incoming fields. Reading skips field ids a subclass doesn't handle, so a reply with extra fields
 * still decodes.
 */
package com.norvotro.vpn.VpnImp.vpnms.thriftStruct;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * 与管理服务器交换的结构体：按字段编号逐个读写，未知字段跳过。
 */
public abstract class ThriftStruct {
    protected abstract void writeFields(TProtocol out) throws TException;

    /**
     * @return 该编号的字段已读取；false 时跳过
     */
    protected abstract boolean readField(TProtocol in, TField field) throws TException;

    public void write(TProtocol out) throws TException {
        // TBinaryProtocol doesn't put struct names on the wire, so the simple class name used here
        // does not change the bytes sent.
        out.writeStructBegin(new TStruct(getClass().getSimpleName()));
        writeFields(out);
        out.writeFieldStop();
        out.writeStructEnd();
    }

    public void read(TProtocol in) throws TException {
        in.readStructBegin();
        while (true) {
            TField field = in.readFieldBegin();
            // STOP ends the field list, and it is the only exit from this loop.
            if (field.type == TType.STOP) {
                break;
            }
            // Unknown ids are skipped according to their wire type. readField chooses by id alone,
            // so a known id is always read as its declared type.
            if (!readField(in, field)) {
                TProtocolUtil.skip(in, field.type);
            }
            in.readFieldEnd();
        }
        in.readStructEnd();
    }

    protected static void writeString(TProtocol out, int id, String value) throws TException {
        // A null string is left out of the message entirely, so the reader keeps its own default
        // for that id. The numeric and boolean helpers below always write their field.
        if (value != null) {
            out.writeFieldBegin(new TField("", TType.STRING, (short) id));
            out.writeString(value);
            out.writeFieldEnd();
        }
    }

    protected static void writeByte(TProtocol out, int id, byte value) throws TException {
        out.writeFieldBegin(new TField("", TType.BYTE, (short) id));
        out.writeByte(value);
        out.writeFieldEnd();
    }

    protected static void writeBool(TProtocol out, int id, boolean value) throws TException {
        out.writeFieldBegin(new TField("", TType.BOOL, (short) id));
        out.writeBool(value);
        out.writeFieldEnd();
    }

    protected static void writeI32(TProtocol out, int id, int value) throws TException {
        out.writeFieldBegin(new TField("", TType.I32, (short) id));
        out.writeI32(value);
        out.writeFieldEnd();
    }
}
