/*
 * Supplies effect thumbnails to an AdapterView, loading each from the assets folder given by
 * setpath plus the item file name. addList must run before getCount is called, because items
 * starts null. Inflated views are reused through a ViewHolder kept as the view's tag.
 */
package brimetia.camera.dslr.free.hdcamera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import brimetia.camera.dslr.free.hdcamera.R;
import brimetia.camera.dslr.free.hdcamera.constants.Constants;

import java.util.ArrayList;
import java.util.List;

public class FxAdapter extends BaseAdapter {
    DisplayImageOptions options = Constants.optionsadapter;
    private List<String> items;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    String path;
    int pos;
    Context context;
    int drawableId;

    public FxAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
        drawableId = R.drawable.original_icon;
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Returns no item, so callers must use getList with the position to find the file name.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {


        // Inflates only when no recycled view is passed in. On both paths the holder is read back
        // from the tag, so a passed-in view must have been created by this adapter.
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            // Inflating with a null parent ignores the root's layout_ attributes, so the
            // containing list applies its own layout parameters.
            convertView = inflater.inflate(R.layout.item_fx_editor, null);
            holder.image = convertView.findViewById(R.id.iv_back_item);
            holder.select = convertView.findViewById(R.id.iv_back_select);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        imageLoader.displayImage("assets://" + path + "/" + this.items.get(position), holder.image, options);
        // The tag stores the file name so a click handler can recover which effect the view shows.
        holder.image.setTag(items.get(position));


        return convertView;
    }


    static class ViewHolder {
        public ImageView image;
        public ImageView select;

        ViewHolder() {
        }
    }

    /**
     * Clears in place without notifying the view; the rows on screen stay until the next
     * notifyDataSetChanged.
     */
    public void clear() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
    }

    public List<String> getList() {
        return items;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
        notifyDataSetChanged();
    }

    /**
     * Ends with a fresh copy of list. A previous non-empty list is first refilled with the new
     * contents, so references to it taken earlier see them too.
     */
    public void addList(List<String> list) {
        if (items != null && items.size() > 0 && items != list) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
        this.items = new ArrayList<>();
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    public String getPath() {
        return this.path;
    }

    public void setpath(String path) {
        this.path = path;
    }


    public void setSel(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }


}
