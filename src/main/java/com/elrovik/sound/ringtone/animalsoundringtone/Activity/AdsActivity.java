/*
 * Shows a three-column grid of app listings. When the device reports connectivity it fetches them
 * from a remote JSON feed; otherwise it rebuilds them from a Gson list cached in preferences. init
 * wires the views and picks the source once. On the online path, GetADsData reads the whole
 * response through HttpUtility in the background, then on the UI thread parses it, merges new
 * entries into the cached list, saves that list back and installs a fresh AppListAdapter. Both
 * paths show the no-data text when they end with nothing to display, and the close icon and the
 * back key both finish with RESULT_OK.
 */
package com.elrovik.sound.ringtone.animalsoundringtone.Activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrovik.sound.ringtone.animalsoundringtone.Adapter.AppListAdapter;
import com.elrovik.sound.ringtone.animalsoundringtone.Model.AdsData;
import com.elrovik.sound.ringtone.animalsoundringtone.R;
import com.elrovik.sound.ringtone.animalsoundringtone.Utils.ConnectionDetector;
import com.elrovik.sound.ringtone.animalsoundringtone.Utils.Constant;
import com.elrovik.sound.ringtone.animalsoundringtone.Utils.HttpUtility;
import com.elrovik.sound.ringtone.animalsoundringtone.Utils.PrefUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsActivity extends AppCompatActivity {

    RecyclerView listAds;
    ImageView ivadcolse;
    LinearLayoutManager mLayoutManager;
    TextView tvNoData;
    AppListAdapter appListAdapter;
    ConnectionDetector connectionDetector;
    Boolean isInternetPresent = false;
    GetADsData getADsData;
    ArrayList<AdsData> adsDataArrayList = new ArrayList<AdsData>();
    ProgressBar ivPb;
    /**
     * Gson loses generic element types at runtime, so this anonymous TypeToken subclass keeps
     * List<AdsData> and lets fromJson build AdsData objects instead of generic maps.
     */
    Type type = new TypeToken<List<AdsData>>() {
    }.getType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ad);
        init();
    }

    public void init() {
        connectionDetector = new ConnectionDetector(getApplicationContext());
        // Connectivity is sampled only here, so the choice between fetching and the cache is not
        // revisited if the network changes while the screen is open.
        isInternetPresent = connectionDetector.isConnectingToInternet();
        tvNoData = findViewById(R.id.tvNoData);
        listAds = findViewById(R.id.listApps);
        ivadcolse = findViewById(R.id.ivadcolse);
        // GridLayoutManager extends LinearLayoutManager, which is why it fits this field; 3 is the
        // column count.
        mLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        listAds.setLayoutManager(mLayoutManager);
        ivPb = findViewById(R.id.ivPb);
        if (isInternetPresent) {
            getAdsData();
        } else {
            // An empty stored string is taken as no cache and shows the no-data text; a cached
            // "[]" parses to an empty list and ends the same way.
            if (!PrefUtils.getAdsData(getApplicationContext()).equals("")) {
                adsDataArrayList = new Gson().fromJson(PrefUtils.getAdsData(getApplicationContext()), type);
                if (adsDataArrayList.size() > 0) {
                    appListAdapter = new AppListAdapter(this, adsDataArrayList);
                    listAds.setAdapter(appListAdapter);
                } else
                    tvNoData.setVisibility(View.VISIBLE);
            } else
                tvNoData.setVisibility(View.VISIBLE);
        }
        ivadcolse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller gets RESULT_OK whether or not any listing loaded, and onBackPressed
                // returns the same result, so the two exits look alike to the caller.
                setResult(RESULT_OK);
                finish();
            }
        });
    }


    private void getAdsData() {
        getADsData = new GetADsData();
        getADsData.execute(Constant.AD_URL);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }


    /**
     * onPreExecute and onPostExecute run on the UI thread and touch views; only doInBackground
     * does network work, and the response text is its sole hand-off.
     */
    private class GetADsData extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            ivPb.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onCancelled() {
            ivPb.setVisibility(View.GONE);
            super.onCancelled();
        }

        @Override
        protected String doInBackground(String... strings) {
            StringBuilder stringBuilder = new StringBuilder();
            // If the request or the read fails, the exception is only printed and an empty string
            // is returned. onPostExecute then hits a JSONException, which it catches and shows
            // the no-data text.
            try {
                // HttpUtility is used through static calls, so the read and disconnect below act
                // on what this request set up; the three calls must stay in this order.
                HttpUtility.sendGetRequest(strings[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                String[] string = HttpUtility.readMultipleLinesRespone();
                // Lines are joined with no separator; parsing does not depend on the newlines
                // between JSON tokens.
                for (String st : string) {
                    stringBuilder.append(st);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            HttpUtility.disconnect();
            return stringBuilder.toString();
        }

        @Override
        protected void onPostExecute(String s) {
            ivPb.setVisibility(View.GONE);
            try {
                JSONObject jsonObject = new JSONObject(s);
                // The response must look like {"photoset":{"photo":[...]}}; a missing key or a
                // non-object body throws JSONException and lands in the catch below.
                JSONArray jsonArray = jsonObject.getJSONObject("photoset").getJSONArray("photo");
                if (jsonArray.length() != 0) {
                    // New entries are appended to the previously cached list, so the stored list
                    // accumulates across fetches: a cache of 2 plus a feed of 3, one of them this
                    // app and one already present, yields 3 entries.
                    if (!PrefUtils.getAdsData(getApplicationContext()).equals("")) {
                        adsDataArrayList = new Gson().fromJson(PrefUtils.getAdsData(getApplicationContext()), type);
                    } else
                        adsDataArrayList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        AdsData data = new AdsData();
                        // description._content holds package and name joined by "//", so
                        // "com.example.app//My App" gives array[0] the package and array[1] the
                        // name; any further "//" parts are ignored.
                        String[] array = object.getJSONObject("description").getString("_content").split("//");
                        Log.e("array", array + "");
                        // An entry without the separator names no app and is skipped.
                        if (array.length < 2) continue;
                        data.setAppname(array[1]);
                        data.setPackagename(array[0]);
                        data.setAppicon(object.getString("url_o"));
                        // This app's own package is never listed, and an entry the list already
                        // contains, by AdsData's equals, is not added again.
                        if (!array[0].equals(getPackageName()) && !adsDataArrayList.contains(data)) {
                            adsDataArrayList.add(data);
                        }
                    }
                    // The merged list is saved even when nothing new was added, and this saved
                    // JSON is what the offline path in init reads.
                    PrefUtils.setAdsData(getApplicationContext(), new Gson().toJson(adsDataArrayList));
                    appListAdapter = new AppListAdapter(AdsActivity.this, adsDataArrayList);
                    listAds.setAdapter(appListAdapter);
                } else
                    tvNoData.setVisibility(View.VISIBLE);
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure shows the no-data text without falling back to the cached list.
                tvNoData.setVisibility(View.VISIBLE);
            }
        }
    }
}
