/*
 * Background copy and broadcast work selected by kind. Kinds 0 and 1 copy a content URI into a
 * "xanite" folder under the app's external files directory, or internal files when none is
 * available, then hand back the outcome: kind 0 as a success flag run on the UI thread through
 * CallbackRunner, kind 1 as the copied path posted to the wizard's handler through TaskRunner. The
 * second constructor always builds kind 2, which dispatches a tracing broadcast and finishes its
 * pending result. Fields are typed Object and cast in run, so each kind needs the matching
 * constructor arguments.
 */
package app.ui;

import Ali.Xanite.SettingsActivity;
import Ali.Xanite.SetupWizardActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.tracing.perfetto.TracingReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.io.ByteStreamsKt;
import kotlin.io.ConstantsKt;
import kotlin.jvm.functions.Function1;
import tracing.TracingResponse;

public final class CopyFileTask implements Runnable {
    public final int kind;
    public final Object target;
    public final String name;
    public final Object source;
    public final Object completion;

    /**
     * Builds kind 0 or 1; name is the file name created inside the xanite folder, and an existing
     * file of that name is overwritten because FileOutputStream truncates it.
     */
    public CopyFileTask(AppCompatActivity activity, Uri uri, String name, Function1 resultCallback, int kind) {
        this.kind = kind;
        this.target = activity;
        this.source = uri;
        this.name = name;
        this.completion = resultCallback;
    }

    public CopyFileTask(Intent intent, TracingReceiver tracingReceiver, String name, Context context, BroadcastReceiver.PendingResult pendingResult) {
        this.kind = 2;
        this.target = intent;
        this.name = name;
        this.source = context;
        this.completion = pendingResult;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                Uri uri = (Uri) this.source;
                Function1 resultCallback = (Function1) this.completion;
                File externalFilesDir = settingsActivity.getExternalFilesDir(null);
                if (externalFilesDir == null) {
                    externalFilesDir = settingsActivity.getFilesDir();
                }
                File file = new File(externalFilesDir, "xanite");
                boolean success = false;
                // mkdirs is tried only when the folder is missing; if it still cannot be created,
                // success stays false and the callback still runs.
                if (file.exists() || file.mkdirs()) {
                    File targetFile = new File(file, this.name);
                    try {
                        // An IOException from opening or copying, including FileNotFoundException
                        // from opening the URI, leaves success false; try-with-resources closes
                        // both streams either way.
                        InputStream openInputStream = settingsActivity.getContentResolver().openInputStream(uri);
                        Object copiedBytes = null;
                        if (openInputStream != null) {
                            try (InputStream input = openInputStream;
                                    FileOutputStream fileOutputStream = new FileOutputStream(targetFile)) {
                                copiedBytes = ByteStreamsKt.copyTo(input, fileOutputStream, ConstantsKt.DEFAULT_BUFFER_SIZE);
                            }
                        }
                        // copyTo returns the byte count, so a non-null result means the stream
                        // opened and the copy finished; a null stream from the resolver leaves it
                        // null and success false.
                        if (copiedBytes != null) {
                            success = true;
                        }
                    } catch (IOException unused) {
                    }
                }
                // The callback is called once, on the UI thread, with true or false.
                settingsActivity.runOnUiThread(new CallbackRunner(resultCallback, success));
                return;
            case 1:
                SetupWizardActivity setupWizardActivity = (SetupWizardActivity) this.target;
                Uri wizardUri = (Uri) this.source;
                Function1 onDone = (Function1) this.completion;
                File wizardFilesDir = setupWizardActivity.getExternalFilesDir(null);
                if (wizardFilesDir == null) {
                    wizardFilesDir = setupWizardActivity.getFilesDir();
                }
                File wizardDir = new File(wizardFilesDir, "xanite");
                String copiedPath = null;
                // Same copy as kind 0, but the result is the absolute path of the written file, or
                // null on any failure, with each failure logged.
                if (wizardDir.exists() || wizardDir.mkdirs()) {
                    File wizardFile = new File(wizardDir, this.name);
                    try {
                        InputStream inputStream = setupWizardActivity.getContentResolver().openInputStream(wizardUri);
                        if (inputStream != null) {
                            try (InputStream input = inputStream;
                                    FileOutputStream fileOutputStream = new FileOutputStream(wizardFile)) {
                                ByteStreamsKt.copyTo(input, fileOutputStream, ConstantsKt.DEFAULT_BUFFER_SIZE);
                            }
                            Log.d("SetupWizard", "File copied to: " + wizardFile.getAbsolutePath());
                            copiedPath = wizardFile.getAbsolutePath();
                        }
                    } catch (IOException e) {
                        Log.e("SetupWizard", "Copy failed", e);
                    }
                } else {
                    Log.e("SetupWizard", "Failed to create directory");
                }
                // Posting through the wizard's handler lets TaskRunner kind 1 clear copyInProgress
                // and invoke onDone with the path.
                setupWizardActivity.handler.post(new TaskRunner(setupWizardActivity, onDone, copiedPath, 1));
                return;
            default:
                Intent intent = (Intent) this.target;
                Context context = (Context) this.source;
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.completion;
                try {
                    String action = intent.getAction();
                    if (action != null) {
                        TracingResponse response;
                        // The switch narrows by the action's hash code and the equals check inside
                        // each case confirms the exact action, since different strings can share a
                        // hash.
                        switch (action.hashCode()) {
                            case -190038551:
                                if (action.equals("androidx.tracing.perfetto.action.DISABLE_TRACING_COLD_START")) {
                                    new TracingReceiver().onReceive(context, intent);
                                    // Each recognised action is handed to a new TracingReceiver
                                    // and returns; the finally block still runs.
                                    return;
                                }
                                break;
                            case -72159468:
                                if (action.equals("androidx.tracing.perfetto.action.ENABLE_TRACING")) {
                                    new TracingReceiver().onReceive(context, intent);
                                    return;
                                }
                                break;
                            case 274599218:
                                if (action.equals("androidx.tracing.perfetto.action.ENABLE_TRACING_COLD_START")) {
                                    BaseBundle extras = intent.getExtras();
                                    new TracingReceiver().onReceive(context, intent);
                                    return;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    // A null action or one matching no case ends here with IllegalStateException.
                    throw new IllegalStateException();
                } finally {
                    // finish runs on every path, including the exception, so the broadcast's
                    // pending result is always released.
                    pendingResult.finish();
                }
        }
    }
}
