/*
 * Applies a value picked or typed in one row of RuleEditorFragment back to that fragment, with the
 * row chosen by the index given at construction. Each case takes its argument as a String, as an
 * Integer list position, or as text to parse. It stores the result in the matching edit field of
 * the fragment and then writes display text into that row's value view. Case 5 and the default
 * case also rewrite the text of related rows. Cases 1, 5 and the default call updateRowVisibility
 * after storing the new selection. Every case returns Unit.
 */
package app.appcache;

import android.view.View;
import android.widget.TextView;

import app.config.ActionEnum;
import app.config.ActionField;
import app.config.ActionType;
import app.config.ArithmeticMode;
import app.config.VariableScope;

public final class RowValueUpdater implements kotlin.jvm.functions.Function1 {

    /**
     * index picks the case in invoke. Values 0 through 16 each map to one field, and every other
     * value falls to the default filter-type case.
     */
    public final int index;

    public final RuleEditorFragment fragment;

    public RowValueUpdater(RuleEditorFragment ruleEditorFragment, int i2) {

        this.index = i2;

        this.fragment = ruleEditorFragment;

    }


    /**
     * The argument must match the case: a String for the text cases, an Integer for the position
     * cases. A wrong type throws ClassCastException. A null Integer, or a null String in case 2,
     * throws NullPointerException.
     */
    @Override
    public final Object invoke(Object obj) {

        switch (this.index) {

            case 0:

                // The field is written before the row null check, so if the row is null and the
                // branch throws, the new pattern is still stored.
                String str = (String) obj;

                this.fragment.editAdbFilterPattern = str;

                View view = this.fragment.adbFilterPatternRow;

                if (view == null) {

                    t4.k_2.m("adbFilterPatternRow");

                    throw null;

                }

                // orDefault receives the stored value and a string resource, and its result is
                // what the row shows. The stored field and the shown text can therefore differ.
                String text = RuleEditorFragment.orDefault(str, this.fragment.getString(2132084687));

                // Every case looks up the same child id in its row. A row without that child keeps
                // the stored value but shows no new text.
                TextView textView = (TextView) view.findViewById(2131428135);

                if (textView != null) {

                    textView.setText(text);

                }

                return kotlin.Unit.INSTANCE;

            case 1:

                // The Integer is a position in defaultArithmeticMode. The entry at that position
                // is stored, not the position itself, so the caller's position must come from a
                // list in the same order.
                int position = ((Integer) obj).intValue();

                this.fragment.editArithmeticMode = (ArithmeticMode) this.fragment.defaultArithmeticMode.get(position);

                View view2 = this.fragment.arithmeticModeRow;

                if (view2 == null) {

                    t4.k_2.m("arithmeticModeRow");

                    throw null;

                }

                // arithmeticModeLabel is given the mode that was just stored, so the label matches
                // the new selection.
                String text2 = this.fragment.arithmeticModeLabel(this.fragment.editArithmeticMode);

                TextView textView2 = (TextView) view2.findViewById(2131428135);

                if (textView2 != null) {

                    textView2.setText(text2);

                }

                // updateRowVisibility runs only after the new mode is stored and its text set, so
                // it sees the current selection.
                this.fragment.updateRowVisibility();

                return kotlin.Unit.INSTANCE;

            case 2:

                String str2 = (String) obj;

                // Only letters, digits and underscores are kept in a rule name
                StringBuilder sb = new StringBuilder();

                // For "my var-1!" the loop keeps m, y, v, a, r and 1, giving "myvar1".
                // Character.isLetterOrDigit also accepts non-ASCII letters such as é. An input
                // made only of symbols leaves an empty name.
                for (int i2 = 0; i2 < str2.length(); i2++) {

                    char ch = str2.charAt(i2);

                    if (Character.isLetterOrDigit(ch) || ch == '_') {

                        sb.append(ch);

                    }

                }

                String string = sb.toString();

                // After this case editActionName holds only letters, digits and underscores.
                this.fragment.editActionName = string;

                View view3 = this.fragment.nameRow;

                if (view3 == null) {

                    t4.k_2.m("nameRow");

                    throw null;

                }

                TextView textView3 = (TextView) view3.findViewById(2131428135);

                if (textView3 != null) {

                    // The row shows the filtered name, not what was typed. Unlike most text cases,
                    // an empty result gets no fallback text.
                    textView3.setText(string);

                }

                return kotlin.Unit.INSTANCE;

            case 3:

                String str3 = (String) obj;

                this.fragment.editHttpUrl = str3;

                View view4 = this.fragment.httpUrlRow;

                if (view4 == null) {

                    t4.k_2.m("httpUrlRow");

                    throw null;

                }

                // The URL is stored as typed. Only the shown text goes through orDefault, with its
                // own fallback resource.
                String text4 = RuleEditorFragment.orDefault(str3, this.fragment.getString(2132084720));

                TextView textView4 = (TextView) view4.findViewById(2131428135);

                if (textView4 != null) {

                    textView4.setText(text4);

                }

                return kotlin.Unit.INSTANCE;

            case 4:

                int position2 = ((Integer) obj).intValue();

                // Same position lookup as case 1, here in scopeOptions. The row text is whatever
                // scopeLabel returns for the stored scope.
                this.fragment.editScope = (VariableScope) this.fragment.scopeOptions.get(position2);

                View view5 = this.fragment.scopeRow;

                if (view5 == null) {

                    t4.k_2.m("scopeRow");

                    throw null;

                }

                String text5 = this.fragment.scopeLabel(this.fragment.editScope);

                TextView textView5 = (TextView) view5.findViewById(2131428135);

                if (textView5 != null) {

                    textView5.setText(text5);

                }

                return kotlin.Unit.INSTANCE;

            case 5:

                int position3 = ((Integer) obj).intValue();

                this.fragment.editSourceType = (ActionType) this.fragment.sourceTypeOptions.get(position3);

                View view6 = this.fragment.sourceRow;

                if (view6 == null) {

                    t4.k_2.m("sourceRow");

                    throw null;

                }

                String text6 = this.fragment.sourceLabel(this.fragment.editSourceType);

                TextView textView6 = (TextView) view6.findViewById(2131428135);

                if (textView6 != null) {

                    textView6.setText(text6);

                }

                // A new source type leaves the stored filter pattern and regex unchanged but
                // rewrites the text of both rows. The regex row uses defaultRegexLabel as its
                // fallback. Visibility is recomputed only after all three rows are updated.
                View view7 = this.fragment.adbFilterPatternRow;

                if (view7 == null) {

                    t4.k_2.m("adbFilterPatternRow");

                    throw null;

                }

                String text7 = RuleEditorFragment.orDefault(this.fragment.editAdbFilterPattern, this.fragment.getString(2132084687));

                TextView textView7 = (TextView) view7.findViewById(2131428135);

                if (textView7 != null) {

                    textView7.setText(text7);

                }

                View view8 = this.fragment.adbRegexRow;

                if (view8 == null) {

                    t4.k_2.m("adbRegexRow");

                    throw null;

                }

                String text8 = RuleEditorFragment.orDefault(this.fragment.editAdbRegex, this.fragment.defaultRegexLabel());

                TextView textView8 = (TextView) view8.findViewById(2131428135);

                if (textView8 != null) {

                    textView8.setText(text8);

                }

                this.fragment.updateRowVisibility();

                return kotlin.Unit.INSTANCE;

            case 6:

                String str4 = (String) obj;

                this.fragment.editHttpHeaders = str4;

                View view9 = this.fragment.httpHeadersRow;

                if (view9 == null) {

                    t4.k_2.m("httpHeadersRow");

                    throw null;

                }

                String text9 = RuleEditorFragment.orDefault(str4, this.fragment.getString(2132084716));

                TextView textView9 = (TextView) view9.findViewById(2131428135);

                if (textView9 != null) {

                    textView9.setText(text9);

                }

                return kotlin.Unit.INSTANCE;

            case 7:

                String str5 = (String) obj;

                this.fragment.editAdbCommand = str5;

                View view10 = this.fragment.adbCmdRow;

                if (view10 == null) {

                    t4.k_2.m("adbCmdRow");

                    throw null;

                }

                // The ADB command has its own fallback resource, so each text row can show a
                // different fallback.
                String text10 = RuleEditorFragment.orDefault(str5, this.fragment.getString(2132084680));

                TextView textView10 = (TextView) view10.findViewById(2131428135);

                if (textView10 != null) {

                    textView10.setText(text10);

                }

                return kotlin.Unit.INSTANCE;

            case 8:

                int position4 = ((Integer) obj).intValue();

                // The chosen method string is stored and shown exactly as it appears in
                // httpMethodOptions, with no fallback text.
                this.fragment.editHttpMethod = (String) this.fragment.httpMethodOptions.get(position4);

                View view11 = this.fragment.httpMethodRow;

                if (view11 == null) {

                    t4.k_2.m("httpMethodRow");

                    throw null;

                }

                TextView textView11 = (TextView) view11.findViewById(2131428135);

                if (textView11 != null) {

                    textView11.setText(this.fragment.editHttpMethod);

                }

                return kotlin.Unit.INSTANCE;

            case 9:

                String str6 = (String) obj;

                this.fragment.editArithmeticExpression = str6;

                View view12 = this.fragment.arithmeticExpressionRow;

                if (view12 == null) {

                    t4.k_2.m("arithmeticExpressionRow");

                    throw null;

                }

                String text12 = RuleEditorFragment.orDefault(str6, this.fragment.getString(2132084699));

                TextView textView12 = (TextView) view12.findViewById(2131428135);

                if (textView12 != null) {

                    textView12.setText(text12);

                }

                return kotlin.Unit.INSTANCE;

            case 10:

                // toLongOrNull returns null for an empty string, for text that is not a whole
                // number, and for values outside the Long range. "30" gives 30 and "-5" gives -5,
                // while "abc" or "99999999999999999999" keep the previous timeout.
                Long timeout = kotlin.text.StringsKt.toLongOrNull((String) obj);

                RuleEditorFragment ruleEditorFragment = this.fragment;

                // An unparsable value keeps the previous timeout
                if (timeout == null) {

                    // Boxing the previous value means both paths end with a non-null timeout.
                    timeout = Long.valueOf(ruleEditorFragment.editAdbTimeout);

                }

                ruleEditorFragment.editAdbTimeout = timeout.longValue();

                View view13 = this.fragment.adbTimeoutRow;

                if (view13 == null) {

                    t4.k_2.m("adbTimeoutRow");

                    throw null;

                }

                // The row shows the stored number, so an unparsable entry is replaced on screen by
                // the timeout that was kept.
                String text13 = String.valueOf(timeout.longValue());

                TextView textView13 = (TextView) view13.findViewById(2131428135);

                if (textView13 != null) {

                    textView13.setText(text13);

                }

                return kotlin.Unit.INSTANCE;

            case 11:

                int position5 = ((Integer) obj).intValue();

                this.fragment.editNamespace = (ActionEnum) this.fragment.settingNamespaceOptions.get(position5);

                View view14 = this.fragment.nsRow;

                if (view14 == null) {

                    t4.k_2.m("nsRow");

                    throw null;

                }

                // The namespace row shows the enum constant's name() directly, with no label
                // lookup.
                String text14 = this.fragment.editNamespace.name();

                TextView textView14 = (TextView) view14.findViewById(2131428135);

                if (textView14 != null) {

                    textView14.setText(text14);

                }

                return kotlin.Unit.INSTANCE;

            case 12:

                String str7 = (String) obj;

                this.fragment.editSettingKey = str7;

                View view15 = this.fragment.keyRow;

                if (view15 == null) {

                    t4.k_2.m("keyRow");

                    throw null;

                }

                TextView textView15 = (TextView) view15.findViewById(2131428135);

                if (textView15 != null) {

                    // Like the static value in case 15, the setting key is shown as typed, with no
                    // fallback text when it is empty.
                    textView15.setText(str7);

                }

                return kotlin.Unit.INSTANCE;

            case 13:

                String str8 = (String) obj;

                this.fragment.editAdbRegex = str8;

                View view16 = this.fragment.adbRegexRow;

                if (view16 == null) {

                    t4.k_2.m("adbRegexRow");

                    throw null;

                }

                // The regex fallback comes from defaultRegexLabel rather than a fixed string
                // resource, the same call that case 5 uses.
                String text16 = RuleEditorFragment.orDefault(str8, this.fragment.defaultRegexLabel());

                TextView textView16 = (TextView) view16.findViewById(2131428135);

                if (textView16 != null) {

                    textView16.setText(text16);

                }

                return kotlin.Unit.INSTANCE;

            case 14:

                String str9 = (String) obj;

                this.fragment.editHttpBody = str9;

                View view17 = this.fragment.httpBodyRow;

                if (view17 == null) {

                    t4.k_2.m("httpBodyRow");

                    throw null;

                }

                String text17 = RuleEditorFragment.orDefault(str9, this.fragment.getString(2132084714));

                TextView textView17 = (TextView) view17.findViewById(2131428135);

                if (textView17 != null) {

                    textView17.setText(text17);

                }

                return kotlin.Unit.INSTANCE;

            case 15:

                String str10 = (String) obj;

                this.fragment.editStaticValue = str10;

                View view18 = this.fragment.staticRow;

                if (view18 == null) {

                    t4.k_2.m("staticRow");

                    throw null;

                }

                TextView textView18 = (TextView) view18.findViewById(2131428135);

                if (textView18 != null) {

                    textView18.setText(str10);

                }

                return kotlin.Unit.INSTANCE;

            case 16:

                Double parsedDelta = kotlin.text.StringsKt.toDoubleOrNull((String) obj);

                RuleEditorFragment ruleEditorFragment2 = this.fragment;

                // An unparsable value keeps the previous delta
                ruleEditorFragment2.editDelta = parsedDelta != null ? parsedDelta.doubleValue() : ruleEditorFragment2.editDelta;

                View view19 = this.fragment.deltaRow;

                if (view19 == null) {

                    t4.k_2.m("deltaRow");

                    throw null;

                }

                // The row text comes from deltaText, not from the typed string.
                String text19 = this.fragment.deltaText();

                TextView textView19 = (TextView) view19.findViewById(2131428135);

                if (textView19 != null) {

                    textView19.setText(text19);

                }

                return kotlin.Unit.INSTANCE;

            default:

                // Any index above 16, or below 0, arrives here, and the Integer is a position in
                // defaultFilterType.
                int position6 = ((Integer) obj).intValue();

                this.fragment.editAdbFilterType = (ActionField) this.fragment.defaultFilterType.get(position6);

                View view20 = this.fragment.adbFilterTypeRow;

                if (view20 == null) {

                    t4.k_2.m("adbFilterTypeRow");

                    throw null;

                }

                // As with arithmeticModeLabel in case 1, the label is computed from the type just
                // stored.
                String text20 = this.fragment.adbFilterTypeLabel(this.fragment.editAdbFilterType);

                TextView textView20 = (TextView) view20.findViewById(2131428135);

                if (textView20 != null) {

                    textView20.setText(text20);

                }

                View view21 = this.fragment.adbFilterPatternRow;

                if (view21 == null) {

                    t4.k_2.m("adbFilterPatternRow");

                    throw null;

                }

                // The pattern row's label depends on the chosen filter type
                TextView labelView21 = (TextView) view21.findViewById(2131428134);

                // If the row has no child with this label id, the label stays as it was while the
                // type and the value text still change.
                if (labelView21 != null) {

                    labelView21.setText(this.fragment.adbFilterPatternLabel());

                }

                View view22 = this.fragment.adbFilterPatternRow;

                if (view22 == null) {

                    t4.k_2.m("adbFilterPatternRow");

                    throw null;

                }

                // A type change never alters the stored pattern; only the pattern's displayed text
                // is refreshed.
                String text22 = RuleEditorFragment.orDefault(this.fragment.editAdbFilterPattern, this.fragment.getString(2132084687));

                TextView textView22 = (TextView) view22.findViewById(2131428135);

                if (textView22 != null) {

                    textView22.setText(text22);

                }

                // Visibility is recomputed last, after the type, the pattern label and the pattern
                // text are all in place.
                this.fragment.updateRowVisibility();

                return kotlin.Unit.INSTANCE;

        }

    }

}
