/*
 * Binds one summary row per Summary_Model in the list: level, percentage, lifeline, attempt,
 * question and wrong-answer counts, and time taken, all in the BalooBhai font. onBindViewHolder
 * first picks light or dark colours and the matching background image from GlobalMethods.getTheme
 * and the Session light/dark check, then fills the texts. The row icon comes from the adapter-wide
 * type field, which setType replaces, rather than from the model. Errors while binding a row are
 * caught and logged so one bad row does not stop the list.
 */
package com.dalsafen.kidsnumbergame.model.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsafen.kidsnumbergame.R;
import com.dalsafen.kidsnumbergame.Utils.GlobalMethods;
import com.dalsafen.kidsnumbergame.Utils.Session;
import com.dalsafen.kidsnumbergame.model.Summary_Model;

import java.util.List;

@SuppressWarnings("ALL")
public class Summary_Adapter extends RecyclerView.Adapter<Summary_Adapter.ViewHolder> {

    /**
     * Stored as given, not copied, so changes the caller makes to this list appear once the
     * RecyclerView is notified.
     */
    private List<Summary_Model> summary_models_list;
    private Context context;
    /**
     * Selects the row icon for every row at once ("add", "sub", "mul" or "div"); "add" until
     * setType is called.
     */
    String type = "add";


    public Summary_Adapter(Context context, List<Summary_Model> summary_models_list) {
        this.context = context;
        this.summary_models_list = summary_models_list;

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.summary_item_layout, parent, false);


        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        // Theme 1 always uses the dark look, and theme 2 uses the light look only when the Session
        // check reads "Light" in any case. Any other theme value sets no colours or images, so a
        // recycled row keeps what its last bind set.
        int currentTheme = GlobalMethods.getTheme(context);
        // Any exception below ends binding for this row, leaving the texts set so far; it is
        // logged and the list carries on.
        try {

            if (currentTheme == 1) {

                holder.img_main.setVisibility(View.GONE);
                holder.img_main_dark.setVisibility(View.VISIBLE);
                holder.tv_level_no.setTextColor(Color.WHITE);
                holder.tv_total_attempts.setTextColor(Color.WHITE);
                holder.tv_percentage.setTextColor(Color.WHITE);
                holder.tv_life_line.setTextColor(Color.WHITE);
                holder.tv_total_questions.setTextColor(Color.WHITE);
                holder.tv_total_wrong_answer.setTextColor(Color.WHITE);
                holder.tv_total_wrong_answer_no.setTextColor(Color.WHITE);
                holder.tv_total_questions_no.setTextColor(Color.WHITE);
                holder.tv_total_attempts_no.setTextColor(Color.WHITE);
                holder.tv_life_line_no.setTextColor(Color.WHITE);
                holder.tv_time.setTextColor(Color.WHITE);
                holder.tv_time_taken.setTextColor(Color.WHITE);


            } else if (currentTheme == 2) {

                if (Session.getInstance(context).getThemeChk().equalsIgnoreCase("Light")) {
                    holder.img_main.setVisibility(View.VISIBLE);
                    holder.img_main_dark.setVisibility(View.GONE);

                    holder.tv_level_no.setTextColor(Color.BLACK);
                    holder.tv_total_attempts.setTextColor(Color.BLACK);
                    holder.tv_percentage.setTextColor(Color.BLACK);
                    holder.tv_life_line.setTextColor(Color.BLACK);
                    holder.tv_total_questions.setTextColor(Color.BLACK);
                    holder.tv_total_wrong_answer.setTextColor(Color.BLACK);
                    holder.tv_total_wrong_answer_no.setTextColor(Color.BLACK);
                    holder.tv_total_questions_no.setTextColor(Color.BLACK);
                    holder.tv_total_attempts_no.setTextColor(Color.BLACK);
                    holder.tv_life_line_no.setTextColor(Color.BLACK);
                    holder.tv_time.setTextColor(Color.BLACK);
                    holder.tv_time_taken.setTextColor(Color.BLACK);

                } else {
                    holder.img_main.setVisibility(View.GONE);
                    holder.img_main_dark.setVisibility(View.VISIBLE);
                    holder.tv_level_no.setTextColor(Color.WHITE);
                    holder.tv_total_attempts.setTextColor(Color.WHITE);
                    holder.tv_percentage.setTextColor(Color.WHITE);
                    holder.tv_life_line.setTextColor(Color.WHITE);
                    holder.tv_total_questions.setTextColor(Color.WHITE);
                    holder.tv_total_wrong_answer.setTextColor(Color.WHITE);
                    holder.tv_total_wrong_answer_no.setTextColor(Color.WHITE);
                    holder.tv_total_questions_no.setTextColor(Color.WHITE);
                    holder.tv_total_attempts_no.setTextColor(Color.WHITE);
                    holder.tv_life_line_no.setTextColor(Color.WHITE);
                    holder.tv_time.setTextColor(Color.WHITE);
                    holder.tv_time_taken.setTextColor(Color.WHITE);
                }

            }
            Log.w("model is", "Model is " + summary_models_list.get(position));
            // The context must be an Activity; otherwise the cast throws, the outer catch logs it,
            // and the row shows none of its texts. The font is loaded from assets on every bind.
            Typeface tf_Baloo_Regular = Typeface.createFromAsset(((Activity) context).getAssets(), "BalooBhai-Regular.ttf");

            holder.tv_level_no.setText("Level - " + summary_models_list.get(position).getLevel_no());
            long percentage = summary_models_list.get(position).getPercentage();
            // A score of 0 shows a message instead of a number; for example 75 is shown as "75 %".
            if (percentage == 0) {
                holder.tv_percentage.setText("Poor Performed!");
            } else {
                holder.tv_percentage.setText((summary_models_list.get(position).getPercentage()) + " " + "%");
            }

            // Appending "" turns each number into text, so setText takes a CharSequence rather
            // than the int overload, which would treat the number as a resource id.
            holder.tv_life_line_no.setText(summary_models_list.get(position).getLife_lineUsed() + "");
            holder.tv_total_attempts_no.setText(summary_models_list.get(position).getTotal_attempts() + "");
            holder.tv_total_questions_no.setText(summary_models_list.get(position).getTotal_questions() + "");
            holder.tv_total_wrong_answer_no.setText(summary_models_list.get(position).getTotal_wrong_ans() + "");
            // This inner catch keeps an icon failure, such as a null type making the switch throw,
            // from skipping the time and font steps that follow.
            try {
                /**
                 * Set Image According to model
                 */
                /*add,sub,mul,div*/
                switch (type) {
                    case "add":
                        holder.img_model.setImageResource(R.drawable.addition_icon);
                        break;
                    case "sub":
                        holder.img_model.setImageResource(R.drawable.subtraction_icon);
                        break;
                    case "mul":
                        holder.img_model.setImageResource(R.drawable.multiplication_icon);
                        break;
                    case "div":
                        holder.img_model.setImageResource(R.drawable.devidation_icon);
                        break;
                    // An unknown type leaves whatever icon the view already had, which for a
                    // recycled row is the previous row's icon.
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // GlobalMethods.getTimeStr receives the whole model, so it decides which fields form
            // the time text.
            holder.tv_time_taken.setText(GlobalMethods.getTimeStr(context, summary_models_list.get(position)));


            // Fonts are applied after the texts; the same Typeface object is shared by all twelve
            // text views of the row.
            holder.tv_total_wrong_answer_no.setTypeface(tf_Baloo_Regular);
            holder.tv_total_questions_no.setTypeface(tf_Baloo_Regular);
            holder.tv_total_attempts_no.setTypeface(tf_Baloo_Regular);
            holder.tv_life_line_no.setTypeface(tf_Baloo_Regular);
            holder.tv_percentage.setTypeface(tf_Baloo_Regular);
            holder.tv_total_wrong_answer.setTypeface(tf_Baloo_Regular);
            holder.tv_total_questions.setTypeface(tf_Baloo_Regular);
            holder.tv_life_line.setTypeface(tf_Baloo_Regular);
            holder.tv_total_attempts.setTypeface(tf_Baloo_Regular);
            holder.tv_level_no.setTypeface(tf_Baloo_Regular);
            holder.tv_time_taken.setTypeface(tf_Baloo_Regular);
            holder.tv_time.setTypeface(tf_Baloo_Regular);
        } catch (Exception e) {
            Log.e("error", "error " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        if (summary_models_list == null) {
            return 0;
        } else
            return summary_models_list.size();
    }

    /**
     * Only stores the value, with no notify call, so rows already on screen keep their old icon
     * until they are bound again.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Finds all fifteen views once per inflated layout so later binds reuse the references instead
     * of searching the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_percentage;
        public TextView tv_time_taken;
        public TextView tv_time;
        public TextView tv_level_no;
        public TextView tv_total_questions_no;
        public TextView tv_total_questions;
        public TextView tv_life_line_no;
        public TextView tv_life_line;
        public TextView tv_total_wrong_answer_no;
        public TextView tv_total_wrong_answer;
        public TextView tv_total_attempts_no;
        public TextView tv_total_attempts;
        public ImageView img_model;
        public ImageView img_main;
        public ImageView img_main_dark;


        public ViewHolder(View view) {
            super(view);
            // If a lookup throws, the fields after it stay null, and the outer catch in
            // onBindViewHolder then logs the failure for each bind.
            try {
                tv_percentage = view.findViewById(R.id.tv_percentage);
                tv_time_taken = view.findViewById(R.id.tv_time_taken);
                tv_time = view.findViewById(R.id.tv_time);
                tv_level_no = view.findViewById(R.id.tv_level_no);
                tv_total_questions_no = view.findViewById(R.id.tv_total_questions_no);
                tv_total_questions = view.findViewById(R.id.tv_total_questions);
                tv_life_line_no = view.findViewById(R.id.tv_life_line_no);
                tv_life_line = view.findViewById(R.id.tv_life_line);
                tv_total_wrong_answer_no = view.findViewById(R.id.tv_total_wrong_answer_no);
                img_model = view.findViewById(R.id.img_model);
                img_main = view.findViewById(R.id.img_main);
                img_main_dark = view.findViewById(R.id.img_main_dark);
                tv_total_wrong_answer = view.findViewById(R.id.tv_total_wrong_answer);
                tv_total_attempts_no = view.findViewById(R.id.tv_total_attempts_no);
                tv_total_attempts = view.findViewById(R.id.tv_total_attempts);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
