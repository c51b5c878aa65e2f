package app.ui.settings;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.h0_2;

import dev.talbera.meldalin.data.db.AppDatabase;

import actiondb.LocalImageReader;
import app.config.ui.ResultCombiner;
import app.entity.WebWidgetEntity;
import coroutines.CoroutineLauncher;
import flow.ActionNameHolder;
import flow.ChannelFlow;
import flow.ObservableField;
import flow.ResultFlowMapper;
import flow.StateCombiner;
import flow.StateFactory;

/**
 * Holds the editable widget fields as observable state; applyConfig copies an entity into them
 * field by field.
 */
public final class WebWidgetViewModel extends AndroidViewModel {
    public final ActionNameHolder urlState = StateFactory.create("");
    public final ActionNameHolder nameState = StateFactory.create("");
    public final ActionNameHolder iconState = StateFactory.create("");
    public final ActionNameHolder headerState = StateFactory.create("");
    public final ActionNameHolder footerState = StateFactory.create("");
    public final ActionNameHolder fullscreenEnabled = StateFactory.create(Boolean.TRUE);
    /**
     * Defaults of 1280 by 720 pixels apply until a config is applied.
     */
    public final ActionNameHolder widthPx = StateFactory.create(1280);
    public final ActionNameHolder heightPx = StateFactory.create(720);
    public final ActionNameHolder zoomPercent = StateFactory.create(17);
    public final ActionNameHolder navBarVisible = StateFactory.create(Boolean.FALSE);
    public final ActionNameHolder titleVisible = StateFactory.create(Boolean.FALSE);
    public final ActionNameHolder scrollEnabled = StateFactory.create(Boolean.FALSE);
    /**
     * ARGB hex; the leading A8 alpha makes the default background partly transparent black.
     */
    public final ActionNameHolder backgroundColor = StateFactory.create("#A8000000");
    public final LocalImageReader configDao;
    public WebWidgetEntity currentConfig;
    public final ObservableField combinedState;
    public final ChannelFlow resultState;
    public final ResultFlowMapper resultFlowMapper;
    public WebWidgetViewModel(Application application) {
        super(application);
        this.configDao = AppDatabase.Companion.getInstance(application).configDao();
        this.currentConfig = new WebWidgetEntity();
        ResultCombiner stateCombiner = new ResultCombiner(3, 1, null);
        // Combines name and URL into one state, starting at false until the combiner first emits.
        this.combinedState = StateFactory.combine(new StateCombiner(this.nameState, this.urlState, stateCombiner), h0_2.i(this), Boolean.FALSE);
        this.resultState = StateFactory.createChannel(7);
        this.resultFlowMapper = new ResultFlowMapper(this.resultState);
        // Initial defaults are applied asynchronously, so until that coroutine runs every field
        // holds the literal defaults above.
        CoroutineLauncher.launch(h0_2.i(this), null, new WebWidgetDefaultsInitializer(this, null), 3);
    }

    /**
     * Overwrites every field, including with nulls from the entity; nothing is merged with the
     * previous state.
     */
    public final void applyConfig(WebWidgetEntity webWidgetEntity) {
        this.nameState.setValue(webWidgetEntity.getName());
        this.urlState.setValue(webWidgetEntity.getUrl());
        this.iconState.setValue(webWidgetEntity.getIcon());
        this.headerState.setValue(webWidgetEntity.getHeader());
        this.footerState.setValue(webWidgetEntity.getFooter());
        ActionNameHolder actionNameHolder = this.fullscreenEnabled;
        Boolean isFullscreen = webWidgetEntity.isFullscreen();
        actionNameHolder.getClass();
        actionNameHolder.updateState(null, isFullscreen);
        ActionNameHolder actionNameHolder2 = this.widthPx;
        Integer widthPx = webWidgetEntity.getWidthPx();
        actionNameHolder2.getClass();
        actionNameHolder2.updateState(null, widthPx);
        ActionNameHolder actionNameHolder3 = this.heightPx;
        Integer heightPx = webWidgetEntity.getHeightPx();
        actionNameHolder3.getClass();
        actionNameHolder3.updateState(null, heightPx);
        ActionNameHolder actionNameHolder4 = this.zoomPercent;
        Integer zoomPercent = webWidgetEntity.getZoomPercent();
        actionNameHolder4.getClass();
        actionNameHolder4.updateState(null, zoomPercent);
        ActionNameHolder actionNameHolder5 = this.navBarVisible;
        Boolean isNavBarVisible = webWidgetEntity.isNavBarVisible();
        actionNameHolder5.getClass();
        actionNameHolder5.updateState(null, isNavBarVisible);
        ActionNameHolder actionNameHolder6 = this.titleVisible;
        Boolean isTitleVisible = webWidgetEntity.isTitleVisible();
        actionNameHolder6.getClass();
        actionNameHolder6.updateState(null, isTitleVisible);
        ActionNameHolder actionNameHolder7 = this.scrollEnabled;
        Boolean isScrollEnabled = webWidgetEntity.isScrollEnabled();
        actionNameHolder7.getClass();
        actionNameHolder7.updateState(null, isScrollEnabled);
        this.backgroundColor.setValue(webWidgetEntity.getBackgroundColor());
    }
}
