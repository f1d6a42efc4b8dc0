// Stand-in for a library-internal class merged into app.ui (GameListTask kind 2): forwards a
// request's data to its source b; only the members app.ui uses.
package j1;

public class a_2 {
    public Source b;

    /** Takes the data for a request. */
    public interface Source {
        void k(int requestId, Object data);
    }
}
