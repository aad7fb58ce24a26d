// Part of the stand-in for the app's own server: the profile's service pages. The recommendations
// (Get/Recommended.ashx, RecommendFragment and RecommendLinearFragment; data "recommended": groups of
// picks, listed by their views, those that have departed left out), the help center
// (HELP_LIST_URL, HelpListActivity; data "help": groups of questions) with the page of each answer
// (Get/HelpPage.ashx, the HelpUrl that HelpDetailActivity shows), and feedback (FEEDBACK_URL,
// SuggestionActivity; stored in "feedback").
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class SettingsEndpoints {
    private SettingsEndpoints() {
    }

    static void register(StubServer server) {
        server.on("Get/Recommended.ashx", request -> {
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            JsonArray groups = new JsonArray();
            for (JsonElement g : server.list("recommended")) {
                List<JsonObject> picks = new ArrayList<>();
                for (JsonElement e : g.getAsJsonObject().getAsJsonArray("Data")) {
                    JsonObject pick = e.getAsJsonObject();
                    if (pick.get("StartTime").getAsString().compareTo(today) >= 0) {
                        picks.add(pick);
                    }
                }
                picks.sort((a, b) -> b.get("BrowseCount").getAsInt() - a.get("BrowseCount").getAsInt());
                JsonArray data = new JsonArray();
                picks.forEach(data::add);
                JsonObject group = new JsonObject();
                group.add("Title", g.getAsJsonObject().get("Title"));
                group.add("Data", data);
                groups.add(group);
            }
            JsonObject answer = new JsonObject();
            answer.add("List", groups);
            return StubServer.ok(answer);
        });
        server.on("Get/HelpList.ashx", request -> {
            JsonArray groups = new JsonArray();
            for (JsonElement g : server.list("help")) {
                JsonArray children = new JsonArray();
                for (JsonElement e : g.getAsJsonObject().getAsJsonArray("Children")) {
                    JsonObject question = e.getAsJsonObject();
                    JsonObject child = new JsonObject();
                    child.add("ID", question.get("ID"));
                    child.add("Title", question.get("Title"));
                    child.addProperty("HelpUrl", StubServer.BASE + "Get/HelpPage.ashx?ID=" + question.get("ID").getAsString());
                    children.add(child);
                }
                JsonObject group = new JsonObject();
                group.add("Title", g.getAsJsonObject().get("Title"));
                group.add("Children", children);
                groups.add(group);
            }
            return StubServer.ok(groups);
        });
        server.on("Get/HelpPage.ashx", request -> {
            JsonObject question = helpQuestion(server, request.param("ID"));
            if (question == null) {
                return null;
            }
            return "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=GB2312\"><title>"
                    + question.get("Title").getAsString() + "</title></head><body><h3>"
                    + question.get("Title").getAsString() + "</h3><p>" + question.get("Answer").getAsString()
                    + "</p></body></html>";
        });
        server.on("Post/Feedback.ashx", request -> {
            String phone = request.param("MT");
            String content = request.param("Content");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return StubServer.fail("联系电话无效");
            }
            if (content == null || content.trim().isEmpty()) {
                return StubServer.fail("意见内容不能为空");
            }
            JsonArray feedback = server.list("feedback");
            JsonObject item = new JsonObject();
            item.addProperty("ID", feedback.size() + 1);
            item.addProperty("UID", String.valueOf(request.param("UID")));
            item.addProperty("MT", phone);
            item.addProperty("Content", content.trim());
            item.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            feedback.add(item);
            JsonObject data = new JsonObject();
            data.add("ID", item.get("ID"));
            return StubServer.ok(data);
        });
    }

    private static JsonObject helpQuestion(StubServer server, String id) {
        for (JsonElement g : server.list("help")) {
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray("Children")) {
                if (e.getAsJsonObject().get("ID").getAsString().equals(String.valueOf(id).trim())) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
