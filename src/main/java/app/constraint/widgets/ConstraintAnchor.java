/*
 * Links one attachment point of a TextStyle owner to a target anchor and keeps the reverse link in
 * the target's dependents set. connectWithGone checks the pairing through isValidConnection unless
 * forced, then stores the target, the offset and an optional gone margin; reset undoes this.
 * getResolvedMargin later chooses between offset and gone margin from the visibility of both
 * owners.
 */
package app.constraint.widgets;

import app.util3.ConstraintVariable;
import app.util3.StringBuilderHelper;

import groups.OptionsCallback;
import groups.WidgetGrouping;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import support.DataClassSupport;

public final class ConstraintAnchor {
  public ConstraintVariable resolutionNode;
  public final TextStyle owner;
  public final int type;
  /**
   * Set only by setMargin and cleared by reset; getMargin reports 0 while this is false, whatever
   * margin holds.
   */
  public boolean hasMargin;
  public int margin;
  public ConstraintAnchor target;
  /**
   * Anchors that target this one; created by the first connection and nulled when the last of them
   * resets, so null means none.
   */
  public HashSet dependents = null;
  public int resolvedOffset = 0;
  /**
   * Integer.MIN_VALUE marks that no gone margin was given.
   */
  public int resolvedGoneMargin = Integer.MIN_VALUE;

  public ConstraintAnchor(TextStyle textStyle, int type) {
    this.owner = textStyle;
    this.type = type;
  }

  /**
   * The gone margin stays at the MIN_VALUE sentinel, so getResolvedMargin returns the offset, or 0
   * when the owner has visibility 8.
   */
  public final void connect(ConstraintAnchor constraintAnchor, int offset) {
    connectWithGone(constraintAnchor, offset, Integer.MIN_VALUE, false);
  }

  /**
   * A null target disconnects and still returns true; force skips isValidConnection; on rejection
   * nothing changes. The margin from setMargin is left untouched.
   */
  public final boolean connectWithGone(ConstraintAnchor constraintAnchor, int offset, int goneMargin, boolean force) {
    if (constraintAnchor == null) {
      reset();
      return true;
    } else if (force || isValidConnection(constraintAnchor)) {
      this.target = constraintAnchor;
      if (constraintAnchor.dependents == null) {
        constraintAnchor.dependents = new HashSet();
      }
      HashSet targetDependents = this.target.dependents;
      if (targetDependents != null) {
        targetDependents.add(this);
      }
      this.resolvedOffset = offset;
      this.resolvedGoneMargin = goneMargin;
      return true;
    } else {
      return false;
    }
  }

  public final void addDependents(int orientation, ArrayList arrayList, OptionsCallback optionsCallback) {
    HashSet hashSet = this.dependents;
    if (hashSet != null) {
      Iterator iterator = hashSet.iterator();
      while (iterator.hasNext()) {
        ConstraintAnchor dependent = (ConstraintAnchor) iterator.next();
        WidgetGrouping.findDependents(dependent.owner, orientation, arrayList, optionsCallback);
      }
    }
  }

  public final int getMargin() {
    if (!this.hasMargin) {
      return 0;
    }
    return this.margin;
  }

  /**
   * Example: offset 16 with gone margin 4 gives 4 while the target's owner has visibility 8 and 16
   * otherwise; if this anchor's own owner has visibility 8 the result is 0 regardless.
   */
  public final int getResolvedMargin() {
    if (this.owner.visibility == 8) {
      return 0;
    }
    int goneMargin = this.resolvedGoneMargin;
    if (goneMargin != Integer.MIN_VALUE) {
      ConstraintAnchor constraintAnchor = this.target;
      if (constraintAnchor != null && constraintAnchor.owner.visibility == 8) {
        return goneMargin;
      }
    }
    return this.resolvedOffset;
  }

  // Returns the anchor on the opposite side of the owner, or null for types without one
  public final ConstraintAnchor getAnchor() {
    switch (StringBuilderHelper.decrement(this.type)) {
      case 1:
        return this.owner.rightAnchor;
      case 2:
        return this.owner.bottomAnchor;
      case 3:
        return this.owner.leftAnchor;
      case 4:
        return this.owner.topAnchor;
      case 0:
      case 5:
      case 6:
      case 7:
      case 8:
        return null;
      default:
        throw new AssertionError(DataClassSupport.typeName(this.type));
    }
  }

  /**
   * True once any dependent's opposite anchor, found through getAnchor, has a target.
   */
  public final boolean hasConnectedDependents() {
    HashSet hashSet = this.dependents;
    if (hashSet == null) {
      return false;
    }
    Iterator iterator = hashSet.iterator();
    while (iterator.hasNext()) {
      if (((ConstraintAnchor) iterator.next()).getAnchor().isConnected()) {
        return true;
      }
    }
    return false;
  }

  public final boolean isConnected() {
    return this.target != null;
  }

  /**
   * Equal types pass, except type 6, which needs hasBaseline on both owners. Otherwise the switch
   * value from this type decides: 1 and 3 accept target types 2 and 4, plus 8 for a
   * MultiToggleListener owner; 2 and 4 accept 3 and 5, plus 9 for such an owner; 5 rejects 2 and
   * 4; 6 rejects 6, 8 and 9; 0, 7 and 8 reject all. Example: case 1 with target type 8 passes only
   * when the target owner is a MultiToggleListener.
   */
  public final boolean isValidConnection(ConstraintAnchor constraintAnchor) {
    if (constraintAnchor == null) {
      return false;
    }
    int ownType = this.type;
    TextStyle targetOwner = constraintAnchor.owner;
    int targetType = constraintAnchor.type;
    if (targetType == ownType) {
      if (ownType != 6) {
        return true;
      }
      return targetOwner.hasBaseline && this.owner.hasBaseline;
    }
    switch (StringBuilderHelper.decrement(ownType)) {
      case 1:
      case 3:
        boolean horizontalMatch = targetType == 2 || targetType == 4;
        if (targetOwner instanceof MultiToggleListener) {
          if (!horizontalMatch && targetType != 8) {
            return false;
          }
          return true;
        }
        return horizontalMatch;
      case 2:
      case 4:
        boolean verticalMatch = targetType == 3 || targetType == 5;
        if (targetOwner instanceof MultiToggleListener) {
          if (!verticalMatch && targetType != 9) {
            return false;
          }
          return true;
        }
        return verticalMatch;
      case 5:
        return (targetType == 2 || targetType == 4) ? false : true;
      case 6:
        return (targetType == 6 || targetType == 8 || targetType == 9) ? false : true;
      case 0:
      case 7:
      case 8:
        return false;
      default:
        throw new AssertionError(DataClassSupport.typeName(ownType));
    }
  }

  /**
   * Leaves the target's set first, nulling that set when it empties so the next connect recreates
   * it, then clears its own dependents and restores target, offset, gone margin and margin.
   */
  public final void reset() {
    ConstraintAnchor constraintAnchor = this.target;
    if (constraintAnchor != null) {
      HashSet hashSet = constraintAnchor.dependents;
      if (hashSet != null) {
        hashSet.remove(this);
        if (this.target.dependents.size() == 0) {
          this.target.dependents = null;
        }
      }
    }
    this.dependents = null;
    this.target = null;
    this.resolvedOffset = 0;
    this.resolvedGoneMargin = Integer.MIN_VALUE;
    this.hasMargin = false;
    this.margin = 0;
  }

  /**
   * Creates the variable on first use and resets it in place afterwards.
   */
  public final void ensureSolverVariable() {
    ConstraintVariable solverVariable = this.resolutionNode;
    if (solverVariable == null) {
      this.resolutionNode = new ConstraintVariable(1);
    } else {
      solverVariable.reset();
    }
  }

  public final void setMargin(int margin) {
    this.margin = margin;
    this.hasMargin = true;
  }

  @Override
  public final String toString() {
    return this.owner.debugName + ":" + DataClassSupport.typeName(this.type);
  }
}
