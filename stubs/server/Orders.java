// Part of the stand-in for the app's own server: the shared store of orders (the data list
// "orders"), written by every booking endpoint (group tour, free travel, self-drive, cruise, ticket,
// visa) and read by the order list, the order detail and the payment endpoints. One stored order
// holds the fields of both the list row (ORDER_LIST_URL: OrderListActivity) and the detail
// (ORDER_INFO_URL: OrderDetailActivity), so that what one booking stores the order screens list
// back; row(), detail() and result() give the shapes the callers parse.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class Orders {
    /** Status: 0 on hold (暂留订单, waiting for the agency's confirmation), 1 confirmed (payable), -1 cancelled. */
    public static final int ON_HOLD = 0, CONFIRMED = 1, CANCELLED = -1;

    private Orders() {
    }

    /** What a booking endpoint knows of a new order; unset numbers are 0, unset texts "". */
    public static class Order {
        public String uid = "";
        /** Product id, title, picture (an address; may hold "{base}"), and type code (1, 2, 3, 12, 13, 18). */
        public String productId = "";
        public String title = "";
        public String picture = "";
        public int productType;
        public String startTime = "";
        public String endTime = "";
        public int adults;
        public int children;
        /** The total the server computed from its own prices, and the part already paid. */
        public int total;
        public int paid;
        public int status = CONFIRMED;
        /** The contact: name, mobile, ID number. */
        public String contactName = "";
        public String contactMobile = "";
        public String contactCertNo = "";
        /** Lines of the order: {Title, AdultCount, ChildCount, OrderCount, OrderMoney, Include}. */
        public final JsonArray lines = new JsonArray();
        /** Insurance lines: {Title, OrderCount, OrderMoney, State}. */
        public final JsonArray insurance = new JsonArray();
        /** Product-specific lists of the detail: TicketInfo (type 3), DriveInfo (type 13). */
        public final JsonArray ticketInfo = new JsonArray();
        public final JsonArray driveInfo = new JsonArray();

        /** Takes the product's ID, Title and DefaultPic, and this type code. */
        public Order product(JsonObject product, int type) {
            productId = Products.text(product, "ID");
            title = Products.text(product, "Title");
            picture = Products.text(product, "DefaultPic");
            productType = type;
            return this;
        }

        public Order line(String title, int adults, int children, int count, int money) {
            JsonObject line = new JsonObject();
            line.addProperty("Title", title);
            line.addProperty("AdultCount", adults);
            line.addProperty("ChildCount", children);
            line.addProperty("OrderCount", count);
            line.addProperty("OrderMoney", money);
            line.addProperty("Include", "");
            lines.add(line);
            return this;
        }

        /** Adds an entry {Title, Include, PlanDate, OrderCount, OrderMoney} to TicketInfo or DriveInfo. */
        public Order item(JsonArray info, String title, int include, String planDate, int count, int money) {
            JsonObject item = new JsonObject();
            item.addProperty("Title", title);
            item.addProperty("Include", include);
            item.addProperty("PlanDate", planDate);
            item.addProperty("OrderCount", count);
            item.addProperty("OrderMoney", money);
            info.add(item);
            return this;
        }

        public Order insurance(String title, int count, int money) {
            JsonObject line = new JsonObject();
            line.addProperty("Title", title);
            line.addProperty("OrderCount", count);
            line.addProperty("OrderMoney", money);
            line.addProperty("State", 0);
            insurance.add(line);
            return this;
        }
    }

    /** Stores a new order under the next id and order number; answers the stored object. */
    public static JsonObject store(StubServer server, Order o) {
        JsonArray orders = server.list("orders");
        int id = 1;
        for (JsonElement e : orders) {
            id = Math.max(id, e.getAsJsonObject().get("ID").getAsInt() + 1);
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JsonObject order = new JsonObject();
        order.addProperty("ID", id);
        order.addProperty("OrderID", id);
        order.addProperty("OrderNo", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", id));
        order.addProperty("UID", o.uid);
        order.addProperty("PBASID", o.productId);
        order.addProperty("PBASTitle", o.title);
        order.addProperty("Title", o.title);
        order.addProperty("PBAS1ID", o.productType);
        order.addProperty("ProductType", o.productType);
        order.addProperty("DefaultPic", o.picture);
        order.addProperty("CreateTime", now);
        order.addProperty("ProductStarttime", o.startTime);
        order.addProperty("ProductStartTime", o.startTime);
        order.addProperty("ProductEndTime", o.endTime);
        order.addProperty("AdultCount", o.adults);
        order.addProperty("ChildCount", o.children);
        order.addProperty("TotalCount", o.adults + o.children);
        order.addProperty("TotalMoney", o.total);
        order.addProperty("Prepay", o.paid);
        order.addProperty("Unpaid", o.total - o.paid);
        order.addProperty("Status", o.status);
        order.addProperty("State", o.status);
        order.addProperty("PayStatus1", 0);
        order.addProperty("PayStatus2", 0);
        order.addProperty("rw", 0);
        order.addProperty("FullName", o.contactName);
        order.addProperty("OfficeTel", o.contactMobile);
        JsonArray contacts = new JsonArray();
        JsonObject contact = new JsonObject();
        contact.addProperty("CONTName", o.contactName);
        contact.addProperty("MT", o.contactMobile);
        contact.addProperty("CertNo", o.contactCertNo);
        contacts.add(contact);
        order.add("ContactInfo", contacts);
        order.add("Lines", o.lines.deepCopy());
        order.add("InsuranceInfo", o.insurance.deepCopy());
        order.add("TicketInfo", o.ticketInfo.deepCopy());
        order.add("DriveInfo", o.driveInfo.deepCopy());
        order.add("Payments", new JsonArray());
        orders.add(order);
        server.log("order stored: " + order);
        return order;
    }

    /** The order of this id (OrderID or ID, as text or number), or null. */
    public static JsonObject find(StubServer server, String id) {
        if (id == null) {
            return null;
        }
        for (JsonElement e : server.list("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("ID").getAsString().equals(id.trim())) {
                return order;
            }
        }
        return null;
    }

    /** The orders of a user, newest first. */
    public static JsonArray ofUser(StubServer server, String uid) {
        JsonArray out = new JsonArray();
        JsonArray orders = server.list("orders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i).getAsJsonObject();
            if (order.get("UID").getAsString().equals(uid)) {
                out.add(order);
            }
        }
        return out;
    }

    /** Records a payment of an amount: moves it from Unpaid to Prepay (the part paid). */
    public static void pay(JsonObject order, int amount, String way) {
        int unpaid = order.get("Unpaid").getAsInt();
        int paid = Math.min(amount, unpaid);
        order.addProperty("Prepay", order.get("Prepay").getAsInt() + paid);
        order.addProperty("Unpaid", unpaid - paid);
        JsonObject payment = new JsonObject();
        payment.addProperty("Amount", paid);
        payment.addProperty("Way", way);
        order.getAsJsonArray("Payments").add(payment);
    }

    /** The row of ORDER_LIST_URL's data[] (OrderListActivity, OrderListAdapter). */
    public static JsonObject row(JsonObject order) {
        JsonObject row = new JsonObject();
        for (String key : new String[] {"ID", "OrderNo", "PBASTitle", "PBAS1ID", "TotalMoney", "Status",
                "ProductStarttime", "Prepay", "Unpaid", "rw", "FullName", "OfficeTel", "DefaultPic"}) {
            row.add(key, order.get(key));
        }
        return row;
    }

    /**
     * The data of ORDER_INFO_URL (OrderDetailActivity): OrderInfo[0] is the order's summary,
     * ContactInfo[], InsuranceInfo[], TicketInfo[] and DriveInfo[] its lists, Lines[] its product
     * lines.
     */
    public static JsonObject detail(JsonObject order) {
        JsonObject summary = new JsonObject();
        for (String key : new String[] {"OrderID", "OrderNo", "PBASID", "PBASTitle", "ProductType", "CreateTime",
                "ProductStartTime", "ProductEndTime", "AdultCount", "ChildCount", "TotalCount", "TotalMoney",
                "Prepay", "Unpaid", "Status", "State", "PayStatus1", "PayStatus2"}) {
            summary.add(key, order.get(key));
        }
        JsonObject data = summary.deepCopy();
        JsonArray info = new JsonArray();
        info.add(summary);
        data.add("OrderInfo", info);
        for (String key : new String[] {"ContactInfo", "InsuranceInfo", "TicketInfo", "DriveInfo", "Lines"}) {
            data.add(key, order.get(key).deepCopy());
        }
        return data;
    }

    /**
     * The data that a booking answers (TakeOrder_Success_Activity's orderResult): OrderID, OrderNo,
     * Title, DefaultPic, CreateTime, TotalCount, TotalPrice, Prepay, Unpaid, PayConfirm (1 when
     * confirmed and payable).
     */
    public static JsonObject result(JsonObject order) {
        JsonObject data = new JsonObject();
        for (String key : new String[] {"OrderID", "OrderNo", "Title", "DefaultPic", "CreateTime", "TotalCount",
                "Prepay", "Unpaid"}) {
            data.add(key, order.get(key));
        }
        data.addProperty("TotalPrice", order.get("TotalMoney").getAsInt());
        data.addProperty("PayConfirm", order.get("Status").getAsInt() == CONFIRMED ? 1 : 0);
        return data;
    }
}
