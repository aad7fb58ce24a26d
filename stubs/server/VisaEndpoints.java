// Part of the stand-in for the app's own server (see StubServer): the visa part — the visa list
// with its continent/country, visa type and keyword filters (VISA_LIST_URL), a visa's detail with
// its facts and the documents each applicant type needs (VISA_INFO_URL), and the visa cases
// (product type 2) of the shared booking addresses: RESERVATION_INFO_URL (ProductTypeID 2) and
// PRODUCT_ORDER_URL (ProductType 2), which checks the dates and the count, computes the total
// (DefaultPrice less PrivilegePrice per applicant, plus chosen insurances per applicant) and stores
// the order through Orders. Other types are handed on to the endpoint registered before. Visas are
// the products of type 2 ("products": VisaTypeID/VisaType, GaddrID/Destination = the country,
// Region = the continent); their detail lives under "visaDetails".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

final class VisaEndpoints {
    static final int TYPE = 2;

    private VisaEndpoints() {
    }

    static void register(StubServer server) {
        server.on("Get/VisaList.ashx", request -> {
            List<JsonObject> all = Products.query().types(TYPE).list();
            // DestinationID is a country (the app sends -1 or 0 for all).
            Products.Query query = Products.query().types(TYPE)
                    .destination(TicketEndpoints.positive(request.param("DestinationID")))
                    .where("VisaTypeID", TicketEndpoints.positive(request.param("VisaType")))
                    .keyword(request.param("StringLike"));
            JsonArray rows = new JsonArray();
            for (JsonObject p : query.list()) {
                rows.add(Products.pick(p, "ID", "Title", "WebTitle", "DefaultPic", "DefaultPrice", "PrivilegePrice",
                        "Agency", "VisaDate", "Date", "VisaType", "Destination"));
            }
            JsonArray continents = new JsonArray();
            continents.add(TicketEndpoints.option(0, "全部目的地"));
            continents.addAll(Products.regions(all));
            JsonObject data = new JsonObject();
            data.add("VisaList", StubServer.page(rows, request, 32));
            data.add("VisaContinent", continents);
            data.add("VisaType", TicketEndpoints.distinct(all, "VisaTypeID", "VisaType"));
            return StubServer.ok(data);
        });

        server.on("Get/VisaInfo.ashx", request -> {
            JsonObject item = detail(server, request.param("VisaID"));
            if (item == null) {
                return StubServer.fail("该签证不存在");
            }
            return StubServer.okItem(item);
        });

        server.onType("Get/ReservationInfo.ashx", "ProductTypeID", TYPE, request -> {
            JsonObject item = detail(server, request.param("ProductID"));
            if (item == null) {
                return StubServer.fail("该产品暂无预订信息");
            }
            return StubServer.okItem(Products.pick(item, "PPRODID", "Title", "DefaultPrice", "PrivilegePrice", "Prompt",
                    "InsuranceInfo"));
        });

        server.onType("Post/ProductOrder.ashx", "ProductType", TYPE, request -> order(server, request));
    }

    /** A visa's detail: the product's fields and its visaDetails entry (copies), or null. */
    static JsonObject detail(StubServer server, String id) {
        return Products.detail(server, "visaDetails", TYPE, id);
    }

    private static JsonObject order(StubServer server, StubServer.Request request) {
        JsonObject user = AccountEndpoints.byId(server, request.param("UID"));
        JsonObject item = user == null ? null : detail(server, request.param("ProductID"));
        String refusal = TicketEndpoints.refusal(user, item, request);
        if (refusal != null) {
            return StubServer.fail(refusal);
        }
        String name = request.param("UserName");
        String phone = request.param("MT");
        JsonObject line;
        try {
            line = JsonParser.parseString(request.param("Father")).getAsJsonArray().get(0).getAsJsonObject();
        } catch (RuntimeException e) {
            return StubServer.fail("请选择发团日期");
        }
        if (!Products.text(line, "PPRODID").equals(Products.text(item, "PPRODID"))) {
            return StubServer.fail("套餐不存在");
        }
        String start = Products.text(line, "PlanDate");
        String end = Products.text(line, "EndDate");
        if (start.isEmpty() || end.isEmpty() || "null".equals(start) || "null".equals(end)) {
            return StubServer.fail("请选择发团日期");
        }
        if (end.compareTo(start) < 0) {
            return StubServer.fail("结束日期不能早于开始日期");
        }
        int count = (int) Products.number(line, "AdultCount");
        if (count < 1) {
            return StubServer.fail("至少有一个申请人");
        }
        Orders.Order o = new Orders.Order();
        int money = (int) Products.number(item, "DefaultPrice") * count;
        o.line(Products.text(item, "Title"), count, 0, count, money);
        Integer insured = TicketEndpoints.insurances(request, item, o, count);
        if (insured == null) {
            return StubServer.fail("保险不存在");
        }
        money += insured;
        o.uid = Products.text(user, "UserID");
        o.product(item, TYPE);
        o.startTime = start;
        o.endTime = end;
        o.adults = count;
        o.total = Math.max(0, money - (int) Products.number(item, "PrivilegePrice") * count);
        o.contactName = name.trim();
        o.contactMobile = phone.trim();
        String passport = request.param("Passport");
        o.contactCertNo = passport == null ? "" : passport.trim();
        return StubServer.ok(Orders.result(Orders.store(server, o)));
    }
}
