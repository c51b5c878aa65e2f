package app.inputevent.ui;

import flow.ActionNameHolder;
import flow.Channel;
import flow.CombinedFlow;
import flow.FlowFactory;
import flow.ObservableField;
import flow.ReadOnlyFlow;

import android.app.Application;
import android.view.KeyEvent;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.h0_2;

import dev.talbera.meldalin.data.db.AppDatabase;
import dev.talbera.meldalin.util.TvActionUtils;

import actiondb.InputEventDao;

import emptylists.EmptyItems;

import app.entity.InputEventEntity;

import enums.EnumEntryList;

import icons.IconSupport;

import internals.ArrayConversion;

import launch.CoroutineLauncher;

import listutil.ListFactory;

import app.debug.TaggedHolder;

import logsetup.AppLogger;

import mapping.MappingFlow;

import sequences.SequenceIterator;

import suspend.BaseContinuation;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import support.DataClassSupport;

/**
 * View model of the input event config screen. Each form field is its own state holder, and
 * eventDraft is the entity being edited.
 */
public final class SettingsViewModel extends AndroidViewModel {
   public static final List actionList;
   public static final int[] keyCodes;
   public final InputEventDao dao;
   public final ActionNameHolder actionTypeState;
   public final ObservableField actionLabel;
   public InputEventEntity eventDraft;
   public final ActionNameHolder descriptionState;
   public final ActionNameHolder titleState;
   public final ActionNameHolder keyCodeState;
   public final ActionNameHolder priorityState;
   public final ActionNameHolder repeatState;
   public final MappingFlow repeatLabel;
   public final ActionNameHolder enabledState;
   public final ActionNameHolder commandState;
   public final ObservableField uiState;
   public final Channel eventChannel;
   public final ReadOnlyFlow eventFlow;

   static {
      // actionList is gathered once from the ActionListSequence. Zero items give the shared empty
      // list, and one item gives a single-item list.
      BaseContinuation builder = new ActionListSequence(2, null);
      SequenceIterator iterator = new SequenceIterator();
      iterator.nextStep = builder.create(iterator, iterator);
      List items;
      if (!iterator.hasNext()) {
         items = EmptyItems.INSTANCE;
      } else {
         Object first = iterator.next();
         if (!iterator.hasNext()) {
            items = ListFactory.single(first);
         } else {
            ArrayList list = new ArrayList<>();
            list.add(first);
            while (iterator.hasNext()) {
               list.add(iterator.next());
            }
            items = list;
         }
      }
      actionList = items;
      // keyCodes holds 0 up to getMaxKeyCode() minus 1, so the maximum code itself is left out. A
      // maximum of 300 gives 300 entries, 0 to 299.
      int maxKeyCode = KeyEvent.getMaxKeyCode();
      int[] codes = new int[maxKeyCode];
      for (int i = 0; i < maxKeyCode; i++) {
         codes[i] = i;
      }
      keyCodes = codes;
   }

   public SettingsViewModel(Application application) {
      super(application);
      this.dao = AppDatabase.Companion.getInstance(application).inputEventDao();
      // Before any event loads, the action type is ACTION_MULTIPLE.
      this.actionTypeState = FlowFactory.mutableStateFlow(InputEventType.ACTION_MULTIPLE);
      this.actionLabel = FlowFactory.stateIn(new MappingFlow(this.actionTypeState, 4), h0_2.i(this), 2131428444);
      this.eventDraft = new InputEventEntity();
      this.descriptionState = FlowFactory.mutableStateFlow("");
      this.titleState = FlowFactory.mutableStateFlow("");
      // The key code starts as "0", which passes the integer check in ValidateInputContinuation.
      this.keyCodeState = FlowFactory.mutableStateFlow("0");
      this.priorityState = FlowFactory.mutableStateFlow("1");
      this.repeatState = FlowFactory.mutableStateFlow("");
      this.repeatLabel = new MappingFlow(this.repeatState, 5);
      // The same false value seeds enabledState and uiState, so the form starts out as not valid.
      Boolean disabled = Boolean.FALSE;
      this.enabledState = FlowFactory.mutableStateFlow(disabled);
      this.commandState = FlowFactory.mutableStateFlow("");
      ValidateInputContinuation validator = new ValidateInputContinuation(this, null);
      this.uiState = FlowFactory.stateIn(new CombinedFlow(this.titleState, this.descriptionState, validator), h0_2.i(this), disabled);
      // eventChannel is exposed only through the read-only eventFlow.
      this.eventChannel = FlowFactory.sharedFlow(7);
      this.eventFlow = new ReadOnlyFlow(this.eventChannel);
      // A blank draft is loaded at construction. SelectEventContinuation may replace it later.
      CoroutineLauncher.launch(h0_2.i(this), null, new ResetContinuation(this, null), 3);
   }

   /**
    * The title gets a random suffix after "Input Event #", and the id is a new random UUID string.
    */
   public final void createDraft() {
      String title = DataClassSupport.concat("Input Event #", TvActionUtils.randomAlphanumeric());
      String icon = IconSupport.defaultIconName(this.getApplication());
      this.eventDraft = new InputEventEntity(title, icon, UUID.randomUUID().toString());
   }

   public final void loadEvent(InputEventEntity event) {
      this.titleState.setValue(event.getTitle());
      TaggedHolder logger = AppLogger.logger;
      Object[] args = new Object[0];
      TaggedHolder.log(args);
      this.descriptionState.setValue(event.getIcon());
      InputEventType[] empty = new InputEventType[0];
      EnumEntryList entries = InputEventType.ENTRIES;
      // getKeyAction() is used as an index into InputEventType entries. A value outside the entry
      // range throws ArrayIndexOutOfBoundsException.
      InputEventType type = ((InputEventType[]) ArrayConversion.toArray(entries, empty))[event.getKeyAction()];
      this.actionTypeState.setValue(type);
      // priorityState takes getRepeat() and repeatState takes getMetaState(). These field names do
      // not match the entity's.
      this.priorityState.setValue(String.valueOf(event.getRepeat()));
      this.keyCodeState.setValue(String.valueOf(event.getKeycode()));
      Boolean sendToRemote = event.isSendToRemote();
      this.enabledState.updateState(null, sendToRemote);
      this.commandState.setValue(event.getRemoteAddress());
      // A meta state of 0 shows as an empty field, not as "0".
      if (event.getMetaState() != 0) {
        this.repeatState.setValue(String.valueOf(event.getMetaState()));
        return;
      }
      this.repeatState.updateState(null, "");
   }
}
