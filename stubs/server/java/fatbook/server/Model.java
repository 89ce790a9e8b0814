// Stand-in for the app's backend (stubs/server): the data it keeps in memory and the value objects
// it answers with, shaped the way the app's VO classes read them (catalog/endpoints.md §6, §7).
package fatbook.server;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Keeps users, books, comments, messages, attachments, sessions and SMS codes in maps, and turns
 * entities into ordered JSONObject responses through obj. next counts ids per kind in one map,
 * starting at 1 for each kind. The VO builders nest one another: bookVO embeds userVO, and
 * commentVO embeds bookVO and a summary of the comment's message thread. They look up related
 * records without null checks, so a comment's book and user and a book's owner must exist in the
 * maps. Nothing here locks; Chat synchronizes on the Model object itself.
 */
final class Model {
    static final class User {
        int id, gender;
        String mobile, name, passwd, birthdate, reading, wantRead, firstName, lastName, idNo, wxCode;
        Integer iconId;
        boolean verified, deposit;
        double[] pos;
        final Set<Integer> hitBy = new LinkedHashSet<>(), friends = new LinkedHashSet<>(), blacklist = new LinkedHashSet<>();
        final Map<Integer, String> aliases = new HashMap<>();
        /** Conversation key ("2:peer" or "9:comment") → last message id the user deleted the row at. */
        final Map<String, Integer> hidden = new HashMap<>();
    }

    static final class Book {
        int id, ownerId, kind, status = 1, views;
        String title, author, remark, borrowTime;
        List<Integer> images = new ArrayList<>();
        Integer voiceId;
        double[] pos;
        boolean ifOut;
        long createTime, updateTime;
        final Set<Integer> hits = new LinkedHashSet<>();
    }

    static final class Comment {
        int id, bookId, userId, kind, status = 1;
        String remark;
        long createTime, updateTime;
        boolean deleted, ownerUnread = true;
        final List<Reply> replies = new ArrayList<>();
    }

    record Reply(int userId, String remark) {}

    /** A chat message (kind 2 friend, 9 book request) or an inbox notice (5, 6, 7, 8) for userId. */
    static final class Msg {
        int id, userId, fromUserId, kind, targetId;
        Integer bookId, imageId, audioId, audioSeconds;
        String msgId, targetType, title, content;
        long time;
        boolean read, deleted;
    }

    static final class Attachment {
        int id, bizType;
        String key, token, mime;
        byte[] data;
    }

    record Sms(String type, String mobile, String code) {}

    static final String[] PURPOSES = {"赠送", "交换", "借读", "评论"};
    final String base;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Book> books = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final Map<Integer, Msg> msgs = new LinkedHashMap<>();
    final Map<Integer, Attachment> attachments = new HashMap<>();
    final Map<String, Attachment> files = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Set<String> wxStates = new LinkedHashSet<>();
    final List<JSONObject> feedback = new ArrayList<>(), reports = new ArrayList<>(), orders = new ArrayList<>();
    private final Map<String, Integer> seq = new HashMap<>();

    Model(String base) {
        this.base = base;
    }

    int next(String kind) {
        return seq.merge(kind, 1, Integer::sum);
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(page - 1, 0) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static JSONObject paged(List<?> items, int page, int size, int total) {
        return obj("items", items, "pageIndex", page, "pageSize", size, "pages", (total + size - 1) / Math.max(size, 1), "total", total);
    }

    static String purpose(int kind) {
        return kind >= 10 && kind <= 40 ? PURPOSES[kind / 10 - 1] : "";
    }

    String url(Integer attachmentId) {
        Attachment a = attachmentId == null ? null : attachments.get(attachmentId);
        return a == null ? "" : base + "/files/" + a.key;
    }

    String displayName(User u, User viewer) {
        String alias = viewer == null ? null : viewer.aliases.get(u.id);
        return alias != null && !alias.isEmpty() ? alias : u.name;
    }

    JSONObject userVO(User u, User viewer) {
        boolean self = viewer != null && viewer.id == u.id;
        return obj("id", u.id, "name", u.name, "displayName", displayName(u, viewer),
                "aliasName", viewer == null ? null : viewer.aliases.get(u.id), "profileImageUrl", url(u.iconId),
                "iconId", u.iconId, "gender", u.gender, "birthdate", u.birthdate, "reading", u.reading, "wantRead", u.wantRead,
                "totalHit", u.hitBy.size(), "hasHit", viewer != null && u.hitBy.contains(viewer.id),
                "hasFriend", viewer != null && !self && viewer.friends.contains(u.id), "verified", u.verified,
                "deposit", u.deposit, "mobile", self ? u.mobile : null, "firstName", self ? u.firstName : null,
                "lastName", self ? u.lastName : null, "allowEdit", self, "allowEditMobile", self);
    }

    /** Kilometres between two [latitude, longitude] points, or null when one is unknown. */
    static Double km(double[] from, double[] to) {
        if (from == null || to == null) {
            return null;
        }
        double la1 = Math.toRadians(from[0]), la2 = Math.toRadians(to[0]), dla = la2 - la1, dlo = Math.toRadians(to[1] - from[1]);
        double h = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
        return 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** Books nearest to pos first (newest first when pos is unknown). */
    static Comparator<Book> near(double[] pos) {
        Comparator<Book> newest = Comparator.comparingInt((Book b) -> b.id).reversed();
        return pos == null ? newest : Comparator.<Book>comparingDouble(b -> b.pos == null ? Double.MAX_VALUE : km(pos, b.pos)).thenComparing(newest);
    }

    JSONObject bookVO(Book b, User viewer, double[] pos) {
        Double km = km(pos, b.pos);
        List<String> urls = b.images.stream().map(this::url).collect(Collectors.toList());
        return obj("id", b.id, "ownerId", b.ownerId, "createUserId", b.ownerId, "owner", userVO(users.get(b.ownerId), viewer),
                "title", b.title, "author", b.author, "remark", b.remark, "purpose", purpose(b.kind), "purposeKindId", b.kind,
                "statusId", b.status, "offline", b.status == 2, "deleted", b.status == 9, "ifOut", b.ifOut, "ifRemark", false,
                "borrowTime", b.borrowTime == null || b.borrowTime.isEmpty() ? "0" : b.borrowTime,
                "distance", km == null ? "" : km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km),
                "coverIconId", b.images.isEmpty() ? 0 : b.images.get(0), "coverIconUrl", urls.isEmpty() ? "" : urls.get(0),
                "imageUrls", urls, "imageIds", b.images.stream().map(String::valueOf).collect(Collectors.joining(",")),
                "voiceFileId", b.voiceId == null ? "0" : String.valueOf(b.voiceId), "voiceFileUrl", url(b.voiceId),
                "latitude", b.pos == null ? 0 : b.pos[0], "longitude", b.pos == null ? 0 : b.pos[1],
                "totalHit", b.hits.size(), "totalView", String.valueOf(b.views), "totalComment", commentsOn(b.id).size(),
                "totalExchange", 0, "totalOwner", 1, "categoryId", 0, "parentCategoryId", 0, "showMode", 0, "geoHash", "", "isbn", "",
                "createTime", b.createTime, "updateTime", b.updateTime);
    }

    List<Comment> commentsOn(int bookId) {
        return comments.values().stream().filter(c -> c.bookId == bookId && !c.deleted)
                .sorted(Comparator.comparingInt((Comment c) -> c.id).reversed()).collect(Collectors.toList());
    }

    /** Chat messages of a conversation ("2:a:b" friend chat or "9:comment"), oldest first. */
    List<Msg> thread(int kind, int a, int b) {
        return msgs.values().stream().filter(m -> m.kind == kind && (kind == 9 ? m.targetId == a
                : (m.fromUserId == a && m.userId == b || m.fromUserId == b && m.userId == a))).collect(Collectors.toList());
    }

    JSONObject commentVO(Comment c, User viewer) {
        Book b = books.get(c.bookId);
        List<Msg> t = thread(9, c.id, 0);
        Msg last = t.isEmpty() ? null : t.get(t.size() - 1);
        Reply r = c.replies.isEmpty() ? null : c.replies.get(c.replies.size() - 1);
        return obj("id", c.id, "bookId", c.bookId, "book", bookVO(b, viewer, null), "purposeKindId", c.kind, "purpose", purpose(c.kind),
                "remark", c.remark, "createTime", c.createTime, "updateTime", c.updateTime, "userId", c.userId, "toUserId", b.ownerId,
                "sender", userVO(users.get(c.userId), viewer), "ref", userVO(users.get(b.ownerId), viewer), "statusId", c.status,
                "targetType", "fb_comment", "gender", users.get(c.userId).gender, "unread", c.ownerUnread ? 1 : 0,
                "reply", r == null ? null : obj("name", displayName(users.get(r.userId()), viewer), "remark", r.remark()),
                "lastMsgBean", obj("id", last == null ? 0 : last.id, "inboxId", c.id, "channelKind", 9,
                        "createTime", last == null ? c.updateTime : last.time));
    }

    JSONObject attachmentVO(Integer id) {
        Attachment a = id == null ? null : attachments.get(id);
        return a == null ? null : obj("id", a.id, "bizId", a.bizType, "accessKey", a.key, "accessUrl", url(a.id), "mime", a.mime);
    }

    JSONObject chatVO(Msg m) {
        return obj("id", m.id, "msgId", m.msgId, "fromUserId", m.fromUserId, "toUserId", m.userId, "opId", 10,
                "channelKind", m.kind, "targetId", m.targetId, "targetType", m.targetType, "content", m.content,
                "pictureUrl", m.imageId == null ? null : url(m.imageId), "voiceUrl", m.audioId == null ? null : url(m.audioId),
                "image", attachmentVO(m.imageId), "audio", attachmentVO(m.audioId), "audioSeconds", m.audioSeconds, "addTime", m.time);
    }

    /** MessageItemVo: a notice, or a chat message opened from a push. */
    JSONObject messageItemVO(Msg m, User viewer) {
        Integer bookId = m.kind == 9 ? Integer.valueOf(comments.get(m.targetId).bookId) : m.bookId;
        Book b = bookId == null ? null : books.get(bookId);
        return obj("id", m.id, "channelKind", m.kind, "title", m.title, "content", m.content, "extUrl", "",
                "coverImageUrl", b == null || b.images.isEmpty() ? "" : url(b.images.get(0)), "createTime", m.time,
                "targetId", m.targetId, "bookId", bookId, "fromUserId", m.fromUserId,
                "sender", users.containsKey(m.fromUserId) ? userVO(users.get(m.fromUserId), viewer) : null,
                "targetObj", b == null ? null : bookVO(b, viewer, null));
    }

    /** The user's chat messages and notices of these kinds: all, or only the unread ones. */
    int count(User u, boolean unreadOnly, int... kinds) {
        int n = 0;
        for (Msg m : msgs.values()) {
            for (int k : kinds) {
                n += m.userId == u.id && m.kind == k && !(unreadOnly && m.read) && !m.deleted ? 1 : 0;
            }
        }
        return n;
    }

    /** Inbox badges: S0 message centre (5, 6, 7), S1 conversations (2, 9), S2 new friends (8), T0 all. */
    List<JSONObject> badges(User u) {
        int[][] kinds = {{5, 6, 7}, {2, 9}, {8}, {2, 5, 6, 7, 8, 9}};
        String[] ids = {"S0", "S1", "S2", "T0"}, titles = {"消息中心", "书友", "通讯录", "全部"};
        List<JSONObject> badges = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            badges.add(obj("inboxId", i + 1, "kindId", ids[i], "title", titles[i], "totalUnread", count(u, true, kinds[i]),
                    "totalMsg", count(u, false, kinds[i]), "panel", false));
        }
        return badges;
    }

    Msg notice(int to, int kind, int from, String title, String content, Integer bookId) {
        Msg m = new Msg();
        m.id = next("msg");
        m.userId = to;
        m.kind = kind;
        m.fromUserId = from;
        m.title = title;
        m.content = content;
        m.bookId = bookId;
        m.targetId = bookId != null ? bookId : from;
        m.time = System.currentTimeMillis();
        msgs.put(m.id, m);
        return m;
    }

    static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }
}
