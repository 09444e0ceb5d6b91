// Stands in for the app server's points, gallery, SOS, travel kit, feedback and content endpoints.
package com.torvirel.lylf.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torvirel.lylf.server.Store.Place;
import com.torvirel.lylf.server.Store.SavedPlace;
import com.torvirel.lylf.server.Store.Trip;
import com.torvirel.lylf.server.Store.User;
import com.torvirel.lylf.server.StubServer.Fail;
import com.torvirel.lylf.server.StubServer.Raw;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import static com.torvirel.lylf.server.Store.avatar;
import static com.torvirel.lylf.server.Store.map;
import static com.torvirel.lylf.server.Store.ok;
import static com.torvirel.lylf.server.Store.photo;

class MoreRoutes {

    static void register(StubServer s) {
        Store st = s.store;
        s.route("GET", "mypoints/*", r -> {
            User me = st.user(r.args.get(0));
            List<User> ranked = st.users.values().stream().sorted(Comparator.comparingInt((User u) -> -u.points)).collect(Collectors.toList());
            JsonObject badge = null, next = null;
            for (JsonElement b : st.seed.getAsJsonArray("badges")) {
                if (b.getAsJsonObject().get("min").getAsInt() <= me.points) badge = b.getAsJsonObject();
                else if (next == null) next = b.getAsJsonObject();
            }
            List<Object> top = new ArrayList<>();
            for (User u : ranked.subList(0, Math.min(10, ranked.size())))
                top.add(map("name", u.name, "image", avatar(u, r.host), "badgeimage", photo(r.host, "badge-" + badgeOf(st, u.points)),
                        "points", String.valueOf(u.points), "rank", String.valueOf(ranked.indexOf(u) + 1)));
            return ok("", "myrank", String.valueOf(ranked.indexOf(me) + 1), "mypoints", String.valueOf(me.points),
                    "points_away", next == null ? "0|" + badge.get("title").getAsString() : (next.get("min").getAsInt() - me.points) + "|" + next.get("title").getAsString(),
                    "mybadge", badge == null ? "" : badge.get("title").getAsString(), "top_rankings", top);
        });
        s.route("GET", "earnmorepoints", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("earn_points"))
                out.add(map("description", e.getAsJsonObject().get("description").getAsString(), "points", e.getAsJsonObject().get("points").getAsString()));
            return ok("", "earnmorepoints", out);
        });
        s.route("GET", "redeemitems", r -> ok("", "redeemitems", items(st, r.host)));
        s.route("POST", "redeempoints", r -> {
            User u = st.user(r.need("userid"));
            JsonObject item = null;
            for (JsonElement e : st.seed.getAsJsonArray("redeem_items")) if (e.getAsJsonObject().get("item_id").getAsString().equals(r.need("itemid"))) item = e.getAsJsonObject();
            if (item == null) throw new Fail(400, "No such item");
            int price = item.get("points").getAsInt();
            if (u.points < price) throw new Fail(400, "You need " + (price - u.points) + " more points for " + item.get("title").getAsString());
            u.points -= price;
            st.redemptions.add(map("userid", u.id, "item_id", item.get("item_id").getAsString(), "points", price, "date", Store.today()));
            return ok(item.get("title").getAsString() + " redeemed", "mymahindra", new ArrayList<>());
        });
        s.route("POST", "user/gallery", r -> {
            String uid = st.user(r.need("userid")).id;
            List<Object> out = new ArrayList<>();
            for (Trip t : st.trips.values()) {
                if (!t.owner.equals(uid)) continue;
                List<String> photos = new ArrayList<>();
                for (SavedPlace sp : st.saved.values()) {
                    Place p = st.places.get(sp.placeid);
                    if (sp.tripid.equals(t.id) && p != null && p.user && p.photo != null) photos.add(photo(r.host, p.photo));
                }
                if (!photos.isEmpty()) out.add(map("trip_title", t.title, "photos", String.join(",", photos)));
            }
            return ok(out.isEmpty() ? "No photos yet" : "", "gallery", out);
        });
        s.route("POST", "sos", r -> {
            User u = st.user(r.need("userid"));
            String[] phones = r.need("phone").split(",");
            for (String phone : phones)
                st.outbox.add(map("to", phone.trim(), "message", "SOS from " + u.name + " at " + r.get("address").replace("\n", ", ")
                        + " (" + r.get("latlng") + ")", "date", Store.today()));
            return ok("SOS message sent to " + phones.length + (phones.length == 1 ? " contact" : " contacts"));
        });
        s.route("POST", "rsanew", r -> {
            JsonObject rsa = st.seed.getAsJsonObject("rsa");
            return ok("", "response_desc", rsa.get("response_desc").getAsString(), "mahindra_rsa", rsa.get("items"));
        });
        s.route("POST", "travelkit/share", r -> {
            st.user(r.need("user_id"));
            return ok("", "copy", st.seed.get("travelkit_copy").getAsString(), "url", st.seed.getAsJsonObject("version").get("url").getAsString());
        });
        s.route("POST", "feedback", r -> {
            st.feedback.add(map("userid", st.user(r.need("userid")).id, "title", r.need("title"), "description", r.need("description"),
                    "device_type", r.get("device_type"), "date", Store.today()));
            return ok("Thank you for your feedback");
        });
        s.route("POST", "socialmedia", r -> ok("", "mahindra_socialmedia", st.seed.get("social_media")));
        s.route("POST", "mymahindra", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("brand_pages")) {
                JsonObject o = e.getAsJsonObject();
                out.add(map("title", o.get("title").getAsString(), "link", o.get("link").getAsString(), "description", o.get("description").getAsString(),
                        "image", photo(r.host, "brand-" + o.get("title").getAsString().replace(' ', '-'))));
            }
            return ok("", "mymahindra", out);
        });
        s.route("POST", "shootinglocations", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("shooting_locations")) {
                JsonObject o = e.getAsJsonObject();
                Place c = st.city(o.get("city").getAsString());
                out.add(map("latlng", c.lat + "," + c.lng, "title", o.get("title").getAsString(), "description", o.get("description").getAsString(),
                        "image", photo(r.host, "place-" + c.id)));
            }
            return ok("", "locations", out);
        });
        s.route("GET", "getholidays", r -> {
            Map<String, List<Object>> months = new LinkedHashMap<>();
            JsonArray all = st.seed.getAsJsonArray("holidays");
            for (JsonElement e : all) {
                JsonObject o = e.getAsJsonObject();
                LocalDate d = LocalDate.parse(o.get("date").getAsString());
                months.computeIfAbsent(d.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + "-" + d.getYear(), k -> new ArrayList<>())
                        .add(map("date", d.format(DateTimeFormatter.ofPattern("d-M-yyyy")), "day", d.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH),
                                "title", o.get("title").getAsString(), "color", o.get("color").getAsString()));
            }
            List<Object> out = new ArrayList<>();
            months.forEach((m, details) -> out.add(map("month", m, "image", photo(r.host, "month-" + m), "details", details)));
            return ok("", "holiday_count", all.size(), "holidays", out);
        });
        s.route("GET", "/forum/*", r -> {
            Store.Post q = st.posts.get(r.args.get(0));
            if (q == null) throw new Fail(404, "No such question");
            return new Raw("text/html; charset=utf-8", ("<html><body><h1>" + q.text + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        });
    }

    private static String badgeOf(Store st, int points) {
        String title = "";
        for (JsonElement b : st.seed.getAsJsonArray("badges"))
            if (b.getAsJsonObject().get("min").getAsInt() <= points) title = b.getAsJsonObject().get("title").getAsString();
        return title.replace(' ', '-');
    }

    private static List<Object> items(Store st, String host) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("redeem_items")) {
            JsonObject o = e.getAsJsonObject();
            out.add(map("item_id", o.get("item_id").getAsString(), "title", o.get("title").getAsString(), "points", o.get("points").getAsString(),
                    "image", photo(host, "item-" + o.get("item_id").getAsString())));
        }
        return out;
    }
}
