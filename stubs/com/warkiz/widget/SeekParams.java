// Stands in for IndicatorSeekBar's SeekParams (com.warkiz.widget), which the registry does not
// serve: what one change of the seek bar reports.
package com.warkiz.widget;

public class SeekParams {
    public int progress;
    public boolean fromUser;
}
