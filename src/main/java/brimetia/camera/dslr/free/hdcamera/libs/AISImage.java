package brimetia.camera.dslr.free.hdcamera.libs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Operations on Bitmaps. Failures return null and set the shared static message, which success
 * never clears.
 */
public class AISImage {
    /**
     * This class provide methods to perform operations on iamges (Bitmaps).
     * Use this class with activity context.
     * */

    Activity context;
    public static String message; // You can read this message to get more detail about last method what you called.
    public static final int ROTATE_CLOCKWISE = 1;
    public static final int ROTATE_COUNTERCLOCKWISE = 2;
    public static final int FLIP_VERTICAL = 3;
    public static final int FLIP_HORIZONTAL = 4;

    /**
     * This class provide methods to perform operations on iamges (Bitmaps).
     * Use this class with activity context.
     * */
    public AISImage(Activity context) {
        this.context = context;
    }

    /**
     * The picked image comes back to the activity's onActivityResult under REQUEST_CODE, inside
     * the returned Intent's data.
     */
    public void getImageFromGallery(int REQUEST_CODE) {

        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        context.startActivityForResult(Intent.createChooser(i, "Select Picture"), REQUEST_CODE);
    }


    /**
     * This method will open camera and save photo into file path defined by you generally in your gallery.
     * If you don't want to save photo into gallery then pass fileUri null.
     *
     * @param REQUEST_CODE Request code for onActivityResult to check in which state this camera called.
     * @param fileUri      Pass new file path where to save camera image in gallery, if you don't want to save in gallery then pass fileUri null.
     * */
    public void getImageFromCamera(int REQUEST_CODE, Uri fileUri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes the full photo to fileUri instead of returning
        // a thumbnail. A null fileUri is still put as the extra.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * This method will return Bitmap while loading it from sdcard path.
     */
    public Bitmap getImageFromSDCard(String filename) {
        Bitmap bitmap = BitmapFactory.decodeFile(filename);
        // decodeFile returns null both for a missing file and for one it cannot decode, and both
        // get this message.
        if (bitmap == null) {
            message = "Image not found at " + filename;
        }
        return bitmap;
    }

    /**
     * This method will return Bitmap while loading it from assets folder.
     */
    public Bitmap getImageFromAssets(String filename) {
        // Asset paths are relative to the assets root, so one leading slash is stripped. Only one
        // is removed.
        if (filename.startsWith("/"))
            filename = filename.substring(1);
        Bitmap bitmap = null;
        InputStream stream;
        try {
            stream = context.getAssets().open(filename);
            bitmap = BitmapFactory.decodeStream(stream);
            try {
                // If close fails, the bitmap already decoded is still returned, with message set.
                stream.close();
            } catch (IOException e) {
                message = "File not found at " + filename;
                return bitmap;
            }
        } catch (IOException e) {
            // Covers a failed open. bitmap stays null.
            message = "File not found at " + filename;
        }

        return bitmap;
    }

    /**
     * This method will return Bitmap while loading it from url. It will return null if there is an error.
     */
    public Bitmap getImageFromURL(String src) {
        // Network access is rejected on the main thread before any connection is opened.
        if (Looper.myLooper() == Looper.getMainLooper()){
            message = "This operation can't be performed on main thread. Try on background thread.";
            return null;
        }
        try {
            if (!src.startsWith("http"))
                src = "http://" + src;

            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // Returns null without setting message when the response is not a decodable image.
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return myBitmap;

        } catch (IOException e) {
            // Also catches MalformedURLException, since it is an IOException.
            message = "Unreachable url. Please check internet conncetion.";
            return null;
        }
    }

    /**
     * This method will return Bitmap generated from passed view.
     */
    public Bitmap getImageFromView(View view) {
        // Set true to create a bitmap from this layout
        if (view instanceof View) {
            // The instanceof test is true for any non-null view. Only null reaches the else
            // branch.
            view.setDrawingCacheEnabled(true);
            // Build the drawing cache
            view.buildDrawingCache();
            // Get the drawing cache as a bitmap
            Bitmap bitsmap = Bitmap.createBitmap(view.getDrawingCache());
            // Disable the drawing cache
            view.setDrawingCacheEnabled(false);
            return bitsmap;
        } else {
            message = "Error in generating the image from view";
            return null;
        }
    }

    /**
     * This method rotates passed image by the given degrees.
     *
     * @param source          Source bitmap to rotate.
     * @param rotationType    Pass AISImage.ROTATE_CLOCKWISE or AISImage.ROTATE_COUNTERCLOCKWISE.
     * @param rotationDegrees Degree by which you want to rotate Bitmap.
     *                        In case of error this method will return null and message containing error detail.
     */
    public Bitmap rotateImage(Bitmap source, int rotationType, int rotationDegrees) {
        if (source == null) {
            message = "Source bitmap is null.";
            return null;
        }
        Matrix matrix = new Matrix();
        if (rotationType == ROTATE_COUNTERCLOCKWISE) {
            // Positive postRotate turns clockwise on screen, so counterclockwise negates the
            // degrees.
            matrix.postRotate(-rotationDegrees);
        } else if (rotationType == ROTATE_CLOCKWISE) {
            matrix.postRotate(rotationDegrees);
        } else {
            message = "Rotate type must be either ROTATE_CLOCKWISE or ROTATE_COUNTERCLOCKWISE";
            return null;
        }

        // Filtering smooths the result. For angles that are not multiples of 90, the output grows
        // to hold the rotated corners.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                source.getHeight(), matrix, true);
    }

    /**
     * Flip image.
     *
     * @param source   Source bitmap to flip.
     * @param flipType Pass AISImage.FLIP_HORIZONTAL or AISImage.FLIP_VERTICAL.
     *                 In case of error this method will return null and message containing error detail.
     */
    public Bitmap flipImage(Bitmap source, int flipType) {
        if (source == null) {
            message = "Source bitmap is null.";
            return null;
        }
        Matrix matrix = new Matrix();
        // A -1 y scale mirrors top to bottom. The -1 x scale below mirrors left to right.
        // createBitmap shifts the result back into view.
        if (flipType == FLIP_VERTICAL)
            matrix.preScale(1.0f, -1.0f);
        else if (flipType == FLIP_HORIZONTAL)
            matrix.preScale(-1.0f, 1.0f);
        else {
            message = "Rotate type must be either FLIP_VERTICAL or FLIP_HORIZONTAL.";
            return null;
        }

        return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                source.getHeight(), matrix, true);
    }

    /**
     * Resize image.
     *
     * @param source    Source bitmap to resize.
     * @param newWidth  New constant width to make bitmap.
     * @param newHeight New constant height to make bitmap.
     *                  In case of error this method will return null and message containing error detail.
     */
    public Bitmap resizeImage(Bitmap source, int newWidth, int newHeight) {
        if (source != null) {
            // newWidth and newHeight must be positive, or createScaledBitmap throws
            // IllegalArgumentException.
            return Bitmap.createScaledBitmap(source, newWidth, newHeight, true);
        } else {
            message = "Source bitmap is null.";
            return null;
        }


    }

}
