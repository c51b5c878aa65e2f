/*
 * Coroutine body that restyles one bound action row. When the adapter has no model, it finds how
 * deep the row sits inside if/else/end-if blocks by scanning the adapter's items from the start.
 * It then indents the row, shows a divider for nested rows and colours the title for control-flow
 * actions. In every case it then decides whether to show the badge, using either the adapter's
 * if-block range or its single active index. invoke copies the job through create and runs it at
 * once.
 */
package app.adapters;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.Action;
import compat.BundleFactory;
import continuations.Continuation2;
import core.Unit;
import coroutines.SuspendLambdaBase;
import functions.SuspendFunction2;
import recycler.RecyclerViewHolder;

import com.google.android.material.color.MaterialColors;

public final class ActionItemUpdateJob extends SuspendLambdaBase implements SuspendFunction2 {
    public final int position;
    public final RecyclerViewHolder holder;
    public final ActionHolder badgeHolder;
    public final ActionModelAdapter adapter;
    public final Action action;

    public ActionItemUpdateJob(int i, RecyclerViewHolder holder, ActionHolder badgeHolder, ActionModelAdapter actionModelAdapter, Action action, Continuation2 continuation) {
        super(2, continuation);
        this.adapter = actionModelAdapter;
        this.holder = holder;
        this.action = action;
        this.position = i;
        this.badgeHolder = badgeHolder;
    }

    @Override
    public final Object invoke2(Object objInvoke2, Object obj) {
        ActionItemUpdateJob job = (ActionItemUpdateJob) create((Continuation2) obj, objInvoke2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation2 create(Continuation2 continuation, Object obj) {
        return new ActionItemUpdateJob(this.position, this.holder, this.badgeHolder, this.adapter, this.action, continuation);
    }

    @Override
    public final Object invokeSuspend(Object res) {
        android.support.v4.media.session.a_2.Q(res);
        ActionModelAdapter adapter = this.adapter;
        if (adapter.model == null) {
            ActionHolder actionHolder = (ActionHolder) this.holder;
            float f = adapter.context.getResources().getDisplayMetrics().density;
            int base = (int) (10 * f);
            int depth = 0;
            int step = (int) (22 * f);
            // The scan uses the holder's binding index, while the badge check further down uses
            // the position field given at construction.
            int position = actionHolder.getBindingIndex();
            // Count how deeply the item at this position is nested in if/else blocks
            if (position < 0) {
                depth = 0;
            } else {
                // Items are walked in order up to the target index. Each if_block passed raises
                // depth and each end_if_block lowers it, never below zero. An else_block lowers it
                // only when it is the target itself, so it lines up with its if_block. For items
                // [if_block, A, else_block, B, end_if_block], A gets depth 1, else_block 0, B 1
                // and end_if_block 0.
                for (int i = 0; i < Integer.MAX_VALUE; i++) {
                    Object obj = adapter.items.get(i);
                    Action action = obj instanceof Action ? (Action) obj : null;
                    String key = action != null ? action.actionKey : null;
                    if (key != null) {
                        // The string's hash picks a candidate key before equals confirms it, so a
                        // matching hash alone changes nothing.
                        int iHashCode = key.hashCode();
                        if (iHashCode != -868509233) {
                            if (iHashCode != 512304647) {
                                if (iHashCode == 1456155371 && key.equals("if_block")) {
                                    if (i == position) {
                                        break;
                                    } else {
                                        depth++;
                                    }
                                }
                            } else if (key.equals("else_block")) {
                                if (i == position) {
                                    depth = depth - 1 < 0 ? 0 : depth - 1;
                                    break;
                                }
                            }
                        } else if (key.equals("end_if_block")) {
                            depth = depth - 1 < 0 ? 0 : depth - 1;
                        }
                    }
                    if (i == position) {
                        break;
                    }
                }
            }
            // With density 2 and depth 1 this gives 20 + 44 = 64 px of start padding; top, end and
            // bottom padding are kept.
            int iMax = base + (step * Math.max(depth, 0));
            View view = actionHolder.indentView;
            view.setPaddingRelative(iMax, view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom());
            // The divider is VISIBLE only for nested rows and GONE at top level.
            actionHolder.divider.setVisibility(depth > 0 ? 0 : 8);
            String str = this.action.actionKey;
            // set_variable and the three block keys share one theme colour; every other action
            // takes the colour state list instead.
            boolean z = Checks.areEqual(str, "set_variable") || Checks.areEqual(str, "if_block") || Checks.areEqual(str, "else_block") || Checks.areEqual(str, "end_if_block");
            TextView textView = actionHolder.titleView;
            if (z) {
                textView.setTextColor(MaterialColors.getColor(textView.getContext(), 2130968881, -16711681));
            } else {
                textView.setTextColor(BundleFactory.getColorStateList(adapter.context, 2131231620));
            }
        }
        ActionModelAdapter actionModelAdapter = this.adapter;
        int i2 = this.position;
        int i3 = actionModelAdapter.ifBlockStart;
        // An ifBlockStart other than -1 means a range is in use, and the row qualifies if its
        // position lies between ifBlockStart and ifBlockEnd inclusive; otherwise only the row at
        // activeIndex qualifies.
        boolean z2 = i3 != -1 ? i2 <= actionModelAdapter.ifBlockEnd && i3 <= i2 : i2 == actionModelAdapter.activeIndex;
        // The badge is only made visible here, never hidden, and the animation plays only when
        // animateHighlight is on.
        if (actionModelAdapter.highlightEnabled && z2) {
            ImageView imageView = this.badgeHolder.badgeView;
            imageView.setVisibility(0);
            if (actionModelAdapter.animateHighlight) {
                imageView.startAnimation(AnimationUtils.loadAnimation(actionModelAdapter.context, 2130771982));
            }
        }
        return Unit.INSTANCE;
    }
}
