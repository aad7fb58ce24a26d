// Part of the stand-in for the app's own server: three pages of the "mine" tab and the photo wall.
// Daily check-in (SIGN_LIST_URL, ADD_SIGN_URL, SignFragment; data object "signs": the rules, and
// the stored signs {UID, SignDate, Exp}; "Today" in it, when set as yyyy-MM-dd, stands for the
// server's date), travel ideas (USER_IDEAS_LIST_URL, ADD_IDEAS_URL, IdeaListFragment /
// IdeaSuggestFragment; data object "ideas": the instructions and the stored ideas), and photos
// (PHOTO_LIST_URL, the old activity.util.HttpUtil paths Get/PhotoList.ashx (type, SchollSearch)
// and Post/ReleasePic.ashx (an upload, or a vote), Post/AddPraise.ashx; data list "photos";
// uploaded pictures are kept and served by Get/PhotoPic.ashx?ID=).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public final class MineEndpoints {
    private MineEndpoints() {
    }

    static void register(StubServer server) {
        server.on("Get/SignList.ashx", request -> {
            String uid = user(request);
            if (uid == null) {
                return StubServer.fail("请先登录");
            }
            return StubServer.ok(signData(server, uid, null));
        });

        // One sign a day: a second one on the same day is refused.
        server.on("Post/AddSign.ashx", request -> {
            String uid = user(request);
            if (uid == null) {
                return StubServer.fail("请先登录");
            }
            JsonObject signs = server.data().getAsJsonObject("signs");
            LocalDate today = today(signs);
            if (signed(signs, uid).contains(today)) {
                return StubServer.fail("今日已签到过了");
            }
            int exp = expFor(signs, streak(signs, uid, today.minusDays(1)) + 1);
            JsonObject sign = new JsonObject();
            sign.addProperty("UID", uid);
            sign.addProperty("SignDate", today.toString());
            sign.addProperty("Exp", exp);
            records(signs).add(sign);
            JsonObject user = AccountEndpoints.byId(server, uid);
            if (user != null) { // the profile's 已连续签到
                user.addProperty("ContinueDays", streak(signs, uid, today));
            }
            return StubServer.ok(signData(server, uid, exp));
        });

        // The user's ideas, newest first, paged.
        server.on("Get/UserIdeasList.ashx", request -> {
            String uid = user(request);
            if (uid == null) {
                return StubServer.fail("请先登录");
            }
            JsonObject ideas = server.data().getAsJsonObject("ideas");
            JsonArray mine = new JsonArray();
            JsonArray all = ideas.getAsJsonArray("list");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject idea = all.get(i).getAsJsonObject();
                if (idea.get("UID").getAsString().equals(uid)) {
                    mine.add(idea);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("TotalCount", mine.size());
            data.add("Instructions", ideas.get("Instructions"));
            data.add("IdeasList", StubServer.page(mine, request, 32));
            return StubServer.ok(data);
        });

        server.on("Post/AddIdeas.ashx", request -> {
            String uid = user(request);
            if (uid == null) {
                return StubServer.fail("请先登录");
            }
            String title = trim(request.param("IdeaTitle"));
            String text = trim(request.param("IdeaText"));
            if (title.isEmpty() || text.isEmpty()) {
                return StubServer.fail("请将内容和标题填写完整");
            }
            JsonArray all = server.data().getAsJsonObject("ideas").getAsJsonArray("list");
            JsonObject idea = new JsonObject();
            idea.addProperty("ID", String.valueOf(nextId(all)));
            idea.addProperty("UID", uid);
            idea.addProperty("IdeaTitle", title);
            idea.addProperty("IdeaText", text);
            idea.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            idea.addProperty("IsAudit", 0);
            idea.addProperty("IsAward", 0);
            idea.addProperty("AwardPrize", "");
            idea.addProperty("AwardTime", "");
            all.add(idea);
            return StubServer.ok(new JsonObject());
        });

        // New callers (PhotoTypeID, StringLike) get data.List[]; the old HttpUtil one (type,
        // SchollSearch) gets data[] in PhotoListInfo's field names. Newest first, paged.
        server.on("Get/PhotoList.ashx", request -> {
            boolean old = request.param("type") != null;
            String type = old ? request.param("type") : request.param("PhotoTypeID");
            String like = trim(old ? request.param("SchollSearch") : request.param("StringLike"));
            JsonArray found = new JsonArray();
            JsonArray all = server.list("photos");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject p = all.get(i).getAsJsonObject();
                if (type != null && !type.isEmpty() && !type.equals("0") && !type.equals(p.get("PhotoTypeID").getAsString())) {
                    continue;
                }
                String where = old ? p.get("School").getAsString() : p.get("Describe").getAsString();
                if (!like.isEmpty() && !where.contains(like)) {
                    continue;
                }
                JsonObject row = old ? oldRow(p) : p.deepCopy();
                row.remove("PicData");
                found.add(row);
            }
            JsonArray page = StubServer.page(found, request, 3);
            if (old) {
                return StubServer.ok(page);
            }
            JsonObject data = new JsonObject();
            data.add("List", page);
            return StubServer.ok(data);
        });

        server.on("Post/AddPraise.ashx", request -> praise(server, request.param("Id")));

        // An upload (description, picture) by the logged-in user; or the old list's vote (Id, Type,
        // DeviceId), of which type 1 is a like.
        server.on("Post/ReleasePic.ashx", request -> {
            if (request.param("DeviceId") != null && request.param("description") == null) {
                return "1".equals(request.param("Type")) ? praise(server, request.param("Id")) : StubServer.ok(new JsonObject());
            }
            String uid = request.param("UID") != null ? request.param("UID") : request.param("UserId");
            if (uid == null || uid.isEmpty() || uid.equals("0")) {
                return StubServer.fail("请先登录");
            }
            byte[] picture = request.files.get("picture");
            if (picture == null || picture.length == 0) {
                return StubServer.fail("请选择上墙照片");
            }
            JsonArray all = server.list("photos");
            int id = nextId(all);
            JsonObject photo = new JsonObject();
            photo.addProperty("ID", String.valueOf(id));
            photo.addProperty("UID", uid);
            photo.addProperty("PhotoTypeID", trim(request.param("type")).isEmpty() ? "1" : request.param("type"));
            photo.addProperty("ConcTypeID", "");
            photo.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            photo.addProperty("PhotoUrl", StubServer.BASE + "Get/PhotoPic.ashx?ID=" + id);
            photo.addProperty("Describe", trim(request.param("description")));
            photo.addProperty("Count", "0");
            photo.addProperty("Unit", "");
            photo.addProperty("rw", "0");
            photo.addProperty("School", trim(request.param("school")));
            photo.addProperty("PicData", Base64.getEncoder().encodeToString(picture));
            all.add(photo);
            return StubServer.ok(new com.google.gson.JsonPrimitive(String.valueOf(id))); // data: the new photo's ID (bean.Result)
        });

        server.on("Get/PhotoPic.ashx", request -> {
            JsonObject p = photo(server, request.param("ID"));
            return p == null || !p.has("PicData") ? null : Base64.getDecoder().decode(p.get("PicData").getAsString());
        });
    }

    /** The logged-in caller's id, or null. */
    private static String user(StubServer.Request request) {
        String uid = request.param("UID");
        return uid == null || uid.isEmpty() || uid.equals("0") ? null : uid;
    }

    // ---- check-in

    private static JsonArray records(JsonObject signs) {
        if (!signs.has("records")) {
            signs.add("records", new JsonArray());
        }
        return signs.getAsJsonArray("records");
    }

    static LocalDate today(JsonObject signs) {
        String today = signs.has("Today") ? signs.get("Today").getAsString() : "";
        return today.isEmpty() ? LocalDate.now() : LocalDate.parse(today);
    }

    private static Set<LocalDate> signed(JsonObject signs, String uid) {
        Set<LocalDate> days = new HashSet<>();
        for (JsonElement e : records(signs)) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("UID").getAsString().equals(uid)) {
                days.add(date(r));
            }
        }
        return days;
    }

    /** A sign's date: SignDate, or (in the seed) DaysAgo before the machine's date. */
    private static LocalDate date(JsonObject sign) {
        return sign.has("SignDate") ? LocalDate.parse(sign.get("SignDate").getAsString())
                : LocalDate.now().minusDays(sign.get("DaysAgo").getAsInt());
    }

    /** The days signed in a row, ending with {@code last}. */
    private static int streak(JsonObject signs, String uid, LocalDate last) {
        Set<LocalDate> days = signed(signs, uid);
        int n = 0;
        while (days.contains(last.minusDays(n))) {
            n++;
        }
        return n;
    }

    /** The experience of the n-th day in a row: BaseExp, StepExp more each day, at most MaxExp. */
    static int expFor(JsonObject signs, int day) {
        int exp = signs.get("BaseExp").getAsInt() + (day - 1) * signs.get("StepExp").getAsInt();
        return Math.min(exp, signs.get("MaxExp").getAsInt());
    }

    /** SignList's data: {SignInfo}; Exp is what today's sign earned ({@code earned}) or would earn. */
    private static JsonObject signData(StubServer server, String uid, Integer earned) {
        JsonObject signs = server.data().getAsJsonObject("signs");
        LocalDate today = today(signs);
        boolean signedToday = signed(signs, uid).contains(today);
        int days = signedToday ? streak(signs, uid, today) : streak(signs, uid, today.minusDays(1));
        int total = 0;
        JsonArray week = new JsonArray();
        LocalDate monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
        for (JsonElement e : records(signs)) {
            JsonObject r = e.getAsJsonObject();
            if (!r.get("UID").getAsString().equals(uid)) {
                continue;
            }
            total += r.get("Exp").getAsInt();
            LocalDate date = date(r);
            if (!date.isBefore(monday) && !date.isAfter(today)) {
                JsonObject day = new JsonObject();
                day.addProperty("SignDate", date.toString());
                day.addProperty("SignWeek", date.getDayOfWeek().getValue() % 7);
                day.add("Exp", r.get("Exp"));
                week.add(day);
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("Exp", String.valueOf(earned != null ? earned : signedToday ? expFor(signs, days) : expFor(signs, days + 1)));
        info.addProperty("TotalExp", String.valueOf(total));
        info.addProperty("NextExp", String.valueOf(expFor(signs, (signedToday ? days : 0) + 1)));
        info.addProperty("ContinueDays", days);
        info.addProperty("SignState", signedToday ? 1 : 0);
        info.addProperty("ServerDate", today.toString());
        info.addProperty("ServerWeek", today.getDayOfWeek().getValue() % 7);
        info.add("DateTime", week);
        for (String key : new String[] {"Instructions", "SignReward", "SignRewardInstructions", "ShareTitle", "ShareContent", "ShareUrl"}) {
            info.add(key, signs.get(key));
        }
        JsonObject data = new JsonObject();
        data.add("SignInfo", info);
        return data;
    }

    // ---- photos

    private static JsonObject photo(StubServer server, String id) {
        return StubServer.find(server.list("photos"), "ID", id);
    }

    private static JsonObject praise(StubServer server, String id) {
        JsonObject p = photo(server, id);
        if (p == null) {
            return StubServer.fail("照片不存在");
        }
        p.addProperty("Count", String.valueOf(p.get("Count").getAsInt() + 1));
        JsonObject data = new JsonObject();
        data.add("Count", p.get("Count"));
        return StubServer.ok(data);
    }

    private static JsonObject oldRow(JsonObject p) {
        JsonObject row = new JsonObject();
        row.addProperty("id", p.get("ID").getAsInt());
        row.add("rw", p.get("rw"));
        row.add("unit", p.get("Unit"));
        row.add("username", p.get("School"));
        row.add("photoUrl", p.get("PhotoUrl"));
        row.add("photoTypeId", p.get("PhotoTypeID"));
        row.add("describe", p.get("Describe"));
        row.add("createTime", p.get("CreateTime"));
        return row;
    }

    private static int nextId(JsonArray all) {
        int id = 1;
        for (JsonElement e : all) {
            id = Math.max(id, e.getAsJsonObject().get("ID").getAsInt() + 1);
        }
        return id;
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }
}
