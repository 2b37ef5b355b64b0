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

public class LightAdapter extends RecyclerView.Adapter<LightAdapter.ViewHolder> {
    Context context;
    DisplayImageOptions options = Constants.optionsadapter;
    private ImageLoader imageLoader;
    private List<String> items;
    private LayoutInflater inflater;
    /**
     * Selected position; it starts at 0, so the first tile is highlighted until setSel is called.
     */
    int pos = 0;
    String path;
    int drawableId;
    /**
     * Positions whose frame overlay is visible; the caller's list is kept by reference, so the
     * caller's changes show on the next rebind.
     */
    public List<Integer> lst = null;
    public onEffectClick onEffectClick;

    public LightAdapter(Context context, List<Integer> lst, onEffectClick onEffectClick) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
        drawableId = R.drawable.btn_square_back_selec_indigo;
        this.lst = lst;
        this.onEffectClick = onEffectClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_texture_editor, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        imageLoader.displayImage("assets://" + path + "/" + items.get(position), holder.image, options);

        holder.image.setTag(items.get(position));

        // Both branches set the highlight, because a recycled holder may still carry the drawable
        // from another position.
        if (pos == position) {
            holder.select.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_fx_live));
        } else
            holder.select.setImageDrawable(null);

        // Visibility is set either way for the same reason, since a recycled frame keeps its last
        // state.
        if (lst.contains(position)) {
            holder.frame.setVisibility(View.VISIBLE);
        } else
            holder.frame.setVisibility(View.GONE);
        // A new listener is attached on each bind so it captures the current position and holder,
        // and taps on a reused view report the right row.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEffectClick.onEffectClick(position, holder.frame);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Empties items in place without notifying, so the view keeps its old rows until a notify or
     * addList call.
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
     * Ends with items as a new ArrayList copy of list, so later edits to the caller's list do not
     * reach the adapter; when the old list is non-empty and a different object, it is cleared
     * first.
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
     * Redraws every row so the old tile loses its highlight and the new one gains it.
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
