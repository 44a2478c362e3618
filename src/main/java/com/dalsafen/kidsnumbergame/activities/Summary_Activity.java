/*
 * Screen that lists stored results for one arithmetic operation at a time, chosen by four tabs for
 * addition, subtraction, multiplication and division. It inherits its background music from
 * MusicActivity. The type field holds the selected operation: set_recycler_view uses it for the
 * first load, and each tab click updates it, restyles the tabs and reloads the list from the
 * session into a new adapter. When the fetched list is null or empty, the RecyclerView is hidden
 * and a not-played message is shown instead. The panel background follows the same theme mode and
 * light/dark setting that MusicActivity uses to choose music.
 */
package com.dalsafen.kidsnumbergame.activities;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsafen.kidsnumbergame.R;
import com.dalsafen.kidsnumbergame.Utils.GlobalMethods;
import com.dalsafen.kidsnumbergame.Utils.Session;
import com.dalsafen.kidsnumbergame.model.Summary_Model;
import com.dalsafen.kidsnumbergame.model.adapter.Summary_Adapter;

import java.util.List;

/**
 * Extends MusicActivity rather than AppCompatActivity, so each lifecycle call to super here also
 * drives the background player.
 */
public class Summary_Activity extends MusicActivity implements View.OnClickListener {

    private RelativeLayout ll_add, ll_sub, ll_mul, ll_div;
    private LinearLayout ll_bottom_add,ll_bottom_sub,ll_bottom_mul,ll_bottom_div,ll_main_summary;
    private TextView tv_add,tv_sub,tv_mul,tv_div,tv_title,tv_not_played;
    private ImageView img_add_drop_down,img_subs_drop_down,img_mul_drop_down,img_div_drop_down,img_back_summary;
    private RecyclerView recycler_view_summary;
    private Summary_Adapter summary_adapter;
    /**
     * Starts as "add", so addition results load first. It is compared case-insensitively with add,
     * sub, mul and div; any other value leaves list unchanged in set_recycler_view.
     */
    private String type= "add";
    /**
     * Shared by the first load and every tab click; each new adapter is built directly on this
     * list.
     */
    private List<Summary_Model> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: views are bound first because set_click, set_recycler_view and
        // set_Theme all dereference those fields. A single try covers every step, so an exception
        // in an early step skips all the later ones.
        try {
            setContentView(R.layout.activity_summary_);
            getSupportActionBar().hide();
            finfByViewId();
            set_click();
            set_recycler_view();
            set_Theme();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Sets the layout manager and animator once; later tab clicks only swap adapters. The list is
     * chosen from the current type, which is "add" on first load.
     */
    private void set_recycler_view(){
        Session session=Session.getInstance(this);
        try {
            recycler_view_summary.setLayoutManager(new LinearLayoutManager(this));
            recycler_view_summary.setItemAnimator(new DefaultItemAnimator());

            if (type.equalsIgnoreCase("add")){
                list=session.getAddList(true);
            }else if (type.equalsIgnoreCase("sub")){
                list=session.getSubList(true);
            }else if (type.equalsIgnoreCase("mul")){
                list=session.getMulList(true);
            }else if (type.equalsIgnoreCase("div")){
                list=session.getDivList(true);
            }
            // Null and empty are handled alike: the not-played text takes the place of the list.
            if (list==null){
                tv_not_played.setVisibility(View.VISIBLE);
                recycler_view_summary.setVisibility(View.GONE);
            } else if (list.size()==0){
                tv_not_played.setVisibility(View.VISIBLE);
                recycler_view_summary.setVisibility(View.GONE);
            } else {
            tv_not_played.setVisibility(View.GONE);
            recycler_view_summary.setVisibility(View.VISIBLE);
            summary_adapter=new Summary_Adapter(this,list);
            summary_adapter.setType(type);
            recycler_view_summary.setAdapter(summary_adapter);
        }

        }catch (Exception e){
            e.printStackTrace();
        }



    }


    private void set_click(){
         try {
             ll_add.setOnClickListener(this);
             ll_sub.setOnClickListener(this);
             ll_mul.setOnClickListener(this);
             ll_div.setOnClickListener(this);
             // A method reference to onClick behaves the same as passing this, so the back arrow
             // is handled in the same switch as the tabs.
             img_back_summary.setOnClickListener(this::onClick);
         }catch (Exception e){
             e.printStackTrace();
         }

    }

    private void finfByViewId(){
        try {
            // The font is loaded from assets before any view is bound. If the asset cannot be
            // loaded, createFromAsset throws, the catch below swallows it, and none of the view
            // fields are assigned.
            Typeface type_face = Typeface.createFromAsset(getAssets(), "BalooBhai-Regular.ttf");
            ll_add=findViewById(R.id.ll_add);
            ll_bottom_add=findViewById(R.id.ll_bottom_add);
            ll_bottom_div=findViewById(R.id.ll_bottom_div);
            ll_bottom_mul=findViewById(R.id.ll_bottom_mul);
            ll_bottom_sub=findViewById(R.id.ll_bottom_sub);
            ll_main_summary=findViewById(R.id.ll_main_summary);
            ll_sub=findViewById(R.id.ll_sub);
            ll_mul=findViewById(R.id.ll_mul);
            ll_div=findViewById(R.id.ll_div);
            img_back_summary=findViewById(R.id.img_back_summary);
            img_add_drop_down=findViewById(R.id.img_add_drop_down);
            img_div_drop_down=findViewById(R.id.img_div_drop_down);
            img_mul_drop_down=findViewById(R.id.img_mul_drop_down);
            img_subs_drop_down=findViewById(R.id.img_subs_drop_down);
            tv_title=findViewById(R.id.tv_title);
            tv_add=findViewById(R.id.tv_add);
            tv_sub=findViewById(R.id.tv_sub);
            tv_mul=findViewById(R.id.tv_mul);
            tv_div=findViewById(R.id.tv_div);
            tv_not_played=findViewById(R.id.tv_not_played);
            recycler_view_summary=findViewById(R.id.recycler_view_summary);
            tv_add.setTypeface(type_face);
            tv_sub.setTypeface(type_face);
            tv_mul.setTypeface(type_face);
            tv_div.setTypeface(type_face);
            tv_title.setTypeface(type_face);
            tv_not_played.setTypeface(type_face);

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {

        try {
            switch (view.getId()) {
                case R.id.ll_add:
                    type = "add";
                    ll_div.setBackgroundColor(getResources().getColor(R.color.box_color));
                    ll_mul.setBackgroundColor(getResources().getColor(R.color.box_color));
                    ll_sub.setBackgroundColor(getResources().getColor(R.color.box_color));
                    ll_add.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    ll_bottom_add.setVisibility(View.VISIBLE);
                    img_add_drop_down.setVisibility(View.VISIBLE);
                    ll_bottom_div.setVisibility(View.GONE);
                    img_div_drop_down.setVisibility(View.GONE);
                    ll_bottom_mul.setVisibility(View.GONE);
                    img_mul_drop_down.setVisibility(View.GONE);
                    ll_bottom_sub.setVisibility(View.GONE);
                    img_subs_drop_down.setVisibility(View.GONE);
                    // The list the current adapter was built on is emptied before the new one is
                    // fetched; this also happens when the already-selected tab is tapped again.
                    if (list != null) {
                        list.clear();
                    }
                    list = Session.getInstance(this).getAddList(true);
                    // When the new list is null or empty, the RecyclerView is hidden, and that
                    // also hides the old adapter whose list was just emptied.
                    if (list == null) {
                        tv_not_played.setVisibility(View.VISIBLE);
                        recycler_view_summary.setVisibility(View.GONE);
                    } else if (list.size() == 0) {
                        recycler_view_summary.setVisibility(View.GONE);
                        tv_not_played.setVisibility(View.VISIBLE);
                    } else {
                        recycler_view_summary.setVisibility(View.VISIBLE);
                        tv_not_played.setVisibility(View.GONE);
                        summary_adapter = new Summary_Adapter(this, list);
                        summary_adapter.setType(type);
                        recycler_view_summary.setAdapter(summary_adapter);
                        summary_adapter.notifyDataSetChanged();
                    }

                    break;
                case R.id.ll_sub:
                    type = "sub";
                    ll_div.setBackgroundColor(getResources().getColor(R.color.box_color));
                    ll_mul.setBackgroundColor(getResources().getColor(R.color.box_color));
                    ll_sub.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    ll_add.setBackgroundColor(getResources().getColor(R.color.box_color));
                    ll_bottom_add.setVisibility(View.GONE);
                    img_add_drop_down.setVisibility(View.GONE);
                    ll_bottom_div.setVisibility(View.GONE);
                    img_div_drop_down.setVisibility(View.GONE);
                    ll_bottom_mul.setVisibility(View.GONE);
                    img_mul_drop_down.setVisibility(View.GONE);
                    ll_bottom_sub.setVisibility(View.VISIBLE);
                    img_subs_drop_down.setVisibility(View.VISIBLE);
                    if (list != null) {
                        list.clear();
                    }
                    // Same steps as the addition tab, using the subtraction tab, bar, arrow and
                    // list.
                    list = Session.getInstance(this).getSubList(true);
                    if (list == null) {
                        tv_not_played.setVisibility(View.VISIBLE);
                        recycler_view_summary.setVisibility(View.GONE);
                    } else if (list.size() == 0) {
                        tv_not_played.setVisibility(View.VISIBLE);
                        recycler_view_summary.setVisibility(View.GONE);
                    } else {
                        recycler_view_summary.setVisibility(View.VISIBLE);
                        tv_not_played.setVisibility(View.GONE);
                        summary_adapter = new Summary_Adapter(this, list);
                        summary_adapter.setType(type);
                        recycler_view_summary.setAdapter(summary_adapter);
                        summary_adapter.notifyDataSetChanged();
                    }
                    break;
                case R.id.ll_mul:
                    type = "mul";
                    ll_div.setBackgroundColor(getResources().getColor(R.color.box_color));
                    ll_mul.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    ll_sub.setBackgroundColor(getResources().getColor(R.color.box_color));
                    ll_add.setBackgroundColor(getResources().getColor(R.color.box_color));
                    ll_bottom_add.setVisibility(View.GONE);
                    img_add_drop_down.setVisibility(View.GONE);
                    ll_bottom_div.setVisibility(View.GONE);
                    img_div_drop_down.setVisibility(View.GONE);
                    ll_bottom_mul.setVisibility(View.VISIBLE);
                    img_mul_drop_down.setVisibility(View.VISIBLE);
                    ll_bottom_sub.setVisibility(View.GONE);
                    img_subs_drop_down.setVisibility(View.GONE);
                    if (list != null) {
                        list.clear();
                    }
                    // Same steps as the addition tab, using the multiplication tab, bar, arrow and
                    // list.
                    list = Session.getInstance(this).getMulList(true);
                    if (list == null) {
                        tv_not_played.setVisibility(View.VISIBLE);
                        recycler_view_summary.setVisibility(View.GONE);
                    } else if (list.size() == 0) {
                        tv_not_played.setVisibility(View.VISIBLE);
                        recycler_view_summary.setVisibility(View.GONE);
                    } else {
                        tv_not_played.setVisibility(View.GONE);
                        recycler_view_summary.setVisibility(View.VISIBLE);
                        summary_adapter = new Summary_Adapter(this, list);
                        summary_adapter.setType(type);
                        recycler_view_summary.setAdapter(summary_adapter);
                        summary_adapter.notifyDataSetChanged();
                    }
                    break;
                case R.id.ll_div:
                    type = "div";
                    ll_div.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    ll_mul.setBackgroundColor(getResources().getColor(R.color.box_color));
                    ll_sub.setBackgroundColor(getResources().getColor(R.color.box_color));
                    ll_add.setBackgroundColor(getResources().getColor(R.color.box_color));
                    ll_bottom_add.setVisibility(View.GONE);
                    img_add_drop_down.setVisibility(View.GONE);
                    ll_bottom_div.setVisibility(View.VISIBLE);
                    img_div_drop_down.setVisibility(View.VISIBLE);
                    ll_bottom_mul.setVisibility(View.GONE);
                    img_mul_drop_down.setVisibility(View.GONE);
                    ll_bottom_sub.setVisibility(View.GONE);
                    img_subs_drop_down.setVisibility(View.GONE);
                    if (list != null) {
                        list.clear();
                    }
                    // Same steps as the addition tab, using the division tab, bar, arrow and list.
                    list = Session.getInstance(this).getDivList(true);
                    if (list == null) {
                        tv_not_played.setVisibility(View.VISIBLE);
                        recycler_view_summary.setVisibility(View.GONE);
                    } else if (list.size() == 0) {
                        tv_not_played.setVisibility(View.VISIBLE);
                        recycler_view_summary.setVisibility(View.GONE);
                    } else {
                        tv_not_played.setVisibility(View.GONE);
                        recycler_view_summary.setVisibility(View.VISIBLE);
                        summary_adapter = new Summary_Adapter(this, list);
                        summary_adapter.setType(type);
                        recycler_view_summary.setAdapter(summary_adapter);
                        summary_adapter.notifyDataSetChanged();
                    }
                    break;
                case R.id.img_back_summary:
                    // Closes the screen; the selected type is not kept, so the next visit starts
                    // on addition again.
                    finish();
                    break;
            }
        }catch (Resources.NotFoundException e){
            // Only resource lookup failures are caught here; any other exception thrown while
            // handling a click propagates.
            e.printStackTrace();
        }


    }

    /**
     * Mode 1 always uses the night background. Mode 2 picks by the light/dark value, and any other
     * mode or value leaves the layout's own background. For example, mode 2 with "dark" gives
     * roung_corners_night_bg.
     */
    private void set_Theme(){
        Session session = Session.getInstance(this);
        int theme = GlobalMethods.getTheme(this);
        if (theme == 1) {
            ll_main_summary.setBackground(getResources().getDrawable(R.drawable.roung_corners_night_bg));
        } else if (theme == 2) {
            if (session.getThemeChk().equalsIgnoreCase("Light")) {
                ll_main_summary.setBackground(getResources().getDrawable(R.drawable.roung_corners_bg));
            } else if (session.getThemeChk().equalsIgnoreCase("Dark")) {
                ll_main_summary.setBackground(getResources().getDrawable(R.drawable.roung_corners_night_bg));
            }
        }
    }
}
