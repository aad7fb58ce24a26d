// Part of the stand-in for the app's own server (see StubServer): the news (资讯). Get/NewsList.ashx
// answers the news categories ("newsTypes") each with a page of its articles ("news", newest
// first), or with NewsType the one category and the page asked for; Get/NewsInfo.ashx answers one
// article by NewsID and ServerType and counts the reading (BrowseCount).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class NewsEndpoints {
    private static final String[] ROW_FIELDS = {"ID", "Title", "Author", "CreateTime", "BrowseCount", "ServerType"};

    private NewsEndpoints() {
    }

    static void register(StubServer server) {
        server.on("Get/NewsList.ashx", request -> {
            String wanted = request.param("NewsType");
            JsonArray types = new JsonArray();
            for (JsonElement e : server.list("newsTypes")) {
                JsonObject type = e.getAsJsonObject();
                String id = type.get("ID").getAsString();
                if (wanted != null && !wanted.trim().isEmpty() && !wanted.trim().equals(id)) {
                    continue;
                }
                JsonObject out = new JsonObject();
                out.addProperty("ID", id);
                out.add("Title", type.get("Title"));
                out.add("NewsList", StubServer.page(rows(server, id), request, 32));
                types.add(out);
            }
            if (types.size() == 0) {
                return StubServer.fail("没有该类资讯");
            }
            JsonObject data = new JsonObject();
            data.add("NewsType", types);
            return StubServer.ok(data);
        });
        server.on("Get/NewsInfo.ashx", request -> {
            JsonObject news = find(server, request.param("NewsID"), request.param("ServerType"));
            if (news == null) {
                return StubServer.fail("该资讯不存在");
            }
            news.addProperty("BrowseCount", news.get("BrowseCount").getAsInt() + 1);
            JsonObject data = new JsonObject();
            for (String field : new String[] {"ID", "Title", "Author", "CreateTime", "BrowseCount", "Content"}) {
                data.add(field, news.get(field));
            }
            JsonObject type = HomeEndpoints.byId(server.list("newsTypes"), news.get("NewsType").getAsString());
            data.add("TypeTitle", type == null ? null : type.get("Title"));
            return StubServer.ok(data);
        });
    }

    /** The rows of one category, newest first. */
    static JsonArray rows(StubServer server, String typeId) {
        List<JsonObject> of = new ArrayList<>();
        for (JsonElement e : server.list("news")) {
            if (e.getAsJsonObject().get("NewsType").getAsString().equals(typeId)) {
                of.add(e.getAsJsonObject());
            }
        }
        of.sort((a, b) -> b.get("CreateTime").getAsString().compareTo(a.get("CreateTime").getAsString()));
        JsonArray out = new JsonArray();
        for (JsonObject news : of) {
            out.add(Products.pick(news, ROW_FIELDS));
        }
        return out;
    }

    static JsonObject find(StubServer server, String id, String serverType) {
        for (JsonElement e : server.list("news")) {
            JsonObject news = e.getAsJsonObject();
            if (news.get("ID").getAsString().equals(id) && (serverType == null
                    || news.get("ServerType").getAsString().equals(serverType))) {
                return news;
            }
        }
        return null;
    }
}
