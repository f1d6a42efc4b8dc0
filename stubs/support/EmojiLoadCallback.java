// Stand-in for a library-internal class merged into app.ui (TaskRunner's emoji branch): what the
// emoji loader reports to; only the constructor app.ui uses.
package support;

import java.util.concurrent.ThreadPoolExecutor;

public class EmojiLoadCallback {
    public final IoUtils ioUtils;
    public final ThreadPoolExecutor executor;

    public EmojiLoadCallback(IoUtils ioUtils, ThreadPoolExecutor executor) {
        this.ioUtils = ioUtils;
        this.executor = executor;
    }
}
