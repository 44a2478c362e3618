/*
 * Shows either a rate-the-app prompt or an about screen, picking the layout in onCreate from the
 * type string given to the constructor. The rate branch reads and writes a flag and click
 * timestamps through PrefHandler, using keys from RateUsHelper, and hands the rating itself to
 * Setting_Activity. The about branch opens browser links and has a close button. Views are looked
 * up only after setContentView, so both find methods depend on onCreate having set the layout
 * first.
 */
package com.dalsafen.kidsnumbergame.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsafen.kidsnumbergame.R;
import com.dalsafen.kidsnumbergame.activities.Setting_Activity;
import com.dalsafen.kidsnumbergame.helper.PrefHandler;
import com.dalsafen.kidsnumbergame.helper.RateUsHelper;

public class AboutAlert extends AlertDialog
{
    Context context;
    /**
     * Compared case-insensitively against "Rate"; any other value, including the empty default,
     * selects the about layout.
     */
    private String type="";
    PrefHandler pref;
    public AboutAlert(Context context, String type) {
        super(context);
        this.context = context;
        this.type = type;
        pref = new PrefHandler(context);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        // Must come before super.onCreate and setContentView, because window features cannot be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        if(type.equalsIgnoreCase("Rate"))
        {
            setContentView(R.layout.rate_us_dialog);
            // A transparent window background lets the layout's own background show without the
            // default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            findViewRate();

        }
        else
        {
            setContentView(R.layout.about_dialog);
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            findView();
        }

    }

    private void findViewRate()
    {
        // Loaded from the app assets on each call; only the title uses it.
        Typeface tf=Typeface.createFromAsset(context.getAssets(), "BalooBhai-Regular.ttf");

        ImageView btnnow=findViewById(R.id.btnnow);
        Button btncancel=findViewById(R.id.btncancel);
        TextView txtVersion=findViewById(R.id.txtVersion);
        TextView tv_later=findViewById(R.id.tv_later);
        TextView tv_alreadyrated=findViewById(R.id.tv_alreadyrated);
        TextView tvTitle_rate=findViewById(R.id.tvTitle_rate);
        TextView tv_thank=findViewById(R.id.tv_thank);
        TextView txt_please=findViewById(R.id.txt_please);
        tvTitle_rate.setTypeface(tf);

        // "Already rated" is offered only after the first showing
        if(!pref.getBooleanPref("IsRateFirstTime"))
        {
            TextView tv_alreadyrated_=findViewById(R.id.tv_alreadyrated);
            tv_alreadyrated_.setVisibility(View.VISIBLE);

            tv_alreadyrated_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // Stores the time under a key separate from the rate-now timestamp, so the two
                    // answers are kept apart in preferences.
                    pref.setLongPref(RateUsHelper.AlreadyRateClickKey, System.currentTimeMillis());
                    dismiss();
                }
            });
        }
        else
        {
           // When the flag is true it is cleared here, so the next showing of the dialog takes the
           // other branch and shows the already-rated link.
           pref.setBooleanPref("IsRateFirstTime",false);
        }

        tv_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                // Later stores the rate-me time only when the shared counter in RateUsHelper
                // equals 1; for any other count the dialog just closes and nothing is stored.
                if (RateUsHelper.rateusCounter == 1){
                    pref.setLongPref(RateUsHelper.RateMeClickKey, System.currentTimeMillis());
                }
                dismiss();
            }
        });

        btnnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The timestamp is written before the rating flow is launched, so it is kept even
                // if that launch leaves this screen.
                pref.setLongPref(RateUsHelper.RateMeClickKey, System.currentTimeMillis());
                Setting_Activity.SetRatingApp(context);
                dismiss();
            }
        });

        // In the rate layout, txtVersion holds the message body rather than a version label.
        txtVersion.setText("Feeling happy by using our app, you can appreciate and make us happy too.");
    }

    private void findView()
    {
        TextView txtVersion=findViewById(R.id.txtVersion);
        // In the about layout the same id holds fixed version text.
        txtVersion.setText("3.5.5.29");

        findViewById(R.id.txt_term_of_use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Each link starts an ACTION_VIEW intent through the constructor's context, and
                // the dialog stays open behind the browser.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.appmaker.example/terms-of-use"));
                context.startActivity(browserIntent);
            }
        });

        findViewById(R.id.txt_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.appmaker.example/privacy-policy"));
                context.startActivity(browserIntent);
            }
        });
        findViewById(R.id.btnNone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
    }
}
