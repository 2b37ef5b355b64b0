package brimetia.camera.dslr.free.hdcamera.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The exit screen the exit dialog's "later" opens: it closes every screen of the app.
 */
public class ExitActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAffinity();
    }
}
