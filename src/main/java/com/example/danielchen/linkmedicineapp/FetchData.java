/*
 * Downloads keyword suggestions for a search string in the background and shows them in
 * MainActivity's list. doInBackground appends the query to the suggestion endpoint, reads the
 * whole response into data, parses it as a JSON array of strings and adds each string with a
 * trailing newline to dataParsed. onPostExecute runs on the UI thread, wraps dataParsed in a new
 * ArrayAdapter and sets it on MainActivity's static dkwList, so that list must be bound before the
 * task finishes.
 */
package com.example.danielchen.linkmedicineapp;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;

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

public class FetchData extends AsyncTask<Void, Void, Void> {
    private static final String urlbase = "http://www.hospitalstats.example/getAutoCompleteDkws.do?dkw=";
    /**
     * Used only to build the adapter in onPostExecute.
     */
    Context context;
    ArrayList<String> dataParsed = new ArrayList<>();
    String data = "";
    String searchQuery = "";

    public FetchData(Context context, String searchQuery){
        this.context = context;
        this.searchQuery = searchQuery;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // The query is appended as given, with no encoding, so the caller must supply text
            // that is already valid in a URL.
            URL url = new URL(urlbase + searchQuery);                  //Link to the endpoint with all the suggestions
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();    //Set up connection to website
            InputStream inputStream = connection.getInputStream();  //Stream of the response
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

            String line = "";
            while (line != null) {
                line = bufferedReader.readLine();
                data = data + line;                                  //String processing
            }
            bufferedReader.close();
            connection.disconnect();
            // The response must be a top-level JSON array; anything else throws JSONException and
            // leaves dataParsed empty.
            JSONArray JArray = new JSONArray(data);                  //Set JArray with data from strings

            // Get data from array and put into array list of suggestions
            for (int i = 0; i < JArray.length(); i++) {
                // Each suggestion is stored with a trailing newline, so "cancer" is kept as
                // "cancer\n", and that is the text the adapter shows.
                dataParsed.add(i, JArray.getString(i) + "\n");
            }
        }
        catch(MalformedURLException e){
            // Errors are only logged; onPostExecute still installs an adapter over whatever was
            // parsed, which may be an empty or partial list.
            e.printStackTrace();
        }
        catch(IOException ex){
            ex.printStackTrace();
        }
        catch(JSONException e){
            e.printStackTrace();
        }
        return null;
    }

    //Once processing has finished, bind ArrayList to ListView
    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        MainActivity.dkwListAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, dataParsed);
        MainActivity.dkwList.setAdapter(MainActivity.dkwListAdapter);
    }
}
