package app.ui.settings;

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment;

import app.entity.WebWidgetEntity;

/**
 * Coroutine body that installs the loaded entity in the view model.
 */
public final class WebWidgetConfigJob extends k4.i_2 implements s4.p_2 {
    public final WebWidgetEntity renameConfig;
    public final ConfigWebWidgetFragment fragment;

    public WebWidgetConfigJob(ConfigWebWidgetFragment configWebWidgetFragment, WebWidgetEntity webWidgetEntity, i4.c_2 continuation) {
        super(2, continuation);
        this.renameConfig = webWidgetEntity;
        this.fragment = configWebWidgetFragment;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        D4.w_2 scope = (D4.w_2) obj;
        WebWidgetConfigJob job = (WebWidgetConfigJob) m((i4.c_2) obj2, scope);
        e4.n_2 unit = e4.n_2.a;
        job.o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 continuation, Object obj) {
        return new WebWidgetConfigJob(this.fragment, this.renameConfig, continuation);
    }

    @Override
    public final Object o(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        WebWidgetEntity webWidgetEntity = this.renameConfig;
        // Without an entity a new default WebWidgetEntity becomes current, so currentConfig is
        // never left null here.
        if (webWidgetEntity != null) {
            this.fragment.getViewModel().currentConfig = webWidgetEntity;
            this.fragment.getViewModel().applyConfig(webWidgetEntity);
        } else {
            WebWidgetViewModel viewModel = this.fragment.getViewModel();
            viewModel.currentConfig = new WebWidgetEntity();
            this.fragment.getViewModel().applyConfig(this.fragment.getViewModel().currentConfig);
        }
        return e4.n_2.a;
    }
}
