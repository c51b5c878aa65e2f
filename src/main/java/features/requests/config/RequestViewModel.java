/*
 * Backs the request config form. Each field has a MutableStateFlow, the method flow is mapped into
 * a StateFlow, and title, description and URL are combined into a StateFlow that starts false.
 * loadRequest copies a RequestEntity into the field flows and resetRequest puts in a fresh entity.
 * The constructor launches a coroutine doing both, so the form starts filled. A shared flow made
 * in the constructor is exposed read-only as eventFlow.
 */
package features.requests.config;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelKt;

import helpers.DefaultLocale;

import app.coroutines.CoroutineLauncher;

import actiondb.RequestRepository;

import app.entity.RequestEntity;

import dev.talbera.meldalin.data.db.AppDatabase;
import dev.talbera.meldalin.util.TvActionUtils;

import emu.TextTripleCombiner;
import emu.MappedFlow;

import kotlinx.coroutines.flow.MutableStateFlow;
import flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;

import app.data.support.DataClassSupport;

public final class RequestViewModel extends AndroidViewModel {
    public final MutableStateFlow bodyState;
    public final StateFlow combinedStateFlow;
    public final MutableSharedFlow eventChannel;
    public final SharedFlow eventFlow;
    public final MutableStateFlow headersState;
    public final RequestRepository requestDao;
    public final MutableStateFlow urlState;
    /**
     * Starts as an empty entity; it is replaced by the reset coroutine launched in the constructor
     * or by ApplyRequestContinuation.
     */
    public RequestEntity request = new RequestEntity();
    /**
     * Despite its name it holds the entity's icon value, since loadRequest fills it from getIcon.
     */
    public final MutableStateFlow descriptionState = FlowKt.MutableStateFlow("");
    public final MutableStateFlow titleState = FlowKt.MutableStateFlow("");
    public final MutableStateFlow methodState = FlowKt.MutableStateFlow(HttpMethod.GET);
    /**
     * MappedFlow transforms the method flow, which is then shared in the view model scope with the
     * given integer as its value until the first mapped value arrives.
     */
    public final StateFlow methodStateFlow = FlowKt.stateIn(new MappedFlow(this.methodState, 8), ViewModelKt.getViewModelScope(this), 2131428453);
    public final MutableStateFlow enabledState = FlowKt.MutableStateFlow(Boolean.FALSE);
    /**
     * The form's flows under the names HttpRequestBinding binds (layout config_request): title the
     * name, host the URL, path the body, notes the headers, verbose the show-result box, method the
     * chosen method, mode the checked radio button and sendEnabled the save button. They are the
     * same flows as above; the ones the constructor creates are set at its end.
     */
    public final MutableStateFlow title = this.titleState;
    public final MutableStateFlow method = this.methodState;
    public final StateFlow mode = this.methodStateFlow;
    public final MutableStateFlow verbose = this.enabledState;
    public MutableStateFlow host;
    public MutableStateFlow path;
    public MutableStateFlow notes;
    public StateFlow sendEnabled;

    public RequestViewModel(Application application) {
        super(application);
        // The request DAO comes from the app database instance for this application through
        // getShortcutDao.
        this.requestDao = AppDatabase.versionCallback.getInstance(application).getShortcutDao();
        this.urlState = FlowKt.MutableStateFlow("");
        this.bodyState = FlowKt.MutableStateFlow("");
        this.headersState = FlowKt.MutableStateFlow("");
        // TextTripleCombiner combines title, description and URL; the result starts false, so the
        // save button stays off until the combined flow first emits.
        this.combinedStateFlow = FlowKt.stateIn(FlowKt.combine(this.titleState, this.descriptionState,
                this.urlState, new TextTripleCombiner(4, 2, null)), ViewModelKt.getViewModelScope(this), Boolean.FALSE);
        MutableSharedFlow MutableSharedFlow = FlowKt.MutableSharedFlow(7);
        this.eventChannel = MutableSharedFlow;
        this.eventFlow = kotlinx.coroutines.flow.FlowKt.asSharedFlow(MutableSharedFlow);
        // Runs resetRequest and then loadRequest in the view model scope; the field flows it
        // writes are all created above, before this launch.
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ResetRequestContinuation(this, null), 3);
        this.host = this.urlState;
        this.path = this.bodyState;
        this.notes = this.headersState;
        this.sendEnabled = this.combinedStateFlow;
    }

    public final void resetRequest() {
        // The title is "Request #" followed by a random alphanumeric suffix, and the second value
        // is the application's default description; the form flows change only when loadRequest is
        // called.
        this.request = new RequestEntity(DataClassSupport.concat("Request #", TvActionUtils.randomAlphanumeric()), DefaultLocale.getDefaultDescription(getApplication()));
    }

    /**
     * Each field's state flow is overwritten with the entity's value.
     */
    public final void loadRequest(RequestEntity requestEntity) {
        // Every flow is set even when unchanged, and StateFlow does not emit when the new value
        // equals the current one.
        this.titleState.setValue(requestEntity.getTitle());
        this.descriptionState.setValue(requestEntity.getIcon());
        this.methodState.setValue(requestEntity.getRequestType());
        this.urlState.setValue(requestEntity.getUrl());
        this.bodyState.setValue(requestEntity.getData());
        // The show-result box takes the entity's open-in-browser flag.
        this.enabledState.setValue(requestEntity.isOpenInBrowser());
        this.headersState.setValue(requestEntity.getHeaders());
    }
}
