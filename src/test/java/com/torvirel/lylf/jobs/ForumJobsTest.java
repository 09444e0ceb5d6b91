/*
 * Exercises the forum screen under Robolectric: paged browsing, the recent, popular, by-me, tag
 * and search filters, asking with place suggestions, answering, and each row's more-menu actions
 * (like, share, report, delete, block). setUp starts the server, signs in through the Facebook
 * button, keeps the signed-in user id and builds an API client. Each test seeds data through the
 * API, posting as other users with ids "2" and "3" or as the signed-in user, then opens
 * ActivityForum and works its fragments. openForum waits for loading, dismisses the coachmark and
 * drops activities left over from sign-in. answerFor and handBack play out a
 * startActivityForResult round trip by hand, because Robolectric does not deliver results between
 * activities. The fixed w360dp-h800dp qualifier keeps the screen size the same, which affects how
 * many rows are laid out at once.
 */
package com.torvirel.lylf.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvirel.lylf.AppRun;
import com.torvirel.lylf.R;
import com.torvirel.lylf.activity.ActivityForum;
import com.torvirel.lylf.activity.ActivitySearchForum;
import com.torvirel.lylf.activity.ActivitySelectTags;
import com.torvirel.lylf.api.LoginInterface;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.fragment.FrgAskYourQuestions;
import com.torvirel.lylf.fragment.FrgForumList;
import com.torvirel.lylf.fragment.FrgQuestionDetails;
import com.torvirel.lylf.fragment.FrgSimilarQuestions;
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.helper.SharedPrefsManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** the forum ("ASK USERS"), opened with the Intent the home screen sends, after signing in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ForumJobsTest {
    /**
     * Client for seeding questions and answers and for checking server state directly.
     */
    private LoginInterface api;
    /**
     * Id of the signed-in user, read after sign-in, used to post as "me" and to check by-me
     * results.
     */
    private String me;

    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
        // The button id chooses which sign-in path AppRun drives.
        AppRun.signIn(R.id.login_facebook_button);
        // Defaults to "" if sign-in stored no id.
        me = SharedPrefsManager.getString("userid", "");
        api = ServiceGenerator.createService(LoginInterface.class, API.BASE_URL);
    }

    /** Another user (or this one) asks through the server, so the list has something new on top. */
    private String ask(String user, String source, String destination, String text, String tagIds) throws Exception {
        // Posts with an empty last argument and returns the new question id, so tests can target
        // it later.
        return api.postQuestion(user, source, destination, text, tagIds, "").execute().body().getQuestionid();
    }

    private ActivityForum openForum(Intent intent) throws Exception {
        ActivityForum forum = AppRun.start(ActivityForum.class, intent);
        // The forum is usable only after its progress indicator is gone.
        AppRun.waitFor(() -> forum.progress.getVisibility() == View.GONE);
        View coachmark = forum.findViewById(R.id.imgForum);
        // The coachmark overlay shows only on some openings. A single ACTION_DOWN at (10,10) is
        // dispatched to it so it stops covering the list.
        if (coachmark != null && coachmark.isShown()) {
            coachmark.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        }
        AppRun.idle();
        // Drains started activities so later checks see only intents the forum itself sends.
        while (shadowOf(forum).getNextStartedActivity() != null) {
            // screens the sign-in flow opened before the forum
        }
        return forum;
    }

    private ActivityForum openForum() throws Exception {
        return openForum(new Intent(RuntimeEnvironment.getApplication(), ActivityForum.class));
    }

    private static Fragment shown(ActivityForum forum) {
        // Whichever fragment currently fills containerView is the screen the user sees.
        return forum.getSupportFragmentManager().findFragmentById(R.id.containerView);
    }

    /** The question texts the list shows, in order. */
    private static List<String> questions(Activity forum) {
        RecyclerView list = forum.findViewById(R.id.recyclerview);
        List<String> out = new ArrayList<>();
        // Only laid-out rows are read, not the whole adapter, so callers scroll first when they
        // need a given range.
        for (int i = 0; i < list.getChildCount(); i++) out.add(text(list.getChildAt(i), R.id.txtDescription));
        return out;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Returns the first visible row whose texts include the given string, and fails if
            // none does.
            if (AppRun.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Opens a row's "more" menu and taps the entry with the given label. */
    private static void choose(View row, String label) {
        row.findViewById(R.id.txtViewmore).performClick();
        // The more menu opens in a popup window, so its list is found through the application's
        // latest popup.
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listViewmore);
        for (int i = 0; i < menu.getCount(); i++) {
            if (label.equals(menu.getItemAtPosition(i))) {
                // Clicks by position with no view. AppRun.idle then runs the handler's work before
                // the caller checks results.
                menu.performItemClick(null, i, i);
                AppRun.idle();
                return;
            }
        }
        throw new AssertionError(label + " is not offered");
    }

    private static void filter(Activity forum, int item) {
        // The filter panel has to be opened before its entries inside llFilterdata can be tapped.
        forum.findViewById(R.id.llFIlter).performClick();
        forum.findViewById(R.id.llFilterdata).findViewById(item).performClick();
    }

    private static void toast(String text) throws InterruptedException {
        // Toasts follow server replies, so the test waits for the text instead of reading it once.
        AppRun.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Starts the screen the forum asked for a result from. */
    private static Activity answerFor(Activity from, Class<? extends Activity> expected) throws Exception {
        // Peeking leaves the for-result request queued, so handBack can take it after the child
        // screen has finished.
        ShadowActivity.IntentForResult request = shadowOf(from).peekNextStartedActivityForResult();
        assertEquals(expected.getName(), request.intent.getComponent().getClassName());
        return AppRun.next(from);
    }

    private static void handBack(Activity from, Activity child) {
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        // Delivers the child's result code and intent to the forum, as the system would when the
        // child closes.
        shadowOf(from).receiveResult(request.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static void tapTag(Activity screen, String title) {
        // Tag chips are rows inside llTags and are matched by their title.
        row(screen.findViewById(R.id.llTags), title).performClick();
    }

    @Test
    public void browsePagedThenRecentPopularByMeTagsAndPlaces() throws Exception {
        // Eleven questions by user 2 and then one by the signed-in user give twelve new entries,
        // with the signed-in user's question newest and on top.
        for (int i = 1; i <= 11; i++) ask("2", "Pune", "Mahabaleshwar", "Homestay near the lake " + i + "?", "4");
        ask(me, "Mumbai", "Goa", "Which beach stay is quiet?", "4");
        ActivityForum forum = openForum();
        RecyclerView paged = forum.findViewById(R.id.recyclerview);
        assertEquals("Which beach stay is quiet?", questions(forum).get(0));
        // The first page holds 10 items. Scrolling far down must load more.
        assertEquals(10, paged.getAdapter().getItemCount());
        paged.scrollBy(0, 5000);
        AppRun.waitFor(() -> paged.getAdapter().getItemCount() > 10);
        paged.scrollToPosition(0);
        AppRun.idle();
        // Opening a question and coming back must keep the same top row. The list is looked up
        // again afterwards because the screen may rebuild it.
        paged.getChildAt(0).findViewById(R.id.rlTop).performClick();
        AppRun.idle();
        forum.onBackPressed();
        AppRun.idle();
        assertEquals("Which beach stay is quiet?", firstRow(forum, R.id.txtDescription));
        RecyclerView list = forum.findViewById(R.id.recyclerview);

        filter(forum, R.id.llPopular);
        // Called here only to wait until the popular list has loaded. Its return value is not
        // used.
        firstRow(forum, R.id.txtLike);
        assertTrue(score(list.getChildAt(0)) > 0);
        // In the popular view, each visible row's likes plus answers must be at most the top
        // row's.
        for (int i = 1; i < list.getChildCount(); i++) assertTrue(score(list.getChildAt(0)) >= score(list.getChildAt(i)));
        filter(forum, R.id.llRecent);
        assertEquals("Which beach stay is quiet?", firstRow(forum, R.id.txtDescription));
        filter(forum, R.id.llByme);
        assertEquals("Which beach stay is quiet?", firstRow(forum, R.id.txtDescription));
        // By-me rows all carry the signed-in user's name.
        for (int i = 0; i < list.getChildCount(); i++) assertEquals("Asha Traveller", text(list.getChildAt(i), R.id.txtName));

        filter(forum, R.id.llTags);
        Activity tags = answerFor(forum, ActivitySelectTags.class);
        // The tag screen is used once its five chips have loaded.
        AppRun.waitFor(() -> ((ViewGroup) tags.findViewById(R.id.llTags)).getChildCount() == 5);
        tapTag(tags, "STAY");
        tags.findViewById(R.id.btnSubmit).performClick();
        handBack(forum, tags);
        assertEquals("Which beach stay is quiet?", firstRow(forum, R.id.txtDescription));
        // Scrolls to load a second page, then jumps to the last row to check that paging keeps the
        // tag filter.
        list.scrollBy(0, 5000);
        AppRun.waitFor(() -> forum.progress.getVisibility() == View.GONE && list.getAdapter().getItemCount() > 10);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppRun.idle();
        for (int i = 0; i < list.getChildCount(); i++) assertTrue(AppRun.texts(list.getChildAt(i)).contains("Stay"));
        // back from a question, the list keeps the tag filter
        list.getChildAt(0).findViewById(R.id.rlTop).performClick();
        AppRun.idle();
        forum.onBackPressed();
        assertEquals("Which beach stay is quiet?", firstRow(forum, R.id.txtDescription));
        RecyclerView back = forum.findViewById(R.id.recyclerview);
        for (int i = 0; i < back.getChildCount(); i++) assertTrue(AppRun.texts(back.getChildAt(i)).contains("Stay"));

        filter(forum, R.id.llSearch);
        // Half a second of main-looper time lets the forum send the search request before
        // answerFor looks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Activity search = answerFor(forum, ActivitySearchForum.class);
        AppRun.waitFor(() -> ((ViewGroup) search.findViewById(R.id.llTags)).getChildCount() == 5);
        ((TextView) search.findViewById(R.id.editSource)).setText("Pune");
        ((TextView) search.findViewById(R.id.editDestination)).setText("Mahabaleshwar");
        tapTag(search, "STAY");
        search.findViewById(R.id.btnSubmit).performClick();
        handBack(forum, search);
        // Searching by source, destination and tag returns the newest matching question, number
        // 11, and leaves out the Mumbai question.
        assertEquals("Homestay near the lake 11?", firstRow(forum, R.id.txtDescription));
        assertFalse(questions(forum).contains("Which beach stay is quiet?"));
    }

    /** Likes plus answers, as the row shows them. */
    private static int score(View row) {
        // Strips non-digits from both labels before adding them. For example, 3 likes and 2
        // answers give a score of 5.
        return Integer.parseInt(text(row, R.id.txtLike).replaceAll("\\D", "")) + Integer.parseInt(text(row, R.id.txtAnswercount).replaceAll("\\D", ""));
    }

    /** Waits for the list to load and shows its top, as a user scrolling up; returns a text of the first row. */
    private static String firstRow(ActivityForum forum, int id) throws InterruptedException {
        RecyclerView list = forum.findViewById(R.id.recyclerview);
        AppRun.waitFor(() -> forum.progress.getVisibility() == View.GONE);
        list.scrollToPosition(0);
        // Waits until the first laid-out child is adapter position 0, so the text returned really
        // comes from the top row.
        AppRun.waitFor(() -> list.getChildCount() > 0 && list.getChildAdapterPosition(list.getChildAt(0)) == 0);
        return text(list.getChildAt(0), id);
    }

    @Test
    public void askWithSuggestionsThenSeeSimilarQuestionsAndBackToTheList() throws Exception {
        ask("2", "Madurai", "Kodaikanal", "Where to stay near the lake in Kodaikanal?", "4");
        ActivityForum forum = openForum();
        forum.findViewById(R.id.btnAskQuestions).performClick();
        AppRun.idle();
        assertTrue(shown(forum) instanceof FrgAskYourQuestions);
        // The ask form is used once its five tag chips have loaded.
        AppRun.waitFor(() -> ((ViewGroup) forum.findViewById(R.id.llTags)).getChildCount() == 5);

        AutoCompleteTextView source = forum.findViewById(R.id.editSource), destination = forum.findViewById(R.id.editDestination);
        // Typing a prefix makes the field fetch suggestions. The test waits for the adapter and
        // its popup before picking one.
        source.setText("Madu");
        AppRun.waitFor(() -> source.getAdapter() != null && source.isPopupShowing());
        pick(source, "Madurai");
        destination.setText("Kodai");
        AppRun.waitFor(() -> destination.getAdapter() != null && destination.isPopupShowing());
        pick(destination, "Kodaikanal");
        ((TextView) forum.findViewById(R.id.editDesc)).setText("Is the Kodai ghat foggy in July?");
        tapTag(forum, "WEATHER");
        // AppRun.settle lets the form finish processing the picks and the tag tap before
        // submitting.
        AppRun.settle();
        forum.findViewById(R.id.btnSubmit).performClick();

        toast("Your question is posted");
        // After posting, the forum shows similar questions, with the seeded question first.
        AppRun.waitFor(() -> shown(forum) instanceof FrgSimilarQuestions && !questions(forum).isEmpty());
        assertEquals("Where to stay near the lake in Kodaikanal?", questions(forum).get(0));
        assertEquals("SIMILAR QUESTIONS", forum.getSupportActionBar().getTitle());

        forum.onBackPressed();
        AppRun.waitFor(() -> shown(forum) instanceof FrgForumList && forum.progress.getVisibility() == View.GONE);
        // Going back must leave exactly one fragment view in the container, not the list stacked
        // over the similar-questions view.
        assertEquals(1, ((ViewGroup) forum.findViewById(R.id.containerView)).getChildCount());
        assertEquals("Is the Kodai ghat foggy in July?", firstRow(forum, R.id.txtDescription));
    }

    static void pick(AutoCompleteTextView field, String suggestion) {
        for (int i = 0; i < field.getAdapter().getCount(); i++) {
            if (suggestion.equals(field.getAdapter().getItem(i))) {
                // Clicks the suggestion in the latest list popup. The field must then hold exactly
                // that text.
                shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(i);
                assertEquals(suggestion, field.getText().toString());
                return;
            }
        }
        throw new AssertionError(suggestion + " was not suggested");
    }

    @Test
    public void askingWithoutATagIsRefused() throws Exception {
        ActivityForum forum = openForum();
        forum.findViewById(R.id.btnAskQuestions).performClick();
        AppRun.idle();
        ((TextView) forum.findViewById(R.id.editSource)).setText("Pune");
        ((TextView) forum.findViewById(R.id.editDestination)).setText("Goa");
        ((TextView) forum.findViewById(R.id.editDesc)).setText("Best season?");
        forum.findViewById(R.id.btnSubmit).performClick();
        // With no tag selected, posting is refused with a toast and the ask form stays on screen.
        toast("Select atleast one tag");
        assertTrue(shown(forum) instanceof FrgAskYourQuestions);
    }

    @Test
    public void openAQuestionWithItsAnswersAndAnswerIt() throws Exception {
        // Tag "1" is passed as a tag id, and user "3" answers before the forum opens.
        String q = ask("2", "Mysuru", "Coorg", "Is there fuel on the ghat road?", "1");
        api.postAnswer("3", q, "Fill up at Kushalnagar.").execute();
        ActivityForum forum = openForum();
        row(forum.findViewById(R.id.recyclerview), "Is there fuel on the ghat road?").findViewById(R.id.rlTop).performClick();
        AppRun.idle();
        assertTrue(shown(forum) instanceof FrgQuestionDetails);
        ListView answers = forum.findViewById(R.id.gridView);
        // The list shows two rows: the question itself as a header, then its one answer.
        AppRun.waitFor(() -> answers.getAdapter() != null && answers.getChildCount() == 2);
        List<String> texts = AppRun.texts(answers);
        assertTrue(texts.contains("Is there fuel on the ghat road?"));
        assertTrue(texts.contains("Fill up at Kushalnagar."));

        ((TextView) forum.findViewById(R.id.editData)).setText("There is a pump at Sunticoppa too.");
        // The send control sits in the bottom bar, inside llBottam.
        forum.findViewById(R.id.llBottam).findViewById(R.id.llAdddata).performClick();
        toast("Your answer is posted");
        AppRun.waitFor(() -> answers.getChildCount() == 3);
        // The new answer appears at index 1, directly under the question, and ahead of older
        // answers.
        assertEquals("There is a pump at Sunticoppa too.", text(answers.getChildAt(1), R.id.txtDescription));
    }

    @Test
    public void likeShareReportAndDeleteQuestions() throws Exception {
        ask("3", "Chennai", "Pondicherry", "Is the ECR scenic at dawn?", "1");
        String mine = ask(me, "Chennai", "Mahabalipuram", "Where to park near the shore temple?", "1");
        ActivityForum forum = openForum();
        RecyclerView list = forum.findViewById(R.id.recyclerview);

        choose(row(list, "Is the ECR scenic at dawn?"), "Like");
        // A like must raise the row's count to 1.
        AppRun.waitFor(() -> text(row(list, "Is the ECR scenic at dawn?"), R.id.txtLike).endsWith(" 1"));

        choose(row(list, "Is the ECR scenic at dawn?"), "Share");
        AppRun.waitFor(() -> shadowOf(forum).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(forum).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share sends a chooser wrapping an intent whose text starts with a prompt, the question
        // and then a link.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).startsWith("Can you help? Is the ECR scenic at dawn? http"));

        choose(row(list, "Is the ECR scenic at dawn?"), "Report abuse");
        toast("Thanks, we will review this question");

        choose(row(list, "Where to park near the shore temple?"), "Delete");
        toast("Deleted");
        AppRun.waitFor(() -> !questions(forum).contains("Where to park near the shore temple?"));
        // After deleting, the server no longer returns the question and answers "failure".
        assertEquals("failure", api.getQuestionDetails(me, mine, 1).execute().body().getResponseCode());
    }

    @Test
    public void likeShareReportDeleteAnswersAndBlockTheirAuthor() throws Exception {
        String q = ask(me, "Bengaluru", "Nandi Hills", "When does the gate open?", "5");
        api.postAnswer("2", q, "At six in the morning.").execute();
        api.postAnswer(me, q, "Thanks, will go early.").execute();
        // A questionid extra opens the forum straight on that question's details.
        ActivityForum forum = openForum(new Intent(RuntimeEnvironment.getApplication(), ActivityForum.class).putExtra("questionid", q));
        ListView answers = forum.findViewById(R.id.gridView);
        // Three rows: the question plus its two answers.
        AppRun.waitFor(() -> answers.getAdapter() != null && answers.getChildCount() == 3);

        choose(row(answers, "At six in the morning."), "Like");
        AppRun.waitFor(() -> text(row(answers, "At six in the morning."), R.id.txtLike).endsWith(" 1"));
        // Block and Unblock are offered on another user's answer. The test switches back so the
        // author ends up unblocked.
        choose(row(answers, "At six in the morning."), "Block");
        toast("User blocked");
        choose(row(answers, "At six in the morning."), "Unblock");
        toast("User unblocked");
        choose(row(answers, "At six in the morning."), "Report abuse");
        toast("Thanks, we will review this answer");
        choose(row(answers, "At six in the morning."), "Share");
        AppRun.waitFor(() -> shadowOf(forum).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(forum).getNextStartedActivity().getAction());

        // Delete is offered on the signed-in user's own answer, and the row disappears afterwards.
        choose(row(answers, "Thanks, will go early."), "Delete");
        toast("Deleted");
        AppRun.waitFor(() -> !AppRun.texts(answers).contains("Thanks, will go early."));
    }
}
