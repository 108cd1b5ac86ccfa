/*
 * The endpoints of the news API stand-in (see NewsApiServer) and the state of one run. Response
 * shapes follow the app's entity/dto classes: snake_case Gson field names, DRF-style pages
 * (count/next/previous + a list) and the FailureDTO error body {"error":{"code","message"}}.
 */
package newsapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class NewsApi {
    static final class Req {
        String method, path, rawPath, base, authorization;
        Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> params = new LinkedHashMap<>();
        JsonElement json;
        final Map<String, String> headers = new LinkedHashMap<>();

        String p(String key) {
            return params.get(key);
        }
    }

    static final class ApiError extends RuntimeException {
        final int status;
        final String code;

        ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private interface Handler {
        Object run(Req r, Matcher m);
    }

    private static final String OK = "{\"detail\":\"ok\"}";
    private static final String[] PUSH_TYPES = {"CHANNEL_SUBSCRIPTION", "REPLY_RECEVIED", "EDITORS_PICKS", "UPVOTE_RECEVIED"};

    private final JsonObject data;
    private final Map<String, JsonObject> channels = new LinkedHashMap<>();
    private final Map<String, JsonObject> authors = new LinkedHashMap<>();
    private final Map<String, JsonObject> articles = new LinkedHashMap<>();
    private final Map<String, JsonObject> salons = new LinkedHashMap<>();
    private final Map<String, String> tagNames = new LinkedHashMap<>();
    private final Map<String, JsonObject> people = new HashMap<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> discussions = new ArrayList<>();
    private final List<JsonObject> notifications = new ArrayList<>();

    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Set<String>> favArticles = new HashMap<>();
    private final Map<String, Set<String>> favSalons = new HashMap<>();
    private final Map<String, Set<String>> follows = new HashMap<>();
    private final Map<String, Set<String>> readNotes = new HashMap<>();
    private final Map<String, Set<String>> deletedNotes = new HashMap<>();
    private final Map<String, Map<String, Integer>> votes = new HashMap<>();
    private final Map<String, JsonObject> pushPrefs = new HashMap<>();
    private final Map<String, JsonObject> pushDevices = new HashMap<>();
    private final Map<String, String[]> inviteTokens = new HashMap<>();
    final List<JsonObject> feedback = new ArrayList<>();
    private final Map<String, Integer> trackerHits = new HashMap<>();
    private final Map<Pattern, Handler> routes = new LinkedHashMap<>();
    private int serial;

    NewsApi(JsonObject data) {
        this.data = data;
        for (JsonElement nav : data.getAsJsonArray("nav_channels")) {
            JsonObject n = nav.getAsJsonObject();
            channels.put(str(n, "uuid"), n);
            for (JsonElement c : n.getAsJsonArray("channels")) {
                c.getAsJsonObject().addProperty("navChannelUuid", str(n, "uuid"));
                channels.put(str(c.getAsJsonObject(), "uuid"), c.getAsJsonObject());
            }
        }
        index(data, "authors", authors, "uuid");
        index(data, "articles", articles, "uuid");
        index(data, "salons", salons, "uuid");
        index(data, "people", people, "uuid");
        for (JsonElement t : data.getAsJsonArray("tags")) tagNames.put(str(t.getAsJsonObject(), "slug"), str(t.getAsJsonObject(), "name"));
        data.getAsJsonArray("comments").forEach(e -> comments.add(e.getAsJsonObject()));
        data.getAsJsonArray("discussions").forEach(e -> discussions.add(e.getAsJsonObject()));
        data.getAsJsonArray("notifications").forEach(e -> notifications.add(e.getAsJsonObject()));
        routes();
    }

    synchronized Object handle(Req r) {
        if (r.path == null) return r.rawPath.startsWith("/track/") && "GET".equals(r.method) ? track(r.rawPath) : null;
        for (Map.Entry<Pattern, Handler> e : routes.entrySet()) {
            Matcher m = e.getKey().matcher(r.method + " " + r.path);
            if (m.matches()) return e.getValue().run(r, m);
        }
        return null;
    }

    private void on(String route, Handler h) {
        routes.put(Pattern.compile(route.replace("{}", "([^/]+)")), h);
    }

    private void routes() {
        on("POST auth/login/", (r, m) -> login(r));
        on("PUT auth/login/", (r, m) -> withToken(me(r), token(r)));
        on("GET auth/logout/", (r, m) -> { String t = token(r); if (t != null) tokens.remove(t); return OK; });
        on("POST auth/register/", (r, m) -> register(r));
        on("GET auth/password/recover/", (r, m) -> { findByEmail(r.p("email"), 400, "1007"); return OK; });
        on("POST auth/password/change/", (r, m) -> changePassword(r));
        on("POST auth/social/{}/", (r, m) -> social(r, m.group(1)));
        on("DELETE auth/social/{}/{}/", (r, m) -> unbindSocial(r, m.group(1), m.group(2)));
        on("POST feedback/", (r, m) -> addFeedback(r));
        on("GET articles/{}/paginated-comments/", (r, m) -> commentPage(r, c -> m.group(1).equals(str(c, "article")) && !c.has("parent"), true));
        on("POST articles/{}/comments/", (r, m) -> addComment(r, m.group(1)));
        on("GET channel/list/", (r, m) -> navChannels(r));
        on("GET channel/articles/", (r, m) -> channelArticles(r));
        on("GET tag/articles/", (r, m) -> tagArticles(r));
        on("GET channel/detail/", (r, m) -> channelOut(channel(r.p("channel") != null ? r.p("channel") : r.p("slug")), viewer(r)));
        on("GET article/detail/", (r, m) -> articleDetail(r));
        on("GET update/check/", (r, m) -> updateCheck(r));
        on("POST user/follows/", (r, m) -> addFollows(r));
        on("DELETE user/follows/{}/{}/", (r, m) -> { follows(me(r)).remove(m.group(1) + ":" + m.group(2)); return OK; });
        on("GET user/follows/", (r, m) -> followList(r));
        on("GET user/follows/articles/", (r, m) -> followArticles(r));
        on("GET salons/", (r, m) -> salonList(r));
        on("GET salons/{}/", (r, m) -> single(salonOut(salon(m.group(1)), viewer(r))));
        on("GET salons/{}/discussions/", (r, m) -> discussionPage(r, salon(m.group(1)), null));
        on("POST salons/{}/discussions/", (r, m) -> addDiscussion(r, salon(m.group(1))));
        on("GET salons/{}/discussions/{}/", (r, m) -> discussionPage(r, salon(m.group(1)), m.group(2)));
        on("GET salons/{}/discussion/{}", (r, m) -> single(discussionOut(discussion(salon(m.group(1)), m.group(2)), viewer(r))));
        on("(POST|DELETE) salons/{}/discussions/{}/votes/", (r, m) -> vote(r, m.group(1), salon(m.group(2)), m.group(3)));
        on("GET author/", (r, m) -> authorDigests(r));
        on("GET paginated-search/", (r, m) -> search(r));
        on("(GET|HEAD) user/favorites/", (r, m) -> favorites(r));
        on("POST favorite/add/", (r, m) -> favorite(r, true));
        on("POST favorite/delete/", (r, m) -> favorite(r, false));
        on("POST favorite/bulk/delete/", (r, m) -> bulkUnfavorite(r));
        on("GET user/comments/", (r, m) -> { String u = uuid(me(r)); return commentPage(r, c -> c.has("article") && u.equals(str(c, "user")), true); });
        on("GET user/comments/responses/", (r, m) -> { String u = uuid(me(r)); return commentPage(r, c -> c.has("article") && isReplyTo(comments, c, u), false); });
        on("GET user/salon-comments/", (r, m) -> { String u = uuid(me(r)); return commentPage(r, c -> u.equals(str(c, "user")), d -> true); });
        on("GET user/salon-comments/responses/", (r, m) -> { String u = uuid(me(r)); return commentPage(r, c -> isReplyTo(discussions, c, u), d -> false); });
        on("GET user/articles/", (r, m) -> subscribedArticles(r));
        on("PUT user/channel/follows/", (r, m) -> setChannelFollows(r));
        on("GET user/profile/", (r, m) -> userOut(me(r)));
        on("POST user/profile/", (r, m) -> updateProfile(r));
        on("POST user/email/change/", (r, m) -> changeEmail(r));
        on("DELETE user/email/change/", (r, m) -> { JsonObject u = me(r); u.remove("email_to_be_changed"); return userOut(u); });
        on("GET header/", (r, m) -> data.get("breaking_news"));
        on("POST push/register/", (r, m) -> registerDevice(r));
        on("POST push/revoke/", (r, m) -> { pushDevices.remove(required(r, "device_id")); return OK; });
        on("GET push/preference", (r, m) -> preference("user:" + uuid(me(r)), uuid(me(r))));
        on("POST push/preference", (r, m) -> setPreference(r, "user:" + uuid(me(r))));
        on("GET device/{}/preference", (r, m) -> preference("device:" + device(m.group(1)) + ":" + r.p("app"), null));
        on("POST device/{}/preference", (r, m) -> setPreference(r, "device:" + device(m.group(1)) + ":" + r.p("app")));
        on("GET invite/token/", (r, m) -> inviteLink(r));
        on("GET ad/app", (r, m) -> data.get("ad_config"));
        on("GET invite/article/invite_token/image_url", (r, m) -> articleInvite(r, r.p("slug")));
        on("POST invite/article/invite_token", (r, m) -> articleInvite(r, r.p("slug")));
        on("GET notification/list/", (r, m) -> page(r, myNotifications(me(r), null), "results"));
        on("GET notification/mark_all_as_read/", (r, m) -> { markRead(me(r), null); return OK; });
        on("GET notification/unread_count/", (r, m) -> unreadCount(r));
        on("GET notification/read/", (r, m) -> markReadResponse(r));
        on("GET notification/{}/", (r, m) -> { notification(me(r), m.group(1)); set(readNotes, uuid(me(r))).add(m.group(1)); return OK; });
        on("DELETE notification/{}/", (r, m) -> { notification(me(r), m.group(1)); set(deletedNotes, uuid(me(r))).add(m.group(1)); return OK; });
        on("GET user/homepage/", (r, m) -> digestPage(r, articleList(a -> true), null));
        on("GET access/check/", (r, m) -> { me(r); return OK; });
    }

    /** Hit counter for the tracker URLs that UnauthorizationService fetches in full. */
    private Object track(String path) {
        JsonObject out = new JsonObject();
        out.addProperty("hits", trackerHits.merge(path, 1, Integer::sum));
        return out;
    }

    // ---- accounts

    private Object login(Req r) {
        String email = required(r, "email");
        String password = required(r, "password");
        JsonObject u = users.get(email.toLowerCase(Locale.ROOT));
        if (u == null || !password.equals(passwords.get(uuid(u)))) {
            throw new ApiError(401, "1006", "Wrong email or password");
        }
        return withToken(u, newToken(u));
    }

    private Object register(Req r) {
        String email = required(r, "email");
        String password = required(r, "password");
        checkNewEmail(email);
        checkPassword(password);
        JsonObject u = newUser(email, r.p("nickname"), r.p("language"));
        passwords.put(uuid(u), password);
        return withToken(u, newToken(u));
    }

    private JsonObject newUser(String email, String nickname, String language) {
        JsonObject profile = new JsonObject();
        profile.addProperty("nickname", nickname == null || nickname.isBlank() ? email.substring(0, email.indexOf('@')) : nickname);
        profile.addProperty("is_member", false);
        profile.addProperty("is_premium", false);
        profile.addProperty("is_beldarix_plus", false);
        profile.addProperty("is_edm_subscriber", false);
        profile.addProperty("language", language);
        JsonObject u = new JsonObject();
        u.addProperty("uuid", "us-" + (++serial));
        u.addProperty("email", email);
        u.add("profile", profile);
        u.add("social_auth", new JsonArray());
        u.add("badges", new JsonArray());
        users.put(email.toLowerCase(Locale.ROOT), u);
        people.put(uuid(u), u);
        return u;
    }

    private void checkNewEmail(String email) {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "1004", "Invalid email");
        if (users.containsKey(email.toLowerCase(Locale.ROOT))) throw new ApiError(400, "1003", "Email is already registered");
    }

    private static void checkPassword(String password) {
        if (password.length() < 6) throw new ApiError(400, "1005", "Password must have at least 6 characters");
    }

    private Object changePassword(Req r) {
        JsonObject u = me(r);
        if (!required(r, "old_password").equals(passwords.get(uuid(u)))) throw new ApiError(400, "1023", "Old password is not correct");
        checkPassword(required(r, "new_password"));
        passwords.put(uuid(u), r.p("new_password"));
        return OK;
    }

    private Object social(Req r, String sns) {
        if (!List.of("facebook", "google-oauth2", "twitter").contains(sns)) throw new ApiError(400, "1001", "Unknown provider");
        String uid = required(r, "access_token");
        JsonObject linked = null;
        for (JsonObject u : users.values()) {
            for (JsonElement s : u.getAsJsonArray("social_auth")) {
                if (sns.equals(str(s.getAsJsonObject(), "provider")) && uid.equals(str(s.getAsJsonObject(), "uid"))) linked = u;
            }
        }
        JsonObject viewer = viewer(r);
        if (viewer != null && linked != null && linked != viewer) throw new ApiError(400, "1022", "Social account is already bound");
        JsonObject u = viewer != null ? viewer : linked;
        if (u == null) {
            String email = r.p("email");
            if (email == null || email.isBlank()) throw new ApiError(400, "1021", "Email permission required");
            if (users.containsKey(email.toLowerCase(Locale.ROOT))) throw new ApiError(400, "1020", "Email is already registered");
            u = newUser(email, null, r.p("language"));
            passwords.put(uuid(u), UUID.randomUUID().toString());
        }
        if (linked == null) {
            JsonObject s = new JsonObject();
            s.addProperty("provider", sns);
            s.addProperty("uid", uid);
            s.addProperty("display_name", str(u.getAsJsonObject("profile"), "nickname"));
            u.getAsJsonArray("social_auth").add(s);
        }
        return withToken(u, viewer != null ? token(r) : newToken(u));
    }

    private Object unbindSocial(Req r, String backend, String uid) {
        JsonArray auths = me(r).getAsJsonArray("social_auth");
        for (int i = 0; i < auths.size(); i++) {
            JsonObject s = auths.get(i).getAsJsonObject();
            if (backend.equals(str(s, "provider")) && uid.equals(str(s, "uid"))) {
                auths.remove(i);
                return OK;
            }
        }
        throw new ApiError(404, "1001", "No such social account");
    }

    private Object updateProfile(Req r) {
        JsonObject u = me(r);
        JsonObject profile = u.getAsJsonObject("profile");
        String nickname = r.p("nickname");
        if (nickname != null) {
            if (nickname.isBlank() || nickname.length() > 20) throw new ApiError(400, "1015", "Nickname is not valid");
            for (JsonObject other : users.values()) {
                if (other != u && nickname.equals(str(other.getAsJsonObject("profile"), "nickname"))) throw new ApiError(400, "1014", "Nickname is taken");
            }
            profile.addProperty("nickname", nickname);
        }
        if (r.p("is_edm_subscriber") != null) profile.addProperty("is_edm_subscriber", Boolean.parseBoolean(r.p("is_edm_subscriber")));
        return userOut(u);
    }

    private Object changeEmail(Req r) {
        JsonObject u = me(r);
        String email = required(r, "new_email");
        checkNewEmail(email);
        u.addProperty("email_to_be_changed", email);
        return userOut(u);
    }

    private Object addFeedback(Req r) {
        if (r.json == null || !r.json.isJsonObject() || str(r.json.getAsJsonObject(), "content") == null) {
            throw new ApiError(400, "1001", "content is required");
        }
        JsonObject entry = r.json.getAsJsonObject().deepCopy();
        JsonObject viewer = viewer(r);
        if (viewer != null) entry.addProperty("user", uuid(viewer));
        feedback.add(entry);
        return OK;
    }

    private String newToken(JsonObject u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, uuid(u));
        return t;
    }

    private static String token(Req r) {
        String a = r.authorization;
        return a != null && a.startsWith("Token ") ? a.substring(6).trim() : null;
    }

    /** The logged-in user, or null for an anonymous call; an unknown token is refused. */
    private JsonObject viewer(Req r) {
        String t = token(r);
        if (t == null) return null;
        String id = tokens.get(t);
        if (id == null) throw new ApiError(401, "1019", "Invalid token");
        return people.get(id);
    }

    private JsonObject me(Req r) {
        JsonObject u = viewer(r);
        if (u == null) throw new ApiError(401, "1011", "Login required");
        return u;
    }

    private JsonObject withToken(JsonObject u, String token) {
        JsonObject out = userOut(u);
        out.addProperty("token", token);
        return out;
    }

    private static JsonObject userOut(JsonObject u) {
        return u.deepCopy();
    }

    // ---- content

    private Object navChannels(Req r) {
        JsonObject viewer = viewer(r);
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("nav_channels")) {
            JsonObject nav = e.getAsJsonObject().deepCopy();
            if (r.p("type") != null && !r.p("type").equals(str(nav, "type"))) continue;
            JsonArray list = new JsonArray();
            for (JsonElement c : nav.getAsJsonArray("channels")) list.add(channelOut(c.getAsJsonObject(), viewer));
            nav.add("channels", list);
            out.add(nav);
        }
        return out;
    }

    private Object channelArticles(Req r) {
        JsonObject c = channel(r.p("channel") != null ? r.p("channel") : required(r, "slug"));
        Set<String> ids = new LinkedHashSet<>();
        ids.add(str(c, "uuid"));
        if (c.has("channels")) c.getAsJsonArray("channels").forEach(e -> ids.add(str(e.getAsJsonObject(), "uuid")));
        JsonObject page = digestPage(r, articleList(a -> inChannel(a, ids)), null);
        page.add("channel", channelOut(c, viewer(r)));
        page.addProperty("name", str(c, "name"));
        page.addProperty("slug", str(c, "slug"));
        return page;
    }

    private Object tagArticles(Req r) {
        String slug = required(r, "slug");
        if (!tagNames.containsKey(slug)) throw new ApiError(404, "404", "No such tag");
        JsonObject page = digestPage(r, articleList(a -> has(a.getAsJsonArray("tags"), slug)), null);
        page.addProperty("name", tagNames.get(slug));
        page.addProperty("slug", slug);
        return page;
    }

    private Object articleDetail(Req r) {
        String key = r.p("article") != null ? r.p("article") : r.p("slug");
        JsonObject a = article(key);
        String[] invite = r.p("invite_token") == null ? null : inviteTokens.get(r.p("invite_token"));
        boolean invited = invite != null && str(a, "slug").equals(invite[1]);
        return articleOut(a, viewer(r), true, invited);
    }

    private Object updateCheck(Req r) {
        JsonObject v = data.getAsJsonObject("app_version");
        String version = required(r, "version");
        if (!version.matches("\\d+(\\.\\d+)*")) throw new ApiError(400, "1001", "Invalid version");
        JsonObject out = new JsonObject();
        out.addProperty("version", str(v, "version"));
        out.addProperty("link", r.base + str(v, "link"));
        out.addProperty("release_note", str(v, "release_note"));
        out.addProperty("has_update", compareVersions(version, str(v, "version")) < 0);
        out.addProperty("force", compareVersions(version, str(v, "min_version")) < 0);
        return out;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private Object authorDigests(Req r) {
        JsonObject author = null;
        for (JsonObject a : authors.values()) if (str(a, "slug").equals(required(r, "slug"))) author = a;
        if (author == null) throw new ApiError(404, "404", "No such author");
        String id = str(author, "uuid");
        JsonObject page = digestPage(r, articleList(a -> has(a.getAsJsonArray("authors"), id)), "results");
        page.add("author", authorOut(author, viewer(r)));
        return page;
    }

    private Object search(Req r) {
        String q = r.p("q") != null ? r.p("q") : r.p("keyword");
        if (q == null || q.isBlank()) throw new ApiError(400, "1001", "q is required");
        String needle = q.toLowerCase(Locale.ROOT);
        return digestPage(r, articleList(a -> searchText(a).contains(needle)), "results");
    }

    private String searchText(JsonObject a) {
        StringBuilder sb = new StringBuilder();
        for (String k : new String[]{"headline", "title", "kick", "lead", "deck", "byline"}) sb.append(' ').append(str(a, k));
        a.getAsJsonArray("tags").forEach(t -> sb.append(' ').append(tagNames.get(t.getAsString())));
        return sb.toString().toLowerCase(Locale.ROOT);
    }

    // ---- follows

    private Object addFollows(Req r) {
        Set<String> mine = follows(me(r));
        JsonArray items = r.json == null ? null : r.json.isJsonArray() ? r.json.getAsJsonArray() : wrap(r.json);
        if (items == null) throw new ApiError(400, "1001", "content_type and slug are required");
        for (JsonElement e : items) {
            String type = str(e.getAsJsonObject(), "content_type"), slug = str(e.getAsJsonObject(), "slug");
            if ("channel".equals(type)) channel(slug);
            else if (!"author".equals(type) || authors.values().stream().noneMatch(a -> slug.equals(str(a, "slug")))) {
                throw new ApiError(400, "1001", "Unknown " + type + " " + slug);
            }
            mine.add(type + ":" + slug);
        }
        return OK;
    }

    private Object followList(Req r) {
        JsonObject u = me(r);
        String type = r.p("content_type");
        List<JsonElement> out = new ArrayList<>();
        for (String f : follows(u)) {
            String[] kv = f.split(":", 2);
            if (type != null && !type.equals(kv[0])) continue;
            JsonObject target = "channel".equals(kv[0]) ? channel(kv[1]) : authorBySlug(kv[1]);
            JsonObject item = new JsonObject();
            item.addProperty("object_id", str(target, "uuid"));
            JsonObject ct = new JsonObject();
            ct.addProperty("app_label", "news");
            ct.addProperty("model", kv[0]);
            item.add("content_type", ct);
            item.add(kv[0], "channel".equals(kv[0]) ? channelOut(target, u) : authorOut(target, u));
            item.addProperty("unread", unreadPublished(u, kv[0], str(target, "uuid")));
            out.add(item);
        }
        return page(r, out, "results");
    }

    private boolean unreadPublished(JsonObject u, String type, String id) {
        for (JsonElement e : myNotifications(u, "NOTIFICATION_ARTICLE_PUBLISH")) {
            JsonObject n = e.getAsJsonObject();
            JsonObject a = articles.get(str(n.getAsJsonObject("data"), "article_uuid"));
            if (n.get("unread").getAsBoolean() && a != null && has(a.getAsJsonArray("channel".equals(type) ? "channels" : "authors"), id)) return true;
        }
        return false;
    }

    private Object followArticles(Req r) {
        JsonObject u = me(r);
        String type = r.p("content_type"), slug = r.p("slug");
        Set<String> channelIds = new LinkedHashSet<>(), authorIds = new LinkedHashSet<>();
        for (String f : follows(u)) {
            String[] kv = f.split(":", 2);
            if (type != null && !(type + ":" + slug).equals(f)) continue;
            if ("channel".equals(kv[0])) channelIds.add(str(channel(kv[1]), "uuid"));
            else authorIds.add(str(authorBySlug(kv[1]), "uuid"));
        }
        JsonObject page = digestPage(r, articleList(a -> inChannel(a, channelIds) || a.getAsJsonArray("authors").asList().stream()
                .anyMatch(x -> authorIds.contains(x.getAsString()))), "results");
        if ("channel".equals(type)) page.add("channel", channelOut(channel(slug), u));
        if ("author".equals(type)) page.add("author", authorOut(authorBySlug(slug), u));
        return page;
    }

    private Object setChannelFollows(Req r) {
        Set<String> mine = follows(me(r));
        JsonElement list = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject().get("channels") : null;
        if (list == null) throw new ApiError(400, "1001", "channels is required");
        List<String> slugs = new ArrayList<>();
        if (list.isJsonArray()) list.getAsJsonArray().forEach(e -> slugs.add(e.getAsString()));
        else for (String s : list.getAsString().split(",")) if (!s.isBlank()) slugs.add(s.trim());
        for (String s : slugs) channel(s);
        mine.removeIf(f -> f.startsWith("channel:"));
        slugs.forEach(s -> mine.add("channel:" + str(channel(s), "slug")));
        return OK;
    }

    private Object subscribedArticles(Req r) {
        Set<String> ids = new LinkedHashSet<>();
        for (String f : follows(me(r))) if (f.startsWith("channel:")) ids.add(str(channel(f.substring(8)), "uuid"));
        return digestPage(r, articleList(a -> inChannel(a, ids)), null);
    }

    // ---- favourites

    private Object favorite(Req r, boolean add) {
        JsonObject u = me(r);
        if (r.p("article") != null) {
            String id = str(article(r.p("article")), "uuid");
            Set<String> s = set(favArticles, uuid(u));
            if (add) s.add(id); else s.remove(id);
        } else if (r.p("salon") != null) {
            String id = str(salon(r.p("salon")), "uuid");
            Set<String> s = set(favSalons, uuid(u));
            if (add) s.add(id); else s.remove(id);
        } else {
            throw new ApiError(400, "1001", "article or salon is required");
        }
        return OK;
    }

    private Object bulkUnfavorite(Req r) {
        JsonObject u = me(r);
        for (String id : split(r.p("articles"))) set(favArticles, uuid(u)).remove(id);
        for (String id : split(r.p("salons"))) set(favSalons, uuid(u)).remove(id);
        return OK;
    }

    private Object favorites(Req r) {
        JsonObject u = me(r);
        boolean salon = "salon".equals(r.p("type"));
        List<String> ids = new ArrayList<>(set(salon ? favSalons : favArticles, uuid(u)));
        java.util.Collections.reverse(ids);
        List<JsonElement> out = new ArrayList<>();
        for (String id : ids) out.add(salon ? salonOut(salons.get(id), u) : articleOut(articles.get(id), u, false, false));
        return page(r, out, "favorites");
    }

    // ---- comments

    private Object addComment(Req r, String articleId) {
        JsonObject u = me(r);
        JsonObject a = article(articleId);
        if (!a.get("can_comment").getAsBoolean()) throw new ApiError(400, "1017", "Comments are closed");
        String content = required(r, "content");
        if (content.length() > 1000) throw new ApiError(400, "1018", "Comment is too long");
        JsonObject c = new JsonObject();
        c.addProperty("uuid", "co-" + UUID.randomUUID());
        c.addProperty("article", str(a, "uuid"));
        c.addProperty("user", uuid(u));
        c.addProperty("content", content);
        c.addProperty("create_date", now());
        comments.add(c);
        return OK;
    }

    private static boolean isReplyTo(List<JsonObject> all, JsonObject c, String user) {
        String parent = c.has("parent") ? str(c, "parent") : null;
        return parent != null && all.stream().anyMatch(p -> parent.equals(str(p, "uuid")) && user.equals(str(p, "user")));
    }

    private JsonObject commentPage(Req r, Predicate<JsonObject> filter, boolean withResponses) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject c : newestFirst(comments, filter)) {
            JsonObject o = commentOut(c, comments);
            o.add("article", articleOut(articles.get(str(c, "article")), viewer(r), false, false));
            if (!withResponses) {
                o.add("responses", new JsonArray());
                comments.stream().filter(p -> str(p, "uuid").equals(str(c, "parent"))).findFirst()
                        .ifPresent(p -> o.add("parent_comment", commentOut(p, List.of())));
            }
            out.add(o);
        }
        return page(r, out, "results");
    }

    private JsonObject commentPage(Req r, Predicate<JsonObject> filter, Predicate<JsonObject> withResponses) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject d : newestFirst(discussions, filter)) {
            JsonObject o = commentOut(d, withResponses.test(d) ? discussions : List.of());
            discussions.stream().filter(p -> !withResponses.test(d) && str(p, "uuid").equals(str(d, "parent"))).findFirst()
                    .ifPresent(p -> o.add("parent_comment", commentOut(p, List.of())));
            JsonObject s = salons.get(str(d, "salon"));
            JsonObject ref = new JsonObject();
            for (String k : new String[]{"uuid", "slug", "title"}) ref.add(k, s.get(k));
            o.add("salon", ref);
            out.add(o);
        }
        return page(r, out, "results");
    }

    private JsonObject commentOut(JsonObject c, List<JsonObject> replies) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"uuid", "content", "create_date"}) o.add(k, c.get(k));
        o.add("user", person(str(c, "user")));
        JsonArray responses = new JsonArray();
        for (JsonObject reply : replies) {
            if (str(c, "uuid").equals(reply.has("parent") ? str(reply, "parent") : null)) responses.add(commentOut(reply, List.of()));
        }
        o.add("responses", responses);
        return o;
    }

    // ---- salons

    private Object salonList(Req r) {
        JsonObject viewer = viewer(r);
        String tag = r.p("tag");
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject s : salons.values()) {
            if (tag == null || has(s.getAsJsonArray("tag_slugs"), tag) || has(s.getAsJsonArray("tag_ids"), tag)) out.add(salonOut(s, viewer));
        }
        return page(r, out, "results");
    }

    private Object discussionPage(Req r, JsonObject salon, String parentId) {
        JsonObject viewer = viewer(r);
        if (parentId != null) discussion(salon, parentId);
        List<JsonObject> list = discussions.stream()
                .filter(d -> str(salon, "uuid").equals(str(d, "salon")) && java.util.Objects.equals(parentId, d.has("parent") ? str(d, "parent") : null))
                .collect(Collectors.toList());
        String sort = r.p("sort") == null ? (parentId == null ? "-create_date" : "create_date") : r.p("sort");
        Comparator<JsonObject> order = sort.endsWith("num_netvotes")
                ? Comparator.comparingInt(d -> net(str(d, "uuid"))) : Comparator.comparing(d -> str(d, "create_date"));
        list.sort(sort.startsWith("-") ? order.reversed() : order);
        String child = r.p("child_uuid");
        if (child != null && r.p("page") == null) {
            int size = pageSize(r), at = 0;
            for (int i = 0; i < list.size(); i++) if (child.equals(str(list.get(i), "uuid"))) at = i;
            r.query.put("page", String.valueOf(at / size + 1));
            r.params.put("page", String.valueOf(at / size + 1));
        }
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject d : list) out.add(discussionOut(d, viewer));
        return page(r, out, "results");
    }

    private Object addDiscussion(Req r, JsonObject salon) {
        JsonObject u = me(r);
        if (!salon.get("can_comment").getAsBoolean()) throw new ApiError(400, "1017", "Discussion is closed");
        String content = required(r, "content");
        if (content.length() > 500) throw new ApiError(400, "1028", "Comment is too long");
        JsonObject d = new JsonObject();
        d.addProperty("uuid", "di-" + UUID.randomUUID());
        d.addProperty("salon", str(salon, "uuid"));
        d.addProperty("user", uuid(u));
        d.addProperty("content", content);
        d.addProperty("create_date", now());
        if (r.p("parent_uuid") != null) {
            JsonObject parent = discussion(salon, r.p("parent_uuid"));
            d.addProperty("parent", str(parent, "parent") != null ? str(parent, "parent") : str(parent, "uuid"));
        }
        discussions.add(d);
        return single(discussionOut(d, u));
    }

    private Object vote(Req r, String method, JsonObject salon, String discussionId) {
        JsonObject u = me(r);
        discussion(salon, discussionId);
        String score = required(r, "score");
        if (!score.equals("1") && !score.equals("-1")) throw new ApiError(400, "1001", "score must be 1 or -1");
        Map<String, Integer> byUser = votes.computeIfAbsent(discussionId, k -> new HashMap<>());
        if ("POST".equals(method)) {
            if (byUser.containsKey(uuid(u))) throw new ApiError(400, "1027", "Already voted");
            byUser.put(uuid(u), Integer.parseInt(score));
        } else if (!byUser.remove(uuid(u), Integer.parseInt(score))) {
            throw new ApiError(404, "404", "No such vote");
        }
        return OK;
    }

    private int net(String discussionId) {
        return votes.getOrDefault(discussionId, Map.of()).values().stream().mapToInt(Integer::intValue).sum();
    }

    private JsonObject discussionOut(JsonObject d, JsonObject viewer) {
        JsonObject s = salons.get(str(d, "salon"));
        Map<String, Integer> byUser = votes.getOrDefault(str(d, "uuid"), Map.of());
        int up = (int) byUser.values().stream().filter(v -> v > 0).count(), down = byUser.size() - up;
        int mine = viewer == null ? 0 : byUser.getOrDefault(uuid(viewer), 0);
        String parent = d.has("parent") ? str(d, "parent") : null;
        JsonObject o = new JsonObject();
        for (String k : new String[]{"uuid", "content", "create_date"}) o.add(k, d.get(k));
        o.add("user", person(str(d, "user")));
        o.addProperty("num_upvotes", up);
        o.addProperty("num_downvotes", down);
        o.addProperty("num_netvotes", up - down);
        o.addProperty("num_discussions", discussions.stream().filter(c -> str(d, "uuid").equals(c.has("parent") ? str(c, "parent") : null)).count());
        o.addProperty("parent_discussion_uuid", parent);
        o.addProperty("ancestor_discussion_uuid", parent);
        o.addProperty("created_by_salon_host", str(s, "host").equals(str(d, "user")));
        o.addProperty("created_by_salon_guest", false);
        o.addProperty("my_vote", mine);
        return o;
    }

    private JsonObject salonOut(JsonObject s, JsonObject viewer) {
        JsonObject o = s.deepCopy();
        o.add("host", person(str(s, "host")));
        o.add("hostname", o.getAsJsonObject("host").getAsJsonObject("profile").get("nickname"));
        JsonArray guests = new JsonArray();
        s.getAsJsonArray("guests").forEach(g -> guests.add(authorOut(authors.get(g.getAsString()), viewer)));
        o.add("guests", guests);
        o.addProperty("num_discussions", discussions.stream().filter(d -> str(s, "uuid").equals(str(d, "salon"))).count());
        o.addProperty("favorite", viewer != null && set(favSalons, uuid(viewer)).contains(str(s, "uuid")));
        return o;
    }

    // ---- push, invites, notifications

    private Object registerDevice(Req r) {
        JsonObject device = new JsonObject();
        device.addProperty("app", r.p("app"));
        device.addProperty("language", r.p("language"));
        JsonObject viewer = viewer(r);
        if (viewer != null) device.addProperty("user", uuid(viewer));
        pushDevices.put(required(r, "device_id"), device);
        return OK;
    }

    private String device(String id) {
        if (!pushDevices.containsKey(id)) throw new ApiError(404, "404", "No such device");
        return id;
    }

    private JsonObject preference(String key, String userId) {
        JsonObject out = new JsonObject();
        out.add("preference", prefs(key).deepCopy());
        out.addProperty("user_id", userId);
        return out;
    }

    private JsonObject prefs(String key) {
        return pushPrefs.computeIfAbsent(key, k -> {
            JsonObject p = new JsonObject();
            for (String t : PUSH_TYPES) p.addProperty(t, true);
            return p;
        });
    }

    private Object setPreference(Req r, String key) {
        String type = required(r, "type");
        if (!List.of(PUSH_TYPES).contains(type)) throw new ApiError(400, "1001", "Unknown type " + type);
        prefs(key).addProperty(type, Boolean.parseBoolean(required(r, "value")));
        return OK;
    }

    private Object inviteLink(Req r) {
        JsonObject u = me(r);
        String t = inviteToken(u, null);
        JsonObject out = new JsonObject();
        out.addProperty("link", r.base + "/invite/?invite_token=" + t);
        return out;
    }

    private Object articleInvite(Req r, String slug) {
        JsonObject u = me(r);
        if (slug == null) throw new ApiError(400, "1001", "slug is required");
        JsonObject a = article(slug);
        String t = inviteToken(u, str(a, "slug"));
        JsonObject out = new JsonObject();
        out.addProperty("token", t);
        out.addProperty("square_image_url", r.base + "/invite/" + t + "/square.png");
        out.addProperty("rectangle_image_url", r.base + "/invite/" + t + "/rectangle.png");
        return out;
    }

    private String inviteToken(JsonObject u, String slug) {
        for (Map.Entry<String, String[]> e : inviteTokens.entrySet()) {
            if (e.getValue()[0].equals(uuid(u)) && java.util.Objects.equals(e.getValue()[1], slug)) return e.getKey();
        }
        String t = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        inviteTokens.put(t, new String[]{uuid(u), slug});
        return t;
    }

    private List<JsonElement> myNotifications(JsonObject u, String verb) {
        Set<String> read = set(readNotes, uuid(u)), deleted = set(deletedNotes, uuid(u));
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject n : newestFirst(notifications, n -> !deleted.contains(str(n, "id")) && (verb == null || verb.equals(str(n, "verb"))), "timestamp")) {
            JsonObject o = n.deepCopy();
            o.addProperty("unread", !read.contains(str(n, "id")));
            out.add(o);
        }
        return out;
    }

    private JsonObject notification(JsonObject u, String id) {
        for (JsonElement n : myNotifications(u, null)) if (id.equals(str(n.getAsJsonObject(), "id"))) return n.getAsJsonObject();
        throw new ApiError(404, "404", "No such notification");
    }

    private int markRead(JsonObject u, String verb) {
        int n = 0;
        for (JsonElement e : myNotifications(u, verb)) if (set(readNotes, uuid(u)).add(str(e.getAsJsonObject(), "id"))) n++;
        return n;
    }

    private Object unreadCount(Req r) {
        List<JsonElement> unread = myNotifications(me(r), r.p("verb")).stream()
                .filter(n -> n.getAsJsonObject().get("unread").getAsBoolean()).collect(Collectors.toList());
        JsonObject out = new JsonObject();
        out.addProperty("count", unread.size());
        out.addProperty("latest_notification_id", unread.isEmpty() ? null : str(unread.get(0).getAsJsonObject(), "id"));
        return out;
    }

    private Object markReadResponse(Req r) {
        int n = markRead(me(r), required(r, "verb"));
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        out.addProperty("message", "ok");
        JsonObject d = new JsonObject();
        d.addProperty("marked", n);
        out.add("data", d);
        return out;
    }

    // ---- shapes and lookups

    private JsonObject articleOut(JsonObject a, JsonObject viewer, boolean full, boolean invited) {
        JsonObject o = a.deepCopy();
        JsonArray chans = new JsonArray(), auths = new JsonArray(), tags = new JsonArray();
        a.getAsJsonArray("channels").forEach(c -> chans.add(channelOut(channels.get(c.getAsString()), viewer)));
        a.getAsJsonArray("authors").forEach(x -> auths.add(authorOut(authors.get(x.getAsString()), viewer)));
        a.getAsJsonArray("tags").forEach(t -> tags.add(tagNames.get(t.getAsString())));
        o.add("channels", chans);
        o.add("authors", auths);
        o.add("author", auths.isEmpty() ? JsonNull.INSTANCE : auths.get(0));
        o.add("tags", tags);
        o.add("tag_slugs", a.get("tags"));
        o.addProperty("favorite", viewer != null && set(favArticles, uuid(viewer)).contains(str(a, "uuid")));
        o.add("commentable", a.get("can_comment"));
        String type = str(a, "type");
        o.addProperty("icon_type", List.of("video", "album", "web").contains(type) ? type : "normal");
        if (a.has("album")) o.addProperty("photo_count", String.valueOf(a.getAsJsonObject("album").getAsJsonArray("photos").size()));
        if (a.has("video")) {
            int seconds = a.getAsJsonObject("video").get("duration").getAsInt();
            o.addProperty("duration", String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60));
        }
        if (!full) {
            o.remove("html");
            return o;
        }
        String html = str(a.getAsJsonObject("html"), "content");
        String marker = "<figure class=\"paywall\"></figure>";
        boolean member = viewer != null && viewer.getAsJsonObject("profile").get("is_member").getAsBoolean();
        int cut = html.indexOf(marker);
        if (cut >= 0) {
            html = a.get("paid_mode").getAsBoolean() && !member && !invited
                    ? html.substring(0, cut + marker.length()) : html.replace(marker, "");
        }
        o.getAsJsonObject("html").addProperty("content", html);
        return o;
    }

    private JsonObject channelOut(JsonObject c, JsonObject viewer) {
        JsonObject o = c.deepCopy();
        o.remove("channels");
        o.addProperty("followed", viewer != null && follows(viewer).contains("channel:" + str(c, "slug")));
        return o;
    }

    private JsonObject authorOut(JsonObject a, JsonObject viewer) {
        JsonObject o = a.deepCopy();
        o.addProperty("followed", viewer != null && follows(viewer).contains("author:" + str(a, "slug")));
        return o;
    }

    private JsonObject person(String id) {
        JsonObject p = people.get(id);
        JsonObject o = new JsonObject();
        o.addProperty("uuid", id);
        JsonObject profile = new JsonObject();
        profile.add("nickname", p.getAsJsonObject("profile").get("nickname"));
        o.add("profile", profile);
        o.add("badges", new JsonArray());
        return o;
    }

    private static JsonObject single(JsonObject item) {
        JsonObject o = new JsonObject();
        o.add("data", item);
        return o;
    }

    private List<JsonObject> articleList(Predicate<JsonObject> filter) {
        return newestFirst(articles.values(), filter, "date");
    }

    private static List<JsonObject> newestFirst(java.util.Collection<JsonObject> all, Predicate<JsonObject> filter) {
        return newestFirst(all, filter, "create_date");
    }

    private static List<JsonObject> newestFirst(java.util.Collection<JsonObject> all, Predicate<JsonObject> filter, String dateKey) {
        return all.stream().filter(filter).sorted(Comparator.comparing((JsonObject x) -> str(x, dateKey)).reversed()).collect(Collectors.toList());
    }

    /** A HomepageDTO page ("digests") or a results page of digests. */
    private JsonObject digestPage(Req r, List<JsonObject> list, String key) {
        JsonObject viewer = viewer(r);
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject a : list) {
            JsonObject d = new JsonObject();
            d.addProperty("type", "article");
            d.add("style", a.get("style"));
            d.add("article", articleOut(a, viewer, false, false));
            out.add(d);
        }
        return page(r, out, key == null ? "digests" : key);
    }

    private static int pageSize(Req r) {
        return Math.max(1, number(r, "page_size", 25));
    }

    private static int number(Req r, String key, int fallback) {
        try {
            return r.p(key) == null ? fallback : Integer.parseInt(r.p(key));
        } catch (NumberFormatException e) {
            throw new ApiError(404, "404", "Invalid " + key + ".");
        }
    }

    /** One page of items as {count, next, previous, key:[…]} plus the x-pagination headers. */
    private static JsonObject page(Req r, List<JsonElement> items, String key) {
        int size = pageSize(r);
        int page = number(r, "page", 1);
        int pages = Math.max(1, (items.size() + size - 1) / size);
        if (page < 1 || page > pages) throw new ApiError(404, "404", "Invalid page.");
        JsonArray list = new JsonArray();
        items.subList((page - 1) * size, Math.min(items.size(), page * size)).forEach(list::add);
        JsonObject o = new JsonObject();
        o.addProperty("count", items.size());
        o.addProperty("next", page < pages ? pageUrl(r, page + 1) : null);
        o.addProperty("previous", page > 1 ? pageUrl(r, page - 1) : null);
        o.add(key, list);
        r.headers.put("X-Pagination-Count", String.valueOf(items.size()));
        r.headers.put("X-Pagination-Page-Count", String.valueOf(pages));
        r.headers.put("X-Pagination-Current-Page", String.valueOf(page));
        r.headers.put("X-Pagination-Per-Page", String.valueOf(size));
        return o;
    }

    /**
     * Links to page 1 keep page=1 here, where DRF's page-number pagination drops the page
     * parameter.
     */
    private static String pageUrl(Req r, int page) {
        Map<String, String> q = new LinkedHashMap<>(r.query);
        q.remove("child_uuid");
        q.put("page", String.valueOf(page));
        return r.base + r.rawPath + "?" + q.entrySet().stream()
                .map(e -> URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8) + "=" + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8))
                .collect(Collectors.joining("&"));
    }

    private JsonObject channel(String key) {
        for (JsonObject c : channels.values()) if (key != null && (key.equals(str(c, "uuid")) || key.equals(str(c, "slug")))) return c;
        throw new ApiError(404, "1008", "Channel does not exist");
    }

    private JsonObject article(String key) {
        for (JsonObject a : articles.values()) if (key != null && (key.equals(str(a, "uuid")) || key.equals(str(a, "slug")))) return a;
        throw new ApiError(404, "1010", "Article does not exist");
    }

    private JsonObject salon(String key) {
        for (JsonObject s : salons.values()) if (key.equals(str(s, "uuid")) || key.equals(str(s, "slug"))) return s;
        throw new ApiError(404, "404", "Salon does not exist");
    }

    private JsonObject discussion(JsonObject salon, String id) {
        for (JsonObject d : discussions) if (id.equals(str(d, "uuid")) && str(salon, "uuid").equals(str(d, "salon"))) return d;
        throw new ApiError(404, "404", "Discussion does not exist");
    }

    private JsonObject authorBySlug(String slug) {
        return authors.values().stream().filter(a -> slug.equals(str(a, "slug"))).findFirst()
                .orElseThrow(() -> new ApiError(404, "404", "Author does not exist"));
    }

    private JsonObject findByEmail(String email, int status, String code) {
        JsonObject u = email == null ? null : users.get(email.toLowerCase(Locale.ROOT));
        if (u == null) throw new ApiError(status, code, "Email does not exist");
        return u;
    }

    private boolean inChannel(JsonObject a, Set<String> ids) {
        return a.getAsJsonArray("channels").asList().stream().anyMatch(c -> ids.contains(c.getAsString()));
    }

    private Set<String> follows(JsonObject u) {
        return set(follows, uuid(u));
    }

    private static Set<String> set(Map<String, Set<String>> map, String key) {
        return map.computeIfAbsent(key, k -> new LinkedHashSet<>());
    }

    private static String required(Req r, String key) {
        String v = r.p(key);
        if (v == null || v.isBlank()) throw new ApiError(400, "1001", key + " is required");
        return v;
    }

    private static List<String> split(String csv) {
        List<String> out = new ArrayList<>();
        if (csv != null) for (String s : csv.split(",")) if (!s.isBlank()) out.add(s.trim());
        return out;
    }

    private static boolean has(JsonArray array, String value) {
        return array != null && array.asList().stream().anyMatch(e -> value.equals(e.getAsString()));
    }

    private static JsonArray wrap(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static String uuid(JsonObject o) {
        return str(o, "uuid");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String now() {
        return java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString().replace("Z", ".000000Z");
    }

    private static void index(JsonObject data, String key, Map<String, JsonObject> into, String id) {
        for (JsonElement e : data.getAsJsonArray(key)) into.put(str(e.getAsJsonObject(), id), e.getAsJsonObject());
    }
}
