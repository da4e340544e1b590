/*
 * Builds HomeActivity over a prepared conference database and checks the dashboard sections made
 * from ui_sections rows: banners, tag-based discover lists, the game and leaderboard, and the
 * login card. setUp stores conference 7 with a New York time zone, and the time labels follow it.
 * Each test inserts its own rows with sql() and opens the activity. It waits with await() for
 * views that work off the main thread fills, then reads texts and tags and the intents that clicks
 * start.
 */
package com.galvotor.viewhelpers;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvotor.BuildConfig;
import com.galvotor.R;
import com.galvotor.activities.BenefitsActivity;
import com.galvotor.activities.HomeActivity;
import com.galvotor.activities.LoginActivity;
import com.galvotor.api.config.ApiConfig;
import com.galvotor.config.Config;
import com.galvotor.db.ColumnValues;
import com.galvotor.db.DbOperation;
import com.galvotor.db.prefs.ConferencePrefs;
import com.galvotor.dbext.ConferenceSQLiteOpenHelper;
import com.galvotor.dbext.GalvotorSQLiteOpenHelper;
import com.galvotor.dbext.models.ui_section_items.LoginSectionItem;
import com.galvotor.stubserver.GalvotorStubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private Context context;
    private Config config;
    private SQLiteDatabase db;
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        ConferenceSQLiteOpenHelper.setInstance("conference_7.db", null);
        GalvotorSQLiteOpenHelper.setInstance(null);
        context = RuntimeEnvironment.getApplication();
        config = new Config(context, 7L);
        DbOperation conference = new DbOperation(DbOperation.REPLACE, "conferences");
        ColumnValues values = config.getDbHelper().newColumnValues();
        values.put("_id", 7L);
        values.put("subdomain", BuildConfig.FLAVOR);
        // The time zone event times are shown in; the discover test's expected times depend on it.
        values.put("timezone", "America/New_York");
        conference.setColumnValues(values);
        config.getDbHelper(Config.GALVOTOR_DB_ID).processOperation(conference, "conferences");
        db = ConferenceSQLiteOpenHelper.getInstance(context, config.getDbName()).getWritableDatabase();
    }

    private void signIn() {
        // Adds an account with user id 5 directly, with no server login. The login test shows that
        // without it the discover and game sections stay hidden.
        Account account = new Account("ann@example.com", BuildConfig.CONFIG_ACCOUNT_TYPE);
        AccountManager.get(context).addAccountExplicitly(account, null, null);
        AccountManager.get(context).setUserData(account, Config.USER_ID_KEY, "5");
    }

    private void sql(String... statements) {
        for (String statement : statements) {
            db.execSQL(statement);
        }
    }

    private HomeActivity openHome() {
        // setup() takes the activity through create, start and resume. The controller is kept so
        // the banner test can cycle the lifecycle.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        return home.get();
    }

    /** Runs the main looper until done: loaders and the leaderboard sync work off the main thread. */
    private void await(Callable<Boolean> done) throws Exception {
        // Runs up to 500 rounds of 10 ms, about five seconds, idling the main looper each round so
        // that posted results are applied; the final assert fails if the condition never held.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    private View view(int id) {
        return home.get().findViewById(id);
    }

    private View awaitView(final int id) throws Exception {
        await(() -> view(id) != null);
        return view(id);
    }

    private static String text(View parent, int id) {
        // Any narrow no-break space, which time formats can put before AM or PM, becomes a plain
        // space so texts match literal strings.
        return ((TextView) parent.findViewById(id)).getText().toString().replace('\u202F', ' ');
    }

    /** The list's rows (dividers left out) that hold a view with the id. */
    private static List<View> rows(View section, int id) {
        ViewGroup content = (ViewGroup) section.findViewById(R.id.section_content);
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < content.getChildCount(); i++) {
            // Dividers hold no view with the id, so they are skipped.
            if (content.getChildAt(i).findViewById(id) != null) {
                rows.add(content.getChildAt(i));
            }
        }
        return rows;
    }

    private Intent clickAndGetStarted(View view) {
        assertTrue(view.performClick());
        // Returns null when the click started no activity.
        return shadowOf(home.get()).getNextStartedActivity();
    }

    @Test
    public void bannersFillTheirSlotsRotateOnRebindAndOpenTheirLink() throws Exception {
        // Banners a, b and c have weights 1, 2 and 3, and only c has no link. Sections pick
        // banners by id: neq leaves one out and eq names one. Top (neq 3) must show a and later b,
        // middle (eq 3) shows c, and bottom shows b.
        sql("INSERT INTO banners (_id, title, weight, target_uri) VALUES (1, 'a', 1, 'http://127.0.0.1/a'), "
                        + "(2, 'b', 2, 'http://127.0.0.1/b'), (3, 'c', 3, NULL)",
                "INSERT INTO ui_sections (_id, title, type, position, count, parameters) VALUES "
                        + "(1, 'Bottom', 'BannerSection', 9, 0, '{\"neq\":\"1\",\"eq\":\"\"}'), (2, 'Top', 'BannerSection', 1, 0, '{\"neq\":\"3\"}'), "
                        + "(3, 'Middle', 'BannerSection', 5, 0, '{\"eq\":\"3\",\"neq\":\"3\"}'), (4, 'Unknown', 'NoSuchSection', 6, 0, NULL)");
        openHome();
        View top = awaitView(R.id.section_item_banner_top).findViewById(R.id.banner);
        View middle = awaitView(R.id.section_item_banner_middle).findViewById(R.id.banner);
        // eq wins over neq; a banner without a link does nothing on a tap
        assertEquals(null, middle.getTag());
        assertTrue(middle.performClick());
        assertNull(shadowOf(home.get()).getNextStartedActivity());
        // the row of an unknown type is left out, so the last banner section is the bottom one
        await(() -> view(R.id.section_item_banner_bottom) != null);
        // On the first bind, top shows a and bottom shows b.
        assertEquals(Arrays.asList("http://127.0.0.1/a", "http://127.0.0.1/b"),
                Arrays.asList(top.getTag(), view(R.id.section_item_banner_bottom).findViewById(R.id.banner).getTag()));

        // Cycling the lifecycle rebinds the sections, and the top slot moves on from a to b.
        home.pause().stop().restart().resume();
        top = view(R.id.section_item_banner_top).findViewById(R.id.banner);
        assertEquals("http://127.0.0.1/b", top.getTag());
        Intent link = clickAndGetStarted(top);
        // A tap opens the banner's link as a view intent.
        assertEquals(Intent.ACTION_VIEW + " http://127.0.0.1/b", link.getAction() + " " + link.getDataString());
    }

    @Test
    public void discoverListsShowTheItemsSharingTheUsersTags() throws Exception {
        signIn();
        // Signed-in user 5 has only tag 1. Sessions 1 and 3, exhibitor 9 and user 8 share that
        // tag, while session 2, exhibitor 10 and user 7 carry only tag 2.
        sql("INSERT INTO tags (_id, name) VALUES (1, 'java'), (2, 'web')",
                "INSERT INTO item_tags (z_id, z_type_id, tag_id) VALUES (5, 2, 1), (1, 4, 1), (2, 4, 2), (3, 4, 1), (9, 3, 1), (8, 2, 1), (7, 2, 2)",
                "INSERT INTO events (_id, title, start, finish, track_id) VALUES (1, 'Keynote', '2999-06-10T09:00:00Z', '2999-06-10T10:00:00Z', 1), "
                        + "(2, 'Web', '2999-06-10T09:00:00Z', NULL, NULL), (3, 'Lab', '2999-06-10T23:30:00Z', '2999-06-11T01:00:00Z', NULL)",
                "INSERT INTO items (z_id, z_type_id, display_value) VALUES (1, 4, 'Keynote'), (2, 4, 'Web'), (3, 4, 'Lab')",
                "INSERT INTO tracks (_id, name) VALUES (1, 'Main')",
                "INSERT INTO exhibitors (_id, name) VALUES (9, 'Acme'), (10, 'Beta')",
                "INSERT INTO users (_id, first_name, last_name) VALUES (5, 'Ann', 'Lee'), (7, 'Cy', 'Do'), (8, 'Bo', 'Ek')",
                "INSERT INTO ui_sections (_id, title, type, position, count, parameters) VALUES (1, 'Sessions', 'DiscoverEventListSection', 1, 5, NULL), "
                        + "(2, 'Exhibitors', 'DiscoverExhibitorListSection', 2, 5, NULL), (3, 'People', 'DiscoverUserListSection', 3, 5, NULL)");
        openHome();
        View events = awaitView(R.id.section_item_discover_event_list);
        List<View> cards = rows(events, R.id.event_title);
        // Only Keynote and Lab share the tag. In summer New York is four hours behind UTC, so
        // 09:00 UTC reads 5:00 AM, and 23:30 to 01:00 UTC reads 7:30 PM to 9:00 PM.
        assertEquals("Sessions|Keynote|Lab", text(events, R.id.section_title) + "|" + text(cards.get(0), R.id.event_title) + "|" + text(cards.get(1), R.id.event_title));
        // New York time: the Lab ends after midnight UTC but on the same day there
        assertEquals("Jun 10, 5:00 AM \u2013 6:00 AM|Jun 10, 7:30 PM \u2013 9:00 PM",
                text(cards.get(0), R.id.event_time_value) + "|" + text(cards.get(1), R.id.event_time_value));
        // Only the Keynote has a track; the Lab's track label is hidden rather than left empty.
        assertEquals("Main", text(cards.get(0), R.id.event_track_value));
        assertEquals(View.GONE, cards.get(1).findViewById(R.id.event_track_value).getVisibility());
        assertEquals("Acme", text(rows(awaitView(R.id.section_item_discover_exhibitor_list), R.id.exhibitor_name).get(0), R.id.exhibitor_name));
        List<View> people = rows(awaitView(R.id.section_item_discover_user_list), R.id.user_name);
        // One person is listed: user 7 has only the other tag, and the signed-in user is not
        // shown.
        assertEquals("1 Bo Ek", people.size() + " " + text(people.get(0), R.id.user_name));

        Intent event = clickAndGetStarted(cards.get(0));
        // A card opens the event screen with the event id in fragment_args; the footer opens the
        // full discover list.
        assertEquals("EVENT_VIEW 1", event.getStringExtra("action_type") + " " + event.getBundleExtra("fragment_args").getLong("id"));
        Intent footer = clickAndGetStarted(events.findViewById(R.id.section_footer_layout));
        assertEquals("DISCOVER_EVENTS_VIEW", footer.getStringExtra("action_type"));
    }

    @Test
    public void gameShowsTheUsersEntryAndLeaderboardTheTopOfTheServersRanking() throws Exception {
        signIn();
        // The seed gives the stub server three ranked entries, with the signed-in user 5 second.
        JsonObject seed = new JsonParser().parse("{\"collections\": {\"leaderboard\": [{\"id\": 1, \"user_id\": 6, \"rank\": 1, \"points\": 120}, "
                + "{\"id\": 2, \"user_id\": 5, \"rank\": 2, \"points\": 90}, {\"id\": 3, \"user_id\": 8, \"rank\": 3, \"points\": 40}]}}").getAsJsonObject();
        GalvotorStubServer server = new GalvotorStubServer(seed, null);
        // Points the API at this stub server; the finally block stops it and clears the property
        // so later tests do not use it.
        System.setProperty(ApiConfig.API_URL_PROPERTY, server.start(0));
        try {
            sql("INSERT INTO users (_id, first_name, last_name) VALUES (5, 'Ann', 'Lee'), (6, 'Cy', 'Do'), (8, 'Bo', 'Ek')",
                    "INSERT INTO ui_sections (_id, title, type, position, count, parameters) VALUES "
                            + "(1, 'Game', 'GameSection', 1, 0, '{\"hide_scan_button\":\"true\"}'), (2, 'Top players', 'LeaderboardSection', 2, 2, NULL)");
            openHome();
            await(() -> view(R.id.section_item_leaderboard) != null);
            List<View> entries = rows(view(R.id.section_item_leaderboard), R.id.leaderboard_rank);
            assertEquals(2, entries.size());
            assertEquals("1 Cy Do 120", text(entries.get(0), R.id.leaderboard_rank) + " " + text(entries.get(0), R.id.user_name)
                    + " " + text(entries.get(0), R.id.leaderboard_points));
            View game = awaitView(R.id.section_item_game);
            // The user's own entry comes from the server's ranking and not from the local tables,
            // so the test waits until it becomes visible.
            await(() -> view(R.id.list_item_leaderboard).getVisibility() == View.VISIBLE);
            View own = view(R.id.list_item_leaderboard);
            assertEquals("2 Ann Lee 90", text(own, R.id.leaderboard_rank) + " " + text(own, R.id.user_name) + " " + text(own, R.id.leaderboard_points));
            // Hiding the scan button also hides its divider, while the QR code button stays
            // visible.
            assertEquals(Arrays.asList(View.GONE, View.GONE, View.VISIBLE), Arrays.asList(game.findViewById(R.id.section_footer_game_scan).getVisibility(),
                    game.findViewById(R.id.section_footer_game_divider).getVisibility(), game.findViewById(R.id.section_footer_game_my_qr_code).getVisibility()));

            // With the game turned off, a freshly opened home screen shows neither section.
            ConferencePrefs.setGameEnabled(config.getPrefsManager(), false);
            openHome();
            shadowOf(getMainLooper()).idle();
            assertNull(view(R.id.section_item_game));
            assertNull(view(R.id.section_item_leaderboard));
        } finally {
            server.stop();
            System.clearProperty(ApiConfig.API_URL_PROPERTY);
        }
    }

    @Test
    public void loginSectionStaysDismissedAndOpensTheSignIn() throws Exception {
        // Without a signed-in user, neither row produces a section; only the login card appears.
        sql("INSERT INTO ui_sections (_id, title, type, position, count, parameters) VALUES (1, 'Sessions', 'DiscoverEventListSection', 1, 5, NULL), "
                + "(2, 'Game', 'GameSection', 2, 0, NULL)");
        openHome();
        View login = view(R.id.section_item_login);
        assertEquals(context.getString(R.string.login_section_title), text(login, R.id.dismissible_section_title));
        assertNull(view(R.id.section_item_discover_event_list));
        assertNull(view(R.id.section_item_game));
        // Dismissing hides the instructions card. The second openHome shows the dismissal is
        // remembered for a new activity.
        login.findViewById(R.id.section_dismiss_btn_layout).performClick();
        assertEquals(View.GONE, login.findViewById(R.id.card_login_instructions).getVisibility());

        openHome();
        login = view(R.id.section_item_login);
        assertEquals(View.GONE, login.findViewById(R.id.card_login_instructions).getVisibility());
        // For the default app type, the sign-in button opens BenefitsActivity.
        Intent signIn = clickAndGetStarted(login.findViewById(R.id.section_login_btn));
        assertEquals(BenefitsActivity.class.getName(), signIn.getComponent().getClassName());
        // a closed app asks for the sign-in right away
        Config closed = new Config(context, 7L) {
            @Override
            public AppType getAppType() {
                return AppType.PUBLIC_CLOSED;
            }
        };
        new LoginSectionItem(closed, "").onBindViewHolder(new LoginSectionItem.ViewHolder(login));
        signIn = clickAndGetStarted(login.findViewById(R.id.section_login_btn));
        // A closed app goes straight to LoginActivity.
        assertEquals(LoginActivity.class.getName(), signIn.getComponent().getClassName());
    }
}
