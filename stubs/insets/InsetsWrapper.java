// Stand-in for a library-internal class merged into app.ui (GameLibraryCallback.onApplyInsets):
// window insets; only the member app.ui uses.
package insets;

public class InsetsWrapper {
    public InsetsSnapshot snapshot;
}
