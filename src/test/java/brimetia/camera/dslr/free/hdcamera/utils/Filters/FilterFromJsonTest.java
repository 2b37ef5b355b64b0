/*
 * Reads the packaged filter assets under Robolectric and checks that each JSON config builds a
 * GPUImage filter group of four filters, led by a lookup filter, while a config that is absent
 * yields an empty group.
 */
package brimetia.camera.dslr.free.hdcamera.utils.Filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brimetia.camera.dslr.free.hdcamera.R;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;

@RunWith(RobolectricTestRunner.class)
public class FilterFromJsonTest {

    /** fx n's thumbnail, lookup image and config line up; each config builds its filters in order. */
    @Test
    public void everyFxConfigBuildsItsGroupAndAMissingOneBuildsNone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String[] fx = context.getAssets().list(context.getString(R.string.fximgpath));
        String[] configs = context.getAssets().list(context.getString(R.string.filterconfigpath));
        // The thumbnail, config and lookup-image folders must hold equal file counts, at least
        // four each.
        assertEquals(fx.length, configs.length);
        assertEquals(fx.length, context.getAssets().list(context.getString(R.string.lookupimgpath)).length);
        assertTrue(fx.length >= 4);
        for (String config : configs) {
            // The folder prefix is written out rather than read from filterconfigpath, so both
            // must name the same asset folder; otherwise every read misses, yields an empty group
            // and fails the size check.
            GPUImageFilterGroup group = new FilterFromJson(context, "config/" + config).createFiltreFromJson();
            assertEquals(4, group.getFilters().size());
            assertTrue(group.getFilters().get(0) instanceof GPUImageLookupFilter);
        }
        assertTrue(new FilterFromJson(context, "config/missing.json").createFiltreFromJson().getFilters().isEmpty());
    }
}
