// Stand-in for org.wysaid.myUtils.MsgUtil (android-gpuimage-plus / CGE library, not served here): shows
// the message as a short toast.
package org.wysaid.myUtils;

import android.content.Context;
import android.widget.Toast;

public class MsgUtil {

    public static void toastMsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
