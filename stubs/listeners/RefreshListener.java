// Stand-in for a library-internal type merged into app.ui (GameLibraryCallback.onRefresh); only the
// member app.ui uses.
package listeners;

public interface RefreshListener {
    void onRefresh();
}
