/*
 * Shows six selectable themes in a two-column grid, built from the parallel image and name arrays.
 * Tapping a theme stores "<name> Theme" in Session, swaps the shared GlobalMethods balloon bitmaps
 * to match, calls sound_chnaged and closes the screen. onCreate must find the views before
 * building the list and the adapter. onResume finds the views again and recolors the title and
 * background from GlobalMethods.getTheme and the session's Light/Dark value, so its colors replace
 * the ones findByViewId just set.
 */
package com.dalsafen.kidsnumbergame.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsafen.kidsnumbergame.R;
import com.dalsafen.kidsnumbergame.Utils.GlobalMethods;
import com.dalsafen.kidsnumbergame.Utils.Session;
import com.dalsafen.kidsnumbergame.model.GetSelectedTheme;
import com.dalsafen.kidsnumbergame.model.adapter.Theme_Adapter;
import com.dalsafen.kidsnumbergame.model.adapter.Theme_Model;

import java.util.ArrayList;
import java.util.List;

public class Theme_Activity extends MusicActivity {

    private RecyclerView recyclerview_theme;
    private LinearLayout ll_main_theme_bg;
    private ImageView img_bck_theme;
    private TextView tv_title_theme;
    private Theme_Adapter theme_adapter;
    private List<Theme_Model> list_themelist;

    /**
     * arr_images and name_list are read by the same index i, so entry i of each forms one
     * Theme_Model; both arrays must keep the same order and length, because set_List loops to
     * arr_images.length and a shorter name_list would throw ArrayIndexOutOfBoundsException.
     */
    private int[] arr_images = {R.drawable.theme_one, R.drawable.theme_two,
            R.drawable.theme_three, R.drawable.theme_four, R.drawable.theme_five,
            R.drawable.theme_six};
    /**
     * The selection callback appends " Theme" to the name it receives and compares the result with
     * fixed strings, so a name here only gets its own balloon if, for example, "Angry Birds"
     * becomes exactly "Angry Birds Theme" there.
     */
    private String[] name_list = {"Default", "Halloween", "Christmas",
            "Angry Birds", "Diwali", "New Year"};

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_);

        // findByViewId has to run first, because set_recycler needs recyclerview_theme to be bound
        // and set_List has to fill the list before the adapter is given it.
        findByViewId();
        set_List();
        set_recycler();
    }

    private void set_List() {
        list_themelist = new ArrayList<>();

        for (int i = 0; i < arr_images.length; i++) {
            list_themelist.add(new Theme_Model(arr_images[i], name_list[i]));
        }
    }

    private void set_recycler() {
        theme_adapter = new Theme_Adapter(this, list_themelist, new GetSelectedTheme() {
            @Override
            public void getSelectedTheme(String theme_name) {
                Session session = Session.getInstance(Theme_Activity.this);
                // The branches below compare the value read back from Session, not theme_name, so
                // the match depends on getTheme returning what was just stored; matching ignores
                // case.
                session.setTheme(theme_name + " Theme");
                // Each matched theme renders both a phone and a tablet drawable into bitmaps at
                // once; "Default Theme" matches no branch and falls through to the clearing else.
                if (session.getTheme().equalsIgnoreCase("Diwali Theme")) {
                    GlobalMethods.selected_image_balloon = getBitmapFromVectorDrawable(Theme_Activity.this, R.drawable.diwali_bomb);
                    GlobalMethods.selected_image_balloon_tab = getBitmapFromVectorDrawable(Theme_Activity.this, R.drawable.diwali_bomb_tab);
                } else if (session.getTheme().equalsIgnoreCase("Christmas Theme")) {
                    GlobalMethods.selected_image_balloon = getBitmapFromVectorDrawable(Theme_Activity.this, R.drawable.number_giftbox);
                    GlobalMethods.selected_image_balloon_tab = getBitmapFromVectorDrawable(Theme_Activity.this, R.drawable.number_giftbox_tab);
                } else if (session.getTheme().equalsIgnoreCase("New Year Theme")) {
                    GlobalMethods.selected_image_balloon = getBitmapFromVectorDrawable(Theme_Activity.this, R.drawable.hotair_balloon);
                    GlobalMethods.selected_image_balloon_tab = getBitmapFromVectorDrawable(Theme_Activity.this, R.drawable.hotair_balloon_tab);
                } else if (session.getTheme().equalsIgnoreCase("Angry Birds Theme")) {
                    GlobalMethods.selected_image_balloon = getBitmapFromVectorDrawable(Theme_Activity.this, R.drawable.angry_birds_balloon);
                    GlobalMethods.selected_image_balloon_tab = getBitmapFromVectorDrawable(Theme_Activity.this, R.drawable.angry_birds_balloon_tab);
                } else if (session.getTheme().equalsIgnoreCase("Halloween Theme")) {
                    GlobalMethods.selected_image_balloon = getBitmapFromVectorDrawable(Theme_Activity.this, R.drawable.hallowee_pumpkin);
                    GlobalMethods.selected_image_balloon_tab = getBitmapFromVectorDrawable(Theme_Activity.this, R.drawable.hallowee_pumpkin_tab);
                } else {
                    // Any other name clears both bitmaps, so the game goes back to its own balloon.
                    GlobalMethods.selected_image_balloon = null;
                    GlobalMethods.selected_image_balloon_tab = null;
                }

                // The bitmaps and the session value are already set when sound_chnaged runs, and
                // finish() comes last, so the screen behind sees the new theme on return.
                sound_chnaged();
                finish();
            }
        });

        // Two columns put the six themes in three rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerview_theme.setLayoutManager(layoutManager);
        recyclerview_theme.setAdapter(theme_adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        findByViewId();
        Session session = Session.getInstance(this);
        // Only values 1 and 2 are handled; any other value, or a getThemeChk that is neither Light
        // nor Dark, leaves the background unchanged and keeps the title color from findByViewId.
        int theme = GlobalMethods.getTheme(this);
        if (theme == 1) {
            tv_title_theme.setTextColor(Color.BLACK);
            ll_main_theme_bg.setBackground(getResources().getDrawable(R.drawable.roung_corners_night_bg));
        } else if (theme == 2) {
            if (session.getThemeChk().equalsIgnoreCase("Light")) {
                tv_title_theme.setTextColor(Color.BLACK);
                ll_main_theme_bg.setBackground(getResources().getDrawable(R.drawable.roung_corners_bg));
            } else if (session.getThemeChk().equalsIgnoreCase("Dark")) {
                tv_title_theme.setTextColor(Color.BLACK);
                ll_main_theme_bg.setBackground(getResources().getDrawable(R.drawable.roung_corners_night_bg));
            }
        }
    }

    private void findByViewId() {
        recyclerview_theme = findViewById(R.id.recyclerview_theme);
        ll_main_theme_bg = findViewById(R.id.ll_main_theme_bg);
        tv_title_theme = findViewById(R.id.tv_title_theme);
        img_bck_theme = findViewById(R.id.img_bck_theme);
        // The back image only closes the screen and saves nothing, so leaving this way keeps the
        // previous theme.
        img_bck_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The font is read from assets on every call, and onResume calls this method again, so it
        // is loaded each time the screen resumes.
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "BalooBhai-Regular.ttf");

        int theme = GlobalMethods.getTheme(this);
        if (theme == 1) {
            tv_title_theme.setTextColor(Color.GREEN);
        } else if (theme == 2) {
            if (Session.getInstance(this).getThemeChk().equalsIgnoreCase("Light")) {
                tv_title_theme.setTextColor(Color.BLACK);
            } else {
                tv_title_theme.setTextColor(Color.GREEN);
            }
        }
        tv_title_theme.setTypeface(custom_font);
    }

    // Renders a (vector) drawable into a bitmap
    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        // The bitmap takes the drawable's intrinsic size; a drawable with no intrinsic width or
        // height returns -1, and createBitmap then throws IllegalArgumentException.
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);

        // Below Lollipop the drawable is wrapped by DrawableCompat and mutated, so drawing it does
        // not change state it shares with other uses of the same resource.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            drawable = (DrawableCompat.wrap(drawable)).mutate();
        }

        Bitmap bm = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        // Setting the bounds to the whole canvas makes the drawable fill the bitmap exactly at its
        // intrinsic size.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bm;
    }

}
