// Stand-in for a library-internal class merged into app.ui (GameLibraryCallback.onApplyInsets):
// insets on the four sides, in pixels; only the members app.ui uses.
package geometry;

public final class EdgeInsets {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public EdgeInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /** The larger of the two on each side. */
    public static EdgeInsets combine(EdgeInsets a, EdgeInsets b) {
        return new EdgeInsets(Math.max(a.left, b.left), Math.max(a.top, b.top),
                Math.max(a.right, b.right), Math.max(a.bottom, b.bottom));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EdgeInsets)) {
            return false;
        }
        EdgeInsets other = (EdgeInsets) o;
        return left == other.left && top == other.top && right == other.right && bottom == other.bottom;
    }

    @Override
    public int hashCode() {
        return ((left * 31 + top) * 31 + right) * 31 + bottom;
    }
}
