package seltemex.ui;

import emu.MenuDatabase;

import D4.z_2;

import G4.M_2;
import G4.N_2;
import G4.T_2;
import G4.U_2;
import G4.a0;

import android.app.Application;

import androidx.lifecycle.h0_2;

import actiondb.CommandDao;

import app.entity.AdbCommandEntity;

import common.DefaultLocale;

import dev.talbera.meldalin.data.db.AppDatabase;
import dev.talbera.meldalin.util.TvActionUtils;

import text.DataClassSupport;

public final class FormViewModel extends androidx.lifecycle.a_2 {
    public final a0 descriptionState = U_2.c("");
    public final CommandDao commandDao;
    public final N_2 combinedState;
    /**
     * This is replaced by resetCommand and by ApplyCommandCoroutine. The form states mirror it
     * only after applyCommand runs.
     */
    public AdbCommandEntity currentCommand;
    public final a0 commandState = U_2.c("");
    public final a0 remoteEnabledState;
    public final a0 remoteAddressState;
    public final T_2 messageChannel;
    public final M_2 messageFlow;
    public final a0 nameState = U_2.c("");

    public FormViewModel(Application application) {
        super(application);
        U_2.c("");
        U_2.c(0L);
        this.remoteEnabledState = U_2.c(Boolean.FALSE);
        this.remoteAddressState = U_2.c("");
        this.currentCommand = new AdbCommandEntity();
        this.commandDao = AppDatabase.versionCallback.getInstance(application).getAdbCommandDao();
        // Built from the name, description and command states, with Boolean.FALSE passed as its
        // starting value.
        this.combinedState = U_2.r(U_2.i(this.nameState, this.descriptionState, this.commandState, new MenuDatabase(4, 1, null)), h0_2.i(this), Boolean.FALSE);
        this.messageChannel = U_2.b(7);
        this.messageFlow = new M_2(this.messageChannel);
        // Starting the reset here means every new form opens on a fresh default command.
        z_2.v(h0_2.i(this), null, new ResetCommandCoroutine(this, null), 3);
    }

    public final void resetCommand() {
        // The random suffix gives each new default command a label unlikely to match an earlier
        // one.
        this.currentCommand = new AdbCommandEntity(49, DataClassSupport.concat("ADB command #", TvActionUtils.randomAlphanumeric()), DefaultLocale.getDefaultIcon(d()), null);
    }

    /**
     * Copies every field of the entity into its matching form state. Later edits change only those
     * states, not the entity.
     */
    public final void applyCommand(AdbCommandEntity adbCommandEntity) {
        this.nameState.g(adbCommandEntity.getLabel());
        // descriptionState holds the entity's icon value.
        this.descriptionState.g(adbCommandEntity.getIcon());
        this.commandState.g(adbCommandEntity.getCommand());
        this.remoteEnabledState.h(null, adbCommandEntity.isSendToRemote());
        this.remoteAddressState.g(adbCommandEntity.getRemoteAddress());
    }
}
