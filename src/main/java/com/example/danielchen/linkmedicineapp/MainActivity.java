/*
 * Typing in the search field hands each edit, URL-encoded, to FetchData, which fills the
 * suggestion list. Tapping a suggestion runs FetchHospitals for that keyword: it downloads the
 * ranked hospital names on a background thread and shows them in hospList. Tapping a name opens
 * DataActivity with the keyword, the hospital and its two neighbours. The suggestion list and its
 * adapter are static, so they are shared beyond one instance, and the latest onCreate decides
 * which list they point to.
 */
package com.example.danielchen.linkmedicineapp;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Start screen: typing lists keyword suggestions, a suggestion lists its top hospitals, and a
 * hospital opens its statistics page.
 */
public class MainActivity extends AppCompatActivity {
    // Written by FetchData once the suggestions arrive
    public static ListView dkwList;
    /**
     * The suggestion click listener reads this at tap time, so it must be the adapter that dkwList
     * is showing; a null adapter makes a tap throw.
     */
    public static ArrayAdapter<String> dkwListAdapter;
    ListView hospList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        dkwList = (ListView) findViewById(R.id.dkw_list);
        hospList = (ListView) findViewById(R.id.hosp_list);

        EditText searchField = (EditText) findViewById(R.id.search_field);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // FetchData adds the text to the URL as given
                new FetchData(MainActivity.this, Uri.encode(s.toString())).execute();
            }
        });

        dkwList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Drop the "\n" that FetchData adds to each suggestion
                new FetchHospitals(dkwListAdapter.getItem(position).trim()).execute();
            }
        });
    }

    /**
     * Lists the top hospitals for a keyword in rank order; tapping one opens its statistics page.
     */
    class FetchHospitals extends AsyncTask<Void, Void, ArrayList<String>> {
        private static final String urlbase = "http://www.hospitalstats.example/getTopHospitals.do?dkw=";
        String keyword;

        FetchHospitals(String keyword) {
            this.keyword = keyword;
        }

        @Override
        protected ArrayList<String> doInBackground(Void... params) {
            ArrayList<String> names = new ArrayList<>();
            // The keyword is encoded here, so "lung cancer" goes out as lung%20cancer; the "\A"
            // delimiter makes next() return the whole response body as one token.
            try (Scanner scanner = new Scanner(new URL(urlbase + Uri.encode(keyword)).openStream())) {
                JSONArray JArray = new JSONObject(scanner.useDelimiter("\\A").next()).getJSONArray("topHospList");
                for (int i = 0; i < JArray.length(); i++) {
                    // Names keep the array's order, which is the rank order shown; an entry
                    // without a name throws JSONException and ends the loop early.
                    names.add(JArray.getJSONObject(i).getString("name"));
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
            // After an IOException or JSONException the result holds only the names added before
            // it, so a failed request shows an empty or shortened list.
            return names;
        }

        @Override
        protected void onPostExecute(final ArrayList<String> names) {
            hospList.setAdapter(new ArrayAdapter<String>(MainActivity.this, android.R.layout.simple_list_item_1, names));
            // The listener is replaced with each result and captures this task's names and
            // keyword, so a tap indexes the list that is on screen.
            hospList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // At either end of the list the hospital itself is its missing neighbour
                    Intent intent = new Intent(getApplicationContext(), DataActivity.class);
                    intent.putExtra("Keyword", keyword);
                    intent.putExtra("Hospital", names.get(position));
                    // With four names, position 1 gives neighbours 0 and 2, and position 3 gives
                    // max(2, 0) = 2 and min(4, 3) = 3, itself.
                    intent.putExtra("HospitalPrev", names.get(Math.max(position - 1, 0)));
                    intent.putExtra("HospitalNext", names.get(Math.min(position + 1, names.size() - 1)));
                    startActivity(intent);
                }
            });
        }
    }
}
