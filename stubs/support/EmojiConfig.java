// Stand-in for a library-internal class merged into app.ui (TaskRunner's emoji branch); only the
// member app.ui uses.
package support;

import android.content.Context;

public class EmojiConfig {
    public Context context;
}
