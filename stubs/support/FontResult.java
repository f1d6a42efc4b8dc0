// Stand-in for a library-internal class merged into app.ui (TaskRunner's emoji branch): a found
// font provider's loader; only the member app.ui uses.
package support;

public class FontResult {
    public Object loader;
}
