/*
 * An activity that adds no behavior of its own beyond the standard AppCompatActivity creation.
 */
package brimetia.camera.dslr.free.hdcamera.libs;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BackgroundActivity extends AppCompatActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
