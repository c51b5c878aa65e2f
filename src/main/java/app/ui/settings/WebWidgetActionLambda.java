/*
 * One-argument Kotlin function whose behaviour is chosen by id, so a single class serves several
 * callbacks of ConfigWebWidgetFragment. Id 0 stores a zoom percent, ids 1 and 2 forward a
 * JSONObject to handleConfigJson with false, and id 3 converts dp to pixels. Any other id passes
 * the fragment to a.a_2.m and calls popBackStack on the result.
 */
package app.ui.settings;

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment;

import org.json.JSONObject;

public final class WebWidgetActionLambda implements kotlin.jvm.functions.Function1 {
    public final int id;
    public final ConfigWebWidgetFragment fragment;

    public WebWidgetActionLambda(ConfigWebWidgetFragment configWebWidgetFragment, int i) {
        this.id = i;
        this.fragment = configWebWidgetFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.id;
        ConfigWebWidgetFragment configWebWidgetFragment = this.fragment;
        switch (i) {
            case 0:
                Integer num = (Integer) obj;
                // getClass() throws a NullPointerException on a null argument before the state
                // flow is written.
                num.getClass();
                kotlinx.coroutines.flow.MutableStateFlow state = configWebWidgetFragment.getViewModel().zoomPercent;
                state.getClass();
                state.setValue(num);
                break;
            case 1:
                JSONObject jSONObject = (JSONObject) obj;
                configWebWidgetFragment.handleConfigJson(jSONObject, false);
                break;
            case 2:
                JSONObject jSONObject2 = (JSONObject) obj;
                configWebWidgetFragment.handleConfigJson(jSONObject2, false);
                break;
            case 3:
                // Converts a dp value to pixels
                Integer num2 = (Integer) obj;
                // The product is cast to int, which truncates: 16 dp at density 2.625 gives 42.0,
                // so 42; 3 dp gives 7.875, so 7.
                return Integer.valueOf((int) (num2.intValue() * configWebWidgetFragment.getResources().getDisplayMetrics().density));
            default:
                a.a_2.m(configWebWidgetFragment).popBackStack();
                break;
        }
        // Only id 3 returns a value; every other branch falls through to Unit.
        return kotlin.Unit.INSTANCE;
    }
}
