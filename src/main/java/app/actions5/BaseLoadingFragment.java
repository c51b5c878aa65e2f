/*
 * Base fragment for a loading list screen, built from a recycler view, a linear progress bar, a
 * button and a content frame. onCreateView fills binding, and onDestroyView clears it. Every
 * method that calls checkNotNull on binding must therefore run while the view exists. onResume
 * shows the progress bar and, 200 ms later, posts a PostedTask when shouldRefresh is set.
 * observeState launches AdapterBinder on the IO dispatcher. Subclasses plug in through loadItems,
 * onPrepareAdapter and onDataReady. onCreate builds a separate loading AlertDialog, and showResult
 * switches it to a success or failure icon, then schedules hideRunnable.
 */
package app.actions5;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import dev.talbera.meldalin.util.FixedLinearLayoutManager;

import java.util.ArrayList;

import adapter.model.ActionsViewModel;
import app.tasks2.ScreenBinding;
import kotlin.coroutines.Continuation;
import app.coroutines.CoroutineLauncher;
import kotlinx.coroutines.Dispatchers;
import actiondb.LocalImageReader;
import app.surface.DrawableUtils;
import app.ui.icons.DialogDismissListener;
import app.ui.icons.DialogShowListener;
import app.actions3.ActionHelper;
import app.adapters.RowKeyListener;
import kotlin.Lazy;
import app.actions.ClickListener;
import app.logging.AppLogger;
import util.arrays.Checks;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import app.debug.TaggedHolder;
import app.meldalin.constraints.ViewModelInitializer;
import app.meldalin.constraints.ErrorStateBinding;
import app.util.AppUtils;

public class BaseLoadingFragment extends Fragment {
    /**
     * Non-null only between onCreateView and onDestroyView. onDestroy sets it to null a second
     * time.
     */
    public ScreenBinding binding;
    /**
     * Replaced on every showEmptyState call and dropped in onDestroyView.
     */
    public ErrorStateBinding emptyStateBinding;
    public ActionHelper actionHelper;
    public LocalImageReader dialogBinding;
    /**
     * Built in onCreate. getLoadingDialog throws if it is read before then.
     */
    public AlertDialog dialogLoading;
    /**
     * The view model is created on the first getViewModel call, not at construction.
     */
    public final Lazy viewModel;
    /**
     * Starts true, so the first onResume shows the progress bar and posts the refresh task.
     */
    public boolean shouldRefresh;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. Only
     * hideRunnable is posted on it.
     */
    public final Handler handler;
    public final PostedTask hideRunnable;

    public BaseLoadingFragment() {
        // Passes the same layout resource that onCreateView inflates by hand.
        super(2131623991);
        ViewModelInitializer adapterFactory = new ViewModelInitializer(24);
        this.viewModel = kotlin.LazyKt.lazy(adapterFactory);
        new ArrayList<>();
        this.shouldRefresh = true;
        this.handler = new Handler();
        // The same PostedTask instance is reused for every showResult call.
        this.hideRunnable = new PostedTask(this, 1);
    }

    // flags: 0x10 selects the alternate button text, 0x20 shows the button, 0x40 keeps the message visible
    public static void showEmptyState(BaseLoadingFragment fragment, int titleRes, int messageRes, int iconRes, int flags) {
        int buttonTextRes = (flags & 16) != 0 ? 2132083956 : 2132082859;
        boolean showButton = false;
        boolean hideMessage = true;
        // Example: flags 0x60 shows the button with the default text and keeps the message. Flags
        // 0x10 alone picks the alternate text but leaves both the button and the message hidden.
        if ((flags & 32) != 0) {
            showButton = true;
        }
        if ((flags & 64) != 0) {
            hideMessage = false;
        }
        // A new layout is inflated on every call, so an earlier empty state is discarded rather
        // than reused.
        fragment.emptyStateBinding = ErrorStateBinding.inflate(fragment.getLayoutInflater());
        ((TextView) fragment.emptyStateBinding.title).setText(fragment.getString(titleRes));
        ErrorStateBinding errorStateBinding = fragment.emptyStateBinding;
        if (errorStateBinding != null) {
            ((TextView) errorStateBinding.title).setCompoundDrawablesWithIntrinsicBounds(DrawableUtils.getDrawable(fragment.requireContext(), iconRes), (Drawable) null, (Drawable) null, (Drawable) null);
        }
        ErrorStateBinding errorStateBinding2 = fragment.emptyStateBinding;
        if (errorStateBinding2 != null) {
            ((TextView) errorStateBinding2.message).setText(fragment.getString(messageRes));
        }
        // The message is hidden unless bit 0x40 is set, even though its text was assigned above.
        if (hideMessage) {
            ErrorStateBinding errorStateBinding3 = fragment.emptyStateBinding;
            if (errorStateBinding3 != null) {
                ((TextView) errorStateBinding3.message).setVisibility(8);
            }
        }
        ErrorStateBinding errorStateBinding4 = fragment.emptyStateBinding;
        if (errorStateBinding4 != null) {
            ((AppCompatButton) errorStateBinding4.actionButton).setText(fragment.getString(buttonTextRes));
        }
        ErrorStateBinding errorStateBinding5 = fragment.emptyStateBinding;
        if (errorStateBinding5 != null) {
            ((AppCompatButton) errorStateBinding5.actionButton).setOnClickListener(new ClickListener(20, fragment));
        }
        ErrorStateBinding errorStateBinding6 = fragment.emptyStateBinding;
        if (errorStateBinding6 != null) {
            ((AppCompatButton) errorStateBinding6.actionButton).setVisibility(showButton ? 0 : 8);
        }
        // Must be called while the view exists, because a null binding fails checkNotNull here.
        ScreenBinding screenBinding = fragment.binding;
        Checks.checkNotNull(screenBinding);
        ((FrameLayout) screenBinding.contentFrame).removeAllViews();
        // Whatever the content frame held before, including an earlier empty state, was removed
        // just above, so the new root becomes its only child.
        ScreenBinding screenBinding2 = fragment.binding;
        Checks.checkNotNull(screenBinding2);
        ErrorStateBinding errorStateBinding7 = fragment.emptyStateBinding;
        ((FrameLayout) screenBinding2.contentFrame).addView(errorStateBinding7 != null ? (ConstraintLayout) errorStateBinding7.root : null);
    }

    /**
     * Empty hook that FrameRefreshCallback calls as the last step of each frame after a load.
     */
    public void onDataReady() {

    }

    /**
     * Empty hook that onViewCreated runs after the layout manager is set and before the adapter is
     * attached.
     */
    public void onPrepareAdapter() {

    }

    public final void showResult(String str, boolean success) {
        // Both branches hide the spinner and show an icon. Success always shows a fixed string,
        // while failure shows str only when it is non-null.
        if (success) {
            ((CircularProgressIndicator) getDialogBinding().handler).setVisibility(8);
            ((ImageView) getDialogBinding().database).setImageDrawable(DrawableUtils.getDrawable(requireContext(), 2131231213));
            ((ImageView) getDialogBinding().database).setVisibility(0);
            LocalImageReader bindingDialog = getDialogBinding();
            ((TextView) bindingDialog.pending).setText(getString(2132084469));
            ((TextView) getDialogBinding().pending).setVisibility(0);
        }
        else {
            ((CircularProgressIndicator) getDialogBinding().handler).setVisibility(8);
            ((ImageView) getDialogBinding().database).setImageDrawable(DrawableUtils.getDrawable(requireContext(), 2131231204));
            ((ImageView) getDialogBinding().database).setVisibility(0);
            // A null str leaves the text line as it was, which onCreate left GONE unless an
            // earlier call showed it.
            if (str != null) {
                ((TextView) getDialogBinding().pending).setText(str);
                ((TextView) getDialogBinding().pending).setVisibility(0);
            }
        }
        // Each call posts hideRunnable again two seconds later and does not remove a posting
        // already queued.
        this.handler.postDelayed(this.hideRunnable, 2000L);
    }

    public final ActionsViewModel getViewModel() {
        return (ActionsViewModel) this.viewModel.getValue();
    }

    public final LocalImageReader getDialogBinding() {
        LocalImageReader localImageReader = this.dialogBinding;
        // Reading this before onCreate has run throws through throwUninitialized.
        if (localImageReader == null) {
            Checks.throwUninitialized("dialogBinding");
            throw null;
        }
        return localImageReader;
    }

    public final AlertDialog getLoadingDialog() {
        AlertDialog alertDialog = this.dialogLoading;
        if (alertDialog == null) {
            Checks.throwUninitialized("dialogLoading");
            throw null;
        }
        return alertDialog;
    }

    /**
     * Default for subclasses: returns an empty list at once without suspending.
     */
    public Object loadItems(Continuation continuation) {
        return new ArrayList<>();
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), 2132148250);
        View inflate = LayoutInflater.from(requireContext()).inflate(2131624026, null);
        // The dialog content view is inflated without a parent and bound once, then reused by
        // showResult.
        this.dialogBinding = LocalImageReader.bind(inflate);
        ((TextView) getDialogBinding().pending).setVisibility(8);
        builder.setView(inflate);
        AlertDialog create = builder.create();
        create.setOnShowListener(new DialogShowListener(create, this, 1));
        create.setOnDismissListener(new DialogDismissListener(3, this));
        this.dialogLoading = create;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(2131623991, viewGroup, false);
        // id always holds the view being looked up, so the exception below names the first one
        // that is missing.
        int id = 2131427516;
        ImageView imageView = (ImageView) AppUtils.findChildViewById(inflate, 2131427516);
        if (imageView != null) {
            id = 2131427565;
            Button button = (Button) AppUtils.findChildViewById(inflate, 2131427565);
            if (button != null) {
                id = 2131427584;
                LinearLayout linearLayout = (LinearLayout) AppUtils.findChildViewById(inflate, 2131427584);
                if (linearLayout != null) {
                    id = 2131427823;
                    View findChildViewById = AppUtils.findChildViewById(inflate, 2131427823);
                    if (findChildViewById != null) {
                        LinearLayout valueChangeCallback = (LinearLayout) findChildViewById;
                        id = 2131427959;
                        FrameLayout frameLayout = (FrameLayout) AppUtils.findChildViewById(inflate, 2131427959);
                        if (frameLayout != null) {
                            id = 2131428103;
                            RecyclerView recyclerView = (RecyclerView) AppUtils.findChildViewById(inflate, 2131428103);
                            if (recyclerView != null) {
                                id = 2131428108;
                                LinearProgressIndicator linearProgressIndicator = (LinearProgressIndicator) AppUtils.findChildViewById(inflate, 2131428108);
                                if (linearProgressIndicator != null) {
                                    id = 2131428484;
                                    // This view is only required to exist and is not stored in the
                                    // binding.
                                    if (((LinearLayout) AppUtils.findChildViewById(inflate, 2131428484)) != null) {
                                        this.binding = new ScreenBinding((FrameLayout) inflate, button, linearLayout, valueChangeCallback, frameLayout, recyclerView, linearProgressIndicator);
                                        return (FrameLayout) inflate;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any required child is absent, reporting the resource name of that child.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        timber.log.Timber.Forest taggedHolder = AppLogger.tree;
        Object[] args = new Object[0];
        taggedHolder.getClass();
        TaggedHolder.logVerbose(args);
        this.binding = null;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        timber.log.Timber.Forest taggedHolder = AppLogger.tree;
        Object[] args = new Object[0];
        taggedHolder.getClass();
        TaggedHolder.logVerbose(args);
        // onDestroyView must follow a successful onCreateView, because binding is required here
        // before the root's children are removed.
        ScreenBinding screenBinding = this.binding;
        Checks.checkNotNull(screenBinding);
        ((FrameLayout) screenBinding.root).removeAllViews();
        this.binding = null;
        this.emptyStateBinding = null;
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        // The refresh task goes through a new main-looper Handler, so removing callbacks from
        // this.handler would not cancel it.
        if (this.shouldRefresh) {
            ScreenBinding screenBinding = this.binding;
            Checks.checkNotNull(screenBinding);
            ((LinearProgressIndicator) screenBinding.progressIndicator).setVisibility(0);
            new Handler(Looper.getMainLooper()).postDelayed(new PostedTask(this, 0), 200L);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ScreenBinding screenBinding = this.binding;
        Checks.checkNotNull(screenBinding);
        RecyclerView recyclerView = (RecyclerView) screenBinding.recyclerView;
        recyclerView.getContext();
        // The layout manager is set before onPrepareAdapter so subclasses see a configured
        // recycler view.
        recyclerView.setLayoutManager(new FixedLinearLayoutManager(1));
        onPrepareAdapter();
        // The view model object serves as the recycler adapter.
        recyclerView.setAdapter(getViewModel());
        ScrollToEdgeAction scrollToEdgeAction = new ScrollToEdgeAction(this, 0);
        ScrollToEdgeAction scrollToEdgeAction2 = new ScrollToEdgeAction(this, 1);
        ScreenBinding screenBinding2 = this.binding;
        Checks.checkNotNull(screenBinding2);
        // The two ScrollToEdgeAction variants, 0 and 1, go to RowKeyListener, which handles key
        // events on the button.
        RowKeyListener rowKeyListener = new RowKeyListener(scrollToEdgeAction, scrollToEdgeAction2, this, 3);
        ((Button) screenBinding2.button).setOnKeyListener(rowKeyListener);
    }

    public void observeState() {
        LifecycleCoroutineScope scope = androidx.lifecycle.h0_2.f(getViewLifecycleOwner().getLifecycle());
        CoroutineDispatcher scheduler = Dispatchers.getDefault();
        // The AdapterBinder coroutine is bound to the view lifecycle's scope and runs on the IO
        // dispatcher.
        CoroutineLauncher.launch(scope, Dispatchers.getIO(), new AdapterBinder(this, null), 2);
    }
}
