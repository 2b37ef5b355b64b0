// Stands in for uCrop's UCropFragment (com.yalantis.ucrop), which the registry does not serve.
// The app only names its result type, in Main_Activity's UCropFragmentCallback.
package com.yalantis.ucrop;

public class UCropFragment {

    public static class UCropResult {
    }
}
