/*
 * Sorts File objects by lastModified with later times first. A missing file reports 0, so it sorts
 * last, and a non-File argument fails its cast.
 */
package app.rules;

import java.io.File;
import java.util.Comparator;
import app.util.AppUtils;

public final class ModifiedTimeComparator implements Comparator {
   @Override
   public final int compare(Object o1, Object o2) {
      // Newest file first.
      return AppUtils.compareNullable(((File)o2).lastModified(), ((File)o1).lastModified());
   }
}
