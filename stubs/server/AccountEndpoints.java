// Part of the stand-in for the app's own server: the user accounts (data list "users"). Log in
// (Post/Login.ashx, LoginPoster), the user's dashboard (Get/GetUserInfo.ashx), SMS codes
// (GET_CODE_URL; no SMS is sent: the code is logged and lastCode(phone) gives it), register
// (REGISTER_URL), the SMS quick login of an order (NONMEMBER_REGISTER_URL), a new password "by SMS"
// (FORGET_PWD_URL; logged, lastCode(phone)), change password (UPDATE_PWD_URL, md5), profile edits
// (UPDATE_USER_INFO_URL) and the avatar (UPDATE_USER_PIC_URL, multipart; served back by
// Get/UserPic.ashx). Passwords are kept as md5 (hex): login sends the password as typed, the
// change-password call sends md5s.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountEndpoints {
    /** The last SMS text (code or new password) per phone number. */
    private static final Map<String, String> sms = new ConcurrentHashMap<>();
    private static final Random random = new Random();

    private AccountEndpoints() {
    }

    /** The last code (or reset password) that the server "sent by SMS" to this phone, or null. */
    public static String lastCode(String phone) {
        return sms.get(phone);
    }

    static void register(StubServer server) {
        server.on("Post/Login.ashx", request -> {
            // The account name that registration stored (UserName), which an info update leaves alone,
            // or the account's current phone (MT), which the info screen calls 登录手机.
            JsonObject user = StubServer.find(server.list("users"), "UserName", request.param("MT"));
            if (user == null) {
                user = byPhone(server, request.param("MT"));
            }
            if (user == null || !user.has("Pwd") || !user.get("Pwd").getAsString().equals(md5(request.param("Pwd")))) {
                return StubServer.fail("用户名或密码错误");
            }
            return StubServer.ok(dashboard(server, user));
        });
        server.on("Get/GetUserInfo.ashx", request -> {
            JsonObject user = byId(server, request.param("UID"));
            return user == null ? StubServer.fail("用户不存在") : StubServer.ok(dashboard(server, user));
        });
        server.on("Post/GetCode.ashx", request -> {
            String phone = request.param("MT");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return StubServer.fail("手机号格式不正确");
            }
            String code = String.format("%04d", random.nextInt(10000));
            sms.put(phone, code);
            server.log("SMS to " + phone + ": 验证码 " + code);
            return StubServer.ok(new JsonObject());
        });
        server.on("Post/Register.ashx", request -> {
            String phone = request.param("MT");
            String pwd = request.param("Pwd");
            if (!codeMatches(phone, request.param("Code"))) {
                return StubServer.fail("验证码错误");
            }
            JsonObject user = byPhone(server, phone);
            if (user != null && user.has("Pwd")) {
                return StubServer.fail("该手机号已注册");
            }
            if (pwd == null || pwd.length() < 6) {
                return StubServer.fail("密码至少6位");
            }
            if (user == null) {
                user = newUser(server, phone);
            }
            user.addProperty("Pwd", md5(pwd));
            user.addProperty("CustomerType", "0");
            sms.remove(phone);
            return StubServer.ok(dashboard(server, user));
        });
        server.on("Post/NonmemberRegister.ashx", request -> {
            String phone = request.param("MT");
            if (!codeMatches(phone, request.param("Code"))) {
                return StubServer.fail("验证码错误");
            }
            JsonObject user = byPhone(server, phone);
            if (user == null) {
                user = newUser(server, phone);
            }
            sms.remove(phone);
            JsonObject data = new JsonObject();
            data.addProperty("UserID", user.get("UserID").getAsString());
            data.addProperty("Vouchers", user.get("Vouchers").getAsInt());
            return StubServer.ok(data);
        });
        server.on("Post/ForgetPwd.ashx", request -> {
            String phone = request.param("MT");
            JsonObject user = byPhone(server, phone);
            if (user == null || !user.has("Pwd")) {
                return StubServer.fail("该手机号未注册");
            }
            String pwd = String.format("%06d", random.nextInt(1000000));
            user.addProperty("Pwd", md5(pwd));
            sms.put(phone, pwd);
            server.log("SMS to " + phone + ": 新密码 " + pwd);
            return StubServer.ok(new JsonObject());
        });
        server.on("Post/UpdatePwd.ashx", request -> {
            JsonObject user = byId(server, request.param("UID"));
            if (user == null) {
                return StubServer.fail("用户不存在");
            }
            if (!user.get("Pwd").getAsString().equalsIgnoreCase(String.valueOf(request.param("Pwd")))) {
                return StubServer.fail("原密码错误");
            }
            String newPwd = request.param("NewPwd");
            if (newPwd == null || !newPwd.matches("[0-9a-fA-F]{32}")) {
                return StubServer.fail("新密码无效");
            }
            user.addProperty("Pwd", newPwd.toLowerCase());
            return StubServer.ok(new JsonObject());
        });
        server.on("Post/UpdateUserInfo.ashx", request -> {
            JsonObject user = byId(server, request.param("UID"));
            if (user == null) {
                return StubServer.fail("用户不存在");
            }
            String phone = request.param("MT");
            JsonObject other = byPhone(server, phone);
            if (phone == null || !phone.matches("1\\d{10}") || (other != null && other != user)) {
                return StubServer.fail("手机号无效或已被使用");
            }
            user.addProperty("FullName", value(request.param("UserName")));
            user.addProperty("Sex", "1".equals(request.param("Sex")) ? 1 : 0);
            user.addProperty("MT", phone);
            user.addProperty("Email", value(request.param("Email")));
            user.addProperty("AddressStr", value(request.param("Address")));
            JsonObject data = new JsonObject();
            for (String key : new String[] {"UserID", "MT", "FullName", "Sex", "AddressStr", "Email"}) {
                data.add(key, user.get(key));
            }
            return StubServer.ok(data);
        });
        server.on("Post/UpdateUserPic.ashx", request -> {
            JsonObject user = byId(server, request.param("UID"));
            byte[] image = request.files.get("imageFile");
            if (user == null || image == null || image.length == 0) {
                return StubServer.fail("上传失败");
            }
            int version = user.has("PicVersion") ? user.get("PicVersion").getAsInt() + 1 : 1;
            user.addProperty("PicVersion", version);
            user.addProperty("PicData", Base64.getEncoder().encodeToString(image));
            user.addProperty("HeadPic", StubServer.BASE + "Get/UserPic.ashx?UID=" + user.get("UserID").getAsString()
                    + "&v=" + version);
            JsonObject data = new JsonObject();
            data.addProperty("Pic", user.get("HeadPic").getAsString());
            return StubServer.ok(data);
        });
        // The uploaded avatar's bytes.
        server.on("Get/UserPic.ashx", request -> {
            JsonObject user = byId(server, request.param("UID"));
            return user == null || !user.has("PicData") ? null
                    : Base64.getDecoder().decode(user.get("PicData").getAsString());
        });
    }

    /** The user of this UserID, or null. */
    public static JsonObject byId(StubServer server, String uid) {
        return StubServer.find(server.list("users"), "UserID", uid);
    }

    public static JsonObject byPhone(StubServer server, String phone) {
        return StubServer.find(server.list("users"), "MT", phone);
    }

    private static boolean codeMatches(String phone, String code) {
        return phone != null && code != null && code.trim().equals(sms.get(phone));
    }

    private static JsonObject newUser(StubServer server, String phone) {
        int id = 1;
        for (JsonElement e : server.list("users")) {
            id = Math.max(id, e.getAsJsonObject().get("UserID").getAsInt() + 1);
        }
        JsonObject user = new JsonObject();
        user.addProperty("UserID", String.valueOf(id));
        user.addProperty("UserName", phone);
        user.addProperty("MT", phone);
        user.addProperty("FullName", phone);
        user.addProperty("Sex", 0);
        user.addProperty("Email", "");
        user.addProperty("AddressStr", "");
        user.addProperty("CustomerType", "0");
        user.addProperty("Vouchers", 0);
        user.addProperty("ContinueDays", 0);
        user.addProperty("Integral", 0);
        user.addProperty("HeadPic", "");
        server.list("users").add(user);
        return user;
    }

    /**
     * UserInfoData's data: UserInfo (the user without the password and picture bytes) and the
     * order counts (待确认: on hold; 待支付: confirmed with a part unpaid; 待出游: confirmed and paid).
     */
    private static JsonObject dashboard(StubServer server, JsonObject user) {
        JsonObject info = user.deepCopy();
        info.remove("Pwd");
        info.remove("PicData");
        info.remove("PicVersion");
        int deal = 0, unpaid = 0, travel = 0;
        for (JsonElement e : Orders.ofUser(server, user.get("UserID").getAsString())) {
            JsonObject order = e.getAsJsonObject();
            int status = order.get("Status").getAsInt();
            if (status == Orders.ON_HOLD) {
                deal++;
            } else if (status == Orders.CONFIRMED && order.get("Unpaid").getAsInt() > 0) {
                unpaid++;
            } else if (status == Orders.CONFIRMED) {
                travel++;
            }
        }
        JsonObject data = new JsonObject();
        data.add("UserInfo", info);
        data.addProperty("DealCount", deal);
        data.addProperty("DzhifuCount", unpaid);
        data.addProperty("TravelCount", travel);
        data.add("PrepareTravelInfo", new JsonArray());
        return data;
    }

    private static String value(String text) {
        return text == null ? "" : text.trim();
    }

    /** The md5 of a password as the app computes it (lower-case hex). */
    public static String md5(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, hash));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
