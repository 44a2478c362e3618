/*
 * Binds a list of MedalMode records to rows of medal_item_layout for a RecyclerView. Each bind
 * takes the record at the row's position, tints a fresh copy of the medal drawable with the
 * record's flavor colour, sizes the badge image to badgeSize by badgeSize pixels and sets the
 * description text. The list is kept as passed in, so the row count follows its current size.
 */
package com.dalsafen.kidsnumbergame.Utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsafen.kidsnumbergame.R;

import java.util.List;

/**
 * Rows of medal records: the medal badge in the record's colour, badgeSize pixels square, and
 * the medal's text.
 */
public class MedalsAdapter extends RecyclerView.Adapter<MedalsAdapter.ViewHolder> {
    private final Context context;
    private final int badgeSize;
    private final List<MedalMode> medals;

    public MedalsAdapter(Context context, int badgeSize, List<MedalMode> medals) {
        this.context = context;
        this.badgeSize = badgeSize;
        this.medals = medals;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.medal_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MedalMode medal = medals.get(position);
        // mutate() gives this row its own drawable state, so the colour filter set below does not
        // also tint the badges of other rows that load the same resource.
        Drawable badge = ContextCompat.getDrawable(context, R.drawable.medal).mutate();
        // SRC_ATOP paints the flavor colour only over the drawable's opaque pixels, so the badge
        // keeps the medal's shape.
        badge.setColorFilter(medal.flavor, PorterDuff.Mode.SRC_ATOP);
        holder.img_medal_badge.setImageDrawable(badge);
        holder.img_medal_badge.getLayoutParams().width = badgeSize;
        holder.img_medal_badge.getLayoutParams().height = badgeSize;
        holder.tv_medal_description.setText(medal.getDescription());
    }

    @Override
    public int getItemCount() {
        return medals.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView img_medal_badge;
        final TextView tv_medal_description;

        ViewHolder(View view) {
            super(view);
            img_medal_badge = view.findViewById(R.id.img_medal_badge);
            tv_medal_description = view.findViewById(R.id.tv_medal_description);
        }
    }
}
