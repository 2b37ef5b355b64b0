/*
 * Entry screen that loads a native ad into its container and may show two promotional GIF banners.
 * Tapping the start button passes a StartActivity intent to the interstitial ad helper. Admob_Key
 * supplies both the banner choice and the link the banners open.
 */
package brimetia.camera.dslr.free.hdcamera.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import brimetia.camera.dslr.free.hdcamera.R;
import brimetia.camera.dslr.free.hdcamera.admob.Admob_Interstitial;
import brimetia.camera.dslr.free.hdcamera.admob.Admob_Key;
import brimetia.camera.dslr.free.hdcamera.admob.Admob_Native;

public class GetStartActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_start);
        // The native ad helper is built with this activity and given the native_container view to
        // fill.
        new Admob_Native(this).Native_Ad(findViewById(R.id.native_container));
        ImageView gif1 = findViewById(R.id.gif1);
        ImageView gif2 = findViewById(R.id.gif2);
        // Admob_Key.QUREKA selects the animation, compared case-insensitively. Any other value
        // leaves both views with their layout visibility and no image loaded.
        if (Admob_Key.QUREKA.equalsIgnoreCase("qureka")) {
            gif1.setVisibility(View.VISIBLE);
            gif2.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.drawable.qureka_gif).into(gif1);
            Glide.with(this).load(R.drawable.qureka_gif).into(gif2);
        } else if (Admob_Key.QUREKA.equalsIgnoreCase("predchamp")) {
            gif1.setVisibility(View.VISIBLE);
            gif2.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.drawable.predchamp_gif).into(gif1);
            Glide.with(this).load(R.drawable.predchamp_gif).into(gif2);
        }
        // Listeners are attached in every case, so tapping either view opens QUREKA_LINK in a
        // viewer app whenever the view is visible, even if no GIF was loaded.
        gif1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetStartActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Admob_Key.QUREKA_LINK)));
            }
        });
        gif2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetStartActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Admob_Key.QUREKA_LINK)));
            }
        });
        findViewById(R.id.imgGetStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The StartActivity intent goes to Admob_Interstitial rather than being started
                // here, and the helper interprets the false argument.
                new Admob_Interstitial(GetStartActivity.this).Show_StartActivity(new Intent(GetStartActivity.this, StartActivity.class), false);
            }
        });
    }
}
