package brimetia.camera.dslr.free.hdcamera.libs;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * You can perform language localization operations through this class.
 * Do not forget to add <font-face></font-face> tag in your drawable xmls like shapes, buttons and default_color.
 * Otherwise they will continue to use default font.
 * Here is the example:
 * <shape xmlns:android="http://schemas.android.com/apk/res/android"
 * xmlns:font="http://schemas.android.com/apk/res-auto">
 * <font:font-face
 * android:fontFamily="@font/Roboto-Regular"/>
 * <solid android:color="#86ff822b" />
 * <stroke android:color="#000000" android:width="1dp" />
 * </shape>
 */
public class AISLanguage {
    Context context;

    /**
     * You can perform language localization operations through this class.
     * Do not forget to add <font-face></font-face> tag in your drawable xmls like shapes, buttons and default_color.
     * Otherwise they will continue to use default font.
     * Here is the example:
     * <shape xmlns:android="http://schemas.android.com/apk/res/android"
     * xmlns:font="http://schemas.android.com/apk/res-auto">
     * <font:font-face
     * android:fontFamily="@font/Roboto-Regular"/>
     * <solid android:color="#86ff822b" />
     * <stroke android:color="#000000" android:width="1dp" />
     * </shape>
     *
     * @param ctx Activity context.
     */
    public AISLanguage(Context ctx) {
        context = ctx;
    }

    /**
     * first create a assets/fonts folder.
     * then place your fonts in that folder.
     * then pass the root view to this method.
     * This method will traverse all child views inside your root view and apply fonts to them.
     *
     * @param root             RootView in which you want to apply font.
     * @param assetsFontFileName File name with extension from assets folder.
     *                         Use path like this -> "fonts/arial.ttf"
     */
    public void applyFonts(ViewGroup root, String assetsFontFileName) {
        // A null root is logged and ignored. No exception reaches the caller.
        if (root == null) {
            Log.e("Error:", "View can not be null.");
            return;
        }
        // Throws at runtime if the asset cannot be loaded as a font. The typeface is rebuilt on
        // every recursive call.
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), assetsFontFileName);
        final int count = root.getChildCount();
        View child;
        for (int i = 0; i < count; i++) {
            child = root.getChildAt(i);
            // EditText and Button are TextView subclasses, so the cast holds for all three. Any
            // other ViewGroup is walked recursively.
            if (child instanceof TextView || child instanceof EditText || child instanceof Button) {
                ((TextView) child).setTypeface(myTypeface);
            } else if (child instanceof ViewGroup)
                applyFonts((ViewGroup) child, assetsFontFileName);

        }

    }

}
