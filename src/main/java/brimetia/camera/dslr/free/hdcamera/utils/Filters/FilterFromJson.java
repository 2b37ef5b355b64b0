package brimetia.camera.dslr.free.hdcamera.utils.Filters;

import android.content.Context;
import android.graphics.BitmapFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Scanner;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

/**
 * Builds a filter group from a JSON config in assets: an array of filters applied in order, e.g.
 * [{"name": "lookup", "image": "lookup/lookup_1.png"}, {"name": "contrast", "value": 1.2}].
 * "lookup" takes the asset path of its lookup image; "contrast", "brightness" and "saturation"
 * take a value. Other names are skipped. A config that cannot be read or parsed gives the filters
 * read up to that point.
 */
public class FilterFromJson {
    Context context;
    String path;

    public FilterFromJson(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    public GPUImageFilterGroup createFiltreFromJson() {
        GPUImageFilterGroup group = new GPUImageFilterGroup();
        try {
            JSONArray filters = new JSONArray(new Scanner(this.context.getAssets().open(this.path), "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < filters.length(); i++) {
                JSONObject filter = filters.getJSONObject(i);
                String name = filter.getString("name");
                if (name.equals("lookup")) {
                    GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
                    lookupFilter.setBitmap(BitmapFactory.decodeStream(this.context.getAssets().open(filter.getString("image"))));
                    group.addFilter(lookupFilter);
                } else if (name.equals("contrast")) {
                    group.addFilter(new GPUImageContrastFilter((float) filter.getDouble("value")));
                } else if (name.equals("brightness")) {
                    group.addFilter(new GPUImageBrightnessFilter((float) filter.getDouble("value")));
                } else if (name.equals("saturation")) {
                    group.addFilter(new GPUImageSaturationFilter((float) filter.getDouble("value")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return group;
    }
}
