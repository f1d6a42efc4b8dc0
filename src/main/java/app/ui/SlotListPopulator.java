/*
 * Fills a slot-picker dialog with one row per slot preview, on the UI thread, after SlotLoaderTask
 * has loaded the previews in the background. Variant 0 builds a load list where only slots holding
 * data respond to taps; any other variant builds a save list where every slot does. Either way the
 * loading placeholder goes first, rows are added in list order, and each tap is handed to a
 * SlotActionListener together with the dialog.
 */
package app.ui;

import Ali.Xanite.MainActivity;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

public final class SlotListPopulator implements Runnable {
  public final AlertDialog dialog;
  public final LinearLayout container;
  public final TextView loadingText;
  public final ArrayList previews;
  public final MainActivity activity;
  public final int variant;

  public SlotListPopulator(AlertDialog dialog, LinearLayout linearLayout, TextView textView, ArrayList arrayList, MainActivity mainActivity, int variant) {
    this.variant = variant;
    this.dialog = dialog;
    this.container = linearLayout;
    this.loadingText = textView;
    this.previews = arrayList;
    this.activity = mainActivity;
  }

  @Override // java.lang.Runnable
  public final void run() {
    MainActivity mainActivity = this.activity;
    ArrayList arrayList = this.previews;
    TextView textView = this.loadingText;
    ViewGroup viewGroup = this.container;
    AlertDialog dialog = this.dialog;
    switch (this.variant) {
      case 0:
        // If the dialog was cancelled or dismissed while the previews loaded, nothing is added to
        // its views.
        if (!dialog.isShowing()) {
            return;
        }
        // Removing the placeholder keeps "Loading slots…" from sitting above the rows; with an
        // empty preview list the dialog is left showing only its title.
        viewGroup.removeView(textView);
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            Object obj = arrayList.get(i);
            final SnapshotSlotPreview snapshotSlotPreview = (SnapshotSlotPreview) obj;
            LinearLayout linearLayout = new LinearLayout(mainActivity);
            linearLayout.setOrientation(0);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row spans the dialog width and
            // is as tall as its content, with a 12 px gap below it.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.bottomMargin = 12;
            linearLayout.setLayoutParams(layoutParams);
            // The list selector background gives visible feedback when a row is pressed.
            linearLayout.setBackgroundResource(android.R.drawable.list_selector_background);
            ImageView imageView = new ImageView(mainActivity);
            // The thumbnail box is a fixed 100 by 75 px (4:3); CENTER_CROP fills it and trims any
            // overflow instead of letterboxing.
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(100, 75);
            layoutParams2.setMarginEnd(16);
            imageView.setLayoutParams(layoutParams2);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Bitmap bitmap = snapshotSlotPreview.thumbnail;
            String str = snapshotSlotPreview.gameTitle;
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setImageResource(android.R.drawable.ic_menu_help);
            }
            linearLayout.addView(imageView);
            LinearLayout linearLayout2 = new LinearLayout(mainActivity);
            linearLayout2.setOrientation(1);
            // Width 0 with weight 1 makes the text column take all the width left after the
            // thumbnail.
            linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
            TextView textView2 = new TextView(mainActivity);
            textView2.setText("Slot " + snapshotSlotPreview.slot);
            textView2.setTextSize(16.0f);
            textView2.setTextColor(-1);
            linearLayout2.addView(textView2);
            // In load mode the title line appears only when it is non-empty, and the timestamp
            // line always appears, blank when null. gameTitle is read with length() here, so it
            // must be non-null for slots with data.
            if (snapshotSlotPreview.hasData) {
                if (str.length() > 0) {
                    TextView textView3 = new TextView(mainActivity);
                    textView3.setText(str);
                    textView3.setTextSize(14.0f);
                    textView3.setTextColor(-858993460);
                    linearLayout2.addView(textView3);
                }
                TextView textView4 = new TextView(mainActivity);
                String str2 = snapshotSlotPreview.timestamp;
                if (str2 == null) {
                    str2 = "";
                }
                textView4.setText(str2);
                textView4.setTextSize(12.0f);
                textView4.setTextColor(-1431655732);
                linearLayout2.addView(textView4);
                linearLayout.addView(linearLayout2);
                // Load list: a tap passes the preview and the dialog to SlotActionListener variant
                // 1.
                linearLayout.setOnClickListener(new SlotActionListener(mainActivity, snapshotSlotPreview, dialog, 1));
            } else {
                TextView textView5 = new TextView(mainActivity);
                textView5.setText("Empty - Cannot Load");
                textView5.setTextSize(14.0f);
                textView5.setTextColor(-858993460);
                linearLayout2.addView(textView5);
                linearLayout.addView(linearLayout2);
                // Empty slots get no click listener and are disabled and drawn at half opacity, so
                // they cannot be chosen for loading.
                linearLayout.setEnabled(false);
                linearLayout.setAlpha(0.5f);
            }
            viewGroup.addView(linearLayout);
        }
        return;
      default:
        if (!dialog.isShowing()) {
            return;
        }
        viewGroup.removeView(textView);
        int size2 = arrayList.size();
        for (int i2 = 0; i2 < size2; i2++) {
            Object obj2 = arrayList.get(i2);
            final SnapshotSlotPreview snapshotSlotPreview2 = (SnapshotSlotPreview) obj2;
            LinearLayout linearLayout3 = new LinearLayout(mainActivity);
            linearLayout3.setOrientation(0);
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
            layoutParams3.bottomMargin = 12;
            linearLayout3.setLayoutParams(layoutParams3);
            linearLayout3.setBackgroundResource(android.R.drawable.list_selector_background);
            ImageView imageView2 = new ImageView(mainActivity);
            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(100, 75);
            layoutParams4.setMarginEnd(16);
            imageView2.setLayoutParams(layoutParams4);
            imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Bitmap bitmap2 = snapshotSlotPreview2.thumbnail;
            String str3 = snapshotSlotPreview2.gameTitle;
            if (bitmap2 != null) {
                imageView2.setImageBitmap(bitmap2);
            } else {
                imageView2.setImageResource(android.R.drawable.ic_menu_help);
            }
            linearLayout3.addView(imageView2);
            LinearLayout linearLayout4 = new LinearLayout(mainActivity);
            linearLayout4.setOrientation(1);
            linearLayout4.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
            TextView textView6 = new TextView(mainActivity);
            textView6.setText("Slot " + snapshotSlotPreview2.slot);
            textView6.setTextSize(16.0f);
            textView6.setTextColor(-1);
            linearLayout4.addView(textView6);
            // In save mode a slot with data but an empty title shows "Empty", the same as a slot
            // with no data; the && keeps length() from being called when hasData is false.
            if (snapshotSlotPreview2.hasData && str3.length() > 0) {
                TextView textView7 = new TextView(mainActivity);
                textView7.setText(str3);
                textView7.setTextSize(14.0f);
                textView7.setTextColor(-858993460);
                linearLayout4.addView(textView7);
                TextView textView8 = new TextView(mainActivity);
                String str4 = snapshotSlotPreview2.timestamp;
                if (str4 == null) {
                    str4 = "";
                }
                textView8.setText(str4);
                textView8.setTextSize(12.0f);
                textView8.setTextColor(-1431655732);
                linearLayout4.addView(textView8);
            } else {
                TextView textView9 = new TextView(mainActivity);
                textView9.setText("Empty");
                textView9.setTextSize(14.0f);
                textView9.setTextColor(-858993460);
                linearLayout4.addView(textView9);
            }
            linearLayout3.addView(linearLayout4);
            // Every row in save mode gets SlotActionListener variant 0, so empty slots can be
            // picked as targets too.
            linearLayout3.setOnClickListener(new SlotActionListener(mainActivity, snapshotSlotPreview2, dialog, 0));
            viewGroup.addView(linearLayout3);
        }
        return;
    }
  }
}
