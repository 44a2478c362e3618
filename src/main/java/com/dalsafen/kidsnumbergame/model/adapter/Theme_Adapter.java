/*
 * Shows the theme choices as tiles and marks the one whose name is stored in Session. Each bind
 * sets the name colour for dark or light mode, the font, the name and the image. It then chooses a
 * fixed list position from the stored theme name and gives that tile a tick, the selected
 * background and a dimmed image. Tapping a tile writes its name to Session and passes it to the
 * GetSelectedTheme callback. About 700 ms after each bind, the tick runs a bounce animation.
 */
package com.dalsafen.kidsnumbergame.model.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsafen.kidsnumbergame.R;
import com.dalsafen.kidsnumbergame.Utils.GlobalMethods;
import com.dalsafen.kidsnumbergame.Utils.Session;
import com.dalsafen.kidsnumbergame.model.GetSelectedTheme;

import java.util.List;

public class Theme_Adapter extends RecyclerView.Adapter<Theme_Adapter.ViewHolder> {

    private List<Theme_Model> theme_list;
    private Context context;
    /**
     * Receives the chosen theme name on every tap. Redrawing the tiles is left to whoever owns
     * this adapter.
     */
    GetSelectedTheme getSelectedTheme;

    public Theme_Adapter(Context context, List<Theme_Model> theme_list,  GetSelectedTheme getSelectedTheme) {
        this.context = context;
        this.theme_list = theme_list;
        this.getSelectedTheme = getSelectedTheme;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_item_layout, parent, false);


        return new ViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The same rule as the summary rows applies: 1 is dark, 2 follows the Session "Light"
        // check, and any other value leaves the text colour unchanged.
        int currentTheme = GlobalMethods.getTheme(context);

        if (currentTheme == 1) {

            holder.tv_theme_name.setTextColor(Color.WHITE);

        } else if (currentTheme == 2) {

            if (Session.getInstance(context).getThemeChk().equalsIgnoreCase("Light")) {

                holder.tv_theme_name.setTextColor(Color.BLACK);

            } else {

                holder.tv_theme_name.setTextColor(Color.WHITE);

            }

        }

        // There is no try here, so a context that is not an Activity makes the cast throw out of
        // onBindViewHolder.
        Typeface tf_Baloo_Regular = Typeface.createFromAsset(((Activity) context).getAssets(), "BalooBhai-Regular.ttf");

        holder.tv_theme_name.setTypeface(tf_Baloo_Regular);

        holder.tv_theme_name.setText(theme_list.get(position).getTheme_name());

        // getImage holds a drawable resource id, which is passed to setImageResource as is.
        holder.img_theme.setImageResource(theme_list.get(position).getImage());
        // Full alpha unless the branches below dim the selected theme; a recycled holder may
        // still carry the dimming.
        holder.img_theme.setAlpha(255);

        holder.ll_main_theme.setTag(position);

        // The stored name is mapped to a position, not matched against this row's name, so the
        // mapping relies on the caller's list order; for example, a stored "Christmas Theme" marks
        // position 2 whatever item sits there. Each of the five named themes maps to one of
        // positions 1 to 5. Any other stored value, including one never set, marks position 0.
        // Both branches set the tick and background so recycled holders are reset.
        if (Session.getInstance(context).getTheme().equalsIgnoreCase("Diwali Theme")) {
            if (position == 4) {
                holder.img_tick.setVisibility(View.VISIBLE);
                holder.ll_image.setBackground(context.getResources().getDrawable(R.drawable.theme_selected_bg));
                // An alpha of 127 is about half of 255, which dims the selected tile's image under
                // its tick.
                holder.img_theme.setAlpha(127);
            } else {
                holder.img_tick.setVisibility(View.GONE);
                holder.ll_image.setBackground(context.getResources().getDrawable(R.drawable.theme_bg));
            }
        } else if (Session.getInstance(context).getTheme().equalsIgnoreCase("Christmas Theme")) {

            if (position == 2) {
                holder.img_tick.setVisibility(View.VISIBLE);
                holder.ll_image.setBackground(context.getResources().getDrawable(R.drawable.theme_selected_bg));
                holder.img_theme.setAlpha(127);
            } else {
                holder.img_tick.setVisibility(View.GONE);
                holder.ll_image.setBackground(context.getResources().getDrawable(R.drawable.theme_bg));
            }
        } else if (Session.getInstance(context).getTheme().equalsIgnoreCase("New Year Theme")) {
            if (position == 5) {
                holder.img_tick.setVisibility(View.VISIBLE);
                holder.ll_image.setBackground(context.getResources().getDrawable(R.drawable.theme_selected_bg));
                holder.img_theme.setAlpha(127);
            } else {
                holder.img_tick.setVisibility(View.GONE);
                holder.ll_image.setBackground(context.getResources().getDrawable(R.drawable.theme_bg));
            }
        } else if (Session.getInstance(context).getTheme().equalsIgnoreCase("Angry Birds Theme")) {
            if (position == 3) {
                holder.img_tick.setVisibility(View.VISIBLE);
                holder.ll_image.setBackground(context.getResources().getDrawable(R.drawable.theme_selected_bg));
                holder.img_theme.setAlpha(127);
            } else {
                holder.img_tick.setVisibility(View.GONE);
                holder.ll_image.setBackground(context.getResources().getDrawable(R.drawable.theme_bg));
            }
        } else if (Session.getInstance(context).getTheme().equalsIgnoreCase("Halloween Theme")) {
            if (position == 1) {
                holder.ll_image.setBackground(context.getResources().getDrawable(R.drawable.theme_selected_bg));
                holder.img_tick.setVisibility(View.VISIBLE);
                holder.img_theme.setAlpha(127);
            } else {
                holder.img_tick.setVisibility(View.GONE);
                holder.ll_image.setBackground(context.getResources().getDrawable(R.drawable.theme_bg));
            }
        } else {
            if (position == 0) {
                holder.ll_image.setBackground(context.getResources().getDrawable(R.drawable.theme_selected_bg));
                holder.img_tick.setVisibility(View.VISIBLE);
                holder.img_theme.setAlpha(127);
            } else {
                holder.img_tick.setVisibility(View.GONE);
                holder.ll_image.setBackground(context.getResources().getDrawable(R.drawable.theme_bg));
            }

        }


        // The animation is loaded on every bind, so each row gets its own Animation instance.
        final Animation animBounce = AnimationUtils.loadAnimation(context, R.anim.bounce);

        // The click handler reads the position back from this tag instead of capturing the
        // parameter, so a recycled view reports the position of its latest bind.
        holder.ll_image.setTag(position);

        holder.ll_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                int position = (int) view.getTag();


                // Session is updated before the callback runs, so callback code that reads Session
                // already sees the new name.
                Session.getInstance(context).setTheme(theme_list.get(position).getTheme_name());

                String theme_name = theme_list.get(position).getTheme_name();

                // The adapter does not notify itself, so the tick and highlight move only when
                // rows are bound again.
                getSelectedTheme.getSelectedTheme(theme_name);
            }
        });


        // new Handler() uses the looper of the binding thread. The bounce is started on every
        // bound row, including rows whose tick is GONE, where nothing is visible.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                holder.img_tick.startAnimation(animBounce);
            }
        }, 700);


    }

    @Override
    public int getItemCount() {
        // A null list shows no tiles instead of throwing.
        if (theme_list == null) {
            return 0;
        } else
            return theme_list.size();
    }

    /**
     * Holds the five views found once per inflated theme tile.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_theme_name;
        public ImageView  img_theme;
        public ImageView img_tick;
        private LinearLayout ll_main_theme;
        private RelativeLayout ll_image;

        public ViewHolder(View view) {
            super(view);
            tv_theme_name = view.findViewById(R.id.tv_theme_name);
             img_theme = view.findViewById(R.id.img_theme);
            img_tick = view.findViewById(R.id.img_tick);
            ll_main_theme = view.findViewById(R.id.ll_main_theme);
            ll_image = view.findViewById(R.id.ll_image);
        }
    }


}
