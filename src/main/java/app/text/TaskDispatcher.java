/*
 * Bundles a deferred action with a target and an argument, chosen by the kind code given to the
 * constructor, and runs it when invoke is called. Each kind casts the two fields to the types that
 * case needs, so the kind must match what was passed in; kind 4 and any code not listed fall to
 * the default case. Every case except kind 0 returns Unit.
 */
package app.text;

import app.actions.DialogClickListener;
import app.adapters.FocusRequestRunnable;
import app.appcache.ConditionEditorDialog;
import app.dispatch2.KeyHandler;
import app.model.ActionConfig;
import app.model.ActionItem;
import android.content.Context;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.SystemClock;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;
import dev.talbera.meldalin.services.NotificationListenerService;
import dev.talbera.meldalin.util.SystemInfoProvider;
import dev.talbera.meldalin.util.TvActionUtils;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TaskDispatcher implements kotlin.jvm.functions.Function0 {
    public final Object argument;
    public final int kind;
    public final Object target;
    public TaskDispatcher(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                // Returns the match only when the whole string matches, otherwise null.
                return ((kotlin.text.Regex)target)
                        .matchEntire((String) argument);
            case 1:
                Context context = (Context) target;
                ConditionEditorDialog dialogHelper = (ConditionEditorDialog) argument;
                // Builds and shows a confirmation dialog whose positive button hands the dialog
                // helper to a DialogClickListener of kind 2; the negative button has no listener,
                // so it only closes the dialog.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, 2132148228);
                builder.setTitle(2132082892);
                builder.setMessage(2132083819);
                builder.setPositiveButton(2132083200,
                        new DialogClickListener(2, dialogHelper));
                builder.setNegativeButton(2132083012, null);
                builder.show();
                return kotlin.Unit.INSTANCE;
            case 2:
                KeyHandler keyHandler = (KeyHandler) target;
                String key = (String) argument;
                keyHandler.finishSequence(key);
                return kotlin.Unit.INSTANCE;
            case 3:
                KeyHandler keyHandler2 = (KeyHandler) target;
                ActionConfig action = (ActionConfig) argument;
                // After sending the action, marks the handler's dialog action with state 3 if one
                // is set and clears the pending flag.
                keyHandler2.sendAction(action, 0, 1);
                ActionConfig actionConfig = keyHandler2.dialogAction;
                if (actionConfig != null) {
                    actionConfig.state = 3;
                }
                keyHandler2.pendingAction = 0;
                return kotlin.Unit.INSTANCE;
            case 5:
                NotificationListenerService notificationListenerService = (NotificationListenerService) target;
                SystemInfoProvider systemInfoProvider = (SystemInfoProvider) argument;
                MediaController mediaController = notificationListenerService.activeController;
                if (mediaController != null) {
                    PlaybackState playbackState = mediaController.getPlaybackState();
                    if (playbackState != null) {
                        // 3 is PlaybackState.STATE_PLAYING: add the time played since the last update
                        long elapsedRealtime = playbackState.getState() == 3 ? SystemClock.elapsedRealtime() - playbackState.getLastPositionUpdateTime() : 0L;
                        long mediaDuration = systemInfoProvider.mediaDuration;
                        long position = playbackState.getPosition() + elapsedRealtime;
                        // Clamps to the duration only when one is known: position 10000 while
                        // playing, updated 1500 ms ago, gives 11500, cut to 11000 if the duration
                        // is 11000 and kept as is when the duration is 0.
                        systemInfoProvider.mediaPosition = mediaDuration > 0L ? (position <= mediaDuration ? position : mediaDuration) : position;
                        systemInfoProvider.fetchState = playbackState.getState();
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 6:
                TvActionUtils.openItemEditor((Context) target, (ActionItem) argument);
                return kotlin.Unit.INSTANCE;
            default:
                ArrayList arrayList = (ArrayList) target;
                RecyclerView recyclerView = (RecyclerView) argument;
                // Scrolls to the last item first, then posts the focus request so it runs on a
                // later pass of the message queue, after this scroll request.
                recyclerView.scrollToPosition(arrayList.size() - 1);
                recyclerView.post(new FocusRequestRunnable(recyclerView, arrayList.size() - 1, 1));
                return kotlin.Unit.INSTANCE;
        }
    }


    /**
     * The int argument is not read; this always builds the kind 3 task for the given handler and
     * action.
     */
    public TaskDispatcher(KeyHandler keyHandler, ActionConfig action, int unused) {
        this.kind = 3;
        this.target = keyHandler;
        this.argument = action;
    }

}
