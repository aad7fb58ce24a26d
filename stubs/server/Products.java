// Part of the stand-in for the app's own server (see StubServer): the products of every type that
// the server sells, kept in ONE list, the data key "products" (group tours PBAS1ID 1, visas 2,
// scenic tickets 3, free travel 12, self-drive 13, cruises 18). Each item carries the common
// fields that lists and search read (ID, PBAS1ID = ProductType, Title, SubTitle, DefaultPic,
// DefaultPrice, PrivilegePrice, Daynum, Night, Depart, DepartID, Destination, GaddrID, Region,
// Scores, TotalCount, StartTime, ...) and, for the detail screens, whatever that type's endpoints
// add. This class finds, filters, sorts and pages them for every endpoint that lists products.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Products {
    private Products() {
    }

    /** The list of all products (the server's state: changes stay until reset). */
    public static JsonArray all() {
        return StubServer.get().list("products");
    }

    /** The product with this ID (compared as text), or null. */
    public static JsonObject find(Object id) {
        if (id == null) {
            return null;
        }
        String wanted = String.valueOf(id).trim();
        for (JsonElement e : all()) {
            if (text(e.getAsJsonObject(), "ID").equals(wanted)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A product of this type with its entry of a detail data key ("ticketDetails", "visaDetails": by
     * product ID) added, all copies; null when either is missing.
     */
    public static JsonObject detail(StubServer server, String key, int type, String id) {
        JsonObject product = find(id);
        JsonObject all = server.data().getAsJsonObject(key);
        if (product == null || type(product) != type || all == null || !all.has(text(product, "ID"))) {
            return null;
        }
        JsonObject item = product.deepCopy();
        addAll(item, all.getAsJsonObject(text(product, "ID")));
        return item;
    }

    /** Adds copies of the entries of from to into, but not those of the keys left out. */
    public static void addAll(JsonObject into, JsonObject from, String... leftOut) {
        List<String> skipped = Arrays.asList(leftOut);
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            if (!skipped.contains(e.getKey())) {
                into.add(e.getKey(), e.getValue().deepCopy());
            }
        }
    }

    /** A new query over all products. */
    public static Query query() {
        return new Query();
    }

    /** The field as text ("" when missing or null). */
    public static String text(JsonObject product, String field) {
        JsonElement e = product.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The field as a number (0 when missing or not a number). */
    public static double number(JsonObject product, String field) {
        try {
            return Double.parseDouble(text(product, field).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The product's type code (PBAS1ID, or ProductType when that is missing). */
    public static int type(JsonObject product) {
        return (int) (product.has("PBAS1ID") ? number(product, "PBAS1ID") : number(product, "ProductType"));
    }

    /** A copy of the product holding only these fields (missing ones are left out). */
    public static JsonObject pick(JsonObject product, String... fields) {
        JsonObject out = new JsonObject();
        for (String field : fields) {
            if (product.has(field)) {
                out.add(field, product.get(field).deepCopy());
            }
        }
        return out;
    }

    /**
     * The destinations of the products, grouped by their Region: [{ID, Title, Children[{ID =
     * GaddrID, Title = Destination, StrPam = Destination}]}], regions numbered from 1 in order of
     * first appearance.
     */
    public static JsonArray regions(List<JsonObject> products) {
        Map<String, Map<String, String>> regions = new LinkedHashMap<>();
        for (JsonObject p : products) {
            String region = text(p, "Region");
            if (region.isEmpty() || text(p, "Destination").isEmpty()) {
                continue;
            }
            regions.computeIfAbsent(region, r -> new LinkedHashMap<>())
                    .putIfAbsent(String.valueOf((int) number(p, "GaddrID")), text(p, "Destination"));
        }
        JsonArray out = new JsonArray();
        int id = 1;
        for (Map.Entry<String, Map<String, String>> region : regions.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("ID", id++);
            item.addProperty("Title", region.getKey());
            JsonArray children = new JsonArray();
            for (Map.Entry<String, String> d : region.getValue().entrySet()) {
                JsonObject child = new JsonObject();
                child.addProperty("ID", Integer.parseInt(d.getKey()));
                child.addProperty("Title", d.getValue());
                child.addProperty("StrPam", d.getValue());
                children.add(child);
            }
            item.add("Children", children);
            out.add(item);
        }
        return out;
    }

    /**
     * Filters and order, built up from a request's parameters; each method ignores a null or
     * empty value (= no filter).
     */
    public static final class Query {
        private final List<JsonObject> items = new ArrayList<>();

        Query() {
            for (JsonElement e : all()) {
                items.add(e.getAsJsonObject());
            }
        }

        /** Keeps the products of these type codes; no codes keeps all. */
        public Query types(int... types) {
            if (types.length > 0) {
                items.removeIf(p -> {
                    for (int t : types) {
                        if (Products.type(p) == t) {
                            return false;
                        }
                    }
                    return true;
                });
            }
            return this;
        }

        /** Keeps the products of the type code given as text ("" or null keeps all). */
        public Query type(String code) {
            return blank(code) ? this : types(Integer.parseInt(code.trim()));
        }

        /** Keeps the products whose field equals the value (as text). */
        public Query where(String field, String value) {
            if (!blank(value)) {
                items.removeIf(p -> !text(p, field).equals(value.trim()));
            }
            return this;
        }

        /**
         * Keeps the products whose Title, SubTitle, Destination, Depart or Address contains the
         * keyword (any case).
         */
        public Query keyword(String keyword) {
            if (!blank(keyword)) {
                String k = keyword.trim().toLowerCase(Locale.ROOT);
                items.removeIf(p -> {
                    for (String field : new String[]{"Title", "SubTitle", "Destination", "Depart", "Address"}) {
                        if (text(p, field).toLowerCase(Locale.ROOT).contains(k)) {
                            return false;
                        }
                    }
                    return true;
                });
            }
            return this;
        }

        /** Keeps the products of a destination (its GaddrID). */
        public Query destination(String gaddrId) {
            return where("GaddrID", gaddrId);
        }

        /** Keeps the products whose number field lies in the range "min-max" (both included). */
        public Query range(String field, String range) {
            if (!blank(range) && range.contains("-")) {
                String[] bounds = range.trim().split("-", 2);
                double min = Double.parseDouble(bounds[0].trim());
                double max = bounds[1].trim().isEmpty() ? Double.MAX_VALUE : Double.parseDouble(bounds[1].trim());
                items.removeIf(p -> number(p, field) < min || number(p, field) > max);
            }
            return this;
        }

        /** Days "min-max" on Daynum. */
        public Query days(String range) {
            return range("Daynum", range);
        }

        /** Price "min-max" in yuan on DefaultPrice. */
        public Query price(String range) {
            return range("DefaultPrice", range);
        }

        /**
         * Orders by the app's sort codes: 1 price up, 2 price down, 3 days up, 4 days down, 5
         * score down, 6 nearest departure (StartTime), 7 sales down (TotalCount); others keep the
         * list's order.
         */
        public Query sort(String code) {
            Comparator<JsonObject> order = null;
            switch (blank(code) ? "" : code.trim()) {
                case "1": order = Comparator.comparingDouble(p -> number(p, "DefaultPrice")); break;
                case "2": order = Comparator.comparingDouble(p -> -number(p, "DefaultPrice")); break;
                case "3": order = Comparator.comparingDouble(p -> number(p, "Daynum")); break;
                case "4": order = Comparator.comparingDouble(p -> -number(p, "Daynum")); break;
                case "5": order = Comparator.comparingDouble(p -> -number(p, "Scores")); break;
                case "6": order = Comparator.comparing(p -> text(p, "StartTime")); break;
                case "7": order = Comparator.comparingDouble(p -> -number(p, "TotalCount")); break;
                default: break;
            }
            if (order != null) {
                items.sort(order);
            }
            return this;
        }

        /** The products kept, in order (the items themselves, not copies). */
        public List<JsonObject> list() {
            return items;
        }

        /** The page asked for (Page or page from 1, Size) of copies of the products kept. */
        public JsonArray page(StubServer.Request request, int defaultSize) {
            JsonArray kept = new JsonArray();
            for (JsonObject p : items) {
                kept.add(p.deepCopy());
            }
            return StubServer.page(kept, request, defaultSize);
        }

        private static boolean blank(String value) {
            return value == null || value.trim().isEmpty();
        }
    }
}
