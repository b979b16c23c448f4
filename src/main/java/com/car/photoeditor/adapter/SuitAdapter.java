/*
 * Shows a list of drawables as selectable images, giving the selected index a black border and
 * every other item a white border. A tap goes through SuitClickListener, which updates selected
 * and notifies the registered SuitSelectListener. Borders reflect selected as of each item's last
 * bind; setSelected and clicks do not rebind items themselves.
 */
package com.car.photoeditor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.car.photoeditor.R;

import java.util.List;

public class SuitAdapter extends RecyclerView.Adapter<SuitAdapter.SuitViewHolder> {
    private Context context;
    private List<Drawable> drawables;
    /**
     * Public because SuitClickListener reads it; while it is null, taps change nothing.
     */
    public SuitSelectListener listener;
    /**
     * Defaults to 0, so the first item is bordered as selected until told otherwise.
     */
    int selected = 0;

    public interface SuitSelectListener {
        void onSuitSelected(int i);
    }

    public SuitAdapter(Context context, List<Drawable> drawables) {
        this.context = context;
        this.drawables = drawables;
    }

    @Override
    public int getItemCount() {
        return this.drawables.size();
    }

    public void setOnSuitSelectedListener(SuitSelectListener listener) {
        this.listener = listener;
    }

    public void setSelected(int selected) {
        // Changes the value only; items show the new border once they are bound again.
        this.selected = selected;
    }

    @Override
    public SuitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("TAG", "getItemCount: " + this.drawables.size());
        Log.e("TAG", "onCreateViewHolder: ");
        return new SuitViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_suit, parent, false));
    }

    @Override
    public void onBindViewHolder(SuitViewHolder holder, int position) {
        try {
            // Keeps the holder out of the recycle pool, so this item keeps its own view.
            holder.setIsRecyclable(false);
            Drawable drawable = this.drawables.get(position);
            if (this.selected == position) {
                holder.suitImage.setBackgroundResource(R.drawable.blac_border);
            } else {
                holder.suitImage.setBackgroundResource(R.drawable.whit_border);
            }
            holder.suitImage.setOnClickListener(new SuitClickListener(this, position));
            holder.suitImage.setImageDrawable(drawable);
        } catch (Exception e) {
            // Any failure is only printed, leaving the item as it was.
            e.printStackTrace();
        }
    }

    public class SuitViewHolder extends RecyclerView.ViewHolder {
        private ImageView suitImage;

        public SuitViewHolder(View itemView) {
            super(itemView);
            this.suitImage = (ImageView) itemView.findViewById(R.id.iv_suit);
        }
    }
}
