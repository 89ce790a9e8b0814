/*
 * Keeps one socket.io connection for live chat and links it to the app. Signing in connects, each
 * connect emits a login, and the login acknowledgement flushes messages queued while offline. The
 * server's acknowledgement of a sent message becomes a ChatResponse, and an incoming bookMessage
 * becomes a ChatMessageVo; both are posted on the EventBus, and an incoming message is also
 * acknowledged with its id. pendingMessages and reconnectAttempts are shared by these callbacks.
 */
package com.obvavan.fatbook.apis.message;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.obvavan.fatbook.config.ServerConfig;
import com.obvavan.fatbook.apis.member.SessionApi;
import com.obvavan.fatbook.event.IsBlackIntoEvent;
import com.obvavan.fatbook.event.NewMessageEvent;
import com.obvavan.fatbook.session.ApiSession;
import com.obvavan.fatbook.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class ChatClient {
    /**
     * Counts delayed reconnect tries; only scheduleReconnect reads or changes it.
     */
    private int reconnectAttempts = 0;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * the ChatClient, and that thread must have one.
     */
    private Handler handler = new Handler();
    /**
     * Holds messages sent while disconnected, in send order, until flushPendingMessages emits and
     * clears them after the login acknowledgement.
     */
    private List<BookMessage> pendingMessages = new ArrayList<>();
    final Socket socket;

    private Emitter.Listener connectingListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtil.d("ChatClient__connecting", ChatClient.this.toString());
        }
    };
    private Emitter.Listener errorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Only an Exception payload starts a retry; an error event whose first argument is
            // anything else is ignored.
            if (args.length > 0 && args[0] instanceof Exception) {
                Exception e = (Exception)args[0];
                LogUtil.e("ChatClient_onError.", e);
                scheduleReconnect();
            }
        }
    };

    private Emitter.Listener connectedListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtil.d("ChatClient_onConnected.", args + "");
            login();
        }
    };

    private Emitter.Listener bookMessageListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtil.d("ChatClient_onBookMessageEvent. ", args.toString());
            if (args.length >= 1) {
                Object res = args[0];
                // The second argument is present when the server asks for an acknowledgement, and
                // dispatchMessage answers it with the message id.
                Ack ack = args.length >= 2 ? (Ack) args[1] : null;
                LogUtil.d("ChatClient_onBookMessageEvent. ", res.toString());
                if (res instanceof String) {
                    handleBookMessage((String) res, ack);
                } else {
                    // A non-string payload is turned into text with toString so the same fastjson
                    // parse handles both cases.
                    handleBookMessage(res.toString(), ack);
                }
            }
        }
    };
    private Emitter.Listener disconnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtil.e("ChatClient_onDisConnect.", JSON.toJSONString(args));
            // Reconnects at once, but open does nothing while SessionApi.currentUser is null.
            open();
        }
    };

    private void scheduleReconnect() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each run waits 2000 ms. Runs one to ten call open and count up, and a run that
                // finds the count at 10 resets it to 0 without connecting, so the next error
                // starts a new series of ten.
                if(reconnectAttempts < 10) {
                    open();
                    reconnectAttempts ++;
                }else {
                    reconnectAttempts = 0;
                }
            }
        }, 2000);
    }


    public ChatClient() throws URISyntaxException {
        IO.Options options = new IO.Options();
        // forceNew gives this client its own connection manager, and reconnection lets the library
        // retry as well. Connects time out after 20000 ms, and only the websocket transport is
        // used.
        options.forceNew = true;
        options.reconnection = true;
        options.timeout = 20000;
        options.path = "/socket.io";
        options.transports = new String[]{"websocket"};

        socket = IO.socket(ServerConfig.imageHost, options);
        socket.on("connecting", connectingListener)
                .on(Socket.EVENT_CONNECT, connectedListener)
                .on(Socket.EVENT_CONNECT_ERROR, errorListener)
                .on(Socket.EVENT_CONNECT_TIMEOUT, errorListener)
                .on(Socket.EVENT_RECONNECT_ERROR, errorListener)
                .on(Socket.EVENT_RECONNECT_FAILED, errorListener)
                .on(Socket.EVENT_ERROR, errorListener)
                .on("bookMessage", bookMessageListener)
                .on(Socket.EVENT_DISCONNECT, disconnectListener);

        // The subject emits a Boolean. While connected, the client logs in or out on the existing
        // socket. While disconnected, only a sign-in connects, and connectedListener then sends
        // the login.
        ApiSession.instance.signinSubject.subscribe(account -> {
            boolean logined = (Boolean)account;
            if(socket.connected()) {
                if(logined) {
                    login();
                }else {
                    logout();
                }
            }else {
                if(logined) {
                    LogUtil.d("ChatClient_", "to connect");
                    socket.connect();
                }
            }
        });
    }

    public void close() {
        socket.disconnect();
    }

    public void open() {
        if (SessionApi.currentUser != null) {
            LogUtil.d("ChatClient_", "to connect");
            socket.connect();
        }
    }

    public boolean isConnected() {
        return socket != null && socket.connected();
    }

    public void login() {
        if (SessionApi.currentUser != null) {
            LoginRequest body = new LoginRequest();
            body.setUserId(SessionApi.currentUser.getId());
            body.wrapSession(ApiSession.instance);
            String bodyJson = JSON.toJSONString(body);
            // The acknowledgement, not the emit, releases queued messages, so they are sent only
            // after the server acknowledges the login.
            socket.emit("login", bodyJson, new Ack() {
                @Override
                public void call(Object... args) {
                    LogUtil.d("ChatClient_login complete. ", args.toString());
                    flushPendingMessages();
                }
            });
        }
    }

    public void logout() {
        if (SessionApi.currentUser != null) {
            LoginRequest body = new LoginRequest();
            body.setUserId(SessionApi.currentUser.getId());
            body.wrapSession(ApiSession.instance);
            String bodyJson = JSON.toJSONString(body);
            socket.emit("ChatClient_logout", bodyJson, new Ack() {
                @Override
                public void call(Object... args) {
                    LogUtil.d("logout complete. ", args.toString());
                }
            });
        }
    }

    private void emitWithAck(String event, String msg) {
        socket.emit(event, msg, new Ack() {
            @Override
            public void call(Object... args) {
                LogUtil.d("ChatClient_send complete. ", args.toString());
                if (args.length > 0) {
                    Object res = args[0];
                    LogUtil.d("send complete. ", res.toString());
                    if (res instanceof String) {
                        handleResponse((String) res);
                    } else {
                        handleResponse(res.toString());
                    }
                }
            }
        });
    }

    private void handleResponse(String data) {
        ChatResponse resp = JSON.parseObject(data, ChatResponse.class);
        // Code 0 posts the returned message with no ack to answer, 403 posts IsBlackIntoEvent with
        // the whole response, and any other code is dropped.
        if (resp.getCode() == 0) {
            dispatchMessage(resp.getData(), null);
        } else if(resp.getCode() == 403) {
            EventBus.getDefault().post(new IsBlackIntoEvent(resp));
        }
    }

    private void handleBookMessage(String data, Ack ack) {
        ChatMessageVo result = JSON.parseObject(data, ChatMessageVo.class);
        dispatchMessage(result, ack);
    }

    private void dispatchMessage(ChatMessageVo msg, Ack ack) {
        EventBus.getDefault().post(new NewMessageEvent(msg));
        if (null != ack) {
            // Answering with the message id confirms delivery to the server; messages from
            // handleResponse pass a null ack and skip this.
            ack.call(msg.getId());
        }
    }

    final void flushPendingMessages()
    {
        for(BookMessage body : pendingMessages)
        {
            String bodyJson = JSON.toJSONString(body);
            emitWithAck("bookMessage", bodyJson);
        }
        pendingMessages.clear();
    }

    public void send(BookMessage body) {
        // Session data is wrapped in before the message is queued or emitted. When offline, the
        // message waits in pendingMessages, and connect starts the connect, login and flush
        // sequence that sends it.
        body.wrapSession(ApiSession.instance);
        if(!socket.connected()) {
            pendingMessages.add(body);
            socket.connect();
        }else {
            String bodyJson = JSON.toJSONString(body);
            emitWithAck("bookMessage", bodyJson);
        }
    }
}
