/*
 * Stand-in for the VPN management server, which can't be had: a Thrift server on loopback
 * (TServerSocket, TBinaryProtocol, a hand-written TProcessor) that answers the client's
 * "userLogin" and "reactivateSession" calls by checking the accounts in a plain text file
 * (accounts.txt beside this file: name, password, connections at once, user type, link mode).
 */
package vpnms;

import com.norvotro.vpn.VpnImp.vpnms.thriftStruct.ThriftStruct;
import com.norvotro.vpn.VpnImp.vpnms.thriftStruct.UserLoginInfoStruct;
import com.norvotro.vpn.VpnImp.vpnms.thriftStruct.UserLoginResultStruct;
import com.norvotro.vpn.VpnImp.vpnms.thriftStruct.UserVerificationDataPacket;
import com.norvotro.vpn.common.util.HashUtil;
import com.norvotro.vpn.common.util.StringUtil;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.server.TServer;
import org.apache.thrift.server.TSimpleServer;
import org.apache.thrift.transport.TServerSocket;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Loads each accounts line that has at least five whitespace-separated fields and does not start
 * with # into a name-keyed map, numbering user IDs in load order. process dispatches on the
 * message name, reads the request, and replies with the result of login or reactivate; both are
 * synchronized and share the account map and process counter. Login checks the name, a non-empty
 * password, the account, then a hash of the stored password's hash plus the random code; at the
 * connection limit it refuses unless forceLogin, which drops the oldest sessions. Reactivate
 * matches user, session and process IDs exactly. start must precede stop.
 */
public class ManagementServer implements TProcessor {
    private static class Account {
        String userID;
        String password;
        int connections;
        byte userType;
        byte linkMode;
        final List<UserVerificationDataPacket> sessions = new ArrayList<>();
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private int nextProcessID = 1;
    private TServer server;
    private Thread thread;

    public ManagementServer(Path accountsFile) throws IOException {
        for (String line : Files.readAllLines(accountsFile, StandardCharsets.UTF_8)) {
            String[] f = line.trim().split("\\s+");
            if (f.length < 5 || f[0].startsWith("#")) {
                continue;
            }
            Account account = new Account();
            account.userID = String.valueOf(accounts.size() + 1);
            account.password = f[1];
            account.connections = Integer.parseInt(f[2]);
            account.userType = Byte.parseByte(f[3]);
            account.linkMode = Byte.parseByte(f[4]);
            accounts.put(f[0], account);
        }
    }

    /** Serves on host:port in a thread of its own until stop(). */
    public void start(String host, int port) throws TException {
        server = new TSimpleServer(new TServer.Args(new TServerSocket(new InetSocketAddress(host, port))).processor(this));
        thread = new Thread(server::serve, "management-server");
        thread.setDaemon(true);
        thread.start();
    }

    /** Returns once the serving thread has ended, so the port is free again. */
    public void stop() throws InterruptedException {
        server.stop();
        thread.join(5000);
    }

    @Override
    public void process(TProtocol in, TProtocol out) throws TException {
        TMessage call = in.readMessageBegin();
        ThriftStruct answer;
        if ("userLogin".equals(call.name)) {
            UserLoginInfoStruct request = new UserLoginInfoStruct();
            request.read(in);
            answer = login(request);
        } else if ("reactivateSession".equals(call.name)) {
            UserVerificationDataPacket request = new UserVerificationDataPacket();
            request.read(in);
            answer = reactivate(request);
        } else {
            TProtocolUtil.skip(in, TType.STRUCT);
            in.readMessageEnd();
            out.writeMessageBegin(new TMessage(call.name, TMessageType.EXCEPTION, call.seqid));
            new TApplicationException(TApplicationException.UNKNOWN_METHOD, call.name).write(out);
            out.writeMessageEnd();
            out.getTransport().flush();
            return;
        }
        in.readMessageEnd();
        out.writeMessageBegin(new TMessage(call.name, TMessageType.REPLY, call.seqid));
        answer.write(out);
        out.writeMessageEnd();
        out.getTransport().flush();
    }

    private synchronized UserLoginResultStruct login(UserLoginInfoStruct request) {
        UserLoginResultStruct result = new UserLoginResultStruct();
        Account account = accounts.get(request.userName);
        if (!StringUtil.isValidUserName(request.userName)) {
            result.errorNum = 1;
        } else if (StringUtil.isEmpty(request.verifyPassword)) {
            result.errorNum = 2;
        } else if (account == null) {
            result.errorNum = 3;
        } else if (!HashUtil.hash(HashUtil.hash(account.password) + request.randomCode).equals(request.verifyPassword)) {
            result.errorNum = 4;
        } else if (account.sessions.size() >= account.connections && !request.forceLogin) {
            result.errorNum = 8;
        } else {
            while (account.sessions.size() >= account.connections && !account.sessions.isEmpty()) {
                account.sessions.remove(0);
            }
            UserVerificationDataPacket session = new UserVerificationDataPacket();
            session.userID = account.userID;
            session.sessionID = UUID.randomUUID().toString().replace("-", "");
            session.processID = String.valueOf(nextProcessID++);
            account.sessions.add(session);

            result.userID = session.userID;
            result.sessionID = session.sessionID;
            result.processID = session.processID;
            result.linkMode = account.linkMode;
            result.userType = account.userType;
        }
        return result;
    }

    private synchronized UserLoginResultStruct reactivate(UserVerificationDataPacket request) {
        UserLoginResultStruct result = new UserLoginResultStruct();
        result.errorNum = 3;
        for (Account account : accounts.values()) {
            for (UserVerificationDataPacket session : account.sessions) {
                if (session.userID.equals(request.userID) && session.sessionID.equals(request.sessionID)
                        && session.processID.equals(request.processID)) {
                    result.errorNum = 0;
                }
            }
        }
        return result;
    }
}
