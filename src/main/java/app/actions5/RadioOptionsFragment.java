/*
 * Settings screen base that pairs radio buttons with subclass options, shows a list that loads in
 * a coroutine, and adds a title header to the host SettingsActivity's breadcrumb row. onCreateView
 * inflates the layout, checks every required view, builds GridPanelBinding and adds the header.
 * onViewCreated then matches getOptions to getRadioButtons by index, checks a default button and
 * calls startLoading. startLoading shows the progress bar and launches a job tied to the view
 * lifecycle. onDestroyView removes the header, restores the breadcrumb alpha and drops the
 * binding, so binding reads belong between onCreateView and onDestroyView. finishWithResult hands
 * a result Bundle to the parent manager and pops the back stack.
 */
package app.actions5;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.SettingsActivity;
import dev.talbera.meldalin.ui.RadioGridGroup;

import app.binding.GridPanelBinding;
import app.binding.MainBinding;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public abstract class RadioOptionsFragment extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView; every read outside those passes it to
     * t4.k_2.c first.
     */
    public GridPanelBinding binding;
    /**
     * Title view added to the activity's breadcrumb row, kept so onDestroyView can remove this
     * same instance.
     */
    public TextView headerView;
    /**
     * The base list is empty, so a subclass that does not override getOptions hides every radio
     * button and passes -1 to check.
     */
    public final java.util.List options = kotlin.collections.CollectionsKt.emptyList();
    /**
     * The most recent load job; startLoading cancels it before launching the next one.
     */
    public kotlinx.coroutines.Job loadJob;

    public abstract ArrayList loadItems();
    public abstract int getTitleResId();
    public List getOptions() {
        return this.options;
    }
    public abstract String getResultKey();
    /**
     * Base returns null; a subclass may supply a span lookup for a given adapter and position.
     */
    public GridLayoutManager.SpanSizeLookup createDecoration(androidx.recyclerview.widget.RecyclerView.Adapter item, int position) {
        return null;
    }
    public void onSelectionChanged(androidx.recyclerview.widget.RecyclerView.Adapter item) { }
    public abstract androidx.recyclerview.widget.RecyclerView.Adapter createItem(ArrayList dataList);

    @Override
    public void onDestroyView() {
        ViewGroup breadcrumbs;
        super.onDestroyView();
        FragmentActivity activity = this.requireActivity();

        // Only a SettingsActivity carries the breadcrumb row; for other hosts the header cleanup
        // is skipped.
        if (activity instanceof SettingsActivity) {
            MainBinding mainBinding = ((SettingsActivity) activity).mainBinding;
            breadcrumbs = (LinearLayout) mainBinding.contentView;
        } else {
            breadcrumbs = null;
        }

        if (breadcrumbs != null) {
            breadcrumbs.removeView(this.headerView);
            // After this header is removed, the new last breadcrumb goes back to full alpha,
            // undoing the 0.5 dim from onCreateView. With no breadcrumbs left, the toolbar layout
            // gets full alpha instead.
            if (breadcrumbs.getChildCount() != 0) {
                View lastChild = breadcrumbs.getChildAt(breadcrumbs.getChildCount() - 1);
                lastChild.setAlpha(1.0F);
            } else {
                MainBinding mainBinding = ((SettingsActivity) activity).mainBinding;
                mainBinding.toolbarLayout.setAlpha(1.0F);
            }
        }
        // Cleared so the next onCreateView builds a fresh header, since a null header counts as
        // having no parent.
        headerView = null;


        FragmentActivity currentActivity = this.requireActivity();

        // The icon view of a SettingsActivity loses focusability and its focus listener when this
        // view goes away.
        if (currentActivity instanceof SettingsActivity) {
            MainBinding mainBinding = ((SettingsActivity) currentActivity).mainBinding;
            View anchorView = mainBinding.iconView;

            if (anchorView != null) {
                anchorView.setFocusable(false);
                anchorView.setOnFocusChangeListener((View.OnFocusChangeListener) null);
            }
        }


        // The binding is dropped last, after the cleanup that ran above.
        this.binding = null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent; the fragment machinery attaches the returned root view.
        View root = inflater.inflate(2131623996, null, false);
        // Each required child is looked up in turn, and id holds the last one tried, so a null
        // result falls through to the exception that names it. The R.id.dialog result is only
        // null-checked and not kept.
        int id = R.id.appsCount;
        RecyclerView appsCount = (RecyclerView) a.a_2.l(root, id);
        if (appsCount != null) {
            id = R.id.dialog;
            if (a.a_2.l(root, id) != null) {
                id = R.id.dialogTitle;

                MaterialCardView dialog = (MaterialCardView) a.a_2.l(root, id);
                if (dialog != null) {
                    id = R.id.iconButton;

                    AppCompatButton iconButton = (AppCompatButton) a.a_2.l(root, id);
                    if (iconButton != null) {
                        id = R.id.progressBar;

                        ProgressBar progressBar = (ProgressBar) a.a_2.l(root, id);
                        if (progressBar != null) {
                            id = R.id.radio0;

                            MaterialRadioButton radio0 = (MaterialRadioButton) a.a_2.l(root, id);
                            if (radio0 != null) {
                                id = R.id.radio1;

                                MaterialRadioButton radio1 = (MaterialRadioButton) a.a_2.l(root, id);
                                if (radio1 != null) {
                                    id = R.id.radio2;

                                    MaterialRadioButton radio2 = (MaterialRadioButton) a.a_2.l(root, id);
                                    if (radio2 != null) {
                                        id = R.id.radio3;

                                        MaterialRadioButton radio3 = (MaterialRadioButton) a.a_2.l(root, id);
                                        if (radio3 != null) {
                                            id = R.id.radio4;

                                            MaterialRadioButton radio4 = (MaterialRadioButton) a.a_2.l(root, id);
                                            if (radio4 != null) {
                                                id = R.id.radioGroup;

                                                RadioGridGroup radioGroup = (RadioGridGroup) a.a_2.l(root, id);
                                                if (radioGroup != null) {
                                                    // Reached only when every lookup returned a view.
                                                    this.binding = new GridPanelBinding((ConstraintLayout) root, appsCount, dialog, iconButton, progressBar, radio0, radio1, radio2, radio3, radio4, radioGroup);

                                                    int titleRes = this.getTitleResId();

                                                    FragmentActivity activity = this.requireActivity();
                                                    SettingsActivity settingsActivity = activity instanceof SettingsActivity ? (SettingsActivity) activity : null;
                                                    if (settingsActivity != null) {
                                                        MainBinding mainBinding = settingsActivity.mainBinding;
                                                        View currentHeader = this.headerView;
                                                        // A header is built only when none exists or the old
                                                        // one has no parent, so a header still attached to
                                                        // the row is never added twice.
                                                        if ((currentHeader != null ? currentHeader.getParent() : null) == null) {
                                                            headerView = new TextView(this.requireContext());
                                                            headerView.setTextAppearance(2132148886);
                                                            TextView titleTarget = this.headerView;
                                                            if (titleTarget != null) {
                                                                TextView titleView = titleTarget;
                                                                titleView.setText(this.getResources().getString(titleRes));
                                                            }

                                                            Drawable drawable = ContextCompat.getDrawable(this.requireContext(), 2131231333);

                                                            TextView iconTarget = this.headerView;
                                                            if (iconTarget != null) {
                                                                TextView iconView = iconTarget;
                                                                iconView.setCompoundDrawablesWithIntrinsicBounds(drawable, (Drawable) null, (Drawable) null, (Drawable) null);
                                                            }

                                                            TextView gravityTarget = this.headerView;
                                                            if (gravityTarget != null) {
                                                                TextView gravityView = gravityTarget;
                                                                gravityView.setGravity(16);
                                                            }

                                                            ViewGroup breadcrumbs = (LinearLayout) mainBinding.contentView;
                                                            // The previous last breadcrumb is dimmed to 0.5
                                                            // alpha before the new header is appended, so only
                                                            // the newest title stays at full alpha.
                                                            if (breadcrumbs.getChildCount() != 0) {
                                                                View lastChild = breadcrumbs.getChildAt(breadcrumbs.getChildCount() - 1);
                                                                lastChild.setAlpha(0.5F);
                                                            }

                                                            breadcrumbs.addView(this.headerView);

                                                        }
                                                    }

                                                    GridPanelBinding created = this.binding;
                                                    t4.k_2.c(created);
                                                    return created.rootView;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the id of the failed lookup into its resource name for the
        // message.
        String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(id));
        throw new NullPointerException(message);

    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Options and buttons are matched by position: option i labels button i.
        List radioButtons = this.getRadioButtons();
        List options = this.getOptions();

        // More options than buttons is rejected with both counts in the message, for example 5
        // options against 4 buttons.
        if (options.size() > radioButtons.size()) {
            StringBuilder messageBuilder = (new StringBuilder()).append(this.getClass().getSimpleName()).append(" declares ");
            messageBuilder = messageBuilder.append(options.size()).append(" radio options, layout has ");
            String message = messageBuilder.append(radioButtons.size()).toString();
            throw new IllegalStateException(message.toString());
        } else {
            int index = 0;
            Iterator buttonIterator = radioButtons.iterator();
            while (buttonIterator.hasNext()) {
                Object button = buttonIterator.next();
                int i = index;
                ++index;
                // index goes negative only after integer overflow, which the Kotlin helper reports
                // by throwing.
                if (i < 0) {
                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                MaterialRadioButton radioButton = (MaterialRadioButton) button;
                RadioOption option = (RadioOption) kotlin.collections.CollectionsKt.getOrNull(options, i);
                // Buttons past the end of the option list are hidden, and each paired button shows
                // its option's label resource. With 2 options and 4 buttons, the last 2 buttons
                // are hidden.
                if (option == null) {
                    radioButton.setVisibility(View.GONE);
                } else {
                    radioButton.setText(option.label);
                    int visible = View.VISIBLE;
                    radioButton.setVisibility(visible);
                }
            }

            // The default value is the first option's value, searched again among the options, so
            // with a non-empty list selectedIdx ends at 0 and the first button is checked.
            RadioOption firstOption = (RadioOption) kotlin.collections.CollectionsKt.firstOrNull(this.getOptions());
            Integer defaultValue = firstOption != null ? firstOption.value : null;
            int selectedIdx = -1;
            if (defaultValue != null) {
                int target = (Integer) defaultValue;
                int idx = 0;
                Iterator optionIterator = options.iterator();
                while (true) {
                    if (!optionIterator.hasNext()) {
                        break;
                    }
                    Object candidate = optionIterator.next();
                    if (target == ((RadioOption) candidate).value) {
                        selectedIdx = idx;
                        break;
                    }
                    ++idx;
                }
            }

            // An empty option list leaves selectedIdx at -1, and that -1 is what is passed to
            // check.
            if (selectedIdx >= 0) {
                GridPanelBinding panel = this.binding;
                t4.k_2.c(panel);
                int checkedId = ((MaterialRadioButton) radioButtons.get(selectedIdx)).getId();
                panel.gridGroup.check(checkedId);
            } else {
                GridPanelBinding panel = this.binding;
                t4.k_2.c(panel);
                panel.gridGroup.check(-1);
            }

            // Loading starts only after the buttons are set up, and only on the path where the
            // options fit the buttons.
            this.startLoading();
        }


    }

    /**
     * Returns four buttons in the order optionOne, optionFour, optionTwo, optionFive.
     * onViewCreated and getCheckedValue both pair options with buttons in this order, so changing
     * it changes which option each button shows. The binding must be set when this is called.
     */
    public List getRadioButtons() {
        MaterialRadioButton[] buttons = new MaterialRadioButton[4];
        GridPanelBinding first = this.binding;
        t4.k_2.c(first);
        GridPanelBinding second = this.binding;
        t4.k_2.c(second);
        GridPanelBinding third = this.binding;
        t4.k_2.c(third);
        GridPanelBinding fourth = this.binding;
        t4.k_2.c(fourth);
        MaterialRadioButton lastButton = fourth.optionFive;
        buttons[0] = first.optionOne;
        buttons[1] = second.optionFour;
        buttons[2] = third.optionTwo;
        buttons[3] = lastButton;
        return kotlin.collections.CollectionsKt.listOf(buttons);
    }


    /**
     * Returns the value of the option paired with the checked radio button,
     * or `-1` when no button is checked or no option matches it.
     */
    public final int getCheckedValue() {
        GridPanelBinding panel = this.binding;
        t4.k_2.c(panel);
        int checkedId = panel.gridGroup.getCheckedCheckableImageButtonId();
        int result = -1;
        // The checked id is mapped to its button's position, then to the option at that position.
        // If the third returned button is checked, found is 2 and the value of the option at index
        // 2 is returned. An id that matches no returned button gives found -1, and getOrNull
        // yields no option for it.
        if (checkedId != -1) {
            Iterator buttonIterator = this.getRadioButtons().iterator();
            int position = 0;

            int found;
            while (true) {
                if (!buttonIterator.hasNext()) {
                    found = -1;
                    break;
                }

                Object button = buttonIterator.next();
                if (checkedId == ((MaterialRadioButton) button).getId()) {
                    found = position;
                    break;
                }

                ++position;
            }

            RadioOption option = (RadioOption) kotlin.collections.CollectionsKt.getOrNull(this.getOptions(), found);
            if (option != null) {
                result = option.value;
            }
        }

        return result;
    }


    /**
     * Cancels a running load, shows the progress bar in place of the list and
     * starts a new load in the view lifecycle scope. Does nothing while the
     * view is detached (no binding).
     */
    public final void startLoading() {
        if (this.binding == null) {
            return;
        } else {
            kotlinx.coroutines.Job runningJob = this.loadJob;
            if (runningJob != null) {
                // A previous load that is still running is cancelled before the new one starts.
                runningJob.cancel(null);
            }

            GridPanelBinding panel = this.binding;
            t4.k_2.c(panel);
            // The progress bar is shown and the list hidden while the new load is launched.
            panel.progressBar.setVisibility(View.VISIBLE);


            panel = this.binding;
            t4.k_2.c(panel);
            panel.recyclerView.setVisibility(View.GONE);

            // The job is launched through D4.z_2.v with a scope built from the view lifecycle and
            // a ToggleListener holding this fragment, then kept in loadJob so the next call can
            // cancel it.
            this.loadJob = D4.z_2.v(androidx.lifecycle.h0_2.f(this.getViewLifecycleOwner().getLifecycle()), null, new ToggleListener(this, null), 3);

        }
    }

    /**
     * Packs the given key-value pairs into a Bundle, sets it on the parent fragment manager under
     * getResultKey, then calls popBackStack on the object returned by a_2.v(this). With no pairs
     * the Bundle is empty.
     */
    public final void finishWithResult(kotlin.Pair... pairs) {
        String resultKey = this.getResultKey();
        Bundle result = androidx.core.os.BundleKt.bundleOf(Arrays.copyOf(pairs, pairs.length));
        getParentFragmentManager().setFragmentResult(resultKey, result);
        android.support.v4.media.session.a_2.v(this).popBackStack();
    }
}
