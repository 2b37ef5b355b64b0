package brimetia.camera.dslr.free.hdcamera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import brimetia.camera.dslr.free.hdcamera.R;
import brimetia.camera.dslr.free.hdcamera.constants.Constants;

import java.util.ArrayList;
import java.util.List;

public class OverlayAdapter extends RecyclerView.Adapter<OverlayAdapter.ViewHolder> {
    Context context;
    DisplayImageOptions options = Constants.optionsadapter;
    private ImageLoader imageLoader;
    private List<String> items;
    private LayoutInflater inflater;
    /**
     * Highlighted position, 0 by default, so the first overlay looks selected until setSel changes
     * it.
     */
    int pos = 0;
    String path;
    int drawableId;
    /**
     * Positions whose frame is shown; the list is the caller's own object, so edits there appear
     * on the next bind.
     */
    public List<Integer> lst = null;
    public onGlitterClick onGlitterClick;

    public OverlayAdapter(Context context, List<Integer> lst, onGlitterClick onGlitterClick) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
        drawableId = R.drawable.btn_square_back_selec_indigo;
        this.lst = lst;
        this.onGlitterClick = onGlitterClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_overlay_editor, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        imageLoader.displayImage("assets://" + path + "/" + items.get(position), holder.image, options);

        holder.image.setTag(items.get(position));

        // The highlight is set or cleared on every bind because holders are reused across
        // positions.
        if (pos == position) {
            holder.select.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_fx_live));
        } else
            holder.select.setImageDrawable(null);

        // Setting VISIBLE or GONE each time keeps a reused frame from showing another row's state.
        if (lst.contains(position)) {
            holder.frame.setVisibility(View.VISIBLE);
        } else
            holder.frame.setVisibility(View.GONE);
        // The listener is replaced on each bind so its captured position matches the row now
        // shown.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGlitterClick.onGlitterClick(position, holder.frame);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clears in place without calling notifyDataSetChanged, so the caller must trigger the redraw.
     */
    public void clear() {
        if (items != null && items.size() > 0)
            items.clear();
    }

    public List<String> getList() {
        return items;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
        notifyDataSetChanged();
    }

    /**
     * Leaves items as a fresh ArrayList holding a copy of list's elements; a non-empty earlier
     * list that is a different object is emptied first.
     */
    public void addList(List<String> list) {
        if (items != null && items.size() > 0 && items != list) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
        items = new ArrayList<>();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public String getPath() {
        return path;
    }

    public void setpath(String path) {
        this.path = path;
    }

    /**
     * Notifies so the previous and new highlighted tiles both redraw.
     */
    public void setSel(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image, select;
        public FrameLayout frame;

        ViewHolder(final View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_back_item);
            select = itemView.findViewById(R.id.iv_back_select);
            frame = itemView.findViewById(R.id.frame);
        }
    }
}
