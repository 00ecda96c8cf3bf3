/*
 * Drives the app through its screens under Robolectric, against a local statistics server that is
 * started once for the class. Background tasks run inline and post their results to the main
 * looper, so every user action is followed by idle() before anything is asserted. The helpers
 * build on one another: startApp launches the manifest's launcher, type fills the search field,
 * hospitals taps the first suggestion, and openHospital taps a hospital and follows the started
 * intent. Assertions read the static views of MainActivity and DataActivity, which belong to the
 * activity created last.
 */
package com.example.danielchen.linkmedicineapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.sun.net.httpserver.HttpServer;

import hospitalstats.HospitalStatsServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The app's features, from the launcher on, against the stand-in statistics server. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Shared by all tests; the failed-fetch test stops it and stores a restarted one here, so
     * stopServer stops the one that is running.
     */
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = HospitalStatsServer.start();
    }

    @AfterClass
    public static void stopServer() {
        // A delay of 0 stops at once rather than waiting for open exchanges to finish.
        server.stop(0);
    }

    @Before
    public void runTasksInPlace() {
        // With this executor doInBackground runs during execute() on the test thread;
        // onPostExecute is still posted to the main looper and waits for idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity launch(Intent intent) throws Exception {
        // The class comes from the intent's component, so launch can open whatever an activity
        // started; asSubclass throws if that class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, post-create, resume and becoming
        // visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the activity that the given one started last. */
    private static Activity follow(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so two follows need two starts; a
        // click that started nothing fails the assertion.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        return launch(next);
    }

    private static MainActivity startApp() throws Exception {
        Intent start = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.danielchen.linkmedicineapp");
        return (MainActivity) launch(start);
    }

    private static List<String> items(ListView list) {
        List<String> items = new ArrayList<>();
        // A list whose fetch has not finished has no adapter and yields an empty list here.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            items.add((String) list.getAdapter().getItem(i));
        }
        return items;
    }

    private static void type(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.search_field)).setText(text);
        idle();
    }

    private static ListView hospitals(MainActivity main, String typed) {
        type(main, typed);
        // Position 0 is the first suggestion; the click reaches MainActivity's listener, whose
        // FetchHospitals result idle() puts on screen.
        MainActivity.dkwList.performItemClick(null, 0, 0);
        idle();
        return (ListView) main.findViewById(R.id.hosp_list);
    }

    /** Picks the keyword suggested first for the typed text and opens the hospital at index. */
    private static DataActivity openHospital(String typed, int index) throws Exception {
        MainActivity main = startApp();
        hospitals(main, typed).performItemClick(null, index, 0);
        return (DataActivity) follow(main);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void typingListsMatchingKeywords() throws Exception {
        MainActivity main = startApp();
        type(main, "canc");
        // Each suggestion still carries the "\n" that MainActivity trims before fetching
        // hospitals.
        assertEquals(Arrays.asList("lung cancer\n", "breast cancer\n"), items(MainActivity.dkwList));
        type(main, "lung canc");
        assertEquals(Arrays.asList("lung cancer\n"), items(MainActivity.dkwList));
    }

    @Test
    public void unknownTextOrFailedFetchListsNothing() throws Exception {
        MainActivity main = startApp();
        type(main, "zzz");
        assertEquals(0, items(MainActivity.dkwList).size());
        // With the server stopped the fetch fails and the list still shows nothing; the finally
        // block restarts the server because the tests that run later share it.
        server.stop(0);
        try {
            type(main, "lung");
            assertEquals(0, items(MainActivity.dkwList).size());
        } finally {
            server = HospitalStatsServer.start();
        }
    }

    @Test
    public void suggestionListsHospitalsAndOpensOneWithItsNeighbours() throws Exception {
        MainActivity main = startApp();
        ListView list = hospitals(main, "lung canc");
        assertEquals(Arrays.asList("Harbor View University Hospital", "St Mary Medical Center",
                "Lakeside General Hospital", "Pine Ridge Regional Clinic"), items(list));
        // Position 1 of four has neighbours at 0 and 2; position 3 is last, so min(4, 3) = 3 makes
        // it its own next neighbour.
        list.performItemClick(null, 1, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DataActivity.class.getName(), intent.getComponent().getClassName());
        // The keyword arrives without the suggestion's trailing newline.
        assertEquals("lung cancer", intent.getStringExtra("Keyword"));
        assertEquals("St Mary Medical Center", intent.getStringExtra("Hospital"));
        assertEquals("Harbor View University Hospital", intent.getStringExtra("HospitalPrev"));
        assertEquals("Lakeside General Hospital", intent.getStringExtra("HospitalNext"));
        list.performItemClick(null, 3, 0);
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals("Pine Ridge Regional Clinic", intent.getStringExtra("HospitalNext"));
    }

    @Test
    public void statisticsPageShowsTheHospitalsFigures() throws Exception {
        DataActivity page = openHospital("lung", 1);
        assertEquals("St Mary Medical Center", text(page, R.id.hospital));
        assertEquals(R.drawable.st0mary, shadowOf(DataActivity.logo.getDrawable()).getCreatedFromResId());
        assertEquals("Number of beds: 610", text(page, R.id.num_beds));
        assertEquals("Year founded: 1889", text(page, R.id.year_founded));
        assertEquals("Location: Rochester, MN", text(page, R.id.location));
        assertEquals("Rank #2 for lung cancer", text(page, R.id.rank_for_dkw));
        assertEquals("#2 in Clinical Excellence", text(page, R.id.nct_count));
        assertEquals("#2 in Therapeutic Investigation", text(page, R.id.intervention_count));
        assertEquals("#1 in Frontier Research", text(page, R.id.project_count));
        assertEquals("#2 in Associated Experts", text(page, R.id.pi_count));
        assertEquals("#2 in Federal Support", text(page, R.id.funding_count));
        // Bars are read in the order nct, intervention, project, pi, funding, giving 83, 80, 100,
        // 77, 75; the radar chart lists the same scores in its axis order, project, intervention,
        // funding, nct, pi, hence 100, 80, 75, 83, 77.
        assertEquals(Arrays.asList(83, 80, 100, 77, 75), Arrays.asList(DataActivity.nctBar.getProgress(),
                DataActivity.interventionBar.getProgress(), DataActivity.projectBar.getProgress(),
                DataActivity.piBar.getProgress(), DataActivity.fundingBar.getProgress()));
        RadarChart chart = (RadarChart) page.findViewById(R.id.radar_chart);
        assertEquals(Arrays.asList(100f, 80f, 75f, 83f, 77f), scores(chart));
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // Each axis label comes from the X axis formatter called with the axis index.
            labels.add(chart.getXAxis().getValueFormatter().getFormattedValue(i, chart.getXAxis()));
        }
        assertEquals(Arrays.asList("Frontier Research", "Therapeutic Investigation", "Federal Support",
                "Clinical Excellence", "Associated Experts"), labels);
    }

    /** The chart's one polygon, axis by axis. */
    private static List<Float> scores(RadarChart chart) {
        // Exactly one data set is expected; its entries follow the chart's axis order.
        assertEquals(1, chart.getData().getDataSets().size());
        IRadarDataSet set = chart.getData().getDataSets().get(0);
        List<Float> scores = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            scores.add(set.getEntryForIndex(i).getY());
        }
        return scores;
    }

    private static void step(DataActivity page, boolean next, String expected) {
        (next ? DataActivity.nextHosp : DataActivity.prevHosp).performClick();
        idle();
        assertEquals(expected, text(page, R.id.hospital));
    }

    @Test
    public void arrowsStepThroughTheKeywordsHospitalsAndStopAtTheEnds() throws Exception {
        DataActivity page = openHospital("lung", 1);
        step(page, true, "Lakeside General Hospital");
        assertEquals(Arrays.asList(36f, 54f, 35f, 44f, 49f), scores((RadarChart) page.findViewById(R.id.radar_chart)));
        step(page, true, "Pine Ridge Regional Clinic");
        assertEquals("Number of beds: 130", text(page, R.id.num_beds));
        // Pine Ridge has no logo drawable, so the last one shown stays.
        assertEquals(R.drawable.lakeside0general, shadowOf(DataActivity.logo.getDrawable()).getCreatedFromResId());
        // Stepping forward from the last hospital keeps it, still ranked 4 of the four.
        step(page, true, "Pine Ridge Regional Clinic");
        assertEquals("Rank #4 for lung cancer", text(page, R.id.rank_for_dkw));
        step(page, false, "Lakeside General Hospital");
        step(page, false, "St Mary Medical Center");
        step(page, false, "Harbor View University Hospital");
        // Stepping back from the first hospital keeps it too.
        step(page, false, "Harbor View University Hospital");
        step(page, true, "St Mary Medical Center");

        // Opened directly at the last hospital, whose next neighbour is itself, so forward stays
        // and back moves to index 2.
        page = openHospital("lung", 3);
        assertEquals("Number of beds: 130", text(page, R.id.num_beds));
        step(page, true, "Pine Ridge Regional Clinic");
        step(page, false, "Lakeside General Hospital");
    }

    @Test
    public void statisticsPageWithoutExtrasShowsItsLayoutOnly() throws Exception {
        // Built directly, so the intent carries no Keyword or Hospital extras and the chart gets
        // no data.
        DataActivity page = Robolectric.buildActivity(DataActivity.class).setup().get();
        idle();
        assertNull(((RadarChart) page.findViewById(R.id.radar_chart)).getData());
    }

    @Test
    public void selectOpensServiceWhoseButtonsOpenContactAndComplete() throws Exception {
        DataActivity page = openHospital("asthma", 0);
        page.findViewById(R.id.select_button).performClick();
        Activity service = follow(page);
        assertTrue(service instanceof ServiceActivity);
        service.findViewById(R.id.contact_button).performClick();
        Activity contact = follow(service);
        assertTrue(contact instanceof ContactActivity);
        assertNotNull(contact.getActionBar());
        // follow consumed the contact intent, so the next started activity is the one from this
        // click.
        service.findViewById(R.id.complete_button).performClick();
        assertTrue(follow(service) instanceof CompleteActivity);
    }

    @Test
    public void bottomBarShowsEveryLabelHighlightsItsScreenAndOpensEachTab() throws Exception {
        // Tab targets in menu order, matched to titles by index.
        List<Class<?>> tabs = Arrays.asList(MainActivity.class, ReferralActivity.class,
                ConstructionActivity.class, ConstructionActivity2.class);
        List<String> titles = Arrays.asList("Search", "Refer", "Account", "Share");
        for (Class<?> screen : Arrays.asList(CompleteActivity.class, ReferralActivity.class,
                ConstructionActivity.class, ConstructionActivity2.class, DataActivity.class)) {
            Activity activity = screen == DataActivity.class ? openHospital("asthma", 0)
                    : launch(new Intent(RuntimeEnvironment.getApplication(), screen));
            BottomNavigationView bar = (BottomNavigationView) activity.findViewById(R.id.bottom_nav_bar);
            // For example ReferralActivity gives 1, and CompleteActivity gives -1 and so 0.
            int own = Math.max(tabs.indexOf(screen), 0); // Complete and DataActivity: Search
            for (int i = 0; i < 4; i++) {
                Button item = (Button) bar.getChildAt(i);
                // Every label must show: with four items in auto label mode the bar blanks the
                // unchecked ones, so each screen has to switch to labelled mode.
                assertEquals(screen + " item " + i, titles.get(i), item.getText().toString());
                assertEquals(screen + " item " + i, i == own, bar.getMenu().getItem(i).isChecked());
                // For ReferralActivity the listener returns false, so clicking does not move the
                // highlight and the check for each later i still concerns the screen's own tab.
                item.performClick();
                assertEquals(tabs.get(i), follow(activity).getClass());
            }
        }
    }
}
