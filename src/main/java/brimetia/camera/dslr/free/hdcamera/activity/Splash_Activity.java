/*
 * Shows the splash layout and fetches ad settings from Admob_Key.BASE_URL with Volley, copying
 * them into Admob_Key's static fields. One second later it hands over to
 * Splash_Admob_Interstitial, which starts GetStartActivity. A successful response and a network
 * error both lead to the same delayed hand-off, so the next screen opens whether or not fresh
 * settings arrived. After an error, the fields keep whatever values they held before.
 */
package brimetia.camera.dslr.free.hdcamera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import brimetia.camera.dslr.free.hdcamera.R;
import brimetia.camera.dslr.free.hdcamera.admob.Admob_Key;
import brimetia.camera.dslr.free.hdcamera.admob.Splash_Admob_Interstitial;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash_Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Get_Server_Data();

    }

    /**
     * The response nests JSON inside strings. The top object's json_data value is itself JSON
     * text, and its Data value is the text of an array. Only the first element of that array is
     * read.
     */
    private void Get_Server_Data() {
        StringRequest stringRequest=new StringRequest(Request.Method.GET, Admob_Key.BASE_URL ,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject mainObject=new JSONObject(response);
                    JSONObject jsonObject=new JSONObject(mainObject.getString("json_data"));
                    JSONArray jsonArray=new JSONArray(jsonObject.getString("Data"));

                    // getString throws JSONException when a key is missing. Fields assigned before
                    // the missing key keep their new values, while later fields and
                    // FINAL_OPENAD_ID keep their old ones.
                    Admob_Key.AD_FLAG =jsonArray.getJSONObject(0).getString("Adflag");
                    Admob_Key.AM_INTERSTITIAL_ID =jsonArray.getJSONObject(0).getString("admob-full");
                    Admob_Key.AM_NATIVE_ADVANCE_ID =jsonArray.getJSONObject(0).getString("admob-native");
                    Admob_Key.AM_BANNER_ID=jsonArray.getJSONObject(0).getString("admob-banner");
                    Admob_Key.AM_OPENAD_ID=jsonArray.getJSONObject(0).getString("admob-open");
                    Admob_Key.AM_REWARD_ID =jsonArray.getJSONObject(0).getString("admob-reward");

                    Admob_Key.QUREKA=jsonArray.getJSONObject(0).getString("qureka");
                    Admob_Key.AD_TIME=jsonArray.getJSONObject(0).getString("Adtime");
                    Admob_Key.QUREKA_LINK=jsonArray.getJSONObject(0).getString("link");
                    Admob_Key.AD_STATUS =jsonArray.getJSONObject(0).getString("Adstatus");
                    Admob_Key.ACCOUNT_NAME =jsonArray.getJSONObject(0).getString("account");

                    Admob_Key.FB_INTERSTITIAL=jsonArray.getJSONObject(0).getString("fb-full");
                    Admob_Key.FB_NATIVE=jsonArray.getJSONObject(0).getString("fb-native");
                    Admob_Key.FB_BANNER=jsonArray.getJSONObject(0).getString("fb-banner");

                    Admob_Key.ADX_INTERSTITIAL_ID =jsonArray.getJSONObject(0).getString("adx-full");
                    Admob_Key.ADX_NATIVE_ID=jsonArray.getJSONObject(0).getString("adx-native");
                    Admob_Key.ADX_BANNER_ID=jsonArray.getJSONObject(0).getString("adx-banner");
                    Admob_Key.ADX_OPENAD_ID=jsonArray.getJSONObject(0).getString("adx-open");
                    Admob_Key.ADX_REWARD_ID =jsonArray.getJSONObject(0).getString("adx-reward");

                    Admob_Key.REWARD =jsonArray.getJSONObject(0).getString("app-reward");

                    // AD_FLAG chooses which open-ad id becomes the final one, ignoring case. Any
                    // value other than the two names leaves FINAL_OPENAD_ID unchanged.
                    if (Admob_Key.AD_FLAG.equalsIgnoreCase("admob")) {
                        Admob_Key.FINAL_OPENAD_ID=Admob_Key.AM_OPENAD_ID;
                    } else if (Admob_Key.AD_FLAG.equalsIgnoreCase("adx")) {
                        Admob_Key.FINAL_OPENAD_ID=Admob_Key.ADX_OPENAD_ID;
                    }

                } catch (JSONException e) {
                    // JSON that cannot be parsed moves on all the same, as a network error does.
                    e.printStackTrace();
                }
                // new Handler() binds to the current thread's looper, which is the main thread
                // because Volley delivers its callbacks there. The hand-off runs 1000 ms after the
                // response is parsed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Splash_Admob_Interstitial admob = new Splash_Admob_Interstitial(Splash_Activity.this);
                        admob.Show_StartActivity(new Intent(Splash_Activity.this,GetStartActivity.class),false);
                    }
                }, 1000);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged, and then the same one-second hand-off follows
                // as on success.
                Log.e("TAG", "onErrorResponse: "+error.getMessage() );

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Splash_Admob_Interstitial admob = new Splash_Admob_Interstitial(Splash_Activity.this);
                        admob.Show_StartActivity(new Intent(Splash_Activity.this,GetStartActivity.class),false);
                    }
                }, 1000);

            }
        });
        // Volley starts sending the request as soon as it is added to the queue. The response or
        // error listener above runs later, after onCreate has returned.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

}
