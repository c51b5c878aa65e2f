package app.rules;

import builtins.NamedFunction;
import util.arrays.Checks;
import actiondb.AppDataAccess;
import app.datatype.DataTypeRegistry;
import app.index.CacheSupplier;
import app.index.CaseInsensitiveIndex;
import app.index.EntryConsumer;
import app.index.ExpressionEngine;
import functions.Function;
import functions.VarArgFunction;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.ZoneId;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import operators.IndexRecord;
import app.meldalin.constraints.ErrorStateBinding;
import app.text.StringUtils;
import tokens.TokenList;
import app.math.ArcSineFunction;
import app.math.TrigFunction;
import value.EvalResult;

/**
 * Holds one shared engine, built when the class loads. Every call to evaluate uses that same
 * instance.
 */
public abstract class ExpressionHolder {

    /**
     * The default time zone and locale are read once, when the static initializer runs. Changing
     * either default later does not affect this engine.
     */
    public static final ExpressionEngine evaluator;

    static {
        // --- Operator definitions ---
        final Map.Entry<String, IndexRecord>[] operators = new Map.Entry[]{
                new AbstractMap.SimpleImmutableEntry(
                        "+", new IndexRecord(7)),
                new AbstractMap.SimpleImmutableEntry(
                        "-", new IndexRecord(6)),
                new AbstractMap.SimpleImmutableEntry(
                        "+", new IndexRecord(4)),
                new AbstractMap.SimpleImmutableEntry(
                        "-", new IndexRecord(1)),
                new AbstractMap.SimpleImmutableEntry(
                        "*", new IndexRecord(3)),
                new AbstractMap.SimpleImmutableEntry(
                        "/", new IndexRecord(0)),
                new AbstractMap.SimpleImmutableEntry(
                        "^", new IndexRecord(5)),
                new AbstractMap.SimpleImmutableEntry(
                        "%", new IndexRecord(2)),
                new AbstractMap.SimpleImmutableEntry(
                        "=", new IndexRecord(9)),
                new AbstractMap.SimpleImmutableEntry<>(
                        "==", new IndexRecord(9)),
                new AbstractMap.SimpleImmutableEntry<>(
                        "!=", new IndexRecord(14)),
                new AbstractMap.SimpleImmutableEntry<>(
                        "<>", new IndexRecord(14)),
                new AbstractMap.SimpleImmutableEntry<>(
                        ">", new IndexRecord(11)),
                new AbstractMap.SimpleImmutableEntry<>(
                        ">=", new IndexRecord(10)),
                new AbstractMap.SimpleImmutableEntry<>(
                        "<", new IndexRecord(13)),
                new AbstractMap.SimpleImmutableEntry<>(
                        "<=", new IndexRecord(12)),
                new AbstractMap.SimpleImmutableEntry<>(
                        "&&", new IndexRecord(8)),
                new AbstractMap.SimpleImmutableEntry<>(
                        "||", new IndexRecord(15)),
                new AbstractMap.SimpleImmutableEntry<>("!", new IndexRecord(16)),
        };
        // Operator lookup is case-insensitive.
        final AppDataAccess operatorRegistry = new AppDataAccess();
        // All three operator tables share String.CASE_INSENSITIVE_ORDER. Keys that differ only in
        // letter case are therefore one TreeMap entry. A later put with such a key replaces the
        // value but keeps the first key's spelling.
        Comparator comparator;
        operatorRegistry.prefixOperators = new TreeMap<>(comparator = String.CASE_INSENSITIVE_ORDER);
        operatorRegistry.infixOperators = new TreeMap<>(comparator);
        operatorRegistry.postfixOperators = new TreeMap<>(comparator);
        // Entries are handed to the consumer in array order. "=" and "==" are built from the same
        // record number (9), and "!=" and "<>" share 14, so each pair gets identical records. "+"
        // and "-" each appear twice with different numbers, so the two entries for each are not
        // interchangeable.
        Arrays.stream(operators)
                .forEach(new EntryConsumer(1, operatorRegistry));

        // --- Built-in function definitions ---
        final Map.Entry[] functions = new Map.Entry[]{
                // Math functions
                new AbstractMap.SimpleImmutableEntry<>("ABS", new Function(0)),
                new AbstractMap.SimpleImmutableEntry<>("AVERAGE", new VarArgFunction(0)),
                new AbstractMap.SimpleImmutableEntry<>("CEILING", new Function(1)),
                new AbstractMap.SimpleImmutableEntry<>("COALESCE", new Function(2)),
                new AbstractMap.SimpleImmutableEntry<>("FACT", new Function(3)),
                new AbstractMap.SimpleImmutableEntry<>("FLOOR", new Function(4)),
                new AbstractMap.SimpleImmutableEntry<>("IF", new Function(5)),
                new AbstractMap.SimpleImmutableEntry<>("LOG", new Function(7)),
                new AbstractMap.SimpleImmutableEntry<>("LOG10", new Function(6)),
                new AbstractMap.SimpleImmutableEntry<>("MAX", new VarArgFunction(1)),
                new AbstractMap.SimpleImmutableEntry<>("MIN", new VarArgFunction(2)),
                new AbstractMap.SimpleImmutableEntry<>("NOT", new Function(8)),
                new AbstractMap.SimpleImmutableEntry<>("RANDOM", new Function(9)),
                new AbstractMap.SimpleImmutableEntry<>("ROUND", new Function(10)),
                new AbstractMap.SimpleImmutableEntry<>("SQRT", new Function(11)),
                new AbstractMap.SimpleImmutableEntry<>("SUM", new Function(12)),
                new AbstractMap.SimpleImmutableEntry<>("SWITCH", new Function(13)),
                // Trigonometric functions
                new AbstractMap.SimpleImmutableEntry<>("ACOS", new NamedFunction(7)),
                new AbstractMap.SimpleImmutableEntry<>("ACOSH", new NamedFunction(8)),
                new AbstractMap.SimpleImmutableEntry<>("ACOSR", new NamedFunction(9)),
                new AbstractMap.SimpleImmutableEntry<>("ACOT", new NamedFunction(10)),
                new AbstractMap.SimpleImmutableEntry<>("ACOTH", new NamedFunction(11)),
                new AbstractMap.SimpleImmutableEntry<>("ACOTR", new NamedFunction(12)),
                new AbstractMap.SimpleImmutableEntry<>("ASIN", new NamedFunction(13)),
                new AbstractMap.SimpleImmutableEntry<>("ASINH", new NamedFunction(14)),
                new AbstractMap.SimpleImmutableEntry<>("ASINR", new ArcSineFunction()),
                new AbstractMap.SimpleImmutableEntry<>("ATAN", new NamedFunction(17)),
                new AbstractMap.SimpleImmutableEntry<>("ATAN2", new NamedFunction(15)),
                new AbstractMap.SimpleImmutableEntry<>("ATAN2R", new NamedFunction(16)),
                new AbstractMap.SimpleImmutableEntry<>("ATANH", new NamedFunction(18)),
                new AbstractMap.SimpleImmutableEntry<>("ATANR", new NamedFunction(19)),
                new AbstractMap.SimpleImmutableEntry<>("COS", new NamedFunction(20)),
                new AbstractMap.SimpleImmutableEntry<>("COSH", new NamedFunction(21)),
                new AbstractMap.SimpleImmutableEntry<>("COSR", new NamedFunction(22)),
                new AbstractMap.SimpleImmutableEntry<>("COT", new NamedFunction(23)),
                new AbstractMap.SimpleImmutableEntry<>("COTH", new NamedFunction(24)),
                new AbstractMap.SimpleImmutableEntry<>("COTR", new NamedFunction(25)),
                new AbstractMap.SimpleImmutableEntry<>("CSC", new NamedFunction(26)),
                new AbstractMap.SimpleImmutableEntry<>("CSCH", new NamedFunction(27)),
                new AbstractMap.SimpleImmutableEntry<>("CSCR", new NamedFunction(28)),
                new AbstractMap.SimpleImmutableEntry<>("DEG", new NamedFunction(29)),
                new AbstractMap.SimpleImmutableEntry<>("RAD", new TrigFunction(0)),
                new AbstractMap.SimpleImmutableEntry<>("SIN", new TrigFunction(4)),
                new AbstractMap.SimpleImmutableEntry<>("SINH", new TrigFunction(5)),
                new AbstractMap.SimpleImmutableEntry<>("SINR", new TrigFunction(6)),
                new AbstractMap.SimpleImmutableEntry<>("SEC", new TrigFunction(1)),
                new AbstractMap.SimpleImmutableEntry<>("SECH", new TrigFunction(2)),
                new AbstractMap.SimpleImmutableEntry<>("SECR", new TrigFunction(3)),
                new AbstractMap.SimpleImmutableEntry<>("TAN", new TrigFunction(7)),
                new AbstractMap.SimpleImmutableEntry<>("TANH", new TrigFunction(8)),
                new AbstractMap.SimpleImmutableEntry<>("TANR", new TrigFunction(9)),
                // String Functions
                new AbstractMap.SimpleImmutableEntry<>("STR_CONTAINS", new Function(24)),
                new AbstractMap.SimpleImmutableEntry<>("STR_ENDS_WITH", new Function(25)),
                new AbstractMap.SimpleImmutableEntry<>("STR_FORMAT", new Function(26)),
                new AbstractMap.SimpleImmutableEntry<>("STR_LEFT", new Function(27)),
                new AbstractMap.SimpleImmutableEntry<>("STR_LENGTH", new Function(28)),
                new AbstractMap.SimpleImmutableEntry<>("STR_LOWER", new Function(29)),
                new AbstractMap.SimpleImmutableEntry<>("STR_MATCHES", new NamedFunction(0)),
                new AbstractMap.SimpleImmutableEntry<>("STR_RIGHT", new NamedFunction(1)),
                new AbstractMap.SimpleImmutableEntry<>("STR_SPLIT", new NamedFunction(2)),
                new AbstractMap.SimpleImmutableEntry<>("STR_STARTS_WITH", new NamedFunction(3)),
                new AbstractMap.SimpleImmutableEntry<>("STR_SUBSTRING", new NamedFunction(4)),
                new AbstractMap.SimpleImmutableEntry<>("STR_TRIM", new NamedFunction(5)),
                new AbstractMap.SimpleImmutableEntry<>("STR_UPPER", new NamedFunction(6)),
                // Date/Time Functions
                new AbstractMap.SimpleImmutableEntry<>("DT_DATE_NEW", new Function(15)),
                new AbstractMap.SimpleImmutableEntry<>("DT_DATE_PARSE", new Function(17)),
                new AbstractMap.SimpleImmutableEntry<>("DT_DATE_FORMAT", new Function(14)),
                new AbstractMap.SimpleImmutableEntry<>("DT_DATE_TO_EPOCH", new Function(18)),
                new AbstractMap.SimpleImmutableEntry<>("DT_DURATION_NEW", new Function(21)),
                new AbstractMap.SimpleImmutableEntry<>("DT_DURATION_FROM_MILLIS", new Function(20)),
                new AbstractMap.SimpleImmutableEntry<>("DT_DURATION_TO_MILLIS", new Function(23)),
                new AbstractMap.SimpleImmutableEntry<>("DT_DURATION_PARSE", new Function(22)),
                new AbstractMap.SimpleImmutableEntry<>("DT_NOW", new Function(16)),
                new AbstractMap.SimpleImmutableEntry<>("DT_TODAY", new Function(19)),
        };
        // Index the functions by name.
        final CaseInsensitiveIndex functionRegistry = new CaseInsensitiveIndex(0);
        // Each name stays paired with the object beside it. The constructor arguments are not in
        // name order, so when editing, move a name together with its own argument.
        Arrays.stream(functions).forEach(new EntryConsumer(0, functionRegistry));

        // --- Instantiate ExpressionEngine with all dependencies ---
        evaluator = new ExpressionEngine(operatorRegistry, functionRegistry, ExpressionEngine.DEFAULT_MATH_CONTEXT,
                new CacheSupplier(),
                ExpressionEngine.createDefaultConstants(),
                true,
                ZoneId.systemDefault(),
                Locale.getDefault(),
                ExpressionEngine.DEFAULT_ENTRIES,
                new DataTypeRegistry());

    }

    /**
     * Evaluates the given expression string.
     *
     * @param expression The expression string to evaluate.
     * @return The result of the evaluation, or the original expression string if the input is blank,
     *         an error occurs or the result has no textual form.
     */
    public static String evaluate(String expression) {
        // Blank input never reaches the lexer and is returned as given.
        if (StringUtils.isBlank(expression)) {
            return expression;
        }

        // Any exception from parsing, evaluation or conversion ends here, and the caller gets the
        // input back unchanged.
        try {
            String processedExpression = expression;

            // A new lexer is made per call around the shared engine.
            ErrorStateBinding lexer = new ErrorStateBinding(processedExpression, evaluator);
            TokenList tokens = lexer.parse();
            int startIndex = 0;
            EvalResult result = lexer.evaluate(tokens, startIndex);

            // Number results are normalised before they are formatted. For example, 12.3400
            // becomes 12.34, and any zero, such as 0.000, becomes plain 0 with scale 0.
            if (result.isNumberValue()) {
                BigDecimal bigDecimal = result.getNumberValue();

                // Zero becomes a plain 0, other values lose their trailing zeros.
                bigDecimal = bigDecimal.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0)
                        : bigDecimal.stripTrailingZeros();

                result = EvalResult.ofNumber(bigDecimal);
            }

            int valueType = result.kind;

            // The number is converted to double, so only about 17 significant digits survive.
            // Whole values print without a fraction: 1E+2 gives 100.0, which prints as "100".
            // Non-whole values use Double formatting, so 2.5 prints as "2.5".
            if (result.isNumberValue()) {
                NumberFormats formats = NumberFormats.INSTANCE;
                double num = result.getNumberValue().doubleValue();

                // The cast saturates at Long.MAX_VALUE. For 1e20 the comparison below fails, and
                // the result prints as "1.0E20".
                long longVal = (long) num;
                if (num == longVal) {
                    return String.valueOf(longVal);
                } else {
                    return String.valueOf(num);
                }
            } else if (valueType == 3) {
                return result.getBooleanValue().toString();
            } else if (result.isDateTimeValue()) {
                return result.getDateTimeValue().toString();
            } else if (result.isDurationValue()) {
                return result.getDurationValue().toString();
            } else if (valueType == 1) {
                // A null string does not return here. It falls through to returning the original
                // expression.
                String s = result.getStringValue();
                if (s != null) {
                    return s;
                }
            }
            // Results of any other kind, and null strings, come back as the input text.
            return expression;

        } catch (Exception e) {
            // Silently catch errors and return the original expression as a fallback.
            return expression;
        }
    }

    /**
     * The text that replaces one placeholder of an arithmetic expression (a match of
     * PlaceholderResolver's quoted pattern: opening quote, name, closing quote): the placeholder's
     * value as StateValues resolves it. A quoted placeholder keeps its quotes; an unquoted value
     * that is not a number becomes a string literal. The variable being computed counts as 0 while
     * it has no value.
     */
    public static String substitute(android.content.Context context, StateCache cache, String variableName,
                                    kotlin.text.MatchResult match) {
        java.util.List<String> groups = match.getGroupValues();
        String open = groups.get(1);
        String name = groups.get(2);
        String close = groups.get(3);
        String value = StateValues.resolveStateValue(context, name, cache);
        if (value == null || (value.isEmpty() && name.equals(variableName))) {
            value = name.equals(variableName) ? "0" : "";
        }
        if (!open.isEmpty() || !close.isEmpty()) {
            return open + value + close;
        }
        try {
            return new BigDecimal(value.trim()).toPlainString();
        } catch (NumberFormatException e) {
            return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        }
    }
}
