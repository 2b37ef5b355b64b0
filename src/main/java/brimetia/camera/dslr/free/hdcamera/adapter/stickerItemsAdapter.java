package brimetia.camera.dslr.free.hdcamera.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import brimetia.camera.dslr.free.hdcamera.R;
import brimetia.camera.dslr.free.hdcamera.constants.Constants;

import java.util.ArrayList;
import java.util.List;

public class stickerItemsAdapter extends BaseAdapter {
    Context context;
    DisplayImageOptions options = Constants.optionsadapter;
    private ImageLoader imageLoader;
    private List<String> items;
    private LayoutInflater inflater;
    /**
     * Selection index written by setSel.
     */
    int pos;
    String path;
    /**
     * Positions whose frame is shown; kept by reference, so the caller's later edits apply on the
     * next getView.
     */
    public List<Integer> lst = null;
    public onStickerClick onStickerClick;

    public stickerItemsAdapter(Context context, List<Integer> lst, onStickerClick onStickerClick) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
        this.lst = lst;
        this.onStickerClick = onStickerClick;
    }

    @Override
    public int getCount() {
        return items.size();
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
        if (items != null && items.size() > 0)
            items.clear();
    }

    public List<String> getList() {
        return items;
    }

    /**
     * Leaves items as a new ArrayList copy of list, so the caller's list can change afterwards
     * without affecting the adapter; a non-empty old list that is a different object is cleared
     * first.
     */
    public void addList(List<String> list) {
        if (items != null && items.size() > 0 && items != list) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
        items = new ArrayList<String>();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public String getPath() {
        return path;
    }

    public void setpath(String path) {
        this.path = path;
    }

    public View getView(final int position, View convertView, ViewGroup p) {
        ViewHolder holder;
        // Inflates a row and stores its holder as the tag only when there is no view to reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.sticker_item, null);
            holder.image = convertView.findViewById(R.id.ivSticker);
            holder.frame = convertView.findViewById(R.id.frame);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Logs the full asset URI at error level on every bind, so scrolling writes one line per
        // row shown.
        Log.e("Shape Path", "assets://" + path + "/" + items.get(position));

        // This is the holder just stored or fetched from the tag; it is final so the anonymous
        // click listener can capture it.
        final ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        // The listener's callbacks are all empty, so it adds no handling on start, failure,
        // completion or cancel.
        imageLoader.displayImage("assets://" + path + "/" + items.get(position), viewHolder.image, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });

        holder.image.setTag(items.get(position));

        // Both branches set visibility because a recycled row may still show the frame state of
        // its last position.
        if (lst.contains(position))
            viewHolder.frame.setVisibility(View.VISIBLE);
        else
            viewHolder.frame.setVisibility(View.GONE);

        // A new listener on each bind captures the current position, so a reused row reports the
        // position it now shows.
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStickerClick.onStickerClick(position, viewHolder.frame);
            }
        });


        return convertView;
    }

    /**
     * No notifyDataSetChanged here, so nothing redraws until some other change triggers it.
     */
    public void setSel(int pos) {
        this.pos = pos;
    }

    static class ViewHolder {
        public ImageView image;
        public FrameLayout frame;
    }
}
