package app.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.ComparisonOperator;
import app.config.ConditionGroup;
import app.config.ConditionItem;
import app.config.LogicOperator;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * The rules an if-block of a macro rests on: how its conditions are joined (a formula with AND over
 * OR, NOT and brackets, keywords in any case, conditions after a decided operand not evaluated;
 * without a formula, each row's AND/OR joins it left to right) and how one condition compares its
 * two sides (numbers, non-numbers, regular expressions, ignore case).
 */
@RunWith(RobolectricTestRunner.class)
public class QueryEvaluatorTest {

    /** Condition n is true when the n-th value is "1"; evaluated indexes are recorded. */
    private static boolean evaluate(String formula, List<Integer> checked, LogicOperator[] joins, String... values) throws Exception {
        List<ConditionItem> rows = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            rows.add(new ConditionItem(joins == null ? LogicOperator.AND : joins[i], values[i], ComparisonOperator.EQUALS, "1", false, 0, 0));
        }
        ConditionGroup group = new ConditionGroup("b", formula, rows);
        return (Boolean) BuildersKt.runBlocking(Dispatchers.getUnconfined(), (scope, continuation) ->
                QueryEvaluator.INSTANCE.evaluateRules(group, index -> {
                    checked.add(index + 1);
                    return Unit.INSTANCE;
                }, (value, c) -> value, continuation));
    }

    private static boolean compare(String left, ComparisonOperator operator, String right, boolean ignoreCase) throws Exception {
        return (Boolean) BuildersKt.runBlocking(Dispatchers.getUnconfined(), (scope, continuation) ->
                QueryEvaluator.INSTANCE.compareValues(left, operator, right, ignoreCase, (value, c) -> value, continuation));
    }

    @Test
    public void formulaJoinsConditionsWithAndOverOrNotAndBrackets() throws Exception {
        List<Integer> checked = new ArrayList<>();
        // 1 OR (2 AND 3): true by 1 alone; 2 and 3 are not evaluated.
        assertTrue(evaluate("1 OR 2 AND 3", checked, null, "1", "0", "0"));
        assertEquals(Arrays.asList(1), checked);
        checked.clear();
        // (1 OR 2) AND 3 with 3 false.
        assertFalse(evaluate("(1 or 2) and 3", checked, null, "1", "0", "0"));
        assertEquals(Arrays.asList(1, 3), checked);
        checked.clear();
        // A false left operand of AND leaves the right one unevaluated.
        assertFalse(evaluate("1 AND 2", checked, null, "0", "1"));
        assertEquals(Arrays.asList(1), checked);
        assertTrue(evaluate("NOT (1 AND 2) AND 3", new ArrayList<>(), null, "1", "0", "1"));
        assertFalse(evaluate("not 1", new ArrayList<>(), null, "1"));
        // A condition number beyond the rows counts as false.
        assertFalse(evaluate("4", new ArrayList<>(), null, "1"));
        // The same condition named twice is evaluated once.
        checked.clear();
        assertTrue(evaluate("1 AND 1", checked, null, "1"));
        assertEquals(Arrays.asList(1), checked);
    }

    @Test
    public void withoutFormulaRowsJoinLeftToRight() throws Exception {
        LogicOperator[] joins = {LogicOperator.AND, LogicOperator.OR, LogicOperator.AND};
        // (0 OR 1) AND 1
        assertTrue(evaluate("", new ArrayList<>(), joins, "0", "1", "1"));
        // (0 OR 1) AND 0
        assertFalse(evaluate(null, new ArrayList<>(), joins, "0", "1", "0"));
        // 0 AND ... : the AND rows after a false one stay false.
        LogicOperator[] allAnd = {LogicOperator.AND, LogicOperator.AND, LogicOperator.AND};
        List<Integer> checked = new ArrayList<>();
        assertFalse(evaluate("", checked, allAnd, "0", "1", "1"));
        assertEquals(Arrays.asList(1), checked);
        // No rows and no formula: the block runs.
        assertTrue(evaluate("", new ArrayList<>(), null));
    }

    @Test
    public void comparisonsOfNumbersTextAndPatterns() throws Exception {
        assertTrue(compare("10", ComparisonOperator.GT, "9", false));
        assertTrue(compare(" 2.5 ", ComparisonOperator.LTE, "2.5", false));
        assertFalse(compare("abc", ComparisonOperator.GT, "1", false));
        assertFalse(compare("abc", ComparisonOperator.LT, "1", false));
        assertTrue(compare("Living Room", ComparisonOperator.EQUALS, "living room", true));
        assertFalse(compare("Living Room", ComparisonOperator.EQUALS, "living room", false));
        assertTrue(compare("com.netflix.ninja", ComparisonOperator.MATCHES_REGEX, "NETFLIX", true));
        assertFalse(compare("com.netflix.ninja", ComparisonOperator.MATCHES_REGEX, "NETFLIX", false));
        assertFalse(compare("anything", ComparisonOperator.MATCHES_REGEX, "([", false));
        assertTrue(compare("", ComparisonOperator.IS_EMPTY, "x", false));
        assertTrue(compare("abc", ComparisonOperator.NOT_CONTAINS, "d", false));
    }
}
