/*
 * Keeps one TCP session to the configured server alive and moves messages over it. A manager
 * thread logs in, then starts a send worker that drains a shared outgoing queue and a receive
 * worker that reads length-prefixed frames and hands decoded messages to a listener. run loops
 * over connect, which retries reConnect every 15 seconds until a login succeeds or is refused for
 * good, then waits for both workers to end. Workers end when the socket fails or stays silent,
 * after which run waits 10 seconds and logs in again. The loginResult field, the socket and the
 * running status are shared by these threads and steer when each loop stops.
 */
package com.belritia.arrow.core.service;

import android.content.Context;
import android.util.Log;

import com.belritia.arrow.core.ArrowClientListener;
import com.belritia.arrow.core.MessageFactory;
import com.belritia.arrow.core.MessageResponseManager;
import com.belritia.arrow.core.SendMessageQueue;
import com.belritia.arrow.core.message.ArrowMessage;
import com.belritia.arrow.core.message.ArrowRequest;
import com.belritia.arrow.core.message.ArrowResponse;
import com.belritia.arrow.core.message.DeviceLoginRequest;
import com.belritia.arrow.core.message.KeepAliveRequest;
import com.belritia.arrow.core.message.LoginResult;
import com.belritia.arrow.core.message.SecondLoginRequest;
import com.belritia.arrow.core.message.SecondLoginResponse;
import com.belritia.arrow.core.message.SendGroupMessageRequest;
import com.belritia.arrow.core.message.SendGroupMessageResponse;
import com.belritia.arrow.core.message.SendMessageRequest;
import com.belritia.arrow.core.message.SendMessageResponse;
import com.belritia.arrow.core.message.ServerErrorCode;
import com.belritia.arrow.core.message.ServerErrorMessage;
import com.belritia.arrow.core.message.usermanger.LogoutRequest;
import com.belritia.arrow.im.common.log.ArrowImLog;
import com.belritia.arrow.utils.ByteOperator;
import com.belritia.arrow.utils.WorkThread;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;

public class ArrowConnection extends WorkThread implements WorkThread.RunnerListener {
    private Socket socket;
    private WorkThread sendThread;
    private WorkThread receiveThread;
    /**
     * Time of the last complete frame; read uses it to queue a keep-alive after 15 seconds of
     * silence and to close the socket after 30, and run reports a server error after 1,000,000 ms.
     */
    private long lastRecvTime = System.currentTimeMillis();
    /**
     * Shared by sendMessage, which adds messages, and the send worker, which removes and writes
     * them or puts them back when they cannot be sent.
     */
    private SendMessageQueue messageQueue = new SendMessageQueue();
    private ConnectionConfig config;
    private ArrowClientListener listener;
    /**
     * Outcome of the latest login or failure; it starts as SERVER_ERROR, which run and connect
     * both treat as worth retrying.
     */
    private LoginResult loginResult = LoginResult.SERVER_ERROR;

    public ArrowConnection(final ConnectionConfig config, final ArrowClientListener listener) {
        this.config = config;
        this.listener = listener;
    }

    public LoginResult getLoginResult() {
        return loginResult;
    }

    public ConnectionConfig getConnConfig() {
        return config;
    }

    @Override
    public void run() {
        while (true) {
            connect();
            if (!isRunning())
                return;
            // USER_LOGINED, PASSWORD_ERROR and LOGIN_OUT_WITH_OTHER_DEVICE end the thread; any
            // other result goes to the 10-second wait and another connect.
            switch (loginResult) {
                case USER_LOGINED:
                case PASSWORD_ERROR:
                case LOGIN_OUT_WITH_OTHER_DEVICE:
                    return;
                default:
                    try {
                        Thread.sleep(10000);
                        if (!isRunning())
                            return;
                        // After more than 1,000,000 ms without a frame the listener gets a
                        // ServerErrorMessage on each pass, while reconnecting goes on.
                        if (System.currentTimeMillis() - lastRecvTime > 1000000) {
                            ServerErrorMessage msg = new ServerErrorMessage();
                            listener.onReceiveMessage(msg);
                        }
                        continue;
                    } catch (InterruptedException e) {
                        loginResult = LoginResult.CONNECT_NEED_STOP;
                        return;
                    }

            }
        }
    }

    /**
     * MessageResponseManager.instance is given the listener and queue here, before the thread
     * starts; sendMessage and ReadWork later call the no-argument instance().
     */
    public void start(Context context, ConnectionConfig config) {
        Log.e("arrowim service", "start a new login");
        setName("Connection Manager Thread");
        MessageResponseManager.instance(listener, messageQueue);
        start(this, 0, "Connection Thread");
    }

    /**
     * Runs on the manager thread and returns once the connection is stopped, login is refused for
     * good, or a logged-in session's two workers have ended; run reads loginResult, not the return
     * value, to pick its next step.
     */
    public boolean connect() {
        setRunning(1);
        boolean bResult = false;
        while (isRunning()) {
            // A failed attempt waits 15 seconds unless the connection was stopped meanwhile; an
            // interrupt during that wait is ignored.
            if (!reConnect()) {
                if (!isRunning())
                    return false;
                try {
                    Thread.sleep(15000);
                } catch (InterruptedException e) {
                }
            }
            // loginResult is checked even after a failed attempt, since reConnect or onLogin may
            // have stored a final refusal such as PASSWORD_ERROR; other results try again.
            switch (loginResult) {
                case LOGIN_SUCCESS:
                    bResult = true;
                    break;
                case USER_LOGINED:
                case PASSWORD_ERROR:
                case LOGIN_OUT_WITH_OTHER_DEVICE:
                case CONNECT_NEED_STOP:
                    return false;
            }
            if (bResult)
                break;
        }
        // After a successful login this thread blocks here until both workers stop, which happens
        // when read loses the socket or stopWork is called.
        try {
            if (sendThread != null)
                sendThread.join();
            if (receiveThread != null)
                receiveThread.join();
        } catch (InterruptedException e) {
            loginResult = LoginResult.CONNECT_NEED_STOP;
        }
        Log.e("arrow im service", "connect stop");
        return false;
    }


    /**
     * Reads one frame whose first 4 bytes give its total length including those 4 bytes, and
     * returns the whole frame with that header restored, or null on a timeout or failure.
     */
    private byte[] read() {
        // A null socket means the session was closed, for example after 30 seconds of silence;
        // both workers and queue reading are told to stop so the joins in connect can finish.
        if (socket == null) {
            if (receiveThread != null)
                receiveThread.setRunning(2);
            if (sendThread != null)
                sendThread.setRunning(2);
            messageQueue.stopRead();
            loginResult = LoginResult.SERVER_ERROR;
            return null;
        }
        try {
            socket.setSoTimeout(15 * 1000);
            DataInputStream input = new DataInputStream(socket.getInputStream());
            int len = input.readInt();
            // A length above 1,000,000 is taken as a broken stream and ends in the generic catch,
            // which closes the socket.
            if (len > 1000000) {
                throw new Exception("消息长度错误");
            }
            byte[] bs = new byte[len];
            ArrowImLog.v("ArrowIM", "正在保持连接");
            if (len == 0)
                input.read(bs, 4, 8);
            // Example: a header of 20 allocates 20 bytes, reads the 16 body bytes into positions 4
            // to 19, then copies the header into positions 0 to 3.
            input.readFully(bs, 4, len - 4);
            // put the length header back in front of the body
            byte[] tmp = ByteOperator.intToBytes(len);
            System.arraycopy(tmp, 0, bs, 0, 4);
            lastRecvTime = System.currentTimeMillis();
            return bs;
        } catch (SocketTimeoutException e) {
            // A timeout follows each 15 seconds without data. If the send worker is already marked
            // 2, as during a login read after an earlier session, this just returns null.
            if (sendThread != null && sendThread.getRunningStatus() == 2)
                return null;
            // More than 15 seconds of silence queues a keep-alive; more than 30 closes the socket
            // so the next read takes the null-socket path and stops the workers.
            if (System.currentTimeMillis() - lastRecvTime > 15 * 1000) {
                KeepAliveRequest request = new KeepAliveRequest();
                sendMessage(request);
            }
            if ((System.currentTimeMillis() - lastRecvTime > 30 * 1000)
                    && socket != null) {
                try {

                    Log.e("arrow im service", "app close socket with time out");
                    socket.close();
                    socket = null;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } catch (IOException e) {
            // A server-side close or read error drops the socket and reports
            // CONNECT_TO_SERVER_ERROR to the listener.
            closeSocketQuietly();
            ServerErrorMessage msg = new ServerErrorMessage();
            msg.setErrorCode(ServerErrorCode.CONNECT_TO_SERVER_ERROR);
            Log.e("arrow im service", "server close socket");
            listener.onReceiveMessage(msg);
        } catch (Exception e) {
            closeSocketQuietly();
            ServerErrorMessage msg = new ServerErrorMessage();
            msg.setErrorCode(ServerErrorCode.CONNECT_TO_SERVER_ERROR);
            Log.e("arrow im service", "read error: " + e);
            listener.onReceiveMessage(msg);
        }
        return null;
    }

    /**
     * Clears the field before closing so other threads see the socket gone at once; a close error
     * is only printed.
     */
    private void closeSocketQuietly() {
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Marks the whole connection stopped, so the run and connect loops exit once the workers are
     * torn down.
     */
    public void stopWork() {
        setRunning(2);
        stopWorkThread();
    }

    /**
     * Flags both workers to stop and closes the socket first, so a blocked read fails instead of
     * waiting out its timeout, then interrupts and joins each worker; an interrupt while joining
     * records CONNECT_NEED_STOP.
     */
    private void stopWorkThread() {

        if (receiveThread != null)
            receiveThread.setRunning(2);
        if (sendThread != null)
            sendThread.setRunning(2);
        messageQueue.stopRead();
        if (socket != null)
            try {

                Log.e("arrow im service", "app close socket with stop thread");
                socket.close();
                socket = null;
            } catch (Exception e) {
                socket = null;
            }
        try {
            if (sendThread != null) {
                sendThread.interrupt();
                sendThread.join();
            }
            if (receiveThread != null) {
                receiveThread.interrupt();
                receiveThread.join();
            }
        } catch (InterruptedException e) {
            loginResult = LoginResult.CONNECT_NEED_STOP;
        }

    }

    /**
     * Tears down any earlier session, opens a new socket, sends a login request and reads the
     * reply on the calling thread; returns true only when a SecondLoginResponse reports
     * LOGIN_SUCCESS and both workers have been started.
     */
    public boolean reConnect() {
        boolean reconnected = false;
        Log.e("arrow im service", "start reconnect:" + getId());
        // Status 3 marks a reconnect; if stopWork sets 2 while the old workers are torn down, the
        // status is not put back to 1 and no new socket is opened.
        setRunningStatus(3);
        stopWorkThread();
        if (getRunningStatus() == 3)
            setRunning(1);
        if (isRunning()) {
            if (socket != null) {
                try {
                    Log.e("arrow im service", "app close socket reconnect");
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    ArrowImLog.v("ArrowIM", "reConnect IOException" + e);
                }
            }
            socket = new Socket();
            try {
                SocketAddress address = new InetSocketAddress(config.getIp(), config.getPort());
                socket.connect(address, 15 * 1000);
                ArrowImLog.v("ArrowIM", "服务器开始连接");
                ArrowRequest rq;
                // Device login sends only the token; otherwise the user id, password, app id, the
                // token prefixed with "android" and the replace flag as 1 or 0 are sent.
                if (config.isLoginWithDeviceId()) {
                    DeviceLoginRequest request = new DeviceLoginRequest();
                    request.setTocken(config.getTocken());
                    rq = request;
                } else {
                    SecondLoginRequest request = new SecondLoginRequest();
                    request.setUserId(config.getUserId());
                    request.setKey(config.getPassword());
                    request.setAppId(config.getAppId());
                    request.setAndroidTocken("android" + config.getTocken());
                    boolean isKillOtherUser = config.isNeedReplaceOtherUser();
                    request.setNeedReplaceOtherUser(isKillOtherUser ? 1 : 0);
                    rq = request;
                }
                OutputStream output = socket.getOutputStream();
                output.write(rq.toBytes());
                // The workers are not running yet, so this call is the only reader of the login
                // reply.
                byte[] data = read();
                if (data != null) {
                    ArrowMessage r = MessageFactory.createFromBytes(data);
                    // A reply of any other type leaves loginResult as it was and the method
                    // returns false.
                    if (r instanceof SecondLoginResponse) {
                        SecondLoginResponse s = (SecondLoginResponse) r;
                        loginResult = s.getResult();
                        switch (((SecondLoginResponse) r).getResult()) {
                            case LOGIN_SUCCESS:
                                // Tag 0 makes work run WriteWork and tag 1 ReadWork; queue reading
                                // is started only after both workers exist.
                                sendThread = new WorkThread(this,
                                        0, config
                                        .getAppId() + "Send Thread");
                                sendThread.setName("send thread");
                                sendThread.start();
                                receiveThread = new WorkThread(this,
                                        1, config
                                        .getAppId() + "Receive Thread");
                                receiveThread.setName("receive thread");
                                receiveThread.start();
                                messageQueue.startRead();
                                onLogin(s);
                                reconnected = true;
                                break;
                            default :
                                onLogin(s);
                                break;
                        }

                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
                Log.e("arrowim service", e.toString());
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("arrowim service", e.toString());
            }
        }
        return reconnected;
    }

    /**
     * Receive-worker step: reads and decodes one frame, then passes the message to the listener
     * whatever its type.
     */
    public void ReadWork() {
        byte[] data = read();
        ArrowMessage msg = MessageFactory.createFromBytes(data);
        if (msg instanceof SecondLoginResponse) {
            SecondLoginResponse loginResponse = ((SecondLoginResponse) msg);
            LoginResult result = loginResponse.getResult();
            // Being logged out by another device stops this connection and both workers, so
            // connect returns and run ends on that result.
            if (result == LoginResult.LOGIN_OUT_WITH_OTHER_DEVICE) {
                loginResult = result;
                logLoginInfo(result);
                setRunning(2);
                receiveThread.setRunning(2);
                sendThread.setRunning(2);
            }
        } else if (msg instanceof SendMessageResponse || msg instanceof SendGroupMessageResponse) {
            // Send and group-send responses go to the response manager, which holds the matching
            // requests registered by sendMessage.
            MessageResponseManager responseManager = MessageResponseManager
                    .instance();
            responseManager.onReceiveResponse((ArrowResponse) msg);
        }

        listener.onReceiveMessage(msg);
    }

    /**
     * Send-worker step: takes one queued message and writes it, or puts it back in the queue when
     * there is no connected, logged-in socket or the write fails, so a later step tries again.
     */
    public void WriteWork() {
        ArrowMessage msg = messageQueue.readMessage();
        if (msg != null) {
            if (socket == null || !socket.isConnected() || loginResult != LoginResult.LOGIN_SUCCESS) {
                messageQueue.sendMessage(msg);
            } else {
                try {
                    OutputStream output = socket.getOutputStream();
                    output.write(msg.toBytes());
                } catch (IOException e) {
                    messageQueue.sendMessage(msg);
                    ArrowImLog.e("ArrowIM", "send data to server error:");

                } catch (Exception e) {
                    messageQueue.sendMessage(msg);
                }
            }
        }
    }

    public boolean sendMessage(ArrowMessage msg) {
        boolean sent = false;
        // Refuses null, a message already in the queue, or any message once the connection is not
        // running; returns whether the message was queued.
        if (msg != null && !messageQueue.contains(msg) && isRunning()) {
            messageQueue.sendMessage(msg);
            sent = true;

            MessageResponseManager responseManager = MessageResponseManager
                    .instance();

            // Chat and group requests are registered by message id so ReadWork can match their
            // responses.
            if (msg instanceof SendMessageRequest) {
                SendMessageRequest s = (SendMessageRequest) msg;
                responseManager.onSendMessage(s.getMessageId(), s);
            } else if (msg instanceof SendGroupMessageRequest) {
                SendGroupMessageRequest s = (SendGroupMessageRequest) msg;
                responseManager.onSendMessage(s.getMessageId(), s);
            }
        }
        return sent;
    }

    /**
     * Stores the result and forwards the response to the listener; returns true for LOGIN_SUCCESS
     * and LOGIN_OUT_WITH_OTHER_DEVICE, false for any other result.
     */
    public boolean onLogin(SecondLoginResponse response) {
        boolean bResult = false;
        if (response != null) {
            if (response instanceof SecondLoginResponse) {
                SecondLoginResponse r = (SecondLoginResponse) response;
                loginResult = r.getResult();
                try {
                    switch (r.getResult()) {
                        case LOGIN_SUCCESS:
                            bResult = true;
                            break;
                        case LOGIN_OUT_WITH_OTHER_DEVICE:
                            bResult = true;
                            break;
                    }
                } catch (Exception e) {
                    ArrowImLog.e("ArrowIM", "登录错误" + e);
                }
                logLoginInfo(r.getResult());
                listener.onReceiveMessage(r);
            }
        }
        return bResult;
    }

    private void logLoginInfo(LoginResult result) {

    }

    /**
     * WorkThread callback for both workers; tag 1 is the receive worker and any other tag the send
     * worker.
     */
    @Override
    public void work(WorkThread thread) {
        if (thread.getTag() == 1) {
            ReadWork();
        } else
            WriteWork();
    }

    /**
     * Queues a logout and switches the config to device-id login, so the next reConnect sends a
     * DeviceLoginRequest with the token instead of user credentials.
     */
    public void logout() {
        LogoutRequest request = new LogoutRequest();
        config.setLoginWithDeviceId(true);
        sendMessage(request);
    }
}
