/*
 * Handles clicks for many unrelated dialogs through one listener. The constructor stores an
 * integer kind and a target object. onClick switches on kind, casts the target to the type that
 * branch expects, and reacts to the clicked button or list index i. Depending on the branch, it
 * launches a coroutine from the target's scope, opens a follow-up dialog, starts an activity, or
 * edits state held by the target. Any kind outside 0–14 treats the target as SharedPreferences.
 * Kind and target must be paired correctly, otherwise the cast fails with ClassCastException at
 * click time.
 */
package app.actions;

import app.coroutines.CoroutineLauncher;

import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.appcache.ConditionEditorDialog;
import app.appcache.TabEntry;

import app.background.RadioGroupListener;
import app.background.SliderTextListener;

import app.meldalin.constraints.ActionClickListener;
import app.meldalin.constraints.OptionClickListener;

import app.dialogs.MacrosDialogCoroutine;

import app.actions5.ActionListFragment;
import app.actions5.BackgroundWorkerFragment;
import app.actions5.MenuAction;
import app.actions5.ResetCacheContinuation;

import app.actions6.DismissLaunchContinuation;
import app.actions6.MenuActionDialogFragment;

import app.data.MenuEntity;

import app.settings.BackupCancelListener;
import app.settings.BackupFolderCallback;

import java.util.List;

import kotlin.jvm.internal.Ref.IntRef;

import app.collections.CollectionExtensions;

import btdevice.BtDeviceActionState;

import app.bundles.BundleFactory;

import dev.talbera.meldalin.icons.IconsFragment;

import app.dialog.FileChooserDialog;
import app.dialog.FileSelectionListener;

import app.config.ui.TextInputConfirmListener;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.tv.TvContract;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.h0_2;
import androidx.preference.TwoStatePreference;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.slider.Slider;

import dev.talbera.meldalin.BluetoothActivity;
import dev.talbera.meldalin.features.adbcommands.CreateAdbCommandActivity;
import dev.talbera.meldalin.features.dorrovel.ConfigDorroVelFragment;
import dev.talbera.meldalin.features.dorrovel.CreateDorroVelActivity;
import dev.talbera.meldalin.features.inputevent.CreateInputEventActivity;
import dev.talbera.meldalin.features.intents.ConfigIntentFragment;
import dev.talbera.meldalin.features.intents.CreateIntentActivity;
import dev.talbera.meldalin.features.requests.CreateRequestActivity;
import dev.talbera.meldalin.features.tapscreen.CreateTapScreenActivity;
import dev.talbera.meldalin.features.tcp.CreateTcpActivity;
import dev.talbera.meldalin.features.webwidget.CreateWebWidgetActivity;
import dev.talbera.meldalin.fragments.menu.MenuConfigFragment;
import dev.talbera.meldalin.fragments.menu.MenuOptionsFragment;
import dev.talbera.meldalin.fragments.preferences.BackupFragment;
import dev.talbera.meldalin.fragments.trigger.MacrosConfigFragment;
import dev.talbera.meldalin.util.QuickActionUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * One instance per dialog: the kind chosen at construction fixes both the expected target type and
 * the behaviour for every later click.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
	/**
	 * Selects the branch in onClick; values 0 through 14 have dedicated branches and every other
	 * value falls to the SharedPreferences reset.
	 */
	public final int kind;
	/**
	 * Untyped receiver of the click; each branch casts it, so its runtime class must match what
	 * that kind's branch casts it to.
	 */
	public final Object target;

	public DialogClickListener(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override // android.content.DialogInterface.OnClickListener
	public final void onClick(DialogInterface dialogInterface, int i) {
		Object obj = this.target;
		switch (kind) {
			case 0:
				((DetectAndRenameInputDeviceDialogFragment) obj).finishDialog(false, false);
				return;
			case 1:
				MacrosConfigFragment macrosFragment = (MacrosConfigFragment) obj;
				// The coroutine gets both the fragment and the clicked dialog, and is started in a
				// LifecycleCoroutineScope obtained from the fragment via h0_2.g.
				CoroutineLauncher.launch(h0_2.g(macrosFragment), null, new MacrosDialogCoroutine(macrosFragment, dialogInterface), 3);
				return;
			case 2:
				ConditionEditorDialog conditionDialog = (ConditionEditorDialog) obj;
				// Read before removal because every span index below is compared against the
				// removed row's position.
				int selected = conditionDialog.selectedIndex;
				conditionDialog.conditionRows.remove(selected);
				// Drop spans touching the removed row and shift the indices of later rows down.
				Iterator it = conditionDialog.parenSpans.iterator();
				while (it.hasNext()) {
					TabEntry next = (TabEntry) it.next();
					int startIndex = next.start;
					if (startIndex != selected) {
						int endIndex = next.end;
						if (endIndex != selected) {
							// Example with selected = 2: span (1,4) becomes (1,3), span (3,5)
							// becomes (2,4), and any span with start or end equal to 2 is removed.
							if (startIndex > selected) {
								next.start = startIndex - 1;
							}
							if (endIndex > selected) {
								next.end = endIndex - 1;
							}
							continue;
						}
					}
					// The span's key is also dropped from tabMap, so the map and the span list
					// stay in step.
					conditionDialog.tabMap.remove(next.key);
					// Removal goes through the iterator; calling remove on the list inside this
					// loop would throw ConcurrentModificationException.
					it.remove();
				}
				// Selection is reset to the first tab rather than kept, since the old index may no
				// longer exist after the shift.
				conditionDialog.selectedIndex = 0;
				conditionDialog.selectedTab = "tab_0";
				conditionDialog.rebuildTabs();
				return;
			case 3:
				FileChooserDialog fileChooser = (FileChooserDialog) obj;
				FileSelectionListener fileSelectionListener = fileChooser.chosenListener;
				// When no listener was registered, the click does nothing beyond the dialog's own
				// handling.
				if (fileSelectionListener != null) {
					fileSelectionListener.onFileNamed(fileChooser.selectedFile, fileChooser.selectedFile.getAbsolutePath());
				}
				return;
			case 4:
				BluetoothActivity bluetoothActivity = (BluetoothActivity) obj;
				// -2 is BUTTON_NEGATIVE and -1 is BUTTON_POSITIVE. Negative shows a toast and
				// closes the activity, positive starts the scan, and any other button (such as
				// neutral) does nothing.
				if (i != -2) {
					if (i == -1) {
						bluetoothActivity.startScan();
						return;
					}
					return;
				}
				Toast.makeText(bluetoothActivity.getApplicationContext(), 2132082963, 1).show();
				bluetoothActivity.finish();
				return;
			case 5:
				ConfigDorroVelFragment btFragment = (ConfigDorroVelFragment) obj;
				BtDeviceActionState state = btFragment.getState();
				ArrayList devices = btFragment.devices;
				// i is the tapped row, so it must be a valid index into devices; the same element
				// supplies the device, its name and its address.
				state.device.set(devices.get(i));
				MutableStateFlow actionNameHolder = btFragment.getState().nameHolder;
				String deviceName = ((BluetoothDevice) devices.get(i)).getName();
				// getName can return null for a device with no name, so a fixed fallback keeps the
				// name holder non-null.
				if (deviceName == null) {
					deviceName = "Unknown";
				}
				actionNameHolder.setValue(deviceName);
				btFragment.getState().address.set(((BluetoothDevice) devices.get(i)).getAddress());
				// Dismissed only after all three state fields have been set.
				dialogInterface.dismiss();
				return;
			case 6:
				CreateDorroVelActivity createBtActivity = (CreateDorroVelActivity) obj;
				// Same button handling as kind 4: negative shows a toast and finishes, positive
				// saves, other buttons are ignored.
				if (i != -2) {
					if (i == -1) {
						// The form (and its save) lives in the activity's navigation host, on ConfigDorroVelFragment.
						((dev.talbera.meldalin.features.dorrovel.ConfigDorroVelFragment) createBtActivity.getSupportFragmentManager().findFragmentById(dev.talbera.meldalin.R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment()).save();
						return;
					}
					return;
				}
				Toast.makeText(createBtActivity.getApplicationContext(), 2132082963, 1).show();
				createBtActivity.finish();
				return;
			case 7:
				ConfigIntentFragment intentFragment = (ConfigIntentFragment) obj;
				// Item 0 and item 1 each open a single text-input dialog (confirm listener mode 0
				// or 1). Item 2 builds a composite options dialog. For any index the original
				// dialog is still dismissed at the end.
				if (i != 0) {
					if (i != 1) {
						if (i == 2) {
							// Two parallel resource arrays: the first holds display labels and the
							// second holds numeric values at the same positions. A value that is
							// not an integer makes parseInt throw NumberFormatException.
							String[] stringArray = intentFragment.getResources().getStringArray(2130903045);
							String[] stringArray2 = intentFragment.getResources().getStringArray(2130903046);
							ArrayList arrayList = new ArrayList(stringArray2.length);
							for (String str : stringArray2) {
								arrayList.add(Integer.valueOf(Integer.parseInt(str)));
							}
							// Three IntRef holders are shared between the view listeners and the
							// final OptionClickListener, which reads them on confirm. The second
							// starts at 0 and the third at 1, matching the slider's starting
							// value.
							IntRef delayHolder = new IntRef();
							// The default is 3 if that value is in the list, otherwise the list's
							// first element. For example, values [1,3,5] give 3 and values [2,4]
							// give 2.
							int defaultIndex = arrayList.indexOf(3);
							delayHolder.element = ((Number) (defaultIndex >= 0 ? arrayList.get(defaultIndex) : CollectionExtensions.first(arrayList))).intValue();
							IntRef delayHolder2 = new IntRef();
							IntRef delayHolder3 = new IntRef();
							delayHolder3.element = 1;
							int dimensionPixelSize = intentFragment.getResources().getDimensionPixelSize(2131165365);
							LinearLayout linearLayout = new LinearLayout(intentFragment.requireContext());
							linearLayout.setOrientation(1);
							linearLayout.setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
							ConfigIntentFragment.addSectionTitle(linearLayout, intentFragment, 2132084815, 0);
							MaterialRadioButton materialRadioButton = new MaterialRadioButton(intentFragment.requireContext(), null);
							materialRadioButton.setId(View.generateViewId());
							materialRadioButton.setText(intentFragment.getString(2132084826));
							MaterialButton materialButton = new MaterialButton(intentFragment.requireContext(), null, 0);
							// Looks up the label for the current value; if the value is not in the
							// list, the first label is used instead of index -1.
							int indexOf = arrayList.indexOf(delayHolder.element);
							materialButton.setText(stringArray[indexOf >= 0 ? indexOf : 0]);
							materialButton.setBackgroundResource(2131231007);
							materialButton.setTextColor(BundleFactory.getColorList(intentFragment.requireContext(), 2131231620));
							materialButton.setGravity(8388627);
							materialButton.setPadding(materialButton.getResources().getDimensionPixelSize(2131165365), 0, materialButton.getResources().getDimensionPixelSize(2131165365), 0);
							// Moving focus down from the button goes to the first radio button,
							// which is added to the radio group further down.
							materialButton.setNextFocusDownId(materialRadioButton.getId());
							LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
							// An 8dp top margin converted to pixels, e.g. 16 px at density 2.0.
							layoutParams.topMargin = (int) (8 * materialButton.getResources().getDisplayMetrics().density);
							materialButton.setLayoutParams(layoutParams);
							// The click listener receives the value list, the first holder, the
							// labels and the button itself, so it can change the held value and
							// relabel the button.
							materialButton.setOnClickListener(new ActionClickListener(arrayList, delayHolder, intentFragment, stringArray, materialButton));
							linearLayout.addView(materialButton);
							ConfigIntentFragment.addSectionTitle(linearLayout, intentFragment, 2132084824, dimensionPixelSize);
							RadioGroup radioGroup = new RadioGroup(intentFragment.requireContext());
							radioGroup.setOrientation(radioGroup.getResources().getInteger(2131492973));
							MaterialRadioButton materialRadioButton2 = new MaterialRadioButton(intentFragment.requireContext(), null);
							materialRadioButton2.setId(View.generateViewId());
							materialRadioButton2.setText(intentFragment.getString(2132084825));
							MaterialRadioButton materialRadioButton3 = new MaterialRadioButton(intentFragment.requireContext(), null);
							materialRadioButton3.setId(View.generateViewId());
							materialRadioButton3.setText(intentFragment.getString(2132082903));
							// The radio button created before the value button is added first and
							// checked by default. The listener gets only the second holder and the
							// other two buttons.
							radioGroup.addView(materialRadioButton);
							radioGroup.addView(materialRadioButton2);
							radioGroup.addView(materialRadioButton3);
							radioGroup.check(materialRadioButton.getId());
							radioGroup.setOnCheckedChangeListener(new RadioGroupListener(delayHolder2, materialRadioButton2, materialRadioButton3, 1));
							linearLayout.addView(radioGroup);
							ConfigIntentFragment.addSectionTitle(linearLayout, intentFragment, 2132084831, dimensionPixelSize);
							LinearLayout linearLayout2 = new LinearLayout(intentFragment.requireContext());
							linearLayout2.setOrientation(0);
							linearLayout2.setGravity(16);
							Slider slider = new Slider(intentFragment.requireContext(), null);
							// The slider runs from 1 to 100 in whole steps and starts at 1, the
							// same value as the label text and the third holder.
							slider.setValueFrom(1.0f);
							slider.setValueTo(100.0f);
							slider.setStepSize(1.0f);
							slider.setValue(1.0f);
							slider.setLabelBehavior(2);
							slider.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
							TextView textView = new TextView(intentFragment.requireContext());
							textView.setText("1");
							textView.setPadding(textView.getResources().getDimensionPixelSize(2131166284), 0, 0, 0);
							// The count label has a fixed width of 48dp, so its text can change
							// without shifting the slider's weighted width.
							textView.setLayoutParams(new LinearLayout.LayoutParams((int) (48 * textView.getResources().getDisplayMetrics().density), -2));
							textView.setGravity(17);
							// SliderTextListener receives the third holder and the label, so
							// slider changes can reach both.
							slider.addOnChangeListener(new SliderTextListener(delayHolder3, textView, 2));
							linearLayout2.addView(slider);
							linearLayout2.addView(textView);
							linearLayout.addView(linearLayout2);
							NestedScrollView nestedScrollView = new NestedScrollView(intentFragment.requireContext(), null);
							nestedScrollView.addView(linearLayout);
							// Only the positive button carries a listener. The negative button
							// passes null, so it just closes the dialog and the holder values are
							// discarded.
							new AlertDialog.Builder(intentFragment.requireContext(), 2132148224).setTitle(2132084360).setView(nestedScrollView).setPositiveButton(2132084102, new OptionClickListener(intentFragment, delayHolder, delayHolder2, delayHolder3)).setNegativeButton(2132083012, null).show();
						}
					} else {
						EditText editText = new EditText(intentFragment.requireContext());
						editText.setHint(intentFragment.getString(2132082894));
						ViewGroup frameLayout = new FrameLayout(intentFragment.requireContext());
						FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-1, -2);
						layoutParams2.leftMargin = intentFragment.getResources().getDimensionPixelSize(2131165365);
						layoutParams2.rightMargin = intentFragment.getResources().getDimensionPixelSize(2131165365);
						editText.setLayoutParams(layoutParams2);
						frameLayout.addView(editText);
						new AlertDialog.Builder(intentFragment.requireContext(), 2132148224).setTitle(2132083296).setView(frameLayout).setPositiveButton(2132084102, new TextInputConfirmListener(editText, intentFragment, 1)).setNegativeButton(2132083012, null).show();
					}
				} else {
					EditText editText2 = new EditText(intentFragment.requireContext());
					editText2.setHint(intentFragment.getString(2132084544));
					ViewGroup frameLayout2 = new FrameLayout(intentFragment.requireContext());
					FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(-1, -2);
					layoutParams3.leftMargin = intentFragment.getResources().getDimensionPixelSize(2131165365);
					layoutParams3.rightMargin = intentFragment.getResources().getDimensionPixelSize(2131165365);
					editText2.setLayoutParams(layoutParams3);
					frameLayout2.addView(editText2);
					new AlertDialog.Builder(intentFragment.requireContext(), 2132148224).setTitle(2132083300).setView(frameLayout2).setPositiveButton(2132084102, new TextInputConfirmListener(editText2, intentFragment, 0)).setNegativeButton(2132083012, null).show();
				}
				// Runs after whichever follow-up dialog was opened, closing the selection list
				// that triggered it.
				dialogInterface.dismiss();
				return;
			case 8:
				BackgroundWorkerFragment workerFragment = (BackgroundWorkerFragment) obj;
				LifecycleCoroutineScope lifecycleScope = h0_2.g(workerFragment);
				// Unlike kinds 1 and 12, this launch passes the IO dispatcher explicitly, so the
				// reset work runs off the main thread within the fragment's lifecycle scope.
				CoroutineLauncher.launch(lifecycleScope, Dispatchers.getIO(), new ResetCacheContinuation(workerFragment, null), 2);
				return;
			case 9:
				ActionListFragment actionListFragment = (ActionListFragment) obj;
				Intent intent = null;
				// List positions 0–7 map to one creation activity each. Any other position leaves
				// intent null and nothing is started.
				switch (i) {
					case 0:
						intent = new Intent(actionListFragment.requireActivity(), CreateIntentActivity.class);
						break;
					case 1:
						intent = new Intent(actionListFragment.requireActivity(), CreateTapScreenActivity.class);
						break;
					case 2:
						intent = new Intent(actionListFragment.requireActivity(), CreateAdbCommandActivity.class);
						break;
					case 3:
						intent = new Intent(actionListFragment.requireActivity(), CreateRequestActivity.class);
						break;
					case 4:
						intent = new Intent(actionListFragment.requireActivity(), CreateTcpActivity.class);
						break;
					case 5:
						intent = new Intent(actionListFragment.requireActivity(), CreateDorroVelActivity.class);
						break;
					case 6:
						intent = new Intent(actionListFragment.requireActivity(), CreateInputEventActivity.class);
						break;
					case 7:
						intent = new Intent(actionListFragment.requireActivity(), CreateWebWidgetActivity.class);
						break;
				}
				if (intent != null)
					actionListFragment.startActivity(intent);
				return;
			case 10:
				((MenuAction) ((List) obj).get(i)).action.invoke();
				return;
			case 11:
				MenuActionDialogFragment menuActionFragment = (MenuActionDialogFragment) obj;
				// Item 0 opens the icon picker and item 1 clears the action; other indices are
				// ignored.
				switch (i) {
					case 0:
						DialogFragment iconsDialog = IconsFragment.newInstance();
						FragmentManager parentFragmentManager = menuActionFragment.getParentFragmentManager();
						// The picker is shown through the parent fragment manager under the tag
						// "IconsFragment".
						iconsDialog.show(parentFragmentManager.beginTransaction(), "IconsFragment");
						return;
					case 1:
						menuActionFragment.clearAction();
						return;
					default:
						return;
				}
			case 12:
				MenuConfigFragment menuConfigFragment = (MenuConfigFragment) obj;
				// A channel id of 0 means there is no channel, so the content-provider delete is
				// skipped in that case.
				if (menuConfigFragment.menuEntity.getChannelId() != 0L) {
					ContentResolver contentResolver = menuConfigFragment.requireContext().getContentResolver();
					MenuEntity menuEntity = menuConfigFragment.menuEntity;
					contentResolver.delete(TvContract.buildChannelUri(menuEntity.getChannelId()), null, null);
				}
				// Launched after any channel row has been deleted. It receives the dialog, and
				// this branch does not dismiss it directly.
				CoroutineLauncher.launch(h0_2.g(menuConfigFragment), null, new DismissLaunchContinuation(menuConfigFragment, dialogInterface), 3);
				return;
			case 13:
				MenuOptionsFragment optionsFragment = (MenuOptionsFragment) obj;
				// deleteChannel receives the settings while they still hold the channel id, which
				// is cleared to 0 only on the following lines.
				QuickActionUtils.INSTANCE.deleteChannel(optionsFragment.requireContext(), optionsFragment.menuSettings);
				optionsFragment.menuSettings.setUseAsChannel(false);
				optionsFragment.menuSettings.setChannelId(0L);
				TwoStatePreference twoStatePreference = optionsFragment.channelPreference;
				// The preference is unchecked by hand so the switch matches the settings change
				// made just above.
				twoStatePreference.setChecked(false);
				optionsFragment.refreshSummary();
				optionsFragment.refreshUi();
				dialogInterface.dismiss();
				return;
			case 14:
				BackupFragment backupFragment = (BackupFragment) obj;
				// Item 0 selects a partial backup and item 1 a full one; any other index keeps the
				// previous fullBackup value.
				if (i != 0) {
					if (i == 1) {
						backupFragment.fullBackup = true;
					}
				} else {
					backupFragment.fullBackup = false;
				}
				// Android 11+ picks the location through the system picker, older versions use the built-in chooser.
				if (Build.VERSION.SDK_INT >= 30) {
					try {
						backupFragment.fileLauncher.launch("*/*");
						return;
					} catch (Exception e) {
						Toast.makeText(backupFragment.requireContext(), e.toString(), 1).show();
						return;
					}
				}
				String absolutePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
				FileChooserDialog fileChooserDialog = new FileChooserDialog(backupFragment.requireContext());
				// The older-device path starts in the public Downloads folder and filters for zip.
				fileChooserDialog.setFilter(false, "zip");
				fileChooserDialog.setStartPath(absolutePath);
				// The chooser's chosen and cancel listeners both report back to the backup
				// fragment, and both are set before build and show.
				fileChooserDialog.chosenListener = new BackupFolderCallback(backupFragment, 1);
				fileChooserDialog.cancelListener = new BackupCancelListener(backupFragment, 0);
				fileChooserDialog.build();
				fileChooserDialog.show();
				return;
			default:
				// Any kind not listed above lands here, so the target must be SharedPreferences.
				// apply writes the two reset values asynchronously, without blocking the click.
				SharedPreferences.Editor editor = ((SharedPreferences) obj).edit();
				editor.putString("stat_order_key", "");
				editor.putLong("info_overlay_configuration", 2336469612383L);
				editor.apply();
				return;
		}
	}
}
