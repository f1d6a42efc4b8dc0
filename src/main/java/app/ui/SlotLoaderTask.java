/*
 * Runs on a worker thread started by MenuClickListener: it calls MainActivity.loadSlotPreviews off
 * the UI thread, then posts a SlotListPopulator with runOnUiThread, since Android views may only
 * be changed on the UI thread. Variant 0 maps to populator variant 0 (load list) and any other
 * value to 1 (save list); the dialog and views are passed through as received.
 */
package app.ui;

import Ali.Xanite.MainActivity;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

public final class SlotLoaderTask implements Runnable {
  public final AlertDialog dialog;
  public final LinearLayout container;
  public final TextView loadingText;
  public final MainActivity activity;
  public final int variant;

  public SlotLoaderTask(MainActivity mainActivity, AlertDialog dialog, LinearLayout linearLayout, TextView textView, int variant) {
    this.variant = variant;
    this.activity = mainActivity;
    this.dialog = dialog;
    this.container = linearLayout;
    this.loadingText = textView;
  }

  @Override // java.lang.Runnable
  public final void run() {
    MainActivity mainActivity = this.activity;
    switch (this.variant) {
      case 0:
        ArrayList arrayList = mainActivity.loadSlotPreviews();
        mainActivity.runOnUiThread(new SlotListPopulator(this.dialog, this.container, this.loadingText, arrayList, mainActivity, 0));
        return;
      default:
        ArrayList arrayList2 = mainActivity.loadSlotPreviews();
        mainActivity.runOnUiThread(new SlotListPopulator(this.dialog, this.container, this.loadingText, arrayList2, mainActivity, 1));
        return;
    }
  }
}
