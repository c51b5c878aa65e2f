package dev.talbera.meldalin;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.Gson;

import app.model.Action;
import dev.talbera.meldalin.util.TvActionUtils;

/**
 * Started by the TV launcher from a preview program that QuickActionUtils.addChannelProgram
 * published on a panel's channel: the intent (action "ACTION_FROM_CHANNEL") carries the whole
 * action as JSON in the "action" extra. The action is run as a key press would run it, and the
 * activity closes without showing anything.
 */
public class FromChannelActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json = getIntent() != null ? getIntent().getStringExtra("action") : null;
        if (json != null) {
            try {
                Action action = new Gson().fromJson(json, Action.class);
                TvActionUtils.runAction(this, action, KeyAccessibilityService.instance);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
