/*
 * Supplies live-effect thumbnails to an AdapterView and labels each one: position 0 reads
 * "Original" and every other position reads "F" plus its number. The row at pos gets a highlight
 * drawable and accent-coloured text. Items come from addList and images from the assets folder set
 * by setpath, and addList must run before getCount, because items starts null. Views are recycled
 * through a ViewHolder kept in the tag, so getView sets every styled property again on each call.
 */
package brimetia.camera.dslr.free.hdcamera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import brimetia.camera.dslr.free.hdcamera.R;
import brimetia.camera.dslr.free.hdcamera.constants.Constants;

import java.util.ArrayList;
import java.util.List;

public class FxLiveAdapter extends BaseAdapter {
    DisplayImageOptions options = Constants.optionsadapter;
    private List<String> items;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    String path;
    int pos;
    Context context;
    int drawableId;

    public FxLiveAdapter(Context context) {
        // Kept for the ContextCompat colour and drawable lookups in getView.
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
        drawableId = R.drawable.original_icon;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {


        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_fx_live, null);
            holder.image = convertView.findViewById(R.id.iv_back_item);
            holder.select = convertView.findViewById(R.id.iv_back_select);
            holder.icon = convertView.findViewById(R.id.iv_back_icon);
            holder.text = convertView.findViewById(R.id.iv_back_text);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        imageLoader.displayImage("assets://" + path + "/" + this.items.get(position), holder.image, options);
        holder.image.setTag(items.get(position));
        // The label comes from the position alone; position 3 reads "F3" whatever its file is.
        if (position == 0) {
            holder.text.setText("Original");
        } else {
            holder.text.setText("F" + position);
        }
        // Each styled property is set in both branches because the view may come back recycled
        // from the selected row.
        if (pos == position) {
            if (position == 0) {
                holder.icon.setVisibility(View.GONE);
            } else {
                holder.icon.setVisibility(View.GONE);
            }
            holder.text.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            holder.select.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_fx_live));
        } else {
            holder.select.setImageDrawable(null);
            holder.icon.setVisibility(View.GONE);
            holder.text.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        return convertView;
    }


    static class ViewHolder {
        public ImageView image;
        public ImageView select;
        public ImageView icon;
        public TextView text;

        ViewHolder() {
        }
    }

    /**
     * Clears in place without notifying the view, so the shown rows stay until the next rebind.
     */
    public void clear() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<String> getList() {
        return items;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
        notifyDataSetChanged();
    }

    /**
     * Ends with a fresh copy of list. A previous non-empty list is first refilled with the new
     * contents, so a reference taken earlier from getList sees them.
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


    /**
     * A full rebind restyles both the previously selected row and the new one.
     */
    public void setSel(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }


}
