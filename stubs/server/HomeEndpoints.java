// Part of the stand-in for the app's own server (see StubServer): the home page's calls. The
// version check (Get/Version.ashx, and the new version's file that it names), the list of sites
// (Get/SiteList.ashx), the home page of each site (Get/NewHead.ashx: search bar, banners and trip
// sections), the trips of one section page by page (Get/Exclusive.ashx) and an advertisement
// (Get/Advertising.ashx). Data keys: "version", "sites", "home" (per site ID: Search,
// TourTypeImageEnabe, TourType, Head, Sections = IDs of "exclusive" sections), "exclusive"
// (sections: ID, Title, Products = IDs in "products"), "advertising"; the trips are the shared
// "products".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class HomeEndpoints {
    /** How many trips of a section the home page shows; the section's "more" shows when it has more. */
    static final int HOME_ROWS = 2;

    /** Where the new version's file is served; "version".App_Url points here. */
    static final String APK_PATH = "Download/Qualevan.apk";

    private static final String[] TRIP_FIELDS = {"ID", "PBAS1ID", "Title", "SubTitle", "DefaultPic", "Depart",
            "DefaultPrice", "Daynum", "Night", "TotalCount", "Scores", "LineType"};

    private HomeEndpoints() {
    }

    static void register(StubServer server) {
        server.on("Get/Version.ashx", request -> StubServer.ok(server.data().getAsJsonObject("version")));
        // The new version's package: a small text file standing in for the APK.
        server.on(APK_PATH, request -> "Qualevan " + server.data().getAsJsonObject("version").get("App_Version")
                .getAsString() + " package");
        server.on("Get/SiteList.ashx", request -> StubServer.ok(server.list("sites")));
        server.on("Get/NewHead.ashx", request -> newHead(server, request.param("SiteID")));
        server.on("Get/Exclusive.ashx", request -> {
            JsonObject section = byId(server.list("exclusive"), request.param("TypeID"));
            if (section == null) {
                return StubServer.fail("没有该类线路");
            }
            JsonObject list = new JsonObject();
            list.add("ID", section.get("ID"));
            list.add("Title", section.get("Title"));
            list.add("Data", StubServer.page(trips(section), request, 32));
            JsonArray lists = new JsonArray();
            lists.add(list);
            JsonObject data = new JsonObject();
            data.add("List", lists);
            return StubServer.ok(data);
        });
        server.on("Get/Advertising.ashx", request -> {
            JsonObject ad = byId(server.list("advertising"), request.param("ProductID"));
            return ad == null ? StubServer.fail("活动不存在") : StubServer.ok(ad);
        });
    }

    /** The home page of the site with this ID; an unknown or missing site gets the first site's. */
    static JsonObject newHead(StubServer server, String siteId) {
        JsonObject homes = server.data().getAsJsonObject("home");
        JsonObject home = siteId != null ? homes.getAsJsonObject(siteId.trim()) : null;
        if (home == null) {
            String first = server.list("sites").get(0).getAsJsonObject().get("ID").getAsString();
            home = homes.getAsJsonObject(first);
        }
        JsonObject data = new JsonObject();
        data.add("Search", home.get("Search"));
        data.add("TourTypeImageEnabe", home.get("TourTypeImageEnabe"));
        data.add("TourType", home.has("TourType") ? home.get("TourType") : new JsonArray());
        data.add("Head", home.get("Head"));
        JsonArray lists = new JsonArray();
        for (JsonElement id : home.getAsJsonArray("Sections")) {
            JsonObject section = byId(server.list("exclusive"), id.getAsString());
            JsonArray trips = trips(section);
            JsonArray shown = new JsonArray();
            for (int i = 0; i < trips.size() && i < HOME_ROWS; i++) {
                shown.add(trips.get(i));
            }
            JsonObject list = new JsonObject();
            list.add("ID", section.get("ID"));
            list.add("Title", section.get("Title"));
            list.addProperty("Visible", trips.size() > HOME_ROWS ? 1 : 0);
            list.add("Data", shown);
            lists.add(list);
        }
        data.add("List", lists);
        return StubServer.ok(data);
    }

    /** The section's trips, as the rows of the home page and of the trip list read them. */
    static JsonArray trips(JsonObject section) {
        JsonArray out = new JsonArray();
        for (JsonElement id : section.getAsJsonArray("Products")) {
            JsonObject product = Products.find(id.getAsString());
            if (product != null) {
                out.add(Products.pick(product, TRIP_FIELDS));
            }
        }
        return out;
    }

    static JsonObject byId(JsonArray list, String id) {
        if (id == null) {
            return null;
        }
        return StubServer.find(list, "ID", id.trim());
    }
}
