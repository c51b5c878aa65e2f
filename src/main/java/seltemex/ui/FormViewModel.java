/*
 * View model holding the command form's state: each form value lives in its own MutableStateFlow,
 * and currentCommand is the entity those values were last loaded from. resetCommand swaps in a
 * newly generated command, and applyCommand copies an entity's fields into the flows, so callers
 * pair them to refill the form. Construction also opens the command DAO and derives combinedState
 * from the name, description and command flows. It then sets up a message channel exposed as
 * messageFlow and launches ResetCommandCoroutine so the form starts from a fresh default command.
 */
package seltemex.ui;

import emu.TextTripleCombiner;

import D4.z_2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.channels.Channel;
import G4.U_2;
import kotlinx.coroutines.flow.MutableStateFlow;

import android.app.Application;

import androidx.lifecycle.h0_2;

import actiondb.CommandDao;

import app.entity.AdbCommandEntity;

import helpers.DefaultLocale;

import dev.talbera.meldalin.data.db.AppDatabase;
import dev.talbera.meldalin.util.TvActionUtils;

import app.data.support.DataClassSupport;

public final class FormViewModel extends androidx.lifecycle.AndroidViewModel {
    public final MutableStateFlow descriptionState = U_2.c("");
    public final CommandDao commandDao;
    public final StateFlow combinedState;
    /**
     * Starts as an empty AdbCommandEntity and is replaced by the default command once
     * ResetCommandCoroutine runs. applyCommand never changes it.
     */
    public AdbCommandEntity currentCommand;
    public final MutableStateFlow commandState = U_2.c("");
    public final MutableStateFlow remoteEnabledState;
    public final MutableStateFlow remoteAddressState;
    public final Channel messageChannel;
    public final Flow messageFlow;
    public final MutableStateFlow nameState = U_2.c("");

    public FormViewModel(Application application) {
        super(application);
        U_2.c("");
        U_2.c(0L);
        this.remoteEnabledState = U_2.c(Boolean.FALSE);
        this.remoteAddressState = U_2.c("");
        this.currentCommand = new AdbCommandEntity();
        this.commandDao = AppDatabase.versionCallback.getInstance(application).getAdbCommandDao();
        // Field initialisers have already run, so the three flows exist here. The remote flows do
        // not feed combinedState.
        this.combinedState = U_2.r(U_2.i(this.nameState, this.descriptionState, this.commandState, new TextTripleCombiner(4, 1, null)), h0_2.i(this), Boolean.FALSE);
        this.messageChannel = U_2.b(7);
        // Must follow the channel's assignment, since the flow is built from messageChannel.
        this.messageFlow = kotlinx.coroutines.flow.FlowKt.receiveAsFlow(this.messageChannel);
        // Launched last so every flow and field the coroutine touches is already assigned.
        z_2.v(h0_2.i(this), null, new ResetCommandCoroutine(this, null), 3);
    }

    public final void resetCommand() {
        // The label is "ADB command #" joined with a random alphanumeric string from
        // TvActionUtils, and the icon is the application's default. Only currentCommand changes
        // here, so the flows keep their old values until applyCommand runs.
        this.currentCommand = new AdbCommandEntity(49, DataClassSupport.concat("ADB command #", TvActionUtils.randomAlphanumeric()), DefaultLocale.getDefaultIcon(getApplication()), null);
    }

    public final void applyCommand(AdbCommandEntity adbCommandEntity) {
        this.nameState.setValue(adbCommandEntity.getLabel());
        // descriptionState receives the entity's icon value, not a description.
        this.descriptionState.setValue(adbCommandEntity.getIcon());
        this.commandState.setValue(adbCommandEntity.getCommand());
        this.remoteEnabledState.setValue(adbCommandEntity.isSendToRemote());
        this.remoteAddressState.setValue(adbCommandEntity.getRemoteAddress());
    }
}
