/*
 * Shows either tournament fixtures or results, depending on the "type" extra. onCreate builds the
 * endpoint URL, loads an initial page into the web view and calls check(). check() runs an
 * AsyncTask that downloads the JSON on a worker thread. On success, onPostExecute calls insert(),
 * which parses the array matching type and loads its HTML into the web view; on failure it shows a
 * toast instead. The progress dialog opened in onPreExecute is dismissed in both cases. A floating
 * button shares a fixed text message.
 */
package com.vallevan.basketball;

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
    FloatingActionButton share;
    /**
     * type comes from the Intent, and urls is built once in onCreate. result is written by the
     * background task and then read by insert().
     */
    String type,urls,result;
    WebView mWebView;
    public ProgressDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixtures);
        share=(FloatingActionButton)findViewById(R.id.donea);
        mWebView =(WebView) findViewById(R.id.fixtures);

        mWebView.getSettings().setBuiltInZoomControls(true);

        mWebView.getSettings().setDisplayZoomControls(false);
        type=getIntent().getExtras().getString("type");
        // Any type value other than "fixture" is treated as results.
        if(type.equals("fixture")){
            setTitle("Fixtures");
            // The base address comes from the system property named server, with a built-in
            // default, followed by the action query for this mode.
            urls=System.getProperty("server", "http://sportsclub.example/")+"mobile.php?action=fixtures";
        }
        else{
            urls=System.getProperty("server", "http://sportsclub.example/")+"mobile.php?action=results";
        }


        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl("http://sportsclub.example/mobile_view.php");
        check();

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system share chooser with a plain-text message.
                Intent in=new Intent(Intent.ACTION_SEND);
                in.setType("text/plain");
                in.putExtra(Intent.EXTRA_TEXT,"Welcome to 60th M.S.DEVAN All India Basketball Tournament, Karur.\n\n Check Basketball Fixtures and Results \n http://sportsclub.example/?action=fixture_result\n \n Download Our Riverside Sports Club app \n https://play.google.com/store/apps/details?id=com.vallevan.basketball");
                startActivity(in);
            }
        });
    }

    /**
     * Only one network request is made per call. The local task class reads the activity's urls
     * field and writes its result and dialog fields.
     */
    protected void check()
    {
        class Logincheck extends AsyncTask<String,Void,String>
        {
            @Override
            protected void onPreExecute() {

                // The dialog is kept in a field so that onPostExecute and insert() can dismiss it
                // later.
                dialog = new ProgressDialog(Fixtures.this);
                dialog.setTitle("Loading...");
                dialog.show();
            }

            @Override
            protected String doInBackground(String... params)
            {


                try {
                    URL url = new URL(urls);
                    HttpURLConnection httpURLConnection =(HttpURLConnection) url.openConnection();
                    httpURLConnection.connect();

                    InputStream is=httpURLConnection.getInputStream();
                    BufferedReader br=new BufferedReader(new InputStreamReader(is,"UTF-8"));
                    result="";
                    StringBuilder sb=new StringBuilder();
                    String line="";

                    // readLine strips line endings, so "\n" is added back after each line to keep
                    // the body's line structure.
                    while((line=br.readLine())!=null){
                        sb.append(line+"\n");
                    }

                    br.close();
                    result=sb.toString();

                    return result;

                } catch (MalformedURLException e) {
                    e.printStackTrace();

                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The "error" sentinel is returned after either caught exception. onPostExecute
                // compares against it, so a response body equal to exactly "error" is also treated
                // as a failure.
                return "error";
            }

            @Override
            protected void onPostExecute(String data) {
                // This runs on the main thread, so insert() can update the title and the web view
                // directly.
                result=data;

                if(data.equals("error")){
                    dialog.dismiss();


                    Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }
                else{
                    insert();
                }




            }

        }

        Logincheck log=new Logincheck();
        log.execute();




    }
    /**
     * Parses result and reads the "fixtures" or "results" array, as type selects, taking
     * fixtures_name or results_name from each entry. If the array is empty, Jtitle stays "" and
     * the web view is given an empty document. On a JSONException the trace is printed and the
     * page already loaded stays in place.
     */
    public void insert(){
        String Jtitle="";
        JSONArray peoples;

        try {
            JSONObject objects=new JSONObject(result);

            if(type.equals("fixture")){
                 peoples=objects.getJSONArray("fixtures");}
            else{
                 peoples=objects.getJSONArray("results");
            }
            // Only the last entry's HTML ends up shown in the web view
            for(int i=0;i<peoples.length();i++){
                JSONObject c =peoples.getJSONObject(i);
                if(type.equals("fixture")) {
                    setTitle("Fixtures");
                    Jtitle=c.getString("fixtures_name");
                }
                else {
                    setTitle("Results");
                    Jtitle=c.getString("results_name");
                }



            }
            // The HTML string from the JSON is loaded directly as page content, with no base URL.
            mWebView.loadDataWithBaseURL(null,Jtitle,"text/html","UTF-8",null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // dismiss is placed after the try/catch, so the dialog closes whether or not parsing
        // succeeded.
        dialog.dismiss();
    }

    public boolean onSupportNavigateUp(){
        finish();
        return true;
    }
}
