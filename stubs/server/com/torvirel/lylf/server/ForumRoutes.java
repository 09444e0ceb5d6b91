// Stands in for the app server's forum endpoints: questions, answers, likes, reports, deletes, blocks, tags.
package com.torvirel.lylf.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torvirel.lylf.server.Store.Post;
import com.torvirel.lylf.server.Store.User;
import com.torvirel.lylf.server.StubServer.Fail;
import com.torvirel.lylf.server.StubServer.Req;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static com.torvirel.lylf.server.Store.avatar;
import static com.torvirel.lylf.server.Store.map;
import static com.torvirel.lylf.server.Store.ok;

class ForumRoutes {

    static final int PAGE = 10;

    private final Store st;

    private ForumRoutes(Store st) { this.st = st; }

    static void register(StubServer s) {
        ForumRoutes f = new ForumRoutes(s.store);
        Store st = s.store;
        for (JsonElement e : st.seed.getAsJsonArray("forum")) {
            JsonObject o = e.getAsJsonObject();
            Post q = f.add(null, o.get("userid").getAsString(), o.get("question").getAsString());
            q.source = o.get("source").getAsString(); q.destination = o.get("destination").getAsString();
            o.getAsJsonArray("tags").forEach(t -> q.tags.add(t.getAsString()));
            for (JsonElement a : o.getAsJsonArray("answers")) f.add(q.id, a.getAsJsonObject().get("userid").getAsString(), a.getAsJsonObject().get("answer").getAsString());
        }
        s.route("POST", "forum/tags", r -> ok("", "tagdata", st.seed.get("forum_tags")));
        s.route("POST", "forum/predict", r -> {
            String key = r.need("key").toLowerCase();
            Set<String> names = new HashSet<>();
            st.places.values().stream().filter(p -> p.type.equals("city")).forEach(p -> names.add(p.name));
            st.posts.values().forEach(p -> { names.add(p.source); names.add(p.destination); });
            return ok("", "predictive_data", names.stream().filter(n -> n.toLowerCase().contains(key)).sorted().limit(10).collect(Collectors.toList()));
        });
        s.route("POST", "forum/questions", r -> {
            String uid = r.get("userid"), filter = r.get("filter");
            List<String> tags = Arrays.asList(r.get("tags").split(","));
            List<Post> qs = f.questions(uid).stream()
                    .filter(q -> !filter.equals("myquestions") || q.userid.equals(uid))
                    .filter(q -> !filter.equals("tags") || q.tags.stream().anyMatch(t -> tags.contains(t)))
                    .filter(q -> contains(q.source, r.get("source")) && contains(q.destination, r.get("destination")))
                    .collect(Collectors.toList());
            if (filter.equals("popular")) qs.sort(Comparator.comparingInt((Post q) -> q.likes.size() + f.answers(q, uid).size()).reversed());
            return f.page(qs, r, uid);
        });
        s.route("POST", "forum/similarquestions", r -> {
            String uid = r.get("userid");
            Post q = f.post(r.need("questionid"));
            List<Post> qs = f.questions(uid).stream().filter(x -> x != q && (x.destination.equalsIgnoreCase(q.destination) && !q.destination.isEmpty()
                    || x.tags.stream().anyMatch(q.tags::contains))).collect(Collectors.toList());
            return f.page(qs, r, uid);
        });
        s.route("POST", "forum/question/details", r -> {
            String uid = r.get("userid");
            Post q = st.posts.get(r.need("questionid"));
            if (q == null || q.qid != null) return map("response_code", "failure", "response_msg", "This question is no longer available");
            List<Post> all = f.answers(q, uid);
            int page = Math.max(1, Integer.parseInt(r.get("page").isEmpty() ? "1" : r.get("page")));
            Map<String, Object> details = f.question(q, uid, r.host);
            details.put("answers", all.stream().skip((long) (page - 1) * PAGE).limit(PAGE).map(a -> f.answer(a, q, uid, r.host)).collect(Collectors.toList()));
            return ok("", "total_pages", (all.size() + PAGE - 1) / PAGE, "questiondetails", details);
        });
        s.route("POST", "forum/post/question", r -> {
            Post q = f.add(null, st.user(r.need("userid")).id, r.need("question"));
            q.source = r.get("source"); q.destination = r.get("destination");
            for (String id : r.get("tags").split(","))
                for (JsonElement t : st.seed.getAsJsonArray("forum_tags"))
                    if (t.getAsJsonObject().get("id").getAsString().equals(id.trim())) q.tags.add(t.getAsJsonObject().get("title").getAsString());
            st.award(q.userid, "ask_question");
            return ok("Your question is posted", "questionid", q.id);
        });
        s.route("POST", "forum/post/answer", r -> {
            Post q = f.post(r.need("questionid"));
            Post a = f.add(q.id, st.user(r.need("userid")).id, r.need("answer"));
            st.award(a.userid, "answer_question");
            if (!q.userid.equals(a.userid))
                st.notify(q.userid, "New answer", st.user(a.userid).name + " answered your question", "askexpert", q.id, null, a.userid);
            return ok("Your answer is posted", "answers", List.of(f.answer(a, q, a.userid, r.host)));
        });
        s.route("POST", "forum/like", r -> {
            Post p = f.post(r.need("likeid"));
            String uid = st.user(r.need("userid")).id;
            if (r.need("likeflag").equalsIgnoreCase("Y")) p.likes.add(uid); else p.likes.remove(uid);
            return ok(p.likes.contains(uid) ? "Liked" : "Like removed", "answers", List.of());
        });
        s.route("POST", "forum/report", r -> {
            f.post(r.need("reportid")).reports.add(st.user(r.need("userid")).id);
            return ok("Thanks, we will review this " + r.get("type"), "answers", List.of());
        });
        s.route("POST", "forum/delete", r -> {
            Post p = f.post(r.need("deleteid"));
            if (!p.userid.equals(r.need("userid"))) throw new Fail(403, "You can delete only your own posts");
            st.posts.values().removeIf(x -> x == p || p.id.equals(x.qid));
            return ok("Deleted", "answers", List.of());
        });
        s.route("POST", "forum/block", r -> {
            String uid = st.user(r.need("userid")).id, who = st.user(r.need("blockid")).id;
            Set<String> set = st.blocked.computeIfAbsent(uid, k -> new HashSet<>());
            boolean block = r.need("blockflag").equalsIgnoreCase("Y");
            if (block) set.add(who); else set.remove(who);
            return ok(block ? "User blocked" : "User unblocked", "answers", List.of());
        });
        s.route("POST", "forum/question/share", r -> {
            Post p = f.post(r.need("questionid"));
            Post q = p.qid == null ? p : f.post(p.qid);
            return ok("", "copy", "Can you help? " + q.text, "url", r.host + "/forum/" + q.id);
        });
    }

    private Post add(String qid, String userid, String text) {
        Post p = new Post();
        p.id = st.next(); p.qid = qid; p.userid = userid; p.text = text; p.date = Store.today();
        st.posts.put(p.id, p);
        return p;
    }

    private Post post(String id) {
        Post p = st.posts.get(id);
        if (p == null) throw new Fail(400, "No such question or answer");
        return p;
    }

    /** Questions, newest first, without those the user reported. */
    private List<Post> questions(String uid) {
        List<Post> out = new ArrayList<>();
        for (Post p : st.posts.values()) if (p.qid == null && !p.reports.contains(uid)) out.add(0, p);
        return out;
    }

    private List<Post> answers(Post q, String uid) {
        List<Post> out = new ArrayList<>();
        for (Post p : st.posts.values()) if (q.id.equals(p.qid) && !p.reports.contains(uid)) out.add(0, p);
        return out;
    }

    /** One page of questions (similarquestions asks page 0 first: the same as page 1). */
    private Object page(List<Post> qs, Req r, String uid) {
        int page = Math.max(1, Integer.parseInt(r.get("page").isEmpty() ? "1" : r.get("page")));
        return ok(qs.isEmpty() ? "No questions found" : "", "total_pages", (qs.size() + PAGE - 1) / PAGE,
                "questiondata", qs.stream().skip((long) (page - 1) * PAGE).limit(PAGE).map(q -> question(q, uid, r.host)).collect(Collectors.toList()));
    }

    private Map<String, Object> question(Post q, String uid, String host) {
        User u = st.user(q.userid);
        return map("question_id", q.id, "question", q.text, "trip_name", q.source.isEmpty() && q.destination.isEmpty() ? "" : q.source + " to " + q.destination,
                "tags", String.join(",", q.tags), "like_count", String.valueOf(q.likes.size()), "answer_count", String.valueOf(answers(q, uid).size()),
                "date", q.date, "user_name", u.name, "user_image", avatar(u, host), "if_liked", q.likes.contains(uid) ? "Y" : "N", "user_id", u.id);
    }

    private Map<String, Object> answer(Post a, Post q, String uid, String host) {
        User u = st.user(a.userid);
        return map("answer_id", a.id, "answer", a.text, "date", a.date, "if_liked", a.likes.contains(uid) ? "Y" : "N",
                "like_count", String.valueOf(a.likes.size()), "user_image", avatar(u, host), "user_name", u.name, "user_id", u.id,
                "if_blocked", st.blocked.getOrDefault(q.userid, new HashSet<>()).contains(a.userid) ? "Y" : "N");
    }

    private static boolean contains(String field, String wanted) {
        return wanted.trim().isEmpty() || field.toLowerCase().contains(wanted.trim().toLowerCase());
    }
}
