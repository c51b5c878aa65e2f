/*
 * Performs one of many overlay and input-panel actions on a GamepadService, chosen by the actionId
 * fixed at construction. Several branches build panels from inflated layouts, add them to
 * service.overlayView and store them in service fields (settingsView, axisView, deviceView,
 * keyMapView). Their buttons are wired to new instances of this class with other ids, so the
 * actions chain: the cursor settings panel (3) opens the axis (9) and devices (10) panels, and
 * close buttons lead to 8, 14 or 15. Actions 9 and 10 only work after 3 has set settingsView. The
 * menu flags menuOpen, menuActive and menuLocked, together with selectedKeyId and pressedKeyId,
 * are shared with other code that reads them after refreshOverlay.
 */
package app.background

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.hardware.input.InputManager
import android.os.Build
import android.view.Gravity
import android.view.InputDevice
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import app.adapters.KeyMapAdapter
import app.ui.viewtree.WindowParamsHelper as CutoutHelper
import app.background.CursorSwapListener as ToggleListener
import app.background.DeviceInfo as GamepadDevice
import com.google.android.material.slider.Slider
import dev.talbera.meldalin.R
import dev.talbera.meldalin.services.GamepadService
import dev.talbera.meldalin.util.KnownDevices
import dev.talbera.meldalin.util.ToastUtil
import java.util.Locale
import listeners.ViewActionClickListener

/**
 * Ids without their own branch, such as the 15 used by the key map close button, fall into the
 * else branch that removes the key map menu.
 */
class OverlayClickListener(val service: GamepadService, val actionId: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(actionId)
        {
            // Input panel clicks are routed by view type and id: a ToggleButton toggles input,
            // R.id.key buttons commit or switch layouts, dismiss and hide have their own calls,
            // and any other view goes to onViewKey.
            0 -> {
                val v = view
                if (v is ToggleButton) {
                    service.toggleInput()
                } else if (v.id == R.id.key) {
                    if (v is Button) {
                        // A key whose label equals this fixed string flips altInputActive,
                        // rebuilds the input view and shows the window again instead of typing.
                        if (v.getText() == "\ud83c\udf10") {
                            service.altInputActive = !service.altInputActive
                            service.setInputView(service.createInputView())
                            service.showWindow(true)
                        } else {
                            // Any other key label is committed as text, and a cursor position of 1
                            // puts the cursor after it.
                            service.getCurrentInputConnection().commitText(v.getText(), 1)
                        }
                    }
                } else if (v.id == R.id.dismiss) {
                    service.openSettings()
                } else if (v.id == R.id.hide) {
                    service.dismissPanel()
                } else {
                    service.onViewKey(v, false)
                }
            }
            1 ->  {
                service.showPanelMode(1)
            }
            2 ->  {
                service.setOverlayVisible(true)
                service.refreshOverlay(1)
            }
            // Builds the cursor settings panel. The full-screen overlay is created and added to
            // the window manager only once; later clicks reattach the existing one.
            3 -> {
                var overlay = service.overlayView
                if (overlay == null) {
                    overlay = GamepadTouchOverlay(service, service.applicationContext)
                    overlay.layoutParams = ViewGroup.LayoutParams(-1, -1)
                    overlay.setBackgroundResource(R.color.ic_launcher_monochrome_color)
                    service.overlayView = overlay
                    val layoutFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) 2038 else 2006
                    val storageLevelOverlay = WindowManager.LayoutParams(-1, -1, layoutFlag, 264, -3)
                    // Cutout handling is applied only on Android P and later.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        CutoutHelper.applyCutoutMode(storageLevelOverlay)
                    }
                    val windowManager = service.windowManager!!
                    windowManager.addView(service.overlayView, storageLevelOverlay)
                } else {
                    // The existing overlay is reused through attachView rather than added to the
                    // window manager again.
                    service.attachView(0, overlay)
                }
                val instance = service.applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // Inflating with the overlay as parent gives correct layout params, but the view
                // is not attached until it is added below.
                val view2 = instance.inflate(R.layout.cursor_settings, service.overlayView, false)
                // The close button leads to action 8, which calls showGuideMode(1).
                view2.findViewById<ImageView>(R.id.close).setOnClickListener(OverlayClickListener(service, 8))
                val cursorSettings = FrameLayout.LayoutParams(-2, -2)
                cursorSettings.gravity = 17
                view2.setLayoutParams(cursorSettings)
                val cursorSwapX = view2.findViewById<SwitchCompat>(R.id.cursor_swap_x)
                val cursorSwapZ = view2.findViewById<SwitchCompat>(R.id.cursor_swap_z)
                val cursorAcceleration = view2.findViewById<Slider>(R.id.cursor_acceleration)
                val cursorAccelerationValue = view2.findViewById<TextView>(R.id.cursor_acceleration_value)
                val cursorSpeed = view2.findViewById<Slider>(R.id.cursor_speed)
                val cursorSpeedValue = view2.findViewById<TextView>(R.id.currsor_speed_value)
                // The preference values are copied into the service fields first, and the sliders
                // and labels are then set from those fields.
                service.accelerationValue = service.mPrefs.cursorAcceleration
                cursorAcceleration.setValue(service.accelerationValue)
                // Locale.US keeps a dot as the decimal separator, so 2.0 is shown as "2.0".
                cursorAccelerationValue.text = String.format(Locale.US, "%.1f", service.accelerationValue)
                service.speedValue = service.mPrefs.cursorSpeed
                cursorSpeed.setValue(service.speedValue.toFloat())
                cursorSpeedValue.text = service.speedValue.toString()
                cursorSwapX.setChecked(service.mPrefs.cursorFixSwapXy)
                cursorSwapZ.setChecked(service.mPrefs.cursorFixSwapZ)
                // Both switches share one listener class, with index 0 for the X/Y swap and 1 for
                // the Z swap.
                cursorSwapX.setOnCheckedChangeListener(ToggleListener(service, 0))
                cursorSwapZ.setOnCheckedChangeListener(ToggleListener(service, 1))
                cursorAcceleration.addOnChangeListener(SliderTextListener(cursorAccelerationValue, service))
                cursorSpeed.addOnChangeListener(SliderTextListener(service, cursorSpeedValue, 1))
                // The axis and devices buttons open their subpanels through actions 9 and 10,
                // which check for the settingsView stored below.
                view2.findViewById<ImageView>(R.id.axis_button).setOnClickListener(OverlayClickListener(service, 9))
                view2.findViewById<ImageView>(R.id.devices_button).setOnClickListener(OverlayClickListener(service, 10))
                // Any earlier settings panel is removed first, so the overlay keeps only one of
                // them.
                if (service.settingsView != null) {
                    val overlay2 = service.overlayView!!
                    overlay2.removeView(service.settingsView)
                }
                service.settingsView = view2
                val overlay3 = service.overlayView!!
                overlay3.addView(view2)
                service.resetState()
                service.refreshLayout()
                service.refreshOverlay(1)
            }
            4 ->  {
                service.openGamepadMenu()
                service.refreshOverlay(1)
            }
            5 -> {
                service.openMouseMenu()
                service.refreshOverlay(1)
            }
            // Locks the menu only when it is not already locked and the overlay has at most one
            // child. Otherwise it shows the overlay_no_child toast.
            6 -> {
                if ((!service.menuLocked)) {
                    val viewGroup = service.overlayView
                    if (viewGroup != null && viewGroup.childCount > 1) {
                        ToastUtil.showToast(service.applicationContext, (R.string.overlay_no_child), 0, 12)
                    } else {
                        // Locking opens the menu as inactive with no selected or pressed key.
                        service.menuOpen = true
                        service.menuActive = false
                        service.selectedKeyId = 0
                        service.pressedKeyId = 0
                        service.menuLocked = true
                    }
                } else {
                    ToastUtil.showToast(service.applicationContext, (R.string.overlay_no_child), 0, 12)
                }
                // The overlay is refreshed in every outcome, including the toast cases.
                service.refreshOverlay(1)
            }
            // Toggles menuOpen when the overlay has at most one child, clearing the lock, the
            // active flag and the key ids first.
            7 -> {
                val viewGroup2 = service.overlayView
                if (viewGroup2 != null && viewGroup2.childCount > 1) {
                    ToastUtil.showToast(
                        service.applicationContext,
                        (R.string.overlay_no_child),
                        0,
                        12
                    )
                } else {
                    service.menuActive = false
                    service.menuLocked = false
                    service.selectedKeyId = 0
                    service.pressedKeyId = 0
                    val wasOpen = service.menuOpen
                    service.menuOpen = !wasOpen
                    // Going from open to closed shows the input_mouse_locked toast and resets the
                    // panel. Going from closed to open shows nothing.
                    if (wasOpen) {
                        ToastUtil.showToast(
                            service.applicationContext,
                            (R.string.input_mouse_locked),
                            0,
                            12
                        )
                        service.resetPanel()
                    }
                }
                service.refreshOverlay(1)
            }
            8 -> {
                service.showGuideMode(1)
            }
            // Builds the axis selection panel. This does nothing unless both the overlay and the
            // settings panel exist.
            9 -> {
                if (service.overlayView != null && service.settingsView != null) {
                    val instance = service.applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    service.axisView = instance.inflate(R.layout.axis_settings, service.overlayView, false)
                    val axisRoot = FrameLayout.LayoutParams(-2, -2)
                    axisRoot.gravity = 17
                    val axisView = service.axisView
                    if (axisView != null) {
                        axisView.setLayoutParams(axisRoot)
                    }
                    val axisView2 = service.axisView
                    val radioGroup = axisView2?.findViewById<RadioGroup>(R.id.axis_options_group)
                    val stringArray = service.resources.getStringArray(R.array.axis)
                    val configResources = service.resources.getStringArray(R.array.axisValues)
                    // The saved combination, which defaults to "123", is looked up in axisValues,
                    // and the radio at the same index in the label array is checked. If the value
                    // is not found, indexOf gives -1 and no radio is checked.
                    val indexOfAxis = configResources.indexOf(service.sharedPreferences.getString("selected_axis_combination", "123"))
                    for (i in stringArray.indices) {
                        val radioButton = RadioButton(service)
                        radioButton.setText(stringArray[i])
                        // Generated ids let the group track the checked button and let focus links
                        // point at the buttons.
                        radioButton.setId(View.generateViewId())
                        radioButton.isChecked = i == indexOfAxis
                        radioButton.setTextSize(12.0f)
                        val layoutRoot = RadioGroup.LayoutParams(-1, -2)
                        radioButton.setLayoutParams(layoutRoot)
                        radioButton.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#F3D0D0")))
                        radioButton.setTextColor(-1)
                        radioButton.setBackgroundResource(R.drawable.checkbox_background)
                        // The last radio moves focus down to the close button, and the close
                        // button's up target is set back to that radio below (or -1 if it is
                        // missing).
                        if (i == stringArray.size - 1) {
                            radioButton.setNextFocusDownId(R.id.close)
                        }
                        radioGroup?.addView(radioButton)
                    }
                    val axisView3 = service.axisView
                    val saveButtonInFile = axisView3?.findViewById<ImageView?>(R.id.close)
                    // The axis panel's close button leads to action 14, which calls
                    // showGuideMode(1) just as action 8 does.
                    saveButtonInFile?.setOnClickListener(OverlayClickListener(service, 14))
                    val maybeRadioButton = radioGroup?.getChildAt(stringArray.size - 1)
                    val radioButton2 = maybeRadioButton as? RadioButton
                    saveButtonInFile?.setNextFocusUpId(radioButton2?.getId() ?: -1)
                    radioGroup?.setOnCheckedChangeListener(RadioGroupListener(service, configResources, radioGroup, 0))
                    val overlay = service.overlayView
                    overlay?.addView(service.axisView)
                    val settingsView = service.settingsView
                    // The settings panel is hidden rather than removed, so service.settingsView
                    // still refers to it.
                    settingsView?.setVisibility(8)
                    service.resetState()
                    service.refreshLayout()
                }
            }
            // Builds the devices panel. It shows one check box per connected input device, checked
            // when KnownDevices holds a device with the same descriptor, and the close button
            // hands the edited list to ViewActionClickListener with id 4.
            10 -> {
                if (service.overlayView != null && service.settingsView != null) {
                    val instance = service.applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    service.deviceView = instance.inflate(R.layout.devices_settings, service.overlayView, false)
                    val targetList = service.deviceView!!.findViewById<LinearLayout>(R.id.main_layout)
                    val close = service.deviceView!!.findViewById<ImageView>(R.id.devices_close)
                    // The cast requires KnownDevices.devices to be an ArrayList of DeviceInfo. The
                    // list copy fixes the saved set used for the initial check states.
                    val savedSet = (KnownDevices.devices as ArrayList<GamepadDevice>).toList()
                    val inputManager = service.applicationContext.getSystemService(Context.INPUT_SERVICE) as InputManager
                    val sysDevices = ArrayList<GamepadDevice>()
                    for (deviceId in inputManager.inputDeviceIds) {
                        var device = InputDevice.getDevice(deviceId)
                        // Virtual devices, devices named like "tvQA" and touchscreens are not listed
                        if (device != null && (device.isVirtual || device.name.contains("tvQA", true)
                                    || (device.sources and 0x1002) == 4098)) {
                            device = null
                        }
                        if (device != null) {
                            val descriptor = device.descriptor
                            val name = device.name
                            val sources = device.sources
                            sysDevices.add(GamepadDevice(sources, descriptor, name))
                        }
                    }
                    // The check box listeners edit this copy, while savedSet stays unchanged for
                    // computing the initial states.
                    val toCheck = savedSet.toMutableList()
                    val checkBoxes = ArrayList<CheckBox>()
                    
                    for (i in sysDevices) {
                        // Row Layout
                        val row = LinearLayout(service.applicationContext).apply {
                            orientation = LinearLayout.HORIZONTAL
                            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        }
                        
                        // CheckBox
                        val cb = CheckBox(service.applicationContext).apply {
                            id = View.generateViewId()
                            text = i.name
                            val descriptor = i.descriptor
                            // Devices are matched by descriptor, not by name.
                            isChecked = savedSet.any { j -> j.descriptor == descriptor }
                            setTextColor(Color.WHITE)
                            buttonTintList = ColorStateList.valueOf(Color.WHITE)
                            background = ContextCompat.getDrawable(context, R.drawable.checkbox_background)
                            isFocusable = true
                            // Touch does not give the box focus; it takes focus only during key or
                            // d-pad navigation.
                            isFocusableInTouchMode = false
                            setOnCheckedChangeListener(CheckBoxListener(0, toCheck, i))
                        }
                        checkBoxes.add(cb)
                        row.addView(cb)
                        targetList.addView(row)
                    }

                    // Focus order between the check boxes and the close button
                    if (checkBoxes.isNotEmpty()) {
                        // With boxes A, B and C, the order is close → A → B → C → close going
                        // down, and the reverse going up.
                        for (i in checkBoxes.indices) {
                            val cb = checkBoxes[i]
                            if (i == 0) {
                                cb.nextFocusUpId = close.id
                                // With a single box, down leads to close, but close's up target is
                                // not set, because only the last-index branch sets it.
                                cb.nextFocusDownId = checkBoxes.getOrNull(1)?.id ?: close.id
                            } else if (i == checkBoxes.size - 1) {
                                cb.nextFocusDownId = close.id
                                cb.nextFocusUpId = checkBoxes[i - 1].id
                                close.nextFocusUpId = cb.id
                            } else {
                                cb.nextFocusUpId = checkBoxes[i - 1].id
                                cb.nextFocusDownId = checkBoxes[i + 1].id
                            }
                        }
                        // Down from close wraps to the first box, whose up target is close.
                        close.nextFocusDownId = checkBoxes.first().id
                    }
                    
                    close.setOnClickListener(ViewActionClickListener(4, toCheck, service))
                    
                    val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    layoutParams.gravity = Gravity.CENTER
                    service.deviceView!!.layoutParams = layoutParams
                    service.overlayView!!.addView(service.deviceView)
                    service.settingsView?.visibility = View.GONE
                    service.resetState()
                    service.refreshLayout()
                }
            }
            // A pending action is cancelled only if one exists.
            11 -> {
                if (service.pendingAction != null) {
                    service.cancelPending()
                }
            }
            // prepareLayout always runs first. The key map menu is built only when the menu is
            // both open and active and the overlay exists.
            12 ->  {
                service.prepareLayout()
                if ((!service.menuOpen || !service.menuActive) || service.overlayView == null) {
                    return
                }
                val instance2 = service.applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                service.keyMapView = instance2.inflate(R.layout.menu, service.overlayView, false)
                val listView = service.keyMapView!!.findViewById<ListView>(R.id.key_list)
                listView.setFocusable(true)
                val keyMaps = GamepadService.keyMaps
                // The adapter and the item click listener both use the shared
                // GamepadService.keyMaps.
                val actions = KeyMapAdapter(service.applicationContext, keyMaps, true)
                listView.setAdapter(actions)
                val listFeature = service.keyMapView!!
                val dismiss = listFeature.findViewById<ImageView>(R.id.close)
                dismiss.setFocusable(true)
                dismiss.setFocusableInTouchMode(false)
                // The close button leads to action 15, which the else branch handles by removing
                // this menu.
                dismiss.setOnClickListener(OverlayClickListener(service, 15))
                val dataCallback = ProfileItemClickListener(keyMaps, service, 1)
                listView.setOnItemClickListener(dataCallback)
                val listScan = FrameLayout.LayoutParams(-2, -2)
                listScan.gravity = 17
                val listCheck = service.keyMapView!!
                listCheck.setLayoutParams(listScan)
                service.attachView(0, service.overlayView)
                val regNumberDebug = service.overlayView!!
                regNumberDebug.addView(service.keyMapView)
                val debugsRegNumberView = service.overlayView!!
                // The menu is brought to the front so it is drawn above the overlay's other
                // children.
                debugsRegNumberView.bringChildToFront(service.keyMapView)
                service.resetState()
                // The list preselects the row of the currently selected key. A negative index
                // means the key is not in keyMaps, and then nothing is preselected.
                val initialSize = keyMaps.indexOfKey(service.selectedKeyId)
                if (initialSize >= 0) {
                    listView.requestFocus()
                    listView.setSelection(initialSize)
                }
            }
            13 -> {
                service.showTextMode(1)
            }
            14 -> {
                service.showGuideMode(1)
            }
            else -> {
                // The field is cleared after removal, so the next action 12 inflates a new menu
                // and a repeated click here does nothing.
                if (service.keyMapView != null) {
                    val overlay = service.overlayView!!
                    overlay.removeView(service.keyMapView)
                    service.keyMapView = null
                    service.refreshLayout()
                }
            }
        }
    }
}
