// Part of the stand-in for the app's own server: the activity tab. The promotions list
// (ACTIVITY_LIST_URL, PromotionFragment; data list "promotions"), the campaign web pages that a
// promotion's WapUrl names (Web/Activity.aspx?ID=, HTML made from the promotion, shown by
// WebActivity), and the special-sale campaign "wdtm" (Get/Activity_wdtm.ashx and WDTM_SUBMIT,
// WdtmFragment; data object "wdtm": the page's texts, rules and destinations, and the users'
// stored entries with their order numbers).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ActivityEndpoints {
    private ActivityEndpoints() {
    }

    static void register(StubServer server) {
        // Shown promotions (ShowStatus not "0"), in the data's order, paged by Page and Size.
        server.on("Get/ActivityList.ashx", request -> {
            JsonArray shown = new JsonArray();
            for (JsonElement e : server.list("promotions")) {
                JsonObject p = e.getAsJsonObject();
                if (!p.has("ShowStatus") || !"0".equals(p.get("ShowStatus").getAsString())) {
                    shown.add(p);
                }
            }
            JsonObject data = new JsonObject();
            data.add("List", StubServer.page(shown, request, 32));
            return StubServer.ok(data);
        });

        // The campaign page of a promotion.
        server.on("Web/Activity.aspx", request -> {
            JsonObject p = promotion(server, request.param("ID"));
            if (p == null) {
                return "<html><body><p>活动不存在</p></body></html>";
            }
            return "<html><head><title>" + text(p, "Title") + "</title></head><body>"
                    + "<h1>" + text(p, "Title") + "</h1>"
                    + "<p>" + text(p, "SubTitle") + "</p>"
                    + "<p>原价 " + text(p, "Price") + " 元，活动价 " + text(p, "NewPrice") + " 元</p>"
                    + "<p>" + text(p, "StartTime") + " 至 " + text(p, "EndTime") + "</p>"
                    + "</body></html>";
        });

        // The wdtm page, with the calling user's entry (Attend) when there is one.
        server.on("Get/Activity_wdtm.ashx", request -> {
            JsonObject wdtm = server.data().getAsJsonObject("wdtm");
            JsonObject data = new JsonObject();
            data.add("WdTitle", wdtm.get("WdTitle"));
            data.add("Rule", wdtm.get("Rule"));
            data.add("Destinations", wdtm.get("Destinations"));
            JsonObject entry = entry(wdtm, request.param("UID"));
            JsonObject attend = new JsonObject();
            attend.addProperty("IsAttend", entry == null ? 0 : 1);
            attend.addProperty("Demand", entry == null ? "" : entry.get("Demand").getAsString());
            attend.addProperty("MddStr", entry == null ? "" : entry.get("MddStr").getAsString());
            attend.addProperty("OrderNumber", entry == null ? "" : entry.get("OrderNumber").getAsString());
            data.add("Attend", attend);
            return StubServer.ok(data);
        });

        // Stores (or updates) the user's entry: known destination ids only; one order number per user.
        server.on("Post/WdtmSubmit.ashx", request -> {
            JsonObject wdtm = server.data().getAsJsonObject("wdtm");
            String uid = request.param("UID");
            if (uid == null || uid.isEmpty() || uid.equals("0")) {
                return StubServer.fail("请先登录");
            }
            String mdd = request.param("MddStr") == null ? "" : request.param("MddStr").trim();
            if (mdd.isEmpty()) {
                return StubServer.fail("至少选一个目的地");
            }
            for (String id : mdd.split(",")) {
                if (destination(wdtm, id.trim()) == null) {
                    return StubServer.fail("目的地不存在：" + id);
                }
            }
            JsonObject entry = entry(wdtm, uid);
            if (entry == null) {
                entry = new JsonObject();
                entry.addProperty("UID", uid);
                JsonArray entries = wdtm.getAsJsonArray("entries");
                entry.addProperty("OrderNumber", "TM" + new SimpleDateFormat("yyyyMMdd").format(new Date())
                        + String.format("%04d", entries.size() + 1));
                entries.add(entry);
            }
            entry.addProperty("MddStr", mdd);
            entry.addProperty("Demand", request.param("Demand") == null ? "" : request.param("Demand"));
            JsonObject data = new JsonObject();
            data.add("OrderNumber", entry.get("OrderNumber"));
            data.add("label1", wdtm.get("Label1"));
            data.add("label2", wdtm.get("Label2"));
            return StubServer.ok(data);
        });
    }

    private static JsonObject promotion(StubServer server, String id) {
        return StubServer.find(server.list("promotions"), "ID", id);
    }

    private static JsonObject destination(JsonObject wdtm, String id) {
        return StubServer.find(wdtm.getAsJsonArray("Destinations"), "ID", id);
    }

    private static JsonObject entry(JsonObject wdtm, String uid) {
        if (!wdtm.has("entries")) {
            wdtm.add("entries", new JsonArray());
        }
        return StubServer.find(wdtm.getAsJsonArray("entries"), "UID", uid);
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
