package dorrovel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.h0_2;

import app.config.ui.BothNotEmptyCoroutine;
import app.entity.DorroVelEntity;
import app.model.ConnectionType;

import emu.MappedFlow;

import flow.FlowFactory;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

/**
 * The Bluetooth-device (DorroVel) form's state, as its data binding (app.binding.ConnectFormBinding)
 * reads and writes it. So far only the members that the binding and its save (app.connect.ConnectCoroutine)
 * use: the form's two text fields (host, port, two-way bound), the connect/disconnect choice of its
 * radio buttons, what the binding shows from them, and the edited action that the save emits.
 */
public final class DorroVelState extends ViewModel {
    /** The first text field (hostInput, the field whose layout must not stay blank). */
    public final MutableStateFlow<String> host = FlowFactory.createStateFlow("");
    /** The second text field (portInput). */
    public final MutableStateFlow<String> port = FlowFactory.createStateFlow("");
    /** Whether the action connects or disconnects the device: set by the form's two radio buttons. */
    public final MutableStateFlow<ConnectionType> connectionAction = FlowFactory.createStateFlow(ConnectionType.CONNECT);
    /**
     * The radio button to check for connectionAction: MappedFlow variant 3 is StringResourceMapper's
     * ConnectionType case (CONNECT 2131428453, DISCONNECT 2131428455); CONNECT's until the first value.
     */
    public final StateFlow selectedRadio = FlowFactory.stateIn(new MappedFlow(this.connectionAction, 3), h0_2.i(this), 2131428453);
    /** Save is enabled while both text fields are filled (as the other forms' canSave). */
    public final StateFlow saveEnabled = FlowFactory.stateIn(FlowKt.combine(this.host, this.port, new BothNotEmptyCoroutine(3, 0, null)), h0_2.i(this), Boolean.FALSE);
    /** The action that the form edits: a new one (its own uid) until one is loaded. */
    public DorroVelEntity entity = new DorroVelEntity();
    /** The saved action, emitted by the save (ConnectCoroutine) for the form to store. */
    public final MutableSharedFlow<DorroVelEntity> settings = FlowFactory.createSharedFlow(7);
}
