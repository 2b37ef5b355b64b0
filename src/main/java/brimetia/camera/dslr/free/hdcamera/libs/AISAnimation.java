/*
 * Restarts a view animation loaded from an animation resource, first clearing any animation
 * already on the view; a null view is logged and ignored.
 */
package brimetia.camera.dslr.free.hdcamera.libs;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;

public class AISAnimation
{
	Context context;
	public AISAnimation(Context context)
	{
		this.context = context;
	}
	public void appyAnimation(View view, int animationID)
	{
		if(view == null)
		{
			Log.e("Error:", "View can not be null.");
			return;
		}
		// cleare exisiting animation
		view.clearAnimation();
		// start animation after clear
		view.startAnimation(AnimationUtils.loadAnimation(context, animationID));
	}
}
