/*
 * A Runnable that performs one of several UI steps on the logcat trigger fragment, chosen by the
 * action code given at construction. Actions 0 and 1 call the fragment's update. Action 2 hides
 * the host activity's icon and appends a text notice to its content area. Action 3 switches to the
 * first tab and then posts action 4 to the pager, so focus moves to the handle button on a later
 * pass of the message queue.
 */
package app.meldalin.constraints;

import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.binding.MainBinding;
import app.surface.DrawableUtils;
import app.util.AppUtils;
import dev.talbera.meldalin.SettingsActivity;
import dev.talbera.meldalin.fragments.trigger.constraints.LogcatTriggerFragment;
import util.arrays.Checks;

public final class LogcatTriggerTask implements Runnable {
    /**
     * Action code; every value other than 0 to 3 takes the focus branch.
     */
    public final int action;
    public final LogcatTriggerFragment fragment;

    public LogcatTriggerTask(LogcatTriggerFragment logcatTriggerFragment, int i) {
        this.action = i;
        this.fragment = logcatTriggerFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        LogcatTriggerFragment logcatTriggerFragment = this.fragment;
        switch (i) {
            case 0:
            case 1:
                logcatTriggerFragment.update();
                break;
            case 2:
                FragmentActivity fragmentActivityRequireActivity = logcatTriggerFragment.getActivity();
                // The activity-specific steps run only when the host is SettingsActivity; under
                // any other activity they are skipped.
                SettingsActivity settingsActivity = fragmentActivityRequireActivity instanceof SettingsActivity ? (SettingsActivity) fragmentActivityRequireActivity : null;
                if (settingsActivity != null) {
                    MainBinding mainBinding = settingsActivity.binding;
                    Checks.checkNotNull(mainBinding);
                    ImageView imageView = mainBinding.iconView;
                    if (imageView != null) {
                        imageView.setVisibility(8);
                    }
                }
                // The notice is built only while the fragment is added, because requireContext and
                // requireActivity throw otherwise; the icon is hidden either way.
                if (logcatTriggerFragment.isAdded()) {
                    TextView textView = new TextView(logcatTriggerFragment.requireContext());
                    // The new view is stored in the fragment's toastView, replacing any earlier
                    // reference.
                    logcatTriggerFragment.toastView = textView;
                    textView.setTextAppearance(2132148886);
                    TextView textView2 = logcatTriggerFragment.toastView;
                    if (textView2 != null) {
                        textView2.setText(logcatTriggerFragment.getString(2132083784));
                    }
                    Drawable drawableT = DrawableUtils.getDrawable(logcatTriggerFragment.requireContext(), 2131231333);
                    TextView textView3 = logcatTriggerFragment.toastView;
                    if (textView3 != null) {
                        // The drawable goes on the left, and gravity 16 (center vertical) lines
                        // the text up with it.
                        textView3.setCompoundDrawablesWithIntrinsicBounds(drawableT, (Drawable) null, (Drawable) null, (Drawable) null);
                    }
                    TextView textView4 = logcatTriggerFragment.toastView;
                    if (textView4 != null) {
                        textView4.setGravity(16);
                    }
                    FragmentActivity fragmentActivityRequireActivity2 = logcatTriggerFragment.requireActivity();
                    SettingsActivity settingsActivity2 = fragmentActivityRequireActivity2 instanceof SettingsActivity ? (SettingsActivity) fragmentActivityRequireActivity2 : null;
                    if (settingsActivity2 != null) {
                        MainBinding mainBinding2 = settingsActivity2.binding;
                        Checks.checkNotNull(mainBinding2);
                        LinearLayout linearLayout = (LinearLayout) mainBinding2.contentView;
                        if (linearLayout != null) {
                            // The current last child is dimmed to half opacity before the notice
                            // is added after it; an empty layout skips the dimming.
                            if (linearLayout.getChildCount() > 0) {
                                AppUtils.getChildAtOrThrow(linearLayout, linearLayout.getChildCount() - 1).setAlpha(0.5f);
                            }
                            linearLayout.addView(logcatTriggerFragment.toastView);
                        }
                    }
                }
                break;
            case 3:
                // Switches to the first tab and marks handle selected and source unselected. It
                // then posts action 4 to the pager instead of focusing now, so the focus request
                // runs after messages already queued.
                logcatTriggerFragment.selectTab(0, false);
                ((Button) logcatTriggerFragment.binding.handle).setSelected(true);
                ((Button) logcatTriggerFragment.binding.source).setSelected(false);
                ((Button) logcatTriggerFragment.binding.handle).refreshDrawableState();
                ((Button) logcatTriggerFragment.binding.source).refreshDrawableState();
                ((ViewPager2) logcatTriggerFragment.binding.destinations).post(new LogcatTriggerTask(logcatTriggerFragment, 4));
                break;
            default:
                // Action 4, and any other value, gives keyboard focus to the handle button.
                Button button = (Button) logcatTriggerFragment.binding.handle;
                Checks.checkNotNull(button);
                button.requestFocus();
                break;
        }
    }
}
