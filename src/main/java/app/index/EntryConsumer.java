package app.index;

import actiondb.AppDataAccess;
import app.function.params.FunctionInvoker;
import records.IndexRecord;

import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

/**
 * Puts a map entry into its target. Mode 0 fills a CaseInsensitiveIndex; any
 * other mode sorts the entry into one of the three maps of an AppDataAccess
 * by the record's kind.
 */
public final class EntryConsumer implements Consumer {
    // mode: 0: CaseInsensitiveIndex, otherwise AppDataAccess
    public final int mode;
    public final Object target;

    /**
     * Mode picks how accept casts target and entry: 0 expects a CaseInsensitiveIndex; any other
     * value expects an AppDataAccess.
     */
    public EntryConsumer(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void accept(Object entry) {
        if (mode == 0) {
            CaseInsensitiveIndex index = (CaseInsensitiveIndex) target;
            Map.Entry<String, FunctionInvoker> entryObj = (Map.Entry<String, FunctionInvoker>) entry;
            String key = entryObj.getKey();
            FunctionInvoker invoker = entryObj.getValue();
            // The index compares keys case-insensitively, so "Foo" replaces an existing "foo"
            // entry.
            index.map.put(key, invoker);
        } else {
            AppDataAccess access = (AppDataAccess) target;
            Map.Entry<String, IndexRecord> entryObj = (Map.Entry<String, IndexRecord>) entry;
            String key = entryObj.getKey();
            IndexRecord record = entryObj.getValue();

            TreeMap map;
            int kind = record.kind;
            // Kind 1 goes to context, kind 2 to attributes, and every other kind, unknown ones
            // included, to typedValueCache.
            if (kind == 1) {
                map = (TreeMap) access.context;
            } else if (kind == 2) {
                map = (TreeMap) access.attributes;
            } else {
                map = (TreeMap) access.typedValueCache;
            }
            // put replaces any record already stored under an equal key in the chosen map.
            map.put(key, record);
        }
    }
}
