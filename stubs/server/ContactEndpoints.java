// Part of the stand-in for the app's own server: each user's common contacts (data list
// "contacts", com.qualevan.contacts.ContactManager: Get/ContactList.ashx, Post/AddContact.ashx,
// Post/UpdateContact.ashx, Post/DelContact.ashx) and the insured travellers of an order (data list
// "insured": TOURISTS_INFO_URL from InsureCommitActivity, and the legacy insureSubmitUrl from
// Insure_Personal_Info_Activity), stored against the order.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public final class ContactEndpoints {
    private ContactEndpoints() {
    }

    static void register(StubServer server) {
        server.on("Get/ContactList.ashx", request -> {
            JsonArray mine = ofUser(server, request.param("UID"));
            JsonObject data = new JsonObject();
            data.add("ContactList", mine);
            data.addProperty("TotalCount", mine.size());
            return StubServer.ok(data);
        });
        server.on("Post/AddContact.ashx", request -> {
            String uid = request.param("UID");
            if (AccountEndpoints.byId(server, uid) == null) {
                return StubServer.fail("请先登录");
            }
            String refused = check(request);
            if (refused != null) {
                return StubServer.fail(refused);
            }
            int id = 1;
            for (JsonElement e : server.list("contacts")) {
                id = Math.max(id, e.getAsJsonObject().get("ID").getAsInt() + 1);
            }
            JsonObject contact = new JsonObject();
            contact.addProperty("ID", id);
            contact.addProperty("CustomerID", uid);
            fill(contact, request);
            contact.addProperty("AddTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            server.list("contacts").add(contact);
            return StubServer.ok(contact);
        });
        server.on("Post/UpdateContact.ashx", request -> {
            JsonObject contact = find(server, request.param("UID"), request.param("ID"));
            if (contact == null) {
                return StubServer.fail("联系人不存在");
            }
            String refused = check(request);
            if (refused != null) {
                return StubServer.fail(refused);
            }
            fill(contact, request);
            return StubServer.ok(contact);
        });
        server.on("Post/DelContact.ashx", request -> {
            String uid = request.param("UID");
            List<String> ids = Arrays.asList(String.valueOf(request.param("IDs")).split(","));
            JsonArray all = server.list("contacts");
            int removed = 0;
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject contact = all.get(i).getAsJsonObject();
                if (contact.get("CustomerID").getAsString().equals(uid)
                        && ids.contains(contact.get("ID").getAsString())) {
                    all.remove(i);
                    removed++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("Count", removed);
            return removed == 0 ? StubServer.fail("没有可删除的联系人") : StubServer.ok(data);
        });
        server.on("Post/TouristsInfo.ashx", request -> storeInsured(server, request));
        server.on("Post/InsureSubmit.ashx", request -> storeInsured(server, request));
    }

    /** The insured people of an order, as the last submission stored them (for tests), or an empty list. */
    public static JsonArray insuredOf(StubServer server, String orderId) {
        for (JsonElement e : server.list("insured")) {
            if (e.getAsJsonObject().get("OrderID").getAsString().equals(orderId)) {
                return e.getAsJsonObject().getAsJsonArray("People");
            }
        }
        return new JsonArray();
    }

    /** Insurejson [{CONTName, CertNo, CertType, MT, …}] for OrderID; replaces what the order had. */
    private static JsonObject storeInsured(StubServer server, StubServer.Request request) {
        String orderId = request.param("OrderID");
        JsonObject order = Orders.find(server, orderId);
        if (order == null) {
            return StubServer.fail("订单不存在");
        }
        JsonArray people;
        try {
            people = JsonParser.parseString(String.valueOf(request.param("Insurejson"))).getAsJsonArray();
        } catch (RuntimeException e) {
            return StubServer.fail("保险人信息有误");
        }
        if (people.size() == 0) {
            return StubServer.fail("请填写保险人");
        }
        if (people.size() > order.get("TotalCount").getAsInt()) {
            return StubServer.fail("保险人数不能超过出行人数" + order.get("TotalCount").getAsInt() + "人");
        }
        for (JsonElement e : people) {
            JsonObject person = e.getAsJsonObject();
            if (text(person, "CONTName").isEmpty() || text(person, "CertNo").isEmpty()) {
                return StubServer.fail("保险人的姓名和证件号码不能为空");
            }
        }
        JsonArray all = server.list("insured");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).getAsJsonObject().get("OrderID").getAsString().equals(orderId)) {
                all.remove(i);
            }
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("OrderID", orderId);
        entry.add("People", people);
        all.add(entry);
        return StubServer.ok(new JsonObject());
    }

    private static JsonArray ofUser(StubServer server, String uid) {
        JsonArray mine = new JsonArray();
        for (JsonElement e : server.list("contacts")) {
            if (e.getAsJsonObject().get("CustomerID").getAsString().equals(uid)) {
                mine.add(e);
            }
        }
        return mine;
    }

    private static JsonObject find(StubServer server, String uid, String id) {
        return StubServer.find(ofUser(server, uid), "ID", id);
    }

    /** What the server refuses: no name, a phone that is no mobile number, an ID card number of the wrong form. */
    private static String check(StubServer.Request request) {
        String name = value(request.param("FullName"));
        String mobile = value(request.param("Mobile"));
        String certNo = value(request.param("CertNo"));
        if (name.isEmpty()) {
            return "姓名不能为空";
        }
        if (!mobile.isEmpty() && !mobile.matches("1[3-9]\\d{9}")) {
            return "手机格式不正确";
        }
        if ("1".equals(request.param("CertID")) && !certNo.isEmpty() && !certNo.matches("\\d{17}[\\dXx]|\\d{15}")) {
            return "身份证号码格式不正确";
        }
        return null;
    }

    private static void fill(JsonObject contact, StubServer.Request request) {
        contact.addProperty("FullName", value(request.param("FullName")));
        contact.addProperty("CertID", request.intParam("CertID", 1));
        contact.addProperty("CertNo", value(request.param("CertNo")));
        contact.addProperty("Mobile", value(request.param("Mobile")));
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString().trim() : "";
    }

    private static String value(String text) {
        return text == null ? "" : text.trim();
    }
}
