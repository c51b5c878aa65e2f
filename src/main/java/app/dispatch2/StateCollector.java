package app.dispatch2;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import app.data.ConstraintEntity;
import app.data.Extra;
import app.entity.ActionEntity;
import dev.talbera.meldalin.data.db.AppDatabase;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Keeps KeyHandler's binding indexes in step with the actions table: every time the table
 * changes, the remapped keys, combos and sequences are indexed again.
 */
public final class StateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final KeyHandler owner;
    private int label;

    public StateCollector(KeyHandler owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public Continuation create(Object value, Continuation continuation) {
        return new StateCollector(this.owner, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((StateCollector) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (this.label == 0) {
            ResultKt.throwOnFailure(result);
            AppDatabase database = AppDatabase.versionCallback.getDatabase(this.owner.context);
            if (database == null) {
                return Unit.INSTANCE;
            }
            Flow actions = database.getActionDao().observeActions();
            this.label = 1;
            Object collected = actions.collect(new Indexer(this.owner), this);
            if (collected == suspended) {
                return suspended;
            }
            return Unit.INSTANCE;
        }
        if (this.label == 1) {
            ResultKt.throwOnFailure(result);
            return Unit.INSTANCE;
        }
        throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
    }

    /** Takes each new list of actions into the indexes. */
    public static final class Indexer implements FlowCollector<Object> {
        public final KeyHandler owner;

        public Indexer(KeyHandler owner) {
            this.owner = owner;
        }

        @Override
        public Object emit(Object value, Continuation continuation) {
            index(this.owner, (List) value);
            return Unit.INSTANCE;
        }
    }

    /**
     * Rebuilds the indexes from the actions: entries with trigger mode 1 (at least two distinct
     * keys) become combos, mode 2 (at least two keys, in order) sequences; every other enabled
     * entry is keyed "keycode:scancode", or "device:keycode:scancode" for each remote its
     * remote-control constraint names. One rebuild at a time: two watchers' rebuilds at once would
     * clear each other's rows.
     */
    @SuppressWarnings("unchecked")
    public static synchronized void index(KeyHandler registry, List entries) {
        // Built aside, then put in place: the key path reads these on the main thread while rows
        // arrive here, so between the old rows and the new ones they are never left empty.
        LinkedHashSet<String> boundKeys = new LinkedHashSet<>();
        LinkedHashSet<String> boundKeyCodes = new LinkedHashSet<>();
        ArrayList combos = new ArrayList();
        ArrayList sequences = new ArrayList();
        for (Object item : entries) {
            ActionEntity entry = (ActionEntity) item;
            ArrayList triggerKeys = entry.getTriggerKeys();
            if (entry.getTriggerMode() == 1) {
                if (entry.isEnabled() && triggerKeys != null && CollectionsKt.toSet(triggerKeys).size() >= 2) {
                    combos.add(new Pair(CollectionsKt.toSet(triggerKeys), entry));
                }
                continue;
            }
            if (entry.getTriggerMode() == 2) {
                if (entry.isEnabled() && triggerKeys != null && triggerKeys.size() >= 2) {
                    sequences.add(new Pair(CollectionsKt.toList(triggerKeys), entry));
                }
                continue;
            }
            if (!entry.isEnabled()) {
                continue;
            }
            List<String> devices = remoteDevices(entry);
            if (devices == null) {
                boundKeyCodes.add(entry.getKeycode() + ":" + entry.getScancode());
            } else {
                for (String device : devices) {
                    boundKeys.add(device + ":" + entry.getKeycode() + ":" + entry.getScancode());
                }
            }
        }
        replace(registry.listeners, entries);
        replace(registry.combos, combos);
        replace(registry.sequences, sequences);
        registry.boundKeys.addAll(boundKeys);
        registry.boundKeys.retainAll(boundKeys);
        registry.boundKeyCodes.addAll(boundKeyCodes);
        registry.boundKeyCodes.retainAll(boundKeyCodes);
        ArrayList comboKeys = new ArrayList();
        for (Object combo : combos) {
            comboKeys.addAll((Set) ((Pair) combo).getFirst());
        }
        registry.singleKeys = CollectionsKt.toSet(comboKeys);
        ArrayList sequenceKeys = new ArrayList();
        for (Object sequence : sequences) {
            sequenceKeys.addAll((List) ((Pair) sequence).getFirst());
        }
        registry.activeKeys = CollectionsKt.toSet(sequenceKeys);
    }

    /** The new items go in first, then the old ones go: a reader sees the old rows or the new ones. */
    @SuppressWarnings("unchecked")
    private static void replace(CopyOnWriteArrayList target, List next) {
        int old = target.size();
        target.addAll(next);
        target.subList(0, old).clear();
    }

    /**
     * The descriptors of the remotes an entry's remote-control constraint names (stored
     * comma-separated in its extra_device_id), or null when the entry has no such constraint.
     */
    @SuppressWarnings("unchecked")
    public static List<String> remoteDevices(ActionEntity entry) {
        List<String> devices = null;
        ArrayList constraints = entry.getConstraintList();
        if (constraints == null) {
            return null;
        }
        for (Object item : constraints) {
            ConstraintEntity constraint = (ConstraintEntity) item;
            if (!"constraint_remote_control".equals(constraint.getType())) {
                continue;
            }
            if (devices == null) {
                devices = new ArrayList<>();
            }
            List extras = constraint.getExtras();
            if (extras == null) {
                continue;
            }
            for (Object extraItem : extras) {
                Extra extra = (Extra) extraItem;
                if ("extra_device_id".equals(extra.getId()) && extra.getData() != null) {
                    for (String id : extra.getData().split(",")) {
                        if (!id.isEmpty()) {
                            devices.add(id);
                        }
                    }
                }
            }
        }
        return devices;
    }
}
