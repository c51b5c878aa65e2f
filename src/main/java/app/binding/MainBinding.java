/*
 * Holder for the main screen's views, built in one of two ways. inflate inflates the main layout
 * and looks up each required child by id. A second constructor takes an already-found set of views
 * with different types. The fields use wide types (View, ViewGroup, FrameLayout, Object) so both
 * constructors can fill the same names. inflate checks the views one at a time and stops at the
 * first absent one, naming it in the exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;

import androidx.viewbinding.ViewBindings;
import panels.MenuPanelBinding;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.ui.main.TvTabLayout;

public final class MainBinding {
  @NonNull
  public final View buttonView;

  @NonNull
  public final View contentView;

  @NonNull
  public final FrameLayout tabContainer;

  /**
   * Typed Object because one constructor stores a ViewPager and the other a MenuPanelBinding.
   */
  public final Object pagerView;

  @NonNull
  public final ViewGroup rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final View overlayView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayoutCompat toolbarLayout;

  /**
   * Used by inflate: the root is a CoordinatorLayout and the pager slot holds the ViewPager.
   */
  public MainBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView titleView,
                              @NonNull LinearLayoutCompat toolbarLayout, @NonNull ImageView iconView,
                              @NonNull MaterialButton buttonView, @NonNull TextView contentView,
                              @NonNull TextView overlayView, @NonNull TvTabLayout tabContainer, @NonNull ViewPager pagerView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.toolbarLayout = toolbarLayout;
    this.iconView = iconView;
    this.buttonView = buttonView;
    this.contentView = contentView;
    this.overlayView = overlayView;
    this.tabContainer = tabContainer;
    this.pagerView = pagerView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and left unattached, so the caller adds the returned root to its own
    // hierarchy.
    View root = inflater.inflate(R.layout.main, null, false);
    int id;
    // id holds the last id tried, so after a break it names the absent view; the break skips the
    // return and falls through to the exception.
    missingId: {
      id = R.id.titleView;
      TextView titleView = (TextView) ViewBindings.findChildViewById(root, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      LinearLayoutCompat toolbarLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(root, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(root, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.buttonView;
      MaterialButton buttonView = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.contentView;
      TextView contentView = (TextView) ViewBindings.findChildViewById(root, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.overlayView;
      TextView overlayView = (TextView) ViewBindings.findChildViewById(root, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.view2;
      // view2 must be present for inflate to succeed, though no field keeps it.
      FrameLayout view2 = (FrameLayout) ViewBindings.findChildViewById(root, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.tabContainer;
      TvTabLayout tabContainer = (TvTabLayout) ViewBindings.findChildViewById(root, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.pagerView;
      ViewPager pagerView = (ViewPager) ViewBindings.findChildViewById(root, id);
      if (pagerView == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout, so a layout whose root has another type fails here
      // with ClassCastException.
      return new MainBinding((CoordinatorLayout) root, titleView, toolbarLayout, iconView,
          buttonView, contentView, overlayView, tabContainer, pagerView);
    }
    // Example: if iconView is absent, the search stops with id equal to R.id.iconView, and the
    // message ends with that id's full resource name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Fills the same fields from a ConstraintLayout root, with a NavigationView as tab container and
   * a MenuPanelBinding in pagerView; no lookup or null check happens here.
   */
  public MainBinding(ConstraintLayout rootView, ImageView iconView, LinearLayout contentView, ImageView overlayView, LinearLayoutCompat toolbarLayout, ImageView buttonView, TextView titleView, NavigationView tabContainer, MenuPanelBinding pagerView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.contentView = contentView;
    this.overlayView = overlayView;
    this.toolbarLayout = toolbarLayout;
    this.buttonView = buttonView;
    this.titleView = titleView;
    this.tabContainer = tabContainer;
    this.pagerView = pagerView;
  }
}
