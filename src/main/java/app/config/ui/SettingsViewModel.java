/*
 * Backs an intent editor screen: each intent field lives in its own MutableStateFlow, filled from
 * an IntentEntity by loadIntent and edited through removeExtra, updateExtra and
 * updateBroadcastFlag. On construction it launches RefreshIntentCoroutine, which replaces
 * intentInfo with a fresh entity through resetIntentInfo and then loads it, so the editor starts
 * from a generated title and icon. componentLabel, extrasSummary and canSave are derived from the
 * editable flows and held in the view model's scope, while saveEvent is exposed read-only as
 * eventStream.
 */
package app.config.ui;

import actiondb.IntentActionDao;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.h0_2;

import app.collections.CollectionExtensions;
import app.collections.CollectionUtils;
import kotlin.collections.CollectionsKt;

import app.coroutines.CoroutineLauncher;


import dev.talbera.meldalin.data.db.AppDatabase;
import dev.talbera.meldalin.util.TvActionUtils;

import emu.MappedFlow;

import app.entity.IntentEntity;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import flow.FlowFactory;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import flow.ViewModelBoundFlow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.jvm.internal.Intrinsics;

import helpers.DefaultLocale;

import app.logging.AppLogger;

import kotlin.sequences.SequencesKt;

import kotlin.collections.CollectionsKt;

import app.data.support.DataClassSupport;

import app.data.support.DataClassSupport;

import app.tasks2.MultiKeyComparator;

public final class SettingsViewModel extends androidx.lifecycle.AndroidViewModel {
    /**
     * Every supported extra kind, 18 instances in all; loadIntent builds fresh instances of the
     * same classes instead of reusing these when it classifies a Bundle value.
     */
    public static final IntentExtraType[] extraTypes = {new BooleanExtraType(), new BasicExtraType(0), new IntExtraType(), new IntArrayExtraType(), new BasicExtraType(4), new BasicExtraType(3), new LongExtraType(), new LongArrayExtraType(), new ByteExtraType(), new ByteArrayExtraType(), new DoubleExtraType(), new DoubleArrayExtraType(), new BasicExtraType(2), new BasicExtraType(1), new FloatExtraType(), new FloatArrayExtraType(), new ShortExtraType(), new ShortArrayExtraType()};
    /**
     * Filled once, at class load, by the static block.
     */
    public static final List initialItems;
    public final IntentActionDao dao;
    /**
     * loadIntent writes the entity's title into subtitle and the entity's icon into title; canSave
     * needs both to be non-empty.
     */
    public final MutableStateFlow subtitle = FlowFactory.stateOf("");
    public final MutableStateFlow title = FlowFactory.stateOf("");
    public final MutableStateFlow action = FlowFactory.stateOf("");
    public final MutableStateFlow categories = FlowFactory.stateOf("");
    public final MutableStateFlow dataUri = FlowFactory.stateOf("");
    public final MutableStateFlow type = FlowFactory.stateOf("");
    public final MutableStateFlow packageName = FlowFactory.stateOf("");
    public final MutableStateFlow className = FlowFactory.stateOf("");
    /**
     * Flags as decimal text, empty when the intent has none; flagsLabel is derived from this text.
     */
    public final MutableStateFlow flags = FlowFactory.stateOf("");
    public final MappedFlow flagsLabel = new MappedFlow(this.flags, 7);
    /**
     * List of IntentExtraModel. removeExtra and updateExtra publish new lists rather than changing
     * the current one in place, so collectors such as extrasSummary see each edit.
     */
    public final MutableStateFlow extras = FlowFactory.stateOf(CollectionsKt.emptyList());
    /**
     * loadIntent fills autoLaunch from isNonExported, hasFlag from isSendToRemote and description
     * from getRemoteAddress.
     */
    public final MutableStateFlow autoLaunch = FlowFactory.stateOf(Boolean.FALSE);
    public final MutableStateFlow hasFlag = FlowFactory.stateOf(Boolean.FALSE);
    public final MutableStateFlow description = FlowFactory.stateOf("");
    /**
     * Falls back to NONE when the entity has no template type.
     */
    public final MutableStateFlow mode = FlowFactory.stateOf(ClickActionType.NONE);
    /**
     * Replaced by resetIntentInfo. loadIntent reads only its argument, so changing this field
     * alone updates no flow.
     */
    public IntentEntity intentInfo = new IntentEntity();
    public final MutableStateFlow componentType = FlowFactory.stateOf(ColorValue.ACTIVITY);
    /**
     * Derived from componentType in the view model's scope; it holds the given starting value
     * until the first mapped value arrives.
     */
    public final StateFlow componentLabel = FlowFactory.stateIn(new MappedFlow(this.componentType, 6), h0_2.i(this), 2131428444);
    public final StateFlow extrasSummary = FlowFactory.stateIn(new ViewModelBoundFlow(this.extras, this), h0_2.i(this), CollectionsKt.emptyList());
    /**
     * TRUE only when subtitle and title are both non-empty, e.g. ("Intent #a1", "") gives FALSE;
     * it is FALSE before the first combined value.
     */
    public final StateFlow canSave = FlowFactory.stateIn(FlowKt.combine(this.subtitle, this.title, new BothNotEmptyCoroutine(3, 0, null)), h0_2.i(this), Boolean.FALSE);
    public final MutableSharedFlow saveEvent = FlowFactory.sharedFlow(7);
    /**
     * Read-only view of saveEvent, so collectors cannot emit into it.
     */
    public final SharedFlow eventStream = FlowKt.asSharedFlow(this.saveEvent);

    static {
        List items;
        // Drains the sequence of intent flags (IntentFlags.kt) into a list: no items gives the shared empty
        // list, one item a single-element list, more an ArrayList.
        java.util.Iterator iterator = IntentFlagsKt.intentFlags().iterator();
        if (!iterator.hasNext()) {
            items = CollectionsKt.emptyList();
        } else {
            Object next = iterator.next();
            if (!iterator.hasNext()) {
                items = CollectionsKt.listOf(next);
            } else {
                ArrayList arrayList = new ArrayList();
                arrayList.add(next);
                while (iterator.hasNext()) {
                    arrayList.add(iterator.next());
                }
                items = arrayList;
            }
        }
        initialItems = items;
    }

    public SettingsViewModel(Application application) {
        super(application);
        // dao is set before the refresh is launched; the refresh then replaces intentInfo and
        // fills the editable flows.
        this.dao = AppDatabase.versionCallback.getInstance(application).getInputEventDao();
        CoroutineLauncher.launch(h0_2.i(this), null, new RefreshIntentCoroutine(this, null), 3);
    }

    public final void resetIntentInfo() {
        // The title is "Intent #" plus a random alphanumeric suffix. Only intentInfo changes here,
        // so loadIntent must follow to show the new entity, as RefreshIntentCoroutine does.
        String title = DataClassSupport.concat("Intent #", TvActionUtils.randomAlphanumeric());
        String icon = DefaultLocale.iconFor(getApplication());
        this.intentInfo = new IntentEntity(icon, null, title, false, 493);
    }

    public final void loadIntent(IntentEntity entity) {
        try {
            // If parseUri throws, no flow has changed yet. Each absent intent part (action, data,
            // type, package, component) becomes "", so those flows get empty text instead of null.
            Intent intent = Intent.parseUri(entity.getUri(), 0);
            this.subtitle.setValue(entity.getTitle());
            this.title.setValue(entity.getIcon());
            this.componentType.setValue(entity.getTarget());
            String action = intent.getAction();
            String action2 = action == null ? "" : action;
            MutableStateFlow stateHolder = this.action;
            stateHolder.getClass();
            stateHolder.setValue(action2);
            Set<String> categories = intent.getCategories();
            String str;
            // No categories, or a null join, gives "".
            if (categories == null || (str = CollectionExtensions.joinToString(categories, null, null, null, null, 63)) == null) {
                str = "";
            }
            MutableStateFlow stateHolder2 = this.categories;
            stateHolder2.getClass();
            stateHolder2.setValue(str);
            String dataString = intent.getDataString();
            String str2 = dataString == null ? "" : dataString;
            MutableStateFlow stateHolder3 = this.dataUri;
            stateHolder3.getClass();
            stateHolder3.setValue(str2);
            String type = intent.getType();
            String str3 = type == null ? "" : type;
            MutableStateFlow stateHolder4 = this.type;
            stateHolder4.getClass();
            stateHolder4.setValue(str3);
            String str4 = intent.getPackage();
            String str5 = str4 == null ? "" : str4;
            MutableStateFlow stateHolder5 = this.packageName;
            stateHolder5.getClass();
            stateHolder5.setValue(str5);
            ComponentName component = intent.getComponent();
            String className;
            if (component == null || (className = component.getClassName()) == null) {
                className = "";
            }
            MutableStateFlow stateHolder6 = this.className;
            stateHolder6.getClass();
            stateHolder6.setValue(className);
            int flags = intent.getFlags();
            MutableStateFlow stateHolder7 = this.flags;
            // Zero flags show as empty text rather than "0"; e.g. flags 5 becomes "5".
            if (flags != 0) {
                stateHolder7.setValue(String.valueOf(intent.getFlags()));
            } else {
                stateHolder7.getClass();
                stateHolder7.setValue("");
            }
            Bundle extras = intent.getExtras();
            if (extras == null) {
                // With no extras the loop runs zero times and extras becomes an empty list.
                extras = Bundle.EMPTY;
            }
            Iterable<String> iterable = extras.keySet();
            ArrayList arrayList = new ArrayList();
            for (String key : iterable) {
                Object obj = extras.get(key);
                IntentExtraModel inputEventExtra;
                // Keys mapped to null are dropped.
                if (obj == null) {
                    inputEventExtra = null;
                } else {
                    IntentExtraType extraType;
                    // Types are matched exactly, for boxed values and primitive arrays alike.
                    // String takes BasicExtraType(4); any other type, such as String[] or a
                    // Parcelable, throws. A throw here leaves subtitle through flags already
                    // updated and the later flows with their old values.
                    if (obj instanceof Boolean) {
                        extraType = new BooleanExtraType();
                    } else if (obj instanceof boolean[]) {
                        extraType = new BasicExtraType(0);
                    } else if (obj instanceof Integer) {
                        extraType = new IntExtraType();
                    } else if (obj instanceof int[]) {
                        extraType = new IntArrayExtraType();
                    } else if (obj instanceof Long) {
                        extraType = new LongExtraType();
                    } else if (obj instanceof long[]) {
                        extraType = new LongArrayExtraType();
                    } else if (obj instanceof Byte) {
                        extraType = new ByteExtraType();
                    } else if (obj instanceof byte[]) {
                        extraType = new ByteArrayExtraType();
                    } else if (obj instanceof Double) {
                        extraType = new DoubleExtraType();
                    } else if (obj instanceof double[]) {
                        extraType = new DoubleArrayExtraType();
                    } else if (obj instanceof Float) {
                        extraType = new FloatExtraType();
                    } else if (obj instanceof float[]) {
                        extraType = new FloatArrayExtraType();
                    } else if (obj instanceof Short) {
                        extraType = new ShortExtraType();
                    } else if (obj instanceof short[]) {
                        extraType = new ShortArrayExtraType();
                    } else {
                        if (!(obj instanceof String)) {
                            throw new IllegalArgumentException("Don't know how to conver this extra (" + obj.getClass().getName() + ") to an IntentExtraType");
                        }
                        extraType = new BasicExtraType(4);
                    }
                    // The value is kept as text through toString, e.g. Integer 42 becomes "42".
                    inputEventExtra = new IntentExtraModel(extraType, key, obj.toString(), 8);
                }
                if (inputEventExtra != null) {
                    arrayList.add(inputEventExtra);
                }
            }
            // The order comes from MultiKeyComparator, which is also given the entity.
            List sorted = CollectionExtensions.sortedWith(arrayList, new MultiKeyComparator(2, entity));
            MutableStateFlow stateHolder8 = this.extras;
            stateHolder8.getClass();
            stateHolder8.setValue(sorted);
            Boolean nonExported = entity.isNonExported();
            MutableStateFlow stateHolder9 = this.autoLaunch;
            stateHolder9.getClass();
            stateHolder9.setValue(nonExported);
            Boolean sendToRemote = entity.isSendToRemote();
            MutableStateFlow stateHolder10 = this.hasFlag;
            stateHolder10.getClass();
            stateHolder10.setValue(sendToRemote);
            this.description.setValue(entity.getRemoteAddress());
            ClickActionType templateType = entity.getTemplateType();
            ClickActionType templateType2 = templateType == null ? ClickActionType.NONE : templateType;
            MutableStateFlow stateHolder11 = this.mode;
            stateHolder11.getClass();
            stateHolder11.setValue(templateType2);
        } catch (Throwable throwable) {
            // Any Throwable, including the checked exception parseUri can throw, is rethrown
            // unchanged. The throw keyword only satisfies Java's flow rules, since rethrow never
            // returns.
            throw rethrow(throwable);
        }
    }

    public final void removeExtra(String key) {
        // Drops every extra whose uid equals key. The new list is published only when its size
        // changed, so an unknown key leaves the flow untouched; e.g. uids [a, b, c] with key b
        // publish [a, c].
        MutableStateFlow stateHolder = this.extras;
        Iterable current = (Iterable) stateHolder.getValue();
        ArrayList newList = new ArrayList();
        Iterator it = current.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (!Intrinsics.areEqual(((IntentExtraModel) next).uid, key)) {
                newList.add(next);
            }
        }
        if (newList.size() != ((List) stateHolder.getValue()).size()) {
            stateHolder.getClass();
            stateHolder.setValue(newList);
        }
    }

    public final void updateBroadcastFlag(boolean value) {
        // Only true has an effect: it switches componentType to BROADCAST_RECEIVER, while false
        // leaves the current type as it is.
        if (value) {
            ColorValue target = ColorValue.BROADCAST_RECEIVER;
            MutableStateFlow stateHolder = this.componentType;
            stateHolder.getClass();
            stateHolder.setValue(target);
        }
    }

    public final void updateExtra(String key, String value) {
        timber.log.Timber.Forest logger = AppLogger.instance;
        Object[] objArr = new Object[0];
        logger.getClass();
        AppLogger.logVerbose(objArr);
        MutableStateFlow stateHolder = this.extras;
        Iterable iterable = (Iterable) stateHolder.getValue();
        ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            IntentExtraModel extra = (IntentExtraModel) it.next();
            // Only extras with a matching uid and a different value are copied with the new value;
            // the others stay the same objects. For example, {k1="1"} updated with (k1, "2")
            // yields a copy holding "2". The list is set even when nothing changed, and StateFlow
            // drops a value equal to its current one.
            if (Intrinsics.areEqual(extra.uid, key) && !Intrinsics.areEqual(extra.value, value)) {
                extra = IntentExtraModel.copy(extra, null, value, 11);
            }
            arrayList.add(extra);
        }
        stateHolder.getClass();
        stateHolder.setValue(arrayList);
    }

    // lets checked exceptions from Intent.parseUri pass without a throws clause
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased at run time, so the cast never fails and the original throwable is thrown
        // without wrapping.
        throw (T) thrown;
    }
}
