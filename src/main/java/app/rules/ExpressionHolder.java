/*
 * Builds one shared EvalEx configuration when the class loads and uses it to turn formula text
 * into plain result text. The configuration carries a fixed set of operators and of math,
 * trigonometric, string and date/time functions. evaluate parses and evaluates one string against
 * that configuration and formats the result. It hands back the input itself when the input is
 * blank, when anything throws, or when the result has no textual form. substitute produces the
 * replacement text for one placeholder match, using a value resolved through StateValues. Because
 * evaluate supplies no variable values, every placeholder has to be replaced with literal text
 * this way before the expression reaches evaluate.
 */
package app.rules;

import com.ezylang.evalex.Expression;
import util.arrays.Checks;
import com.ezylang.evalex.config.ExpressionConfiguration;
import com.ezylang.evalex.config.MapBasedFunctionDictionary;
import com.ezylang.evalex.config.MapBasedOperatorDictionary;
import com.ezylang.evalex.data.EvaluationValue;
import com.ezylang.evalex.data.MapBasedDataAccessor;
import com.ezylang.evalex.data.conversion.DefaultEvaluationValueConverter;
import com.ezylang.evalex.functions.FunctionIfc;
import com.ezylang.evalex.functions.basic.*;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.ZoneId;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import com.ezylang.evalex.operators.OperatorIfc;
import com.ezylang.evalex.parser.ASTNode;
import app.text.StringUtils;
import com.ezylang.evalex.functions.string.*;
import app.math.ArcSineFunction;
import app.math.TrigFunction;
import com.ezylang.evalex.functions.datetime.*;
import com.ezylang.evalex.functions.trigonometric.*;
import com.ezylang.evalex.operators.arithmetic.*;
import com.ezylang.evalex.operators.booleans.*;

/**
 * Holds only static members and no instance state, so all use goes through
 * ExpressionHolder.evaluate and ExpressionHolder.substitute.
 */
public abstract class ExpressionHolder {

    /**
     * Built once in the static block below and shared by every evaluate call. Each call creates
     * its own Expression, so callers share only this configuration. Besides the registered
     * operators and functions, it sets the default math context, the standard constants, array
     * support, the system time zone and locale, and the library's default date-time formatters.
     */
    public static final ExpressionConfiguration evaluator;

    static {
        // --- Operator definitions ---
        final Map.Entry<String, OperatorIfc>[] operators = new Map.Entry[]{
                new AbstractMap.SimpleImmutableEntry(
                        "+", new PrefixPlusOperator()),
                new AbstractMap.SimpleImmutableEntry(
                        "-", new PrefixMinusOperator()),
                new AbstractMap.SimpleImmutableEntry(
                        "+", new InfixPlusOperator()),
                new AbstractMap.SimpleImmutableEntry(
                        "-", new InfixMinusOperator()),
                new AbstractMap.SimpleImmutableEntry(
                        "*", new InfixMultiplicationOperator()),
                new AbstractMap.SimpleImmutableEntry(
                        "/", new InfixDivisionOperator()),
                new AbstractMap.SimpleImmutableEntry(
                        "^", new InfixPowerOfOperator()),
                new AbstractMap.SimpleImmutableEntry(
                        "%", new InfixModuloOperator()),
                new AbstractMap.SimpleImmutableEntry(
                        "=", new InfixEqualsOperator()),
                new AbstractMap.SimpleImmutableEntry<>(
                        "==", new InfixEqualsOperator()),
                new AbstractMap.SimpleImmutableEntry<>(
                        "!=", new InfixNotEqualsOperator()),
                new AbstractMap.SimpleImmutableEntry<>(
                        "<>", new InfixNotEqualsOperator()),
                new AbstractMap.SimpleImmutableEntry<>(
                        ">", new InfixGreaterOperator()),
                new AbstractMap.SimpleImmutableEntry<>(
                        ">=", new InfixGreaterEqualsOperator()),
                new AbstractMap.SimpleImmutableEntry<>(
                        "<", new InfixLessOperator()),
                new AbstractMap.SimpleImmutableEntry<>(
                        "<=", new InfixLessEqualsOperator()),
                new AbstractMap.SimpleImmutableEntry<>(
                        "&&", new InfixAndOperator()),
                new AbstractMap.SimpleImmutableEntry<>(
                        "||", new InfixOrOperator()),
                new AbstractMap.SimpleImmutableEntry<>("!", new PrefixNotOperator()),
        };
        // Operator lookup is case-insensitive.
        final MapBasedOperatorDictionary operatorRegistry = new MapBasedOperatorDictionary();
        // All three operator tables share String.CASE_INSENSITIVE_ORDER. Keys that differ only in
        // letter case are therefore one TreeMap entry. A later put with such a key replaces the
        // value but keeps the first key's spelling.
        // Entries are handed to the consumer in array order. "=" and "==" are built from the same
        // record number (9), and "!=" and "<>" share 14, so each pair gets identical records. "+"
        // and "-" each appear twice with different numbers, so the two entries for each are not
        // interchangeable.
        Arrays.stream(operators)
                .forEach(entry -> operatorRegistry.addOperator(entry.getKey(), entry.getValue()));

        // --- Built-in function definitions ---
        final Map.Entry[] functions = new Map.Entry[]{
                // Math functions
                new AbstractMap.SimpleImmutableEntry<>("ABS", new AbsFunction()),
                new AbstractMap.SimpleImmutableEntry<>("AVERAGE", new AverageFunction()),
                new AbstractMap.SimpleImmutableEntry<>("CEILING", new CeilingFunction()),
                new AbstractMap.SimpleImmutableEntry<>("COALESCE", new CoalesceFunction()),
                new AbstractMap.SimpleImmutableEntry<>("FACT", new FactFunction()),
                new AbstractMap.SimpleImmutableEntry<>("FLOOR", new FloorFunction()),
                new AbstractMap.SimpleImmutableEntry<>("IF", new IfFunction()),
                new AbstractMap.SimpleImmutableEntry<>("LOG", new LogFunction()),
                new AbstractMap.SimpleImmutableEntry<>("LOG10", new Log10Function()),
                new AbstractMap.SimpleImmutableEntry<>("MAX", new MaxFunction()),
                new AbstractMap.SimpleImmutableEntry<>("MIN", new MinFunction()),
                new AbstractMap.SimpleImmutableEntry<>("NOT", new NotFunction()),
                new AbstractMap.SimpleImmutableEntry<>("RANDOM", new RandomFunction()),
                new AbstractMap.SimpleImmutableEntry<>("ROUND", new RoundFunction()),
                new AbstractMap.SimpleImmutableEntry<>("SQRT", new SqrtFunction()),
                new AbstractMap.SimpleImmutableEntry<>("SUM", new SumFunction()),
                new AbstractMap.SimpleImmutableEntry<>("SWITCH", new SwitchFunction()),
                // Trigonometric functions
                new AbstractMap.SimpleImmutableEntry<>("ACOS", new AcosFunction()),
                new AbstractMap.SimpleImmutableEntry<>("ACOSH", new AcosHFunction()),
                new AbstractMap.SimpleImmutableEntry<>("ACOSR", new AcosRFunction()),
                new AbstractMap.SimpleImmutableEntry<>("ACOT", new AcotFunction()),
                new AbstractMap.SimpleImmutableEntry<>("ACOTH", new AcotHFunction()),
                new AbstractMap.SimpleImmutableEntry<>("ACOTR", new AcotRFunction()),
                new AbstractMap.SimpleImmutableEntry<>("ASIN", new AsinFunction()),
                new AbstractMap.SimpleImmutableEntry<>("ASINH", new AsinHFunction()),
                new AbstractMap.SimpleImmutableEntry<>("ASINR", new ArcSineFunction()),
                new AbstractMap.SimpleImmutableEntry<>("ATAN", new AtanFunction()),
                new AbstractMap.SimpleImmutableEntry<>("ATAN2", new Atan2Function()),
                new AbstractMap.SimpleImmutableEntry<>("ATAN2R", new Atan2RFunction()),
                new AbstractMap.SimpleImmutableEntry<>("ATANH", new AtanHFunction()),
                new AbstractMap.SimpleImmutableEntry<>("ATANR", new AtanRFunction()),
                new AbstractMap.SimpleImmutableEntry<>("COS", new CosFunction()),
                new AbstractMap.SimpleImmutableEntry<>("COSH", new CosHFunction()),
                new AbstractMap.SimpleImmutableEntry<>("COSR", new CosRFunction()),
                new AbstractMap.SimpleImmutableEntry<>("COT", new CotFunction()),
                new AbstractMap.SimpleImmutableEntry<>("COTH", new CotHFunction()),
                new AbstractMap.SimpleImmutableEntry<>("COTR", new CotRFunction()),
                new AbstractMap.SimpleImmutableEntry<>("CSC", new CscFunction()),
                new AbstractMap.SimpleImmutableEntry<>("CSCH", new CscHFunction()),
                new AbstractMap.SimpleImmutableEntry<>("CSCR", new CscRFunction()),
                new AbstractMap.SimpleImmutableEntry<>("DEG", new DegFunction()),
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
                new AbstractMap.SimpleImmutableEntry<>("STR_CONTAINS", new StringContains()),
                new AbstractMap.SimpleImmutableEntry<>("STR_ENDS_WITH", new StringEndsWithFunction()),
                new AbstractMap.SimpleImmutableEntry<>("STR_FORMAT", new StringFormatFunction()),
                new AbstractMap.SimpleImmutableEntry<>("STR_LEFT", new StringLeftFunction()),
                new AbstractMap.SimpleImmutableEntry<>("STR_LENGTH", new StringLengthFunction()),
                new AbstractMap.SimpleImmutableEntry<>("STR_LOWER", new StringLowerFunction()),
                new AbstractMap.SimpleImmutableEntry<>("STR_MATCHES", new StringMatchesFunction()),
                new AbstractMap.SimpleImmutableEntry<>("STR_RIGHT", new StringRightFunction()),
                // STR_SPLIT (StringSplitFunction) is not in EvalEx 3.4.0
                new AbstractMap.SimpleImmutableEntry<>("STR_STARTS_WITH", new StringStartsWithFunction()),
                new AbstractMap.SimpleImmutableEntry<>("STR_SUBSTRING", new StringSubstringFunction()),
                new AbstractMap.SimpleImmutableEntry<>("STR_TRIM", new StringTrimFunction()),
                new AbstractMap.SimpleImmutableEntry<>("STR_UPPER", new StringUpperFunction()),
                // Date/Time Functions
                new AbstractMap.SimpleImmutableEntry<>("DT_DATE_NEW", new DateTimeNewFunction()),
                new AbstractMap.SimpleImmutableEntry<>("DT_DATE_PARSE", new DateTimeParseFunction()),
                new AbstractMap.SimpleImmutableEntry<>("DT_DATE_FORMAT", new DateTimeFormatFunction()),
                new AbstractMap.SimpleImmutableEntry<>("DT_DATE_TO_EPOCH", new DateTimeToEpochFunction()),
                new AbstractMap.SimpleImmutableEntry<>("DT_DURATION_NEW", new DurationNewFunction()),
                new AbstractMap.SimpleImmutableEntry<>("DT_DURATION_FROM_MILLIS", new DurationFromMillisFunction()),
                new AbstractMap.SimpleImmutableEntry<>("DT_DURATION_TO_MILLIS", new DurationToMillisFunction()),
                new AbstractMap.SimpleImmutableEntry<>("DT_DURATION_PARSE", new DurationParseFunction()),
                new AbstractMap.SimpleImmutableEntry<>("DT_NOW", new DateTimeNowFunction()),
                new AbstractMap.SimpleImmutableEntry<>("DT_TODAY", new DateTimeTodayFunction()),
        };
        // Index the functions by name.
        final MapBasedFunctionDictionary functionRegistry = new MapBasedFunctionDictionary();
        // The functions array is raw, so each key and value is cast here. A wrong type would throw
        // ClassCastException during class initialisation, which surfaces as
        // ExceptionInInitializerError on first use of the class. Only names added here can be
        // called, and any other function name makes evaluate throw internally and return its
        // input.
        Arrays.stream(functions).forEach(entry -> functionRegistry.addFunction((String) entry.getKey(), (FunctionIfc) entry.getValue()));

        // --- Instantiate ExpressionEngine with all dependencies ---
        evaluator = ExpressionConfiguration.builder().operatorDictionary(operatorRegistry).functionDictionary(functionRegistry).mathContext(ExpressionConfiguration.DEFAULT_MATH_CONTEXT)
                .dataAccessorSupplier(MapBasedDataAccessor::new)
                .defaultConstants(ExpressionConfiguration.StandardConstants)
                .arraysAllowed(true)
                .zoneId(ZoneId.systemDefault())
                .locale(Locale.getDefault())
                .dateTimeFormatters(ExpressionConfiguration.defaultConfiguration().getDateTimeFormatters())
                .evaluationValueConverter(new DefaultEvaluationValueConverter()).build();

    }

    /**
     * Evaluates the given expression string.
     *
     * @param expression The expression string to evaluate.
     * @return The result of the evaluation, or the original expression string if the input is blank,
     *         an error occurs or the result has no textual form.
     */
    public static String evaluate(String expression) {
        // Blank input skips parsing and is handed back exactly as given, whether it is empty or
        // only whitespace.
        if (StringUtils.isBlank(expression)) {
            return expression;
        }

        try {
            String processedExpression = expression;

            // A fresh Expression is created for each call and bound to the shared configuration.
            // No variables are set on it, so placeholders must already be literals, as substitute
            // makes them. By name, only the standard constants such as PI or TRUE resolve.
            Expression lexer = new Expression(processedExpression, evaluator);
            // Parsing happens here, and a syntax error throws into the catch below, which returns
            // the input text.
            ASTNode tokens = lexer.getAbstractSyntaxTree();
            int startIndex = 0;
            // Evaluates the whole tree from its root node. Errors raised while evaluating, such as
            // dividing by zero, also throw into the catch.
            EvaluationValue result = lexer.evaluateSubtree(tokens);

            if (result.isNumberValue()) {
                BigDecimal bigDecimal = result.getNumberValue();

                // Zero becomes a plain 0, other values lose their trailing zeros.
                bigDecimal = bigDecimal.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0)
                        : bigDecimal.stripTrailingZeros();

                // Example: 2.500 becomes 2.5 and 0.00 becomes 0. The normalised number replaces
                // result, but the text returned below is still built from its double form.
                result = EvaluationValue.numberValue(bigDecimal);
            }

            // Type codes are 3 for boolean, 1 for string and 0 for everything else. Numbers are
            // tested before these codes are used, so a 0 here matters only for date-time,
            // duration, array, structure and null results.
            int valueType = result.isBooleanValue() ? 3 : result.isStringValue() ? 1 : 0;

            if (result.isNumberValue()) {
                // The conversion to double keeps only about 15 to 17 significant digits, so a
                // BigDecimal with more digits is rounded in the returned text.
                double num = result.getNumberValue().doubleValue();

                long longVal = (long) num;
                // Integral values print without a fractional part: 2.5*2 gives 5.0, which equals
                // the long 5, so "5" is returned. A value beyond the long range fails this test
                // because the cast saturates at Long.MAX_VALUE, so 1E20 prints as 1.0E20.
                if (num == longVal) {
                    return String.valueOf(longVal);
                } else {
                    // Double formatting switches to exponent form outside the range 10^-3 to 10^7,
                    // so 0.0001 prints as 1.0E-4 and 12345678.5 prints as 1.23456785E7.
                    return String.valueOf(num);
                }
            } else if (valueType == 3) {
                // Booleans come back as the text true or false.
                return result.getBooleanValue().toString();
            } else if (result.isDateTimeValue()) {
                // Date-time values are returned as ISO-8601 instant text ending in Z.
                return result.getDateTimeValue().toString();
            } else if (result.isDurationValue()) {
                // Durations use the ISO-8601 form of java.time.Duration, so 90 minutes prints as
                // PT1H30M.
                return result.getDurationValue().toString();
            } else if (valueType == 1) {
                String s = result.getStringValue();
                // A null string falls through to the final return and yields the input expression.
                if (s != null) {
                    return s;
                }
            }
            // Reached for arrays, structures, null results and null strings. These get no textual
            // form here, so the caller receives its own input back.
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
        // Kotlin's groupValues puts the whole match at index 0. It gives an empty string for an
        // optional group that took no part in the match, which is how an unquoted placeholder
        // shows up below.
        java.util.List<String> groups = match.getGroupValues();
        String open = groups.get(1);
        String name = groups.get(2);
        String close = groups.get(3);
        // Resolved on every call through the given cache. The result can be null, which the next
        // check handles.
        String value = StateValues.resolveStateValue(context, name, cache);
        // Example: while computing total, a reference to total with a null or empty value becomes
        // 0. Any other name with a null value becomes an empty string, which the number parse
        // below rejects, so it ends up as an empty string literal made of two double quotes.
        if (value == null || (value.isEmpty() && name.equals(variableName))) {
            value = name.equals(variableName) ? "0" : "";
        }
        // One quote on either side is enough to take this branch. Backslashes are doubled first so
        // that the backslashes added before quotes are not doubled again. With a double-quote pair
        // around it, the value a"b comes out as "a\"b".
        if (!open.isEmpty() || !close.isEmpty()) {
            return open + value.replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\'") + close;
        }
        try {
            // Numbers are trimmed and written without an exponent: 1E+3 gives 1000, " 42 " gives
            // 42, and 1.50 keeps its scale as 1.50.
            return new BigDecimal(value.trim()).toPlainString();
        } catch (NumberFormatException e) {
            // Any value that does not parse as a number, including an empty one, is wrapped in
            // double quotes with its backslashes and double quotes escaped. Single quotes are left
            // as they are, so it's becomes "it's".
            return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        }
    }
}
