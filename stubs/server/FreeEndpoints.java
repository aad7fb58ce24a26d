// Part of the stand-in for the app's own server: free travel (自由行, product type 12) and self-drive
// trips (自驾游, type 13). Their list rows are the items of type 12 and 13 in
// "products" (see Products); what their detail screens add is kept by product id under the data
// keys "freeDetails" (dates, flights, hotels and rooms, add-on packages, itinerary, insurance, tips)
// and "driveDetails" (packages = DriveType, introduction, pictures, traffic, insurance).
//
// Endpoints: FREE_LINE_LIST_URL and DRIVE_LIST_URL (filters, sort, paging), FREE_LINE_INFO_URL
// (PPRODID moves the flights' and hotels' dates to that departure), TIPS_URL, DRIVE_INFO_URL,
// INSURANCE_URL (ProductTypeID 12), ORDER_URL (free-travel order), and the self-drive part (type 13)
// of RESERVATION_INFO_URL and PRODUCT_ORDER_URL, which other types share: for those two the answer
// of the endpoint registered before this one is kept for every other type.
//
// Totals are computed from the server's own prices, and an order whose TotalMoney differs is refused:
// free travel: each chosen flight per adult (DefaultPrice) and child (ChildPrice); each chosen room
// DefaultPrice x rooms x nights (StayNums); each package DefaultPrice x count; each insurance per
// traveller; less PrivilegePrice per adult. Self-drive: the package DefaultPrice x count (within its
// BookingMin..BookingMax, -1 = no bound); each insurance per person included (Include x count); less
// PrivilegePrice per person included.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FreeEndpoints {
    static final int FREE = 12, DRIVE = 13;

    private FreeEndpoints() {
    }

    static void register(StubServer server) {
        server.on("Get/FreeLineList.ashx", request -> freeList(request));
        server.on("Get/FreeLineInfo.ashx", request -> freeInfo(server, request));
        server.on("Get/Tips.ashx", request -> {
            JsonObject details = details(server, "freeDetails", request.param("ProductID"));
            if (details == null) {
                return StubServer.fail("该产品不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("Tips", Products.text(details, "Tips"));
            return StubServer.ok(data);
        });
        server.on("Get/Insurance.ashx", request -> {
            String type = request.param("ProductTypeID");
            JsonObject details = details(server, String.valueOf(DRIVE).equals(type) ? "driveDetails" : "freeDetails",
                    request.param("ProductID"));
            if (details == null) {
                return StubServer.fail("该产品暂无保险信息");
            }
            JsonObject item = new JsonObject();
            item.add("InsuranceInfo", details.get("InsuranceInfo").deepCopy());
            return StubServer.okItem(item);
        });
        server.on("Post/Order.ashx", request -> freeOrder(server, request));
        server.on("Get/DriveList.ashx", request -> driveList(request));
        server.on("Get/DriveInfo.ashx", request -> driveInfo(server, request));

        // Shared with other product types: answer type 13 here, hand the rest to the endpoint
        // registered before.
        server.onType("Get/ReservationInfo.ashx", "ProductTypeID", DRIVE, request -> driveReservation(server, request));
        server.onType("Post/ProductOrder.ashx", "ProductType", DRIVE, request -> driveOrder(server, request));
    }

    // ---- lists

    /** The destinations of the products kept, as the filter lists them: a first "all" row (ID 0). */
    private static JsonArray destinations(List<JsonObject> products) {
        Map<String, String> seen = new LinkedHashMap<>();
        for (JsonObject p : products) {
            seen.putIfAbsent(Products.text(p, "GaddrID"), Products.text(p, "Destination"));
        }
        JsonArray out = new JsonArray();
        out.add(TicketEndpoints.option(0, "不限目的地"));
        for (Map.Entry<String, String> d : seen.entrySet()) {
            out.add(TicketEndpoints.option(Integer.parseInt(d.getKey()), d.getValue()));
        }
        return out;
    }

    /** A list row: the product's list fields, with Gaddrid as the list names it. */
    private static JsonObject row(JsonObject p) {
        JsonObject row = Products.pick(p, "ID", "rw", "BasicNO", "Title", "DefaultPic", "Daynum", "Night", "DepartID",
                "Destination", "DefaultPrice", "TotalCount", "Scores", "StartTime", "PrivilegePrice");
        row.add("Gaddrid", p.get("GaddrID"));
        return row;
    }

    private static JsonObject freeList(StubServer.Request request) throws java.io.UnsupportedEncodingException {
        List<JsonObject> all = Products.query().types(FREE).list();
        Products.Query query = Products.query().types(FREE).where("DepartID", request.param("DepartID"))
                .destination(request.param("DestinationID")).days(request.param("Day")).price(request.param("Price"))
                .keyword(decoded(request.param("StringLike"))).sort(request.param("Sort"));
        JsonArray rows = new JsonArray();
        for (JsonElement e : query.page(request, 10)) {
            rows.add(row(e.getAsJsonObject()));
        }
        JsonObject data = new JsonObject();
        data.add("LineList", rows);
        data.add("DestinationList", destinations(all));
        return StubServer.ok(data);
    }

    /** The free-travel list url-encodes its keyword before the request encodes it again: decoded once more. */
    private static String decoded(String keyword) throws java.io.UnsupportedEncodingException {
        return keyword == null || !keyword.contains("%") ? keyword : java.net.URLDecoder.decode(keyword, "UTF-8");
    }

    private static JsonObject driveList(StubServer.Request request) {
        List<JsonObject> all = Products.query().types(DRIVE).list();
        Products.Query query = Products.query().types(DRIVE).destination(request.param("DestinationID"))
                .where("ThemeID", request.param("ThemeID")).days(request.param("Day")).price(request.param("Price"))
                .keyword(request.param("StringLike")).sort(request.param("Sort"));
        JsonArray rows = new JsonArray();
        for (JsonElement e : query.page(request, 10)) {
            rows.add(row(e.getAsJsonObject()));
        }
        Map<String, String> themes = new LinkedHashMap<>();
        for (JsonObject p : all) {
            themes.putIfAbsent(Products.text(p, "ThemeID"), Products.text(p, "Theme"));
        }
        JsonArray themeList = new JsonArray();
        themeList.add(TicketEndpoints.option(0, "不限主题"));
        for (Map.Entry<String, String> t : themes.entrySet()) {
            themeList.add(TicketEndpoints.option(Integer.parseInt(t.getKey()), t.getValue()));
        }
        JsonObject data = new JsonObject();
        data.add("LineList", rows);
        data.add("DestinationList", destinations(all));
        data.add("ThemeList", themeList);
        return StubServer.ok(data);
    }

    // ---- details

    /** The details of a product of this key ("freeDetails" or "driveDetails"), or null. */
    static JsonObject details(StubServer server, String key, String productId) {
        JsonObject all = server.data().getAsJsonObject(key);
        return productId == null || all == null || !all.has(productId.trim()) ? null
                : all.getAsJsonObject(productId.trim());
    }

    /** 1 when the user keeps the product among his favourites ("favorites": {UID, PBASID}). */
    private static int favourite(StubServer server, String uid, String productId) {
        if (uid == null || !server.data().has("favorites")) {
            return 0;
        }
        for (JsonElement e : server.list("favorites")) {
            JsonObject f = e.getAsJsonObject();
            if (Products.text(f, "UID").equals(uid) && Products.text(f, "PBASID").equals(productId)) {
                return 1;
            }
        }
        return 0;
    }

    /** The number of reviews of a product (the reviews' data key "comments", by ProductID). */
    private static int comments(StubServer server, String productId) {
        int count = 0;
        if (server.data().has("comments")) {
            for (JsonElement e : server.list("comments")) {
                if (Products.text(e.getAsJsonObject(), "ProductID").equals(productId)) {
                    count++;
                }
            }
        }
        return count;
    }

    private static JsonObject freeInfo(StubServer server, StubServer.Request request) {
        String id = request.param("ProductID");
        JsonObject product = Products.find(id);
        JsonObject details = details(server, "freeDetails", id);
        if (product == null || details == null || Products.type(product) != FREE) {
            return StubServer.fail("该产品不存在");
        }
        JsonObject data = Products.pick(product, "ID", "BasicNO", "WebTitle", "SubTitle", "DefaultPrice", "PrivilegePrice",
                "Night", "DefaultPic");
        data.addProperty("Day", (int) Products.number(product, "Daynum"));
        Products.addAll(data, details, "InsuranceInfo", "Tips");
        data.addProperty("IsDel", favourite(server, request.param("UID"), id));
        data.addProperty("CommentCount", comments(server, id));
        // The departure asked for (or the first): its flights and hotel nights take its dates.
        JsonObject date = departure(details, request.param("PPRODID"));
        if (date == null) {
            return StubServer.fail("该出发日期不存在");
        }
        LocalDate start = LocalDate.parse(Products.text(date, "StartTime"));
        String pprodId = Products.text(date, "PPRODID");
        for (JsonElement group : data.getAsJsonArray("TrafficInfo")) {
            for (JsonElement f : group.getAsJsonObject().getAsJsonArray("Children")) {
                JsonObject flight = f.getAsJsonObject();
                LocalDate day = start.plusDays((long) Products.number(flight, "PostponeDay") - 1);
                flight.addProperty("PPRODID", pprodId);
                flight.addProperty("StartTime", day + " " + Products.text(flight, "StartTime"));
                flight.addProperty("EndTime", day + " " + Products.text(flight, "EndTime"));
            }
        }
        for (JsonElement group : data.getAsJsonArray("HotelInfo")) {
            for (JsonElement h : group.getAsJsonObject().getAsJsonArray("Children")) {
                JsonObject hotel = h.getAsJsonObject();
                LocalDate in = start.plusDays((long) Products.number(hotel, "PostponeDay") - 1);
                hotel.addProperty("PostponeDay", in.toString());
                hotel.addProperty("EndTime", in.plusDays((long) Products.number(hotel, "StayNums")).toString());
                for (JsonElement r : hotel.getAsJsonArray("HotelChildren")) {
                    r.getAsJsonObject().addProperty("PPRODID", pprodId);
                }
            }
        }
        return StubServer.ok(data);
    }

    /** The departure of this PPRODID, or the first one when none is asked for; null if unknown. */
    private static JsonObject departure(JsonObject details, String pprodId) {
        JsonArray dates = details.getAsJsonArray("DateTime");
        for (JsonElement e : dates) {
            if (pprodId == null || Products.text(e.getAsJsonObject(), "PPRODID").equals(pprodId.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject driveInfo(StubServer server, StubServer.Request request) {
        String id = request.param("DriveID");
        JsonObject product = Products.find(id);
        JsonObject details = details(server, "driveDetails", id);
        if (product == null || details == null || Products.type(product) != DRIVE) {
            return StubServer.fail("该产品不存在");
        }
        JsonObject item = Products.pick(product, "ID", "Title", "SubTitle", "DefaultPrice", "PrivilegePrice", "Destination",
                "Address", "DefaultPic");
        Products.addAll(item, details, "InsuranceInfo");
        item.addProperty("IsDel", favourite(server, request.param("UID"), id));
        return StubServer.okItem(item);
    }

    private static JsonObject driveReservation(StubServer server, StubServer.Request request) {
        JsonObject details = details(server, "driveDetails", request.param("ProductID"));
        if (details == null) {
            return StubServer.fail("该产品暂无预订信息");
        }
        JsonObject item = new JsonObject();
        item.add("info", details.get("DriveType").deepCopy());
        item.addProperty("BookingNotes", Products.text(details, "BookingNotes"));
        item.add("InsuranceInfo", details.get("InsuranceInfo").deepCopy());
        return StubServer.okItem(item);
    }

    // ---- orders

    /** The objects of a JSON-array parameter ([] when missing). */
    private static List<JsonObject> objects(StubServer.Request request, String name) {
        List<JsonObject> out = new ArrayList<>();
        String text = request.param(name);
        if (text != null && !text.trim().isEmpty()) {
            for (JsonElement e : JsonParser.parseString(text).getAsJsonArray()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The item of a list whose field has this value (as text), or null. */
    private static JsonObject byField(Iterable<JsonObject> items, String field, String value) {
        for (JsonObject item : items) {
            if (Products.text(item, field).equals(value)) {
                return item;
            }
        }
        return null;
    }

    private static List<JsonObject> children(JsonArray groups, String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement g : groups) {
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray(name)) {
                out.add(c.getAsJsonObject());
            }
        }
        return out;
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Why the server refuses the order's user or contact, or null. */
    private static String refuseUser(StubServer server, StubServer.Request request) {
        if (AccountEndpoints.byId(server, request.param("UID")) == null) {
            return "请先登录";
        }
        String name = request.param("UserName");
        String mobile = request.param("MT");
        if (name == null || name.trim().isEmpty()) {
            return "请填写联系人姓名";
        }
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return "手机号格式不正确";
        }
        return null;
    }

    private static JsonObject freeOrder(StubServer server, StubServer.Request request) {
        String refusal = refuseUser(server, request);
        if (refusal != null) {
            return StubServer.fail(refusal);
        }
        String id = request.param("ProductID");
        JsonObject product = Products.find(id);
        JsonObject details = details(server, "freeDetails", id);
        if (product == null || details == null) {
            return StubServer.fail("该产品不存在");
        }
        List<JsonObject> father = objects(request, "Father");
        if (father.isEmpty()) {
            return StubServer.fail("请选择出游人数");
        }
        JsonObject date = departure(details, Products.text(father.get(0), "PPRODID"));
        if (date == null) {
            return StubServer.fail("该出发日期不存在");
        }
        int adults = (int) Products.number(father.get(0), "AdultCount");
        int children = (int) Products.number(father.get(0), "ChildCount");
        if (adults < 1 || children < 0) {
            return StubServer.fail("至少需要一位成人");
        }
        Orders.Order order = new Orders.Order();
        int total = 0;
        List<JsonObject> flights = children(details.getAsJsonArray("TrafficInfo"), "Children");
        for (JsonObject chosen : objects(request, "Traffic")) {
            JsonObject flight = byField(flights, "ID", Products.text(chosen, "ID"));
            if (flight == null) {
                return StubServer.fail("所选航班不存在");
            }
            int money = adults * (int) Products.number(flight, "DefaultPrice")
                    + children * (int) Products.number(flight, "ChildPrice");
            order.line(Products.text(flight, "PBAS1Title") + " " + Products.text(flight, "BeginPlace") + "-"
                    + Products.text(flight, "ArrivePlace"), adults, children, adults + children, money);
            total += money;
        }
        List<JsonObject> hotels = children(details.getAsJsonArray("HotelInfo"), "Children");
        for (JsonObject chosen : objects(request, "Hotel")) {
            JsonObject room = null;
            JsonObject hotel = null;
            for (JsonObject h : hotels) {
                JsonObject r = byField(list(h.getAsJsonArray("HotelChildren")), "ID", Products.text(chosen, "ID"));
                if (r != null) {
                    room = r;
                    hotel = h;
                }
            }
            int rooms = (int) Products.number(chosen, "OrderCount");
            if (room == null || rooms < 1) {
                return StubServer.fail("所选房型不存在");
            }
            int money = (int) Products.number(room, "DefaultPrice") * rooms * (int) Products.number(hotel, "StayNums");
            order.line(Products.text(hotel, "PBAS1Title") + " " + Products.text(room, "PPROD1Title"), 0, 0, rooms, money);
            total += money;
        }
        List<JsonObject> packages = list(details.getAsJsonArray("AdditionalInfo"));
        for (JsonObject chosen : objects(request, "Package")) {
            JsonObject pack = byField(packages, "PPRODID", Products.text(chosen, "PPRODID"));
            int count = (int) Products.number(chosen, "OrderCount");
            if (pack == null || count < 1) {
                return StubServer.fail("所选套餐不存在");
            }
            int money = (int) Products.number(pack, "DefaultPrice") * count;
            order.line(Products.text(pack, "Title"), 0, 0, count, money);
            total += money;
        }
        String insurance = insurance(order, details, objects(request, "InsureID"), adults + children);
        if (insurance == null) {
            return StubServer.fail("所选保险不存在");
        }
        total += Integer.parseInt(insurance);
        total -= (int) Products.number(product, "PrivilegePrice") * adults;
        return store(server, request, order, product, Products.text(date, "StartTime"), adults, children, Math.max(total, 0));
    }

    /** Adds the chosen insurances (by row ID) for this many people; their money as text, or null. */
    private static String insurance(Orders.Order order, JsonObject details, List<JsonObject> chosen, int people) {
        int money = 0;
        for (JsonObject c : chosen) {
            JsonObject ins = byField(list(details.getAsJsonArray("InsuranceInfo")), "ID", Products.text(c, "InsureID"));
            if (ins == null) {
                return null;
            }
            int m = (int) Products.number(ins, "InsurePrice") * people;
            order.insurance(Products.text(ins, "InsureTitle"), people, m);
            money += m;
        }
        return String.valueOf(money);
    }

    private static JsonObject driveOrder(StubServer server, StubServer.Request request) {
        String refusal = refuseUser(server, request);
        if (refusal != null) {
            return StubServer.fail(refusal);
        }
        String id = request.param("ProductID");
        JsonObject product = Products.find(id);
        JsonObject details = details(server, "driveDetails", id);
        List<JsonObject> father = objects(request, "Father");
        if (product == null || details == null || father.isEmpty()) {
            return StubServer.fail("该产品不存在");
        }
        String planDate = Products.text(father.get(0), "PlanDate");
        if (planDate.isEmpty() || planDate.equals("null")) {
            return StubServer.fail("请选择发团日期");
        }
        JsonObject pack = byField(list(details.getAsJsonArray("DriveType")), "PPRODID", Products.text(father.get(0), "PPRODID"));
        if (pack == null) {
            return StubServer.fail("所选套餐不存在");
        }
        int count = (int) Products.number(father.get(0), "AdultCount");
        int min = (int) Products.number(pack, "BookingMin");
        int max = (int) Products.number(pack, "BookingMax");
        if (count < Math.max(min, 1)) {
            return StubServer.fail("此产品最少起订份数为" + Math.max(min, 1) + "份");
        }
        if (max != -1 && count > max) {
            return StubServer.fail("此产品当前最多只能订" + max + "份");
        }
        int include = (int) Products.number(pack, "Include");
        int people = include * count;
        Orders.Order order = new Orders.Order();
        int total = (int) Products.number(pack, "DefaultPrice") * count;
        order.line(Products.text(pack, "Title"), people, 0, count, total)
                .item(order.driveInfo, Products.text(pack, "Title"), include, planDate, count, total);
        String insurance = insurance(order, details, objects(request, "InsureID"), people);
        if (insurance == null) {
            return StubServer.fail("所选保险不存在");
        }
        total += Integer.parseInt(insurance);
        total -= (int) Products.number(product, "PrivilegePrice") * people;
        return store(server, request, order, product, planDate, people, 0, Math.max(total, 0));
    }

    /** Checks the app's TotalMoney against the server's total, then stores the order. */
    private static JsonObject store(StubServer server, StubServer.Request request, Orders.Order order, JsonObject product,
            String start, int adults, int children, int total) {
        double sent;
        try {
            sent = Double.parseDouble(request.param("TotalMoney").trim());
        } catch (RuntimeException e) {
            return StubServer.fail("订单金额有误");
        }
        if (Math.round(sent) != total) {
            return StubServer.fail("订单金额有误，应付" + total + "元");
        }
        order.uid = request.param("UID");
        order.product(product, Products.type(product));
        order.startTime = start;
        order.endTime = LocalDate.parse(start).plusDays((long) Products.number(product, "Daynum") - 1).toString();
        order.adults = adults;
        order.children = children;
        order.total = total;
        order.contactName = request.param("UserName");
        order.contactMobile = request.param("MT");
        return StubServer.ok(Orders.result(Orders.store(server, order)));
    }
}
