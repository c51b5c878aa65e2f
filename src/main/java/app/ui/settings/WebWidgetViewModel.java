/*
 * Holds the web widget form as separate state flows, one per editable value, with defaults that a
 * generated config then overwrites. applyConfig copies an entity into those flows, refreshWebView
 * switches the form to an imported page, and combinedState derives a flag from the name and
 * urlState flows. The constructor opens the config DAO, builds the derived flows in the view
 * model's scope and launches the initializer last.
 */
package app.ui.settings;

import android.app.Application;
import android.net.Uri;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.h0_2;

import dev.talbera.meldalin.data.db.AppDatabase;

import actiondb.LocalImageReader;
import app.config.ui.BothNotEmptyCoroutine;
import app.entity.WebWidgetEntity;
import app.coroutines.CoroutineLauncher;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.FlowKt;
import flow.FlowFactory;

import java.io.File;

public final class WebWidgetViewModel extends AndroidViewModel {
    public final MutableStateFlow urlState = FlowFactory.stateOf("");
    public final MutableStateFlow nameState = FlowFactory.stateOf("");
    public final MutableStateFlow iconState = FlowFactory.stateOf("");
    public final MutableStateFlow headerState = FlowFactory.stateOf("");
    public final MutableStateFlow footerState = FlowFactory.stateOf("");
    public final MutableStateFlow fullscreenEnabled = FlowFactory.stateOf(Boolean.TRUE);
    /**
     * The defaults of 1280 by 720 apply until applyConfig sets the entity's size.
     */
    public final MutableStateFlow widthPx = FlowFactory.stateOf(1280);
    public final MutableStateFlow heightPx = FlowFactory.stateOf(720);
    public final MutableStateFlow zoomPercent = FlowFactory.stateOf(17);
    public final MutableStateFlow navBarVisible = FlowFactory.stateOf(Boolean.FALSE);
    public final MutableStateFlow titleVisible = FlowFactory.stateOf(Boolean.FALSE);
    public final MutableStateFlow scrollEnabled = FlowFactory.stateOf(Boolean.FALSE);
    /**
     * This is the same color the button listener falls back to when a stored color fails to parse.
     */
    public final MutableStateFlow backgroundColor = FlowFactory.stateOf("#A8000000");
    public final LocalImageReader configDao;
    /**
     * Starts as a no-argument entity and is replaced by the initializer with a generated config.
     */
    public WebWidgetEntity currentConfig;
    /**
     * Built from nameState and urlState through BothNotEmptyCoroutine and kept in the view model's
     * scope. Its value is false until the first combined result.
     */
    public final StateFlow combinedState;
    public final MutableSharedFlow resultState;
    /**
     * Read-only view of resultState for observers; emissions go through resultState.
     */
    public final SharedFlow resultFlowMapper;
    /** The page options that an HTML import sets (ImportIndexHtml.kt), read as settingOptions. */
    public final MutableStateFlow<WebWidgetSettingOptions> _settingOptions = FlowFactory.stateOf(null);
    public final StateFlow<WebWidgetSettingOptions> settingOptions = _settingOptions;
    public WebWidgetViewModel(Application application) {
        super(application);
        this.configDao = AppDatabase.Companion.getInstance(application).configDao();
        this.currentConfig = new WebWidgetEntity();
        BothNotEmptyCoroutine stateCombiner = new BothNotEmptyCoroutine(3, 1, null);
        this.combinedState = FlowFactory.stateIn(FlowKt.combine(this.nameState, this.urlState, stateCombiner), h0_2.i(this), Boolean.FALSE);
        this.resultState = FlowFactory.sharedFlow(7);
        this.resultFlowMapper = FlowKt.asSharedFlow(this.resultState);
        // Launched last, after every field above is assigned, because the initializer calls
        // applyConfig, which writes the flows and currentConfig.
        CoroutineLauncher.launch(h0_2.i(this), null, new WebWidgetDefaultsInitializer(this, null), 3);
    }

    /**
     * The imported page (settingOptions' file:// address) becomes the form's page, as a picked page
     * file does (WebWidgetApplyJob): headerState takes its file, the address and the page folder
     * are cleared. A page that wasn't copied gets the "no file" toast and changes nothing.
     */
    public final void refreshWebView() {
        WebWidgetSettingOptions options = _settingOptions.getValue();
        String page = options != null && options.getImportIndexHtmlUri() != null ? Uri.parse(options.getImportIndexHtmlUri()).getPath() : null;
        // isFile is false both for a missing path and for a directory, and either case leads to
        // the toast.
        if (page == null || !new File(page).isFile()) {
            Toast.makeText(getApplication(), 2132084069, Toast.LENGTH_LONG).show();
            return;
        }
        this.headerState.setValue(page);
        this.footerState.setValue("");
        this.iconState.setValue("");
    }

    public final void applyConfig(WebWidgetEntity webWidgetEntity) {
        this.nameState.setValue(webWidgetEntity.getTitle());
        // urlState is the form's icon (IconPickerCallback writes the chosen icon there, the logo
        // shows it, Save needs it beside the name), iconState its address field (passwordInput).
        this.urlState.setValue(webWidgetEntity.getIcon());
        this.iconState.setValue(webWidgetEntity.getUrl());
        // headerState takes the HTML file path and footerState the zip file path.
        this.headerState.setValue(webWidgetEntity.getHtmlFilePath());
        this.footerState.setValue(webWidgetEntity.getZipFilePath());
        MutableStateFlow actionNameHolder = this.fullscreenEnabled;
        Boolean isFullscreen = webWidgetEntity.isFullscreen();
        actionNameHolder.getClass();
        actionNameHolder.setValue(isFullscreen);
        MutableStateFlow actionNameHolder2 = this.widthPx;
        Integer widthPx = webWidgetEntity.getWidthPx();
        actionNameHolder2.getClass();
        actionNameHolder2.setValue(widthPx);
        MutableStateFlow actionNameHolder3 = this.heightPx;
        Integer heightPx = webWidgetEntity.getHeightPx();
        actionNameHolder3.getClass();
        actionNameHolder3.setValue(heightPx);
        // Several flows hold entity values under other names: zoomPercent takes gravity,
        // navBarVisible touchable, titleVisible cursor mode and scrollEnabled receive-system-data.
        MutableStateFlow actionNameHolder4 = this.zoomPercent;
        Integer zoomPercent = webWidgetEntity.getGravity();
        actionNameHolder4.getClass();
        actionNameHolder4.setValue(zoomPercent);
        MutableStateFlow actionNameHolder5 = this.navBarVisible;
        Boolean isNavBarVisible = webWidgetEntity.isTouchable();
        actionNameHolder5.getClass();
        actionNameHolder5.setValue(isNavBarVisible);
        MutableStateFlow actionNameHolder6 = this.titleVisible;
        Boolean isTitleVisible = webWidgetEntity.isCursorMode();
        actionNameHolder6.getClass();
        actionNameHolder6.setValue(isTitleVisible);
        MutableStateFlow actionNameHolder7 = this.scrollEnabled;
        Boolean isScrollEnabled = webWidgetEntity.isReceiveSystemData();
        actionNameHolder7.getClass();
        actionNameHolder7.setValue(isScrollEnabled);
        // The stored string is taken as is; it is parsed later, with a fallback, when the color
        // picker opens.
        this.backgroundColor.setValue(webWidgetEntity.getBackgroundColor());
    }
}
