/*
 * Runs the forum and points rules against the stub server through the generated LoginInterface
 * client. It checks that question listings are filtered by destination, tag and owner and paged
 * ten at a time, that an owner can block an answerer and alone can delete a question, and that a
 * redemption is refused until trips have raised the balance. The server is started and the client
 * built once for the class, and each test logs in its own users by name before acting.
 */
package com.torvirel.lylf.server;

import static org.junit.Assert.assertEquals;

import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.model.AnswerDetails;
import com.torvirel.lylf.model.QuestionList;
import com.torvirel.lylf.model.QuestionModel;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

public class ForumAndPointsStubTest {

    /**
     * Built once in startServer after the stub is running and shared by every helper and test.
     */
    private static LoginInterface api;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.startForTests();
        api = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
    }

    private static String login(String name) throws Exception {
        // Logs in with an email derived from the name and returns the server-assigned user id, so
        // each distinct name yields its own user.
        return api.login("TW", name, name + "@forum.example", null, "").execute().body().getUserid();
    }

    private static String ask(String user, String destination, String tagIds) throws Exception {
        // Posts a question from Chennai to the destination with the given tag id string and
        // returns the new question id; the title embeds the destination.
        return api.postQuestion(user, "Chennai", destination, "Question to " + destination, tagIds, "").execute().body().getQuestionid();
    }

    private static List<String> ids(QuestionList page) {
        return page.getQuestiondata().stream().map(QuestionModel::getQuestionId).collect(Collectors.toList());
    }

    @Test
    public void questionsAreFilteredByPlaceAndTagAndPagedByTen() throws Exception {
        String me = login("asker");
        // Ten questions tagged "2" plus one tagged "5" make eleven Ooty questions, so page 1 holds
        // ten, page 2 holds the last one, and total pages is 2.
        for (int i = 0; i < 10; i++) ask(me, "Ooty", "2");
        String safety = ask(me, "Ooty", "5");

        QuestionList first = api.getQuestionListing(me, "", null, null, "Ooty", 1).execute().body();
        assertEquals(2, first.getTotal_pages());
        assertEquals(10, first.getQuestiondata().size());
        // The newest question leads the listing, so the one posted last is first on page 1.
        assertEquals(safety, first.getQuestiondata().get(0).getQuestionId());
        assertEquals(1, api.getQuestionListing(me, "", null, null, "Ooty", 2).execute().body().getQuestiondata().size());
        // The "Safety" tag filter keeps only the question posted with tag id "5", and a different
        // user's "myquestions" view of Ooty is empty.
        assertEquals(List.of(safety), ids(api.getQuestionListing(me, "tags", "Safety", null, "Ooty", 1).execute().body()));
        assertEquals(List.of(), ids(api.getQuestionListing(login("other"), "myquestions", null, null, "Ooty", 1).execute().body()));
    }

    @Test
    public void ownerBlocksAnAnswererAndOnlyTheOwnerDeletesTheQuestion() throws Exception {
        String owner = login("qowner"), rude = login("rude"), question = ask(owner, "Coorg", "3");
        String answer = api.postAnswer(rude, question, "Go away").execute().body().getAnswers().get(0).getAnswerId();
        api.blockAnswer(owner, rude, "Y").execute();
        // Blocking doesn't remove the answer: the owner still sees it, flagged with if_blocked
        // "Y".
        AnswerDetails shown = api.getQuestionDetails(owner, question, 1).execute().body().getQuestiondetails().getAnswers().get(0);
        assertEquals(answer, shown.getAnswerId());
        assertEquals("Y", shown.getIf_blocked());

        // A non-owner's delete gets 403; after the owner deletes, the details call reports
        // "failure" and the Coorg listing is empty.
        assertEquals(403, api.deleteQuestionAnswer(rude, question, "question").execute().code());
        api.deleteQuestionAnswer(owner, question, "question").execute();
        assertEquals("failure", api.getQuestionDetails(owner, question, 1).execute().body().getResponseCode());
        assertEquals(List.of(), ids(api.getQuestionListing(owner, "", null, null, "Coorg", 1).execute().body()));
    }

    @Test
    public void redeemIsRefusedUntilTheUserHasEarnedThePrice() throws Exception {
        String me = login("saver");
        // A new user starts at 100 points, short of the price of item "1", so the first redeem
        // returns 400.
        assertEquals("100", api.getMyPoints(me).execute().body().getMypoints());
        assertEquals(400, api.redeemPoints(me, "1").execute().code());

        for (int i = 0; i < 4; i++)
            api.createTrip(me, "Pune", "18.5204,73.8567", "Nashik", "19.9975,73.7898", "", "", "", "1", "1", "", "").execute();
        // After four trips the redeem succeeds and leaves "0", so the balance at that point equals
        // the price exactly, which 100 did not reach.
        assertEquals(200, api.redeemPoints(me, "1").execute().code());
        assertEquals("0", api.getMyPoints(me).execute().body().getMypoints());
    }
}
