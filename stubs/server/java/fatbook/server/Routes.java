// Stand-in for the app's backend (stubs/server): the 72 HTTP endpoints of catalog/endpoints.md §2,
// each doing its work on the in-memory Model. Literal paths are registered before {id} ones.
package fatbook.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import fatbook.server.Model.Book;
import fatbook.server.Model.Comment;
import fatbook.server.Model.Msg;
import fatbook.server.Model.User;
import fatbook.server.StubServer.Fail;
import fatbook.server.StubServer.Req;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static fatbook.server.Model.obj;
import static fatbook.server.Model.page;
import static fatbook.server.Model.paged;

/**
 * The constructor registers every path with its handler on the StubServer, mostly as lambdas over
 * the shared Model, and the private helpers below do the checks and lookups. A handler reports a
 * client error by throwing Fail with a status and message. Otherwise it returns a JSONObject,
 * list, number, string or boolean. The lookup helpers book, comment and user throw 404 for missing
 * or deleted records, so handlers use their result directly. checkSms removes an SMS token after a
 * match, which makes each code single-use. Sessions are random hex tokens mapped to user ids in
 * the Model.
 */
final class Routes {
    static final String WX_APP_ID = "wxf0a7b00c5700b000";
    private static final String DEPOSIT_PRICE = "99.00";
    private static final SecureRandom RANDOM = new SecureRandom();
    private final Model m;

    Routes(StubServer s) {
        m = s.model;
        // session and member (§2.1)
        s.route("POST", "/im/sms/{type}", this::sms);
        s.route("POST", "/mm/users", this::signup);
        s.route("POST", "/mm/sessions", this::signin);
        s.route("PUT", "/mm/sessions", r -> session(r.me(), r.token));
        s.route("POST", "/mm/sessions/me", r -> session(r.me(), r.token));
        s.route("POST", "/mm/sessions/off", r -> {
            if (r.token != null) {
                m.tokens.remove(r.token);
            }
            return obj();
        });
        s.route("GET", "/mm/oauth/wx/prepare", r -> {
            String state = hex(8);
            m.wxStates.add(state);
            return obj("appId", WX_APP_ID, "scope", "snsapi_userinfo", "state", state);
        });
        s.route("POST", "/mm/oauth/wx/check", r -> {
            String code = required(r.str("code"), "缺少微信授权码");
            User u = m.users.values().stream().filter(x -> code.equals(x.wxCode)).findFirst().orElse(null);
            return u == null ? obj() : session(u, null);
        });
        s.route("POST", "/mm/oauth/wx", r -> {
            if (!m.wxStates.contains(r.str("state"))) {
                throw new Fail(400, "微信授权已失效");
            }
            String mobile = r.str("mobile");
            checkSms("signin", mobile, r.str("smsCode"), r.str("smsToken"));
            User u = byMobile(mobile) != null ? byMobile(mobile) : newUser(mobile, null);
            u.wxCode = required(r.str("code"), "缺少微信授权码");
            return session(u, null);
        });
        s.route("PUT", "/mm/users/mobile", r -> {
            User me = r.me();
            String mobile = mobile(r.str("mobile"));
            if (byMobile(mobile) != null && byMobile(mobile) != me) {
                throw new Fail(400, "该手机号已被使用");
            }
            me.mobile = mobile;
            return m.userVO(me, me);
        });
        s.route("PUT", "/mm/users/resetPasswd", r -> {
            String mobile = r.str("mobile"), passwd = r.str("passwd");
            checkSignature(r);
            checkSms("passet", mobile, r.str("smsCode"), r.str("smsToken"));
            User u = byMobile(mobile);
            if (u == null) {
                throw new Fail(404, "该手机号未注册");
            }
            if (passwd == null || passwd.isEmpty() || !passwd.equalsIgnoreCase(r.str("passwd2"))) {
                throw new Fail(400, "两次输入的密码不一致");
            }
            u.passwd = passwd.toLowerCase();
            return m.userVO(u, u);
        });
        s.route("PUT", "/mm/users", this::updateUser);
        s.route("POST", "/mm/feedback", r -> {
            m.feedback.add(obj("userId", r.viewer == null ? null : r.viewer.id, "qq", r.str("qq"),
                    "remark", required(r.str("remark"), "请输入反馈内容")));
            return obj();
        });
        s.route("POST", "/mm/report/saveUserReport", r -> {
            JSONArray reasons = r.body.getJSONArray("reasons");
            if (reasons == null || reasons.isEmpty()) {
                throw new Fail(400, "请选择举报原因");
            }
            m.reports.add(obj("userId", r.me().id, "bookId", book(r.body.getIntValue("bookId")).id, "reasons", reasons));
            return true;
        });
        s.route("POST", "/mm/users/alias/{userId}", r -> {
            User u = user(r.id(0));
            String alias = r.str("aliasName");
            if (alias == null || alias.isEmpty()) {
                r.me().aliases.remove(u.id);
            } else {
                r.me().aliases.put(u.id, alias);
            }
            return true;
        });
        s.route("POST", "/mm/users/hitUser/{userId}", r -> {
            other(r.me(), r.id(0)).hitBy.add(r.me().id);
            return true;
        });
        s.route("POST", "/mm/users/cancelHitUser/{userId}", r -> user(r.id(0)).hitBy.remove(r.me().id) || true);
        s.route("GET", "/mm/users/{userId}", r -> m.userVO(user(r.id(0)), r.viewer));

        // books (§2.2)
        s.route("POST", "/fb/books", this::publish);
        s.route("POST", "/fb/books/uploadUserBookLocation", r -> {
            double[] pos = r.pos();
            r.me().pos = pos;
            return pos != null;
        });
        s.route("POST", "/fb/books/publish/{bookId}", r -> status(r, 1));
        s.route("POST", "/fb/books/offline/{bookId}", r -> status(r, 2));
        s.route("POST", "/fb/books/hitBook/{bookId}", r -> {
            User me = r.me();
            Book b = book(r.id(0));
            if (b.hits.add(me.id) && b.ownerId != me.id) {
                m.notice(b.ownerId, 6, me.id, "收到点赞", me.name + " 赞了你的《" + b.title + "》", b.id);
            }
            return true;
        });
        s.route("POST", "/fb/books/remark/{bookId}", r -> {
            book(r.id(0));
            return publish(r);
        });
        s.route("POST", "/fb/books/editOffline/{bookId}", r -> {
            Book b = own(r);
            apply(b, r);
            b.status = 1;
            return m.bookVO(b, r.viewer, r.pos());
        });
        s.route("POST", "/fb/books/owner/{userId}/{page}", r -> shelf(r, user(r.id(0)), r.id(1)));
        s.route("POST", "/fb/books/shell/{userId}/{page}", r -> shelf(r, user(r.id(0)), r.id(1)));
        s.route("POST", "/fb/books/findBookByOwnerId/{page}/{size}", r -> {
            User me = r.me();
            String type = String.valueOf(r.str("searchType"));
            List<Book> mine = m.books.values().stream().filter(b -> b.ownerId == me.id && switch (type) {
                case "publishing" -> b.status == 1 && !b.ifOut;
                case "published" -> b.status != 9 && b.ifOut;
                case "offline" -> b.status == 2 && !b.ifOut;
                default -> false;
            }).sorted(Comparator.comparingInt((Book b) -> b.id).reversed()).collect(Collectors.toList());
            return myBooks(r, mine, r.id(0), r.id(1));
        });
        s.route("POST", "/fb/books/refs/{bookId}/{page}", r -> {
            Book b = book(r.id(0));
            return books(r, x -> x.id != b.id && x.title.equalsIgnoreCase(b.title), r.id(1), 10);
        });
        s.route("POST", "/fb/books/refs/{page}", r -> {
            String word = required(r.str("title"), "请输入关键字").toLowerCase();
            return books(r, b -> b.title.toLowerCase().contains(word) || b.author.toLowerCase().contains(word), r.id(0), 10);
        });
        s.route("POST", "/fb/wrap/book/{bookId}", r -> {
            Book b = book(r.id(0));
            User me = r.viewer;
            if (me == null || me.id != b.ownerId) {
                b.views++;
            }
            boolean requested = me != null && m.commentsOn(b.id).stream().anyMatch(c -> c.userId == me.id && c.kind != 40 && c.status == 1);
            return obj("book", m.bookVO(b, me, r.pos()), "relateBooks", books(r, x -> x.id != b.id && x.title.equalsIgnoreCase(b.title), 1, 10),
                    "comments", page(m.commentsOn(b.id), 1, 10).stream().map(c -> m.commentVO(c, me)).collect(Collectors.toList()),
                    "hasComment", requested, "hasHit", me != null && b.hits.contains(me.id));
        });
        s.route("POST", "/fb/wrap/latest/{page}/{size}", r -> {
            int size = r.body.getIntValue("pageSize") > 0 ? r.body.getIntValue("pageSize") : r.id(1) > 0 ? r.id(1) : 10;
            return books(r, b -> true, r.id(0), size);
        });
        s.route("GET", "/fb/books/{bookId}", r -> m.bookVO(book(r.id(0)), r.viewer, r.pos()));
        s.route("POST", "/fb/books/{bookId}", r -> m.bookVO(book(r.id(0)), r.viewer, r.pos()));
        s.route("PUT", "/fb/books/{bookId}", r -> {
            Book b = own(r);
            apply(b, r);
            return m.bookVO(b, r.viewer, r.pos());
        });
        s.route("DELETE", "/fb/books/{bookId}", r -> {
            own(r).status = 9;
            return 9;
        });

        // comments (§2.3)
        s.route("POST", "/fb/comments", this::request);
        s.route("POST", "/fb/comments/createReply", r -> {
            User me = r.me();
            Book b = book(r.body.getIntValue("bookId"));
            Comment c = comment(me, b, 40, remark(r));
            c.status = 0;
            if (b.ownerId != me.id) {
                m.notice(b.ownerId, 7, me.id, "新的评论", me.name + " 评论了《" + b.title + "》：" + c.remark, b.id);
            }
            return String.valueOf(c.id);
        });
        s.route("POST", "/fb/comments/saveCommentReply", r -> {
            User me = r.me();
            Comment c = comment(r.body.getIntValue("commentId"));
            String remark = remark(r);
            c.replies.add(new Model.Reply(me.id, remark));
            c.updateTime = System.currentTimeMillis();
            if (c.userId != me.id) {
                m.notice(c.userId, 7, me.id, "新的回复", me.name + " 回复了你：" + remark, c.bookId);
            }
            return obj("name", me.name, "remark", remark);
        });
        s.route("GET", "/fb/comments/news/total", r -> news(r.me()).stream().filter(c -> c.ownerUnread).count());
        s.route("GET", "/fb/comments/news/{page}", r -> page(news(r.me()), r.id(0), 10).stream().map(c -> m.commentVO(c, r.viewer)).collect(Collectors.toList()));
        s.route("GET", "/fb/comments/my/{userId}", r -> {
            int userId = user(r.id(0)).id, cursor = Integer.parseInt(r.query.getOrDefault("cursor", "0"));
            return m.comments.values().stream().filter(c -> c.userId == userId && !c.deleted).sorted(Comparator.comparingInt((Comment c) -> c.id).reversed())
                    .skip(Math.max(cursor, 0)).limit(10).map(c -> m.commentVO(c, r.viewer)).collect(Collectors.toList());
        });
        s.route("GET", "/fb/comments/books/{bookId}/{page}", r -> page(m.commentsOn(book(r.id(0)).id), r.id(1), 10).stream()
                .map(c -> m.commentVO(c, r.viewer)).collect(Collectors.toList()));
        s.route("GET", "/fb/comments/messages/{commentId}/{page}", r -> {
            Comment c = party(r.me(), comment(r.id(0)));
            List<Msg> newest = new ArrayList<>(m.thread(9, c.id, 0));
            Collections.reverse(newest);
            List<Msg> slice = page(newest, r.id(1), 20);
            Collections.reverse(slice);
            return slice.stream().map(m::chatVO).collect(Collectors.toList());
        });
        s.route("POST", "/fb/comments/messages/{commentId}/{kind}", r -> read(r.me(), 9, party(r.me(), comment(r.id(0))).id));
        s.route("PUT", "/fb/comments/{commentId}/{op}", r -> {
            User me = r.me();
            Comment c = comment(r.id(0));
            Book b = m.books.get(c.bookId);
            int op = r.id(1);
            if (b.ownerId != me.id) {
                throw new Fail(403, "只有书的主人可以处理申请");
            } else if (op != 2 && op != 3) {
                throw new Fail(400, "未知的操作");
            } else if (c.kind == 40 || c.status != 1) {
                throw new Fail(400, "该申请已处理");
            }
            c.status = op;
            c.updateTime = System.currentTimeMillis();
            b.ifOut |= op == 2;
            m.notice(c.userId, 6, me.id, op == 2 ? "申请已同意" : "申请被拒绝",
                    me.name + (op == 2 ? " 同意了" : " 拒绝了") + "你对《" + b.title + "》的" + Model.purpose(c.kind) + "申请", b.id);
            return op;
        });
        s.route("DELETE", "/fb/comments/{commentId}", r -> {
            Comment c = comment(r.id(0));
            if (c.userId != r.me().id && m.books.get(c.bookId).ownerId != r.me().id) {
                throw new Fail(403, "不能删除别人的留言");
            }
            c.deleted = true;
            m.thread(9, c.id, 0).forEach(x -> x.read = true);
            return 1;
        });

        // friends (§2.4)
        s.route("POST", "/fb/friends/deleteMyImFriends", r -> {
            User me = r.me();
            boolean thread = "fb_comment".equals(r.str("targetType")) && r.body.getIntValue("targetId") > 0;
            int target = thread ? r.body.getIntValue("targetId") : r.body.getIntValue("toUserId");
            me.hidden.put((thread ? "9:" : "2:") + target, m.msgs.keySet().stream().mapToInt(i -> i).max().orElse(0));
            read(me, thread ? 9 : 2, target);
            return true;
        });
        s.route("POST", "/fb/friends/addFriend", r -> {
            User me = r.me(), u = other(me, r.body.getIntValue("friendId"));
            if (u.blacklist.contains(me.id)) {
                throw new Fail(403, "对方已将您拉入黑名单");
            }
            if (me.friends.add(u.id) | u.friends.add(me.id)) {
                m.notice(u.id, 8, me.id, "新的朋友", me.name + " 添加你为好友", null);
            }
            return m.userVO(u, me);
        });
        s.route("POST", "/fb/friends/findMyImFriends/{page}/{size}", r -> {
            List<JSONObject> all = conversations(r.me());
            return paged(page(all, r.id(0), r.id(1)), r.id(0), r.id(1), all.size());
        });
        s.route("POST", "/fb/friends/findMyFriendList", r -> {
            User me = r.me();
            Map<String, List<JSONObject>> groups = new TreeMap<>();
            for (int id : me.friends) {
                User f = m.users.get(id);
                if (!me.blacklist.contains(id)) {
                    String name = m.displayName(f, me);
                    groups.computeIfAbsent(name.substring(0, 1).toUpperCase(), k -> new ArrayList<>()).add(obj("userId", f.id,
                            "friendId", f.id, "name", name, "avatarUrl", m.url(f.iconId), "gender", f.gender, "pinyin", name));
                }
            }
            return groups.entrySet().stream().map(e -> obj("letter", e.getKey(), "friends", e.getValue())).collect(Collectors.toList());
        });
        s.route("POST", "/fb/friends/findNewFriendBookByPage/{page}/{size}", r -> {
            User me = r.me();
            List<Book> theirs = m.books.values().stream().filter(b -> b.status == 1 && me.friends.contains(b.ownerId) && !me.blacklist.contains(b.ownerId))
                    .sorted(Comparator.comparingInt((Book b) -> b.id).reversed()).collect(Collectors.toList());
            return myBooks(r, theirs, r.id(0), r.id(1));
        });
        s.route("POST", "/fb/friends/blacklist/{userId}", r -> r.me().blacklist.add(other(r.me(), r.id(0)).id) || true);
        s.route("POST", "/fb/friends/deleteFriend/{userId}", r -> {
            User me = r.me(), u = user(r.id(0));
            return me.friends.remove(u.id) | u.friends.remove(me.id) || true;
        });
        s.route("POST", "/fb/friends/findMyBlacklist", r -> r.me().blacklist.stream().map(id -> brief(m.users.get(id), r.viewer)).collect(Collectors.toList()));
        s.route("POST", "/fb/friends/removeFromBlacklist/{userId}", r -> r.me().blacklist.remove(r.id(0)) || true);
        s.route("POST", "/fb/friends/findAllMyNewFriends", r -> {
            Set<Integer> from = new LinkedHashSet<>();
            notices(r.me(), 8).forEach(n -> from.add(n.fromUserId));
            return from.stream().map(id -> brief(m.users.get(id), r.viewer)).collect(Collectors.toList());
        });
        s.route("POST", "/fb/friends/findUserByPage/{page}/{size}", r -> {
            User me = r.me();
            String name = r.str("nameLike"), mobile = r.str("mobileLike");
            List<User> found = m.users.values().stream().filter(u -> u.id != me.id && (name != null && !name.isEmpty() && u.name.contains(name)
                    || mobile != null && !mobile.isEmpty() && u.mobile != null && u.mobile.contains(mobile))).collect(Collectors.toList());
            List<JSONObject> items = page(found, r.id(0), r.id(1)).stream()
                    .map(u -> m.userVO(u, me).fluentPut("friend", me.friends.contains(u.id)).fluentPut("iconUrl", m.url(u.iconId))).collect(Collectors.toList());
            return paged(items, r.id(0), r.id(1), found.size());
        });
        s.route("POST", "/fb/friends/countAllMyNewFriends", r -> m.count(r.me(), true, 8));

        // deposit (§2.5): it stays unpaid; only StubServer.markDepositPaid (tests) pays it
        s.route("POST", "/fb/pay/findDepositPriceAndStatus", r -> obj("deposit", r.me().deposit, "depositPrice", DEPOSIT_PRICE, "depositOrderPrice", DEPOSIT_PRICE));
        s.route("POST", "/fb/pay/alipayPrepay", r -> {
            JSONObject order = order(r.me(), "alipay");
            return "app_id=" + WX_APP_ID + "&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + order.getString("orderNo")
                    + "&total_amount=" + DEPOSIT_PRICE + "&subject=" + "押金";
        });
        s.route("POST", "/fb/pay/winxinPrepay", r -> {
            JSONObject order = order(r.me(), "weixin");
            return obj("appid", WX_APP_ID, "partnerid", "1900000109", "prepayid", order.getString("orderNo"), "packageDesc", "Sign=WXPay",
                    "package", "Sign=WXPay", "noncestr", hex(8), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", hex(16));
        });
        s.route("POST", "/fb/pay/test", r -> obj("userId", r.me().id));
        s.route("POST", "/fb/pay/refundDeposit", r -> {
            if (!r.me().deposit) {
                throw new Fail(400, "您还没有缴纳押金");
            }
            r.me().deposit = false;
            return true;
        });

        // inbox, chat history, SMS (above), device, upload (§2.6)
        s.route("POST", "/im/message/findMessageByPage/{page}/{size}", r -> {
            List<Msg> all = notices(r.me(), r.body.getIntValue("channelKind"));
            return paged(page(all, r.id(0), r.id(1)).stream().map(n -> m.messageItemVO(n, r.viewer)).collect(Collectors.toList()), r.id(0), r.id(1), all.size());
        });
        s.route("POST", "/im/message/deleteMessageById/{id}", r -> {
            Msg n = m.msgs.get(r.id(0));
            if (n == null || n.userId != r.me().id) {
                throw new Fail(404, "消息不存在");
            }
            n.deleted = true;
            return true;
        });
        s.route("GET", "/im/message/findMessageDetailById/{id}", r -> {
            Msg n = m.msgs.get(r.id(0));
            if (n == null || n.deleted || n.userId != r.me().id && n.fromUserId != r.me().id) {
                throw new Fail(404, "消息不存在");
            }
            return m.messageItemVO(n, r.viewer);
        });
        s.route("POST", "/im/message/messageList/{page}/{size}", r -> {
            User me = r.me(), peer = user(r.body.getIntValue("friendUserId"));
            List<Msg> newest = new ArrayList<>(m.thread(2, me.id, peer.id));
            Collections.reverse(newest);
            return page(newest, r.id(0), r.id(1)).stream().map(m::chatVO).collect(Collectors.toList());
        });
        s.route("GET", "/im/inbox/badges", r -> m.badges(r.me()));
        s.route("POST", "/im/inbox/read/{kindId}", r -> {
            User me = r.me();
            String kind = r.params.get(0);
            Integer inboxId = r.body.getInteger("inboxId"), msgId = r.body.getInteger("msgId");
            Msg ref = msgId == null ? null : m.msgs.get(msgId);
            if (kind.equals("2") || kind.equals("9")) {
                Integer conv = inboxId != null ? inboxId : ref == null ? null : kind.equals("9") ? ref.targetId : ref.fromUserId == me.id ? ref.userId : ref.fromUserId;
                read(me, Integer.parseInt(kind), conv);
            } else if (kind.matches("[5678]")) {
                notices(me, Integer.parseInt(kind)).forEach(n -> n.read = true);
            }
            return m.badges(me);
        });
        s.route("POST", "/lbs/devices", r -> {
            JSONObject device = r.body.getJSONObject("device");
            r.me().pos = r.pos();
            return obj("token", device == null ? null : device.getString("token"));
        });
        s.route("POST", "/integration/qiniu/prepare/{bizType}/{count}", r -> {
            r.me();
            int bizType = r.id(0);
            if (bizType != 1010 && bizType != 1020 && bizType != 1030 && bizType != 1060) {
                throw new Fail(400, "未知的上传类型");
            }
            List<JSONObject> out = new ArrayList<>();
            for (int i = 0; i < Math.min(Math.max(r.id(1), 1), 9); i++) {
                Model.Attachment a = new Model.Attachment();
                a.id = m.next("attachment");
                a.bizType = bizType;
                a.key = bizType + "-" + a.id + "-" + hex(4);
                a.mime = bizType == 1030 || bizType == 1060 ? "audio/mp4" : "image/jpeg";
                String policy = obj("scope", "fatbook:" + a.key, "deadline", System.currentTimeMillis() / 1000 + 3600).toJSONString();
                a.token = "fatbook:" + hex(10) + ":" + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
                m.attachments.put(a.id, a);
                m.files.put(a.key, a);
                out.add(obj("id", a.id, "bizId", bizType, "accessKey", a.key, "accessHash", a.token, "accessUrl", m.url(a.id), "mime", a.mime));
            }
            return out;
        });
    }

    // ---- sign-in -------------------------------------------------------------------------------

    private Object sms(Req r) {
        String type = r.params.get(0), mobile = mobile(r.str("mobile"));
        if (type.equals("passet") && byMobile(mobile) == null) {
            throw new Fail(404, "该手机号未注册");
        } else if (type.equals("mobile") && byMobile(mobile) != null) {
            throw new Fail(400, "该手机号已被使用");
        } else if (!type.matches("signin|mobile|passet")) {
            throw new Fail(404, "未知的短信类型: " + type);
        }
        String code = String.format("%06d", RANDOM.nextInt(1_000_000)), token = hex(16);
        m.sms.put(token, new Model.Sms(type, mobile, code));
        return obj("msg", token, "smsCode", code);
    }

    private void checkSms(String type, String mobile, String code, String token) {
        Model.Sms sms = token == null ? null : m.sms.get(token);
        if (sms == null || !sms.type().equals(type) || !sms.mobile().equals(mobile) || !sms.code().equals(code)) {
            throw new Fail(400, "验证码错误");
        }
        m.sms.remove(token);
    }

    /** SignupRequest/PasswdResetRequest.preHandle: signature = sha256Hex("{mobile}:{smsCode}:{smsToken}"). */
    private static void checkSignature(Req r) {
        String expected = sha256Hex(r.str("mobile") + ":" + r.str("smsCode") + ":" + r.str("smsToken"));
        if (!expected.equalsIgnoreCase(String.valueOf(r.str("signature")))) {
            throw new Fail(400, "签名错误");
        }
    }

    private Object signup(Req r) {
        String mobile = mobile(r.str("mobile"));
        checkSignature(r);
        if (!r.body.getBooleanValue("agree")) {
            throw new Fail(400, "请同意服务条款");
        } else if (byMobile(mobile) != null) {
            throw new Fail(400, "该手机号已注册");
        }
        checkSms("signin", mobile, r.str("smsCode"), r.str("smsToken"));
        return session(newUser(mobile, r.str("name")), null);
    }

    /** LoginRequest: loginWay 10 = SMS code in passwd (registers a new mobile), 20 = md5Hex(password). */
    private Object signin(Req r) {
        String mobile = mobile(r.str("mobile")), passwd = r.str("passwd");
        int way = r.body.getIntValue("loginWay");
        if (way == 10) {
            checkSms("signin", mobile, passwd, r.str("smsToken"));
            return session(byMobile(mobile) != null ? byMobile(mobile) : newUser(mobile, null), null);
        } else if (way == 20) {
            User u = byMobile(mobile);
            if (u == null || u.passwd == null || !u.passwd.equalsIgnoreCase(passwd)) {
                throw new Fail(400, "手机号或密码错误");
            }
            return session(u, null);
        }
        throw new Fail(400, "不支持的登录方式: " + way);
    }

    /** SessionResult; an existing token (the one /me was called with) is answered unchanged. */
    private JSONObject session(User u, String token) {
        if (token == null) {
            token = hex(24);
            m.tokens.put(token, u.id);
        }
        return obj("mmUser", m.userVO(u, u), "jwt", token);
    }

    private User newUser(String mobile, String name) {
        User u = new User();
        u.id = m.next("user");
        u.mobile = mobile;
        u.name = name == null || name.isEmpty() ? "书友" + mobile.substring(mobile.length() - 4) : name;
        m.users.put(u.id, u);
        return u;
    }

    private Object updateUser(Req r) {
        User me = r.me();
        JSONObject b = r.body;
        if (b.getInteger("iconId") != null) {
            if (!m.attachments.containsKey(b.getInteger("iconId"))) {
                throw new Fail(400, "头像不存在");
            }
            me.iconId = b.getInteger("iconId");
        }
        if (r.str("name") != null && !r.str("name").isEmpty()) {
            me.name = r.str("name");
        }
        if (b.getInteger("gender") != null) {
            me.gender = Math.max(0, Math.min(2, b.getInteger("gender")));
        }
        me.birthdate = r.str("birthdate") != null ? r.str("birthdate") : me.birthdate;
        me.reading = r.str("reading") != null ? r.str("reading") : me.reading;
        me.wantRead = r.str("wantRead") != null ? r.str("wantRead") : me.wantRead;
        me.firstName = r.str("firstName") != null ? r.str("firstName") : me.firstName;
        me.lastName = r.str("lastName") != null ? r.str("lastName") : me.lastName;
        me.idNo = r.str("idNo") != null ? r.str("idNo") : me.idNo;
        me.verified = me.firstName != null && !me.firstName.isEmpty() && me.lastName != null && !me.lastName.isEmpty() && me.idNo != null && !me.idNo.isEmpty();
        return m.userVO(me, me);
    }

    // ---- books and comments --------------------------------------------------------------------

    /** BookInfo: purposeKindId, title, author, remark, borrowTime, imageIds (CSV), voiceFileId (0 = none). */
    private void apply(Book b, Req r) {
        int kind = r.body.getIntValue("purposeKindId");
        String title = r.str("title"), author = r.str("author"), remark = r.str("remark"), borrow = r.str("borrowTime"), ids = r.str("imageIds");
        if (kind != 10 && kind != 20 && kind != 30) {
            throw new Fail(400, "请选择您的用意");
        } else if (title == null || title.isEmpty()) {
            throw new Fail(400, "请输入书名");
        } else if (author == null || author.isEmpty()) {
            throw new Fail(400, "请输入作者姓名");
        } else if (remark == null || remark.isEmpty()) {
            throw new Fail(400, "请输入您的评价");
        } else if (kind == 30 && (borrow == null || !borrow.matches("\\d+") || Integer.parseInt(borrow) <= 0)) {
            throw new Fail(400, "请输入出借时长");
        }
        List<Integer> images = new ArrayList<>();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            if (id.trim().matches("\\d+") && m.attachments.containsKey(Integer.parseInt(id.trim()))) {
                images.add(Integer.parseInt(id.trim()));
            }
        }
        if (images.isEmpty()) {
            throw new Fail(400, "请选择书的照片");
        }
        Integer voice = r.body.getInteger("voiceFileId");
        b.kind = kind;
        b.title = title;
        b.author = author;
        b.remark = remark;
        b.borrowTime = kind == 30 ? borrow : "0";
        b.images = images;
        b.voiceId = voice != null && m.attachments.containsKey(voice) ? voice : null;
        b.updateTime = System.currentTimeMillis();
    }

    /** A new book of the caller's, placed where the caller is. */
    private Object publish(Req r) {
        Book b = new Book();
        b.ownerId = r.me().id;
        b.pos = r.pos();
        b.createTime = System.currentTimeMillis();
        apply(b, r);
        b.id = m.next("book");
        m.books.put(b.id, b);
        return m.bookVO(b, r.viewer, r.pos());
    }

    private Book book(int id) {
        Book b = m.books.get(id);
        if (b == null || b.status == 9) {
            throw new Fail(404, "书籍不存在");
        }
        return b;
    }

    private Book own(Req r) {
        Book b = book(r.id(0));
        if (b.ownerId != r.me().id) {
            throw new Fail(403, "这不是您的书");
        }
        return b;
    }

    private Object status(Req r, int status) {
        Book b = own(r);
        b.status = status;
        b.updateTime = System.currentTimeMillis();
        return status;
    }

    /** Listed books (published, not yet given away) that match, nearest to the caller first. */
    private List<JSONObject> books(Req r, Predicate<Book> match, int page, int size) {
        double[] pos = r.pos();
        List<Book> listed = m.books.values().stream().filter(b -> b.status == 1 && !b.ifOut && match.test(b))
                .sorted(Model.near(pos)).collect(Collectors.toList());
        return page(listed, page, size).stream().map(b -> m.bookVO(b, r.viewer, pos)).collect(Collectors.toList());
    }

    private List<JSONObject> shelf(Req r, User owner, int page) {
        List<Book> shelf = m.books.values().stream().filter(b -> b.ownerId == owner.id && b.status == 1)
                .sorted(Comparator.comparingInt((Book b) -> b.id).reversed()).collect(Collectors.toList());
        return page(shelf, page, 10).stream().map(b -> m.bookVO(b, r.viewer, r.pos())).collect(Collectors.toList());
    }

    private JSONObject myBooks(Req r, List<Book> all, int page, int size) {
        return paged(page(all, page, size).stream().map(b -> m.bookVO(b, r.viewer, r.pos())).collect(Collectors.toList()), page, size, all.size());
    }

    private Comment comment(int id) {
        Comment c = m.comments.get(id);
        if (c == null || c.deleted) {
            throw new Fail(404, "留言不存在");
        }
        return c;
    }

    private Comment party(User me, Comment c) {
        if (c.userId != me.id && m.books.get(c.bookId).ownerId != me.id) {
            throw new Fail(403, "您不在这个会话中");
        }
        return c;
    }

    private static String remark(Req r) {
        String remark = required(r.str("remark"), "请输入你的留言");
        if (remark.length() > 50) {
            throw new Fail(400, "留言太长了, 限50字");
        }
        return remark;
    }

    private Comment comment(User me, Book b, int kind, String remark) {
        Comment c = new Comment();
        c.id = m.next("comment");
        c.bookId = b.id;
        c.userId = me.id;
        c.kind = kind;
        c.remark = remark;
        c.createTime = c.updateTime = System.currentTimeMillis();
        c.ownerUnread = b.ownerId != me.id;
        m.comments.put(c.id, c);
        return c;
    }

    /** BookRelation: ask the owner to give, exchange or lend (30 needs the deposit) a book. */
    private Object request(Req r) {
        User me = r.me();
        Book b = book(r.body.getIntValue("bookId"));
        int kind = r.body.getIntValue("purposeKindId");
        String remark = remark(r);
        if (kind != 10 && kind != 20 && kind != 30) {
            throw new Fail(400, "请选择借读、交换或赠送");
        } else if (b.ownerId == me.id) {
            throw new Fail(400, "不能申请自己的书");
        } else if (b.status != 1 || b.ifOut) {
            throw new Fail(400, "这本书已下架");
        } else if (kind == 30 && !me.deposit) {
            throw new Fail(402, "请先缴纳押金");
        } else if (m.users.get(b.ownerId).blacklist.contains(me.id)) {
            throw new Fail(403, "您已被对方拉入黑名单");
        } else if (m.commentsOn(b.id).stream().anyMatch(c -> c.userId == me.id && c.kind != 40 && c.status == 1)) {
            throw new Fail(400, "您已经申请过这本书了");
        }
        Comment c = comment(me, b, kind, remark);
        m.notice(b.ownerId, 6, me.id, "新的申请", me.name + " 想" + Model.purpose(kind) + "《" + b.title + "》：" + remark, b.id);
        return m.commentVO(c, me);
    }

    /** Comments and requests by others on my books, newest activity first. */
    private List<Comment> news(User me) {
        return m.comments.values().stream().filter(c -> !c.deleted && c.userId != me.id && m.books.get(c.bookId).ownerId == me.id)
                .sorted(Comparator.comparingLong((Comment c) -> c.updateTime).thenComparingInt(c -> c.id).reversed()).collect(Collectors.toList());
    }

    // ---- inbox and conversations ---------------------------------------------------------------

    private List<Msg> notices(User me, int kind) {
        return m.msgs.values().stream().filter(n -> n.userId == me.id && n.kind == kind && !n.deleted)
                .sorted(Comparator.comparingInt((Msg n) -> n.id).reversed()).collect(Collectors.toList());
    }

    /** Marks my chat messages of a kind read: one conversation (comment id / peer id) or all. */
    private int read(User me, int kind, Integer conv) {
        int n = 0;
        for (Msg x : m.msgs.values()) {
            if (x.userId == me.id && x.kind == kind && !x.read && (conv == null || (kind == 9 ? x.targetId : x.fromUserId) == conv)) {
                x.read = true;
                n++;
            }
        }
        for (Comment c : m.comments.values()) {
            if (kind == 9 && (conv == null || c.id == conv) && m.books.get(c.bookId).ownerId == me.id) {
                c.ownerUnread = false;
            }
        }
        return n;
    }

    /** ContactHistoryVO items: my book-request threads and friend chats, latest activity first. */
    private List<JSONObject> conversations(User me) {
        List<JSONObject> rows = new ArrayList<>();
        for (Comment c : m.comments.values()) {
            Book b = m.books.get(c.bookId);
            if (c.deleted || c.kind == 40 || c.userId != me.id && b.ownerId != me.id) {
                continue;
            }
            User peer = m.users.get(c.userId == me.id ? b.ownerId : c.userId), owner = m.users.get(b.ownerId);
            List<Msg> t = m.thread(9, c.id, 0);
            Msg last = t.isEmpty() ? null : t.get(t.size() - 1);
            if (me.hidden.getOrDefault("9:" + c.id, -1) < (last == null ? 0 : last.id)) {
                rows.add(row(me, peer, c.id, "fb_comment", 9, c.id, last, c.createTime).fluentPut("bookDetail", obj("id", b.id,
                        "title", b.title, "author", b.author, "purpose", Model.purpose(c.kind), "purposeKindId", c.kind, "createTime", b.createTime,
                        "coverUrl", b.images.isEmpty() ? "" : m.url(b.images.get(0)), "ownerId", b.ownerId, "remark", c.remark, "statusId", c.status,
                        "owner", obj("id", owner.id, "name", owner.name, "iconId", owner.iconId, "profileImageUrl", m.url(owner.iconId),
                                "displayName", m.displayName(owner, me), "totalHit", owner.hitBy.size(), "gender", owner.gender,
                                "reading", owner.reading, "wantRead", owner.wantRead, "birthdate", owner.birthdate))));
            }
        }
        Set<Integer> peers = new LinkedHashSet<>();
        m.msgs.values().stream().filter(x -> x.kind == 2 && (x.userId == me.id || x.fromUserId == me.id))
                .forEach(x -> peers.add(x.userId == me.id ? x.fromUserId : x.userId));
        for (int id : peers) {
            List<Msg> t = m.thread(2, me.id, id);
            Msg last = t.get(t.size() - 1);
            if (me.hidden.getOrDefault("2:" + id, -1) < last.id) {
                rows.add(row(me, m.users.get(id), 0, "", 2, id, last, last.time));
            }
        }
        rows.sort(Comparator.comparingLong((JSONObject o) -> o.getJSONObject("lastMsg").getLongValue("createTime"))
                .thenComparingInt(o -> o.getJSONObject("lastMsg").getIntValue("id")).reversed());
        return rows;
    }

    private JSONObject row(User me, User peer, int targetId, String targetType, int kind, int inboxId, Msg last, long time) {
        long at = last == null ? time : last.time;
        return obj("userId", peer.id, "name", m.displayName(peer, me), "gender", peer.gender, "avatarUrl", m.url(peer.iconId),
                "friendId", peer.id, "targetId", targetId, "targetType", targetType,
                "lastMsg", obj("id", last == null ? 0 : last.id, "inboxId", inboxId, "channelKind", kind, "toUserAvatarUrl", m.url(peer.iconId),
                        "content", last == null ? null : last.content, "createTime", at, "updateTime", at, "updateTimeString", Model.time(at)));
    }

    // ---- small helpers -------------------------------------------------------------------------

    private JSONObject brief(User u, User viewer) {
        return obj("userId", u.id, "name", m.displayName(u, viewer), "avatarUrl", m.url(u.iconId), "gender", u.gender);
    }

    private JSONObject order(User me, String channel) {
        if (me.deposit) {
            throw new Fail(400, "您已缴纳押金");
        }
        JSONObject order = obj("orderNo", "FB" + System.currentTimeMillis() + hex(3), "userId", me.id, "channel", channel,
                "amount", DEPOSIT_PRICE, "paid", false);
        m.orders.add(order);
        return order;
    }

    private User user(int id) {
        User u = m.users.get(id);
        if (u == null) {
            throw new Fail(404, "用户不存在");
        }
        return u;
    }

    private User other(User me, int id) {
        if (id == me.id) {
            throw new Fail(400, "不能对自己操作");
        }
        return user(id);
    }

    private User byMobile(String mobile) {
        return m.users.values().stream().filter(u -> mobile != null && mobile.equals(u.mobile)).findFirst().orElse(null);
    }

    private static String mobile(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new Fail(400, "请输入合法的手机号");
        }
        return mobile;
    }

    private static String required(String value, String message) {
        if (value == null || value.isEmpty()) {
            throw new Fail(400, message);
        }
        return value;
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    static String sha256Hex(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
