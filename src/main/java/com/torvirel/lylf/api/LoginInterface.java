/*
 * Declares the app's REST calls as a Retrofit 2 interface: each method maps to one relative path,
 * Retrofit builds the request from the annotations, and the JSON reply is parsed into the Call's
 * type by the converter of the Retrofit instance that created the service. Most calls post a
 * form-encoded body of string fields, some are GETs with values in the path, and two are multipart
 * uploads. Null @Field and @Part values are left out of the request, while a null @Path value
 * makes the call throw IllegalArgumentException.
 */
package com.torvirel.lylf.api;

import com.torvirel.lylf.model.AddPlaces;
import com.torvirel.lylf.model.AddReview;
import com.torvirel.lylf.model.Answer;
import com.torvirel.lylf.model.AppVersion;
import com.torvirel.lylf.model.City;
import com.torvirel.lylf.model.CloseTrip;
import com.torvirel.lylf.model.CreateTripResponse;
import com.torvirel.lylf.model.DeleteTrip;
import com.torvirel.lylf.model.DosDontsResponse;
import com.torvirel.lylf.model.EarnPointsList;
import com.torvirel.lylf.model.EditTripResponse;
import com.torvirel.lylf.model.Favourite;
import com.torvirel.lylf.model.ForumPredictive;
import com.torvirel.lylf.model.ForumTagList;
import com.torvirel.lylf.model.HolidayList;
import com.torvirel.lylf.model.Home;
import com.torvirel.lylf.model.Invitedetail;
import com.torvirel.lylf.model.LeaderBoard;
import com.torvirel.lylf.model.ListOfCompletedTrips;
import com.torvirel.lylf.model.ListOfPublishTripDetails;
import com.torvirel.lylf.model.ListOfPublishedTrips;
import com.torvirel.lylf.model.ListOfUpcomingTrips;
import com.torvirel.lylf.model.ListOfUserGallery;
import com.torvirel.lylf.model.MahindrasocialMedia;
import com.torvirel.lylf.model.MyMahindraList;
import com.torvirel.lylf.model.MyTripsList;
import com.torvirel.lylf.model.NewPlace;
import com.torvirel.lylf.model.Notes;
import com.torvirel.lylf.model.Notification;
import com.torvirel.lylf.model.PlaceDetailAndReviewList;
import com.torvirel.lylf.model.Places;
import com.torvirel.lylf.model.PlanSection;
import com.torvirel.lylf.model.QuestionList;
import com.torvirel.lylf.model.Redeempoint;
import com.torvirel.lylf.model.RoadSideAssistance;
import com.torvirel.lylf.model.RoadTipDetails;
import com.torvirel.lylf.model.SearchAutoSuggest;
import com.torvirel.lylf.model.SearchListResult;
import com.torvirel.lylf.model.SearchPopular;
import com.torvirel.lylf.model.Seasons;
import com.torvirel.lylf.model.ShootLocation;
import com.torvirel.lylf.model.SimilarTripDetailsList;
import com.torvirel.lylf.model.SocialLogin;
import com.torvirel.lylf.model.StartPlace.StartPlace;
import com.torvirel.lylf.model.State;
import com.torvirel.lylf.model.TerrainResponse;
import com.torvirel.lylf.model.TipsDetails;
import com.torvirel.lylf.model.UpdateTrip;
import com.torvirel.lylf.model.UserDetails;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

/**
 * Paths have no leading slash, so they are appended to the base URL's own path rather than
 * replacing it; a base ending in /api/ sends login to /api/login.
 */
public interface LoginInterface {

    /**
     * Five fields sent in parameter order as type, name, email, mobile and image; the reply is
     * parsed as SocialLogin.
     */
    @FormUrlEncoded
    @POST("login")
    Call<SocialLogin> login(@Field("type") String type,
                            @Field("name") String name,
                            @Field("email") String email,
                            @Field("mobile") String mobile,
                            @Field("image") String image);

    /**
     * No parameters; the trailing slash stays part of the path, as with getholidays/.
     */
    @GET("getstates/")
    Call<State> getStates();

    @GET("getholidays/")
    Call<HolidayList> getHolidayList();

    /**
     * state fills the {state} segment after URL-encoding, so a space becomes %20 and a slash is
     * escaped instead of adding a segment.
     */
    @GET("getcity/{state}")
    Call<City> getCities(@Path("state") String state);

    /**
     * Ten fields; userid is marked encoded and written into the body as given, so a value like
     * 12&x=1 arrives as userid=12 plus an extra field x, while the other nine are form-encoded by
     * Retrofit.
     */
    @FormUrlEncoded
    @POST("userdetails")
    Call<UserDetails> userDetails(@Field("name") String name,
                                  @Field("email") String email,
                                  @Field("image") String image,
                                  @Field("mobile") String mobile,
                                  @Field("type") String type,
                                  @Field("state") String state,
                                  @Field("city") String city,
                                  @Field("vehicle") String vehicle,
                                  @Field("pincode") String pincode,
                                  @Field(value = "userid", encoded = true) String userId);

    /**
     * Same single field name key as getForumAutoSuggest; only the path differs.
     */
    @FormUrlEncoded
    @POST("search/predict")
    Call<SearchAutoSuggest> getAutoSuggest(@Field("key") String key);

    @FormUrlEncoded
    @POST("forum/predict")
    Call<ForumPredictive> getForumAutoSuggest(@Field("key") String key);

    @FormUrlEncoded
    @POST("forum/tags")
    Call<ForumTagList> getForumsTags(@Field("userid") String userId);

    /**
     * Six fields; the posterId argument is sent as source and provideAnswer as destination, and
     * the int page is written as its decimal string, so 2 becomes page=2.
     */
    @FormUrlEncoded
    @POST("forum/questions")
    Call<QuestionList> getQuestionListing(@Field("userid") String userId, @Field("filter") String filter, @Field("tags") String tags, @Field("source") String posterId, @Field("destination") String provideAnswer, @Field("page") int page);

    /**
     * Paged like getQuestionListing, by the int page field next to userid and questionid.
     */
    @FormUrlEncoded
    @POST("forum/similarquestions")
    Call<QuestionList> getSimilarQuestions(@Field("userid") String userId, @Field("questionid") String questionId, @Field("page") int page);

    @FormUrlEncoded
    @POST("forum/question/details")
    Call<Answer> getQuestionDetails(@Field("userid") String userId, @Field("questionid") String questionid, @Field("page") int page);

    /**
     * Parsed as CloseTrip, the response type shared by many write calls in this interface.
     */
    @FormUrlEncoded
    @POST("forum/post/question")
    Call<CloseTrip> postQuestion(@Field("userid") String userId, @Field("source") String source, @Field("destination") String destination, @Field("question") String question, @Field("tags") String tags, @Field("questionid") String questionId);

    @FormUrlEncoded
    @POST("forum/question/share")
    Call<CloseTrip> shareQuestion(@Field("userid") String userId, @Field("questionid") String questionId);

    @FormUrlEncoded
    @POST("forum/post/answer")
    Call<Answer> postAnswer(@Field("userid") String userId, @Field("questionid") String questionId, @Field("answer") String answer);

    /**
     * type, likeid and likeflag are sent as plain strings with no checking on the client side.
     */
    @FormUrlEncoded
    @POST("forum/like")
    Call<Answer> likeQuestionAnswer(@Field("userid") String userId, @Field("type") String type, @Field("likeid") String likeid, @Field("likeflag") String likeflag);

    @FormUrlEncoded
    @POST("forum/report")
    Call<Answer> reportAbuseQuestionAnswer(@Field("userid") String userId, @Field("reportid") String reportid, @Field("type") String type);

    @FormUrlEncoded
    @POST("forum/delete")
    Call<Answer> deleteQuestionAnswer(@Field("userid") String userId, @Field("deleteid") String deleteid, @Field("type") String type);

    @FormUrlEncoded
    @POST("forum/block")
    Call<Answer> blockAnswer(@Field("userid") String userId, @Field("blockid") String blockid, @Field("blockflag") String blockflag);

    /**
     * Five string fields; distance travels as text, so its number format is up to the caller.
     */
    @FormUrlEncoded
    @POST("userchoice/save")
    Call<TerrainResponse> sendSeasonsAndTerrainData(@Field("userid") String userId, @Field("destination") String destination, @Field("season") String season, @Field("terrain") String terrain, @Field("distance") String distance);

    @FormUrlEncoded
    @POST("trip/close")
    Call<CloseTrip> closeTrip(@Field("tripid") String tripid, @Field("userid") String userid, @Field("mflag") String mflag);

    /**
     * Posts to triplist/popular with the same five fields as getExperts; only the path differs.
     */
    @FormUrlEncoded
    @POST("triplist/popular")
    Call<PlanSection> getUser(@Field("userid") String userid, @Field("state") String state, @Field("season") String season, @Field("terrain") String terrain, @Field("km") String km);

    @FormUrlEncoded
    @POST("triplist/expert")
    Call<PlanSection> getExperts(@Field("userid") String userid, @Field("state") String state, @Field("season") String season, @Field("terrain") String terrain, @Field("km") String km);

    /**
     * Only userid is sent, unlike the filtered popular and expert lists.
     */
    @FormUrlEncoded
    @POST("triplist/recommended")
    Call<PlanSection> getRecommended(@Field("userid") String userid);

    @FormUrlEncoded
    @POST("homepage")
    Call<Home> getHomeScreen(@Field("userid") String userid);

    /**
     * from, to and filter are sent beside userid as the caller's strings.
     */
    @FormUrlEncoded
    @POST("search/trips")
    Call<SearchListResult> getSearchTrips(@Field("userid") String userid, @Field("from") String from, @Field("to") String to, @Field("filter") String filter);

    @FormUrlEncoded
    @POST("user/gallery")
    Call<ListOfUserGallery> getUserGallery(@Field("userid") String userid);

    /**
     * islike is a string field, so the caller chooses its textual form.
     */
    @FormUrlEncoded
    @POST("trip/like")
    Call<CloseTrip> LikeTrip(@Field("tripid") String tripid, @Field("userid") String userid, @Field("islike") String islike);

    @FormUrlEncoded
    @POST("trip/share")
    Call<CloseTrip> ShareTrip(@Field("tripid") String tripid, @Field("userid") String userid);

    /**
     * The type argument fills the device_type field, as in jointrip and inviteAcceptReject.
     */
    @FormUrlEncoded
    @POST("trip/invitedetails")
    Call<Invitedetail> inviteDetails(@Field("userid") String userid, @Field("tripid") String tripid, @Field("device_type") String type);

    @FormUrlEncoded
    @POST("trip/join")
    Call<CloseTrip> jointrip(@Field("userid") String userid, @Field("tripid") String tripid, @Field("device_type") String type);

    @FormUrlEncoded
    @POST("trip/invite")
    Call<CloseTrip> inviteTrip(@Field("tripid") String tripid, @Field("userid") String userid);

    /**
     * Four fields; notifid is sent under the key notif_id.
     */
    @FormUrlEncoded
    @POST("trip/inviteprocess")
    Call<CloseTrip> inviteAcceptReject(@Field("userid") String userid, @Field("notif_id") String notifid, @Field("action") String action, @Field("device_type") String type);

    @FormUrlEncoded
    @POST("search/tags")
    Call<SearchPopular> getSearchTags(@Field("userid") String userid);

    /**
     * Uses user_id rather than userid as the field key, as do getAllNotifcation, checkAppVersion
     * and shareTravelKit; the reply is parsed as SearchListResult.
     */
    @FormUrlEncoded
    @POST("notification/register_token")
    Call<SearchListResult> registerToken(@Field("user_id") String userid, @Field("device_type") String devicetype, @Field("user_device_token") String token);

    @FormUrlEncoded
    @POST("notification/allnotifications")
    Call<Notification> getAllNotifcation(@Field("user_id") String userid);

    /**
     * tripid is sent raw because it is marked encoded, while note is form-encoded, so a note may
     * hold any characters.
     */
    @FormUrlEncoded
    @POST("trip/notes")
    Call<Notes> addNotes(@Field(value = "tripid", encoded = true) String tripid, @Field("note") String notes);

    /**
     * Same three fields as addRoadTips, posted to trip/tips/thingstodo instead of
     * trip/tips/roadside.
     */
    @FormUrlEncoded
    @POST("trip/tips/thingstodo")
    Call<TipsDetails> getAndSaveTips(@Field("tripid") String tripid, @Field("userid") String userid, @Field("tip") String tip);

    @FormUrlEncoded
    @POST("trip/tips/roadside")
    Call<TipsDetails> addRoadTips(@Field("tripid") String tripid, @Field("userid") String userid, @Field("tip") String roadtips);

    /**
     * tripid, tipid and userid go to assigntips/roadside; assignThingsToDoTips sends the same
     * fields to the thingstodo path but parses TipsDetails.
     */
    @FormUrlEncoded
    @POST("assigntips/roadside")
    Call<RoadTipDetails> assignRoadTips(@Field("tripid") String tripId, @Field("tipid") String tipId, @Field("userid") String userId);

    @FormUrlEncoded
    @POST("assigntips/thingstodo")
    Call<TipsDetails> assignThingsToDoTips(@Field("tripid") String tripId, @Field("tipid") String tipId, @Field("userid") String userId);

    /**
     * Both delete calls parse RoadTipDetails and differ only in path.
     */
    @FormUrlEncoded
    @POST("deletetips/roadside")
    Call<RoadTipDetails> deleteRoadTips(@Field("tripid") String tripid, @Field("tipid") String tipId, @Field("userid") String userId);

    @FormUrlEncoded
    @POST("deletetips/thingstodo")
    Call<RoadTipDetails> deleteTips(@Field("tripid") String tripid, @Field("tipid") String tipId, @Field("userid") String userId);

    /**
     * Sends userid and device_type, the latter from the devicetype argument.
     */
    @FormUrlEncoded
    @POST("rsanew")
    Call<RoadSideAssistance> getRoadSideAssistance(@Field("userid") String userid, @Field("device_type") String devicetype);

    @FormUrlEncoded
    @POST("shootinglocations")
    Call<ShootLocation> shootLocations(@Field("userid") String userid, @Field("device_type") String type);

    /**
     * Sends user_id, type from deviceType, and version.
     */
    @FormUrlEncoded
    @POST("version")
    Call<AppVersion> checkAppVersion(@Field("user_id") String userid, @Field("type") String deviceType, @Field("version") String version);

    /**
     * Both fields are marked encoded and written raw, so do_dont_json must be form-encoded by the
     * caller: a JSON text holding & would otherwise be cut there into a second field, and a +
     * would read back as a space.
     */
    @FormUrlEncoded
    @POST("trip/dosdonts")
    Call<DosDontsResponse> addDosDonts(@Field(value = "tripid", encoded = true) String tripid, @Field(value = "do_dont_json", encoded = true) String do_dont_json);

    /**
     * Same path as addDosDonts but posts tripid alone, again raw.
     */
    @FormUrlEncoded
    @POST("trip/dosdonts")
    Call<DosDontsResponse> callDosDonts(@Field(value = "tripid", encoded = true) String tripid);

    /**
     * Ten multipart parts, each a RequestBody built by the caller with its own media type; a null
     * part is simply omitted.
     */
    @Multipart
    @POST("trip/place/add")
    Call<NewPlace> addNewPlace(@Part("tripid") RequestBody tripid,
                               @Part("userid") RequestBody userid,
                               @Part("lat_long") RequestBody latlong,
                               @Part("type") RequestBody type,
                               @Part("title") RequestBody title,
                               @Part("address") RequestBody address,
                               @Part("photo1") RequestBody photo1,
                               @Part("photo2") RequestBody photo2,
                               @Part("photo3") RequestBody place_category_id,
                               @Part("rating") RequestBody rating
    );

    /**
     * lat_long and type are sent as given; the reply is parsed as Places, as in
     * getPublishTripPlacesList.
     */
    @FormUrlEncoded
    @POST("trip/place/get")
    public Call<Places> getPlaces(@Field("lat_long") String latlong, @Field("type") String type);

    @FormUrlEncoded
    @POST("trip/place/save")
    Call<AddPlaces> addPlaces(@Field("tripid") String tripid, @Field("userid") String userid, @Field("placeid") String placeid, @Field("type") String type);

    /**
     * Only userid and deleteid are sent; no tripid.
     */
    @FormUrlEncoded
    @POST("trip/place/remove")
    Call<AddPlaces> removePlace(@Field("userid") String userid, @Field("deleteid") String deleteid);

    @FormUrlEncoded
    @POST("place/get_details")
    Call<PlaceDetailAndReviewList> getPlaceReviews(@Field("placeid") String placeid, @Field("type") String type, @Field("userid") String userid);

    /**
     * rating and review are sent as strings, with the rating's format left to the caller.
     */
    @FormUrlEncoded
    @POST("place/review_rating/add")
    Call<AddReview> addReview(@Field("placeid") String placeid, @Field("userid") String userid, @Field("type") String type, @Field("rating") String rating, @Field("review") String review);

    @FormUrlEncoded
    @POST("socialmedia")
    Call<MahindrasocialMedia> getSocialMedia(@Field("userid") String userid, @Field("device_type") String deviceType);

    @FormUrlEncoded
    @POST("mymahindra")
    Call<MyMahindraList> getMyMahindraList(@Field("device_type") String devicetype);

    /**
     * The token argument fills the {tripid} segment of a GET with no user id, while getStartTrip
     * posts tripid and userid as form fields to the same relative path.
     */
    @GET("trip/start/{tripid}")
    Call<StartPlace> getStartTripWithoutUserId(@Path("tripid") String token);

    @FormUrlEncoded
    @POST("trip/start")
    Call<StartPlace> getStartTrip(@Field("tripid") String tripid, @Field("userid") String userid);

    /**
     * Four fields; latlng is one string, so the caller chooses how latitude and longitude are
     * joined.
     */
    @FormUrlEncoded
    @POST("sos")
    Call<CloseTrip> sosSendMessage(@Field("userid") String userid, @Field("phone") String phone, @Field("address") String address, @Field("latlng") String latlng);

    /**
     * deviceType fills device_type beside userid, title and description.
     */
    @FormUrlEncoded
    @POST("feedback")
    Call<CloseTrip> feedback(@Field("userid") String userid, @Field("title") String title, @Field("description") String description, @Field("device_type") String deviceType);

    @FormUrlEncoded
    @POST("trip/rate")
    Call<CloseTrip> sendRating(@Field("userid") String userid, @Field("tripid") String tripid, @Field("rating") String rating);

    @FormUrlEncoded
    @POST("redeempoints")
    Call<MyMahindraList> redeemPoints(@Field("userid") String userid, @Field("itemid") String itemid);

    /**
     * GET with no parameters, as is getEarnPoints.
     */
    @GET("redeemitems")
    Call<Redeempoint> getRedeemPoints();

    @GET("earnmorepoints")
    Call<EarnPointsList> getEarnPoints();

    @GET("mypoints/{userid}")
    Call<LeaderBoard> getMyPoints(@Path("userid") String userid);

    /**
     * The fixed segment D follows the user id, so user 42 gives mytrips/42/D.
     */
    @GET("mytrips/{userid}/D")
    Call<MyTripsList> getMyTrips(@Path("userid") String userid);

    /**
     * The next three GETs likewise take userid as their only path segment.
     */
    @GET("completedtrips/{userid}")
    Call<ListOfCompletedTrips> getCompletedTrips(@Path("userid") String userid);

    @GET("upcomingtrips/{userid}")
    Call<ListOfUpcomingTrips> getUpcomingTrips(@Path("userid") String userid);

    @GET("publishedtrips/{userid}")
    Call<ListOfPublishedTrips> getPublishedTrips(@Path("userid") String userid);

    @GET("favouritetrips/{userid}")
    Call<Favourite> getFavourite(@Path("userid") String userid);

    /**
     * tripid fills the final segment, as in getSimilarTrips.
     */
    @GET("trip/edit/{tripid}")
    Call<EditTripResponse> getEditTripDetails(@Path("tripid") String tripid);

    @FormUrlEncoded
    @POST("travelkit/share")
    Call<CloseTrip> shareTravelKit(@Field("user_id") String userid);

    @FormUrlEncoded
    @POST("getregion")
    Call<Seasons> getSeasonsAndTerrains(@Field("userid") String userid);

    @FormUrlEncoded
    @POST("getshare/trip")
    Call<ListOfPublishTripDetails> getShareTrip(@Field("userid") String userid);

    @FormUrlEncoded
    @POST("place/get_places")
    Call<Places> getPublishTripPlacesList(@Field("tripid") String tripid);

    @GET("triplist/similar/{tripid}")
    Call<SimilarTripDetailsList> getSimilarTrips(@Path("tripid") String tripid);

    /**
     * Sends tripid and userid; parsed as ListOfPublishTripDetails like getShareTrip.
     */
    @FormUrlEncoded
    @POST("trip/fetchdetails")
    Call<ListOfPublishTripDetails> getPublishTripDetails(@Field("tripid") String tripid, @Field("userid") String userid);

    @FormUrlEncoded
    @POST("trip/updatetitle")
    Call<CloseTrip> updateTitle(@Field("tripid") String tripid, @Field("userid") String userid, @Field("source") String source, @Field("destination") String destination);

    /**
     * Parsed as DeleteTrip, not CloseTrip.
     */
    @FormUrlEncoded
    @POST("trip/delete")
    Call<DeleteTrip> deleteTrip(@Field("tripid") String tripid, @Field("userid") String userid);

    /**
     * Nine fields with tripid written raw and the rest form-encoded; unlike createTrip it sends no
     * source or destination, only date, the via, time, distance and route strings, and userid.
     */
    @FormUrlEncoded
    @POST("trip/update")
    Call<UpdateTrip> updateTrip(@Field(value = "tripid", encoded = true) String tripid, @Field("date") String date, @Field("via") String via, @Field("via_lat_long") String via_lat_long,
                                @Field("etime") String etime, @Field("edistance") String edistance, @Field("polyline_path") String polyline_path, @Field("route_latlng") String route_latlng, @Field("userid") String userid);

    /**
     * Twelve fields with userid written raw; source, destination and via each come with a separate
     * lat_long string, and the route is sent as polyline_path and route_latlng text.
     */
    @FormUrlEncoded
    @POST("trip/create")
    Call<CreateTripResponse> createTrip(@Field(value = "userid", encoded = true) String userid, @Field("source") String source, @Field("source_lat_long") String source_lat_long,
                                        @Field("destination") String destination,
                                        @Field("destination_lat_long") String destination_lat_long,
                                        @Field("via") String via,
                                        @Field("via_lat_long") String via_lat_long,
                                        @Field("date") String date,
                                        @Field("etime") String etime,
                                        @Field("edistance") String edistance,
                                        @Field("polyline_path") String polyline_path,
                                        @Field("route_latlng") String route_latlng);

    /**
     * halts holds the trip's halts by index i: halt_name_i, halt_lat_i, halt_lng_i, halt_distance_i
     * and their photos as image parts halt_photo_i_j.
     */
    @Multipart
    @POST("trip/publish")
    Call<CloseTrip> publishTrip(@Part("tripid") RequestBody tripid,
                                @Part("userid") RequestBody userid,
                                @PartMap Map<String, RequestBody> halts);
}
