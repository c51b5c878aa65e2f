/*
 * Keeps the TCP form's state in five string state flows (name, icon, host, port, command), next to
 * the TcpEntity they were filled from and a Boolean flow that says whether the form is complete.
 * applyModel copies an entity into the flows. resetModel builds a fresh default entity without
 * touching them, so a reset must be followed by applyModel for the form to change.
 */
package tcp;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.h0_2;

import dev.talbera.meldalin.util.TvActionUtils;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import flow.FlowFactory;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

import helpers.DefaultLocale;

import app.entity.TcpEntity;

import app.data.support.DataClassSupport;

import java.util.UUID;

public final class ConfigViewModel extends AndroidViewModel {
    public final MutableStateFlow nameState = FlowFactory.createStateFlow("");
    public final MutableStateFlow modeState = FlowFactory.createStateFlow("gmd_lan");
    public final MutableStateFlow hostState = FlowFactory.createStateFlow("");
    public final MutableStateFlow portState = FlowFactory.createStateFlow("");
    public final MutableStateFlow uuidState = FlowFactory.createStateFlow("");
    public TcpEntity model = new TcpEntity();
    public final MutableSharedFlow eventFlow = FlowFactory.createSharedFlow(7);
    public final SharedFlow eventSource = kotlinx.coroutines.flow.FlowKt.asSharedFlow(this.eventFlow);
    public final StateFlow combinedState;

    public ConfigViewModel(Application application) {
        super(application);
        LoadingCoroutine loadingCoroutine = new LoadingCoroutine(6, null);
        Flow[] flows = {this.nameState, this.modeState, this.hostState, this.portState, this.uuidState};
        // Combines the five input fields into one state
        this.combinedState = FlowFactory.stateIn(kotlinx.coroutines.flow.FlowKt.combine(flows[0], flows[1], flows[2], flows[3], flows[4], loadingCoroutine), h0_2.i(this), Boolean.FALSE);
        resetModel();
        applyModel(this.model);
    }

    public final void applyModel(TcpEntity model) {
        String string;
        this.model = model;
        this.nameState.setValue(model.getTitle());
        String icon = model.getIcon();
        // An empty icon falls back to "gmd_lan", the same default the icon flow starts with.
        if (icon.length() == 0) {
            icon = "gmd_lan";
        }
        MutableStateFlow mutableStateFlow = this.modeState;
        mutableStateFlow.getClass();
        mutableStateFlow.setValue(icon);
        this.hostState.setValue(model.getIp());
        // Ports of 0 or less show as an empty field, e.g. 0 gives "" and 8080 gives "8080"; an
        // empty port makes the form count as incomplete.
        if (model.getPort() > 0) {
            string = String.valueOf(model.getPort());
        } else {
            string = "";
        }
        this.portState.setValue(string);
        this.uuidState.setValue(model.getCommand());
    }

    public final void resetModel() {
        // The default title is a string resource followed by random letters and digits, so each
        // reset gets a fresh name; the new entity has port 0 and a new random UUID string.
        String title = DataClassSupport.concat(getApplication().getString(2132084507), TvActionUtils.randomAlphanumeric());
        String locale = DefaultLocale.get(getApplication());
        this.model = new TcpEntity(null, title, locale, "", 0, "", UUID.randomUUID().toString());
    }
}
