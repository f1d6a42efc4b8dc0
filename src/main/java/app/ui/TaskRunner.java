/*
 * Runnable that carries three untyped values and a kind, casting them in run. Kind 0 finishes a
 * direct game launch on the library screen, kind 1 returns a setup-wizard copy result, and any
 * other kind starts loading the EmojiCompat font through a font provider, using the given
 * executor.
 */
package app.ui;

import Ali.Xanite.GameLibraryActivity;
import Ali.Xanite.SetupWizardActivity;

import java.util.concurrent.ThreadPoolExecutor;

import kotlin.jvm.functions.Function1;
import support.EmojiConfig;
import support.EmojiLoadCallback;
import support.EmojiLoader;
import support.EmojiState;
import support.FontResult;
import support.IoUtils;

public final class TaskRunner implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskRunner(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                GameEntry gameEntry = (GameEntry) this.first;
                GameLibraryActivity gameLibraryActivity = (GameLibraryActivity) this.second;
                String str = (String) this.third;
                // A null entry means the lookup failed; the message then includes the string
                // passed as third.
                if (gameEntry != null) {
                    gameLibraryActivity.launchGame(gameEntry);
                    return;
                }
                gameLibraryActivity.showMessage("Game not found: " + str);
                // Removing the direct-launch extra means a later read of the activity's intent no
                // longer finds that id.
                gameLibraryActivity.getIntent().removeExtra("xanite.app.extra.DIRECT_LAUNCH_GAME_ID");
                return;
            case 1:
                SetupWizardActivity setupWizardActivity = (SetupWizardActivity) this.first;
                Function1 resultCallback = (Function1) this.second;
                String path = (String) this.third;
                // copyInProgress is cleared before the callback runs, so the callback already sees
                // the copy as finished; path is null when the copy failed.
                setupWizardActivity.copyInProgress = false;
                resultCallback.invoke(path);
                return;
            default:
                EmojiConfig emojiConfig = (EmojiConfig) this.first;
                IoUtils ioUtils = (IoUtils) this.second;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.third;
                try {
                    FontResult fontResult = IoUtils.findFontProvider(emojiConfig.context);
                    if (fontResult == null) {
                        // The missing-provider exception is caught by the catch below, so it takes
                        // the same failure route as load errors.
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    EmojiState emojiState = (EmojiState) fontResult.loader;
                    // The executor is assigned under the state's lock, so other code taking the
                    // same lock sees it set.
                    synchronized (emojiState.lock) {
                        emojiState.executor = threadPoolExecutor;
                    }
                    ((EmojiLoader) fontResult.loader).load(new EmojiLoadCallback(ioUtils, threadPoolExecutor));
                    return;
                } catch (Throwable th) {
                    ioUtils.onLoadFailed(th);
                    // On failure the executor is shut down after reporting; on success it stays
                    // running and is handed to EmojiLoadCallback.
                    threadPoolExecutor.shutdown();
                    return;
                }
        }
    }
}
