package app.ui.settings;

import android.widget.Toast;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.h0_2;

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment;

/**
 * Coroutine body that stores a name in the footer and starts WidgetConfigLoader for it.
 */
public final class WebWidgetResetJob extends k4.i_2 implements s4.p_2 {
    public final String fileNameForDialog;
    public final ConfigWebWidgetFragment fragment;

    public WebWidgetResetJob(String str, ConfigWebWidgetFragment configWebWidgetFragment, i4.c_2 continuation) {
        super(2, continuation);
        this.fileNameForDialog = str;
        this.fragment = configWebWidgetFragment;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        D4.w_2 scope = (D4.w_2) obj;
        WebWidgetResetJob job = (WebWidgetResetJob) m((i4.c_2) obj2, scope);
        e4.n_2 unit = e4.n_2.a;
        job.o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 continuation, Object obj) {
        return new WebWidgetResetJob(this.fileNameForDialog, this.fragment, continuation);
    }

    @Override
    public final Object o(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        String str = this.fileNameForDialog;
        if (str != null) {
            // Mirror of the apply job: the footer takes the name and header and icon are cleared.
            this.fragment.getViewModel().footerState.h(null, str);
            this.fragment.getViewModel().headerState.h(null, "");
            this.fragment.getViewModel().iconState.h(null, "");
            ConfigWebWidgetFragment configWebWidgetFragment = this.fragment;
            LifecycleCoroutineScopeImpl scope = h0_2.g(configWebWidgetFragment);
            K4.e_2 dispatchers = D4.I_2.a;
            // Loading runs as a separate job on the fragment lifecycle scope, so it is cancelled
            // with the view lifecycle.
            D4.z_2.v(scope, K4.d_2.n, new WidgetConfigLoader(str, configWebWidgetFragment, null), 2);
        } else {
            Toast.makeText(this.fragment.getContext(), 2132084069, 1).show();
        }
        return e4.n_2.a;
    }
}
