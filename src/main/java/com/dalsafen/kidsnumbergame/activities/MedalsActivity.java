/*
 * Shows the player's medals in a RecyclerView, split across four tabs for addition, subtraction,
 * multiplication and division. onCreate reads the player state, wires the views and starts a medal
 * fetch for the session mode. The fetch callback stores the result in medals and builds the list
 * for whichever tab the type field names. Each tab tap highlights its tab, shows its bottom bar
 * and rebuilds medals_categories from medals; set_recyler_view repeats the addition filter without
 * the tab styling. Medals with a game type match on the enum name, while those without one match
 * on words in their description. Beginner and Expert medals also depend on the player's next level
 * and on a tag list kept in Session and shared by all four tabs, with the added flag and the type
 * field carrying state between calls.
 */
package com.dalsafen.kidsnumbergame.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsafen.kidsnumbergame.R;
import com.dalsafen.kidsnumbergame.Utils.GameType;
import com.dalsafen.kidsnumbergame.Utils.GlobalMethods;
import com.dalsafen.kidsnumbergame.Utils.MedalMode;
import com.dalsafen.kidsnumbergame.Utils.MedalsAdapter;
import com.dalsafen.kidsnumbergame.Utils.Session;
import com.dalsafen.kidsnumbergame.database.DBExecutor;
import com.dalsafen.kidsnumbergame.database.OnProgressUpdateListener;
import com.dalsafen.kidsnumbergame.playerstate.PlayerStateV3;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the four tabs and the back arrow, while the settings and home
 * buttons get separate anonymous listeners in onCreate.
 */
public class MedalsActivity extends MusicActivity implements View.OnClickListener {



    /**
     * Medals from the database fetch. This is null until the fetch callback assigns it, and it is
     * assigned nowhere else; every rebuild filters from this list without changing it.
     */
    List<MedalMode> medals;
    RecyclerView medalsList;
    MedalsAdapter medalsAdapter;
    /**
     * Read once in onCreate. Every filter pass calls getNextLevel on it to decide whether Beginner
     * and Expert medals may appear in a tab.
     */
    PlayerStateV3 playerState;
    private TextView tv_not_played,tv_title;
    private ImageView img_back_summary,img_home_medal,img_settings_medal,img_add_drop_down,img_div_drop_down,img_mul_drop_down,img_subs_drop_down;

    private LinearLayout ll_main_summary,ll_bottom_add,ll_bottom_mul,ll_bottom_div,ll_bottom_sub;
    private RelativeLayout ll_add,ll_sub,ll_div,ll_mul;
    /**
     * One-shot flag. It is set true before each rebuild and cleared by the first Beginner or
     * Expert medal whose tag is already stored, so that path adds at most one medal per rebuild.
     */
    private boolean added=false;
    /**
     * Filtered list for the current tab, reused across rebuilds: it is cleared, refilled and then
     * handed to a new MedalsAdapter each time.
     */
    List<MedalMode> medals_categories = new ArrayList<>();
    /**
     * Assigned in setTheme, which runs from onResume; onCreate reads Session through its own local
     * variable instead.
     */
    private com.dalsafen.kidsnumbergame.Utils.Session session;
    /**
     * Tab last selected: "add", "sub", "mul" or "div". It starts as "add", and the fetch callback
     * reads it, so a tab tapped before the data arrives is the one that gets built.
     */
    private String type="add";

    /**
     * Launch helper. The Intent carries no new-task flag, so the context passed in is expected to
     * be an Activity.
     */
    public static void start(final Context context) {
        context.startActivity(new Intent(context, MedalsActivity.class));
    }

    /**
     * Called from onResume. It sets the session field from Session.getInstance and reads the theme
     * number from GlobalMethods and the stored theme choice from Session.
     */
    private void setTheme() {
        session = com.dalsafen.kidsnumbergame.Utils.Session.getInstance(this);
        int theme = GlobalMethods.getTheme(this);
        if (theme != 1) {
            if (theme == 2) {
                if (!session.getThemeChk().equalsIgnoreCase("Light")) {
                    if (session.getThemeChk().equalsIgnoreCase("Dark")) {

                    }

                }

            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout must be set before any findViewById call below. getSupportActionBar is
        // dereferenced directly, so the activity's theme must supply an action bar.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medals_new_activity);
        getSupportActionBar().hide();

        // Every filter pass needs the player state for getNextLevel. If it cannot be read, the
        // IOException is rethrown unchecked and the activity does not start.
        try {
            playerState = PlayerStateV3.fromContext(this);
        } catch (IOException e) {
            throw new RuntimeException("Failed to get player state", e);
        }

        // The font is loaded from the app's assets folder and applied only to the title text.
        Typeface typeface= Typeface.createFromAsset(getAssets(),"BalooBhai-Regular.ttf");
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
        tv_not_played=findViewById(R.id.tv_not_played);
        tv_title=findViewById(R.id.tv_title);
        tv_title.setTypeface(typeface);
        medalsList=findViewById(R.id.medalsList);
        // This local Session shadows the field and is used here only to pick the mode for the
        // fetch.
        Session session = Session.getInstance(this);
        // onComplete stores the fetched medals and builds the tab selected by then, the addition
        // tab unless another was tapped. Until it runs, medals is null and every tab shows the
        // not-played text.
        DBExecutor dbExecutor = new DBExecutor(this, new OnProgressUpdateListener() {
            @Override
            public void onComplete(List<MedalMode> medalRewards) {
                medals=medalRewards;
                if (type.equals("add")) set_recyler_view();
                else onClick(type.equals("sub") ? ll_sub : type.equals("mul") ? ll_mul : ll_div);
            }
        });
        // Every view that the callback, set_recyler_view and the tab branches of onClick touch is
        // looked up above this call. The callback therefore finds them assigned whenever it runs,
        // and moving those lookups below this line would risk null views.
        dbExecutor.fetchWithMode(session.getMode());
        img_home_medal=findViewById(R.id.img_home_medal);
        img_settings_medal=findViewById(R.id.img_settings_medal);
        // Settings opens on top of this screen, which stays on the back stack.
        img_settings_medal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(MedalsActivity.this,Setting_Activity.class);
                startActivity(i);
            }
        });

        // Home starts the launch screen and then finishes this one, so Back from there does not
        // return here.
        img_home_medal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LaunchActivity.start(MedalsActivity.this);
                MedalsActivity.this.finish();


            }
        });
        // The four tabs and the back arrow all route to onClick below, which switches on the view
        // id.
        ll_add.setOnClickListener(this);
        ll_sub.setOnClickListener(this);
        ll_mul.setOnClickListener(this);
        ll_div.setOnClickListener(this);
        // The method reference behaves the same as passing this; the back case in onClick finishes
        // the activity.
        img_back_summary.setOnClickListener(this::onClick);




    }

    /**
     * Builds the addition list only. It leaves tab colors, bars and type untouched and is called
     * from the fetch callback when type is "add". Its filter is the same as the ll_add branch of
     * onClick.
     */
    private void set_recyler_view() {
        added=true;
        // The size argument for MedalsAdapter is twice big_text_size in pixels; for example, a
        // dimension that resolves to 24 px gives 48.
        int rowImageSize = getResources().getDimensionPixelSize(R.dimen.big_text_size);
        int size = rowImageSize * 2;
        // Cleared first so a rebuild replaces the previous contents rather than appending to them.
        medals_categories.clear();

        // With a null or empty medals list, the not-played text is shown instead of the list.
        if(medals!=null && medals.size()!=0) {
            medalsList.setVisibility(View.VISIBLE);
            tv_not_played.setVisibility(View.GONE);
            for(int i=0;i<medals.size();i++){
                // Medals that have a game type match only on the enum name, here "ADDITION"; their
                // description words are not checked.
                if (!TextUtils.isEmpty(medals.get(i).gameType)) {
                    if (medals.get(i).getGameType().equals(GameType.ADDITION.name())) {
                        medals_categories.add(medals.get(i));
                    }
                } else {
                    // Medals without a game type fall back to case-sensitive substring checks on
                    // the description.
                    String des = medals.get(i).getDescription();
                    if(des.contains("Addition")){
                        medals_categories.add(medals.get(i));
                    }
                    // Beginner and Expert medals appear in this tab only once the player's next
                    // addition level is above 1. With a next level of 1, nothing is added and no
                    // tag is stored.
                    if(des.contains("Beginner") || des.contains("Expert")){
                        // The tag list is one Session list shared by all four tabs, and each tab
                        // adds its own tag the first time it qualifies.
                        List<String> addList = Session.getInstance(this).getMedalList();
                        int currentLevel = playerState.getNextLevel(GameType.ADDITION);
                        // With no list yet, this tab is the first to qualify, so a new list
                        // holding only "Add" is stored and the medal is shown.
                        if(addList == null){
                            if(currentLevel > 1){
                                List<String> addingList = new ArrayList<>();
                                addingList.add("Add");

                                Session.getInstance(this).setMedalList(addingList);
                                medals_categories.add(medals.get(i));
                            }

                        } else {
                            // If the list exists without "Add", the tag is appended in the order
                            // the tabs first qualified, so ["Sub"] becomes ["Sub", "Add"], and the
                            // medal is shown.
                            if(!addList.contains("Add")){
                                if(currentLevel > 1){
                                    addList.add("Add");
                                    Session.getInstance(this).setMedalList(addList);
                                    medals_categories.add(medals.get(i));
                                }
                            } else {
                                // Tag already stored: the medal at i is shown, once per rebuild.
                                // Only tag positions 0 to 3 are handled, and a later position
                                // adds nothing.
                                int index = addList.indexOf("Add");
                                if(index == 0){
                                    if(added){
                                        medals_categories.add(medals.get(i));
                                        added = false;
                                    }
                                } else if(index == 1){
                                    if(added){
                                        medals_categories.add(medals.get(i));
                                        added = false;
                                    }
                                } else if(index == 2){
                                    if(added){
                                        medals_categories.add(medals.get(i));
                                        added = false;
                                    }
                                } else if(index == 3){
                                    if(added){
                                        medals_categories.add(medals.get(i));
                                        added = false;
                                    }
                                }
                            }
                        }

                    }
                }
            }
            // Even when medals were fetched, a tab whose filter matched nothing shows the
            // not-played text.
            if(medals_categories!=null && medals_categories.size()!=0){
                tv_not_played.setVisibility(View.GONE);
                medalsList.setVisibility(View.VISIBLE);
                // A fresh layout manager and adapter are set on every rebuild, so the adapter
                // always wraps the freshly filled medals_categories.
                medalsList.setLayoutManager(new LinearLayoutManager(this));
                medalsAdapter = new MedalsAdapter(MedalsActivity.this, size, medals_categories);
                medalsList.setAdapter(medalsAdapter);

                medalsAdapter.notifyDataSetChanged();
            } else{
                tv_not_played.setVisibility(View.VISIBLE);
                medalsList.setVisibility(View.GONE);
            }



        } else{
            // Nothing fetched, or the fetch returned no medals.
            tv_not_played.setVisibility(View.VISIBLE);
            medalsList.setVisibility(View.GONE);
        }



    }







    @Override
    protected void onResume() {
        // Because setTheme runs here, the session field is set again each time the screen returns
        // to the foreground.
        super.onResume();
        setTheme();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No menu handling of its own; the call goes straight to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles the back arrow and the four tabs. Each tab branch sets added and type, gives
     * colorPrimary only to the tapped tab and box_color to the other three, and shows only that
     * tab's bottom bar and drop-down image. It then rebuilds the list with the same filter as
     * set_recyler_view, using its own game type, description word and tag.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.img_back_summary:
                // Back only closes this screen.
                finish();
                break;

            case R.id.ll_add:
                // Re-arms the one-shot flag so this rebuild can again show one medal whose tag is
                // already stored.
                added=true;
                // Recorded before the rebuild so a fetch that completes later builds this same
                // tab.
                type="add";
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
                // Same item size as set_recyler_view, twice big_text_size in pixels.
                int addSize = getResources().getDimensionPixelSize(R.dimen.big_text_size) * 2;
                // Cleared first so switching tabs replaces the previous tab's medals instead of
                // appending to them.
                medals_categories.clear();
                if(medals!=null && medals.size()!=0){

                    for(int i=0;i<medals.size();i++){

                        if (!TextUtils.isEmpty(medals.get(i).gameType)) {
                            if (medals.get(i).getGameType().equals(GameType.ADDITION.name())) {
                                medals_categories.add(medals.get(i));
                            }
                        } else {
                            String des = medals.get(i).getDescription();
                            if(des.contains("Addition")){
                                medals_categories.add(medals.get(i));
                            }
                            if(des.contains("Beginner") || des.contains("Expert")){
                                List<String> addList = Session.getInstance(this).getMedalList();
                                // Gating uses the player's next addition level, which is
                                // independent of the other tabs' levels.
                                int currentLevel = playerState.getNextLevel(GameType.ADDITION);
                                if(addList == null){
                                    if(currentLevel > 1){
                                        List<String> addingList = new ArrayList<>();
                                        addingList.add("Add");

                                        Session.getInstance(this).setMedalList(addingList);
                                        medals_categories.add(medals.get(i));
                                    }

                                } else {
                                    if(!addList.contains("Add")){
                                        if(currentLevel > 1){
                                            // Appends to the list returned by Session and then
                                            // stores it back through setMedalList.
                                            addList.add("Add");
                                            Session.getInstance(this).setMedalList(addList);
                                            medals_categories.add(medals.get(i));
                                        }
                                    } else {
                                        // The guard limits this to one add per tap, even when
                                        // several Beginner or Expert medals are present.
                                        int index = addList.indexOf("Add");
                                        if(index == 0){
                                            if(added){
                                                medals_categories.add(medals.get(i));
                                                added = false;
                                            }
                                        } else if(index == 1){
                                            if(added){
                                                medals_categories.add(medals.get(i));
                                                added = false;
                                            }
                                        } else if(index == 2){
                                            if(added){
                                                medals_categories.add(medals.get(i));
                                                added = false;
                                            }
                                        } else if(index == 3){
                                            if(added){
                                                medals_categories.add(medals.get(i));
                                                added = false;
                                            }
                                        }
                                    }
                                }

                            }
                        }

                    }
                    if(medals_categories!=null && medals_categories.size()!=0){


                        tv_not_played.setVisibility(View.GONE);
                        medalsList.setVisibility(View.VISIBLE);



                        medalsList.setLayoutManager(new LinearLayoutManager(this));
                        medalsAdapter = new MedalsAdapter(MedalsActivity.this, addSize, medals_categories);
                        medalsList.setAdapter(medalsAdapter);

                        medalsAdapter.notifyDataSetChanged();


                    } else {
                        tv_not_played.setVisibility(View.VISIBLE);
                        medalsList.setVisibility(View.GONE);
                    }

                } else{
                    tv_not_played.setVisibility(View.VISIBLE);
                    medalsList.setVisibility(View.GONE);
                }

                break;
            case R.id.ll_sub:
                // Subtraction branch: the same steps as addition, with SUBTRACTION, the word
                // "Subtraction" and the tag "Sub".
                added=true;
                type="sub";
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
                int subSize = getResources().getDimensionPixelSize(R.dimen.big_text_size) * 2;
                medals_categories.clear();
                if(medals!=null && medals.size()!=0){

                    for(int i=0;i<medals.size();i++){

                        if (!TextUtils.isEmpty(medals.get(i).gameType)) {
                            // Typed medals match only the name "SUBTRACTION".
                            if (medals.get(i).getGameType().equals(GameType.SUBTRACTION.name())) {
                                medals_categories.add(medals.get(i));
                            }
                        } else {
                            String des = medals.get(i).getDescription();
                            if(des.contains("Subtraction")){
                                medals_categories.add(medals.get(i));
                            }
                            if(des.contains("Beginner") || des.contains("Expert")){
                                List<String> subList = Session.getInstance(this).getMedalList();
                                // Gated by the player's next subtraction level; a next level of 1
                                // leaves Beginner and Expert medals out of this tab.
                                int currentLevel = playerState.getNextLevel(GameType.SUBTRACTION);
                                if(subList == null){
                                    if(currentLevel > 1){
                                        List<String> subbingList = new ArrayList<>();
                                        // First tag of the shared list, so "Sub" sits at index 0
                                        // on later passes.
                                        subbingList.add("Sub");

                                        Session.getInstance(this).setMedalList(subbingList);
                                        medals_categories.add(medals.get(i));
                                    }

                                } else {
                                    if(!subList.contains("Sub")){
                                        if(currentLevel > 1){
                                            subList.add("Sub");
                                            Session.getInstance(this).setMedalList(subList);
                                            medals_categories.add(medals.get(i));
                                        }
                                    } else {
                                        // For example, with stored tags ["Add", "Sub"], indexOf
                                        // gives 1 and the first Beginner or Expert medal on this
                                        // pass is shown.
                                        int index = subList.indexOf("Sub");
                                        if(index == 0){
                                            if(added){
                                                medals_categories.add(medals.get(i));
                                                added = false;
                                            }
                                        } else if(index == 1){
                                            if(added){
                                                medals_categories.add(medals.get(i));
                                                added = false;
                                            }
                                        } else if(index == 2){
                                            if(added){
                                                medals_categories.add(medals.get(i));
                                                added = false;
                                            }
                                        } else if(index == 3){
                                            if(added){
                                                medals_categories.add(medals.get(i));
                                                added = false;
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                    if(medals_categories!=null && medals_categories.size()!=0){


                        tv_not_played.setVisibility(View.GONE);
                        medalsList.setVisibility(View.VISIBLE);


                        medalsList.setLayoutManager(new LinearLayoutManager(this));
                        // The adapter receives the same shared medals_categories list that was
                        // just refilled for subtraction.
                        medalsAdapter = new MedalsAdapter(MedalsActivity.this, subSize, medals_categories);
                        medalsList.setAdapter(medalsAdapter);

                        medalsAdapter.notifyDataSetChanged();


                    } else {
                        tv_not_played.setVisibility(View.VISIBLE);
                        medalsList.setVisibility(View.GONE);
                    }

                } else{
                    tv_not_played.setVisibility(View.VISIBLE);
                    medalsList.setVisibility(View.GONE);
                }



                break;
            case R.id.ll_mul:
                // Multiplication branch: the same steps with MULTIPLICATION, the word
                // "Multiplication" and the tag "Mul".
                added=true;
                type="mul";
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
                int mulSize = getResources().getDimensionPixelSize(R.dimen.big_text_size) * 2;
                medals_categories.clear();
                if(medals!=null && medals.size()!=0){

                    for(int i=0;i<medals.size();i++){

                        if (!TextUtils.isEmpty(medals.get(i).gameType)) {
                            // Typed medals match only the name "MULTIPLICATION".
                            if (medals.get(i).getGameType().equals(GameType.MULTIPLICATION.name())) {
                                medals_categories.add(medals.get(i));
                            }
                        } else {
                            String des = medals.get(i).getDescription();
                            if(des.contains("Multiplication")){
                                medals_categories.add(medals.get(i));
                            }
                            if(des.contains("Beginner") || des.contains("Expert")){
                                List<String> mulList = Session.getInstance(this).getMedalList();
                                // Gated by the player's next multiplication level.
                                int currentLevel = playerState.getNextLevel(GameType.MULTIPLICATION);
                                if(mulList == null){
                                    if(currentLevel > 1){
                                        List<String> mulbingList = new ArrayList<>();
                                        mulbingList.add("Mul");

                                        Session.getInstance(this).setMedalList(mulbingList);
                                        medals_categories.add(medals.get(i));
                                    }

                                } else {
                                    if(!mulList.contains("Mul")){
                                        if(currentLevel > 1){
                                            // Appended after any tags that other tabs stored
                                            // earlier; for example, ["Add", "Sub"] becomes ["Add",
                                            // "Sub", "Mul"], giving index 2.
                                            mulList.add("Mul");
                                            Session.getInstance(this).setMedalList(mulList);
                                            medals_categories.add(medals.get(i));
                                        }
                                    } else {
                                        // A position of "Mul" in the shared tag list beyond 3
                                        // adds nothing.
                                        int index = mulList.indexOf("Mul");
                                        if(index == 0){
                                            if(added){
                                                medals_categories.add(medals.get(i));
                                                added = false;
                                            }
                                        } else if(index == 1){
                                            if(added){
                                                medals_categories.add(medals.get(i));
                                                added = false;
                                            }
                                        } else if(index == 2){
                                            if(added){
                                                medals_categories.add(medals.get(i));
                                                added = false;
                                            }
                                        } else if(index == 3){
                                            if(added){
                                                medals_categories.add(medals.get(i));
                                                added = false;
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                    if(medals_categories!=null && medals_categories.size()!=0){


                        tv_not_played.setVisibility(View.GONE);
                        medalsList.setVisibility(View.VISIBLE);

                        medalsList.setLayoutManager(new LinearLayoutManager(this));
                        // The adapter is rebuilt around the multiplication results only.
                        medalsAdapter = new MedalsAdapter(MedalsActivity.this, mulSize, medals_categories);
                        medalsList.setAdapter(medalsAdapter);

                        medalsAdapter.notifyDataSetChanged();


                    } else {
                        tv_not_played.setVisibility(View.VISIBLE);
                        medalsList.setVisibility(View.GONE);
                    }

                } else{
                    tv_not_played.setVisibility(View.VISIBLE);
                    medalsList.setVisibility(View.GONE);
                }



                break;
            case R.id.ll_div:
                // Division branch: the same steps with DIVISION, the word "Division" and the tag
                // "Div".
                added=true;
                type="div";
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
                int divSize = getResources().getDimensionPixelSize(R.dimen.big_text_size) * 2;
                medals_categories.clear();
                if(medals!=null && medals.size()!=0){

                    for(int i=0;i<medals.size();i++){

                        if (!TextUtils.isEmpty(medals.get(i).gameType)) {
                            // Typed medals match only the name "DIVISION".
                            if (medals.get(i).getGameType().equals(GameType.DIVISION.name())) {
                                medals_categories.add(medals.get(i));
                            }
                        } else {
                            String des = medals.get(i).getDescription();
                            if(des.contains("Division")){
                                medals_categories.add(medals.get(i));
                            }
                            if(des.contains("Beginner") || des.contains("Expert")){
                                List<String> divList = Session.getInstance(this).getMedalList();
                                // Gated by the player's next division level.
                                int currentLevel = playerState.getNextLevel(GameType.DIVISION);
                                if(divList == null){
                                    if(currentLevel > 1){
                                        List<String> divbingList = new ArrayList<>();
                                        divbingList.add("Div");

                                        Session.getInstance(this).setMedalList(divbingList);
                                        medals_categories.add(medals.get(i));
                                    }

                                } else {
                                    if(!divList.contains("Div")){
                                        if(currentLevel > 1){
                                            // When all four tabs have qualified, this tag can end
                                            // up at index 3, the highest position the branches
                                            // below handle.
                                            divList.add("Div");
                                            Session.getInstance(this).setMedalList(divList);
                                            medals_categories.add(medals.get(i));
                                        }
                                    } else {
                                        // For example, with stored tags ["Div"], indexOf gives 0
                                        // and one Beginner or Expert medal is shown on this pass.
                                        int index = divList.indexOf("Div");
                                        if(index == 0){
                                            if(added){
                                                medals_categories.add(medals.get(i));
                                                added = false;
                                            }
                                        } else if(index == 1){
                                            if(added){
                                                medals_categories.add(medals.get(i));
                                                added = false;
                                            }
                                        } else if(index == 2){
                                            if(added){
                                                medals_categories.add(medals.get(i));
                                                added = false;
                                            }
                                        } else if(index == 3){
                                            if(added){
                                                medals_categories.add(medals.get(i));
                                                added = false;
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                    if(medals_categories!=null && medals_categories.size()!=0){


                        tv_not_played.setVisibility(View.GONE);
                        medalsList.setVisibility(View.VISIBLE);


                        medalsList.setLayoutManager(new LinearLayoutManager(this));
                        // Same size argument and shared list as the other tabs, now holding
                        // division medals only.
                        medalsAdapter = new MedalsAdapter(MedalsActivity.this, divSize, medals_categories);
                        medalsList.setAdapter(medalsAdapter);

                        medalsAdapter.notifyDataSetChanged();


                    } else {
                        tv_not_played.setVisibility(View.VISIBLE);
                        medalsList.setVisibility(View.GONE);
                    }

                } else{
                    // No medals were fetched, so the division tab shows the not-played text.
                    tv_not_played.setVisibility(View.VISIBLE);
                    medalsList.setVisibility(View.GONE);
                }



                break;
        }
    }
}
