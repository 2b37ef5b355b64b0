/*
 * Lists font file names from an array as RecyclerView rows. Each row draws a sample string in the
 * typeface loaded from the asset folder named by R.string.fontfilepath. Rows whose position is in
 * lst show an extra layout, and tapping the sample hands the position and that layout to the
 * onFontClick callback.
 */
package brimetia.camera.dslr.free.hdcamera.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import brimetia.camera.dslr.free.hdcamera.R;

import java.util.List;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.ViewHolder> {
    Activity context;
    private String[] items;
    private LayoutInflater inflater;
    int pos;
    public onFontClick onFontClick;
    /**
     * Positions whose extra layout is shown. The adapter only reads this list, so the owner must
     * change it and rebind the rows for the change to show.
     */
    public List<Integer> lst;

    public FontAdapter(Activity context, String[] items,List<Integer> lst,onFontClick onFontClick) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.lst = lst;
        this.onFontClick = onFontClick;

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt;
        FrameLayout frame;
        RelativeLayout layout;

        ViewHolder(final View view) {
            super(view);
            txt = view.findViewById(R.id.itemfont);
            frame = view.findViewById(R.id.frame);
            layout = view.findViewById(R.id.layout);
        }
    }

    @NonNull
    @Override
    public FontAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_font_view, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull FontAdapter.ViewHolder holder, int position) {
        try {
            holder.txt.setText(context.getResources().getString(R.string.font));
            // The asset path is fontfilepath, a slash, then the file name: if fontfilepath were
            // "fonts", item "a.ttf" would load "fonts/a.ttf". A missing or unreadable file throws;
            // the catch keeps the row bound with the text it already set.
            holder.txt.setTypeface(Typeface.createFromAsset(context.getAssets(), new StringBuilder(context.getString(R.string.fontfilepath)).append("/").append(items[position]).toString()));
            // The file name is stored as the tag so a handler can tell which font the view shows.
            holder.txt.setTag(items[position]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Visibility is set in both branches because a recycled row would otherwise keep the state
        // of an earlier position.
        if (lst.contains(position)){
            holder.layout.setVisibility(View.VISIBLE);
        }
        else {
            holder.layout.setVisibility(View.GONE);
        }
        holder.txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position of this bind together with the row's layout, so the callback
                // can toggle that layout directly.
                onFontClick.onFontClick(position,holder.layout);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.items.length;
    }

    public void setSel(int pos) {
        this.pos = pos;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
