/*
 * Shows either tournament fixtures or results as HTML in a WebView, picking which from the "type"
 * extra the activity is started with. onCreate sets the fields type and urls, loads a placeholder
 * page, and only then calls check(), because the background task reads urls. The task downloads
 * the whole response into result. On success, insert() parses that JSON and swaps the placeholder
 * for the HTML it holds. The shared dialog is created in onPreExecute and dismissed either in
 * onPostExecute on failure or at the end of insert(). A floating button shares a fixed promotional
 * text.
 */
package com.vallevan.karurbasketball;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fixtures extends AppCompatActivity {
    String result;
    public ProgressDialog dialog;
    String type;
    String urls;
    FloatingActionButton share;
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixtures);
        share = (FloatingActionButton) findViewById(R.id.donea);
        mWebView = (WebView) findViewById(R.id.fixtures);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);

        // Requires the intent to carry extras with a "type" string; any value other than "fixture"
        // selects results.
        type = getIntent().getExtras().getString("type");
        if (type.equals("fixture")) {
            setTitle("Fixtures");
            // System.getProperty returns the given default when the "server" property is unset, so
            // the endpoint becomes the default host plus the query string.
            urls = System.getProperty("server", "http://events.example/") + "mobile.php?action=fixtures";
        } else {
            urls = System.getProperty("server", "http://events.example/") + "mobile.php?action=results";
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Placeholder content shown while the download runs; insert() later replaces it with the
        // fetched HTML.
        mWebView.loadUrl("http://events.example/mobile_view.php");
        check();

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(Intent.ACTION_SEND);
                in.setType("text/plain");
                in.putExtra(Intent.EXTRA_TEXT,"Welcome to 60th Memorial All India Basketball Tournament, Karur.\n\n Check Basketball Fixtures and Results \n http://events.example/?action=fixture_result\n \n Download Our Sports Club app \n https://play.google.com/store/apps/details?id=com.vallevan.basketball");
                startActivity(in);
            }
        });
    }

    /**
     * Runs a one-off AsyncTask that fetches urls off the main thread and hands the body to
     * insert(), or shows a toast on network failure.
     */
    protected void check() {
        class Logincheck extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
                dialog = new ProgressDialog(Fixtures.this);
                dialog.setTitle("Loading...");
                dialog.show();
            }

            @Override
            protected String doInBackground(String... params) {
                URL title;
                // Stays null on success; the catch blocks set it to the marker string "error" that
                // onPostExecute checks for.
                String s = null;
                try {
                    title = new URL(urls);
                    HttpURLConnection urlConnection = (HttpURLConnection) title.openConnection();
                    urlConnection.connect();
                    InputStream inputStream = urlConnection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    result = "";
                    StringBuilder sb = new StringBuilder();
                    String line = null;

                    // readLine strips line terminators, so each line gets "\n" appended to keep
                    // the body's line breaks.
                    while ((line = bufferedReader.readLine()) != null) {
                        sb.append(line + "\n");
                    }

                    bufferedReader.close();
                    result = sb.toString();
                    return result;
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    s = "error";
                } catch (IOException e) {
                    e.printStackTrace();
                    s = "error";
                }
                return s;
            }

            @Override
            protected void onPostExecute(String data) {
                result = data;
                // Only the "error" marker from doInBackground counts as failure; any other body,
                // even non-JSON, goes to insert().
                if (result.equals("error")) {
                    dialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();

                } else {
                    insert();

                }

            }


        }
        Logincheck log = new Logincheck();
        log.execute();
    }

    /**
     * Parses result as a JSON object and picks the "fixtures" or "results" array by type. It then
     * loads one entry's HTML string into the WebView.
     */
    public void insert() {
        JSONArray peoples;
        String Jtitle = "";
        try {
            JSONObject objects = new JSONObject(result);
            if (type.equals("fixture")) {
                peoples = objects.getJSONArray("fixtures");
            } else {
                peoples = objects.getJSONArray("results");
            }
            // Each pass overwrites Jtitle, so only the last element's string is shown. For a
            // three-element array, index 2 wins. An empty array leaves Jtitle as "" and loads a
            // blank page.
            for (int i = 0; i < peoples.length(); i++) {
                JSONObject c = peoples.getJSONObject(i);
                if (type.equals("fixture")) {
                    setTitle("Fixtures");
                    Jtitle = c.getString("fixtures_name");
                } else {
                    setTitle("Results");
                    Jtitle = c.getString("results_name");
                }
            }
            mWebView.loadDataWithBaseURL(null, Jtitle, "text/html", "UTF-8", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Placed after the try, so the progress dialog closes even when parsing throws
        // JSONException.
        dialog.dismiss();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

}
