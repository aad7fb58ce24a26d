// Stand-in for the card-payment gateway that the com.brilavia module talks to (a billing service,
// not rebuilt): a separate small HTTP server on a free loopback port of this machine, started by the
// tests, which point the module's setting -Dbrilavia.gateway (MerchantConfig.gatewayUrl) at it. It
// reads each message the module posts (an XML <request> with its bizType, see
// com.brilavia.net.PayHttpClient) and answers an XML <response> (responseCode "00" when done, and
// responseMsg) in the shape the module parses:
//   M056 order init (a session), M058 order check (it holds no merchant key, so it checks that the
//   order names an id and an amount, not the order's signature), M007 config (the banks it takes for
//   debit and credit cards, what each card form asks, a cipher key), M060 bank names, M057 card query
//   (bank and card type by the card number's first digits), M006 SMS code (none is sent: logged),
//   M063 card check, M005 payment, M059 member query.
// Every payment is declined: the card checks pass, a payment asks for its SMS code, and the payment
// itself answers "51" (not paid). No money moves; the app's server learns nothing from it.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

public class GatewayStandIn {
    /** The module's setting (com.brilavia.MerchantConfig.GATEWAY_PROPERTY). */
    public static final String GATEWAY_PROPERTY = "brilavia.gateway";
    /** The code of a declined payment. */
    public static final String DECLINED = "51";

    /** Card numbers by their first digits: bank id and card type ("1" debit, "2" credit). */
    private static final String[][] BINS = {
            {"622202", "ICBC", "1"}, {"622700", "CCB", "1"}, {"621483", "CMB", "1"},
            {"439225", "CMB", "2"}, {"625965", "ICBC", "2"}, {"436742", "CCB", "2"},
    };
    private static final String[][] BANKS = {{"ICBC", "工商银行"}, {"CCB", "建设银行"}, {"CMB", "招商银行"}};

    /**
     * Settles a payment that carries its right SMS code: null declines it ("51"). Only a test may
     * put a paying one in its place, to reach the app's paid path.
     */
    public interface Settlement {
        Map<String, Object> settle(Map<String, String> payment);
    }

    public static volatile Settlement settlement;

    private static GatewayStandIn running;

    private final HttpServer http;
    private final String cipherKey = UUID.randomUUID().toString();
    /** The messages received, in order: bizType and fields. */
    public final List<Map<String, String>> received = new ArrayList<>();
    /** The last SMS code "sent" per phone number. */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();

    private GatewayStandIn() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the stand-in once and points the module's setting at it (before the module reads it). */
    public static synchronized GatewayStandIn start() throws IOException {
        if (running == null) {
            running = new GatewayStandIn();
            System.setProperty(GATEWAY_PROPERTY, running.url());
        }
        return running;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/payment";
    }

    /** The answer to one message: its fields (tag → text) as the response's children. */
    synchronized Map<String, Object> answer(Map<String, String> q) {
        received.add(q);
        Map<String, Object> a = new LinkedHashMap<>();
        String type = String.valueOf(q.get("bizType"));
        switch (type) {
            case "M056":
                if (blank(q.get("orderId"))) {
                    return refuse(a, "01", "订单号为空");
                }
                a.put("sessionId", UUID.randomUUID().toString());
                a.put("sessionKey", UUID.randomUUID().toString());
                return done(a);
            case "M058":
                if (blank(q.get("orderId")) || blank(q.get("unitPrice"))) {
                    return refuse(a, "01", "订单信息不完整");
                }
                a.put("verifyResult", "0");
                return done(a);
            case "M007":
                a.put("needCreditInfo", "1");
                a.put("cipherKey", cipherKey);
                a.put("debitBanks", banks());
                a.put("creditBanks", banks());
                StringBuilder forms = new StringBuilder();
                for (String[] bank : BANKS) {
                    forms.append(form(bank[0], "1", "1", "1", "0", "0", "1"));
                    forms.append(form(bank[0], "2", "1", "1", "1", "1", "1"));
                }
                a.put("formConfigs", new Xml(forms.toString()));
                a.put("boundCards", new Xml(""));
                return done(a);
            case "M060": {
                StringBuilder names = new StringBuilder();
                for (String id : String.valueOf(q.get("bankIds")).split(",")) {
                    for (String[] bank : BANKS) {
                        if (bank[0].equals(id.trim())) {
                            names.append(names.length() == 0 ? "" : ",").append(bank[0]).append(':').append(bank[1]);
                        }
                    }
                }
                a.put("bankNames", names.toString());
                return done(a);
            }
            case "M057": {
                String[] bin = bin(q.get("cardNo"));
                if (bin == null) {
                    return refuse(a, "14", "暂不支持该银行卡，请更换银行卡");
                }
                a.put("bankId", bin[1]);
                a.put("cardType", bin[2]);
                a.put("noticeFlag", "1");
                return done(a);
            }
            case "M006":
            case "M063": { // both check the card and send its SMS code; M063 also hands out a token
                String check = checkCard(q);
                if (check != null) {
                    return refuse(a, "05", check);
                }
                sms(q.get("cardNo"), q.get("phoneNo"));
                if (type.equals("M063")) {
                    a.put("token", UUID.randomUUID().toString());
                    a.put("channel", "1");
                }
                return done(a);
            }
            case "M005":
                if (blank(q.get("validCode"))) {
                    // the start of a payment: its SMS code is "sent"
                    a.put("token", UUID.randomUUID().toString());
                    return done(a);
                }
                if (!q.get("validCode").equals(smsCodes.get(q.get("phoneNo")))) {
                    return refuse(a, "55", "短信验证码错误，请重新输入");
                }
                if (settlement != null) {
                    return settlement.settle(q);
                }
                return refuse(a, DECLINED, "交易失败，发卡行拒绝交易，订单未支付");
            case "M059":
                return done(a);
            default:
                return refuse(a, "96", "不支持的交易类型");
        }
    }

    /** "Sends" the SMS code of a payment to the phone (logged; smsCodes keeps it). */
    private void sms(String cardNo, String phone) {
        String code = String.format("%06d", Math.abs((cardNo + phone + received.size()).hashCode()) % 1000000);
        smsCodes.put(phone, code);
        System.out.println("[gateway stand-in] SMS to " + phone + ": 验证码 " + code);
    }

    /** What a card check refuses: an unknown card, or a missing phone number. */
    private static String checkCard(Map<String, String> q) {
        if (bin(q.get("cardNo")) == null) {
            return "暂不支持该银行卡，请更换银行卡";
        }
        if (blank(q.get("phoneNo")) || !q.get("phoneNo").matches("1\\d{10}")) {
            return "手机号码有误";
        }
        return null;
    }

    private static String[] bin(String cardNo) {
        if (cardNo == null || cardNo.length() < 12 || cardNo.length() > 19) {
            return null;
        }
        for (String[] bin : BINS) {
            if (cardNo.startsWith(bin[0])) {
                return bin;
            }
        }
        return null;
    }

    private static Xml banks() {
        StringBuilder out = new StringBuilder();
        for (String[] bank : BANKS) {
            out.append("<bank><bankId>").append(bank[0]).append("</bankId><bankName>").append(bank[1]).append("</bankName></bank>");
        }
        return new Xml(out.toString());
    }

    private static String form(String bankId, String cardType, String name, String idNo, String expiry, String cvv, String phone) {
        return "<formConfig><bankId>" + bankId + "</bankId><cardType>" + cardType + "</cardType><needName>" + name
                + "</needName><needIdNo>" + idNo + "</needIdNo><needExpiry>" + expiry + "</needExpiry><needCvv>" + cvv
                + "</needCvv><needPhone>" + phone + "</needPhone></formConfig>";
    }

    private static Map<String, Object> done(Map<String, Object> a) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("responseCode", "00");
        out.put("responseMsg", "成功");
        out.putAll(a);
        return out;
    }

    private static Map<String, Object> refuse(Map<String, Object> a, String code, String message) {
        a.clear();
        a.put("responseCode", code);
        a.put("responseMsg", message);
        return a;
    }

    private static boolean blank(String text) {
        return text == null || text.trim().isEmpty() || "null".equals(text);
    }

    /** Already XML (nested elements). */
    private static final class Xml {
        final String text;

        Xml(String text) {
            this.text = text;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(StubServer.readAll(exchange.getRequestBody()))).getDocumentElement();
            Map<String, String> fields = new LinkedHashMap<>();
            NodeList nodes = root.getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++) {
                Node node = nodes.item(i);
                if (node instanceof Element) {
                    fields.put(((Element) node).getTagName(), node.getTextContent());
                }
            }
            System.out.println("[gateway stand-in] " + fields.get("bizType") + " " + fields);
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>");
            for (Map.Entry<String, Object> e : answer(fields).entrySet()) {
                xml.append('<').append(e.getKey()).append('>');
                xml.append(e.getValue() instanceof Xml ? ((Xml) e.getValue()).text
                        : String.valueOf(e.getValue()).replace("&", "&amp;").replace("<", "&lt;"));
                xml.append("</").append(e.getKey()).append('>');
            }
            body = xml.append("</response>").toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
        } catch (Exception e) {
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(400, body.length);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
