// Part of the stand-in for the app's own server (see StubServer): the scenic-ticket part — the
// ticket list with its destination, theme, price and sort filters (TICKET_LIST_URL), a spot's
// detail with its ticket types, introduction, map point and purchase notes (TICKET_INFO_URL), and
// the ticket cases (product type 3) of the shared booking addresses: RESERVATION_INFO_URL
// (ProductTypeID 3: the types and insurances) and PRODUCT_ORDER_URL (ProductType 3), which checks
// the quantities against each type's bounds, computes the total from the server's own prices and
// stores the order through Orders. Other types are handed on to the endpoint registered before.
// Tickets are the products of type 3 ("products"); their detail lives under "ticketDetails".
//
// The total: per ticket type, (DefaultPrice, less CutMoney when the order was shared) x count; each
// chosen insurance per person (a type's Include persons per ticket); less the product's
// PrivilegePrice per person (not below 0); less each started concession (StartBuyTime passed):
// CONCUnit 1 CONCPrice per ticket up to PhoneNums tickets, CONCUnit 2 CONCPrice once; not below 0.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TicketEndpoints {
    static final int TYPE = 3;

    private TicketEndpoints() {
    }

    static void register(StubServer server) {
        server.on("Get/TicketList.ashx", request -> {
            List<JsonObject> all = Products.query().types(TYPE).list();
            Products.Query query = Products.query().types(TYPE)
                    .destination(positive(request.param("DestinationID")))
                    .where("ThemeID", positive(request.param("ThemeID")))
                    .price(request.param("Price"))
                    .keyword(request.param("StringLike"));
            List<JsonObject> kept = new ArrayList<>(query.list());
            // The app's sort codes: 1 price down, 2 price up, 3 buyers down, 4 saving down.
            String sort = request.param("Sort") == null ? "" : request.param("Sort").trim();
            Comparator<JsonObject> order = null;
            switch (sort) {
                case "1": order = Comparator.comparingDouble(p -> -Products.number(p, "DefaultPrice")); break;
                case "2": order = Comparator.comparingDouble(p -> Products.number(p, "DefaultPrice")); break;
                case "3": order = Comparator.comparingDouble(p -> -Products.number(p, "Product_Num")); break;
                case "4": order = Comparator.comparingDouble(p -> -Products.number(p, "Preferential")); break;
                default: break;
            }
            if (order != null) {
                kept.sort(order);
            }
            JsonArray rows = new JsonArray();
            int row = 1;
            for (JsonObject p : kept) {
                JsonObject item = Products.pick(p, "ID", "WebTitle", "Title", "SubTitle", "Destination", "DefaultPic",
                        "DefaultPrice", "PrivilegePrice", "MapLng", "MapLat", "Product_Num", "Preferential", "CutMoney",
                        "CutType");
                item.addProperty("row", row++);
                rows.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("TicketList", StubServer.page(rows, request, 32));
            data.add("TicketDestination", distinct(all, "GaddrID", "Destination"));
            JsonArray themes = new JsonArray();
            themes.add(option(0, "全部主题"));
            themes.addAll(distinct(all, "ThemeID", "Theme"));
            data.add("TicketTheme", themes);
            return StubServer.ok(data);
        });

        server.on("Get/TicketInfo.ashx", request -> {
            JsonObject item = detail(server, request.param("TicketID"));
            if (item == null) {
                return StubServer.fail("该门票不存在");
            }
            item.addProperty("IsDel", CruiseEndpoints.favorite(server, request.param("UID"), Products.text(item, "ID")) ? 1 : 0);
            return StubServer.okItem(item);
        });

        server.onType("Get/ReservationInfo.ashx", "ProductTypeID", TYPE, request -> {
            JsonObject item = detail(server, request.param("ProductID"));
            if (item == null) {
                return StubServer.fail("该产品暂无预订信息");
            }
            JsonObject info = new JsonObject();
            info.add("Ticket", item.get("TicketType"));
            info.add("InsuranceInfo", item.get("InsuranceInfo"));
            info.add("PrivilegePrice", item.get("PrivilegePrice"));
            return StubServer.okItem(info);
        });

        server.onType("Post/ProductOrder.ashx", "ProductType", TYPE, request -> order(server, request));
    }

    /** A spot's detail: the product's fields and its ticketDetails entry (copies), or null. */
    static JsonObject detail(StubServer server, String id) {
        return Products.detail(server, "ticketDetails", TYPE, id);
    }

    /**
     * Why an order of a ticket or visa is refused before its lines are read, or null: no user, no
     * product (item), no contact name (UserName), or a contact mobile (MT, trimmed) that is not 1
     * and ten digits.
     */
    static String refusal(JsonObject user, JsonObject item, StubServer.Request request) {
        if (user == null) {
            return "请先登录";
        }
        if (item == null) {
            return "产品不存在";
        }
        String name = request.param("UserName");
        String phone = request.param("MT");
        if (name == null || name.trim().isEmpty()) {
            return "请填写联系人姓名";
        }
        if (phone == null || !phone.trim().matches("1\\d{10}")) {
            return "手机号格式不正确";
        }
        return null;
    }

    /**
     * Adds the chosen insurances of the item (InsureID: [{InsureID}]) for this many people to the
     * order; their money, or null when one of them is unknown.
     */
    static Integer insurances(StubServer.Request request, JsonObject item, Orders.Order o, int people) {
        int money = 0;
        String insureIds = request.param("InsureID");
        if (insureIds != null && !insureIds.isEmpty()) {
            for (JsonElement e : JsonParser.parseString(insureIds).getAsJsonArray()) {
                JsonObject insurance = insurance(item, Products.text(e.getAsJsonObject(), "InsureID"));
                if (insurance == null) {
                    return null;
                }
                int cost = (int) Products.number(insurance, "InsurePrice") * people;
                money += cost;
                o.insurance(Products.text(insurance, "InsureTitle"), people, cost);
            }
        }
        return money;
    }

    private static JsonObject order(StubServer server, StubServer.Request request) throws ParseException {
        JsonObject user = AccountEndpoints.byId(server, request.param("UID"));
        JsonObject item = user == null ? null : detail(server, request.param("ProductID"));
        String refusal = refusal(user, item, request);
        if (refusal != null) {
            return StubServer.fail(refusal);
        }
        String name = request.param("UserName");
        String phone = request.param("MT");
        JsonArray father;
        try {
            father = JsonParser.parseString(request.param("Father")).getAsJsonArray();
        } catch (RuntimeException e) {
            return StubServer.fail("请至少选择1个套餐");
        }
        if (father.size() == 0) {
            return StubServer.fail("请至少选择1个套餐");
        }
        boolean shared = "1".equals(request.param("Share"));
        Date now = new Date();
        Orders.Order o = new Orders.Order();
        int money = 0, persons = 0, tickets = 0, concessions = 0;
        String planDate = "";
        for (JsonElement e : father) {
            JsonObject line = e.getAsJsonObject();
            JsonObject type = ticketType(item, Products.text(line, "PPRODID"));
            if (type == null) {
                return StubServer.fail("套餐不存在");
            }
            planDate = Products.text(line, "PlanDate");
            if (planDate.isEmpty() || "null".equals(planDate)) {
                return StubServer.fail("请选择发团日期");
            }
            int count = (int) Products.number(line, "AdultCount");
            int min = (int) Products.number(type, "BookingMin");
            int max = (int) Products.number(type, "BookingMax");
            if (count < 1 || (min != -1 && count < min)) {
                return StubServer.fail("亲，此产品最少起订份数为" + Math.max(min, 1) + "份");
            }
            if (max != -1 && count > max) {
                return StubServer.fail("亲，此产品当前最多只能订" + max + "份");
            }
            int price = (int) Products.number(type, "DefaultPrice") - (shared ? (int) Products.number(type, "CutMoney") : 0);
            int include = (int) Products.number(type, "Include");
            money += price * count;
            persons += include * count;
            tickets += count;
            int conc = (int) Products.number(type, "CONCPrice");
            if (conc > 0 && new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Products.text(type, "StartBuyTime")).before(now)) {
                int unit = (int) Products.number(type, "CONCUnit");
                concessions += unit == 1 ? conc * Math.min(count, (int) Products.number(type, "PhoneNums"))
                        : unit == 2 ? conc : 0;
            }
            o.line(Products.text(type, "Title"), include * count, 0, count, price * count)
                    .item(o.ticketInfo, Products.text(type, "Title"), include, planDate, count, price * count);
        }
        Integer insured = insurances(request, item, o, persons);
        if (insured == null) {
            return StubServer.fail("保险不存在");
        }
        money += insured;
        int total = Math.max(0, money - (int) Products.number(item, "PrivilegePrice") * persons);
        total = Math.max(0, total - concessions);
        o.uid = Products.text(user, "UserID");
        o.product(item, TYPE);
        o.startTime = planDate;
        o.adults = persons;
        o.total = total;
        o.contactName = name.trim();
        o.contactMobile = phone.trim();
        return StubServer.ok(Orders.result(Orders.store(server, o)));
    }

    private static JsonObject ticketType(JsonObject item, String id) {
        for (JsonElement e : item.getAsJsonArray("TicketType")) {
            if (Products.text(e.getAsJsonObject(), "PPRODID").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject insurance(JsonObject item, String id) {
        for (JsonElement e : item.getAsJsonArray("InsuranceInfo")) {
            JsonObject i = e.getAsJsonObject();
            if (Products.text(i, "ID").equals(id) || Products.text(i, "InsureID").equals(id)) {
                return i;
            }
        }
        return null;
    }

    /** The value, or null when it is missing, 0 or negative (= no filter). */
    static String positive(String value) {
        try {
            return value != null && Integer.parseInt(value.trim()) > 0 ? value.trim() : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The distinct {ID, Title} of two fields of the products. */
    static JsonArray distinct(List<JsonObject> products, String idField, String titleField) {
        Map<String, String> found = new LinkedHashMap<>();
        for (JsonObject p : products) {
            if (!Products.text(p, idField).isEmpty()) {
                found.putIfAbsent(Products.text(p, idField), Products.text(p, titleField));
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, String> e : found.entrySet()) {
            out.add(option(Integer.parseInt(e.getKey()), e.getValue()));
        }
        return out;
    }

    static JsonObject option(int id, String title) {
        JsonObject o = new JsonObject();
        o.addProperty("ID", id);
        o.addProperty("Title", title);
        return o;
    }
}
