// Part of the stand-in for the app's own server: the destination guide and the GPS picks. Hot,
// domestic and foreign destinations (HOT_DESTINATION_URL), the destination tree by province or
// country (GADDR_LIST_URL, AddrType 0 domestic / 1 foreign), a destination's guide by Type
// (GADDR_INFO_URL: 0 index, 1 summary, 2 sights, 3 food, 4 traffic, 5 shopping, 6 hotel page,
// 7 travel notes, 8 notices), its hotel page (Web/Hotel.aspx), a travel note (TRAVEL_INFO_URL, counts its views), a sight
// (Get/ScenicInfo.ashx), and the themed picks of FEIYANG_GPS_URL, whose entries name a product
// ("products", read only) or a destination and take their titles, pictures and prices from them.
// Data keys: "destinations", "scenic", "notes", "gps"; "favorites" (read) marks a starred place.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DestinationEndpoints {
    private DestinationEndpoints() {
    }

    static void register(StubServer server) {
        server.on("Get/HotDestination.ashx", request -> {
            JsonArray hot = new JsonArray();
            JsonArray domestic = new JsonArray();
            JsonArray foreign = new JsonArray();
            for (JsonElement e : server.list("destinations")) {
                JsonObject d = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("ID", d.get("GaddrID"));
                item.add("Title", d.get("Title"));
                item.add("Pic", d.getAsJsonArray("Pics").get(0));
                item.add("CityCode", d.get("CityCode"));
                if (d.has("Hot") && d.get("Hot").getAsBoolean()) {
                    hot.add(item);
                }
                ("1".equals(d.get("AddrType").getAsString()) ? foreign : domestic).add(item);
            }
            JsonObject data = new JsonObject();
            data.add("Hot", hot);
            data.add("Domestic", domestic);
            data.add("Foreign", foreign);
            return StubServer.ok(data);
        });

        // Destinations of one AddrType under their province or country (Parent); one without a
        // Parent stands alone, with no Children.
        server.on("Get/GaddrList.ashx", request -> {
            String type = request.param("AddrType") == null ? "0" : request.param("AddrType");
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonElement e : server.list("destinations")) {
                JsonObject d = e.getAsJsonObject();
                if (!type.equals(d.get("AddrType").getAsString())) {
                    continue;
                }
                JsonObject city = new JsonObject();
                city.add("GaddrID", d.get("GaddrID"));
                city.add("Title", d.get("Title"));
                city.add("CityCode", d.get("CityCode"));
                String parent = d.has("Parent") ? d.get("Parent").getAsString() : "";
                if (parent.isEmpty()) {
                    city.add("Children", new JsonArray());
                    groups.put("#" + d.get("GaddrID").getAsString(), city);
                    continue;
                }
                JsonObject group = groups.get(parent);
                if (group == null) {
                    group = new JsonObject();
                    group.addProperty("GaddrID", "");
                    group.addProperty("Title", parent);
                    group.addProperty("CityCode", "");
                    group.add("Children", new JsonArray());
                    groups.put(parent, group);
                }
                group.getAsJsonArray("Children").add(city);
            }
            JsonArray data = new JsonArray();
            groups.values().forEach(data::add);
            return StubServer.ok(data);
        });

        server.on("Get/GaddrInfo.ashx", request -> {
            JsonObject d = find(server.list("destinations"), "GaddrID", request.param("GaddrID"));
            if (d == null) {
                return StubServer.fail("目的地不存在");
            }
            JsonObject data = new JsonObject();
            switch (request.intParam("Type", 0)) {
                case 0:
                    data.add("Title", d.get("Title"));
                    JsonArray pics = new JsonArray();
                    for (JsonElement pic : d.getAsJsonArray("Pics")) {
                        JsonObject photo = new JsonObject();
                        photo.add("Photo", pic);
                        pics.add(photo);
                    }
                    data.add("Pic", pics);
                    data.addProperty("IsDel", starred(server, request.param("UID"), d.get("GaddrID").getAsString()) ? 1 : 0);
                    break;
                case 1:
                    data.add("Intro", text(d, "Intro"));
                    break;
                case 2: { // the sights, paged (Page, size): {Cate[]}
                    JsonArray sights = new JsonArray();
                    for (JsonElement e : server.list("scenic")) {
                        JsonObject s = e.getAsJsonObject();
                        if (s.get("GaddrID").getAsString().equals(d.get("GaddrID").getAsString())) {
                            JsonObject row = new JsonObject();
                            row.addProperty("rw", sights.size() + 1);
                            row.add("PBASID", s.get("PBASID"));
                            row.add("Title", s.get("Title"));
                            row.add("DefaultPic", s.get("DefaultPic"));
                            sights.add(row);
                        }
                    }
                    data.add("Cate", StubServer.page(sights, request, 10));
                    break;
                }
                case 3:
                    data.add("Food", text(d, "Food"));
                    data.add("Cate", list(d, "Cate"));
                    break;
                case 4:
                    data.add("Traffic", list(d, "Traffic"));
                    break;
                case 5:
                    data.add("Shopping", list(d, "Shopping"));
                    data.add("Specialty", list(d, "Specialty"));
                    break;
                case 6:
                    data.add("HotelUrl", text(d, "HotelUrl"));
                    break;
                case 7: { // the travel notes, newest first, paged (Page, Size): {Travel[]}
                    JsonArray notes = new JsonArray();
                    for (JsonElement e : server.list("notes")) {
                        JsonObject n = e.getAsJsonObject();
                        if (n.get("GaddrID").getAsString().equals(d.get("GaddrID").getAsString())) {
                            JsonObject row = n.deepCopy();
                            row.remove("Content");
                            notes.add(row);
                        }
                    }
                    java.util.List<JsonElement> sorted = new java.util.ArrayList<>();
                    notes.forEach(sorted::add);
                    sorted.sort((a, b) -> b.getAsJsonObject().get("CreateTime").getAsString()
                            .compareTo(a.getAsJsonObject().get("CreateTime").getAsString()));
                    JsonArray all = new JsonArray();
                    sorted.forEach(all::add);
                    data.add("Travel", StubServer.page(all, request, 10));
                    break;
                }
                case 8:
                    data.add("Note", text(d, "Note"));
                    data.add("Notice", list(d, "Notice"));
                    break;
                default:
                    return StubServer.fail("类型错误");
            }
            return StubServer.ok(data);
        });

        // The hotel page that a destination's HotelUrl names: its hotels (HotelTitles) as HTML.
        server.on("Web/Hotel.aspx", request -> {
            JsonObject d = find(server.list("destinations"), "GaddrID", request.param("GaddrID"));
            if (d == null) {
                return "<html><body><p>目的地不存在</p></body></html>";
            }
            StringBuilder html = new StringBuilder("<html><body><h1>" + d.get("Title").getAsString() + "酒店</h1><ul>");
            for (JsonElement hotel : list(d, "HotelTitles")) {
                html.append("<li>").append(hotel.getAsString()).append("</li>");
            }
            return html.append("</ul></body></html>").toString();
        });

        // A travel note; each reading counts one view.
        server.on("Get/TravelInfo.ashx", request -> {
            JsonObject n = find(server.list("notes"), "ID", request.param("TravelID"));
            if (n == null) {
                return StubServer.fail("游记不存在");
            }
            n.addProperty("BrowseCount", n.get("BrowseCount").getAsInt() + 1);
            JsonObject data = new JsonObject();
            for (String key : new String[] {"ID", "Title", "Author", "CreateTime", "BrowseCount", "Content"}) {
                data.add(key, n.get(key));
            }
            return StubServer.ok(data);
        });

        // A sight by its PBASID (ProductID); Gaddr is the title of its destination.
        server.on("Get/ScenicInfo.ashx", request -> {
            JsonObject s = find(server.list("scenic"), "PBASID", request.param("ProductID"));
            if (s == null) {
                return StubServer.fail("景点不存在");
            }
            JsonObject d = find(server.list("destinations"), "GaddrID", s.get("GaddrID").getAsString());
            JsonObject data = new JsonObject();
            data.addProperty("Gaddr", d == null ? "" : d.get("Title").getAsString());
            for (String key : new String[] {"AboutOpenTime", "AboutPlayTime", "AboutVisitSeason", "AboutTraffic"}) {
                data.add(key, s.get(key));
            }
            return StubServer.ok(data);
        });

        // The picks: each entry names a product (OperType 1, its PBAS1ID) or a destination
        // (PBAS1ID 50, OperType 2); title, picture, price and note come from that product or place.
        server.on("Get/FeiyangGPS.ashx", request -> {
            JsonObject gps = server.data().getAsJsonObject("gps");
            JsonArray sections = new JsonArray();
            for (JsonElement e : gps.getAsJsonArray("sections")) {
                JsonObject section = e.getAsJsonObject();
                JsonArray entries = new JsonArray();
                for (JsonElement i : section.getAsJsonArray("items")) {
                    JsonObject item = i.getAsJsonObject();
                    JsonObject entry = item.deepCopy();
                    boolean place = item.get("PBAS1ID").getAsInt() == 50;
                    JsonObject source = place ? find(server.list("destinations"), "GaddrID", item.get("ID").getAsString())
                            : find(server.list("products"), "ID", item.get("ID").getAsString());
                    if (source == null) {
                        entry.addProperty("Title", item.has("Title") ? item.get("Title").getAsString() : "");
                        entry.addProperty("DefaultPic", "");
                        entry.addProperty("DefaultPrice", 0);
                        entry.addProperty("Note", "");
                    } else if (place) {
                        entry.add("Title", source.get("Title"));
                        entry.add("DefaultPic", source.getAsJsonArray("Pics").get(0));
                        entry.addProperty("DefaultPrice", 0);
                        entry.addProperty("Note", source.has("Slogan") ? source.get("Slogan").getAsString() : "");
                    } else {
                        entry.add("Title", source.get("Title"));
                        entry.add("DefaultPic", source.get("DefaultPic"));
                        entry.addProperty("DefaultPrice", source.has("DefaultPrice") ? source.get("DefaultPrice").getAsInt() : 0);
                        entry.addProperty("Note", "");
                    }
                    entries.add(entry);
                }
                JsonObject out = new JsonObject();
                out.add("Title", section.get("Title"));
                out.add("LocTitle", section.get("LocTitle"));
                out.add("Data", entries);
                sections.add(out);
            }
            JsonObject data = new JsonObject();
            data.add("List", sections);
            data.add("ShareTitle", gps.get("ShareTitle"));
            data.add("ShareContent", gps.get("ShareContent"));
            return StubServer.ok(data);
        });
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** Whether the user keeps this place among the favourites ("favorites": {UID, PBASID}). */
    private static boolean starred(StubServer server, String uid, String gaddrId) {
        if (uid == null || !server.data().has("favorites")) {
            return false;
        }
        for (JsonElement e : server.list("favorites")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("UID").getAsString().equals(uid) && f.get("PBASID").getAsString().equals(gaddrId)) {
                return true;
            }
        }
        return false;
    }

    private static JsonElement text(JsonObject d, String key) {
        return d.has(key) ? d.get(key) : new com.google.gson.JsonPrimitive("");
    }

    private static JsonArray list(JsonObject d, String key) {
        return d.has(key) ? d.getAsJsonArray(key) : new JsonArray();
    }
}
