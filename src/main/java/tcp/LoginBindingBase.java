package tcp;

import android.content.Context;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.entity.TcpEntity;

import dev.talbera.meldalin.data.db.AppDatabase;
import dev.talbera.meldalin.features.tcp.ConfigTcpFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Save step of the TCP command form, run on the IO dispatcher for each command the form emits
 * (ModelObserverCoroutine): writes it to the tcp_commands table (a new row, or the row of its id),
 * then, on the main thread, tells the activity (SetResultListenerCoroutine).
 */
public final class LoginBindingBase extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConfigTcpFragment fragment;
    public final TcpEntity model;

    public LoginBindingBase(ConfigTcpFragment fragment, TcpEntity model, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LoginBindingBase) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new LoginBindingBase(this.fragment, this.model, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        save(this.fragment.requireContext().getApplicationContext(), this.model);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.fragment), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                new SetResultListenerCoroutine(this.fragment, null));
        return Unit.INSTANCE;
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
