// Stands in for the Google Maps web APIs (directions, place autocomplete, geocode, place photo, static map) and the privacy page.
package com.torvirel.lylf.server;

import com.torvirel.lylf.server.Store.Place;
import com.torvirel.lylf.server.StubServer.Raw;
import com.torvirel.lylf.server.StubServer.Req;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import static com.torvirel.lylf.server.Store.map;

/**
 * Answers these Maps requests only from the places held in the store, so unlike Google no other
 * address, business or road can be found, geocoded or routed.
 */
class MapsRoutes {

    static final double SPEED_KMH = 50, STEP_KM = 5;

    static void register(StubServer s) {
        Store st = s.store;
        s.route("GET", "/maps/api/directions/json", r -> directions(st, r));
        s.route("GET", "/maps/api/place/autocomplete/json", r -> {
            String in = r.get("input").trim().toLowerCase();
            List<Object> out = new ArrayList<>();
            for (Place p : st.places.values())
                if (out.size() < 5 && !in.isEmpty() && p.name.toLowerCase().startsWith(in))
                    out.add(map("description", p.name + ", " + (p.area.isEmpty() ? "" : p.area + ", ") + p.state, "place_id", "g:" + p.id));
            return map("status", out.isEmpty() ? "ZERO_RESULTS" : "OK", "predictions", out);
        });
        s.route("GET", "/maps/api/geocode/json", r -> {
            double[] at = latLng(r.get("latlng"));
            String name = r.get("address").split(",")[0].trim();
            // A latlng query gives the nearest stored place however far away, unlike Google's
            // reverse geocoding, which lists addresses at that point.
            Place p = at != null ? st.places.values().stream().min(Comparator.comparingDouble(q -> km(at[0], at[1], q.lat, q.lng))).get()
                    : st.places.values().stream().filter(q -> q.name.equalsIgnoreCase(name)).findFirst().orElse(null);
            if (p == null) return map("status", at == null && name.isEmpty() ? "INVALID_REQUEST" : "ZERO_RESULTS", "results", new ArrayList<>());
            List<Object> parts = new ArrayList<>();
            parts.add(map("long_name", p.name, "short_name", p.name, "types", types(p.type.equals("city") ? "locality" : "point_of_interest")));
            if (!p.area.isEmpty()) parts.add(map("long_name", p.area, "short_name", p.area, "types", types("sublocality")));
            parts.add(map("long_name", p.state, "short_name", p.state, "types", types("administrative_area_level_1")));
            return map("status", "OK", "results", types(map("formatted_address", p.name + ", " + (p.area.isEmpty() ? "" : p.area + ", ") + p.state,
                    "address_components", parts, "geometry", map("location", map("lat", p.lat, "lng", p.lng)), "place_id", "g:" + p.id)));
        });
        s.route("GET", "/maps/api/place/photo", r -> {
            byte[] stored = st.photos.get(r.get("photoreference"));
            int w = Math.max(16, Math.min(800, r.get("maxwidth").isEmpty() ? 400 : Integer.parseInt(r.get("maxwidth"))));
            // An unknown photoreference yields a plain coloured 4:3 image instead of Google's
            // error; maxheight is ignored and a missing maxwidth falls back to 400.
            return stored != null ? new Raw("image/jpeg", stored) : png(w, w * 3 / 4, new Color(r.get("photoreference").hashCode() & 0xffffff), null);
        });
        s.route("GET", "/maps/api/staticmap", r -> {
            String[] size = (r.get("size").isEmpty() ? "300x300" : r.get("size")).split("x");
            // No map is drawn: a flat background with at most one marker at the centre, drawn only
            // when markers is a bare "lat,lng", while Google's center, zoom and styled markers are
            // ignored.
            return png(Integer.parseInt(size[0]), Integer.parseInt(size[1]), new Color(0xd8e8c8), latLng(r.get("markers")));
        });
        s.route("GET", "/privacy-policy.html", r -> new Raw("text/html; charset=utf-8",
                st.seed.get("privacy_html").getAsString().getBytes(StandardCharsets.UTF_8)));
    }

    private static Object directions(Store st, Req r) {
        List<double[]> pts = new ArrayList<>();
        List<String> names = new ArrayList<>();
        addPoint(st, r.get("origin"), pts, names);
        // The optimize: flag is dropped and waypoints keep the given order, unlike Google, which
        // reorders them to shorten the trip when optimize:true is sent.
        for (String w : r.get("waypoints").split("\\|")) if (!w.isEmpty() && !w.startsWith("optimize:")) addPoint(st, w, pts, names);
        addPoint(st, r.get("destination"), pts, names);
        if (pts.size() < 2 || pts.contains(null)) return map("status", "NOT_FOUND", "routes", new ArrayList<>());
        List<Object> routes = types(route(pts, names));
        if (r.get("alternatives").equals("true")) addDetour(st, pts, names, routes);
        // geocoded_waypoints is always empty here, while Google gives one entry per origin,
        // waypoint and destination.
        return map("status", "OK", "geocoded_waypoints", new ArrayList<>(), "routes", routes);
    }

    /** The alternative route: through the city off the route that lengthens it least, if by at most half. */
    private static void addDetour(Store st, List<double[]> pts, List<String> names, List<Object> routes) {
        double total = 0, best = Double.MAX_VALUE;
        for (int i = 1; i < pts.size(); i++) total += km(pts.get(i - 1)[0], pts.get(i - 1)[1], pts.get(i)[0], pts.get(i)[1]);
        Place via = null;
        int at = 0;
        for (Place c : st.places.values()) {
            if (!c.type.equals("city") || pts.stream().anyMatch(p -> km(p[0], p[1], c.lat, c.lng) < 5)) continue;
            for (int i = 1; i < pts.size(); i++) {
                double[] a = pts.get(i - 1), b = pts.get(i);
                double added = km(a[0], a[1], c.lat, c.lng) + km(c.lat, c.lng, b[0], b[1]) - km(a[0], a[1], b[0], b[1]);
                if (added < best) { best = added; via = c; at = i; }
            }
        }
        if (via == null || best > total / 2) return;
        List<double[]> p2 = new ArrayList<>(pts);
        List<String> n2 = new ArrayList<>(names);
        p2.add(at, new double[]{via.lat, via.lng});
        n2.add(at, via.name + ", " + via.state);
        Map<String, Object> alt = route(p2, n2);
        alt.put("summary", alt.get("summary") + " via " + via.name);
        routes.add(alt);
    }

    private static void addPoint(Store st, String text, List<double[]> pts, List<String> names) {
        double[] ll = latLng(text);
        Place p = ll == null ? st.city(text) : st.places.values().stream().filter(q -> q.type.equals("city"))
                .min(Comparator.comparingDouble(q -> km(ll[0], ll[1], q.lat, q.lng))).get();
        pts.add(ll != null ? ll : p == null ? null : new double[]{p.lat, p.lng});
        names.add(p != null ? p.name + ", " + p.state : text);
    }

    /** One route along straight legs between the points, in the shape of a Directions route. */
    static Map<String, Object> route(List<double[]> pts, List<String> names) {
        List<Object> legs = new ArrayList<>();
        List<double[]> all = new ArrayList<>();
        all.add(pts.get(0));
        for (int i = 1; i < pts.size(); i++) {
            double[] a = pts.get(i - 1), b = pts.get(i);
            double d = km(a[0], a[1], b[0], b[1]);
            List<double[]> line = new ArrayList<>();
            int n = Math.max(1, (int) Math.ceil(d / STEP_KM));
            for (int k = 0; k <= n; k++) line.add(new double[]{a[0] + (b[0] - a[0]) * k / n, a[1] + (b[1] - a[1]) * k / n});
            all.addAll(line.subList(1, line.size()));
            List<Object> steps = new ArrayList<>();
            for (int k = 1; k < line.size(); k++) {
                double[] p = line.get(k - 1), q = line.get(k);
                double sd = km(p[0], p[1], q[0], q[1]);
                steps.add(map("distance", distance(sd), "duration", duration(sd), "start_location", loc(p), "end_location", loc(q),
                        "polyline", map("points", encode(line.subList(k - 1, k + 1))), "travel_mode", "DRIVING",
                        "html_instructions", "Head towards " + names.get(i)));
            }
            legs.add(map("distance", distance(d), "duration", duration(d), "start_address", names.get(i - 1), "end_address", names.get(i),
                    "start_location", loc(a), "end_location", loc(b), "steps", steps));
        }
        return map("summary", names.get(0) + " - " + names.get(names.size() - 1), "legs", legs,
                "overview_polyline", map("points", encode(all)), "warnings", new ArrayList<>(), "waypoint_order", new ArrayList<>());
    }

    private static Object distance(double km) { return map("text", String.format(Locale.ROOT, "%.1f km", km), "value", Math.round(km * 1000)); }

    private static Object duration(double km) {
        // Travel time assumes a steady 50 km/h, unlike Google's road and traffic based estimates.
        long sec = Math.round(km / SPEED_KMH * 3600);
        return map("text", sec >= 3600 ? sec / 3600 + " hours " + sec % 3600 / 60 + " mins" : Math.max(1, sec / 60) + " mins", "value", sec);
    }

    private static Object loc(double[] p) { return map("lat", p[0], "lng", p[1]); }

    private static List<Object> types(Object one) { List<Object> l = new ArrayList<>(); l.add(one); return l; }

    /** "lat,lng" text, or null when it is not a coordinate pair. */
    static double[] latLng(String s) {
        String[] p = s.split(",");
        try { return p.length == 2 ? new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())} : null; }
        catch (NumberFormatException e) { return null; }
    }

    /** Haversine distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0088 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Google's encoded polyline format (1e5 precision, zigzag, 5-bit chunks + 63). */
    static String encode(List<double[]> pts) {
        StringBuilder sb = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : pts) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            chunk(lat - lastLat, sb);
            chunk(lng - lastLng, sb);
            lastLat = lat;
            lastLng = lng;
        }
        return sb.toString();
    }

    private static void chunk(long v, StringBuilder sb) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) { sb.append((char) ((0x20 | (v & 0x1f)) + 63)); v >>= 5; }
        sb.append((char) (v + 63));
    }

    private static Raw png(int w, int h, Color bg, double[] marker) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(bg);
        g.fillRect(0, 0, w, h);
        if (marker != null) {
            g.setColor(Color.RED);
            g.fillOval(w / 2 - 6, h / 2 - 16, 12, 12);
            g.fillPolygon(new int[]{w / 2 - 5, w / 2 + 5, w / 2}, new int[]{h / 2 - 8, h / 2 - 8, h / 2}, 3);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new UncheckedIOException(e); }
        return new Raw("image/png", out.toByteArray());
    }
}
