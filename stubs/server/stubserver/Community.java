// Stand-in for the community ("mall") host: posts, comments, articles, circles, follows, tags, collections, reports, messages.
package stubserver;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Backend.first;
import static stubserver.Backend.list;
import static stubserver.Backend.m;
import static stubserver.Backend.num;
import static stubserver.Backend.str;

/**
 * Answers in the {@code {status:200, msg, result}} envelope with the shapes the app's beans read.
 * Posts, comments, follows and marks (likes, circle follows, collections) live here; articles,
 * activities and messages are the records tests put in with {@code /__stub/record?table=index/article}
 * (also {@code index/activity}); the messages of {@code user/msg_*} are Backend's per-user records.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class Community {
    static final int PAGE = 10;
    private final Backend b;
    private long seq = 100;
    final List<Map<String, Object>> posts = new ArrayList<>();       // content_id, user_id, title, content_info, tag_*, p_cid, c_cid, locate_address, image_list, ctime, counters
    final List<Map<String, Object>> comments = new ArrayList<>();    // on posts (kind "dynamic") and articles (kind "article"): id, content_id, parent, user_id, detail, reply_*
    final List<Map<String, Object>> follows = new ArrayList<>();     // concern_id, user_id (the follower), follow_user_id, ctime
    final List<Map<String, Object>> circles = new ArrayList<>();     // c_cid, p_cid, name, description, image_path
    final List<Map<String, Object>> tags = new ArrayList<>();        // tag_id, tag_name, hot
    final List<Map<String, Object>> reports = new ArrayList<>();      // the reasons offered
    public final List<Map<String, Object>> reported = new ArrayList<>();
    final List<String> marks = new ArrayList<>();                    // "kind|user|id": like, clike (comment), alike (article), circle, collect1 (article), collect2 (post)

    Community(Backend b) {
        this.b = b;
        String[][] c = {{"1", "Parenting", "11", "Baby care", "12", "School"}, {"2", "Family life", "21", "Travel", "22", "Food"}};
        for (String[] k : c) {
            for (int i = 2; i < k.length; i += 2) {
                circles.add(m("c_cid", Integer.parseInt(k[i]), "p_cid", Integer.parseInt(k[0]), "pname", k[1], "name", k[i + 1],
                        "description", k[i + 1] + " talk", "image_path", ""));
            }
        }
        String[][] r = {{"1", "Spam or ads", "0"}, {"2", "Offensive", "0"}, {"3", "Other", "1"}};
        for (String[] k : r) reports.add(m("key", k[0], "value", k[1], "is_input", Integer.parseInt(k[2]), "is_select", 0));
    }

    /** The answer for a community path, or null when it is not one of these. */
    Object answer(String path, Map<String, String> p, Map<String, byte[]> f) {
        Map<String, Object> me = b.userOf(p);
        long my = me != null ? num(me, "id") : num(p, "user_id");
        String id = first(p, "content_id", "art_id");
        switch (path) {
            case "find/home":
                return find(p, my);
            case "find/reco_user":
                return ok(m("reco_user", reco(my, page(p))));
            case "index/dynamics":
                return ok(page(postViews(all(), my), p, "list"));
            case "index/follow":
            case "focuson/follow":
                return follow(my, Long.parseLong(p.get("follow_user_id")), "1".equals(p.get("type")));
            case "user/msg_fans_follow":
                return follow(my, Long.parseLong(p.get("follow_user_id")), true);
            case "dynamic/thumbs_up":
                return mark("like", my, id, "liked", "already liked");
            case "dynamic/add_forward_number":
                Map<String, Object> fw = post(id);
                if (fw == null) return fail("no such post");
                fw.put("forwarding_num", num(fw, "forwarding_num") + 1);
                return ok(m());
            case "myself/del_dynamic": {
                Map<String, Object> d = post(id);
                if (d == null || num(d, "user_id") != my) return fail("only the author can delete a post");
                posts.remove(d);
                return ok(m(), "deleted");
            }
            case "fileupload/single_file_upload":
            case "fileupload/multiple_files_upload": {
                List<Object> done = new ArrayList<>();
                for (byte[] bytes : f.values()) {
                    String path2 = "f" + (++seq) + ".jpg";
                    b.files.put(path2, bytes);
                    done.add(m("source", "file/" + path2));
                }
                return ok(m("success_file", done, "error_file", list()));
            }
            case "dynamic/dynamics":
                return ok(m("host", b.baseUrl, "category", categories(),
                        "selected_category", circle(p.get("c_cid")) == null ? m("c_cid", "", "name", "", "p_cid", "")
                                : m("c_cid", str(circle(p.get("c_cid")), "c_cid"), "name", circle(p.get("c_cid")).get("name"), "p_cid", str(circle(p.get("c_cid")), "p_cid"))));
            case "dynamic/add_dynamics":
                return addPost(p, my);
            case "dynamic/details": {
                Map<String, Object> d = post(id);
                if (d == null) return fail("the post was deleted");
                d.put("browse_num", num(d, "browse_num") + 1);
                Map<String, Object> v = postView(d, my), author = b.userById(num(d, "user_id"));
                Map<String, Object> dyn = m("images", v.get("image_list"), "is_praise", v.get("praise"), "top_title", d.get("cname"));
                for (String k : "browse_num,comments_num,content_id,content_info,ctime,forwarding_num,praise_num,tag_name,title,user_id".split(",")) dyn.put(k, v.get(k));
                return ok(m("host", b.baseUrl, "link", link(), "dynamic", dyn, "comment", page(commentViews("dynamic", id, 0, my), p, "list"),
                        "user", m("user_id", num(d, "user_id"), "guardian", name(author), "head_pic", str(author, "path"),
                                "concern_status", v.get("concern_status"), "concern_id", v.get("concern_id"))));
            }
            case "dynamic/qcomment":
                return ok(page(commentViews("dynamic", id, 0, my), p, "list"));
            case "article/qcomment":
                return ok(page(commentViews("article", id, 0, my), p, "list"));
            case "dynamic/add_comments":
            case "article/add_comments":
                return addComment(path.substring(0, path.indexOf('/')), p, me);
            case "dynamic/child_comment":
            case "article/child_comment":
                return children(path.substring(0, path.indexOf('/')), first(p, "comment_id", "comments_id"), p, my);
            case "dynamic/del_comments":
            case "article/del_comments": {
                Map<String, Object> c = comment(first(p, "comments_id", "comment_id"));
                if (c == null || num(c, "user_id") != my) return fail("only the author can delete a comment");
                comments.removeIf(x -> x == c || num(x, "parent") == num(c, "id"));
                return ok(m(), "deleted");
            }
            case "dynamic/comment_thumbs_up":
            case "article/comment_thumbs_up":
                return mark("clike", my, first(p, "comment_id", "comments_id"), "liked", "already liked");
            case "article/details":
                return article(id, p, my);
            case "article/article_thumbs_up":
                return mark("alike", my, id, "liked", "already liked");
            case "article/article_collection":
                return "1".equals(p.get("type")) ? mark("collect1", my, id, "collected", "already collected") : unmark("collect1", my, id, "collection removed");
            case "user/collect": {
                boolean art = !"2".equals(p.get("type"));
                List<Map<String, Object>> rows = new ArrayList<>();
                for (String k : marked(art ? "collect1" : "collect2", my)) {
                    Map<String, Object> r = art ? articleView(articleRow(k)) : post(k) == null ? null : postView(post(k), my);
                    if (r != null) rows.add(r);
                }
                return ok(page(rows, p, art ? "article" : "dynamic", "allCheck", 0, "host", b.baseUrl, "link", link()));
            }
            case "user/del_collect":
                for (String k : p.getOrDefault("ids[]", "").split(",")) unmark("2".equals(p.get("type")) ? "collect2" : "collect1", my, k, "");
                return ok(m(), "deleted");
            case "circle/concern_circle":
                return "1".equals(p.get("type")) ? mark("circle", my, p.get("c_cid"), "circle followed", "already following")
                        : unmark("circle", my, p.get("c_cid"), "circle left");
            case "circle/more_circle": {
                List<Object> first = new ArrayList<>();
                String pc = p.get("p_cid") == null || p.get("p_cid").isEmpty() ? str(circles.get(0), "p_cid") : p.get("p_cid");
                for (Map<String, Object> c : categories()) first.add(m("c_cid", c.get("p_cid"), "name", c.get("name"), "is_select", pc.equals(str(c, "p_cid"))));
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> c : circles) if (str(c, "p_cid").equals(pc)) rows.add(circleView(c, my));
                return ok(page(rows, p, "data", "host", b.baseUrl, "first_class", first));
            }
            case "circle/circle_dynamic": {
                Map<String, Object> c = circle(p.get("c_cid"));
                if (c == null) return fail("no such circle");
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> d : all()) if (str(d, "c_cid").equals(p.get("c_cid"))) rows.add(d);
                return ok(page(postViews(rows, my), p, "list", "host", b.baseUrl, "link", link(), "circle", circleView(c, my)));
            }
            case "myself/myself_info":
                return mine(p, my);
            case "user/my_fans_list":
            case "user/my_concern_list": {
                boolean fans = path.endsWith("fans_list");
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> x : follows) {
                    if (num(x, fans ? "follow_user_id" : "user_id") != my) continue;
                    Map<String, Object> u = b.userById(num(x, fans ? "user_id" : "follow_user_id"));
                    rows.add(m("fans_user_id", x.get("user_id"), "concern_user_id", x.get("follow_user_id"), "guardian", name(u), "head_pic", str(u, "path"), "descr", str(u, "descr")));
                }
                return ok(page(rows, p, "list", "host", b.baseUrl));
            }
            case "user/msg_fans": {     // the records follows left (user/message counts the unread ones), with the follow-back id as it is now
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> x : b.table(path, "u" + my)) {
                    x.put("read", 1);
                    Map<String, Object> back = followOf(my, num(x, "follow_user_id")), v = new LinkedHashMap<>(x);
                    v.put("concern_id", back == null ? 0 : back.get("concern_id"));
                    rows.add(0, v);
                }
                return ok(page(rows, p, "list", "host", b.baseUrl));
            }
            case "user/home": {         // the counts of the me tab
                int concern = 0, fans = 0;
                for (Map<String, Object> x : follows) {
                    if (num(x, "user_id") == my) concern++;
                    if (num(x, "follow_user_id") == my) fans++;
                }
                return ok(m("user_id", my, "concern_user_num", concern, "fans_num", fans, "collection_num", marked("collect1", my).size()));
            }
            case "user/msg_comment": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> c : comments) {
                    Map<String, Object> d = "dynamic".equals(c.get("kind")) ? post(str(c, "content_id")) : null;
                    if (d == null || num(d, "user_id") != my || num(c, "user_id") == my) continue;
                    Map<String, Object> u = b.userById(num(c, "user_id"));
                    rows.add(m("content_id", d.get("content_id"), "ctime", c.get("create_time"), "detail", c.get("detail"), "guardian", name(u),
                            "head_pic", str(u, "path"), "show_content", d.get("content_info"), "show_type", 1, "type", 1, "user_id", c.get("user_id")));
                }
                Collections.reverse(rows);
                return ok(page(rows, p, "list", "host", b.baseUrl, "content_link", link(), "homepage", b.baseUrl + "user/home?user_id={user_id}"));
            }
            case "report/config":
                return ok(m("config", reports));
            case "report/add_report":
                if (p.get("report_key") == null || p.get("report_key").isEmpty()) return fail("choose a reason");
                reported.add(new LinkedHashMap<String, Object>(p));
                return ok(m(), "reported");
            case "dynamic/tag_search": {
                String q = p.getOrDefault("tag_name", "");
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> t : tags) if (str(t, "tag_name").contains(q)) rows.add(tagView(t));
                return ok(page(rows, p, "list"));
            }
            case "dynamic/tag_dynamic_num": {
                List<Object> rows = new ArrayList<>();
                for (String t : p.getOrDefault("tag_ids", "").split(",")) if (tag("tag_id", t) != null) rows.add(tagView(tag("tag_id", t)));
                return ok(m("list", rows, "pull_up", 0));
            }
            case "dynamic/tag_home": {
                Map<String, Object> t = tag("tag_name", p.get("tag_name"));
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> d : all()) if (t != null && str(d, "tag_id").equals(str(t, "tag_id"))) rows.add(d);
                long seen = 0, said = 0;
                for (Map<String, Object> d : rows) {
                    seen += num(d, "browse_num");
                    said += count("dynamic", str(d, "content_id"));
                }
                return ok(m("host", b.baseUrl, "dynamic", page(postViews(rows, my), p, "list", "link", link()),
                        "tag", m("browse_num", seen, "comments_num", said, "path", "")));
            }
            case "search/hotword":
            case "search/keywords": {
                List<Object> rows = new ArrayList<>();
                String q = p.getOrDefault("keyword", "");
                for (Map<String, Object> t : tags) if (str(t, "tag_name").contains(q)) rows.add(m("title", t.get("tag_name")));
                return ok(m("data", rows));
            }
            case "search/index":
                return search(p.getOrDefault("keyword", ""), my);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- posts

    private Object find(Map<String, String> p, long my) {
        String model = p.get("model") == null || p.get("model").isEmpty() ? "dynamic" : p.get("model");
        List<Object> nav = new ArrayList<>();
        String[] tabs = {"Posts", "dynamic", "Following", "focus", "Circles", "circle", "Articles", "article", "Activities", "activity", "Mine", "mine"};
        for (int i = 0; i < tabs.length; i += 2) nav.add(m("name", tabs[i], "app_model", tabs[i + 1], "app_param", ""));
        Map<String, Object> r = m("host", b.baseUrl, "nav_bar", nav);
        List<Map<String, Object>> rows = new ArrayList<>();
        if (model.equals("circle")) {
            List<Object> ramble = new ArrayList<>(), focus = new ArrayList<>(), users = new ArrayList<>();
            for (Map<String, Object> c : circles) {
                Map<String, Object> v = circleView(c, my);
                ramble.add(m("c_cid", v.get("c_cid"), "name", v.get("name"), "image_path", v.get("image_path")));
                if (num(v, "concern_status") == 1) focus.add(ramble.get(ramble.size() - 1));
                users.add(v);
            }
            r.put("data", m("my_focus", focus, "ramble", ramble, "users_focus", users));
        } else if (model.equals("article")) {
            List<Map<String, Object>> chosen = new ArrayList<>();      // the editors' picks: records put in with select=1
            for (Map<String, Object> a : b.table("index/article", "")) ("1".equals(str(a, "select")) ? chosen : rows).add(articleView(a));
            Map<String, Object> d = page(rows, p, "article", "ad", list());
            d.put("select_article", chosen);
            r.put("data", d);
        } else if (model.equals("activity")) {
            r.put("data", page(new ArrayList<>(b.table("index/activity", "")), p, "list", "link", b.baseUrl + "activity/detail?id={id}"));
        } else {
            for (Map<String, Object> d : all()) {
                long author = num(d, "user_id");
                if (model.equals("mine") ? author == my : !model.equals("focus") || followOf(my, author) != null) rows.add(d);
            }
            if (model.equals("focus") && rows.isEmpty()) {
                model = "reco";
                rows = all();
                r.put("reco_user", reco(my, 1));
            }
            r.put("data", page(postViews(rows, my), p, "list", "link", link()));
        }
        r.put("model", model);
        return ok(r);
    }

    /** Users with posts, other than the viewer, five a page. */
    private Map<String, Object> reco(long my, int page) {
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Long> seen = new ArrayList<>();
        for (Map<String, Object> d : all()) {
            long u = num(d, "user_id");
            if (u == my || seen.contains(u)) continue;
            seen.add(u);
            Map<String, Object> user = b.userById(u), f = followOf(my, u);
            int n = 0, fans = 0;
            for (Map<String, Object> x : posts) if (num(x, "user_id") == u) n++;
            for (Map<String, Object> x : follows) if (num(x, "follow_user_id") == u) fans++;
            rows.add(m("user_id", u, "user_name", name(user), "head_pic", str(user, "path"), "designation", str(user, "descr"),
                    "dynamic_num", n, "fans_num", fans, "concern_id", f == null ? 0 : f.get("concern_id")));
        }
        int from = Math.min(rows.size(), (page - 1) * 5);
        return m("list", rows.subList(from, Math.min(rows.size(), from + 5)), "page", page);
    }

    private Object addPost(Map<String, String> p, long my) {
        if (b.userById(my) == null) return fail("not logged in");
        if (p.getOrDefault("detail", "").isEmpty()) return fail("the post is empty");
        Map<String, Object> c = circle(p.get("c_cid"));
        if (c == null) return fail("choose a circle");
        Map<String, Object> t = null;
        String tagName = p.getOrDefault("tag_name", "");
        if (!tagName.isEmpty()) {
            t = tag("tag_name", tagName);
            if (t == null) tags.add(t = m("tag_id", String.valueOf(++seq), "tag_name", tagName, "hot", 0));
        }
        List<String> images = new ArrayList<>();
        String up = p.get("upload_file");
        if (up != null && up.startsWith("[")) {
            for (Map<String, Object> x : (List<Map<String, Object>>) new Gson().fromJson(up, List.class)) images.add(str(x, "source"));
        }
        Map<String, Object> d = m("content_id", ++seq, "user_id", my, "title", p.getOrDefault("title", ""), "content_info", p.get("detail"),
                "tag_id", t == null ? "0" : t.get("tag_id"), "tag_name", t == null ? "" : tagName, "p_cid", c.get("p_cid"), "c_cid", c.get("c_cid"),
                "cname", c.get("name"), "locate_address", p.getOrDefault("locate_address", ""), "lon_lat", p.getOrDefault("lon_lat", ""),
                "image_list", images, "ctime", b.fmt.format(new Date()), "forwarding_num", 0, "browse_num", 0);
        posts.add(d);
        return m("status", 200, "msg", "posted", "result", m("tag_id", d.get("tag_id"), "content_id", d.get("content_id")));
    }

    /** Newest first. */
    List<Map<String, Object>> all() {
        List<Map<String, Object>> r = new ArrayList<>(posts);
        Collections.reverse(r);
        return r;
    }

    List<Map<String, Object>> postViews(List<Map<String, Object>> rows, long my) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> d : rows) r.add(postView(d, my));
        return r;
    }

    /** One post as the feeds read it (HomeDynamicBean...ListBeanXX), seen by user {@code my}. */
    Map<String, Object> postView(Map<String, Object> d, long my) {
        Map<String, Object> u = b.userById(num(d, "user_id")), f = followOf(my, num(d, "user_id"));
        String id = str(d, "content_id");
        Map<String, Object> v = new LinkedHashMap<>(d);
        v.putAll(m("guardian", name(u), "head_pic", str(u, "path"), "sex", num(u, "sex"), "praise_num", marks("like", id),
                "praise", marks.contains("like|" + my + "|" + id) ? 1 : 0, "comments_num", count("dynamic", id),
                "concern_status", num(d, "user_id") == my ? -1 : f == null ? 0 : 1, "concern_id", f == null ? 0 : f.get("concern_id"), "isChecked", 0));
        return v;
    }

    private Map<String, Object> post(String id) {
        for (Map<String, Object> d : posts) if (str(d, "content_id").equals(id)) return d;
        return null;
    }

    private String link() {
        return b.baseUrl + "dynamic/detail?content_id={content_id}";
    }

    // ---------------------------------------------------------------- comments

    private Object addComment(String kind, Map<String, String> p, Map<String, Object> me) {
        if (me == null) return fail("not logged in");
        if (p.getOrDefault("detail", "").trim().isEmpty()) return fail("the comment is empty");
        String parentId = first(p, "comments_id", "comment_id");
        Map<String, Object> parent = comment(parentId);
        String on = parent != null ? str(parent, "content_id") : p.get("content_id");
        if (kind.equals("dynamic") ? post(on) == null : articleRow(on) == null) return fail("nothing to comment on");
        Map<String, Object> to = b.userById(Long.parseLong(first(p, "to_user_id", "reply_user_id") == null
                || !first(p, "to_user_id", "reply_user_id").matches("\\d+") ? "0" : first(p, "to_user_id", "reply_user_id")));
        Map<String, Object> c = m("kind", kind, "id", ++seq, "content_id", on, "parent", parent == null ? 0 : num(parent, "parent") == 0 ? parent.get("id") : parent.get("parent"),
                "user_id", num(me, "id"), "detail", p.get("detail"), "reply_id", p.getOrDefault("reply_id", ""),
                "to_user_id", to == null ? 0 : num(to, "id"), "to_user_name", to == null ? "" : name(to), "create_time", b.fmt.format(new Date()));
        comments.add(c);
        return ok(commentView(c, num(me, "id")));
    }

    /** The top-level comments of a post or article (parent 0), or the replies to one, newest first. */
    private List<Map<String, Object>> commentViews(String kind, String on, long parent, long my) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> c : comments) {
            if (kind.equals(c.get("kind")) && (on == null || str(c, "content_id").equals(on)) && num(c, "parent") == parent) r.add(0, commentView(c, my));
        }
        return r;
    }

    /** A comment with the names of both the post (dynamic) and article beans. */
    private Map<String, Object> commentView(Map<String, Object> c, long my) {
        Map<String, Object> u = b.userById(num(c, "user_id")), f = followOf(my, num(c, "user_id"));
        String id = str(c, "id");
        Map<String, Object> v = m("comments_id", c.get("id"), "comment_id", c.get("id"), "content_id", Long.parseLong(str(c, "content_id")),
                "user_id", c.get("user_id"), "user_name", name(u), "head_pic", str(u, "path"), "detail", c.get("detail"), "create_time", c.get("create_time"),
                "reply_id", c.get("reply_id"), "to_user_id", c.get("to_user_id"), "to_user_name", c.get("to_user_name"),
                "reply_user_id", c.get("to_user_id"), "reply_user_name", c.get("to_user_name"),
                "is_delete", num(c, "user_id") == my ? 1 : 0, "is_praise", marks.contains("clike|" + my + "|" + id) ? 1 : 0, "thumbs_num", marks("clike", id),
                "concern_status", num(c, "user_id") == my ? -1 : f == null ? 0 : 1, "concern_id", f == null ? "0" : str(f, "concern_id"));
        if (num(c, "parent") == 0) {
            List<Map<String, Object>> kids = commentViews(str(c, "kind"), null, num(c, "id"), my);
            v.put("reply_num", kids.size());
            v.put("p_comment", kids.subList(0, Math.min(2, kids.size())));
        }
        return v;
    }

    private Object children(String kind, String id, Map<String, String> p, long my) {
        Map<String, Object> c = comment(id);
        if (c == null || !kind.equals(c.get("kind"))) return fail("the comment was deleted");
        Map<String, Object> r = page(commentViews(kind, null, num(c, "id"), my), p, "child_comment_list", "host", b.baseUrl);
        r.put("comment", commentView(c, my));
        return ok(r);
    }

    private Map<String, Object> comment(String id) {
        for (Map<String, Object> c : comments) if (str(c, "id").equals(id)) return c;
        return null;
    }

    private int count(String kind, String on) {
        int n = 0;
        for (Map<String, Object> c : comments) if (kind.equals(c.get("kind")) && str(c, "content_id").equals(on)) n++;
        return n;
    }

    // ---------------------------------------------------------------- articles

    private Map<String, Object> articleRow(String id) {
        for (Map<String, Object> a : b.table("index/article", "")) if (str(a, "id").equals(id)) return a;
        return null;
    }

    private Map<String, Object> articleView(Map<String, Object> a) {
        if (a == null) return null;
        return m("id", a.get("id"), "title", str(a, "title"), "name", str(a, "name"), "image_path", str(a, "image_path"),
                "create_time", str(a, "create_time"), "look_number", num(a, "look_number"), "isChecked", 0);
    }

    private Object article(String id, Map<String, String> p, long my) {
        Map<String, Object> a = articleRow(id);
        if (a == null) return fail("the article was removed");
        a.put("look_number", num(a, "look_number") + 1);
        long author = num(a, "user_id");
        Map<String, Object> u = b.userById(author), f = followOf(my, author);
        List<Object> more = new ArrayList<>();
        for (Map<String, Object> x : b.table("index/article", "")) if (x != a && more.size() < 3) more.add(articleView(x));
        String url = b.baseUrl + "cms/detail?id=" + id;
        return ok(m("host", b.baseUrl, "recommend", more,
                "article", m("title", str(a, "title"), "category", str(a, "name"), "content_url", url, "comment_number", count("article", id),
                        "praise_number", marks("alike", id), "is_praise", marks.contains("alike|" + my + "|" + id) ? 1 : 0,
                        "collection_num", marks("collect1", id), "is_collect", marks.contains("collect1|" + my + "|" + id) ? 1 : 0),
                "comment", page(commentViews("article", id, 0, my), p, "list"),
                "share", m("title", str(a, "title"), "content", str(a, "title"), "image", str(a, "image_path"), "link", url),
                "user", m("user_id", author, "guardian", u == null ? str(a, "name") : name(u),
                        "concern_status", author == my ? -1 : f == null ? 0 : 1, "concern_id", f == null ? 0 : f.get("concern_id"))));
    }

    // ---------------------------------------------------------------- people, circles, tags, search

    private Object follow(long my, long who, boolean on) {
        if (who == my) return fail("you cannot follow yourself");
        Map<String, Object> f = followOf(my, who);
        if (on && f != null) return fail("already following");
        if (!on && f == null) return fail("not following");
        if (on) {
            follows.add(f = m("concern_id", ++seq, "user_id", my, "follow_user_id", who, "ctime", b.fmt.format(new Date())));
            Map<String, Object> u = b.userById(my);
            b.table("user/msg_fans", "u" + who).add(m("follow_user_id", my, "guardian", name(u), "head_pic", str(u, "path"), "ctime", f.get("ctime")));
        } else {
            follows.remove(f);
        }
        return m("status", 200, "msg", on ? "followed" : "unfollowed", "result", m("concern_id", on ? f.get("concern_id") : 0));
    }

    private Map<String, Object> followOf(long my, long who) {
        for (Map<String, Object> f : follows) if (num(f, "user_id") == my && num(f, "follow_user_id") == who) return f;
        return null;
    }

    private Object mine(Map<String, String> p, long my) {
        String look = p.get("look_user_id");
        long who = look == null || !look.matches("\\d+") ? my : Long.parseLong(look);
        Map<String, Object> u = b.userById(who);
        if (u == null) return fail("no such user");
        if ("2".equals(p.get("type"))) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> d : all()) if (num(d, "user_id") == who) rows.add(d);
            return ok(page(postViews(rows, my), p, "data", "host", b.baseUrl, "link", link()));
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : circles) if (marks.contains("circle|" + who + "|" + c.get("c_cid"))) rows.add(circleView(c, my));
        int fans = 0, concerns = 0;
        for (Map<String, Object> x : follows) {
            if (num(x, "follow_user_id") == who) fans++;
            if (num(x, "user_id") == who) concerns++;
        }
        Map<String, Object> f = followOf(my, who);
        Object concern = who == my ? 2 : f == null ? 0 : 1;       // 0 not followed, 1 followed, 2 oneself
        return ok(page(rows, p, "data", "host", b.baseUrl, "user_info", m("user_id", who, "user_name", name(u), "head_pic", str(u, "path"),
                "fans_num", fans, "concern_user_num", concerns, "collection_num", marked("collect1", who).size() + marked("collect2", who).size(),
                "concern", concern, "concern_id", f == null ? 0 : f.get("concern_id"))));
    }

    private List<Map<String, Object>> categories() {
        List<Map<String, Object>> r = new ArrayList<>();
        Map<String, Object> last = null;
        for (Map<String, Object> c : circles) {
            if (last == null || !last.get("p_cid").equals(c.get("p_cid"))) r.add(last = m("p_cid", c.get("p_cid"), "name", c.get("pname"), "child_category", new ArrayList<>()));
            ((List<Object>) last.get("child_category")).add(m("c_cid", c.get("c_cid"), "p_cid", c.get("p_cid"), "name", c.get("name"), "image_path", c.get("image_path")));
        }
        return r;
    }

    private Map<String, Object> circle(String cid) {
        for (Map<String, Object> c : circles) if (str(c, "c_cid").equals(cid)) return c;
        return null;
    }

    private Map<String, Object> circleView(Map<String, Object> c, long my) {
        String id = str(c, "c_cid");
        int n = 0;
        for (Map<String, Object> d : posts) if (str(d, "c_cid").equals(id)) n++;
        return m("c_cid", c.get("c_cid"), "p_cid", c.get("p_cid"), "name", c.get("name"), "description", c.get("description"), "image_path", c.get("image_path"),
                "concern_num", marks("circle", id), "content_num", n, "concern_status", marks.contains("circle|" + my + "|" + id) ? 1 : 0);
    }

    private Map<String, Object> tag(String k, String v) {
        for (Map<String, Object> t : tags) if (str(t, k).equals(v)) return t;
        return null;
    }

    private Map<String, Object> tagView(Map<String, Object> t) {
        int n = 0;
        for (Map<String, Object> d : posts) if (str(d, "tag_id").equals(str(t, "tag_id"))) n++;
        return m("tag_id", t.get("tag_id"), "tag_name", t.get("tag_name"), "num", n, "hot", n > 1 ? 1 : 0);
    }

    private Object search(String q, long my) {
        List<Map<String, Object>> found = new ArrayList<>(), people = new ArrayList<>();
        List<Object> arts = new ArrayList<>();
        for (Map<String, Object> d : all()) if ((str(d, "content_info") + str(d, "title") + str(d, "tag_name")).contains(q)) found.add(d);
        for (Map<String, Object> a : b.table("index/article", "")) {
            if (str(a, "title").contains(q)) arts.add(m("id", a.get("id"), "title", str(a, "title"), "image", str(a, "image_path"),
                    "content_info", str(a, "title"), "create_time", str(a, "create_time"), "user_name", str(a, "name")));
        }
        for (Map<String, Object> u : b.users.values()) {
            if (num(u, "id") == my || !name(u).contains(q)) continue;
            Map<String, Object> f = followOf(my, num(u, "id"));
            people.add(m("user_id", u.get("id"), "user_name", name(u), "head_pic", str(u, "path"), "descr", str(u, "descr"),
                    "is_concern", f == null ? 0 : 1, "concern_id", f == null ? 0 : f.get("concern_id")));
        }
        return ok(m("host", b.baseUrl, "data", m("article", m("list", arts), "dynamic", m("link", link(), "list", postViews(found, my)), "user", m("list", people))));
    }

    // ---------------------------------------------------------------- marks, names, paging, envelope

    private Object mark(String kind, long my, String id, String done, String again) {
        if (id == null || my == 0) return fail("not logged in");
        String k = kind + "|" + my + "|" + id;
        if (marks.contains(k)) return fail(again);
        marks.add(k);
        return ok(m(), done);
    }

    private Object unmark(String kind, long my, String id, String done) {
        marks.remove(kind + "|" + my + "|" + id);
        return ok(m(), done);
    }

    private int marks(String kind, String id) {
        int n = 0;
        for (String k : marks) if (k.startsWith(kind + "|") && k.endsWith("|" + id)) n++;
        return n;
    }

    /** The ids one user marked, newest first. */
    private List<String> marked(String kind, long my) {
        List<String> r = new ArrayList<>();
        for (String k : marks) if (k.startsWith(kind + "|" + my + "|")) r.add(0, k.substring(k.lastIndexOf('|') + 1));
        return r;
    }

    /** What the community shows as a user's name: the guardian name, else the nickname. */
    static String name(Map<String, Object> u) {
        return u == null ? "" : str(u, "guardian").isEmpty() ? str(u, "nickname") : str(u, "guardian");
    }

    private static int page(Map<String, String> p) {
        String s = p.get("page");
        return s == null || !s.matches("\\d+") || s.equals("0") ? 1 : Integer.parseInt(s);
    }

    /** One page of rows under {@code key}, with pull_up 1 while more follow, and the extra key/value pairs. */
    private static Map<String, Object> page(List<?> rows, Map<String, String> p, String key, Object... kv) {
        int from = Math.min(rows.size(), (page(p) - 1) * PAGE), to = Math.min(rows.size(), from + PAGE);
        Map<String, Object> r = m(kv);
        r.put(key, new ArrayList<>(rows.subList(from, to)));
        r.put("pull_up", to < rows.size() ? 1 : 0);
        return r;
    }

    private static Map<String, Object> ok(Object result, String... msg) {
        return m("status", 200, "msg", msg.length > 0 ? msg[0] : "ok", "result", result);
    }

    private static Map<String, Object> fail(String msg) {
        return m("status", 0, "msg", msg);
    }
}
