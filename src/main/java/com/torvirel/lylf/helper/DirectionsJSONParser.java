/*
 * Turns a Google Directions JSON answer into route summaries. fetch downloads the body over HTTP,
 * hands it to parse and returns the parser whether or not parsing succeeded. parse walks each
 * route's legs, sums distance and duration, and stitches the step polylines into one point path.
 * It then appends a DirectionApi per route and keeps the first route's overview polyline. Results
 * accumulate in the public fields, so calling parse twice on one instance appends the routes
 * again.
 */
package com.torvirel.lylf.helper;

import com.torvirel.lylf.model.DirectionApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

/**
 * Reads a Google Directions answer (routes → legs → steps). After parse, listDirectionApi holds
 * one DirectionApi per route and polyLineOption the first route's encoded overview polyline
 * (null when there is no route).
 */
public class DirectionsJSONParser {
    public String polyLineOption;
    public List<DirectionApi> listDirectionApi = new ArrayList<>();

    /** Fetches the Directions answer at the URL and parses it; on failure the results stay empty. */
    public static DirectionsJSONParser fetch(String url) {
        DirectionsJSONParser parser = new DirectionsJSONParser();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // The "\\A" delimiter (start of input) makes next() return the whole stream as one
            // token. On an empty body next() throws, which the catch below absorbs.
            // try-with-resources closes the scanner before the finally block disconnects.
            try (Scanner body = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                parser.parse(new JSONObject(body.next()));
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parser;
    }

    public void parse(JSONObject jObject) throws JSONException {
        JSONArray routes = jObject.getJSONArray("routes");
        for (int i = 0; i < routes.length(); i++) {
            JSONObject route = routes.getJSONObject(i);
            JSONArray legs = route.getJSONArray("legs");
            // The totals restart for each route and sum the distance.value and duration.value of
            // every leg of that route.
            long meters = 0, seconds = 0;
            List<String> path = new ArrayList<>();
            for (int j = 0; j < legs.length(); j++) {
                JSONObject leg = legs.getJSONObject(j);
                meters += leg.getJSONObject("distance").getLong("value");
                seconds += leg.getJSONObject("duration").getLong("value");
                JSONArray steps = leg.getJSONArray("steps");
                for (int k = 0; k < steps.length(); k++) {
                    List<String> points = decodePoly(steps.getJSONObject(k).getJSONObject("polyline").getString("points"));
                    // A step starts where the previous one ended: keep that point once.
                    if (!path.isEmpty() && !points.isEmpty() && points.get(0).equals(path.get(path.size() - 1))) {
                        points.remove(0);
                    }
                    path.addAll(points);
                }
            }
            String polyline = route.getJSONObject("overview_polyline").getString("points");
            // Only the first route sets polyLineOption; the polylines of later routes go only into
            // their own DirectionApi.
            if (i == 0) {
                polyLineOption = polyline;
            }
            // Example: 12345 metres becomes "12.3", using Locale.US so the decimal separator is
            // always a dot. The duration stays a raw seconds string such as "930". optString gives
            // "" when there is no summary, and legs.toString keeps the raw legs JSON.
            listDirectionApi.add(new DirectionApi(String.valueOf(seconds), route.optString("summary"),
                    String.format(Locale.US, "%.1f", meters / 1000.0), polyline, legs.toString(), path));
        }
    }

    /** Decodes an encoded polyline into "lat,lng" strings. */
    private static List<String> decodePoly(String encoded) {
        List<String> points = new ArrayList<>();
        // lat and lng are running totals, because each encoded pair is a difference from the
        // previous point.
        int index = 0, lat = 0, lng = 0;
        while (index < encoded.length()) {
            int[] value = new int[2];
            for (int c = 0; c < 2; c++) {
                int b, shift = 0, result = 0;
                do {
                    // Each character minus 63 is a chunk whose low 5 bits are data and whose 0x20
                    // bit means another chunk follows, with lower chunks first. A string that ends
                    // mid-value makes charAt throw.
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // The low bit carries the sign. Example: result 3 gives ~(1) = -2, and result 2
                // gives 1.
                value[c] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += value[0];
            lng += value[1];
            // Dividing by 1E5 turns the five-decimal fixed-point integers back into degrees; for
            // example, 3850000 becomes 38.5.
            points.add(lat / 1E5 + "," + lng / 1E5);
        }
        return points;
    }
}
