/*
 * Keeps one InputEventEntity draft and mirrors its fields into separate MutableStateFlow values
 * for the UI. loadEvent copies an entity into the flows. createDraft makes a new entity with a
 * random title suffix, the default icon name and a random UUID string. The constructor launches
 * ResetContinuation, so a fresh draft is loaded at start. uiState turns true only when
 * ValidateInputContinuation accepts the title, the icon text and the key code text.
 */
package app.inputevent.ui;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.FlowKt;
import flow.FlowFactory;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.SharedFlow;

import android.app.Application;
import android.view.KeyEvent;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.h0_2;

import dev.talbera.meldalin.data.db.AppDatabase;
import dev.talbera.meldalin.util.TvActionUtils;

import actiondb.InputEventDao;

import kotlin.collections.CollectionsKt;

import app.entity.InputEventEntity;

import kotlin.enums.EnumEntries;

import helpers.DefaultLocale;


import app.coroutines.CoroutineLauncher;


import app.debug.TaggedHolder;

import app.logging.AppLogger;

import emu.MappedFlow;

import java.util.Iterator;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.data.support.DataClassSupport;

public final class SettingsViewModel extends AndroidViewModel {
   public static final List actionList;
   /**
    * Key codes from 0 to KeyEvent.getMaxKeyCode() minus 1. Index equals value, so
    * KeycodeDialogFragment lists them in code order.
    */
   public static final int[] keyCodes;
   public final InputEventDao dao;
   public final MutableStateFlow actionTypeState;
   public final StateFlow actionLabel;
   /**
    * The entity being edited. createDraft and SelectEventContinuation replace it as a whole.
    */
   public InputEventEntity eventDraft;
   /**
    * Holds the icon name: loadEvent writes getIcon here, and ConfigCallbacks writes a chosen icon.
    */
   public final MutableStateFlow descriptionState;
   public final MutableStateFlow titleState;
   /**
    * Key code as decimal text, starting at "0". ValidateInputContinuation requires it to be
    * non-empty and to parse as an int.
    */
   public final MutableStateFlow keyCodeState;
   /**
    * Holds the event's repeat value as text (see loadEvent), starting at "1".
    */
   public final MutableStateFlow priorityState;
   /**
    * Meta state as decimal text, empty while the meta state is 0.
    */
   public final MutableStateFlow repeatState;
   public final MappedFlow repeatLabel;
   public final MutableStateFlow enabledState;
   public final MutableStateFlow commandState;
   /**
    * Initially false, then the latest result of the validator over the title and the icon text.
    */
   public final StateFlow uiState;
   public final MutableSharedFlow eventChannel;
   public final SharedFlow eventFlow;

   static {
      // actionList is gathered once from metaStates(). Zero items give the shared empty
      // list, and one item gives a single-item list.
      Iterator iterator = MetaStateCoroutineKt.metaStates().iterator();
      List items;
      if (!iterator.hasNext()) {
         items = CollectionsKt.emptyList();
      } else {
         Object first = iterator.next();
         if (!iterator.hasNext()) {
            items = CollectionsKt.listOf(first);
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
      int maxKeyCode = KeyEvent.getMaxKeyCode();
      // getMaxKeyCode itself is left out: with a maximum of 300, the array holds 300 entries, 0 to
      // 299.
      int[] codes = new int[maxKeyCode];
      for (int i = 0; i < maxKeyCode; i++) {
         codes[i] = i;
      }
      keyCodes = codes;
   }

   public SettingsViewModel(Application application) {
      super(application);
      this.dao = AppDatabase.Companion.getInstance(application).inputEventDao();
      this.actionTypeState = FlowFactory.mutableStateFlow(InputEventType.ACTION_MULTIPLE);
      this.actionLabel = FlowFactory.stateIn(new MappedFlow(this.actionTypeState, 4), h0_2.i(this), 2131428444);
      this.eventDraft = new InputEventEntity();
      this.descriptionState = FlowFactory.mutableStateFlow("");
      this.titleState = FlowFactory.mutableStateFlow("");
      this.keyCodeState = FlowFactory.mutableStateFlow("0");
      this.priorityState = FlowFactory.mutableStateFlow("1");
      this.repeatState = FlowFactory.mutableStateFlow("");
      this.repeatLabel = new MappedFlow(this.repeatState, 5);
      // A single Boolean.FALSE is the start value of both enabledState and uiState.
      Boolean disabled = Boolean.FALSE;
      this.enabledState = FlowFactory.mutableStateFlow(disabled);
      this.commandState = FlowFactory.mutableStateFlow("");
      ValidateInputContinuation validator = new ValidateInputContinuation(this, null);
      // combine reruns the validator whenever the title or the icon text changes.
      this.uiState = FlowFactory.stateIn(FlowKt.combine(this.titleState, this.descriptionState, validator), h0_2.i(this), disabled);
      this.eventChannel = FlowFactory.sharedFlow(7);
      this.eventFlow = FlowKt.asSharedFlow(this.eventChannel);
      // Launched last, so every flow exists before ResetContinuation calls loadEvent.
      CoroutineLauncher.launch(h0_2.i(this), null, new ResetContinuation(this, null), 3);
   }

   public final void createDraft() {
      // The title is "Input Event #" plus TvActionUtils.randomAlphanumeric(). A new random UUID
      // string is the third constructor argument.
      String title = DataClassSupport.concat("Input Event #", TvActionUtils.randomAlphanumeric());
      String icon = DefaultLocale.defaultIconName(this.getApplication());
      this.eventDraft = new InputEventEntity(title, icon, UUID.randomUUID().toString());
   }

   /**
    * The meta state field (repeatState, see loadEvent) as the meta keys dialog writes it: the chosen
    * KeyEvent meta flags ORed together, as decimal text (OptionClickListener mode 4).
    */
   public final MutableStateFlow getFlags() {
      return this.repeatState;
   }

   public final void loadEvent(InputEventEntity event) {
      this.titleState.setValue(event.getTitle());
      timber.log.Timber.Forest logger = AppLogger.logger;
      Object[] args = new Object[0];
      AppLogger.log(args);
      this.descriptionState.setValue(event.getIcon());
      InputEventType[] empty = new InputEventType[0];
      EnumEntries entries = InputEventType.ENTRIES;
      // keyAction is used as a position in InputEventType entries: 0 picks the first entry, and a
      // value outside the entries throws ArrayIndexOutOfBoundsException.
      InputEventType type = ((InputEventType[]) entries.toArray(empty))[event.getKeyAction()];
      this.actionTypeState.setValue(type);
      // Both numbers are stored as decimal text, so a repeat of 3 becomes "3".
      this.priorityState.setValue(String.valueOf(event.getRepeat()));
      this.keyCodeState.setValue(String.valueOf(event.getKeycode()));
      Boolean sendToRemote = event.isSendToRemote();
      this.enabledState.setValue(sendToRemote);
      this.commandState.setValue(event.getRemoteAddress());
      // A zero meta state shows as empty text rather than "0": 1 becomes "1", and 0 becomes "".
      if (event.getMetaState() != 0) {
        this.repeatState.setValue(String.valueOf(event.getMetaState()));
        return;
      }
      this.repeatState.setValue("");
   }
}
