/*
 * Clears MainActivity's hasAudioFocus flag when audio focus is lost, whether briefly or for good;
 * nothing here ever sets it back to true.
 */
package app.ui;

import Ali.Xanite.MainActivity;

import android.media.AudioManager;

public final class AudioFocusListener implements android.media.AudioManager.OnAudioFocusChangeListener {
  public final MainActivity activity;

  public AudioFocusListener(MainActivity mainActivity) {
    this.activity = mainActivity;
  }

  @Override // android.media.AudioManager.OnAudioFocusChangeListener
  public final void onAudioFocusChange(int focusChange) {
    // A transient loss that allows ducking (AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) and any focus gain
    // fall through and leave the flag as it is.
    if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS) {
        this.activity.hasAudioFocus = false;
    }
  }
}
