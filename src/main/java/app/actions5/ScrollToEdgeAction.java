/*
 * Function0 that scrolls a BaseLoadingFragment's list to one end and then moves focus there,
 * chosen by kind. Kind 0 goes to the top and posts a PostedTask of kind 2 to focus the first row;
 * any other kind goes to the last item. The focus step is posted rather than run at once because
 * RecyclerView applies scrollToPosition on a later layout pass.
 */
package app.actions5;

import androidx.recyclerview.widget.RecyclerView;

import app.tasks2.ScreenBinding;

import app.dialogs.DeferredViewAction;

public final class ScrollToEdgeAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final BaseLoadingFragment owner;

    public ScrollToEdgeAction(BaseLoadingFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                BaseLoadingFragment fragment = owner;
                ScreenBinding screenBinding = fragment.binding;
                t4.k_2.c(screenBinding);
                ((RecyclerView) screenBinding.recyclerView).scrollToPosition(0);
                screenBinding = fragment.binding;
                t4.k_2.c(screenBinding);
                PostedTask focusFirst = new PostedTask(fragment, 2);
                // Kind 0 returns the boolean result of post, not Unit.
                return ((RecyclerView) screenBinding.recyclerView).post(focusFirst);
            default:
                BaseLoadingFragment lastOwner = owner;
                // last is the item count minus one, so 10 items give 9. An empty list gives -1,
                // which still goes to scrollToPosition but skips the posted focus step.
                int last = lastOwner.getViewModel().getItemCount() - 1;

                ScreenBinding binding = lastOwner.binding;
                t4.k_2.c(binding);
                ((RecyclerView) binding.recyclerView).scrollToPosition(last);

                if (last >= 0) {
                    ScreenBinding loadingBinding = lastOwner.binding;
                    t4.k_2.c(loadingBinding);
                    ((RecyclerView) loadingBinding.recyclerView).post(new DeferredViewAction(last, 6, lastOwner));
                }

                return kotlin.Unit.INSTANCE;

        }
    }
}
