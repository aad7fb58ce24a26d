// Part of the stand-in for the app's own server (see StubServer): the search of all products —
// the search home's hot destinations (Get/HeadMddList.ashx) and the keyword search across product
// types with its type, days, price and sort filters and paging (Get/NewHeadSearch.ashx), both
// computed from the "products" list (Products) and, for the hot destinations' grouping and
// titles, the "hotDestinations" data.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class SearchEndpoints {
    private SearchEndpoints() {
    }

    static void register(StubServer server) {
        server.on("Get/HeadMddList.ashx", request -> hotDestinations(server));
        server.on("Get/NewHeadSearch.ashx", request -> {
            JsonArray page = Products.query()
                    .type(request.param("ProductType"))
                    .keyword(request.param("stringlike"))
                    .days(request.param("Day"))
                    .price(request.param("Price"))
                    .sort(request.param("Sort"))
                    .page(request, 32);
            JsonObject data = new JsonObject();
            data.add("List", page);
            return StubServer.ok(data);
        });
    }

    /**
     * The titles, and each group of destinations with the products' destination ids: a child
     * that no product goes to gets ID 0.
     */
    private static JsonObject hotDestinations(StubServer server) {
        JsonObject seed = server.data().getAsJsonObject("hotDestinations");
        JsonArray groups = new JsonArray();
        for (JsonElement g : seed.getAsJsonArray("Groups")) {
            JsonObject group = new JsonObject();
            group.addProperty("Title", g.getAsJsonObject().get("Title").getAsString());
            JsonArray children = new JsonArray();
            for (JsonElement name : g.getAsJsonObject().getAsJsonArray("Destinations")) {
                String title = name.getAsString();
                JsonObject child = new JsonObject();
                java.util.List<JsonObject> going = Products.query().where("Destination", title).list();
                child.addProperty("ID", going.isEmpty() ? "0" : Products.text(going.get(0), "GaddrID"));
                child.addProperty("Title", title);
                child.addProperty("StrPam", title);
                children.add(child);
            }
            group.add("Children", children);
            groups.add(group);
        }
        JsonObject data = new JsonObject();
        data.add("MddTitle", seed.get("MddTitle").deepCopy());
        data.add("DestinationList", groups);
        return StubServer.ok(data);
    }
}
