// Part of the stand-in for the app's own server: booking a group tour. The departures of
// each group tour, with their price types, seats and fees, and the insurances it offers are the
// data key "reservations" (by product id). RESERVATION_INFO_URL (Get/ReservationInfo.ashx) answers
// them; PRODUCT_ORDER_URL (Post/ProductOrder.ashx, ProductType 1) checks the order, computes its
// total from the server's own prices (not from the TotalMoney the app sends), takes the seats,
// spends the user's coupons and stores the order through Orders. detailFields() gives the booking
// fields that a group tour's detail (PRODUCT_DETAIL) carries for the order form.
//
// The total: for each traveller the adult (DefaultPrice) or child (ChildPrice) price of his price
// type; a single-room supplement (SingleRoomPrice) once for a price type booked by an odd number
// of adults; the departure's airport, agent and visa fees per traveller; each chosen insurance per
// traveller; less the product's PrivilegePrice per adult and, when the product takes coupons
// (VouchersStatus 1) and the app asks for them, the user's coupons up to VouchersPrice per adult.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BookingEndpoints {
    private BookingEndpoints() {
    }

    static void register(StubServer server) {
        server.on("Get/ReservationInfo.ashx", request -> {
            JsonObject reservation = reservation(server, request.param("ProductID"));
            if (reservation == null) {
                return StubServer.fail("该产品暂无预订信息");
            }
            JsonObject product = Products.find(request.param("ProductID"));
            JsonObject item = new JsonObject();
            item.add("DateTime", dateTimes(reservation));
            item.add("InsuranceInfo", reservation.get("InsuranceInfo").deepCopy());
            item.addProperty("VouchersStatus", reservation.get("VouchersStatus").getAsInt());
            item.addProperty("VouchersPrice", reservation.get("VouchersPrice").getAsInt());
            item.addProperty("PrivilegePrice", product == null ? 0 : (int) Products.number(product, "PrivilegePrice"));
            return StubServer.okItem(item);
        });
        server.on("Post/ProductOrder.ashx", request -> order(server, request));
    }

    /**
     * The booking fields of a group tour's detail (PRODUCT_DETAIL data): DateTime[] (departures with
     * PriceType[] and seats), VouchersStatus, VouchersPrice and, for a user, Vouchers (his balance);
     * null for a product without reservation data.
     */
    public static JsonObject detailFields(StubServer server, String productId, String uid) {
        JsonObject reservation = reservation(server, productId);
        if (reservation == null) {
            return null;
        }
        JsonObject fields = new JsonObject();
        fields.add("DateTime", dateTimes(reservation));
        fields.addProperty("VouchersStatus", reservation.get("VouchersStatus").getAsInt());
        fields.addProperty("VouchersPrice", reservation.get("VouchersPrice").getAsInt());
        JsonObject user = AccountEndpoints.byId(server, uid);
        if (user != null && user.has("Vouchers")) {
            fields.addProperty("Vouchers", user.get("Vouchers").getAsInt());
        }
        return fields;
    }

    /** The reservation data of a product (the server's state), or null. */
    static JsonObject reservation(StubServer server, String productId) {
        JsonObject all = server.data().getAsJsonObject("reservations");
        return productId == null || all == null || !all.has(productId.trim()) ? null
                : all.getAsJsonObject(productId.trim());
    }

    /** The departures as the app reads them: each with its seats left (the sum of its price types'). */
    private static JsonArray dateTimes(JsonObject reservation) {
        JsonArray out = new JsonArray();
        for (JsonElement e : reservation.getAsJsonArray("DateTime")) {
            JsonObject date = e.getAsJsonObject().deepCopy();
            int seats = 0;
            for (JsonElement t : date.getAsJsonArray("PriceType")) {
                seats += t.getAsJsonObject().get("SiteNums").getAsInt();
            }
            date.addProperty("SiteNums", seats);
            out.add(date);
        }
        return out;
    }

    private static JsonObject order(StubServer server, StubServer.Request request) {
        if (!"1".equals(request.param("ProductType"))) {
            return StubServer.fail("产品类型错误");
        }
        JsonObject user = AccountEndpoints.byId(server, request.param("UID"));
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        String productId = request.param("ProductID");
        JsonObject product = Products.find(productId);
        JsonObject reservation = reservation(server, productId);
        if (product == null || reservation == null) {
            return StubServer.fail("产品不存在");
        }
        JsonObject date = null;
        for (JsonElement e : reservation.getAsJsonArray("DateTime")) {
            if (e.getAsJsonObject().get("PPRODID").getAsString().equals(request.param("PPRODID"))) {
                date = e.getAsJsonObject();
            }
        }
        if (date == null) {
            return StubServer.fail("请选择发团日期");
        }
        String name = request.param("UserName");
        String phone = request.param("MT");
        if (name == null || name.trim().isEmpty()) {
            return StubServer.fail("请填写联系人姓名");
        }
        if (phone == null || !phone.matches("1\\d{10}")) {
            return StubServer.fail("手机号格式不正确");
        }
        // travellers per price type: {adults, children}
        Map<String, int[]> counts = new LinkedHashMap<>();
        JsonArray father;
        try {
            father = JsonParser.parseString(request.param("Father")).getAsJsonArray();
        } catch (RuntimeException e) {
            return StubServer.fail("出游人数错误");
        }
        for (JsonElement e : father) {
            JsonObject member = e.getAsJsonObject();
            String type = member.get("PPROD10ID").getAsString();
            if (priceType(date, type) == null) {
                return StubServer.fail("套餐不存在");
            }
            counts.computeIfAbsent(type, t -> new int[2])[member.get("CustomerType").getAsInt() == 0 ? 0 : 1]++;
        }
        int adults = 0, children = 0;
        for (int[] c : counts.values()) {
            adults += c[0];
            children += c[1];
        }
        if (adults == 0) {
            return StubServer.fail("至少有一个成人");
        }
        for (Map.Entry<String, int[]> c : counts.entrySet()) {
            JsonObject type = priceType(date, c.getKey());
            if (c.getValue()[0] + c.getValue()[1] > type.get("SiteNums").getAsInt()) {
                return StubServer.fail("余位不足，请重新选择套餐");
            }
        }
        Orders.Order order = new Orders.Order();
        int total = 0;
        for (Map.Entry<String, int[]> c : counts.entrySet()) {
            JsonObject type = priceType(date, c.getKey());
            int a = c.getValue()[0], ch = c.getValue()[1];
            int money = a * type.get("DefaultPrice").getAsInt() + ch * type.get("ChildPrice").getAsInt()
                    + (a % 2) * type.get("SingleRoomPrice").getAsInt();
            total += money;
            order.line(type.get("Title").getAsString(), a, ch, a + ch, money);
        }
        total += adults * (date.get("AdultAirportPrice").getAsInt() + date.get("AgentDefaultPrice").getAsInt())
                + children * (date.get("ChildAirportPrice").getAsInt() + date.get("AgentChildPrice").getAsInt())
                + (adults + children) * date.get("VisaPrice").getAsInt();
        String insureIds = request.param("InsureID");
        if (insureIds != null && !insureIds.isEmpty()) {
            for (JsonElement e : JsonParser.parseString(insureIds).getAsJsonArray()) {
                String id = e.getAsJsonObject().get("InsureID").getAsString();
                JsonObject insurance = null;
                for (JsonElement i : reservation.getAsJsonArray("InsuranceInfo")) {
                    if (i.getAsJsonObject().get("ID").getAsString().equals(id)) {
                        insurance = i.getAsJsonObject();
                    }
                }
                if (insurance == null) {
                    return StubServer.fail("保险不存在");
                }
                int money = insurance.get("InsurePrice").getAsInt() * (adults + children);
                total += money;
                order.insurance(insurance.get("InsureTitle").getAsString(), adults + children, money);
            }
        }
        total -= adults * (int) Products.number(product, "PrivilegePrice");
        int coupons = 0;
        if (reservation.get("VouchersStatus").getAsInt() == 1 && request.param("Vouchers") != null) {
            int balance = user.has("Vouchers") ? user.get("Vouchers").getAsInt() : 0;
            coupons = Math.min(balance, adults * reservation.get("VouchersPrice").getAsInt());
            total -= coupons;
        }
        total = Math.max(0, total);
        // The order is accepted: the seats are taken and the coupons spent.
        for (Map.Entry<String, int[]> c : counts.entrySet()) {
            JsonObject type = priceType(date, c.getKey());
            type.addProperty("SiteNums", type.get("SiteNums").getAsInt() - c.getValue()[0] - c.getValue()[1]);
        }
        if (coupons > 0) {
            user.addProperty("Vouchers", user.get("Vouchers").getAsInt() - coupons);
        }
        order.uid = user.get("UserID").getAsString();
        order.product(product, 1);
        order.startTime = date.get("StartTime").getAsString();
        order.endTime = date.has("EndTime") ? date.get("EndTime").getAsString() : "";
        order.adults = adults;
        order.children = children;
        order.total = total;
        order.contactName = name.trim();
        order.contactMobile = phone;
        JsonObject stored = Orders.store(server, order);
        return StubServer.ok(Orders.result(stored));
    }

    private static JsonObject priceType(JsonObject date, String id) {
        return StubServer.find(date.getAsJsonArray("PriceType"), "PPROD10ID", id);
    }
}
