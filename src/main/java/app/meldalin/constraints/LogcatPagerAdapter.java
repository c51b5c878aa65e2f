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
}
