package app.ui.settings;

import android.widget.Toast;

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment;

/**
 * Coroutine body that applies a result file name or reports failure.
 */
public final class WebWidgetApplyJob extends k4.i_2 implements s4.p_2 {
    public final String fileNameForDialog;
    public final ConfigWebWidgetFragment fragment;

    public WebWidgetApplyJob(String str, ConfigWebWidgetFragment configWebWidgetFragment, i4.c_2 continuation) {
        super(2, continuation);
        this.fileNameForDialog = str;
        this.fragment = configWebWidgetFragment;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        D4.w_2 scope = (D4.w_2) obj;
        WebWidgetApplyJob job = (WebWidgetApplyJob) m((i4.c_2) obj2, scope);
        e4.n_2 unit = e4.n_2.a;
        job.o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 continuation, Object obj) {
        return new WebWidgetApplyJob(this.fileNameForDialog, this.fragment, continuation);
    }

    @Override
    public final Object o(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        String str2 = this.fileNameForDialog;
        // A null name is treated as failure and shown as a toast with no state change.
        if (str2 != null) {
            // Header takes the name while footer and icon are cleared, so only one of these states
            // is set before the reload.
            this.fragment.getViewModel().headerState.h(null, str2);
            this.fragment.getViewModel().footerState.h(null, "");
            this.fragment.getViewModel().iconState.h(null, "");
            ConfigWebWidgetFragment.reloadConfig(this.fragment, null, null);
        } else {
            Toast.makeText(this.fragment.getContext(), 2132084069, 1).show();
        }
        return e4.n_2.a;
    }
}
