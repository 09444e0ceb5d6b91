// Stands in for the app server's database: the in-memory state of the stand-in server, seeded from seed.json.
package com.torvirel.lylf.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Store {

    static class User {
        String id, type, name, email, mobile = "", image, state = "", city = "", vehicle = "", pincode = "";
        boolean details;
        int points;
        List<String> destinations = new ArrayList<>(), seasons = new ArrayList<>(), terrains = new ArrayList<>(), kms = new ArrayList<>();
        Set<String> tokens = new HashSet<>();
    }

    static class Trip {
        String id, owner, source, sourceLL, destination, destLL, date = "", etime = "", edistance = "", polyline = "", routeLL = "";
        String title, note = "", mflag = "", closedDate = "", publishedDate = "";
        boolean expert;
        String video = "";
        List<Map<String, Object>> halts = new ArrayList<>();
        List<String[]> via = new ArrayList<>();
        Set<String> likes = new HashSet<>();
        int shares, views;
        Map<String, Float> ratings = new HashMap<>();
        Map<String, String> members = new LinkedHashMap<>();
        Map<String, String> dosdonts = new LinkedHashMap<>();
        boolean closed() { return closedDate.length() > 0; }
        boolean published() { return publishedDate.length() > 0; }
    }

    /** A gazetteer entry (city or place of a type) or a place added by a user. */
    static class Place {
        String id, name, type, state = "", region = "", terrain = "", area = "", owner;
        List<String> seasons = new ArrayList<>();
        double lat, lng;
        boolean user;
        String photo;
    }

    static class SavedPlace { String deleteid, tripid, placeid; }

    static class Tip { String id, tripid, userid, kind, text; }

    static class Review { String placeid, userid, review; int rating; }

    static class Notif { String id, userid, header, message, date, type, subType, tripid, from; }

    /** A forum question (qid null) or answer (qid = its question). */
    static class Post {
        String id, qid, userid, text, date, source = "", destination = "";
        List<String> tags = new ArrayList<>();
        Set<String> likes = new HashSet<>(), reports = new HashSet<>();
    }

    final JsonObject seed;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Trip> trips = new LinkedHashMap<>();
    final Map<String, Place> places = new LinkedHashMap<>();
    final Map<String, SavedPlace> saved = new LinkedHashMap<>();
    final Map<String, Tip> tips = new LinkedHashMap<>();
    final List<Review> reviews = new ArrayList<>();
    final Map<String, Notif> notifs = new LinkedHashMap<>();
    final Map<String, byte[]> photos = new HashMap<>();
    /** The one placeholder clip (videos/placeholder.mp4 beside seed.json) served for every trip video. */
    final byte[] clip;
    final Map<String, Post> posts = new LinkedHashMap<>();
    final Map<String, Set<String>> blocked = new HashMap<>();
    final List<Map<String, Object>> outbox = new ArrayList<>(), feedback = new ArrayList<>(), redemptions = new ArrayList<>();
    private int seq = 100;

    Store(Path seedFile) {
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
            clip = Files.readAllBytes(seedFile.resolveSibling("videos/placeholder.mp4"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Place p : StubServer.GSON.fromJson(seed.get("gazetteer"), Place[].class)) places.put(p.id, p);
        for (User u : StubServer.GSON.fromJson(seed.get("users"), User[].class)) { u.details = true; users.put(u.id, u); }
    }

    String next() { return String.valueOf(++seq); }

    static String today() { return LocalDate.now().toString(); }

    User user(String id) {
        User u = users.get(id);
        if (u == null) throw new StubServer.Fail(400, "Unknown user " + id);
        return u;
    }

    Trip trip(String id) {
        Trip t = trips.get(id);
        if (t == null) throw new StubServer.Fail(400, "Unknown trip " + id);
        return t;
    }

    Place place(String id) {
        Place p = places.get(id);
        if (p == null) throw new StubServer.Fail(400, "Unknown place " + id);
        return p;
    }

    /** The gazetteer city of that name, or null. */
    Place city(String name) {
        for (Place p : places.values()) if (p.type.equals("city") && p.name.equalsIgnoreCase(name.trim())) return p;
        return null;
    }

    Notif notify(String userid, String header, String message, String type, String subType, String tripid, String from) {
        Notif n = new Notif();
        n.id = next(); n.userid = userid; n.header = header; n.message = message; n.date = today();
        n.type = type; n.subType = subType; n.tripid = tripid; n.from = from;
        notifs.put(n.id, n);
        return n;
    }

    /** Credits the points the seed's earn_points rule of that action gives. */
    void award(String userid, String action) {
        for (JsonElement e : seed.getAsJsonArray("earn_points"))
            if (e.getAsJsonObject().get("action").getAsString().equals(action)) user(userid).points += e.getAsJsonObject().get("points").getAsInt();
    }

    static String photo(String host, String ref) { return host + "/maps/api/place/photo?maxwidth=400&photoreference=" + ref; }

    static String avatar(User u, String host) { return u.image != null && !u.image.isEmpty() ? u.image : photo(host, "avatar-" + u.id); }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(String msg, Object... kv) {
        Map<String, Object> m = map("response_code", "success", "response_msg", msg);
        m.putAll(map(kv));
        return m;
    }
}
