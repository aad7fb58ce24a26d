// Part of the stand-in for the app's own server: "my orders". The order list of a user
// (ORDER_LIST_URL, OrderListActivity), filtered by the pane or product it is opened from, the
// detail of one order (ORDER_INFO_URL, OrderDetailActivity) and the SMS resend of an order
// (RESEND_SMS_URL; no SMS is sent: the resend is logged and counted on the order). The orders are
// those that the booking endpoints stored through Orders.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public final class OrdersEndpoints {
    /**
     * The ProductType codes of the profile's order panes (MineMenuClickListener): 待确认 (on hold),
     * 待支付 (confirmed, a part unpaid), 待出游 (confirmed and paid), as the dashboard counts them.
     * Any other code is a product type (1, 2, 3, 12, 13, 18: TotallyOrderActivity).
     */
    static final int PANE_TO_CONFIRM = 4, PANE_TO_PAY = 7, PANE_TO_TRAVEL = 5;

    private OrdersEndpoints() {
    }

    static void register(StubServer server) {
        server.on("Get/OrderList.ashx", request -> {
            int type = request.intParam("ProductType", 0);
            JsonArray rows = new JsonArray();
            for (JsonElement e : Orders.ofUser(server, String.valueOf(request.param("UID")))) {
                JsonObject order = e.getAsJsonObject();
                if (matches(order, type)) {
                    rows.add(Orders.row(order));
                }
            }
            return StubServer.ok(StubServer.page(rows, request, 10));
        });
        server.on("Get/OrderInfo.ashx", request -> {
            JsonObject order = Orders.find(server, request.param("OrderID"));
            return order == null ? StubServer.fail("订单不存在") : StubServer.ok(Orders.detail(order));
        });
        server.on("Get/ResendSms.ashx", request -> {
            JsonObject order = Orders.find(server, request.param("OrderID"));
            if (order == null) {
                return StubServer.fail("订单不存在");
            }
            if (order.get("Status").getAsInt() == Orders.CANCELLED) {
                return StubServer.fail("订单已取消");
            }
            int count = order.has("SmsCount") ? order.get("SmsCount").getAsInt() + 1 : 1;
            order.addProperty("SmsCount", count);
            server.log("SMS to " + order.get("OfficeTel").getAsString() + ": 订单 " + order.get("OrderNo").getAsString());
            return StubServer.ok(new JsonPrimitive(order.get("OrderNo").getAsString()));
        });
    }

    /** Whether the order belongs in the list of this pane or product type. */
    static boolean matches(JsonObject order, int type) {
        int status = order.get("Status").getAsInt();
        int unpaid = order.get("Unpaid").getAsInt();
        switch (type) {
        case PANE_TO_CONFIRM:
            return status == Orders.ON_HOLD;
        case PANE_TO_PAY:
            return status == Orders.CONFIRMED && unpaid > 0;
        case PANE_TO_TRAVEL:
            return status == Orders.CONFIRMED && unpaid == 0;
        default:
            return order.get("PBAS1ID").getAsInt() == type;
        }
    }
}
