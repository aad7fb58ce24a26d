// Part of the stand-in for the app's own server (see StubServer): group tours (跟团游) and what
// every product shares — the list by line type (1 周边, 2 国内, 3 出境) with destination, days,
// price, sort and keyword filters and paging (Get/ClusterList.ashx); a tour's detail
// (Get/ProductDetail.ashx, with the booking fields of BookingEndpoints.detailFields and the
// user's favourite state); its itinerary, costs, tips and route (Get/linetrip.ashx, by Type); the
// 1003 route page (Get/LineInfo.ashx, from the tour and its "LineInfo" object); a product's
// reviews, paged, with their average scores (Get/CommentsList.ashx, data key "comments"); and the
// user's favourites — add, remove, list by category (Post/AddCollection.ashx,
// Post/DelCollection.ashx, Get/CollectionList.ashx, data key "favorites": {UID, PBASID, TypeID,
// AddTime}). Tours are the "products" (Products) of PBAS1ID 1; their detail fields (BigPic,
// Go_Traffic, Round_Traffic, Rebate, BrowseCount, TripInfo, FeeService, Features, About*) sit on
// the product.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class TeamEndpoints {
    private TeamEndpoints() {
    }

    static void register(StubServer server) {
        server.on("Get/ClusterList.ashx", TeamEndpoints::clusterList);
        server.on("Get/ProductDetail.ashx", request -> productDetail(server, request));
        server.on("Get/linetrip.ashx", TeamEndpoints::lineTrip);
        server.on("Get/LineInfo.ashx", request -> lineInfo(server, request));
        server.on("Get/CommentsList.ashx", request -> comments(server, request));
        server.on("Post/AddCollection.ashx", request -> addFavorite(server, request));
        server.on("Post/DelCollection.ashx", request -> removeFavorite(server, request));
        server.on("Get/CollectionList.ashx", request -> favorites(server, request));
    }

    /** data{LineList[], DestinationList[]}: the page of the line type's tours that the filters keep. */
    private static JsonObject clusterList(StubServer.Request request) {
        List<JsonObject> ofLine = Products.query().types(1)
                .where("LineType", request.param("ProductType"))
                .where("DepartID", request.param("DepartID")).list();
        Products.Query query = Products.query().types(1)
                .where("LineType", request.param("ProductType"))
                .where("DepartID", request.param("DepartID"))
                .destination(request.param("DestinationID"))
                .keyword(request.param("StringLike"))
                .days(request.param("Day"))
                .price(request.param("Price"))
                .sort(request.param("Sort"));
        JsonArray lines = new JsonArray();
        int row = (Math.max(1, request.intParam("page", 1)) - 1) * Math.max(1, request.intParam("Size", 32));
        for (JsonElement e : query.page(request, 32)) {
            lines.add(listItem(e.getAsJsonObject(), ++row));
        }
        // The first choice, 全部, keeps every destination (the app sends its ID 0 as no filter).
        JsonArray destinations = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("ID", 0);
        all.addProperty("Title", "全部目的地");
        JsonArray allChildren = new JsonArray();
        JsonObject any = new JsonObject();
        any.addProperty("ID", 0);
        any.addProperty("Title", "全部");
        allChildren.add(any);
        all.add("Children", allChildren);
        destinations.add(all);
        destinations.addAll(Products.regions(ofLine));
        JsonObject data = new JsonObject();
        data.add("LineList", lines);
        data.add("DestinationList", destinations);
        return StubServer.ok(data);
    }

    /** A product as the lists read it (row number rw). */
    private static JsonObject listItem(JsonObject p, int row) {
        JsonObject line = Products.pick(p, "ID", "Title", "WebTitle", "SubTitle", "DefaultPic", "DefaultPrice",
                "PrivilegePrice", "Daynum", "Night", "DepartID", "Destination", "Scores", "StartTime", "TotalCount");
        line.addProperty("rw", row);
        line.addProperty("BasicNO", "T" + Products.text(p, "ID"));
        line.addProperty("Gaddrid", (int) Products.number(p, "GaddrID"));
        return line;
    }

    /** A group tour's detail; IsDel is 1 when the user (UID) keeps it among his favourites. */
    private static JsonObject productDetail(StubServer server, StubServer.Request request) {
        JsonObject p = Products.find(request.param("ProductID"));
        if (p == null || Products.type(p) != 1) {
            return StubServer.fail("该产品不存在或已下架");
        }
        String id = Products.text(p, "ID");
        JsonObject data = Products.pick(p, "ID", "Title", "WebTitle", "SubTitle", "BigPic", "DefaultPrice",
                "PrivilegePrice", "Depart", "Destination", "Go_Traffic", "Round_Traffic", "Scores", "Rebate",
                "TotalCount", "BrowseCount", "Night", "TripInfo");
        // The detail screen takes PBAS1ID as the line type: 1 周边游, 2 国内游, 3 出境游.
        data.addProperty("PBAS1ID", (int) Products.number(p, "LineType"));
        data.addProperty("Day", (int) Products.number(p, "Daynum"));
        data.addProperty("GADDRID", Products.text(p, "GaddrID"));
        data.addProperty("CommentCount", productComments(server, id).size());
        String uid = request.param("UID");
        data.addProperty("IsDel", isFavorite(server, uid, id) ? 1 : 0);
        JsonObject booking = BookingEndpoints.detailFields(server, id, uid);
        data.add("DateTime", booking == null ? new JsonArray() : booking.get("DateTime"));
        data.addProperty("VouchersStatus", booking == null ? 0 : booking.get("VouchersStatus").getAsInt());
        data.addProperty("VouchersPrice", booking == null ? 0 : booking.get("VouchersPrice").getAsInt());
        data.addProperty("Vouchers", booking == null || !booking.has("Vouchers") ? 0 : booking.get("Vouchers").getAsInt());
        return StubServer.ok(data);
    }

    /**
     * A tour's texts by Type: none = the itinerary (TripInfo), 1 = costs (FeeService), 2 = tips
     * (About*), 3 = route (Features).
     */
    private static JsonObject lineTrip(StubServer.Request request) {
        JsonObject p = Products.find(request.param("ProductID"));
        if (p == null) {
            return StubServer.fail("该产品不存在或已下架");
        }
        String type = request.param("Type");
        JsonObject data;
        if (type == null || type.trim().isEmpty()) {
            data = Products.pick(p, "TripInfo");
        } else if (type.trim().equals("1")) {
            data = Products.pick(p, "FeeService");
        } else if (type.trim().equals("2")) {
            data = Products.pick(p, "AboutTraffic", "AboutQuarter", "AboutVisit", "AboutDragoman", "AboutEatery", "AboutBuy");
        } else {
            data = Products.pick(p, "Features");
        }
        return StubServer.ok(data);
    }

    /**
     * The 1003 route page of a tour: its detail fields, its departures (BookingEndpoints), its
     * newest ten reviews (the inline first page), and the route page's own texts and lists (the
     * "LineInfo" object on the product: WarmPrompt, PlayUrl, LineInfo[], Attractions[], sanwei[],
     * zixing[]).
     */
    private static JsonObject lineInfo(StubServer server, StubServer.Request request) {
        JsonObject p = Products.find(request.param("productid"));
        if (p == null || !p.has("LineInfo")) {
            return StubServer.fail("该线路不存在或已下架");
        }
        String id = Products.text(p, "ID");
        JsonObject data = p.getAsJsonObject("LineInfo").deepCopy();
        JsonObject detail = Products.pick(p, "ID", "Title", "WebTitle", "SubTitle", "BigPic", "DefaultPrice",
                "PrivilegePrice", "Depart", "Destination", "Go_Traffic", "Round_Traffic", "Scores", "Rebate",
                "TotalCount", "BrowseCount", "Night", "Features", "FeeService", "AboutTraffic", "AboutQuarter",
                "AboutVisit", "AboutDragoman", "AboutEatery", "AboutBuy");
        for (String field : detail.keySet()) {
            data.add(field, detail.get(field));
        }
        data.addProperty("BasicNO", "T" + id);
        data.addProperty("PBAS1ID", (int) Products.number(p, "LineType"));
        data.addProperty("Day", (int) Products.number(p, "Daynum"));
        data.addProperty("GADDRID", (int) Products.number(p, "GaddrID"));
        List<JsonObject> comments = productComments(server, id);
        data.addProperty("CommentCount", comments.size());
        JsonArray latest = new JsonArray();
        for (JsonObject c : comments) {
            if (latest.size() < 10) {
                latest.add(c.deepCopy());
            }
        }
        data.add("CommentsList", latest);
        JsonObject booking = BookingEndpoints.detailFields(server, id, request.param("UID"));
        data.add("DateTime", booking == null ? new JsonArray() : booking.get("DateTime"));
        data.addProperty("VouchersStatus", booking == null ? 0 : booking.get("VouchersStatus").getAsInt());
        data.addProperty("VouchersPrice", booking == null ? 0 : booking.get("VouchersPrice").getAsInt());
        data.addProperty("Vouchers", booking == null || !booking.has("Vouchers") ? 0 : booking.get("Vouchers").getAsInt());
        return StubServer.ok(data);
    }

    /** The product's reviews, newest first. */
    private static List<JsonObject> productComments(StubServer server, String productId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.list("comments")) {
            if (Products.text(e.getAsJsonObject(), "ProductID").equals(productId)) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort((a, b) -> Products.text(b, "RvTime").compareTo(Products.text(a, "RvTime")));
        return out;
    }

    /** data{the average scores, Rebate, CommentsInfo[the page]}. */
    private static JsonObject comments(StubServer server, StubServer.Request request) {
        List<JsonObject> all = productComments(server, request.param("ProductID"));
        JsonArray list = new JsonArray();
        int row = 0;
        for (JsonObject c : all) {
            JsonObject item = c.deepCopy();
            item.addProperty("rw", ++row);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        for (String score : new String[]{"TotalScores", "TripScores", "TrafficScores", "LiveScores", "GuideScores", "PrivateScores"}) {
            int sum = 0;
            for (JsonObject c : all) {
                sum += (int) Products.number(c, score);
            }
            data.addProperty(score, all.isEmpty() ? 0 : Math.round((float) sum / all.size()));
        }
        int rebate = 0;
        for (JsonObject c : all) {
            rebate += Math.max(0, (int) Products.number(c, "Rebate"));
        }
        data.addProperty("Rebate", rebate);
        data.addProperty("Count", all.size());
        data.add("CommentsInfo", StubServer.page(list, request, 10));
        return StubServer.ok(data);
    }

    /** Whether the user keeps this id (product or destination) among his favourites. */
    static boolean isFavorite(StubServer server, String uid, String id) {
        return favorite(server, uid, id) != null;
    }

    private static JsonObject favorite(StubServer server, String uid, String id) {
        if (uid == null || id == null) {
            return null;
        }
        for (JsonElement e : server.list("favorites")) {
            JsonObject f = e.getAsJsonObject();
            if (Products.text(f, "UID").equals(uid.trim()) && Products.text(f, "PBASID").equals(id.trim())) {
                return f;
            }
        }
        return null;
    }

    private static boolean known(StubServer server, String uid) {
        return uid != null && AccountEndpoints.byId(server, uid.trim()) != null;
    }

    private static JsonObject addFavorite(StubServer server, StubServer.Request request) {
        String uid = request.param("UID");
        String id = request.param("PBASID");
        if (!known(server, uid)) {
            return StubServer.fail("请先登录");
        }
        boolean destination = "2".equals(request.param("TypeID"));
        if (id == null || (!destination && Products.find(id) == null)) {
            return StubServer.fail("该产品不存在或已下架");
        }
        if (isFavorite(server, uid, id)) {
            return StubServer.fail("您已经收藏过了");
        }
        JsonObject f = new JsonObject();
        f.addProperty("UID", uid.trim());
        f.addProperty("PBASID", id.trim());
        f.addProperty("TypeID", request.param("TypeID") == null ? "" : request.param("TypeID"));
        f.addProperty("AddTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        server.list("favorites").add(f);
        return StubServer.ok(new JsonObject());
    }

    private static JsonObject removeFavorite(StubServer server, StubServer.Request request) {
        String uid = request.param("UID");
        if (!known(server, uid)) {
            return StubServer.fail("请先登录");
        }
        JsonObject f = favorite(server, uid, request.param("PBASID"));
        if (f == null) {
            return StubServer.fail("您还没有收藏它");
        }
        server.list("favorites").remove(f);
        return StubServer.ok(new JsonObject());
    }

    /**
     * The user's favourites of one category, newest first, paged: Type 1 group tours, 2
     * destinations, 3 tickets, 4 free travel, 5 self-drive (by the product's own type). An empty
     * page answers errcode 10003, which the list takes as its end.
     */
    private static JsonObject favorites(StubServer server, StubServer.Request request) {
        String uid = request.param("UID");
        if (!known(server, uid)) {
            return StubServer.fail("请先登录");
        }
        int category = request.intParam("Type", 1);
        int[] productTypes = {0, 1, 0, 3, 12, 13};
        JsonArray kept = new JsonArray();
        int row = 0;
        JsonArray mine = server.list("favorites");
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject f = mine.get(i).getAsJsonObject();
            if (!Products.text(f, "UID").equals(uid.trim())) {
                continue;
            }
            JsonObject item;
            if (category == 2) {
                if (!"2".equals(Products.text(f, "TypeID"))) {
                    continue;
                }
                item = destinationItem(server, Products.text(f, "PBASID"));
            } else {
                JsonObject p = "2".equals(Products.text(f, "TypeID")) ? null : Products.find(Products.text(f, "PBASID"));
                if (p == null || category < 1 || category > 5 || Products.type(p) != productTypes[category]) {
                    continue;
                }
                item = listItem(p, 0);
                item.addProperty("MapLng", Products.text(p, "MapLng"));
                item.addProperty("MapLat", Products.text(p, "MapLat"));
                item.addProperty("Product_Num", (int) Products.number(p, "TotalCount"));
                item.addProperty("Preferential", (int) Products.number(p, "Preferential"));
                item.addProperty("CutType", (int) Products.number(p, "CutType"));
                item.addProperty("ProductType", Products.type(p));
            }
            item.addProperty("rw", ++row);
            item.addProperty("AddTime", Products.text(f, "AddTime"));
            kept.add(item);
        }
        JsonArray page = StubServer.page(kept, request, 10);
        if (page.size() == 0) {
            JsonObject answer = StubServer.ok(page);
            answer.addProperty("errcode", 10003);
            answer.addProperty("cause", "暂无收藏");
            return answer;
        }
        return StubServer.ok(page);
    }

    /** A starred destination: its title and picture from the products that go there. */
    private static JsonObject destinationItem(StubServer server, String gaddrId) {
        JsonObject item = new JsonObject();
        item.addProperty("ID", (int) Double.parseDouble(gaddrId));
        List<JsonObject> going = Products.query().where("GaddrID", gaddrId).list();
        item.addProperty("Title", going.isEmpty() ? "" : Products.text(going.get(0), "Destination"));
        item.addProperty("Photo", going.isEmpty() ? "" : Products.text(going.get(0), "DefaultPic"));
        int count = 0;
        for (JsonElement e : server.list("favorites")) {
            if (Products.text(e.getAsJsonObject(), "PBASID").equals(gaddrId)
                    && "2".equals(Products.text(e.getAsJsonObject(), "TypeID"))) {
                count++;
            }
        }
        item.addProperty("CollectingNum", count);
        return item;
    }
}
