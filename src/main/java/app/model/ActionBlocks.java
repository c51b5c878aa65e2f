package app.model;

import com.google.gson.Gson;

import app.config.BlockMarkerConfig;
import app.config.ConditionGroup;

/**
 * The if/else/end block markers of a macro's action list, as the list adapters and their popup
 * menu read them (the first commit's com.bumptech.glide.c_2.D and c_2.f): an if_block carries its
 * ConditionGroup in logicConfig, an else_block or end_if_block a BlockMarkerConfig with the same
 * blockId (as ConfigStore writes them and MacroRunner reads them).
 */
public final class ActionBlocks {
    private ActionBlocks() {
    }

    /** Whether the action is an if_block, else_block or end_if_block marker. */
    public static boolean isBlockMarker(Action action) {
        if (action == null) {
            return false;
        }
        String key = action.actionKey;
        return "if_block".equals(key) || "else_block".equals(key) || "end_if_block".equals(key);
    }

    /** The block id of a marker, or null for other actions and for a config that can't be read. */
    public static String blockId(Action action) {
        if (!isBlockMarker(action) || action.logicConfig == null || action.logicConfig.isEmpty()) {
            return null;
        }
        try {
            if ("if_block".equals(action.actionKey)) {
                ConditionGroup group = new Gson().fromJson(action.logicConfig, ConditionGroup.class);
                return group != null ? group.getBlockId() : null;
            }
            BlockMarkerConfig marker = new Gson().fromJson(action.logicConfig, BlockMarkerConfig.class);
            return marker != null ? marker.getBlockId() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
