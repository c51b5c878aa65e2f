/*
 * Feeds a RecyclerView from one of three item lists, chosen by the constructor used and kept in
 * mode. Mode 0 holds header and Bluetooth device entries for a BackgroundWorkerFragment. Mode 1
 * shows ConstraintEntity conditions as icon-and-title grid cells. Mode 2 shows data-bound form
 * rows for a ConfigIntentFragment. Every override branches on mode, so for each mode the view type
 * from getItemViewType must match both the holder that onCreateViewHolder builds and the cast that
 * onBindViewHolder makes. Payload binds let modes 0 and 2 refresh one part of a row without a full
 * rebind.
 */
package app.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.media.tv.TvInputManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.actions5.BackgroundWorkerFragment
import app.binding.CardOptionBaseBinding
import app.binding.CardOptionBinding
import app.binding.InputPairBaseBinding
import app.binding.InputPairBinding
import app.config.ui.BooleanSwitchListener
import app.config.ui.ClickListener
import app.config.ui.FormModel
import app.config.ui.HeaderViewHolder
import app.config.ui.IntentExtraListItem
import app.config.ui.ItemViewHolder
import app.config.ui.RadioConfig
import app.config.ui.TextWatcherListener
import app.data.ConstraintEntity
import app.surface.DrawableUtils
import dev.talbera.meldalin.R
import dev.talbera.meldalin.features.intents.ConfigIntentFragment
import dev.talbera.meldalin.util.TvActionUtils
import listeners.ViewActionClickListener

class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Either 0, 1 or 2, fixed by the constructor; any value other than 0 and 1 takes the mode 2
     * paths.
     */
    val mode: Int
    /**
     * Holds the fragment or Context passed to the constructor, and each mode casts it back to that
     * constructor's type, so a mode works only with the object its own constructor takes.
     */
    val context: Any
    /**
     * Modes 0 and 2 start with an empty list that callers fill through this public field; mode 1
     * uses the caller's list instance directly.
     */
    val items: ArrayList<Any>

    constructor(backgroundWorkerFragment: BackgroundWorkerFragment) {
        this.mode = 0
        this.context = backgroundWorkerFragment
        this.items = ArrayList()
    }

    constructor(configIntentFragment: ConfigIntentFragment) {
        this.mode = 2
        this.context = configIntentFragment
        this.items = ArrayList()
    }

    @Suppress("UNCHECKED_CAST")
    constructor(context: Context, arrayList: ArrayList<ConstraintEntity>) {
        this.mode = 1
        this.context = context
        // The cast does not copy, so later changes to the caller's list show here once the adapter
        // is notified.
        this.items = arrayList as ArrayList<Any>
        context.packageManager
    }

    /**
     * All three modes report the size of items.
     */
    override fun getItemCount(): Int {
        when (this.mode) {
            0 -> return this.items.size
            1 -> return this.items.size
            else -> {
                return this.items.size
            }
        }
    }

    override fun getItemId(position: Int): Long {
        // Mode 1 uses the position itself as the id; the other modes keep RecyclerView's default.
        return if (this.mode == 1) {
            position.toLong()
        } else {
            super.getItemId(position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        when (this.mode) {
            0 -> {
                // Type 0 is a header and type 1 a device row; any other ListItem throws, so mode 0
                // lists may hold only these two kinds.
                return when (this.items[position] as ListItem) {
                    is HeaderItem -> 0
                    is BluetoothDeviceHolder -> 1
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            2 -> {
                // Type 1 marks a RadioConfig card and 0 any other extra, which onBindViewHolder
                // then casts to FormModel.
                return if (this.items[position] is RadioConfig) 1 else 0
            }
            else -> {
                // Mode 1 has a single view type.
                return super.getItemViewType(position)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var str: String

        when (this.mode) {
            0 -> {

                val firstItem = this.items[position] as ListItem


                // Each branch casts the holder to the class that onCreateViewHolder made for the
                // same view type.
                when (firstItem) {
                    is HeaderItem -> {
                        (holder as EmptyViewHolder).itemView.findViewById<TextView>(R.id.header_title).text =
                            firstItem.title
                    }

                    is BluetoothDeviceHolder -> {
                        val itemHolder: BluetoothBondCallback = holder as BluetoothBondCallback
                        itemHolder.bindDevice(firstItem)
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            1 -> {
                val holder2: IconTextHolder = holder as IconTextHolder


                if (position >= 0) {
                    val rawItem = this.items[position] as ConstraintEntity
                    val extras = rawItem.extras
                    // A missing extra gives null here; the package name drives both the icon and
                    // the label, while the class name affects only the label.
                    val itemPackage = extras.firstOrNull { it.id == "extra_package_name" }?.data
                    val itemClass = extras.firstOrNull { it.id == "extra_class_name" }?.data
                    val isRemote = rawItem.type == "constraint_remote_control"
                    val context: Context = this.context as Context
                    var str3 = ""

                    // Remote-control conditions use a fixed TV icon and show the stored device
                    // names as their text.
                    if (isRemote) {
                        holder2.iconView.setImageDrawable(
                            DrawableUtils.getDrawable(
                                context,
                                R.drawable.vector_drawable_tv_options
                            )
                        )
                        val deviceNames = extras.firstOrNull { it.id == "extra_device_names" }?.data
                        str = deviceNames.toString()
                    } else {
                        if (itemPackage != null) {
                            val appImage: Drawable? = TvActionUtils.getAppIcon(
                                context,
                                itemPackage
                            )


                            // Se não conseguir o ícone, usar o padrão
                            val wrappedDrawable =
                                appImage ?: DrawableUtils.getDrawable(
                                    context,
                                    R.drawable.ic_icon_config
                                )
                            holder2.iconView.setImageDrawable(wrappedDrawable)


                            // With no class name the app's label is shown; otherwise the text is
                            // the last element of the list that B4.l_2.A0 returns for the class
                            // name and ".".
                            str = if (itemClass == null || itemClass.length == 0) {
                                TvActionUtils.getAppLabel(context, itemPackage)
                            } else {
                                val list: List<String> = B4.l_2.A0(itemClass, arrayOf("."))


                                list.last() as String
                            }
                        } else {
                            // Without a package the icon is cleared and the text left empty.
                            holder2.iconView.setImageDrawable(null)
                            str = ""
                        }
                    }

                    // HDMI conditions show no icon; visibility is set on both paths so nothing
                    // carries over from an earlier bind.
                    if (rawItem.type == "hdmi_input") {
                        holder2.iconView.setVisibility(View.GONE)
                    } else {
                        holder2.iconView.setVisibility(View.VISIBLE)
                    }

                    val textView = holder2.titleView


                    // Maps the condition type to the shown text. App conditions format the label
                    // into a resource string: type "activity_foreground" with label "Player" fills
                    // event_condition_app_in_foreground with "Player". Playback types ignore str,
                    // and unknown types show the unknown string.
                    when (rawItem.type) {
                        "activity_foreground" -> {
                            str3 = context.getString(R.string.event_condition_app_in_foreground, str)
                        }

                        "activity_not_foreground" -> {
                            str3 = context.getString(R.string.event_condition_app_not_in_foreground, str)
                        }

                        "constraint_app_foreground" -> {
                            str3 = context.getString(R.string.event_condition_app_in_foreground, str)
                        }

                        "constraint_app_not_foreground" -> {
                            str3 = context.getString(R.string.event_condition_app_not_in_foreground, str)
                        }

                        "playback_state_playing" -> {
                            str3 = context.getString(R.string.tv_msession_playstate_playing)
                        }

                        "playback_state_paused" -> {
                            str3 = context.getString(R.string.tv_msession_playstate_paused)
                        }

                        "playback_state_stopped" -> {
                            str3 = context.getString(R.string.tv_msession_playstate_stopped)
                        }

                        "constraint_remote_control" -> {
                            // Shows the device names picked above.
                            str3 = str
                        }

                        "hdmi_input" -> {
                            if (rawItem.type == "hdmi_input") {
                                val inputId =
                                    extras.firstOrNull { it.id == "hdmi_input_id" }?.data ?: ""
                                // A missing id or state becomes an empty string, so every case
                                // below has a value.
                                val inputState = extras.firstOrNull { it.id == "hdmi_input_state" }?.data ?: ""

                                // Obter o nome da entrada pelo ID
                                val inputLabel = if (inputId.isEmpty()) {
                                    context.getString(R.string.hdmi_input_condition_any)
                                } else {
                                    // Tentar obter dinamicamente, senão usar o ID
                                    try {
                                        val tvInputService = context.getSystemService(
                                            Context.TV_INPUT_SERVICE
                                        ) as? TvInputManager
                                        val inputInfo = tvInputService?.tvInputList?.find { it.id == inputId }
                                        inputInfo?.loadLabel(context)?.toString() ?: B4.l_2.F0(inputId)
                                    } catch (e: Exception) {
                                        B4.l_2.F0(inputId)
                                    }
                                }

                                // Obter o nome localizado para o estado
                                val stateLabel = when (inputState) {
                                    "connected" -> context.getString(R.string.hdmi_input_state_connected)
                                    "disconnected" -> context.getString(R.string.hdmi_input_state_disconnected)
                                    "standby" -> context.getString(R.string.hdmi_input_state_standby)
                                    else -> inputState
                                }

                                // Example: an empty id and state "standby" give the any-input
                                // text, an arrow, then the standby text.
                                str3 = "$inputLabel → $stateLabel"
                            }
                        }

                        else -> {
                            str3 = context.getString(R.string.unknown)
                        }
                    }
                    textView.text = str3


                    holder2.itemView.invalidate()
                    // Keeps this holder out of the recycle pool, so it is never rebound for
                    // another entity.
                    holder2.setIsRecyclable(false)
                }
            }

            else -> {
                val item = this.items[position] as IntentExtraListItem
                // Built with index 1; it becomes the card's watcher for RadioConfig rows and the
                // first watcher for form rows.
                val textWatcher = TextWatcherListener(
                    this.context as ConfigIntentFragment,
                    item, 1
                )


                // RadioConfig rows use the card binding that view type 1 placed in a
                // HeaderViewHolder.
                if (item is RadioConfig) { // if tem opção
                    val viewHolder = holder as HeaderViewHolder
                    val binding = viewHolder.itemBinding as CardOptionBinding


                    // Each binding field is set, then marked dirty under the binding's lock,
                    // announced with notifyPropertyChanged and followed by invalidateAll so the
                    // views get rebound. The bits 1, 2 and 4 mark the model, the click handler and
                    // the watcher.
                    binding.viewModel = item
                    // Marca o campo como alterado antes de pedir novo bind
                    synchronized(binding) {
                        binding.dirtyFlags = 1L or binding.dirtyFlags
                    }
                    binding.notifyPropertyChanged(5)
                    binding.invalidateAll()
                    binding.clickHandler =
                        ViewActionClickListener(15, this.context as ConfigIntentFragment, item)
                    synchronized(binding) {
                        binding.dirtyFlags = binding.dirtyFlags or 2L
                    }
                    binding.notifyPropertyChanged(11)
                    binding.invalidateAll()
                    // optionTwo reports with index 0 and optionOne with index 1.
                    viewHolder.itemBinding.optionTwo.setOnCheckedChangeListener(
                        BooleanSwitchListener(
                            this.context as ConfigIntentFragment, item,
                            0
                        )
                    )
                    viewHolder.itemBinding.optionOne.setOnCheckedChangeListener(
                        BooleanSwitchListener(
                            this.context as ConfigIntentFragment, item,
                            1
                        )
                    )
                    binding.textWatcher = textWatcher
                    synchronized(binding) {
                        binding.dirtyFlags = binding.dirtyFlags or 4L
                    }
                    binding.notifyPropertyChanged(6)
                    binding.invalidateAll()
                } else {
                    // Every item that is not a RadioConfig must be a FormModel, or this cast
                    // throws.
                    val formModel = item as FormModel
                    val itemHolder: ItemViewHolder = holder as ItemViewHolder
                    val binding = itemHolder.itemBinding as InputPairBinding


                    binding.model = formModel
                    // Marca o campo como alterado antes de pedir novo bind
                    synchronized(binding) {
                        binding.dirtyFlags = 1L or binding.dirtyFlags
                    }
                    binding.notifyPropertyChanged(5)
                    binding.invalidateAll()
                    // Click listeners use 0 for the first action and 1 for the second. Watchers go
                    // the other way: the second watcher gets 0 and the first gets the index-1
                    // watcher made above.
                    itemHolder.itemBinding.setClickListener(
                        ClickListener(this.context as ConfigIntentFragment, item, 0)
                    )
                    itemHolder.itemBinding.setSecondClickListener(
                        ClickListener(this.context as ConfigIntentFragment, item, 1)
                    )
                    itemHolder.itemBinding.setSecondWatcher(
                        TextWatcherListener(this.context as ConfigIntentFragment, item, 0)
                    )
                    itemHolder.itemBinding.setFirstWatcher(textWatcher)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        when (this.mode) {
            0 -> {
                val a1 = timber.log.Timber.Forest
                payloads.toString()
                P.k_2.k()
                // No payload means a full bind. A first payload of "status" on a device holder
                // only rebinds the device, and any other payload leaves the row as it is.
                if (payloads.isEmpty()) {
                    onBindViewHolder(holder, position)
                } else if (payloads[0] as String == "status" && holder is BluetoothBondCallback) {
                    val k = this.items[position] as BluetoothDeviceHolder

                    holder.bindDevice(k)
                }
            }

            2 -> {
                // A first payload of "value" only refreshes a FormModel row's validation error:
                // the required-field message when isValid is false, an empty error otherwise.
                // RadioConfig rows are left alone, and any other payload list gets a full bind.
                if (!payloads.isEmpty() && payloads[0] as String == "value") {
                    val k = this.items[position] as IntentExtraListItem
                    if (k is FormModel) {
                        (holder as ItemViewHolder).itemBinding.secondLayout.setError(
                            if (!k.isValid) (this.context as ConfigIntentFragment).getString(R.string.fragment_config_error_required_field) else ""
                        )
                    }
                } else {
                    onBindViewHolder(holder, position)
                }
            }

            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        when (this.mode) {
            0 -> {
                val from: LayoutInflater = LayoutInflater.from(viewGroup.context)


                // Type 0 inflates the header layout; every other type gets a device row holder,
                // which also keeps a reference to this adapter.
                return if (i == 0) {
                    EmptyViewHolder(from.inflate(R.layout.dialog_empty_subtitle, viewGroup, false))
                } else BluetoothBondCallback(
                    this, from.inflate(
                        R.layout.dialog_search_bluetooth,
                        viewGroup, false
                    )
                )
            }

            1 -> {
                val inflate: View = LayoutInflater.from(viewGroup.context).inflate(
                    R.layout.view_grid_item,
                    viewGroup, false
                )
                // The holder caches the icon and title views so binding needs no lookups.
                val z: IconTextHolder = IconTextHolder(inflate)


                z.iconView = inflate.findViewById(R.id.icon)
                z.titleView = inflate.findViewById(R.id.title)

                // The cell has no elevation and takes no focus itself, and its content is clipped
                // to the outline that OutlineProvider gives it.
                androidx.core.view.ViewCompat.setElevation(inflate, 0.0f)
                inflate.isFocusable = false
                inflate.outlineProvider = OutlineProvider(0, this)
                inflate.clipToOutline = true

                return z
            }

            else -> {
                var itemViewHolder: RecyclerView.ViewHolder

                // Type 0 gets the input-pair layout used by the FormModel branch of
                // onBindViewHolder; other types get the card layout used for RadioConfig.
                if (i == 0) {
                    val j: InputPairBaseBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(viewGroup.context),
                        R.layout.item_input_pair, viewGroup, false
                    )
                    // The binding is stored in the holder so onBindViewHolder can set its fields.
                    val m: ItemViewHolder = ItemViewHolder(j.root)
                    m.itemBinding = j
                    itemViewHolder = m
                } else {
                    val h: CardOptionBaseBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(viewGroup.context),
                        R.layout.item_english_card, viewGroup, false
                    )
                    val l: HeaderViewHolder = HeaderViewHolder(h.root)
                    l.itemBinding = h
                    itemViewHolder = l
                }
                return itemViewHolder
            }
        }
    }
}
