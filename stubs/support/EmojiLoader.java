// Stand-in for a library-internal type merged into app.ui (TaskRunner's emoji branch); only the
// member app.ui uses.
package support;

public interface EmojiLoader {
    void load(EmojiLoadCallback callback);
}
