/*
 * Abstract View base whose only constructor passes a null Context to View.
 */
package app.view;

import android.view.View;

public abstract class ViewBase extends View {
  public ViewBase() {
    super(null);
  }
}
