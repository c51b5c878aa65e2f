/*
 * Holds one log tag, built once at class initialisation by WorkManager's Logger.tagWithPrefix and
 * checked non-null before being stored.
 */
package app.worker;

import util.arrays.Checks;

import androidx.work.Logger;

public abstract class ConstraintTrackingTags {
  public static final String TAG;

  static {
    String tagWithPrefix = Logger.tagWithPrefix("ConstraintTrkngWrkr");
    Checks.checkExpressionNotNull(tagWithPrefix, "tagWithPrefix(\"ConstraintTrkngWrkr\")");
    TAG = tagWithPrefix;
  }
}
