// Stands in for the app server's endpoints for users, trips and trip lists, places, tips, notes, do's and don'ts.
package com.torvirel.lylf.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvirel.lylf.server.Store.Notif;
import com.torvirel.lylf.server.Store.Place;
import com.torvirel.lylf.server.Store.Review;
import com.torvirel.lylf.server.Store.SavedPlace;
import com.torvirel.lylf.server.Store.Tip;
import com.torvirel.lylf.server.Store.Trip;
import com.torvirel.lylf.server.Store.User;
import com.torvirel.lylf.server.StubServer.Fail;
import com.torvirel.lylf.server.StubServer.Raw;
import com.torvirel.lylf.server.StubServer.Req;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static com.torvirel.lylf.server.Store.avatar;
import static com.torvirel.lylf.server.Store.map;
import static com.torvirel.lylf.server.Store.ok;
import static com.torvirel.lylf.server.Store.photo;

class AppRoutes {

    private final Store st;

    private AppRoutes(Store st) { this.st = st; }

    static void register(StubServer s) {
        AppRoutes a = new AppRoutes(s.store);
        a.seedTrips();
        a.users(s);
        a.trips(s);
        a.lists(s);
        a.places(s);
        a.tips(s);
    }

    // ---------------------------------------------------------------- users, home, version

    private void users(StubServer s) {
        s.route("POST", "login", r -> {
            String type = r.need("type"), email = r.get("email"), name = r.get("name");
            User u = st.users.values().stream().filter(x -> type.equals(x.type)
                    && (email.isEmpty() ? name.equals(x.name) : email.equalsIgnoreCase(x.email))).findFirst().orElse(null);
            if (u == null) {
                u = new User();
                u.id = st.next(); u.type = type; u.email = email;
                st.users.put(u.id, u);
                st.award(u.id, "signup");
            }
            u.name = name;
            if (!r.get("image").isEmpty()) u.image = r.get("image");
            String uid = u.id;
            Map<String, Object> m = ok("Logged in", "userid", u.id, "detail_flag", u.details ? "1" : "0",
                    "trip_count", String.valueOf(st.trips.values().stream().filter(t -> t.owner.equals(uid)).count()), "mahindra_user", brandUser(u));
            if (u.details) m.put("about_me", map("mobile", u.mobile, "city", u.city, "state", u.state, "vehicle", u.vehicle,
                    "mypoints", String.valueOf(u.points), "pincode", u.pincode));
            return m;
        });
        s.route("POST", "userdetails", r -> {
            User u = st.user(r.need("userid"));
            u.name = r.get("name"); u.email = r.get("email"); u.image = r.get("image"); u.mobile = r.get("mobile");
            u.state = r.get("state"); u.city = r.get("city"); u.vehicle = r.get("vehicle"); u.pincode = r.get("pincode");
            u.details = true;
            return ok("Profile saved", "mahindra_user", brandUser(u));
        });
        s.route("GET", "getstates", r -> ok("", "states", new ArrayList<>(st.seed.getAsJsonObject("states").keySet())));
        s.route("GET", "getcity/*", r -> {
            JsonElement cities = st.seed.getAsJsonObject("states").get(r.args.get(0));
            if (cities == null) throw new Fail(400, "Unknown state " + r.args.get(0));
            return ok("", "cities", cities);
        });
        s.route("POST", "getregion", r -> {
            User u = st.user(r.need("userid"));
            List<String> labels = new ArrayList<>(), values = new ArrayList<>(), selected = new ArrayList<>();
            for (JsonElement k : st.seed.getAsJsonArray("km")) {
                labels.add(k.getAsJsonObject().get("label").getAsString());
                values.add(k.getAsJsonObject().get("value").getAsString());
            }
            selected.addAll(u.destinations); selected.addAll(u.seasons); selected.addAll(u.terrains);
            for (String km : u.kms) selected.add(values.contains(km) ? labels.get(values.indexOf(km)) : km);
            return ok("", "season", st.seed.get("seasons"), "km", labels, "kmvalue", values, "terrain", st.seed.get("terrains"),
                    "region", st.seed.get("regions"), "selected", selected);
        });
        s.route("POST", "userchoice/save", r -> {
            User u = st.user(r.need("userid"));
            List<String> cities = new ArrayList<>(), kms = new ArrayList<>();
            st.seed.getAsJsonObject("regions").entrySet().forEach(e -> e.getValue().getAsJsonArray().forEach(c -> cities.add(c.getAsString())));
            st.seed.getAsJsonArray("km").forEach(k -> kms.add(k.getAsJsonObject().get("value").getAsString()));
            u.destinations = choice(r.get("destination"), cities, u.destinations);
            u.seasons = choice(r.get("season"), strings(st.seed.get("seasons")), u.seasons);
            u.terrains = choice(r.get("terrain"), strings(st.seed.get("terrains")), u.terrains);
            u.kms = choice(r.get("distance"), kms, u.kms);
            return ok("Your preferences are saved");
        });
        s.route("POST", "version", r -> {
            JsonObject v = st.seed.getAsJsonObject("version");
            boolean old = !r.get("version").isEmpty() && compare(r.get("version"), v.get("latest").getAsString()) < 0;
            return ok(old ? v.get("message").getAsString() : "", "version_flag", old ? "Y" : "N",
                    "force_flag", v.get("force").getAsString(), "url", v.get("url").getAsString());
        });
        s.route("POST", "notification/register_token", r -> {
            st.user(r.need("user_id")).tokens.add(r.need("user_device_token"));
            return ok("Token saved", "expert_trips", new ArrayList<>(), "user_trips", new ArrayList<>());
        });
        s.route("POST", "notification/allnotifications", r -> {
            String uid = r.need("user_id");
            List<Object> out = new ArrayList<>();
            for (Notif n : st.notifs.values())
                if (n.userid.equals(uid)) out.add(0, map("notif_id", n.id, "notif_header", n.header, "notif_message", n.message,
                        "notif_date", n.date, "type", n.type, "sub_type", n.subType));
            return ok(out.isEmpty() ? "No notifications yet" : "", "json", out);
        });
        s.route("POST", "homepage", r -> {
            String uid = r.get("userid");
            return ok("", "adlink", st.seed.get("adlink").getAsString(),
                    "badge_count", String.valueOf(st.notifs.values().stream().filter(n -> n.userid.equals(uid)).count()),
                    "homedata", tiles(r.host));
        });
    }

    private List<Object> tiles(String host) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("home_tiles")) {
            JsonObject o = e.getAsJsonObject();
            out.add(map("image", photo(host, "tile-" + o.get("type").getAsString()), "title", o.get("title").getAsString(), "type", o.get("type").getAsString()));
        }
        return out;
    }

    private String brandUser(User u) {
        for (JsonElement v : st.seed.getAsJsonArray("brand_vehicles"))
            if (!u.vehicle.isEmpty() && u.vehicle.toLowerCase().contains(v.getAsString().toLowerCase())) return "1";
        return "0";
    }

    // ---------------------------------------------------------------- trips

    private void trips(StubServer s) {
        s.route("POST", "trip/create", r -> {
            Trip t = new Trip();
            t.id = st.next();
            t.owner = st.user(r.need("userid")).id;
            t.source = r.need("source"); t.sourceLL = r.need("source_lat_long");
            t.destination = r.need("destination"); t.destLL = r.need("destination_lat_long");
            t.title = t.source + " to " + t.destination;
            setRoute(t, r);
            st.trips.put(t.id, t);
            st.award(t.owner, "plan_trip");
            return ok("Trip created", "tripid", t.id);
        });
        s.route("POST", "trip/update", r -> {
            Trip t = editable(r);
            setRoute(t, r);
            return ok("Trip updated", "tripid", t.id);
        });
        s.route("POST", "trip/updatetitle", r -> {
            Trip t = editable(r);
            t.source = r.need("source"); t.destination = r.need("destination");
            t.title = t.source + " to " + t.destination;
            return ok("Trip title updated");
        });
        s.route("GET", "trip/edit/*", r -> {
            Trip t = st.trip(r.args.get(0));
            List<Object> places = new ArrayList<>();
            for (SavedPlace sp : st.saved.values())
                if (sp.tripid.equals(t.id)) places.add(place(st.place(sp.placeid), sp.deleteid, r.host, null));
            return ok("", "trip_details", view(t, "", r.host), "places", places, "note", t.note, "members", t.members);
        });
        s.route("POST", "trip/fetchdetails", r -> {
            Trip t = st.trip(r.need("tripid"));
            t.views++;
            return ok("", "trip_details", view(t, r.get("userid"), r.host));
        });
        Handler start = (t, r) -> ok("Trip started", "trip_details", view(t, r.get("userid"), r.host), "via", vias(t));
        s.route("POST", "trip/start", r -> start.run(editable(r), r));
        s.route("GET", "trip/start/*", r -> start.run(st.trip(r.args.get(0)), r));
        s.route("POST", "trip/close", r -> {
            Trip t = editable(r);
            t.mflag = r.get("mflag"); t.closedDate = Store.today();
            st.award(t.owner, "complete_trip");
            return ok("Trip ended");
        });
        s.route("POST", "trip/publish", r -> {
            Trip t = editable(r);
            if (!t.closed()) throw new Fail(400, "End the trip before publishing it");
            // The halts by index i (halt_name_i, halt_lat_i, halt_lng_i, halt_distance_i), their photos the image parts halt_photo_i_j.
            List<Map<String, Object>> halts = new ArrayList<>();
            for (int i = 0; r.params.containsKey("halt_name_" + i); i++) {
                List<String> photos = new ArrayList<>();
                for (int j = 0; r.files.containsKey("halt_photo_" + i + "_" + j); j++) {
                    String ref = "halt-" + t.id + "-" + i + "-" + j;
                    st.photos.put(ref, r.files.get("halt_photo_" + i + "_" + j));
                    photos.add(ref);
                }
                halts.add(map("halt_name", r.get("halt_name_" + i), "lat", r.need("halt_lat_" + i), "lng", r.need("halt_lng_" + i),
                        "distance", r.get("halt_distance_" + i), "photos", photos));
            }
            t.halts = halts;
            t.publishedDate = Store.today();
            st.award(t.owner, "publish_trip");
            return ok("Trip published");
        });
        s.route("POST", "trip/delete", r -> {
            Trip t = st.trip(r.need("tripid"));
            String uid = r.need("userid");
            if (t.members.remove(uid) != null) return ok("You left the trip");
            if (!t.owner.equals(uid)) throw new Fail(403, "Only the owner can delete this trip");
            st.trips.remove(t.id);
            st.saved.values().removeIf(p -> p.tripid.equals(t.id));
            st.tips.values().removeIf(p -> p.tripid.equals(t.id));
            st.notifs.values().removeIf(n -> t.id.equals(n.tripid));
            return ok("Trip deleted");
        });
        s.route("POST", "trip/like", r -> {
            Trip t = st.trip(r.need("tripid"));
            String uid = st.user(r.need("userid")).id;
            boolean like = r.need("islike").equalsIgnoreCase("Y");
            if (like) t.likes.add(uid); else t.likes.remove(uid);
            return ok(like ? "Trip added to your favourites" : "Trip removed from your favourites");
        });
        s.route("POST", "trip/share", r -> {
            Trip t = st.trip(r.need("tripid"));
            t.shares++;
            return ok("", "copy", "Check out the trip <b>" + t.title + "</b>", "url", r.host + "/trips/" + t.id);
        });
        s.route("POST", "trip/rate", r -> {
            Trip t = st.trip(r.need("tripid"));
            t.ratings.put(st.user(r.need("userid")).id, Float.parseFloat(r.need("rating")));
            return ok("Thanks for rating this trip", "rating", rating(t));
        });
        s.route("POST", "trip/invite", r -> {
            Trip t = st.trip(r.need("tripid"));
            User u = st.user(r.need("userid"));
            return ok("", "copy", u.name + " invites you to join the trip " + t.title + (t.date.isEmpty() ? "" : " on " + t.date),
                    "url", r.host + "/trips/" + t.id + "?invite=" + u.id);
        });
        s.route("POST", "trip/invitedetails", r -> {
            Trip t = st.trip(r.need("tripid"));
            String status = t.members.get(r.need("userid"));
            return ok("", "invitedetails", types(map("tripid", t.id, "userid", t.owner,
                    "invite_message", st.user(t.owner).name + " invites you to join the trip " + t.title, "title", t.title,
                    "source", t.source, "source_lat_long", t.sourceLL, "destination", t.destination, "destination_lat_long", t.destLL,
                    "date", t.date, "invite_status", status == null ? "" : status, "closed_status", yn(t.closed()),
                    "published_status", yn(t.published()), "closed_date", t.closedDate, "published_date", t.publishedDate, "banner", banner(t, r.host))));
        });
        s.route("POST", "trip/join", r -> {
            Trip t = st.trip(r.need("tripid"));
            User u = st.user(r.need("userid"));
            if (t.owner.equals(u.id) || "Approved".equals(t.members.get(u.id))) throw new Fail(400, "You are already on this trip");
            t.members.put(u.id, "pending");
            st.notify(t.owner, "Join request", u.name + " wants to join your trip " + t.title, "invite_accept_reject", "", t.id, u.id);
            return ok("Your request was sent to the trip owner");
        });
        s.route("POST", "trip/inviteprocess", r -> {
            Notif n = st.notifs.get(r.need("notif_id"));
            String action = r.need("action");
            if (n == null || !n.userid.equals(r.need("userid")) || !"invite_accept_reject".equals(n.type)) throw new Fail(400, "No such request");
            if (!action.equals("Approved") && !action.equals("Rejected")) throw new Fail(400, "action must be Approved or Rejected");
            Trip t = st.trip(n.tripid);
            t.members.put(n.from, action);
            st.notifs.remove(n.id);
            st.notify(n.from, "Trip request " + action.toLowerCase(), "Your request to join " + t.title + " was " + action.toLowerCase(),
                    "my_trips", "0", t.id, n.userid);
            return ok("Request " + action.toLowerCase());
        });
        s.route("POST", "getshare/trip", r -> {
            String uid = st.user(r.need("userid")).id;
            Trip t = st.trips.values().stream().filter(x -> x.owner.equals(uid) && x.closed())
                    .max(Comparator.comparing((Trip x) -> x.closedDate).thenComparing(x -> Integer.valueOf(x.id))).orElse(null);
            if (t == null) return ok("No trip to share", "trip_details", null);
            return ok("", "trip_details", view(t, uid, r.host), "copy", "Have a look at my trip <b>" + t.title + "</b>", "url", r.host + "/trips/" + t.id);
        });
        s.route("POST", "trip/notes", r -> {
            Trip t = st.trip(r.need("tripid"));
            if (r.params.containsKey("note")) t.note = r.get("note");
            return ok("Note saved", "tripid", t.id, "note", t.note);
        });
        s.route("POST", "trip/dosdonts", r -> {
            Trip t = st.trip(r.need("tripid"));
            if (!r.get("do_dont_json").isEmpty()) {
                t.dosdonts.clear();
                JsonObject o = JsonParser.parseString(r.get("do_dont_json")).getAsJsonObject().getAsJsonObject("doanddont");
                for (Map.Entry<String, JsonElement> e : o.entrySet()) t.dosdonts.put(e.getKey(), e.getValue().getAsString());
            }
            List<Object> out = new ArrayList<>();
            t.dosdonts.forEach((k, v) -> out.add(map("key", k, "value", v)));
            return ok("", "tripid", t.id, "dosdonts", out);
        });
        s.route("GET", "/trips/*", r -> {
            Trip t = st.trip(r.args.get(0));
            // An invite link (trip/invite) asks for the invitee's app e-mail and sends that user an "invite" notification.
            String invite = "", from = r.get("invite"), email = r.get("email");
            if (!from.isEmpty() && email.isEmpty()) invite = "<form><input type=hidden name=invite value=" + from
                    + "><input name=email placeholder=\"Your app e-mail\"><button>Join in the app</button></form>";
            else if (!from.isEmpty()) {
                User to = st.users.values().stream().filter(u -> email.equalsIgnoreCase(u.email)).findFirst().orElseThrow(() -> new Fail(400, "No app user with e-mail " + email));
                st.notify(to.id, "Trip invitation", st.user(from).name + " invites you to join the trip " + t.title, "invite", t.id, t.id, from);
                invite = "<p>The invitation is waiting in your app's notifications.</p>";
            }
            return new Raw("text/html; charset=utf-8", ("<html><body><h1>" + t.title + "</h1><p>" + t.source + " to " + t.destination + ", "
                    + t.edistance + " km, " + t.date + "</p>" + invite + "</body></html>").getBytes(StandardCharsets.UTF_8));
        });
        // The trip_video link a trip hands out (see view): the placeholder clip for every trip that has a video.
        s.route("GET", "/videos/*", r -> {
            String name = r.args.get(0);
            if (!name.endsWith(".mp4") || st.trips.values().stream().noneMatch(t -> !t.video.isEmpty() && name.equals(t.video + ".mp4")))
                throw new Fail(404, "No such video: " + name);
            return new Raw("video/mp4", st.clip);
        });
    }

    private interface Handler { Object run(Trip t, Req r); }

    /** The trip, when the sender owns it or is an approved member. */
    private Trip editable(Req r) {
        Trip t = st.trip(r.need("tripid"));
        String uid = r.need("userid");
        if (!t.owner.equals(uid) && !"Approved".equals(t.members.get(uid))) throw new Fail(403, "You cannot change this trip");
        return t;
    }

    private void setRoute(Trip t, Req r) {
        if (r.params.containsKey("date")) t.date = date(r.get("date"));
        t.etime = r.get("etime"); t.edistance = r.get("edistance");
        t.polyline = r.get("polyline_path"); t.routeLL = r.get("route_latlng");
        List<String> names = split(r.get("via"), "\\|\\|"), lls = split(r.get("via_lat_long"), "\\|\\|");
        t.via.clear();
        for (int i = 0; i < Math.min(names.size(), lls.size()); i++) t.via.add(new String[]{names.get(i), lls.get(i)});
    }

    private void seedTrips() {
        for (JsonElement e : st.seed.getAsJsonArray("trips")) {
            JsonObject o = e.getAsJsonObject();
            Trip t = new Trip();
            t.id = st.next();
            t.owner = o.get("owner").getAsString();
            t.expert = o.get("expert").getAsBoolean();
            List<double[]> pts = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (JsonElement n : o.getAsJsonArray("stops")) {
                Place c = st.city(n.getAsString());
                pts.add(new double[]{c.lat, c.lng});
                names.add(c.name);
                if (pts.size() > 1) t.via.add(new String[]{c.name, c.lat + "," + c.lng});
            }
            t.via.remove(t.via.size() - 1);
            t.source = names.get(0); t.destination = names.get(names.size() - 1);
            t.sourceLL = pts.get(0)[0] + "," + pts.get(0)[1];
            t.destLL = pts.get(pts.size() - 1)[0] + "," + pts.get(pts.size() - 1)[1];
            t.title = o.get("title").getAsString();
            t.date = o.get("date").getAsString();
            t.closedDate = t.date; t.publishedDate = t.date;
            Map<String, Object> route = MapsRoutes.route(pts, names);
            long m = 0, sec = 0;
            List<String> ll = new ArrayList<>();
            for (Object leg : (List<?>) route.get("legs")) {
                Map<?, ?> l = (Map<?, ?>) leg;
                m += (Long) ((Map<?, ?>) l.get("distance")).get("value");
                sec += (Long) ((Map<?, ?>) l.get("duration")).get("value");
                for (Object step : (List<?>) l.get("steps")) {
                    Map<?, ?> end = (Map<?, ?>) ((Map<?, ?>) step).get("end_location");
                    ll.add(end.get("lat") + "," + end.get("lng"));
                }
            }
            t.edistance = String.format(Locale.ROOT, "%.2f", m / 1000.0); t.etime = String.valueOf(sec);
            t.polyline = (String) ((Map<?, ?>) route.get("overview_polyline")).get("points");
            t.routeLL = String.join("|", ll);
            for (JsonElement l : o.getAsJsonArray("liked_by")) t.likes.add(l.getAsString());
            t.views = o.get("views").getAsInt();
            if (o.has("video")) t.video = o.get("video").getAsString();
            if (o.has("halts")) for (JsonElement h : o.getAsJsonArray("halts")) t.halts.add(StubServer.GSON.fromJson(h, Map.class));
            st.trips.put(t.id, t);
            for (JsonElement tip : o.getAsJsonArray("tips")) {
                JsonObject to = tip.getAsJsonObject();
                addTip(t.id, t.owner, to.get("kind").getAsString(), to.get("tip").getAsString());
            }
        }
        for (Review rv : StubServer.GSON.fromJson(st.seed.get("reviews"), Review[].class)) st.reviews.add(rv);
    }

    // ---------------------------------------------------------------- trip lists and search

    private void lists(StubServer s) {
        s.route("GET", "mytrips/*/D", r -> ok("", "mytrips", cards(r, t -> t.owner.equals(r.args.get(0)))));
        s.route("GET", "upcomingtrips/*", r -> ok("", "upcomingtrips",
                cards(r, t -> !t.closed() && (t.owner.equals(r.args.get(0)) || "Approved".equals(t.members.get(r.args.get(0)))))));
        s.route("GET", "completedtrips/*", r -> ok("", "completedtrips", cards(r, t -> t.closed() && t.owner.equals(r.args.get(0)))));
        s.route("GET", "publishedtrips/*", r -> ok("", "publishedtrips", cards(r, t -> t.published() && t.owner.equals(r.args.get(0)))));
        s.route("GET", "favouritetrips/*", r -> ok("", "favouritetrips", cards(r, t -> t.likes.contains(r.args.get(0)))));
        s.route("POST", "triplist/popular", r -> planSection(r, false));
        s.route("POST", "triplist/expert", r -> planSection(r, true));
        s.route("POST", "triplist/recommended", r -> {
            User u = st.user(r.need("userid"));
            List<Trip> found = st.trips.values().stream().filter(t -> t.published() && !t.owner.equals(u.id)
                    && (has(u.destinations, t.destination) || overlaps(u.seasons, seasons(t)) || has(u.terrains, terrain(t)))
                    && within(u.kms, t)).collect(Collectors.toList());
            return plan(found, u.id, r, false);
        });
        s.route("GET", "triplist/similar/*", r -> {
            Trip t = st.trip(r.args.get(0));
            return ok("", "trip_details", cards(r, x -> x.published() && x != t && similar(x, t)));
        });
        s.route("POST", "search/trips", r -> {
            String from = r.get("from").trim().toLowerCase(), to = r.get("to").trim().toLowerCase(), uid = r.get("userid");
            List<Trip> found = st.trips.values().stream().filter(t -> t.published() && ends(t, from) && ends(t, to)).collect(Collectors.toList());
            if (r.get("filter").equals("popular")) found.sort(Comparator.comparingInt((Trip t) -> t.likes.size()).reversed());
            if (r.get("filter").equals("recent")) found.sort(Comparator.comparing((Trip t) -> t.publishedDate).reversed());
            List<Object> expert = new ArrayList<>(), user = new ArrayList<>();
            for (Trip t : found) (t.expert ? expert : user).add(card(t, uid, r.host));
            return ok(found.isEmpty() ? "No trips found" : "", "expert_trips", expert, "user_trips", user);
        });
        s.route("POST", "search/predict", r -> {
            String key = r.need("key").toLowerCase();
            List<String> names = new ArrayList<>();
            st.places.values().stream().filter(p -> p.type.equals("city")).forEach(p -> names.add(p.name));
            st.trips.values().forEach(t -> { names.add(t.source); names.add(t.destination); });
            return ok("", "predictive_data", names.stream().distinct().filter(n -> n.toLowerCase().contains(key))
                    .sorted(Comparator.comparing((String n) -> !n.toLowerCase().startsWith(key)).thenComparing(n -> n)).limit(10).collect(Collectors.toList()));
        });
        s.route("POST", "search/tags", r -> ok("", "tagdata", st.seed.get("search_tags")));
    }

    private Object planSection(Req r, boolean expert) {
        List<String> dest = split(r.get("state"), "\\|"), seasons = split(r.get("season"), "\\|"), terrains = split(r.get("terrain"), "\\|");
        List<String> kms = split(r.get("km"), "\\|");
        List<Trip> found = st.trips.values().stream().filter(t -> t.published() && t.expert == expert
                && (dest.isEmpty() || has(dest, t.destination)) && (seasons.isEmpty() || overlaps(seasons, seasons(t)))
                && (terrains.isEmpty() || has(terrains, terrain(t))) && within(kms, t))
                .sorted(Comparator.comparingInt((Trip t) -> t.likes.size() + t.views).reversed()).collect(Collectors.toList());
        return plan(found, r.get("userid"), r, expert);
    }

    private Object plan(List<Trip> found, String uid, Req r, boolean expert) {
        JsonObject img = st.seed.getAsJsonObject("plan_images");
        Map<String, Object> m = ok(found.isEmpty() ? "No trips found" : "", "trip_details",
                found.stream().map(t -> card(t, uid, r.host)).collect(Collectors.toList()), "bg_image", photo(r.host, img.get("bg_image").getAsString()));
        if (expert) {
            m.put("travelkitimage", photo(r.host, img.get("travelkitimage").getAsString()));
            m.put("holidayimage", photo(r.host, img.get("holidayimage").getAsString()));
        }
        return m;
    }

    private List<Object> cards(Req r, Predicate<Trip> which) {
        String uid = r.args.isEmpty() ? r.get("userid") : r.args.get(0);
        List<Object> out = new ArrayList<>();
        for (Trip t : st.trips.values()) if (which.test(t)) out.add(0, card(t, uid, r.host));
        return out;
    }

    /** The trip summary of every list; the lists' models pick the keys they read. */
    private Map<String, Object> card(Trip t, String uid, String host) {
        User o = st.user(t.owner);
        String days = "";
        if (!t.date.isEmpty()) {
            long d = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(t.date));
            days = d == 0 ? "Today" : String.valueOf(d);
        }
        return map("tripid", t.id, "trip_id", t.id, "userid", t.owner, "user_name", o.name, "user_image", avatar(o, host), "userimage", avatar(o, host),
                "trip_title", t.title, "source", t.source, "source_latlng", t.sourceLL, "destination", t.destination, "destination_latlng", t.destLL,
                "date", t.date, "etime", t.etime, "edistance", t.edistance, "banner", banner(t, host), "likes", String.valueOf(t.likes.size()),
                "if_liked", yn(t.likes.contains(uid)), "bookmarks", String.valueOf(t.likes.size()), "shares", String.valueOf(t.shares),
                "views", String.valueOf(t.views), "mflag", t.mflag, "polyline_path", t.polyline, "via", vias(t), "days_left", days);
    }

    /** The full trip as the trip-details screen reads it. */
    private Map<String, Object> view(Trip t, String uid, String host) {
        User o = st.user(t.owner);
        List<Object> places = new ArrayList<>();
        for (SavedPlace sp : st.saved.values()) {
            if (!sp.tripid.equals(t.id)) continue;
            Place p = st.place(sp.placeid);
            places.add(map("marker_type", p.user ? "user_data" : "save_data", "local_id", p.id, "place_name", p.name, "place_type", p.type,
                    "place_lat_long", p.lat + "," + p.lng, "place_photo", photo(host, photoRef(p)), "place_address", p.area,
                    "place_rating", placeRating(p.id), "if_reviewed", yn(st.reviews.stream().anyMatch(v -> v.placeid.equals(p.id) && v.userid.equals(uid)))));
        }
        return map("tripid", t.id, "title", t.title, "source", t.source, "source_lat_long", t.sourceLL, "destination", t.destination,
                "destination_lat_long", t.destLL, "date", t.date, "etime", t.etime, "edistance", t.edistance, "atime", "", "adistance", "",
                "closed_status", yn(t.closed()), "published_status", yn(t.published()), "closed_date", t.closedDate, "published_date", t.publishedDate,
                "polyline_path", t.polyline, "polyline_latlng", t.routeLL, "share_count", String.valueOf(t.shares), "like_count", String.valueOf(t.likes.size()),
                "view_count", String.valueOf(t.views), "rating", rating(t), "if_liked", yn(t.likes.contains(uid)), "banner", banner(t, host),
                "trip_video", t.video.isEmpty() ? "" : host + "/videos/" + t.video + ".mp4", "via", vias(t), "user_details", types(map("id", o.id, "userid", o.id, "username", o.name, "userimage", avatar(o, host))),
                "halt_details", halts(t, host), "thingstodotips", tipList(t, "thingstodo", host), "roadsidetips", tipList(t, "roadside", host), "places", places);
    }

    private List<Object> halts(Trip t, String host) {
        return t.halts.stream().map(h -> (Object) map("halt_name", h.get("halt_name"), "lat", h.get("lat"), "lng", h.get("lng"),
                "halt_img", ((List<?>) h.get("photos")).stream().map(ref -> photo(host, (String) ref)).collect(Collectors.joining("|")))).collect(Collectors.toList());
    }

    private List<Object> vias(Trip t) {
        return t.via.stream().map(v -> (Object) map("place", v[0], "latlong", v[1])).collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- places

    private void places(StubServer s) {
        s.route("POST", "trip/place/get", r -> {
            double[] at = MapsRoutes.latLng(r.need("lat_long"));
            if (at == null) throw new Fail(400, "lat_long must be \"lat,lng\"");
            String type = r.need("type");
            JsonObject radius = st.seed.getAsJsonObject("radius_km");
            double max = (radius.has(type) ? radius.get(type) : radius.get("default")).getAsDouble();
            List<Object> cat = new ArrayList<>(), user = new ArrayList<>();
            st.places.values().stream().filter(p -> p.type.equals(type) && MapsRoutes.km(at[0], at[1], p.lat, p.lng) <= max)
                    .sorted(Comparator.comparingDouble(p -> MapsRoutes.km(at[0], at[1], p.lat, p.lng)))
                    .forEach(p -> (p.user ? user : cat).add(place(p, "", r.host, at)));
            return ok("", "places", cat, "userplaces", user);
        });
        s.route("POST", "trip/place/save", r -> {
            Trip t = st.trip(r.need("tripid"));
            Place p = st.place(r.need("placeid"));
            st.user(r.need("userid"));
            for (SavedPlace sp : st.saved.values())
                if (sp.tripid.equals(t.id) && sp.placeid.equals(p.id)) return ok("Place is already in your trip", "deleteid", sp.deleteid);
            return ok("Place added to your trip", "deleteid", save(t.id, p.id));
        });
        s.route("POST", "trip/place/remove", r -> {
            SavedPlace sp = st.saved.get(r.need("deleteid"));
            if (sp == null) throw new Fail(400, "No such saved place");
            st.saved.remove(sp.deleteid);
            return ok("Place removed from your trip");
        });
        s.route("POST", "trip/place/add", r -> {
            Trip t = st.trip(r.need("tripid"));
            double[] at = MapsRoutes.latLng(r.need("lat_long"));
            if (at == null) throw new Fail(400, "lat_long must be \"lat,lng\"");
            Place p = new Place();
            p.id = st.next(); p.user = true; p.owner = st.user(r.need("userid")).id;
            p.name = r.need("title"); p.area = r.get("address"); p.lat = at[0]; p.lng = at[1];
            String cat = r.get("photo3");
            List<String> cats = strings(st.seed.get("place_categories"));
            p.type = cat.matches("\\d+") && Integer.parseInt(cat) < cats.size() ? cats.get(Integer.parseInt(cat)) : cat.isEmpty() ? r.get("type") : cat;
            for (String part : new String[]{"photo1", "photo2"})
                if (r.files.containsKey(part)) { p.photo = "user-" + p.id + "-" + part; st.photos.put(p.photo, r.files.get(part)); }
            st.places.put(p.id, p);
            if (!r.get("rating").isEmpty()) addReview(p.id, p.owner, Math.round(Float.parseFloat(r.get("rating"))), "");
            save(t.id, p.id);
            st.award(p.owner, "add_place");
            return ok("Place added", "placeid", p.id, "local_id", p.id);
        });
        s.route("POST", "place/get_places", r -> {
            Trip t = st.trip(r.need("tripid"));
            List<Object> cat = new ArrayList<>(), user = new ArrayList<>();
            for (SavedPlace sp : st.saved.values())
                if (sp.tripid.equals(t.id)) {
                    Place p = st.place(sp.placeid);
                    (p.user ? user : cat).add(place(p, sp.deleteid, r.host, null));
                }
            return ok("", "place_details", map("places", cat, "userplaces", user), "places", cat, "userplaces", user);
        });
        s.route("POST", "place/get_details", r -> {
            Place p = st.place(r.need("placeid"));
            List<Object> out = new ArrayList<>();
            for (Review v : st.reviews)
                if (v.placeid.equals(p.id) && !v.review.isEmpty()) {
                    User u = st.user(v.userid);
                    out.add(map("review", v.review, "rating", String.valueOf(v.rating), "userimage", avatar(u, r.host), "username", u.name));
                }
            return ok("", "placeid", p.id, "place_rating", placeRating(p.id), "reviews", out);
        });
        s.route("POST", "place/review_rating/add", r -> {
            Place p = st.place(r.need("placeid"));
            int rating = Math.round(Float.parseFloat(r.need("rating")));
            if (rating < 1 || rating > 5) throw new Fail(400, "rating must be 1 to 5");
            addReview(p.id, st.user(r.need("userid")).id, rating, r.get("review"));
            return ok("Thanks for your review", "placeid", p.id, "place_rating", placeRating(p.id));
        });
    }

    private String save(String tripid, String placeid) {
        SavedPlace sp = new SavedPlace();
        sp.deleteid = st.next(); sp.tripid = tripid; sp.placeid = placeid;
        st.saved.put(sp.deleteid, sp);
        return sp.deleteid;
    }

    private void addReview(String placeid, String userid, int rating, String text) {
        st.reviews.removeIf(v -> v.placeid.equals(placeid) && v.userid.equals(userid));
        Review v = new Review();
        v.placeid = placeid; v.userid = userid; v.rating = rating; v.review = text;
        st.reviews.add(v);
    }

    private String placeRating(String placeid) {
        return String.format(Locale.ROOT, "%.1f", st.reviews.stream().filter(v -> v.placeid.equals(placeid)).mapToInt(v -> v.rating).average().orElse(0));
    }

    private Map<String, Object> place(Place p, String deleteid, String host, double[] from) {
        return map("marker_id", "", "local_id", p.id, "place_id", "g:" + p.id, "place_name", p.name, "place_lat_long", p.lat + "," + p.lng,
                "place_photo_reference", photoRef(p), "place_rating", placeRating(p.id),
                "place_vicinity", p.area, "place_type", p.type, "markerType", p.user ? "user_data" : "other", "deleteid", deleteid,
                "distance", from == null ? 0 : Math.round(MapsRoutes.km(from[0], from[1], p.lat, p.lng) * 100) / 100.0);
    }

    // ---------------------------------------------------------------- tips

    private void tips(StubServer s) {
        for (String kind : new String[]{"thingstodo", "roadside"}) {
            s.route("POST", "trip/tips/" + kind, r -> {
                Trip t = st.trip(r.need("tripid"));
                String uid = st.user(r.need("userid")).id;
                if (!r.get("tip").trim().isEmpty()) { addTip(t.id, uid, kind, r.get("tip").trim()); st.award(uid, "add_tip"); }
                return tipsReply(t, kind, r.host, r.get("tip").trim().isEmpty() ? "" : "Tip added");
            });
            s.route("POST", "assigntips/" + kind, r -> {
                Trip t = st.trip(r.need("tripid"));
                Tip from = st.tips.get(r.need("tipid"));
                if (from == null || !from.kind.equals(kind)) throw new Fail(400, "No such tip");
                addTip(t.id, st.user(r.need("userid")).id, kind, from.text);
                return tipsReply(t, kind, r.host, "Tip added ");
            });
            s.route("POST", "deletetips/" + kind, r -> {
                Trip t = st.trip(r.need("tripid"));
                Tip tip = st.tips.get(r.need("tipid"));
                if (tip == null || !tip.tripid.equals(t.id)) throw new Fail(400, "No such tip in this trip");
                st.tips.remove(tip.id);
                return tipsReply(t, kind, r.host, "Tip removed");
            });
        }
    }

    private void addTip(String tripid, String userid, String kind, String text) {
        Tip t = new Tip();
        t.id = st.next(); t.tripid = tripid; t.userid = userid; t.kind = kind; t.text = text;
        st.tips.put(t.id, t);
    }

    private Object tipsReply(Trip t, String kind, String host, String msg) {
        List<Object> similar = new ArrayList<>();
        for (Tip tip : st.tips.values()) {
            Trip other = st.trips.get(tip.tripid);
            if (tip.kind.equals(kind) && other != t && similar(other, t)) similar.add(tipJson(tip, host));
        }
        return ok(msg, "tripid", t.id, "tips", tipList(t, kind, host), "similar_tips", similar);
    }

    private List<Object> tipList(Trip t, String kind, String host) {
        return st.tips.values().stream().filter(x -> x.tripid.equals(t.id) && x.kind.equals(kind)).map(x -> tipJson(x, host)).collect(Collectors.toList());
    }

    private Object tipJson(Tip tip, String host) {
        User u = st.user(tip.userid);
        return map("id", tip.id, "tip", tip.text, "userid", u.id, "triptitle", st.trip(tip.tripid).title, "username", u.name, "userimage", avatar(u, host));
    }

    // ---------------------------------------------------------------- shared rules

    /** Same destination, or destinations in the same region. */
    private boolean similar(Trip a, Trip b) {
        Place x = st.city(a.destination), y = st.city(b.destination);
        return a.destination.equalsIgnoreCase(b.destination) || x != null && y != null && x.region.equals(y.region);
    }

    private List<String> seasons(Trip t) { Place c = st.city(t.destination); return c == null ? new ArrayList<>() : c.seasons; }

    private String terrain(Trip t) { Place c = st.city(t.destination); return c == null ? "" : c.terrain; }

    private static boolean within(List<String> kms, Trip t) {
        List<Double> max = kms.stream().filter(k -> k.matches("[\\d.]+")).map(Double::valueOf).collect(Collectors.toList());
        return max.isEmpty() || t.edistance.isEmpty() || Double.parseDouble(t.edistance) <= Collections.max(max);
    }

    private static boolean has(List<String> list, String v) { return list.stream().anyMatch(x -> x.equalsIgnoreCase(v)); }

    private static boolean overlaps(List<String> a, List<String> b) { return b.stream().anyMatch(x -> has(a, x)); }

    private static boolean ends(Trip t, String text) {
        return text.isEmpty() || t.source.toLowerCase().contains(text) || t.destination.toLowerCase().contains(text);
    }

    private String rating(Trip t) { return String.format(Locale.ROOT, "%.1f", t.ratings.values().stream().mapToDouble(f -> f).average().orElse(0)); }

    private String banner(Trip t, String host) {
        Place c = st.city(t.destination);
        return photo(host, c == null ? "trip-" + t.id : photoRef(c));
    }

    private static String photoRef(Place p) { return p.photo != null ? p.photo : "place-" + p.id; }

    private static String yn(boolean b) { return b ? "Y" : "N"; }

    private static List<Object> types(Object one) { List<Object> l = new ArrayList<>(); l.add(one); return l; }

    private static List<String> split(String s, String sep) {
        return Arrays.stream(s.split(sep)).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toList());
    }

    /** The known values sent; a value list with none known (sent in the wrong field) keeps the old choice. */
    private static List<String> choice(String sent, List<String> known, List<String> old) {
        List<String> all = split(sent, "\\|"), ok = all.stream().filter(known::contains).collect(Collectors.toList());
        return all.isEmpty() || !ok.isEmpty() ? ok : old;
    }

    private static List<String> strings(JsonElement array) { return Arrays.asList(StubServer.GSON.fromJson(array, String[].class)); }

    private static String date(String s) {
        return s.trim().isEmpty() ? "" : LocalDate.parse(s.trim(), DateTimeFormatter.ofPattern("yyyy-M-d")).toString();
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0, i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0);
            if (d != 0) return d;
        }
        return 0;
    }
}
