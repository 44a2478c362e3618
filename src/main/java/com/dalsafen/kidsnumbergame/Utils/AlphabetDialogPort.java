/*
 * Builds and shows a dialog of balloon images laid out five per row, where each balloon past the
 * first stays locked until enough levels of the given game type are cleared. SelectBalloonDialog
 * inflates the view through getView, stores the created dialog in the static dialog field and
 * shows it. The click handlers built in getView dismiss through that same field, so it must be set
 * before any click. Choosing an unlocked balloon renders it to a bitmap with
 * getBitmapFromVectorDrawable, stores it in GlobalMethods.selected_image_balloon and calls
 * setmodify_balloon(false) on Session. closeDialogue dismisses and drops a showing dialog from
 * outside.
 */
package com.dalsafen.kidsnumbergame.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.dalsafen.kidsnumbergame.R;

public class AlphabetDialogPort {
    /**
     * Only one dialog is tracked, so a second SelectBalloonDialog call replaces the reference to
     * the first.
     */
    public static AlertDialog dialog;
    private static int[] colours = new int[0];

    public static void SelectBalloonDialog(Context context, Integer[] images, GameType type) {
        View view = getView(context, images, type);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        dialog = builder.create();
        // This background drawable replaces the default window frame.
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.level_box);
        dialog.show();
    }

    public static void closeDialogue() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // The field is nulled only when the dialog was showing; a dialog that is created but
            // hidden stays referenced.
            dialog = null;
        }
    }

    private static View getView(Context context, Integer[] images, GameType type) {
        final View view = LayoutInflater.from(context).inflate(R.layout.alphabet_selector_dialog, null, false);
        LinearLayout parentView = view.findViewById(R.id.parentView);
        Button btn_close_dialog = view.findViewById(R.id.btn_close_dialog);
        Button btn_done_dialog = view.findViewById(R.id.btn_done_dialog);
        TextView tv_title_dialog = view.findViewById(R.id.tv_title_dialog);
        TextView tv_subtitle_dialog = view.findViewById(R.id.tv_subtitle_dialog);
        Session session = Session.getInstance(context);
        // Highest balloon index unlocked by the levels cleared in this game type
        int finalUnlockedLevel;
        // type.name() is matched case-insensitively against the four enum names; any other
        // GameType gets level 0, so only balloon 0 is selectable.
        if (type.name().equalsIgnoreCase("Addition")) {
            // Addition unlocks one balloon per four cleared levels: 4–7 gives 1, 8–11 gives 2,
            // 12–15 gives 3 and 16–19 gives 4, below 4 gives 0, and 20 or more jumps to 7. For
            // example, 9 cleared levels yields 2, so balloons 0, 1 and 2 can be chosen.
            if (session.getClearedTopLevelAdd() == 4||(session.getClearedTopLevelAdd() > 4&&session.getClearedTopLevelAdd()<= 7)) {
                finalUnlockedLevel = 1;
            } else if (session.getClearedTopLevelAdd() == 8||(session.getClearedTopLevelAdd() > 8&&session.getClearedTopLevelAdd()<= 11)) {
                finalUnlockedLevel = 2;
            } else if (session.getClearedTopLevelAdd() == 12||(session.getClearedTopLevelAdd() > 12&&session.getClearedTopLevelAdd()<= 15)) {
                finalUnlockedLevel = 3;
            } else if (session.getClearedTopLevelAdd() == 16 ||(session.getClearedTopLevelAdd() > 16&&session.getClearedTopLevelAdd()< 20)) {
                finalUnlockedLevel = 4;
            }
            else if (session.getClearedTopLevelAdd() < 20) {
                finalUnlockedLevel = 0;
            }
            else {
                finalUnlockedLevel=7;
            }
        } else if (type.name().equalsIgnoreCase("Subtraction")) {
            // Uses the same bands as addition, read from the subtraction count.
            if (session.getClearedTopLevelSub() == 4||(session.getClearedTopLevelSub() > 4&&session.getClearedTopLevelSub()<= 7)) {
                finalUnlockedLevel = 1;
            } else if (session.getClearedTopLevelSub() == 8||(session.getClearedTopLevelSub() > 8&&session.getClearedTopLevelSub()<= 11)) {
                finalUnlockedLevel = 2;
            } else if (session.getClearedTopLevelSub() == 12||(session.getClearedTopLevelSub() > 12&&session.getClearedTopLevelSub()<= 15)) {
                finalUnlockedLevel = 3;
            } else if (session.getClearedTopLevelSub() == 16||(session.getClearedTopLevelSub() > 16&&session.getClearedTopLevelSub()< 20)) {
                finalUnlockedLevel = 4;
            }
            else if (session.getClearedTopLevelSub() < 20) {
                finalUnlockedLevel = 0;
            }
            else {
                finalUnlockedLevel=7;
            }
        } else if (type.name().equalsIgnoreCase("Multiplication")) {
            // Multiplication unlocks one balloon per two cleared levels: 2–3 gives 1 and so on up
            // to 8–9, which gives 4. Below 2 gives 0, and 10 or more gives 7.
            if (session.getClearedTopLevelMul() == 2||session.getClearedTopLevelMul() == 3) {
                finalUnlockedLevel = 1;
            } else if (session.getClearedTopLevelMul() == 4||session.getClearedTopLevelMul() == 5) {
                finalUnlockedLevel = 2;
            } else if (session.getClearedTopLevelMul() == 6||session.getClearedTopLevelMul() == 7) {
                finalUnlockedLevel = 3;
            } else if (session.getClearedTopLevelMul() == 8||session.getClearedTopLevelMul() == 9) {
                finalUnlockedLevel = 4;
            }
            else if (session.getClearedTopLevelMul() < 10) {
                finalUnlockedLevel = 0;
            }
            else {
                finalUnlockedLevel=7;
            }
        } else if (type.name().equalsIgnoreCase("Division")) {
            // Uses the same bands as multiplication, read from the division count.
            if (session.getClearedTopLevelDiv() == 2||session.getClearedTopLevelDiv() == 3) {
                finalUnlockedLevel = 1;
            } else if (session.getClearedTopLevelDiv() == 4||session.getClearedTopLevelDiv() == 5) {
                finalUnlockedLevel = 2;
            } else if (session.getClearedTopLevelDiv() == 6||session.getClearedTopLevelDiv() == 7) {
                finalUnlockedLevel = 3;
            } else if (session.getClearedTopLevelDiv() == 8||session.getClearedTopLevelDiv() == 9) {
                finalUnlockedLevel = 4;
            }
            else if (session.getClearedTopLevelDiv() < 10) {
                finalUnlockedLevel = 0;
            }
            else {
                finalUnlockedLevel=7;
            }
        } else {
            finalUnlockedLevel = 0;
        }
        // This is the current row; a weight sum of 5, with each cell at weight 1 and width 0,
        // splits the row into five equal columns.
        LinearLayout ll = new LinearLayout(context);
        ll.setWeightSum(5);
        float scale = context.getResources().getDisplayMetrics().density;
        // Converts 72 dp to pixels by screen density; at density 2.0 the cell is 144 px tall.
        int dpAsPixels = (int) (72 * scale);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams
                        (0,
                                dpAsPixels, 1);
        // These margins and the 30 by 30 lock size are raw pixels and are not scaled by density.
        layoutParams.setMargins(16, 16, 16, 16);
        layoutParams.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams lockParams =
                new LinearLayout.LayoutParams
                        (30,
                                30, 0);
        lockParams.gravity = Gravity.CENTER;
        // Number of balloons in the current row; rows hold five
        int index = 0;
        for (int i = 0; i < images.length; i++) {
            final ImageView imageView = new ImageView(context);
            final ImageView lockView = new ImageView(context);
            // The lock icon gets its image only for indices above the unlocked level, and index 0
            // never gets one.
            if (finalUnlockedLevel < i && i != 0) {
                lockView.setImageResource(R.drawable.lock);
                lockView.setLayoutParams(lockParams);
            }
            imageView.setImageResource(images[i]);
            // The tag carries the image index, so the shared click logic can look up both the lock
            // state and the drawable.
            imageView.setTag(i);
            RelativeLayout relativeLayout = new RelativeLayout(context);
            relativeLayout.setLayoutParams(layoutParams);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int clickedViewIndex = (int) v.getTag();
                    // finalUnlockedLevel is between 0 and 7, so any index from 0 up to the
                    // unlocked level is accepted here.
                    if (finalUnlockedLevel >= clickedViewIndex) {
                        // Stores a rendered bitmap rather than the resource id.
                        GlobalMethods.selected_image_balloon = getBitmapFromVectorDrawable(context, images[clickedViewIndex]);
                        session.setmodify_balloon(false);
                        dialog.dismiss();
                    } else {
                        if (clickedViewIndex == 0) {
                            GlobalMethods.selected_image_balloon = getBitmapFromVectorDrawable(context, images[clickedViewIndex]);
                            session.setmodify_balloon(false);
                            dialog.dismiss();
                        } else {
                            Toast.makeText(context, "This balloon is locked! Play more levels to unlock.", Toast.LENGTH_LONG).show();
                        }

                    }
                }
            });
            // Close and done only dismiss the dialog; a selection is made only by tapping a
            // balloon.
            btn_close_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btn_done_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "BalooBhai-Regular.ttf");
            tv_subtitle_dialog.setTypeface(tf);
            tv_title_dialog.setTypeface(tf);
            relativeLayout.addView(imageView);
            // The lock overlay is stacked above the image inside the cell's RelativeLayout.
            if (finalUnlockedLevel <= i && i != 0)
                relativeLayout.addView(lockView);
            ll.addView(relativeLayout);

            index++;
            // After five cells the row is attached and a new one is started; for example, 12
            // images give rows of 5, 5 and 2.
            if (index == 5) {
                parentView.addView(ll);
                ll = new LinearLayout(context);
                ll.setWeightSum(5);
                index = 0;
            }
        }
        // Attaches the last row, which holds the remainder; when the image count is a multiple of
        // five, this row is empty.
        parentView.addView(ll);

        return view;
    }
    /**
     * Draws any drawable, vector ones included, into a new ARGB_8888 bitmap at its intrinsic size.
     */
    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below Lollipop the drawable is wrapped for compat and mutated, so drawing it does
            // not change the shared cached instance.
            drawable = (DrawableCompat.wrap(drawable)).mutate();
        }
        Bitmap bitmap =
                Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds match the bitmap, so the drawable fills it exactly.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }
}
