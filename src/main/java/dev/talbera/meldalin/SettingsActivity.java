package dev.talbera.meldalin;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;

import app.background.LogDateFormat;
import app.binding.MainBinding;
import panels.MenuPanelBinding;

/**
 * The main screen: a side menu of the app's screens and the navigation host that shows them. The
 * licence is checked at every start; a refusal hands over to NotLicensedActivity.
 */
public class SettingsActivity extends AppCompatActivity implements LicenseCheckerCallback {
    public static int requestCode;

    public MainBinding binding;
    public MainBinding mainBinding;
    public NavController navController;
    /** Set when focus last left a view outside the side menu. */
    public boolean focusOutsideList;
    /** Set when the back key opened the menu, so that focus goes to its checked row. */
    public boolean focusRequested;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public LicenseChecker licenseChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_settings, null, false);
        MenuPanelBinding panel = new MenuPanelBinding(root.findViewById(R.id.menu_panel),
                root.findViewById(R.id.menu_title), root.findViewById(R.id.menu_container));
        binding = new MainBinding((ConstraintLayout) root, (ImageView) root.findViewById(R.id.icon_view),
                (LinearLayout) root.findViewById(R.id.content_view), (ImageView) root.findViewById(R.id.overlay_view),
                (LinearLayoutCompat) root.findViewById(R.id.toolbar_layout), (ImageView) root.findViewById(R.id.button_view),
                (TextView) root.findViewById(R.id.title_view), (NavigationView) root.findViewById(R.id.navigation_view), panel);
        mainBinding = binding;
        setContentView(root);

        NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        navController = host.getNavController();
        ViewGroup menu = (ViewGroup) panel.menuContainer;
        for (int i = 0; i < menu.getChildCount(); i++) {
            menu.getChildAt(i).setOnClickListener(new SettingsClickListener(this, 1));
            menu.getChildAt(i).setOnFocusChangeListener(new SettingsFocusListener(this, 1));
        }
        menu.setOnFocusChangeListener(new SettingsFocusListener(this, 0));
        binding.buttonView.setOnClickListener(new SettingsClickListener(this, 0));
        navController.addOnDestinationChangedListener((controller, destination, arguments) ->
                ((NavigationView) binding.tabContainer).setCheckedItem(destination.getId()));
        menu.getChildAt(0).requestFocus();

        licenseChecker = new LicenseChecker(this);
        licenseChecker.checkAccess(this);
    }

    @Override
    protected void onDestroy() {
        licenseChecker.onDestroy();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Checks the menu item of the screen shown, and folds the menu away while focus is outside it. */
    public void refreshMenu() {
        NavDestination destination = navController.getCurrentDestination();
        if (destination != null) {
            ((NavigationView) binding.tabContainer).setCheckedItem(destination.getId());
        }
        View menu = (View) ((MenuPanelBinding) binding.pagerView).menuContainer;
        if (!menu.hasFocus() && !focusRequested) {
            animateMenu(0, new SettingsAnimatorListener(this, 0));
        }
        focusRequested = false;
    }

    /** Unfolds the side menu. */
    public void openMenu() {
        animateMenu(getResources().getDimensionPixelSize(R.dimen.menu_width), new SettingsAnimatorListener(this, 1));
    }

    private void animateMenu(int width, SettingsAnimatorListener listener) {
        View panel = ((MenuPanelBinding) binding.pagerView).root;
        ValueAnimator animator = ValueAnimator.ofInt(panel.getLayoutParams().width, width);
        animator.addUpdateListener(a -> {
            panel.getLayoutParams().width = (Integer) a.getAnimatedValue();
            panel.requestLayout();
        });
        animator.addListener(listener);
        animator.setDuration(200L);
        animator.start();
    }

    /**
     * A licence check that ends in an error or a refusal leaves the app for the refusal screen. Each
     * check's outcome goes to the licence log (files/license_validation.log), which the settings'
     * log export sends.
     */
    public static void handleLicenseError(SettingsActivity activity, K3.a_2 error) {
        LogDateFormat.log(activity, "license_validation", "Licence check: " + error);
        Intent intent = new Intent(activity, NotLicensedActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /** A granted licence lets the first start run the setup intro, which marks itself done at its end. */
    @Override
    public void allow(int reason) {
        LogDateFormat.log(this, "license_validation", "Licence check: LICENSED (" + reason + ")");
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean(AppIntroActivity.PREF_INTRO_DONE, false)) {
            startActivity(new Intent(this, AppIntroActivity.class));
        }
    }

    @Override
    public void dontAllow(int reason) {
        handleLicenseError(this, K3.a_2.NOT_LICENSED);
    }

    @Override
    public void applicationError(int errorCode) {
        K3.a_2[] errors = K3.a_2.values();
        handleLicenseError(this, errorCode >= 1 && errorCode <= 6 ? errors[errorCode - 1] : K3.a_2.UNKNOWN);
    }
}
