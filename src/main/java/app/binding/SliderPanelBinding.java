/*
 * View holder for the slider panel layout. inflate inflates it, looks up ten children by id one at
 * a time and throws on the first one that is absent. Otherwise it passes the root and seven of
 * those views to the constructor. The three option buttons must be present but are not kept.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.slider.Slider;

import app.util.AppUtils;
import dev.talbera.meldalin.R;

public final class SliderPanelBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /** The same view as rootView, as ViewBinding's getRoot() gives it. */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Slider brightnessSlider;

  @NonNull
  public final RadioGroup modeGroup;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final Slider volumeSlider;

  /**
   * Stores the views as given and finds none itself, so inflate or another caller must pass views
   * from the same tree.
   */
  public SliderPanelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
                            @NonNull HorizontalScrollView scrollView, @NonNull Slider brightnessSlider,
                            @NonNull TextView valueText, @NonNull Slider volumeSlider,
                            @NonNull TextView statusText, @NonNull RadioGroup modeGroup) {
    this.rootView = rootView;
    this.root = rootView;
    this.titleText = titleText;
    this.scrollView = scrollView;
    this.brightnessSlider = brightnessSlider;
    this.valueText = valueText;
    this.volumeSlider = volumeSlider;
    this.statusText = statusText;
    this.modeGroup = modeGroup;
  }

  @NonNull
  public static SliderPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and not attached, so the caller adds root to its own hierarchy.
    View root = inflater.inflate(R.layout.slider_panel, null, false);
    int id;
    // id keeps the last id tried, so a break from any check leaves it on the absent view for the
    // message.
    missingId: {
      id = R.id.title_text;
      TextView titleText = (TextView) AppUtils.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tabs_scroll_view;
      HorizontalScrollView scrollView = (HorizontalScrollView) AppUtils.findChildViewById(root, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.brightness_slider;
      Slider brightnessSlider = (Slider) AppUtils.findChildViewById(root, id);
      if (brightnessSlider == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = (TextView) AppUtils.findChildViewById(root, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.volume_slider;
      Slider volumeSlider = (Slider) AppUtils.findChildViewById(root, id);
      if (volumeSlider == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView statusText = (TextView) AppUtils.findChildViewById(root, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.option_1;
      // The three radio buttons must exist for inflate to return, but no field keeps them.
      MaterialRadioButton option1 = (MaterialRadioButton) AppUtils.findChildViewById(root, id);
      if (option1 == null) {
        break missingId;
      }

      id = R.id.option_2;
      MaterialRadioButton option2 = (MaterialRadioButton) AppUtils.findChildViewById(root, id);
      if (option2 == null) {
        break missingId;
      }

      id = R.id.option_3;
      MaterialRadioButton option3 = (MaterialRadioButton) AppUtils.findChildViewById(root, id);
      if (option3 == null) {
        break missingId;
      }

      id = R.id.mode_group;
      RadioGroup modeGroup = (RadioGroup) AppUtils.findChildViewById(root, id);
      if (modeGroup == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose root is another type throws
      // ClassCastException here.
      return new SliderPanelBinding((ConstraintLayout) root, titleText, scrollView,
              brightnessSlider, valueText, volumeSlider, statusText, modeGroup);
    }
    String missingId = root.getResources().getResourceName(id);
    // Example: if value_text is absent from the layout, the lookups stop at that step and the
    // message names value_text's full resource name; the later views are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
