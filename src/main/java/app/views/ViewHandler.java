package app.views;

import android.view.View;

/** Handles a view (app.tasks.DispatchTask kind 6 hands it the view it was posted with). */
public interface ViewHandler {
    void handle(View view);
}
