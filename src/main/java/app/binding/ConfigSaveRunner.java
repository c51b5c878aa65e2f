package app.binding;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.entity.TcpEntity;

import dev.talbera.meldalin.data.db.AppDatabase;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import tcp.ConfigViewModel;

/**
 * Save of the TCP command form (LoginBinding.onSubmitClick): the form's states go into the
 * view model's entity, which is written to the tcp_commands table on the IO dispatcher (a new row,
 * or the row of its id); then the view model's event flow tells the form that it was saved.
 */
public final class ConfigSaveRunner extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConfigViewModel viewModel;
    private int label;

    public ConfigSaveRunner(ConfigViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ConfigSaveRunner) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new ConfigSaveRunner(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ConfigViewModel model = this.viewModel;
        switch (this.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                // The save button is only enabled while the port parses (ConfigViewModel.combinedState).
                TcpEntity entity = TcpEntity.copyWith(model.model, (String) model.nameState.getValue(), (String) model.modeState.getValue(),
                        ((String) model.hostState.getValue()).trim(), Integer.parseInt(((String) model.portState.getValue()).trim()),
                        (String) model.uuidState.getValue());
                model.model = entity;
                Context context = model.getApplication();
                this.label = 1;
                Object written = BuildersKt.withContext(Dispatchers.getIO(), (Function2<Object, Object, Object>) (scope, cont) -> {
                    save(context, entity);
                    return Unit.INSTANCE;
                }, this);
                if (written == suspended) {
                    return suspended;
                }
            }
            // fall through
            case 1: {
                if (this.label == 1) {
                    ResultKt.throwOnFailure(result);
                }
                this.label = 2;
                if (model.eventFlow.emit(Unit.INSTANCE, this) == suspended) {
                    return suspended;
                }
                return Unit.INSTANCE;
            }
            case 2:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /** Writes the command: a new row, or the row of its id when it has one. */
    public static void save(Context context, TcpEntity entity) {
        AppDatabase database = AppDatabase.versionCallback.getInstance(context);
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        if (entity.getId() == null) {
            db.execSQL("INSERT INTO tcp_commands (title, icon, ip, port, command, uid) VALUES (?, ?, ?, ?, ?, ?)",
                    new Object[]{entity.getTitle(), entity.getIcon(), entity.getIp(), entity.getPort(), entity.getCommand(), entity.getUid()});
        } else {
            db.execSQL("INSERT OR REPLACE INTO tcp_commands (id, title, icon, ip, port, command, uid) VALUES (?, ?, ?, ?, ?, ?, ?)",
                    new Object[]{entity.getId(), entity.getTitle(), entity.getIcon(), entity.getIp(), entity.getPort(), entity.getCommand(), entity.getUid()});
        }
        // Lists that observe the table (the action chooser) see the new row.
        database.getInvalidationTracker().refreshVersionsAsync();
    }
}
