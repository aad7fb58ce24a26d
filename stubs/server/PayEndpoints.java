// Part of the stand-in for the app's own server: paying for an order. BANK_LOG_URL
// (Post/BankLog.ashx) records the payment the app is about to make (amount, way: 4 快钱 card, 9
// 支付宝) on the order and answers the merchant order number ("OrderNo", beside result) under
// which the app sends it to the payment gateway; ORDER_PAY_URL (Get/OrderPay.ashx) updates the
// order's paid and unpaid amounts after a payment, only as far as the payments recorded as paid
// cover them. A recorded payment counts as paid only when the gateway confirms it (paid(); the
// gateway stand-in confirms none).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class PayEndpoints {
    private PayEndpoints() {
    }

    static void register(StubServer server) {
        server.on("Post/BankLog.ashx", request -> {
            JsonObject order = Orders.find(server, request.param("orderId"));
            if (order == null) {
                return StubServer.fail("订单不存在");
            }
            if (order.get("Status").getAsInt() != Orders.CONFIRMED) {
                return StubServer.fail("订单未确认，不可支付");
            }
            int amount = request.intParam("orderAmount", 0);
            if (amount <= 0 || amount > order.get("Unpaid").getAsInt()) {
                return StubServer.fail("支付金额错误");
            }
            String way = request.param("payTypeId");
            if (!"4".equals(way) && !"9".equals(way)) {
                return StubServer.fail("支付方式错误");
            }
            JsonArray logs = logs(order);
            JsonObject log = new JsonObject();
            log.addProperty("OrderNo", order.get("OrderNo").getAsString() + "P" + (logs.size() + 1));
            log.addProperty("Amount", amount);
            log.addProperty("PayTypeID", Integer.parseInt(way));
            log.addProperty("State", "unpaid");
            logs.add(log);
            JsonObject answer = StubServer.ok(log.deepCopy());
            answer.addProperty("OrderNo", log.get("OrderNo").getAsString());
            return answer;
        });
        server.on("Get/OrderPay.ashx", request -> {
            JsonObject order = Orders.find(server, request.param("OrderID"));
            if (order == null) {
                return StubServer.fail("订单不存在");
            }
            int paid = 0;
            for (JsonElement e : logs(order)) {
                JsonObject log = e.getAsJsonObject();
                if ("paid".equals(log.get("State").getAsString())) {
                    paid += log.get("Amount").getAsInt();
                    log.addProperty("State", "applied");
                }
            }
            int wanted = request.intParam("Prepay", -1) - order.get("Prepay").getAsInt();
            if (paid == 0 || wanted != paid) {
                return StubServer.fail("未查到该订单的支付记录");
            }
            Orders.pay(order, paid, "card");
            return StubServer.ok(Orders.result(order));
        });
    }

    /** Marks a recorded payment (by its merchant order number) as paid, as the gateway confirms it. */
    public static boolean paid(StubServer server, String merchantOrderNo) {
        for (JsonElement o : server.list("orders")) {
            for (JsonElement e : logs(o.getAsJsonObject())) {
                JsonObject log = e.getAsJsonObject();
                if (log.get("OrderNo").getAsString().equals(merchantOrderNo) && "unpaid".equals(log.get("State").getAsString())) {
                    log.addProperty("State", "paid");
                    return true;
                }
            }
        }
        return false;
    }

    private static JsonArray logs(JsonObject order) {
        if (!order.has("BankLogs")) {
            order.add("BankLogs", new JsonArray());
        }
        return order.getAsJsonArray("BankLogs");
    }
}
