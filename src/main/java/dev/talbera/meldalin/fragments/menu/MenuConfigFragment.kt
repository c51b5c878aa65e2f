package dev.talbera.meldalin.fragments.menu

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.actions6.ChannelViewModel
import app.actions6.LoadMenuConfigContinuation
import app.actions6.MenuConfigClickHandler
import app.actions6.SaveMenuConfigContinuation
import app.actions6.UpdateActionsSummaryContinuation
import app.coroutines.CoroutineLauncher
import app.data.MenuEntity
import callbacks.ActionHandler
import dev.talbera.meldalin.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

/**
 * The settings of one custom menu, whose uid comes as the "uid" argument: its icon, its actions,
 * its options, its name and type, and deleting it. Each row's click goes to MenuConfigClickHandler
 * (kind 1 icon, 2 actions, 3 delete, 0 options); the actions row opens the menu's action dialog, and
 * when that closes, MenuDismissJob reads the menu again and refreshes the actions summary. The name
 * row opens the rename dialog (ActionHandler kind 6), the type list's pick goes to ActionHandler kind
 * 7 (panel_types names the types 0-4).
 */
class MenuConfigFragment : PreferenceFragmentCompat() {

    @JvmField var menuEntity = MenuEntity(0)
    lateinit var viewModel: ChannelViewModel
    var uid: String? = null
    var hasUid: Boolean = false
    @JvmField var navigated = false
    @JvmField var changed = false
    @JvmField var iconPreference: Preference? = null
    @JvmField var actionsPreference: Preference? = null

    /** Saves the menu; MenuConfigClickHandler launches it after an icon is picked. */
    @JvmField val saveMenuConfig: suspend CoroutineScope.() -> Unit = { SaveMenuConfigContinuation(this@MenuConfigFragment).invoke() }

    /** The menu being edited; the continuations read and replace it under this name. */
    var menu: MenuEntity
        get() = menuEntity
        set(value) {
            menuEntity = value
        }

    /** The view that shows the menu's name, when one is bound (the rename dialog sets it). */
    @JvmField var summaryView: TextView? = null

    /**
     * The menu as the rename and type dialogs see it (DialogClickListener kind 9, ActionHandler
     * kinds 6 and 7): name is the title, active is enabled. The menu row has no column for the
     * schedule id, so it is kept here while the screen lives.
     */
    inner class MenuConfig {
        private var scheduleId = 0L

        var name: String?
            get() = menuEntity.title
            set(value) {
                menuEntity.title = value
            }

        val channelId: Long get() = menuEntity.channelId

        fun name(): String? = menuEntity.title

        fun type(): Int = menuEntity.type

        fun setType(type: Int) {
            menuEntity.type = type
        }

        fun isActive(): Boolean = menuEntity.isEnabled

        fun setActive(active: Boolean) {
            menuEntity.setEnabled(active)
        }

        fun scheduleId(): Long = scheduleId

        fun setScheduleId(id: Long) {
            scheduleId = id
        }
    }

    @JvmField val menuConfig = MenuConfig()
    val config: MenuConfig get() = menuConfig

    /** Saves the menu as it is now. */
    suspend fun saveMenu() = SaveMenuConfigContinuation(this).invoke()

    override fun onCreate(savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this)[ChannelViewModel::class.java]
        // A new menu (no "uid" argument) goes by its new entry's uid, so each reload finds it once saved.
        uid = arguments?.getString("uid") ?: menuEntity.uid
        hasUid = !uid.isNullOrEmpty()
        // The menu is in place before the rows are built from it.
        runBlocking { LoadMenuConfigContinuation(this@MenuConfigFragment).invoke() }
        super.onCreate(savedInstanceState)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context = requireContext()
        val screen = preferenceManager.createPreferenceScreen(context)
        screen.title = menuEntity.title
        iconPreference = row(R.string.menu_config_icon, menuEntity.icon, 1).also { screen.addPreference(it) }
        actionsPreference = row(R.string.menu_config_actions, null, 2).also { screen.addPreference(it) }
        screen.addPreference(row(R.string.menu_config_options, null, 0))
        screen.addPreference(row(Preference(context), R.string.menu_config_name, menuEntity.title).apply {
            onPreferenceClickListener = ActionHandler(6, this@MenuConfigFragment, this)
        })
        val types = resources.getStringArray(R.array.panel_types)
        screen.addPreference(row(ListPreference(context), R.string.menu_config_type, types[menuEntity.type]).apply {
            key = "menu_type" // the list's dialog finds its preference by key
            setDialogTitle(R.string.menu_config_type)
            entries = types
            entryValues = resources.getStringArray(R.array.panel_type_values)
            value = menuEntity.type.toString()
            onPreferenceChangeListener = ActionHandler(7, this@MenuConfigFragment, this)
        })
        screen.addPreference(row(R.string.menu_config_delete, null, 3))
        preferenceScreen = screen
    }

    override fun onResume() {
        super.onResume()
        // Read again: the options screen (MenuOptionsFragment) saves its own copy of the menu when it
        // is left, and this one's saves (icon, rename) write the whole row.
        runBlocking { LoadMenuConfigContinuation(this@MenuConfigFragment).invoke() }
        CoroutineLauncher.launch(lifecycleScope, null, UpdateActionsSummaryContinuation(this, null), 3)
    }

    private fun row(title: Int, summary: String?, kind: Int): Preference =
        row(Preference(requireContext()), title, summary).apply { onPreferenceClickListener = MenuConfigClickHandler(this@MenuConfigFragment, kind) }

    private fun <T : Preference> row(preference: T, title: Int, summary: String?): T {
        preference.isPersistent = false
        preference.setTitle(title)
        preference.summary = summary
        return preference
    }
}
