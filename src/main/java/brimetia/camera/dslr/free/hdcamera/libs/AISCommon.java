/*
 * Activity helpers for image work: turning views into bitmaps and bitmaps into drawables, starting
 * camera or gallery pickers for a result, saving a bitmap as a PNG in a public DCIM folder, and
 * reading the app name and screen size. The constructor casts its Context to Activity, so it must
 * be given an Activity. Camera capture writes to a FileProvider URI in the app's files directory,
 * and that URI is kept in a static field. When the camera result arrives, getContentUriForCamera
 * returns that URI so the photo can be read.
 */
package brimetia.camera.dslr.free.hdcamera.libs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.content.FileProvider;

import brimetia.camera.dslr.free.hdcamera.activity.Save_Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AISCommon
{
	Activity context;
	public static String message;

	public AISCommon(Context activity)
	{
		// A non-Activity Context throws ClassCastException here; startActivityForResult and
		// runOnUiThread need an Activity.
		context = (Activity) activity;
	}

	public Drawable getDrawableFromBitmap(Bitmap bitmap)
	{
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	public Bitmap getBitmapFromView(View view)
	{
		// Draws the view at its current laid-out size; a view not yet measured has width or height
		// 0, and Bitmap.createBitmap rejects that.
		Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(returnedBitmap);
		view.draw(canvas);
		return returnedBitmap;
	}

	/**
	 * Static, so it is shared by all instances: the instance that handles the camera result can
	 * read the URI set by the one that started it.
	 */
	private static Uri contentUri;

	public void getImageFromCamera(int code)
	{
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// A millisecond timestamp in the name gives each capture its own file.
		contentUri = getContentUri("camera" + Calendar.getInstance().getTimeInMillis() + ".png");
		ArrayList<String> pkgs = getAppsThatSupportsAction(MediaStore.ACTION_IMAGE_CAPTURE);
		for (String pkg : pkgs)
		{
			// Every app that can handle the capture action gets write access, since any of them
			// may end up writing the photo.
			context.grantUriPermission(pkg, contentUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		}

		intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
		context.startActivityForResult(intent, code);
	}

	public void getImageFromGallery(int code)
	{
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		Intent pickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		pickerIntent.setType("image/*");

		Intent chooserIntent = Intent.createChooser(intent, "Select Image");
		// The chooser starts from ACTION_GET_CONTENT and offers the ACTION_PICK gallery intent as
		// an extra choice.
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { pickerIntent });

		context.startActivityForResult(chooserIntent, code);
	}

	public Uri getContentUri(String fileName)
	{
		File file = new File(context.getFilesDir(), fileName);
		// Any existing file with the same name is deleted first, so the camera writes to a fresh
		// file.
		if (file.exists())
		{
			file.delete();
		}
		// The package name serves as the FileProvider authority; getUriForFile throws
		// IllegalArgumentException if the provider's paths do not cover the files directory.
		return FileProvider.getUriForFile(context, context.getPackageName(), file);
	}

	public Uri getContentUriForCamera()
	{
		return contentUri;
	}

	public ArrayList<String> getAppsThatSupportsAction(String action)
	{
		Intent intent = new Intent(action);
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);

		ArrayList<String> packages = new ArrayList<String>();
		for (ResolveInfo resolveInfo : resolveInfos)
		{
			packages.add(resolveInfo.activityInfo.packageName);
		}
		return packages;
	}

	/**
	 * Writes the bitmap as a lossless PNG under DCIM/<app name>, has the media scanner index it
	 * and opens Save_Activity with its path. It returns the file, or null if writing fails.
	 */
	public File saveBitmapToGallery(Bitmap bitmap)
	{
		File dir = new File(android.os.Environment.getExternalStoragePublicDirectory(
			android.os.Environment.DIRECTORY_DCIM), getAppName());
		if (!dir.exists())
		{
			dir.mkdirs();
		}
		final File file = new File(dir, getAppName() + "_" + Calendar.getInstance().getTimeInMillis() + ".png");
		if (file.exists())
		{
			file.delete();
		}
		try
		{
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
			// Scanning and starting the activity are both posted to the UI thread, so this method
			// can be called from a background thread.
			context.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, null, null);
				}
			});
			Intent intent = new Intent(context, Save_Activity.class);
			intent.putExtra("picture_path",file.getAbsolutePath());
			context.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					context.startActivity(intent);

				}
			});
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			return null;

		}
		return file;
	}
	public String getAppName()
	{
		final PackageManager pm = context.getApplicationContext().getPackageManager();
		ApplicationInfo ai;
		try
		{
			ai = pm.getApplicationInfo(context.getPackageName(), 0);
		}
		catch (final PackageManager.NameNotFoundException e)
		{
			ai = null;
		}
		// Falls back to "(unknown)" when the package info cannot be found.
		final String applicationName = (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");
		return applicationName;
	}
	/**
	 * Returns {width, height} in pixels from the default display's metrics.
	 */
	public int[] getScreenSizeInPixels(){
		DisplayMetrics displayMetrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int[] size = new int[] { displayMetrics.widthPixels, displayMetrics.heightPixels };
		
		
		return size;
	}
}
