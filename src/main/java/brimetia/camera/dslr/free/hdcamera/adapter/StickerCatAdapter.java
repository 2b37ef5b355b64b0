package brimetia.camera.dslr.free.hdcamera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import brimetia.camera.dslr.free.hdcamera.R;
import brimetia.camera.dslr.free.hdcamera.constants.Constants;

import java.util.List;

public class StickerCatAdapter extends BaseAdapter {
    Context context;
    DisplayImageOptions options = Constants.optionsadapter;
    private ImageLoader imageLoader;
    private List<String> list;
    private LayoutInflater inflater;
    /**
     * Selected position; the int default of 0 marks the first item until setSel runs.
     */
    int pos;
    String[] text;

    int selectedTextColor;
    String selFolderName;
    String path;

    /**
     * string is the asset folder for every image URI, and list is kept by reference, so clear()
     * also empties the caller's list.
     */
    public StickerCatAdapter(Context context, List<String> list, String string, int selectedTextColor) {
        this.context = context;
        this.list = list;
        selFolderName = string;
        this.selectedTextColor = selectedTextColor;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
        text = context.getResources().getStringArray(R.array.stickerText);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void clear() {
        if (list != null && list.size() > 0)
            list.clear();
    }

    public View getView(final int position, View convertView, ViewGroup p) {
        ViewHolder holder;
        // With no view to recycle, a row is inflated and its holder saved as the tag; a recycled
        // row gets its holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_stickers_editor, null);
            holder.image = (CircleImageView) convertView.findViewById(R.id.iv_back_item);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        imageLoader.displayImage("assets://" + selFolderName + "/" + list.get(position), holder.image, options);
        holder.image.setTag(list.get(position));

        // The selected row has its image set directly to ic_selected after the loader call; other
        // rows only get a transparent colour filter.
        if (pos == position)
            holder.image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_selected));
        else
            holder.image.setColorFilter(ContextCompat.getColor(context, android.R.color.transparent));

        if (pos == position)
            holder.image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_selected));
        else
            holder.image.setColorFilter(ContextCompat.getColor(context, android.R.color.transparent));

        return convertView;
    }

    /**
     * Notifies so every row rebinds against the new selection.
     */
    public void setSel(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        public ImageView image;
    }
}
