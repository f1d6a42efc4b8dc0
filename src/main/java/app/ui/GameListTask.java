/*
 * Runnable that carries one of three jobs, chosen by which constructor built it. Kind 0 scans a
 * folder URI for games and posts a kind 1 task with the results through runOnUiThread. Kind 1
 * installs those results only if its request id still matches the activity's current load request.
 * Kind 2 passes its id and data to k on the host's b field.
 */
package app.ui;

import Ali.Xanite.GameLibraryActivity;

import android.net.Uri;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class GameListTask implements Runnable {
    public final Object data;
    public final Object host;
    public final int kind;
    public final int requestId;

    public GameListTask(GameLibraryActivity activity, Uri uri, int requestId2) {
        this.kind = 0;
        this.host = activity;
        this.data = uri;
        this.requestId = requestId2;
    }

    public GameListTask(int requestId2, GameLibraryActivity activity, ArrayList<GameEntry> arrayList) {
        this.kind = 1;
        this.host = activity;
        this.requestId = requestId2;
        this.data = arrayList;
    }

    public GameListTask(j1.a_2 source, int requestId2, Object obj) {
        this.kind = 2;
        this.host = source;
        this.requestId = requestId2;
        this.data = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                GameLibraryActivity activity = (GameLibraryActivity) this.host;
                Uri uri = (Uri) this.data;
                int requestId2 = this.requestId;
                // A null URI throws here, before any scan starts.
                Intrinsics.checkNotNull(uri);
                ArrayList<GameEntry> games = activity.scanGames(uri);
                activity.runOnUiThread(new GameListTask(requestId2, activity, games));
                return;
            case 1:
                GameLibraryActivity activity2 = (GameLibraryActivity) this.host;
                ArrayList<GameEntry> games2 = (ArrayList<GameEntry>) this.data;
                int requestId3 = this.requestId;
                // Ignore results of a scan that has been superseded
                if (requestId3 == activity2.loadRequestId) {
                    activity2.setLoadingState(null, false);
                    activity2.games = games2;
                    activity2.displayGames();
                    return;
                }
                return;
            default:
                ((j1.a_2) this.host).b.k(this.requestId, this.data);
                return;
        }
    }
}
