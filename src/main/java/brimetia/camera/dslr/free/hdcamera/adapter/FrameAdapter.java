/*
 * Shows frame thumbnails in a RecyclerView, loading each through Universal Image Loader from an
 * assets address built from path and the item name. addList must run before the list is laid out,
 * since items starts null and getItemCount reads it. pos marks the selected row, which gets a
 * highlight drawable, and lst holds the positions whose overlay frame is visible. A tap hands the
 * position and that overlay to the onFrameClick callback.
 */
package brimetia.camera.dslr.free.hdcamera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import brimetia.camera.dslr.free.hdcamera.R;
import brimetia.camera.dslr.free.hdcamera.constants.Constants;

import java.util.ArrayList;
import java.util.List;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.ViewHolder> {
    /**
     * Display options shared from Constants and used for every thumbnail load.
     */
    DisplayImageOptions options = Constants.optionsadapter;
    private List<String> items;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    String path;
    int pos;
    Context context;
    int drawableId;
    public onFrameClick onFrameClick;
    public List<Integer> lst;

    public FrameAdapter(Context context,List<Integer> lst,onFrameClick onFrameClick) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
        drawableId = R.color.indigoSelected;
        this.lst = lst;
        this.onFrameClick = onFrameClick;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView select;
        public FrameLayout frame;

        ViewHolder(final View view) {
            super(view);
            image = view.findViewById(R.id.iv_back_item);
            select = view.findViewById(R.id.iv_back_select);
            frame = view.findViewById(R.id.frame);
        }
    }

    @NonNull
    @Override
    public FrameAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_frame_editor, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull FrameAdapter.ViewHolder holder, int position) {
        imageLoader.displayImage("assets://" + path + "/" + items.get(position).replace("frame_", "thumb_frame_"), holder.image, options);
        // The tag keeps the full frame name, not the thumbnail name.
        holder.image.setTag(items.get(position));
        // Both branches set the drawable, so a recycled row drops a highlight left over from its
        // previous position.
        if (pos == position) {
            holder.select.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_fx_live));
        } else {
            holder.select.setImageDrawable(null);
        }
        // Set in both branches for the same recycling reason as the highlight.
        if (lst.contains(position)){
            holder.frame.setVisibility(View.VISIBLE);
        }
        else {
            holder.frame.setVisibility(View.GONE);
        }
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFrameClick.onFrameClick(position,holder.frame);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Empties the list in place without notifying the view, so rows already drawn stay until the
     * next notifyDataSetChanged.
     */
    public void clear() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
    }

    /**
     * Returns the adapter's own list, so a caller's changes alter what the adapter shows.
     */
    public List<String> getList() {
        return items;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
        notifyDataSetChanged();
    }

    /**
     * Always ends by storing a fresh ArrayList copy of list, so later changes to the passed list
     * do not reach the adapter. If an earlier non-empty list exists, that old object is first
     * refilled with the new contents, so a reference taken earlier from getList sees them as well.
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
     * A full rebind lets both the old and the new selected rows redraw their highlight.
     */
    public void setSel(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
