// Stand-in for the app's backend (stubs/server): the socket.io chat of apis/message/ChatClient
// (catalog/endpoints.md §3), served with netty-socketio (Socket.IO 2 protocol, EIO=3) on loopback.
// Events: login / ChatClient_logout bind a socket to a user; bookMessage stores the message, acks
// the sender with a ChatResponse and passes it on to the other user's sockets.
package fatbook.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import fatbook.server.Model.Comment;
import fatbook.server.Model.Msg;
import fatbook.server.Model.User;

import static fatbook.server.Model.obj;

/**
 * The constructor registers the three event handlers and starts listening on loopback, and stop()
 * shuts the server down. bind keeps a socket in at most one room named u followed by a user id.
 * Once the sender and receiver are found, message rebinds the calling socket to the sender. The
 * checks and storage in message run under the shared Model's lock, and the push to the receiver's
 * room happens after that lock is released. A RuntimeException in that path becomes a code 500
 * ack.
 */
final class Chat {
    final int port;
    private final Model m;
    private final SocketIOServer server;

    Chat(Model model, int port) {
        this.m = model;
        this.port = port;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        server = new SocketIOServer(config);
        server.addEventListener("login", Object.class, (client, data, ack) -> {
            bind(client, json(data).getInteger("userId"));
            ack.sendAckData(obj("code", 0, "msg", "ok").toJSONString());
        });
        server.addEventListener("ChatClient_logout", Object.class, (client, data, ack) -> {
            bind(client, null);
            ack.sendAckData(obj("code", 0, "msg", "ok").toJSONString());
        });
        server.addEventListener("bookMessage", Object.class, (client, data, ack) -> {
            JSONObject response;
            try {
                response = message(client, json(data));
            } catch (RuntimeException e) {
                response = obj("code", 500, "msg", String.valueOf(e));
            }
            ack.sendAckData(response.toJSONString());
        });
        server.start();
    }

    void stop() {
        server.stop();
    }

    private static JSONObject json(Object data) {
        return data instanceof String s ? JSON.parseObject(s) : (JSONObject) JSON.toJSON(data);
    }

    /** A socket belongs to one user at a time: its room "u{id}". */
    private static void bind(SocketIOClient client, Integer userId) {
        client.getAllRooms().stream().filter(room -> room.startsWith("u")).toList().forEach(client::leaveRoom);
        if (userId != null) {
            client.joinRoom("u" + userId);
        }
    }

    /** BookMessage → ChatResponse {code, msg, data: ChatMessageVo}; 403 when the receiver blocked the sender. */
    private JSONObject message(SocketIOClient client, JSONObject in) {
        JSONObject vo;
        int to;
        synchronized (m) {
            Integer from = in.getInteger("fromUserId");
            User sender = from == null ? null : m.users.get(from), receiver = m.users.get(in.getIntValue("toUserId"));
            if (sender == null || receiver == null || sender == receiver) {
                return obj("code", 404, "msg", "用户不存在");
            }
            // the app may keep a socket across a change of user (endpoints.md §1.7): the sender's id wins
            bind(client, sender.id);
            if (receiver.blacklist.contains(sender.id)) {
                return obj("code", 403, "msg", "发送失败，您已被对方拉入黑名单");
            }
            int kind = "fb_comment".equals(in.getString("targetType")) || in.getIntValue("channelKind") == 9 ? 9 : 2;
            Comment c = kind == 9 ? m.comments.get(in.getIntValue("targetId")) : null;
            if (kind == 9 && (c == null || c.deleted || !(c.userId == sender.id && m.books.get(c.bookId).ownerId == receiver.id
                    || c.userId == receiver.id && m.books.get(c.bookId).ownerId == sender.id))) {
                return obj("code", 404, "msg", "会话不存在");
            }
            String content = in.getString("content");
            Integer imageId = in.getInteger("imageId"), audioId = in.getInteger("audioId");
            if ((content == null || content.isBlank()) && imageId == null && audioId == null) {
                return obj("code", 400, "msg", "消息不能为空");
            } else if (content != null && content.length() > 50) {
                return obj("code", 400, "msg", "消息太长了, 限50字");
            }
            Msg msg = new Msg();
            msg.id = m.next("msg");
            msg.msgId = in.getString("msgId");
            msg.fromUserId = sender.id;
            msg.userId = to = receiver.id;
            msg.kind = kind;
            msg.targetId = kind == 9 ? c.id : 0;
            msg.targetType = kind == 9 ? "fb_comment" : "";
            msg.content = content;
            msg.imageId = imageId != null && m.attachments.containsKey(imageId) ? imageId : null;
            msg.audioId = audioId != null && m.attachments.containsKey(audioId) ? audioId : null;
            msg.audioSeconds = in.getInteger("audioSeconds");
            msg.time = System.currentTimeMillis();
            m.msgs.put(msg.id, msg);
            if (c != null) {
                c.updateTime = msg.time;
                c.ownerUnread |= m.books.get(c.bookId).ownerId == receiver.id;
            }
            vo = m.chatVO(msg);
        }
        server.getRoomOperations("u" + to).sendEvent("bookMessage", vo.toJSONString());
        return obj("code", 0, "msg", "ok", "data", vo);
    }
}
