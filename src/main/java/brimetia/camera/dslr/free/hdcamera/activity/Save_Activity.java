/*
 * Shows a saved picture, whose file path arrives as the picture_path extra, under a banner ad, and
 * lets the user go back, go home or share it. Sharing first inserts the decoded bitmap into the
 * media store to get a content Uri, and then offers that Uri through a chooser.
 */
package brimetia.camera.dslr.free.hdcamera.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import brimetia.camera.dslr.free.hdcamera.R;
import brimetia.camera.dslr.free.hdcamera.admob.Admob_Native;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class Save_Activity extends BaseActivity {


    ImageView picture;
    Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        Admob_Native admob_native=new Admob_Native(this);
        admob_native.Adaptive_Banner(findViewById(R.id.adaptive_banner));

        picture = findViewById(R.id.picture);


        // setImage returns null when the file does not exist, which leaves the view empty and
        // makes the share button do nothing. A missing extra gives a null path, and new File
        // throws NullPointerException on it.
        bitmap= setImage(getIntent().getStringExtra("picture_path"));
        if (bitmap!=null) {
            picture.setImageBitmap(bitmap);
        }

    }

    private void shareImage(Uri uri) {
        if (uri != null) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(shareIntent, "Share Image Using"));
        }
    }

    /**
     * MediaStore.Images.Media.insertImage adds the bitmap to the shared image collection and
     * returns its Uri as a string, or null on failure. A null or empty result becomes a null Uri,
     * and shareImage then does nothing.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Image", null);
        if(path != null && !path.isEmpty()) {
            return Uri.parse(path);
        } else {
            return null;
        }
    }


    private Bitmap setImage(String path) {
        Bitmap bitmap=null;
        File file = new File(path);
        if(file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        return bitmap;
    }




    /**
     * Back starts Main_Activity on top instead of finishing, unlike the back image in myActions,
     * which calls finish.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(Save_Activity.this, Main_Activity.class);
        startActivity(intent);
    }



    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * One click handler for the layout's buttons, told apart by view id. Home starts Main_Activity
     * without finishing this screen, and share acts only once a bitmap was decoded.
     */
    public void myActions(View v) {
        switch (v.getId()) {
            case R.id.activity_save_back_img:
                this.finish();
                break;

            case R.id.activity_save_home_img:

                startActivity(new Intent(Save_Activity.this, Main_Activity.class));
                break;
            case R.id.activity_save_share_content_imageV:

                if (bitmap != null) {
                    shareImage(getImageUri(this,bitmap));
                }

                break;


        }
    }
}
