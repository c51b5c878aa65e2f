package dev.talbera.meldalin;

import android.os.Bundle;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.google.gson.Gson;

import app.actions.BackPressedCallback;
import app.binding.MainBinding;
import app.coroutines.CoroutineLauncher;
import app.model.Action;
import app.model.SaveToModel;
import dev.talbera.meldalin.models.ActionType;
import dev.talbera.meldalin.models.QuickAction;
import kotlin.jvm.JvmClassMappingKt;

/**
 * Picks actions for one custom menu: the "menu" extra names the menu (its uid) and "keyCode" the
 * key the pick goes on (0 appends to the menu's list); a trigger's dialog opens it with
 * "trigger" instead. The picks are kept in the view model (items); the toolbar's button saves
 * them into the menu and closes (MenuActionClickListener kind 1), back asks first while unsaved
 * picks are pending (BackPressedCallback kind 4).
 *
 * <p>Below the toolbar, the action chooser (ChooseActionFragment, the start of
 * nav_graph_choose_menu_action) sits in a nav host, the parent fragment its tabs are added under
 * and share their selection state with (QuickAction). Its "save_to" is a SaveToModel: TRIGGER with
 * the trigger's uid as id for a trigger (the chooser then adds the logic tabs), UNKNOWN for a menu;
 * neither is ACTION, so a pick keeps the chooser open. Each pick it hands back ("chosen_action",
 * {"action": Gson JSON of app.model.Action}, on the nav host's child fragment manager, or on the
 * activity's for the rule editor) is added to items, and its multi-selection is mirrored there.
 */
public class ChooseMenuActionActivity extends AppCompatActivity {
    public static int initMarker;
    public static int requestCode;
    public static int state;

    public MainBinding binding;
    private final ViewModelLazy<ChooseMenuActionViewModel> viewModel = new ViewModelLazy<>(
            JvmClassMappingKt.getKotlinClass(ChooseMenuActionViewModel.class),
            new ActivityViewModelSupplier(this, 1), new ActivityViewModelSupplier(this, 0),
            new ActivityViewModelSupplier(this, 2));

    public final ChooseMenuActionViewModel getViewModel() {
        return viewModel.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MainBinding.inflate(getLayoutInflater());
        setContentView(R.layout.choose_menu_action);
        // The toolbar of MainBinding's layout goes on top; its own tab row and pager stay unused
        // (the chooser has its own).
        ((View) binding.pagerView).setVisibility(View.GONE);
        ((View) binding.tabContainer.getParent()).setVisibility(View.GONE);
        ((FrameLayout) findViewById(R.id.choose_menu_toolbar)).addView(binding.rootView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.choose_menu_host);
        Bundle arguments = new Bundle();
        arguments.putString("save_to", new Gson().toJson(saveTo()));
        host.getNavController().setGraph(R.navigation.nav_graph_choose_menu_action, arguments);
        host.getChildFragmentManager().setFragmentResultListener("chosen_action", this, this::onChosen);
        getSupportFragmentManager().setFragmentResultListener("chosen_action", this, this::onChosen);
        // A global variable defined in the rule editor is reported on the activity's manager; the
        // variables list that the logic tab opens is shown, and listens, in the nav host's.
        getSupportFragmentManager().setFragmentResultListener("global_var_changed", this, host.getChildFragmentManager()::setFragmentResult);
        QuickAction selection = new ViewModelProvider(host).get(QuickAction.class);
        selection.state.observe(this, size -> getViewModel().select(selection.selected.values()));
        binding.buttonView.setOnClickListener(new MenuActionClickListener(this, 1));
        binding.iconView.setOnClickListener(new MenuActionClickListener(this, 0));
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(4, this));

        ChooseMenuStateObserver toolbar = new ChooseMenuStateObserver(this, 0);
        getViewModel().toolbarVisible.observe(this, toolbar::invoke);
        ChooseMenuStateObserver count = new ChooseMenuStateObserver(this, 1);
        getViewModel().items.observe(this, count::invoke);
        getViewModel().closed.observe(this, closed -> {
            if (closed) {
                CoroutineLauncher.launch(androidx.lifecycle.h0_2.g(this), null, new FinishActivityCoroutine(this, null), 3);
            }
        });
    }

    /** Where the chooser's picks go: a trigger's actions (TRIGGER, its uid) or a menu's key (UNKNOWN). */
    private SaveToModel saveTo() {
        String trigger = getIntent().getStringExtra("trigger");
        SaveToModel saveTo = new SaveToModel(trigger != null ? ActionType.TRIGGER : ActionType.UNKNOWN, 0);
        saveTo.keyCode = getIntent().getIntExtra("keyCode", 0);
        if (trigger != null) {
            saveTo.id = trigger;
        }
        return saveTo;
    }

    private void onChosen(String key, Bundle result) {
        String json = result.getString("action");
        if (json != null) {
            getViewModel().add(new Gson().fromJson(json, Action.class));
        }
    }
}
