/*
 * Shows ranking statistics for one hospital under a search keyword and lets the user step to
 * neighbouring hospitals in the ranked list. onCreate reads the keyword and hospital from the
 * intent extras, binds the views into static fields and starts a FetchStatistics task; the prev
 * and next buttons start new tasks using names the previous task recorded. Each task downloads the
 * top-hospital list in the background and copies the matching hospital's fields into the activity.
 * Then, on the UI thread, it fills the text views and calls addDataSet, which sets the progress
 * bars and passes five radar scores through scores to drawChart.
 */
package com.example.danielchen.linkmedicineapp;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseIntArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Activity for statistics page
public class DataActivity extends AppCompatActivity {

    // Getters for the radar scores
    public int getNctCount() {
        return nctCount;
    }

    public int getInterventionCount() {
        return interventionCount;
    }

    public int getProjectCount() {
        return projectCount;
    }

    public int getPiCount() {
        return piCount;
    }

    public int getFundingCount() {
        return fundingCount;
    }

    // Display header variables
    int imageID;
    /**
     * Static view references, assigned in onCreate and written by FetchStatistics.onPostExecute.
     */
    public static TextView header;
    public static ImageView logo;
    public static TextView numBeds;
    public static TextView yearFounded;
    public static TextView location;
    public static TextView rankForDKW;
    public static TextView nct;
    public static TextView intervention;
    public static TextView project;
    public static TextView pi;
    public static TextView funding;

    // Progress bar widgets
    public static ProgressBar nctBar;
    public static ProgressBar interventionBar;
    public static ProgressBar projectBar;
    public static ProgressBar piBar;
    public static ProgressBar fundingBar;


    // Button to go to prev or next hospital
    public static ImageButton prevHosp;
    public static ImageButton nextHosp;
    /**
     * Neighbour names recorded by the last FetchStatistics run; while one is empty, its button
     * handler falls back to the HospitalPrev or HospitalNext extra.
     */
    public String nextHospName = "";
    public String prevHospName = "";

    // Data variables
    String name = "";
    // Response text of the current fetch; each fetch starts it empty
    String data = "";
    /**
     * Rank positions shown as "#n" text; written in doInBackground and read in onPostExecute.
     */
    int nctRank;
    int interventionRank;
    int projectRank;
    int piRank;
    int fundingRank;
    /**
     * Radar scores of the current hospital, used both as progress-bar values and as chart points;
     * they keep their previous values when a fetch fails or finds no matching name.
     */
    int nctCount;
    int interventionCount;
    int projectCount;
    int piCount;
    int fundingCount;

    // Radar chart variables
    static FetchStatistics statisticsTask;
    static FetchStatistics process4;
    private RadarChart chart;
    /**
     * Radar values keyed 1 to 5 in the order project, intervention, funding, nct, pi; addDataSet
     * fills it and drawChart reads it, so both must agree on this key order.
     */
    public static SparseIntArray scores = new SparseIntArray(5);
    /**
     * Launch extras kept for the prev and next handlers, which run after onCreate returns.
     */
    public Bundle b;

    Button selectButton;
    /**
     * Maps the same keys 1 to 5 to the string resources used as axis labels, in the same order as
     * scores.
     */
    private SparseIntArray factors = new SparseIntArray(5);
    private ArrayList<RadarEntry> entries = new ArrayList<>();
    private ArrayList<IRadarDataSet> dataSets = new ArrayList<>();
    private GestureDetectorCompat gesture;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data);

        // Information for chart will be initialized after this
        Bundle extras = getIntent().getExtras();

        // Without extras nothing below runs: no views are bound, no listeners are set and no fetch
        // starts.
        if (extras != null) {
            // Hook up Bottom Navigation Bar
            BottomNavigationView navBar = (BottomNavigationView) findViewById(R.id.bottom_nav_bar);
            BottomNavigationViewHelper.disableShiftMode(navBar);
            navBar.setOnNavigationItemSelectedListener(
                    new BottomNavigationView.OnNavigationItemSelectedListener() {
                        @Override
                        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                            switch(item.getItemId()){
                                case R.id.ic_search:
                                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                    startActivity(intent);
                                    break;
                                case R.id.ic_share:
                                    Intent intent2 = new Intent(getApplicationContext(), ConstructionActivity2.class);
                                    startActivity(intent2);
                                    break;
                                case R.id.ic_refer:
                                    Intent intent3 = new Intent(getApplicationContext(), ReferralActivity.class);
                                    startActivity(intent3);
                                    break;
                                case R.id.ic_account:
                                    Intent intent4 = new Intent(getApplicationContext(), ConstructionActivity.class);
                                    startActivity(intent4);
                                    break;
                            }
                            // Returning false leaves the tapped item unselected in the bar.
                            return false;
                        }
                    }
            );

            b = extras;
            header = (TextView) findViewById(R.id.hospital);
            logo = (ImageView) findViewById(R.id.logo);
            numBeds = (TextView) findViewById(R.id.num_beds);
            yearFounded = (TextView) findViewById(R.id.year_founded);
            location = (TextView) findViewById(R.id.location);
            rankForDKW = (TextView) findViewById(R.id.rank_for_dkw);
            chart = (RadarChart) findViewById(R.id.radar_chart);
            nct = (TextView) findViewById(R.id.nct_count);
            intervention = (TextView) findViewById(R.id.intervention_count);
            project = (TextView) findViewById(R.id.project_count);
            pi = (TextView) findViewById(R.id.pi_count);
            funding = (TextView) findViewById(R.id.funding_count);

            nctBar = (ProgressBar) findViewById(R.id.nct_bar);
            interventionBar = (ProgressBar) findViewById(R.id.intervention_bar);
            projectBar = (ProgressBar) findViewById(R.id.project_bar);
            piBar = (ProgressBar) findViewById(R.id.pi_bar);
            fundingBar = (ProgressBar) findViewById(R.id.funding_bar);

            //Initialize both ImageButtons for previous and next hospitals
            prevHosp = (ImageButton) findViewById(R.id.prev_hosp);
            nextHosp = (ImageButton) findViewById(R.id.next_hosp);

            //Fetch information for the first hospital
            statisticsTask = new FetchStatistics(extras.getString("Keyword"), extras.getString("Hospital"), "");
            statisticsTask.execute();

            //Implement buttons
            //Use the hospital from the extras if no previous hospital is known yet, else the previous hospital name
            prevHosp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Example: list A, B, C opened on B; the first fetch sets nextHospName to C
                    // but leaves prevHospName empty, so the first prev tap uses the HospitalPrev
                    // extra, and a prev fetch that lands on A (index 0) leaves prevHospName
                    // unchanged.
                    if (prevHospName.equals("")) {
                        statisticsTask = new FetchStatistics(b.getString("Keyword"), b.getString("HospitalPrev"), "prev");
                    } else
                        statisticsTask = new FetchStatistics(b.getString("Keyword"), prevHospName, "prev");
                    // A new FetchStatistics is built for every tap because an AsyncTask instance
                    // can be executed only once.
                    statisticsTask.execute();
                }
            });

            //Use the hospital from the extras if no next hospital is known yet, else the next hospital name
            nextHosp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Example: after the first fetch on B in A, B, C, nextHospName is C, so a tap
                    // fetches C; at C, the last entry, that run sets nextHospName to C itself and
                    // prevHospName to B.
                    if (nextHospName.equals("")) {
                        statisticsTask = new FetchStatistics(b.getString("Keyword"), b.getString("HospitalNext"), "next");
                    } else
                        statisticsTask = new FetchStatistics(b.getString("Keyword"), nextHospName, "next");
                    statisticsTask.execute();
                }
            });

            selectButton = (Button) findViewById(R.id.select_button);
            selectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Opens ServiceActivity with no extras; nothing about the shown hospital is
                    // passed along.
                    Intent intent = new Intent(getApplicationContext(), ServiceActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    //Populate fetched statistics into the radar chart
    private void addDataSet(RadarChart chart) {
        // Show scores in the progress bars
        nctBar.setProgress(getNctCount());
        interventionBar.setProgress(getInterventionCount());
        projectBar.setProgress(getProjectCount());
        piBar.setProgress(getPiCount());
        fundingBar.setProgress(getFundingCount());

        // append with keys in ascending order; on later calls the same keys are not greater than
        // the last one, so SparseIntArray treats them as puts that replace the existing entries.
        factors.append(1, R.string.project);
        factors.append(2, R.string.intervention);
        factors.append(3, R.string.funding);
        factors.append(4, R.string.nct);
        factors.append(5, R.string.pi);

        // Set X axis parameters
        XAxis xAxis = chart.getXAxis();
        xAxis.setXOffset(0f);
        xAxis.setYOffset(0f);
        xAxis.setTextSize(8f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            // Labels are resolved once when this formatter is created, from the factors entries
            // appended just above, so those appends must come first.
            private String[] mFactors = new String[]{
                    getString(factors.get(1)),
                    getString(factors.get(2)),
                    getString(factors.get(3)),
                    getString(factors.get(4)),
                    getString(factors.get(5))
            };
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The chart passes the entry index as value, and entries are built from keys 1 to
                // 5 in order, so index 0 maps to factors key 1. Example: value 2.0 gives
                // mFactors[2], the funding label, which matches scores key 3. The modulo keeps any
                // larger index within the five labels.
                return mFactors[(int) value % mFactors.length];
            }
        });

        // Set Y Axis Parameters
        YAxis yAxis = chart.getYAxis();
        // A fixed 0 to 100 range keeps the chart's scale the same from one hospital to the next.
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(100f);
        yAxis.setTextSize(9f);
        yAxis.setLabelCount(5, false);
        yAxis.setDrawLabels(false);

        // Hide legend and description
        chart.getLegend().setEnabled(false);
        Description d = chart.getDescription();
        d.setEnabled(false);

        // Animate the chart
        chart.animateXY(1400, 1400, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);

        // Set data
        scores.clear();
        scores.append(1, getProjectCount());
        scores.append(2, getInterventionCount());
        scores.append(3, getFundingCount());
        scores.append(4, getNctCount());
        scores.append(5, getPiCount());
        drawChart();

    }

    /**
     * Builds one filled dataset from scores keys 1 to 5 and replaces the chart's data; a missing
     * key reads as 0 from SparseIntArray.get.
     */
    private void drawChart() {
        entries.clear();
        for (int i = 1; i <= 5; ++i) {
            entries.add(new RadarEntry(scores.get(i)));
        }

        RadarDataSet dataSet = new RadarDataSet(entries, "");
        dataSet.setColor(Color.MAGENTA);
        dataSet.setFillColor(Color.MAGENTA);
        dataSet.setDrawFilled(true);
        // Only the current hospital's scores are drawn.
        dataSets.clear();
        dataSets.add(dataSet);

        RadarData data = new RadarData(dataSets);
        data.setValueTextSize(8f);

        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Shows each point as a whole number; for example 72.0 is drawn as 72.
                return String.valueOf((int) value);
            }
        });

        chart.setData(data);
        // invalidate makes the chart redraw with the data just set.
        chart.invalidate();

    }

    /**
     * A non-static inner class, so it can write the activity's data fields and call getResources;
     * its own string fields hold the text for the current hospital.
     */
    public class FetchStatistics extends AsyncTask<Void, Void, Void> {
        private static final String urlbase = "http://www.hospitalstats.example/getTopHospitals.do?dkw=";
        String searchQuery = "";
        String hospitalName = "";
        String select = "";
        /**
         * Set to the requested name only when a list entry matches it.
         */
        String holder;
        String numBeds = "";
        String yearFounded = "";
        String location = "";
        String rankForDKW = "";
        String imageName = "";

        //Constructor for FetchStatistics
        public FetchStatistics(String searchQuery, String hospitalName, String select) {
            holder = "";
            this.searchQuery = searchQuery;
            this.hospitalName = hospitalName;
            this.select = select;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Uri.encode escapes spaces and reserved characters, so a keyword such as "heart
                // failure" reaches the server as a single query value.
                URL url = new URL(urlbase + Uri.encode(searchQuery));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                InputStream inputStream = connection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                String line = "";
                data = "";
                while (line != null) {
                    line = bufferedReader.readLine();
                    data = data + line;
                }
                bufferedReader.close();
                connection.disconnect();

                //Get JSONObject from data containing all JSON tags
                JSONObject JSONobject = new JSONObject(data);

                // Get the JSON array with information about institutions
                JSONArray JArray = JSONobject.getJSONArray("topHospList");


                //Numerical values received from server
                for (int i = 0; i < JArray.length(); i++) {
                    // Get JObject to look through objects in JSON Array
                    JSONObject JObj = JArray.getJSONObject(i);
                    // The hospital itself stands in for a missing neighbour, so the ends of the
                    // list stay put.
                    JSONObject prevObj = JObj;
                    JSONObject nextObj = JObj;
                    // Also keep the neighbouring hospitals, if any
                    if (i > 0)
                        prevObj = JArray.getJSONObject(i - 1);
                    if (i < JArray.length() - 1)
                        nextObj = JArray.getJSONObject(i + 1);
                    // Matching is by exact name; if no entry equals hospitalName, no field is
                    // changed and onPostExecute shows the previous values again.
                    if (JObj.getString("name").equals(hospitalName)) {
                        holder = hospitalName;
                        if (select.equals("prev") && i > 0) //Don't allow to go further back if first hospital
                            prevHospName = prevObj.getString("name");
                        // Set for every select value, including the empty one used by the first
                        // fetch.
                        nextHospName = nextObj.getString("name"); //Will go into next hospital based on search results
                        if (select.equals("next")) {
                            //At the last hospital, next stays on it
                            nextHospName = nextObj.getString("name");
                            prevHospName = prevObj.getString("name");
                        }

                        // Turns the logo URL into a drawable resource name: extensions are
                        // stripped, dashes become zeros and the result is lowercased, since
                        // resource names allow no dashes or capitals. Example: "Logo-12.PNG"
                        // becomes "logo012".
                        imageName = JObj.getString("logUrl");
                        imageName = imageName.replace(".PNG", "");
                        imageName = imageName.replace(".png", "");
                        imageName = imageName.replace(".JPG", "");
                        imageName = imageName.replace(".jpg", "");
                        imageName = imageName.replace("-", "0");
                        imageName = imageName.toLowerCase();

                        // getIdentifier returns 0 when no drawable has that name, and
                        // onPostExecute then leaves the current logo in place.
                        imageID = getResources().getIdentifier(imageName, "drawable", getPackageName());

                        name = JObj.getString("name");
                        numBeds = JObj.getString("bedNum");
                        yearFounded = JObj.getString("year");
                        location = JObj.getString("city") + ", " + JObj.getString("state");
                        rankForDKW = JObj.getString("overallRank");
                        // getInt throws JSONException for a missing or non-numeric key; the catch
                        // below then ends the loop, and fields assigned before that point keep
                        // their new values.
                        nctCount = JObj.getInt("nctCountRadarScore");
                        interventionCount = JObj.getInt("interverntionCountRadarScore");
                        projectCount = JObj.getInt("projectCountRadarScore");
                        piCount = JObj.getInt("piCountRadarScore");
                        fundingCount = JObj.getInt("fundingRadarScore");
                        nctRank = JObj.getInt("nctCountRankDisplay");
                        interventionRank = JObj.getInt("interverntionCountRankDisplay");
                        projectRank = JObj.getInt("projectCountRankDisplay");
                        piRank = JObj.getInt("piCountRankDisplay");
                        fundingRank = JObj.getInt("fundingRankDisplay");
                        //nctRank for example is 3 when displayed on screen is #3
                    }
                }
            } catch (MalformedURLException e) {
                // Failures are only logged; onPostExecute still runs and shows whatever the fields
                // hold.
                e.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

            @Override
            protected void onPostExecute (Void result){
                super.onPostExecute(result);

                // Display all data
                if (imageID != 0)
                    logo.setImageResource(imageID);
                // Runs on the UI thread after doInBackground finishes, so the values written there
                // are visible here.
                header.setText(DataActivity.this.name);
                // DataActivity.numBeds is the static view and FetchStatistics.this.numBeds is the
                // task's string; the qualifiers are needed because the names collide.
                DataActivity.numBeds.setText("Number of beds: " + DataActivity.FetchStatistics.this.numBeds);
                DataActivity.yearFounded.setText("Year founded: " + DataActivity.FetchStatistics.this.yearFounded);
                DataActivity.location.setText("Location: " + DataActivity.FetchStatistics.this.location);
                // The keyword is shown as the user picked it; only the URL carries it encoded.
                DataActivity.rankForDKW.setText("Rank #" + DataActivity.FetchStatistics.this.rankForDKW + " for " + searchQuery.trim());
                nct.setText("#" + nctRank + " in Clinical Excellence");
                intervention.setText("#" + interventionRank + " in Therapeutic Investigation");
                project.setText("#" + projectRank + " in Frontier Research");
                pi.setText("#" + piRank + " in Associated Experts");
                funding.setText("#" + fundingRank + " in Federal Support");

                // The chart is updated last and reads the score fields this task has just written.
                addDataSet(chart);

            }
    }
}
