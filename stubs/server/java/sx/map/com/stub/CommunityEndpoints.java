// Stand-in for the app's backend service: its Community endpoints, served by BackendServer on 127.0.0.1.
package sx.map.com.stub;

import static sx.map.com.stub.HomeEndpoints.filter;
import static sx.map.com.stub.HomeEndpoints.followState;
import static sx.map.com.stub.HomeEndpoints.follows;
import static sx.map.com.stub.HomeEndpoints.intParam;
import static sx.map.com.stub.HomeEndpoints.member;
import static sx.map.com.stub.HomeEndpoints.now;
import static sx.map.com.stub.HomeEndpoints.one;
import static sx.map.com.stub.HomeEndpoints.page;
import static sx.map.com.stub.HomeEndpoints.toggle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The community endpoints: topics, the essence/newest/followed feeds, a topic's and a member's
 * posts, one post, publishing and deleting posts, likes, collections and shares of posts and
 * comments, comments and replies, likers, following, fans and follows, the interaction counts
 * and reports. Data (community.json): "topics", "dynamics" ({dynamicId, memberId, dynamicContent,
 * createDate, essence, topicId, pictureList}), "dynamicThumbs"/"dynamicCollects"/"dynamicShares"
 * ({dynamicId, memberId}), "dynamicComments" ({commentId, dynamicId, parentId, memberId,
 * content, createDate}), "dynamicCommentThumbs" ({commentId, memberId}), "follows" ({memberId
 * follows followId}), "complaints". A like or a comment tells the author in message.json's "msgCommunityMessages".
 */
public class CommunityEndpoints implements BackendServer.Endpoints {

    private static final String API = "community/community-api/";

    @Override
    public void register(BackendServer server) {
        // ---- topics
        server.handle("community/app/topic/list", r -> {
            // offline topics too: the app drops them where a topic is chosen for a post
            List<JSONObject> topics = filter(server.list("topics"), t -> true);
            topics.sort((a, b) -> b.getIntValue("stickUpStatus") - a.getIntValue("stickUpStatus"));
            JSONArray result = new JSONArray();
            for (JSONObject t : topics) {
                result.add(topicView(server, t));
            }
            return result;
        });
        server.handle("community/app/topic/get", r -> topicView(server, topic(server, r.param("topicId"))));
        server.handle("community/app/topic/insertWatchRecord", r -> {
            JSONObject topic = topic(server, r.param("topicId"));
            topic.put("watchCount", topic.getIntValue("watchCount") + 1);
            return null;
        });

        // ---- feeds and posts
        server.handle(API + "dynamic/queryEssenceDynamicList", r -> {
            String me = r.member(server).getString("uid");
            return feed(server, r, me, filter(server.list("dynamics"), d -> d.getBooleanValue("essence")));
        });
        server.handle(API + "dynamic/queryDynamicList", r -> {
            String me = r.member(server).getString("uid");
            String dynamicId = r.param("dynamicId");
            if (dynamicId != null) {
                JSONArray one = new JSONArray();
                one.add(dynamicView(server, dynamic(server, dynamicId), me));
                return one;
            }
            String topicId = r.param("topicId");
            return feed(server, r, me, filter(server.list("dynamics"),
                    d -> topicId == null || topicId.equals(d.getString("topicId"))));
        });
        server.handle(API + "dynamic/queryMyFollowedDynamic", r -> {
            String me = r.member(server).getString("uid");
            return feed(server, r, me, filter(server.list("dynamics"), d -> follows(server, me, d.getString("memberId"))));
        });
        server.handle(API + "dynamic/queryMyDynamicList", r -> {
            String me = r.member(server).getString("uid");
            String whose = r.param("memberId") == null || r.param("memberId").isEmpty() ? me : r.param("memberId");
            return feed(server, r, me, filter(server.list("dynamics"), d -> whose.equals(d.getString("memberId"))));
        });
        server.handle(API + "dynamic/queryMyCollectDynamicList", r -> {
            String me = r.member(server).getString("uid");
            return feed(server, r, me, filter(server.list("dynamics"), d -> !filter(server.list("dynamicCollects"),
                    c -> me.equals(c.getString("memberId")) && d.getString("dynamicId").equals(c.getString("dynamicId"))).isEmpty()));
        });
        server.handle(API + "dynamic/deleteDynamic", r -> {
            String me = r.member(server).getString("uid");
            JSONObject d = dynamic(server, r.param("dynamicId"));
            if (!me.equals(d.getString("memberId"))) {
                throw new BackendServer.Failure("500", "只能删除自己的动态");
            }
            server.list("dynamics").remove(d);
            return null;
        });
        server.handle(API + "dynamic/publishDynamic", r -> {
            String me = r.member(server).getString("uid");
            String content = r.param("dynamicContent");
            JSONArray pictures = r.body.getJSONArray("pictureList");
            boolean noPictures = pictures == null || pictures.isEmpty();
            if ((content == null || content.trim().isEmpty()) && noPictures) {
                throw new BackendServer.Failure("500", "请输入动态内容");
            }
            if (content != null && content.length() > 2000) {
                throw new BackendServer.Failure("500", "动态内容不能超过2000字");
            }
            String topicId = r.param("topicId");
            if (topicId != null && !"0".equals(topicId)) {
                topic(server, topicId);
            }
            JSONObject d = new JSONObject();
            d.put("dynamicId", "d" + System.nanoTime());
            d.put("memberId", me);
            d.put("dynamicContent", content == null ? "" : content);
            d.put("createDate", now());
            d.put("essence", false);
            d.put("topicId", topicId == null || "0".equals(topicId) ? null : topicId);
            d.put("pictureList", noPictures ? new JSONArray() : pictures);
            server.list("dynamics").add(0, d);
            return dynamicView(server, d, me);
        });

        // ---- likes (type 1), collections (type 2), shares (type 3) of a post, or likes of a comment
        server.handle(API + "discussRecord/handleDynamic", r -> {
            handle(server, r, true);
            return null;
        });
        server.handle(API + "discussRecord/cancelDynamic", r -> {
            handle(server, r, false);
            return null;
        });

        // ---- comments
        server.handle(API + "discussRecord/queryDiscussRecordList", r -> {
            String me = r.member(server).getString("uid");
            String dynamicId = r.param("dynamicId");
            dynamic(server, dynamicId);
            String parentId = r.param("commentId");
            List<JSONObject> all = filter(server.list("dynamicComments"), c -> dynamicId.equals(c.getString("dynamicId"))
                    && (parentId == null ? c.getString("parentId") == null : parentId.equals(c.getString("parentId"))));
            all.sort((a, b) -> b.getString("createDate").compareTo(a.getString("createDate")));
            JSONArray result = new JSONArray();
            for (JSONObject c : page(all, intParam(r, "pageNum", 1), intParam(r, "pageSize", 10))) {
                result.add(commentView(server, c, me, parentId == null));
            }
            return result;
        });
        server.handle(API + "discussRecord/publishDiscussRecord", r -> {
            String me = r.member(server).getString("uid");
            String dynamicId = r.param("dynamicId");
            JSONObject d = dynamic(server, dynamicId);
            String content = r.param("content");
            if (content == null || content.trim().isEmpty()) {
                throw new BackendServer.Failure("500", "评论内容不能为空");
            }
            String parentId = r.param("commentId");
            JSONObject parent = null;
            if (parentId != null && !parentId.isEmpty()) {
                parent = comment(server, parentId);
            } else {
                parentId = null;
            }
            JSONObject c = new JSONObject();
            c.put("commentId", "k" + System.nanoTime());
            c.put("dynamicId", dynamicId);
            c.put("parentId", parentId);
            c.put("memberId", me);
            c.put("content", content);
            c.put("createDate", now());
            server.list("dynamicComments").add(c);
            if (parent == null) {
                message(server, me, d.getString("memberId"), "6", 1, "评论了你的动态", d, content);
            } else {
                message(server, me, parent.getString("memberId"), "6", 1, "回复了你的评论", d, content);
            }
            return commentView(server, c, me, false);
        });
        server.handle(API + "discussRecord/queryThumbsupList", r -> {
            String me = r.member(server).getString("uid");
            String dynamicId = r.param("dynamicId");
            dynamic(server, dynamicId);
            JSONArray result = new JSONArray();
            for (JSONObject t : page(filter(server.list("dynamicThumbs"), t -> dynamicId.equals(t.getString("dynamicId"))),
                    intParam(r, "pageNum", 1), intParam(r, "pageSize", 10))) {
                JSONObject who = member(server, t.getString("memberId"));
                JSONObject row = new JSONObject();
                row.put("memberId", t.getString("memberId"));
                row.put("genseeNickname", who == null ? "" : who.getString("userName"));
                row.put("iconUrl", who == null ? "" : who.getString("iconUrl"));
                row.put("followState", followState(server, me, t.getString("memberId")));
                result.add(row);
            }
            return result;
        });

        // ---- members, following, reports
        server.handle(API + "follow/followMember", r -> {
            String me = r.member(server).getString("uid");
            String other = r.param("memberId");
            if (other == null || member(server, other) == null) {
                throw new BackendServer.Failure("500", "用户不存在");
            }
            if (me.equals(other)) {
                throw new BackendServer.Failure("500", "不能关注自己");
            }
            List<JSONObject> existing = filter(server.list("follows"),
                    f -> me.equals(f.getString("memberId")) && other.equals(f.getString("followId")));
            if ("1".equals(r.param("type"))) {
                if (!existing.isEmpty()) {
                    throw new BackendServer.Failure("500", "您已关注该用户");
                }
                JSONObject f = new JSONObject();
                f.put("memberId", me);
                f.put("followId", other);
                server.list("follows").add(f);
            } else if ("2".equals(r.param("type"))) {
                if (existing.isEmpty()) {
                    throw new BackendServer.Failure("500", "您未关注该用户");
                }
                server.list("follows").removeAll(existing);
            } else {
                throw new BackendServer.Failure("500", "参数错误");
            }
            JSONObject result = new JSONObject();
            result.put("memberId", other);
            result.put("followStatus", followState(server, me, other));
            return result;
        });
        server.handle(API + "follow/queryMemberInfoByMemberId", r -> {
            String me = r.member(server).getString("uid");
            JSONObject who = member(server, r.param("memberId"));
            if (who == null) {
                throw new BackendServer.Failure("500", "用户不存在");
            }
            JSONObject row = memberView(server, who, me);
            row.put("followState", Integer.parseInt(followState(server, me, who.getString("uid"))));
            JSONArray result = new JSONArray();
            result.add(row);
            return result;
        });
        server.handle(API + "follow/queryFansList", r -> relations(server, r, true));
        server.handle(API + "follow/queryFollowList", r -> relations(server, r, false));
        server.handle(API + "my/getMyInteractionCount", r -> {
            String me = r.member(server).getString("uid");
            String whose = r.param("memberId") == null || r.param("memberId").isEmpty() ? me : r.param("memberId");
            JSONObject result = new JSONObject();
            result.put("memberId", whose);
            result.put("followCount", String.valueOf(filter(server.list("follows"), f -> whose.equals(f.getString("memberId"))).size()));
            result.put("fansCount", String.valueOf(filter(server.list("follows"), f -> whose.equals(f.getString("followId"))).size()));
            result.put("collectCount", String.valueOf(filter(server.list("dynamicCollects"), f -> whose.equals(f.getString("memberId"))).size()));
            result.put("dynamicCount", String.valueOf(filter(server.list("dynamics"), d -> whose.equals(d.getString("memberId"))).size()));
            return result;
        });
        server.handle(API + "follow/complain", r -> {
            String me = r.member(server).getString("uid");
            String dynamicId = r.param("dynamicId");
            String memberId = r.param("memberId");
            JSONObject complaint = new JSONObject();
            complaint.put("reporter", me);
            complaint.put("createTime", now());
            if (dynamicId != null && !dynamicId.isEmpty()) {
                dynamic(server, dynamicId);
                if (r.param("complainCategory") == null || r.param("complainCategory").isEmpty()) {
                    throw new BackendServer.Failure("500", "请选择举报类型");
                }
                complaint.put("dynamicId", dynamicId);
                complaint.put("complainCategory", r.param("complainCategory"));
            } else if (memberId == null || member(server, memberId) == null) {
                throw new BackendServer.Failure("500", "举报对象不存在");
            }
            complaint.put("memberId", memberId);
            server.list("complaints").add(complaint);
            return null;
        });
    }

    // ------------------------------------------------------------------ helpers

    private static JSONArray feed(BackendServer server, BackendServer.Request r, String me, List<JSONObject> dynamics) {
        dynamics.sort((a, b) -> b.getString("createDate").compareTo(a.getString("createDate")));
        JSONArray result = new JSONArray();
        for (JSONObject d : page(dynamics, intParam(r, "pageNum", 1), intParam(r, "pageSize", 10))) {
            result.add(dynamicView(server, d, me));
        }
        return result;
    }

    private static void handle(BackendServer server, BackendServer.Request r, boolean add) {
        String me = r.member(server).getString("uid");
        String dynamicId = r.param("dynamicId");
        JSONObject d = dynamic(server, dynamicId);
        String commentId = r.param("commentId");
        String type = r.param("type");
        JSONObject comment = null;
        JSONArray list;
        String key = "dynamicId";
        String id = dynamicId;
        if (commentId != null && !commentId.isEmpty()) {
            comment = comment(server, commentId);
            list = server.list("dynamicCommentThumbs");
            key = "commentId";
            id = commentId;
        } else if ("1".equals(type)) {
            list = server.list("dynamicThumbs");
        } else if ("2".equals(type)) {
            list = server.list("dynamicCollects");
        } else if ("3".equals(type) && add) {
            JSONObject share = new JSONObject();
            share.put("dynamicId", dynamicId);
            share.put("memberId", r.param("memberId"));
            server.list("dynamicShares").add(share);
            return;
        } else {
            throw new BackendServer.Failure("500", "参数错误");
        }
        toggle(list, key, id, me, add);
        if (add && comment != null) {
            message(server, me, comment.getString("memberId"), "4", 2, "赞了你的评论", d, comment.getString("content"));
        } else if (add && "1".equals(type)) {
            message(server, me, d.getString("memberId"), "4", 2, "赞了你的动态", d, null);
        }
    }

    /**
     * A community message (message.json's "msgCommunityMessages": 4 a like, 6 a comment) to the author of what
     * member me liked or commented on, from me; none to oneself.
     */
    private static void message(BackendServer server, String me, String author, String messageType, int interactiveGoal,
                                String text, JSONObject d, String discussContent) {
        if (me.equals(author)) {
            return;
        }
        JSONObject who = member(server, me);
        JSONObject m = new JSONObject();
        m.put("memberUid", author);
        m.put("messageType", messageType);
        m.put("dynamicId", d.getString("dynamicId"));
        m.put("interactiveGoal", interactiveGoal);
        m.put("iconUrl", who.getString("iconUrl"));
        m.put("memberId", me);
        m.put("genseeNickname", who.getString("userName"));
        m.put("message", text);
        m.put("discussContent", discussContent);
        m.put("dynamicContent", d.getString("dynamicContent"));
        m.put("createDate", now());
        server.list("msgCommunityMessages").add(m);
    }

    private static JSONArray relations(BackendServer server, BackendServer.Request r, boolean fans) {
        String me = r.member(server).getString("uid");
        String whose = r.param("memberId") == null || r.param("memberId").isEmpty() ? me : r.param("memberId");
        List<JSONObject> links = filter(server.list("follows"),
                f -> whose.equals(f.getString(fans ? "followId" : "memberId")));
        JSONArray result = new JSONArray();
        for (JSONObject f : page(links, intParam(r, "pageNum", 1), intParam(r, "pageSize", 10))) {
            JSONObject who = member(server, f.getString(fans ? "memberId" : "followId"));
            if (who != null) {
                JSONObject row = memberView(server, who, me);
                row.put("followState", followState(server, me, who.getString("uid")));
                result.add(row);
            }
        }
        return result;
    }

    private static JSONObject memberView(BackendServer server, JSONObject who, String me) {
        String uid = who.getString("uid");
        JSONObject row = new JSONObject();
        row.put("memberId", uid);
        row.put("genseeNickname", who.getString("userName"));
        row.put("iconUrl", who.getString("iconUrl"));
        row.put("signature", who.getString("signature"));
        row.put("userSex", who.getString("userSex"));
        row.put("userGroupType", 0);
        row.put("identityTagCode", identityTagCode(who, me));
        row.put("followCount", filter(server.list("follows"), f -> uid.equals(f.getString("memberId"))).size());
        row.put("fansCount", filter(server.list("follows"), f -> uid.equals(f.getString("followId"))).size());
        return row;
    }

    /**
     * The app's identityTagCode of a member as seen by me: 0 a teacher (members marked "teacher"), else by sex
     * (userSex "1" a man) and by who joined first (the smaller uid): 1/2 senior/junior brother, 3/4 senior/junior sister.
     */
    private static int identityTagCode(JSONObject who, String me) {
        if (who.getBooleanValue("teacher")) {
            return 0;
        }
        boolean senior = Long.parseLong(who.getString("uid")) < Long.parseLong(me);
        return ("1".equals(who.getString("userSex")) ? 1 : 3) + (senior ? 0 : 1);
    }

    private static JSONObject topic(BackendServer server, String id) {
        return one(server.list("topics"), "topicId", id, "500", "该话题不存在");
    }

    private static JSONObject topicView(BackendServer server, JSONObject t) {
        JSONObject row = new JSONObject();
        row.putAll(t);
        row.put("topicId", t.getIntValue("topicId"));
        row.put("dynamicCount", filter(server.list("dynamics"), d -> t.getString("topicId").equals(d.getString("topicId"))).size());
        return row;
    }

    private static JSONObject dynamic(BackendServer server, String id) {
        return one(server.list("dynamics"), "dynamicId", id, "800010", "该动态已删除");
    }

    private static JSONObject comment(BackendServer server, String id) {
        return one(server.list("dynamicComments"), "commentId", id, "500", "该评论已删除");
    }

    private static boolean has(BackendServer server, String list, String key, String id, String me) {
        return !filter(server.list(list), o -> id.equals(o.getString(key)) && me.equals(o.getString("memberId"))).isEmpty();
    }

    private static int count(BackendServer server, String list, String key, String id) {
        return filter(server.list(list), o -> id.equals(o.getString(key))).size();
    }

    private static JSONObject dynamicView(BackendServer server, JSONObject d, String me) {
        String id = d.getString("dynamicId");
        JSONObject who = member(server, d.getString("memberId"));
        JSONObject row = who == null ? new JSONObject() : memberView(server, who, me);
        row.put("followCount", String.valueOf(row.getIntValue("followCount")));
        row.put("fansCount", String.valueOf(row.getIntValue("fansCount")));
        row.put("userGroupType", "0");
        row.put("dynamicId", id);
        row.put("memberId", d.getString("memberId"));
        row.put("dynamicContent", d.getString("dynamicContent"));
        // A reserved example host that never resolves, unlike the share link the real service
        // returns.
        row.put("dynamicContentUrl", "https://h5.app.example/community/dynamic?dynamicId=" + id);
        row.put("createDate", d.getString("createDate"));
        row.put("currentDate", now());
        row.put("pictureList", d.getJSONArray("pictureList") == null ? new JSONArray() : d.getJSONArray("pictureList"));
        row.put("thumbsUpCount", String.valueOf(count(server, "dynamicThumbs", "dynamicId", id)));
        row.put("commentCount", String.valueOf(count(server, "dynamicComments", "dynamicId", id)));
        row.put("shareCount", String.valueOf(count(server, "dynamicShares", "dynamicId", id)));
        row.put("haveThumbsup", has(server, "dynamicThumbs", "dynamicId", id, me) ? "1" : "0");
        row.put("haveCollect", has(server, "dynamicCollects", "dynamicId", id, me) ? "1" : "0");
        row.put("followState", followState(server, me, d.getString("memberId")));
        row.put("auditState", 1);
        row.put("labelType", d.getBooleanValue("essence") ? "1" : "0");
        String topicId = d.getString("topicId");
        if (topicId != null) {
            List<JSONObject> topic = filter(server.list("topics"), t -> topicId.equals(t.getString("topicId")));
            row.put("topicId", Integer.parseInt(topicId));
            row.put("topicTitle", topic.isEmpty() ? "" : topic.get(0).getString("title"));
        }
        return row;
    }

    private static JSONObject commentView(BackendServer server, JSONObject c, String me, boolean withReplies) {
        String id = c.getString("commentId");
        JSONObject who = member(server, c.getString("memberId"));
        JSONObject row = new JSONObject();
        row.put("commentId", id);
        row.put("dynamicId", c.getString("dynamicId"));
        row.put("parentId", c.getString("parentId"));
        row.put("memberId", c.getString("memberId"));
        row.put("genseeNickname", who == null ? "" : who.getString("userName"));
        row.put("iconUrl", who == null ? "" : who.getString("iconUrl"));
        row.put("userSex", who == null ? "" : who.getString("userSex"));
        if (who != null) {
            row.put("identityTagCode", identityTagCode(who, me));
        }
        row.put("content", c.getString("content"));
        row.put("createDate", c.getString("createDate"));
        row.put("currentDate", now());
        row.put("thumbsUpCount", String.valueOf(count(server, "dynamicCommentThumbs", "commentId", id)));
        row.put("haveThumbsup", has(server, "dynamicCommentThumbs", "commentId", id, me) ? "1" : "0");
        List<JSONObject> replies = filter(server.list("dynamicComments"), x -> id.equals(x.getString("parentId")));
        row.put("commentCount", String.valueOf(replies.size()));
        if (withReplies) {
            JSONArray second = new JSONArray();
            for (JSONObject reply : page(replies, 1, 2)) {
                second.add(commentView(server, reply, me, false));
            }
            row.put("secondCommentVOList", second);
        }
        return row;
    }
}
