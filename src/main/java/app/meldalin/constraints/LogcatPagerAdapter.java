package app.meldalin.constraints;

import dev.talbera.meldalin.fragments.trigger.constraints.LogcatTriggerFragment;

public final class LogcatPagerAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {
    public LogcatPagerAdapter(LogcatTriggerFragment logcatTriggerFragment) {
        super(logcatTriggerFragment);
    }

    // Number of pages
    @Override
    public final int getItemCount() {
        // Fixed at two pages, one for each selectedTab value 0 and 1.
        return 2;
    }

    // Page 0 is the constraint editor, page 1 the live log (LogcatFragment, the logcat page); both share
    // the trigger screen's view model.
    @Override
    public final androidx.fragment.app.Fragment createFragment(int position) {
        return position == 0 ? new ConstraintEditFragment() : new LogcatFragment();
    }
}
