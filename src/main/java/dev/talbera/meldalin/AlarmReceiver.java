package dev.talbera.meldalin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

/**
 * Receives the exact alarms that a macro's "alarm" constraints set (AlarmConstraint): the intent
 * names the macro ("macros_uid") and the alarm ("alarm_uid"); RescheduleAlarmCoroutine runs the
 * macro and sets the alarm again a week later.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!"dev.example.meldalin.ACTION_FIRE_ALARM".equals(action)
                && !"dev.talbera.meldalin.ACTION_FIRE_ALARM".equals(action)) {
            return;
        }
        String macrosUid = intent.getStringExtra("macros_uid");
        String alarmUid = intent.getStringExtra("alarm_uid");
        if (macrosUid == null || alarmUid == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        PendingResult pendingResult = goAsync();
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
        Function2<CoroutineScope, Continuation<? super Unit>, Object> block = (s, continuation) ->
                new RescheduleAlarmCoroutine(appContext, macrosUid, alarmUid).run(continuation);
        Job job = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
        job.invokeOnCompletion(cause -> {
            pendingResult.finish();
            return Unit.INSTANCE;
        });
    }
}
