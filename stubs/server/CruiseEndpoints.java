// Part of the stand-in for the app's own server (see StubServer): the cruise part — the cruise list
// with its company, route, days, price and keyword filters (CRUISE_LIST_URL), a cruise's detail with
// its departure dates, cabins and itinerary (CRUISE_INFO_URL), the ship's profile
// (Get/CruiseProfile.ashx) and the booking request that asks for a call back
// (Post/CruiseOrder.ashx), stored as an order on hold through Orders. Cruises are the products of
// type 18 ("products", with the itinerary, costs and tips that Get/linetrip.ashx serves to the
// zsh_* pages); their dates, cabins and pictures live under "cruiseDetails" (by product ID), ships
// under "cruiseShips"; reviews are counted from "comments".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

final class CruiseEndpoints {
    static final int TYPE = 18;

    private CruiseEndpoints() {
    }

    static void register(StubServer server) {
        server.on("Get/CruiseList.ashx", request -> {
            List<JsonObject> all = Products.query().types(TYPE).list();
            Products.Query query = Products.query().types(TYPE)
                    .where("CruiseCompanyID", request.param("CruiseCompanyID"))
                    .where("AirLineID", request.param("AirLineID"))
                    .days(request.param("Day"))
                    .price(request.param("Price"))
                    .keyword(request.param("StringLike"));
            JsonArray cruises = new JsonArray();
            for (JsonElement e : query.page(request, 32)) {
                JsonObject p = e.getAsJsonObject();
                JsonObject row = Products.pick(p, "ID", "Title", "DefaultPic", "LogoPic", "StartTime", "Depart",
                        "AirLine", "DefaultPrice", "Night", "Scores", "TotalCount", "GaddrID");
                row.addProperty("DayNum", (int) Products.number(p, "Daynum"));
                cruises.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("TotalCount", query.list().size());
            data.add("CruiseList", cruises);
            data.add("CompanyList", options(all, "CruiseCompanyID", "CruiseCompanyTitle", "全部公司"));
            data.add("AirLineList", options(all, "AirLineID", "AirLine", "全部航线"));
            data.add("DayList", dayOptions(all));
            return StubServer.ok(data);
        });

        server.on("Get/CruiseInfo.ashx", request -> {
            JsonObject product = Products.find(request.param("ProductID"));
            JsonObject detail = details(server, request.param("ProductID"));
            if (product == null || Products.type(product) != TYPE || detail == null) {
                return StubServer.fail("该邮轮产品不存在");
            }
            JsonObject data = product.deepCopy();
            Products.addAll(data, detail);
            data.addProperty("ID", Products.text(product, "ID"));
            data.addProperty("PBASID", (int) Products.number(product, "ID"));
            data.addProperty("Day", (int) Products.number(product, "Daynum"));
            data.addProperty("Score", (int) Products.number(product, "Scores"));
            data.addProperty("IsDel", favorite(server, request.param("UID"), Products.text(product, "ID")) ? 1 : 0);
            int comments = 0;
            for (JsonElement e : server.list("comments")) {
                if (Products.text(e.getAsJsonObject(), "ProductID").equals(Products.text(product, "ID"))) {
                    comments++;
                }
            }
            data.addProperty("CommentCount", comments);
            return StubServer.ok(data);
        });

        server.on("Get/CruiseProfile.ashx", request -> {
            for (JsonElement e : server.list("cruiseShips")) {
                if (Products.text(e.getAsJsonObject(), "ID").equals(String.valueOf(request.param("CruiseID")).trim())) {
                    return StubServer.ok(e.deepCopy());
                }
            }
            return StubServer.fail("该邮轮不存在");
        });

        server.on("Post/CruiseOrder.ashx", request -> {
            JsonObject product = Products.find(request.param("ProductID"));
            JsonObject detail = details(server, request.param("ProductID"));
            if (product == null || detail == null) {
                return StubServer.fail("该邮轮产品不存在");
            }
            JsonObject date = null;
            for (JsonElement e : detail.getAsJsonArray("DateTime")) {
                if (Products.text(e.getAsJsonObject(), "PPRODID").equals(String.valueOf(request.param("PPRODID")).trim())) {
                    date = e.getAsJsonObject();
                }
            }
            int adults = request.intParam("AdultCount", 0);
            int children = request.intParam("ChildCount", 0);
            String name = request.param("UserName");
            String mobile = request.param("MT");
            if (date == null) {
                return StubServer.fail("请选择发团日期");
            }
            if (adults < 1) {
                return StubServer.fail("至少有一个成人");
            }
            if (name == null || name.trim().isEmpty() || mobile == null || !mobile.trim().matches("1\\d{10}")) {
                return StubServer.fail("请填写联系人姓名和手机号");
            }
            // A request for a call back: held until the agency confirms cabins and price; the
            // account is the one of the posted UID, when there is one.
            Orders.Order order = new Orders.Order();
            JsonObject user = AccountEndpoints.byId(server, request.param("UID"));
            order.uid = user == null ? "" : Products.text(user, "UserID");
            order.product(product, TYPE);
            order.startTime = Products.text(date, "StartTime");
            order.adults = adults;
            order.children = children;
            int price = (int) Products.number(date, "DefaultPrice");
            order.total = price * (adults + children);
            order.status = Orders.ON_HOLD;
            order.contactName = name.trim();
            order.contactMobile = mobile.trim();
            order.line(Products.text(product, "Title"), adults, children, adults + children, order.total);
            JsonObject stored = Orders.store(server, order);
            stored.addProperty("ContactTime", String.valueOf(request.param("ContactTime")));
            stored.addProperty("Demand", String.valueOf(request.param("Demand")));
            return StubServer.ok(Orders.result(stored));
        });
    }

    /** The detail of a cruise (cruiseDetails by product ID), or null. */
    static JsonObject details(StubServer server, String id) {
        if (id == null || !server.data().has("cruiseDetails")) {
            return null;
        }
        JsonElement e = server.data().getAsJsonObject("cruiseDetails").get(id.trim());
        return e == null ? null : e.getAsJsonObject();
    }

    /** Whether the user keeps the product among the favourites ("favorites": {UID, PBASID}). */
    static boolean favorite(StubServer server, String uid, String productId) {
        if (uid == null || !server.data().has("favorites")) {
            return false;
        }
        for (JsonElement e : server.list("favorites")) {
            JsonObject f = e.getAsJsonObject();
            if (Products.text(f, "UID").equals(uid.trim()) && Products.text(f, "PBASID").equals(productId)) {
                return true;
            }
        }
        return false;
    }

    /** The distinct {ID, Title} of the products' two fields, after an "all" entry with ID "". */
    private static JsonArray options(List<JsonObject> products, String idField, String titleField, String all) {
        Map<String, String> found = new LinkedHashMap<>();
        for (JsonObject p : products) {
            if (!Products.text(p, idField).isEmpty()) {
                found.putIfAbsent(Products.text(p, idField), Products.text(p, titleField));
            }
        }
        JsonArray out = new JsonArray();
        out.add(option("", all));
        for (Map.Entry<String, String> e : found.entrySet()) {
            out.add(option(e.getKey(), e.getValue()));
        }
        return out;
    }

    /** One option per length of the cruises ("6-6" = 6天), after "不限天数". */
    private static JsonArray dayOptions(List<JsonObject> products) {
        TreeSet<Integer> days = new TreeSet<>();
        for (JsonObject p : products) {
            days.add((int) Products.number(p, "Daynum"));
        }
        JsonArray out = new JsonArray();
        out.add(option("", "不限天数"));
        for (int day : days) {
            out.add(option(day + "-" + day, day + "天"));
        }
        return out;
    }

    private static JsonObject option(String id, String title) {
        JsonObject o = new JsonObject();
        o.addProperty("ID", id);
        o.addProperty("Title", title);
        return o;
    }
}
