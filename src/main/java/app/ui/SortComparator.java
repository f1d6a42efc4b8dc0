/*
 * Comparator whose variant picks what it orders and how: library entries by title, views by
 * elevation or by top edge, int arrays by first element, and two other types by their fields. It
 * is raw-typed, so passing objects of the wrong type for the variant throws ClassCastException.
 */
package app.ui;

import android.view.View;

import java.util.Comparator;
import java.util.Locale;
import java.util.WeakHashMap;

public final class SortComparator implements Comparator {
  public final int variant;

  public SortComparator(int variant) {
    this.variant = variant;
  }

  @Override // java.util.Comparator
  public final int compare(Object obj, Object obj2) {
    switch (this.variant) {
      case 0:
        GameEntry gameEntry = (GameEntry) obj;
        // Locale.ROOT keeps lowercasing independent of the device locale, so "Zelda" against
        // "asteroids" compares "zelda" with "asteroids" and sorts after it on every device.
        Locale locale = Locale.ROOT;
        String str = gameEntry.title.toLowerCase(locale);
        String str2 = ((GameEntry) obj2).title.toLowerCase(locale);
        if (str == str2) {
            return 0;
        }
        return str.compareTo(str2);
      case 1:
        View view = (View) obj;
        View view2 = (View) obj2;
        WeakHashMap weakHashMap = p0.o0_2.a;
        float z1 = view.getZ();
        float z2 = view2.getZ();
        // Higher elevation sorts first; equal or unordered (NaN) values compare as 0
        if (z1 > z2) {
            return -1;
        }
        return z1 < z2 ? 1 : 0;
      case 2:
        l1.o_2 task = (l1.o_2) obj;
        l1.o_2 otherTask = (l1.o_2) obj2;
        // Objects whose d is null sort after those whose d is set; ties then put a true before a
        // false, then a larger b first, then a smaller c first.
        if ((task.d == null) != (otherTask.d == null)) {
          return task.d == null ? 1 : -1;
        }
        if (task.a != otherTask.a) {
          return task.a ? -1 : 1;
        }
        int i = otherTask.b - task.b;
        if (i != 0) {
          return i;
        }
        return task.c - otherTask.c;
      case 3:
        // Ascending by top edge, so views higher on screen come first.
        return ((View) obj).getTop() - ((View) obj2).getTop();
      case 4:
        // Ascending by field b.
        return ((w.f_2) obj).b - ((w.f_2) obj2).b;
      default:
        // Ascending by first element, so each array must have at least one element.
        int[] iArr = (int[]) obj;
        int[] iArr2 = (int[]) obj2;
        return iArr[0] - iArr2[0];
    }
  }
}
