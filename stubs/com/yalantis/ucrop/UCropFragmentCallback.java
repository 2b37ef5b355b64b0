// Stands in for uCrop's UCropFragmentCallback (com.yalantis.ucrop), which the registry does not
// serve: the callback Main_Activity implements.
package com.yalantis.ucrop;

public interface UCropFragmentCallback {

    void loadingProgress(boolean showLoader);

    void onCropFinish(UCropFragment.UCropResult result);
}
