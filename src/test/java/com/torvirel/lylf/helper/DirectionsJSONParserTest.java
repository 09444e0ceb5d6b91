/*
 * Feeds DirectionsJSONParser hand-built directions JSON and checks two things: the per-route
 * DirectionApi objects it collects in listDirectionApi, and the polyline it keeps in
 * polyLineOption.
 */
package com.torvirel.lylf.helper;

import static org.junit.Assert.assertEquals;

import com.torvirel.lylf.model.DirectionApi;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;

public class DirectionsJSONParserTest {
    /**
     * Builds one leg with its distance in metres, its duration in seconds and a single step
     * carrying the given encoded polyline.
     */
    private static String leg(int meters, int seconds, String stepPoints) {
        return "{\"distance\":{\"value\":" + meters + "},\"duration\":{\"value\":" + seconds + "},"
                + "\"steps\":[{\"polyline\":{\"points\":\"" + stepPoints + "\"}}]}";
    }

    @Test
    public void parseSumsTheLegsAndDecodesTheStepsOfEachRoute() throws Exception {
        String route = "{\"summary\":\"NH48\",\"overview_polyline\":{\"points\":\"_p~iF~ps|U_ulLnnqC_mqNvxq`@\"},\"legs\":["
                + leg(12300, 3600, "_p~iF~ps|U_ulLnnqC") + "," + leg(5250, 1800, "_flwFn`faV_mqNvxq`@") + "]}";
        DirectionsJSONParser parser = new DirectionsJSONParser();
        // The two routes differ only in their summary, so each route's address tells them apart.
        parser.parse(new JSONObject("{\"status\":\"OK\",\"routes\":[" + route + "," + route.replace("NH48", "NH44") + "]}"));

        assertEquals(2, parser.listDirectionApi.size());
        assertEquals("_p~iF~ps|U_ulLnnqC_mqNvxq`@", parser.polyLineOption);
        DirectionApi first = parser.listDirectionApi.get(0);
        // The legs' durations add up: 3600 + 1800 = 5400 seconds.
        assertEquals("5400", first.getTime());
        // The distances add up to 12300 + 5250 = 17550 m, which is expected in kilometres to one
        // decimal: 17.6.
        assertEquals("17.6", first.getDistance());
        assertEquals("NH48", first.getAddress());
        assertEquals(parser.polyLineOption, first.getPolyLineOption());
        // The point shared by the two legs is kept once.
        assertEquals(Arrays.asList("38.5,-120.2", "40.7,-120.95", "43.252,-126.453"), first.getArrayList());
        // getRoutes holds JSON array text with two entries here, and this route has two legs.
        assertEquals(2, new org.json.JSONArray(first.getRoutes()).length());
        assertEquals("NH44", parser.listDirectionApi.get(1).getAddress());
    }

    @Test
    public void parseOfAnAnswerWithoutRoutesLeavesNoRouteAndNoPolyline() throws Exception {
        DirectionsJSONParser parser = new DirectionsJSONParser();
        parser.parse(new JSONObject("{\"status\":\"ZERO_RESULTS\",\"routes\":[]}"));
        assertEquals(0, parser.listDirectionApi.size());
        // With no route to read, polyLineOption keeps its initial null.
        assertEquals(null, parser.polyLineOption);
    }
}
