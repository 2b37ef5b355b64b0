/*
 * Writes bitmaps as JPEG files into a folder named after the app label on external storage, and
 * checks by index whether a listed app package is installed. saveToSdCard writes a new file named
 * with a timestamp, asks the media scanner to index it, and shows a toast with the path.
 * getImageUri writes to the same Photo.jpg each time, so each call replaces the last image, and
 * returns a file Uri. isAppInstalled reports failure through the shared static message and the
 * log.
 */
package brimetia.camera.dslr.free.hdcamera.libs;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class AISShare {

    public static int FACEBOOK = 0;
    public static int TWITTER = 1;
    public static int GMAIL = 2;
    public static int INSTAGRAM = 3;
    public static int MMS = 4;
    public static int SDCARD = 5;
    public static String message; // You can read this message to get more detail about last method what you called.
    Context context;
    /**
     * Package names looked up by isAppInstalled, indexed from 0; an index outside 0-3 throws
     * ArrayIndexOutOfBoundsException rather than returning false.
     */
    String[] appPackageName = {"com.facebook.katana", "com.twitter.android", "com.instagram.android", "com.android.mms"};

    public AISShare(Context ctx) {
        context = ctx;
    }

    /**
     * This method will save image into sdcard with app name folder.
     */
    private boolean saveToSdCard(Bitmap finalBitmap) {
        // The app label from AISGlobal names both the folder and the file prefix; it is
        // "(unknown)" when the label lookup fails.
        String file_name = new AISGlobal(context).getAppName();
        File dir = new File(Environment.getExternalStorageDirectory(), file_name);
        if (!dir.exists())
            dir.mkdirs();

        // The millisecond timestamp keeps successive saves from overwriting each other.
        File finalDestFile = new File(dir, file_name + "_" + Calendar.getInstance().getTimeInMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(finalDestFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        BufferedOutputStream bos = new BufferedOutputStream(fos);
        finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        try {
            bos.flush();
            bos.close();
            fos.flush();
            fos.close();

            // The scan runs only after the streams are closed, so the scanner sees the finished
            // file; no MIME types and no callback are passed.
            MediaScannerConnection.scanFile(context, new String[]{finalDestFile.toString()}, null, null);

            Toast.makeText(context, "Saved at: " + finalDestFile.toString(), Toast.LENGTH_LONG).show();
            return true;

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached only when flushing or closing the streams throws.
        return false;

    }

    /**
     * This method will store image into sd card and return its uri, or null when it can't be written.
     */
    private Uri getImageUri(Bitmap bitmap) {
        String file_name = new AISGlobal(context).getAppName();
        File dir = new File(Environment.getExternalStorageDirectory(), file_name);
        if (!dir.exists())
            dir.mkdirs();

        // A fixed name, so an earlier Photo.jpg is overwritten and a Uri from a past call now
        // points at the new image.
        File finalDestFile = new File(dir, "Photo.jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(finalDestFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        BufferedOutputStream bos = new BufferedOutputStream(fos);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        try {
            bos.flush();
            bos.close();
            fos.flush();
            fos.close();


        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        Uri finalUri = Uri.fromFile(finalDestFile);

        return finalUri;
    }


    /**
     * Check if specified application is installed on the device.
     */
    private boolean isAppInstalled(int application) {
        try {
            // Flags 0 request no extra data; only a NameNotFoundException counts as not installed.
            context.getPackageManager().getApplicationInfo(appPackageName[application], 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            message = "Application is not installed on this device.";
            Log.e("AISShare Error:", "Application is not installed on this device.");
            return false;
        }
    }

}
