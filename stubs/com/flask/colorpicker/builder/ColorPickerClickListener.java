// Stands in for QuadFlask's ColorPickerClickListener (com.flask.colorpicker.builder), which the
// registry does not serve: the positive button's callback with the chosen colour.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {

    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
