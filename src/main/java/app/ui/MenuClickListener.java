/*
 * Handles drawer menu taps for MainActivity, choosing by variant between quitting, just closing
 * the drawer, opening the save or load slot picker, and going to the game library. The slot
 * pickers show a dialog with a loading placeholder right away, then hand the dialog and its views
 * to a SlotLoaderTask on a new thread, which loads the previews and fills the dialog back on the
 * UI thread.
 */
package app.ui;

import Ali.Xanite.GameLibraryActivity;
import Ali.Xanite.MainActivity;
import Ali.Xanite.R;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Drawer menu actions keyed by variant; each branch first closes the drawer before doing its own
 * work.
 */
public final class MenuClickListener implements android.view.View.OnClickListener {
  public final int variant;
  public final MainActivity activity;

  public MenuClickListener(MainActivity mainActivity, int variant) {
    this.variant = variant;
    this.activity = mainActivity;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    final MainActivity mainActivity = this.activity;
    switch (this.variant) {
      // finishAffinity finishes this activity and every activity below it in the same task.
      case 0:
        mainActivity.drawerLayout.closeDrawers();
        mainActivity.finishAffinity();
        return;
      case 1:
        mainActivity.drawerLayout.closeDrawers();
        return;
      // Save picker: SlotLoaderTask variant 1 leads to SlotListPopulator's default branch, where
      // every slot, empty or not, can be picked.
      case 2:
        mainActivity.drawerLayout.closeDrawers();
        LinearLayout linearLayout = new LinearLayout(mainActivity);
        // 1 is LinearLayout.VERTICAL; the padding values are raw pixels, not dp.
        linearLayout.setOrientation(1);
        linearLayout.setPadding(24, 24, 24, 24);
        TextView textView = new TextView(mainActivity);
        textView.setText("Select Save Slot");
        textView.setTextSize(20.0f);
        textView.setPadding(0, 0, 0, 16);
        // -1 is opaque white; -858993460 (0xCCCCCCCC) is a light gray at about 80% alpha.
        textView.setTextColor(-1);
        linearLayout.addView(textView);
        TextView textView2 = new TextView(mainActivity);
        textView2.setText("Loading slots\u2026");
        textView2.setTextSize(14.0f);
        textView2.setTextColor(-858993460);
        linearLayout.addView(textView2);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mainActivity, R.style.ThemeOverlay_Material3_MaterialAlertDialog_Centered);
        builder.setView(linearLayout);
        // A null listener still dismisses the dialog; SlotListPopulator checks isShowing, so
        // cancelling before loading finishes means no rows are built.
        builder.setNegativeButton("Cancel", null);
        AlertDialog dialog = builder.create();
        // The dialog is shown before the thread starts so the placeholder is visible while
        // loadSlotPreviews runs off the UI thread.
        dialog.show();
        new Thread(new SlotLoaderTask(mainActivity, dialog, linearLayout, textView2, 1)).start();
        return;
      // Load picker: variant 0 leads to SlotListPopulator's case 0, which disables empty slots.
      case 3:
        mainActivity.drawerLayout.closeDrawers();
        LinearLayout linearLayout2 = new LinearLayout(mainActivity);
        linearLayout2.setOrientation(1);
        linearLayout2.setPadding(24, 24, 24, 24);
        TextView textView3 = new TextView(mainActivity);
        textView3.setText("Select Load Slot");
        textView3.setTextSize(20.0f);
        textView3.setPadding(0, 0, 0, 16);
        textView3.setTextColor(-1);
        linearLayout2.addView(textView3);
        TextView textView4 = new TextView(mainActivity);
        textView4.setText("Loading slots\u2026");
        textView4.setTextSize(14.0f);
        textView4.setTextColor(-858993460);
        linearLayout2.addView(textView4);
        MaterialAlertDialogBuilder builder2 = new MaterialAlertDialogBuilder(mainActivity, R.style.ThemeOverlay_Material3_MaterialAlertDialog_Centered);
        builder2.setView(linearLayout2);
        builder2.setNegativeButton("Cancel", null);
        AlertDialog dialog2 = builder2.create();
        dialog2.show();
        new Thread(new SlotLoaderTask(mainActivity, dialog2, linearLayout2, textView4, 0)).start();
        return;
      // Every variant other than 0 to 3 ends up here.
      default:
        mainActivity.drawerLayout.closeDrawers();
        Intent intent = new Intent(mainActivity, GameLibraryActivity.class);
        // This flag value combines NEW_TASK and CLEAR_TOP, so a library screen already in the
        // task is brought back on top, and this activity is finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainActivity.startActivity(intent);
        mainActivity.finish();
        return;
    }
  }
}
