// Stand-in for a library-internal class merged into app.ui (SortComparator kind 2); only the fields
// app.ui sorts by.
package l1;

public class o_2 {
    public Object d;
    public boolean a;
    public int b;
    public int c;
}
