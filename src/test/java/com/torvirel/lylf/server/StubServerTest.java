/*
 * Exercises the stub server's trip, notification, road-tip, preference and directions behaviour
 * through the LoginInterface client, plus one raw HTTP request for a directions route. Trips flow
 * from creation through like, close and delete, and the test checks which of the my-trips,
 * upcoming, favourite and completed lists hold them at each step. A join request is followed from
 * the owner's notification to approval and the joiner's upcoming list. The directions answer is
 * parsed with the app's own DirectionsJSONParser and its distance, time and polyline are checked
 * against great-circle arithmetic.
 */
package com.torvirel.lylf.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.maps.android.PolyUtil;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.helper.DirectionsJSONParser;
import com.torvirel.lylf.model.DirectionApi;
import com.torvirel.lylf.model.MyTrip;
import com.torvirel.lylf.model.Notification_sublist;
import com.torvirel.lylf.model.RoadTip;
import com.torvirel.lylf.model.Tip;
import com.torvirel.lylf.model.TipsDetails;
import com.torvirel.lylf.model.UpcomingTrip;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

public class StubServerTest {

    private static LoginInterface api;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.startForTests();
        // Created after the stub starts so its base URL points at a running server.
        api = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
    }

    private static String login(String name) throws Exception {
        return api.login("GO", name, name + "@mail.example", null, "").execute().body().getUserid();
    }

    private static String createTrip(String user, String destination, String destLL) throws Exception {
        // Every trip starts in Pune at fixed coordinates, with the date "2030-1-5" and fixed
        // "3600" and "64.2" values; only owner and destination vary.
        return api.createTrip(user, "Pune", "18.5204,73.8567", destination, destLL, "", "", "2030-1-5", "3600", "64.2", "", "")
                .execute().body().getTripid();
    }

    private static List<String> ids(List<? extends MyTrip> trips) {
        return trips.stream().map(MyTrip::getTripid).collect(Collectors.toList());
    }

    @Test
    public void tripListsFollowTheTripThroughLikeCloseAndDelete() throws Exception {
        String me = login("lister"), trip = createTrip(me, "Lonavala", "18.7546,73.4062");
        assertTrue(ids(api.getMyTrips(me).execute().body().getMytrips()).contains(trip));
        UpcomingTrip upcoming = api.getUpcomingTrips(me).execute().body().getUpcomingTrips().get(0);
        assertEquals(trip, upcoming.getTripid());
        // The unpadded date "2030-1-5" comes back zero-padded as "2030-01-05".
        assertEquals("2030-01-05", upcoming.getDate());

        // Liking with "Y" puts the trip in favourites; closing it with "Y" moves it from upcoming
        // to completed.
        api.LikeTrip(trip, me, "Y").execute();
        assertEquals(List.of(trip), ids(api.getFavourite(me).execute().body().getFavouriteTrips()));

        assertEquals("success", api.closeTrip(trip, me, "Y").execute().body().getResponseCode());
        assertEquals(List.of(), api.getUpcomingTrips(me).execute().body().getUpcomingTrips());
        assertEquals(List.of(trip), ids(api.getCompletedTrips(me).execute().body().getCompletedtrips()));

        // A stranger's delete gets 403 and changes nothing; the owner's delete clears the trip
        // from my trips and from favourites.
        assertEquals(403, api.deleteTrip(trip, login("stranger")).execute().code());
        api.deleteTrip(trip, me).execute();
        assertEquals(List.of(), api.getMyTrips(me).execute().body().getMytrips());
        assertEquals(List.of(), api.getFavourite(me).execute().body().getFavouriteTrips());
    }

    @Test
    public void approvedJoinRequestNotifiesBothAndPutsTheTripInTheJoinersUpcomingList() throws Exception {
        String owner = login("owner"), joiner = login("joiner"), trip = createTrip(owner, "Panaji", "15.4909,73.8278");
        api.jointrip(joiner, trip, "android").execute();
        // The join request raises the owner's badge to "1" and the first notification is the
        // request itself, while the joiner sees no upcoming trip until approval.
        assertEquals("1", api.getHomeScreen(owner).execute().body().getBadge_count());
        Notification_sublist note = api.getAllNotifcation(owner).execute().body().getJson().get(0);
        assertEquals("invite_accept_reject", note.getType());
        assertEquals(List.of(), api.getUpcomingTrips(joiner).execute().body().getUpcomingTrips());

        // Approving by notification id adds the trip to the joiner's upcoming list, drops the
        // owner's badge back to "0" and gives the joiner a badge of "1".
        assertEquals("success", api.inviteAcceptReject(owner, note.getNotifId(), "Approved", "android").execute().body().getResponseCode());
        assertEquals(List.of(trip), api.getUpcomingTrips(joiner).execute().body().getUpcomingTrips().stream().map(UpcomingTrip::getTripid).collect(Collectors.toList()));
        assertEquals("0", api.getHomeScreen(owner).execute().body().getBadge_count());
        assertEquals("1", api.getHomeScreen(joiner).execute().body().getBadge_count());
    }

    @Test
    public void tipsListOffersTipsOfOtherTripsToTheSameRegionAndAssignCopiesOne() throws Exception {
        String me = login("tipper"), trip = createTrip(me, "Lonavala", "18.7546,73.4062");
        // An empty tip string lists the trip's own tips, none yet, plus similar tips from other
        // trips to the same region: the Khalapur fuel tip is offered and the Shimla tip is not.
        TipsDetails listed = api.addRoadTips(trip, me, "").execute().body();
        assertEquals(0, listed.getTips().size());
        List<String> similar = listed.getSimilarTips().stream().map(Tip::getTip).collect(Collectors.toList());
        assertTrue(similar.contains("Fuel up at Khalapur before the ghat"));
        assertTrue(!similar.contains("Carry chains in winter above Shimla"));

        String fuelTip = listed.getSimilarTips().get(similar.indexOf("Fuel up at Khalapur before the ghat")).getId();
        // Assigning copies the chosen tip into this trip: the text matches but the copy gets an id
        // other than the source tip's.
        List<RoadTip> tips = api.assignRoadTips(trip, fuelTip, me).execute().body().getTips();
        assertEquals(1, tips.size());
        assertEquals("Fuel up at Khalapur before the ghat", tips.get(0).getTip());
        assertTrue(!fuelTip.equals(tips.get(0).getId()));
    }

    @Test
    public void savedChoicesComeBackAsSelectedLabelsAndAMisplacedSaveKeepsThem() throws Exception {
        String me = login("chooser");
        // The first save stores destination, season, terrain and a 300 km distance.
        api.sendSeasonsAndTerrainData(me, "Lonavala", "Monsoon", "Hills", "300").execute();
        // FrgDestination's call: seasons in the terrain field, destinations in the distance field.
        api.sendSeasonsAndTerrainData(me, "Panaji", "Winter", "Winter", "Panaji").execute();
        // The selected labels come back in destination, season, terrain, distance order, with
        // "300" shown as "Up to 300 km"; the second save's "Winter" terrain and "Panaji" distance
        // leave Hills and 300 in place.
        assertEquals(List.of("Panaji", "Winter", "Hills", "Up to 300 km"), api.getSeasonsAndTerrains(me).execute().body().getSelected());
    }

    @Test
    public void directionsRouteIsTheHaversineSumAtFiftyKmhWithAPolylineThroughTheWaypoint() throws Exception {
        // Requests a route from 19.076,72.8777 to 18.7546,73.4062 via 18.5204,73.8567 directly
        // from API.GOOGLE_MAPS_URL and reads the whole body as UTF-8.
        HttpURLConnection c = (HttpURLConnection) new URL(API.GOOGLE_MAPS_URL
                + "/maps/api/directions/json?origin=19.076,72.8777&destination=18.7546,73.4062&waypoints=18.5204,73.8567&sensor=false").openConnection();
        String answer;
        try (InputStream in = c.getInputStream()) { answer = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
        DirectionsJSONParser parser = new DirectionsJSONParser();
        parser.parse(new JSONObject(answer));
        DirectionApi route = parser.listDirectionApi.get(0);
        double km = 120.15 + 54.14; // great-circle Mumbai-Pune + Pune-Lonavala
        // The legs sum to 174.29 km, matched within 0.2 km.
        assertEquals(km, Double.parseDouble(route.getDistance()), 0.2);
        // At 50 km/h, 174.29 km takes 3.4858 h, or about 12549 seconds, matched within 20 seconds.
        assertEquals(km / 50 * 3600, Long.parseLong(route.getTime()), 20);
        List<com.google.android.gms.maps.model.LatLng> line = PolyUtil.decode(parser.polyLineOption);
        // The decoded polyline starts at the origin latitude, ends at the destination longitude,
        // passes through the waypoint and has one point per entry in the parsed route's point
        // list.
        assertEquals(19.076, line.get(0).latitude, 1e-5);
        assertEquals(73.4062, line.get(line.size() - 1).longitude, 1e-5);
        assertTrue(line.stream().anyMatch(p -> Math.abs(p.latitude - 18.5204) < 1e-5 && Math.abs(p.longitude - 73.8567) < 1e-5));
        assertEquals(route.getArrayList().size(), line.size());
    }
}
