/*
 * Decides whether a ConditionGroup holds by evaluating its numbered conditions, each a comparison
 * of two resolved strings. evaluateRules either parses the group's formula through parseQuery and
 * the recursive evaluateOr, or chains the conditions left to right by their join operators. Both
 * paths read condition outcomes through one per-call cache, so each condition number is compared
 * and reported at most once. In evaluateOr, the nested functions share one token cursor.
 */
package app.rules

import app.config.ComparisonOperator
import app.config.ConditionGroup
import app.config.LogicOperator
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

object QueryEvaluator {

    /**
     * Evaluates a logical query string whose operands are condition numbers.
     */
    suspend fun parseQuery(query: String, compute: suspend (Int) -> Boolean): Boolean {
        // Parentheses are padded so they split as their own tokens: "1 AND(2 OR 3)" becomes 1,
        // AND, (, 2, OR, 3, ).
        val prepared = query.replace("(", " ( ").replace(")", " ) ").split(Regex("\\s+")).filter { it.isBlank().not() }
        return evaluateOr(prepared, compute, 0, false).first
    }

    suspend fun compareValues(
        leftExpr: String,
        operator: ComparisonOperator,
        rightExpr: String,
        ignoreCase: Boolean,
        resolve: suspend (String) -> String
    ): Boolean {
        // Both sides are resolved before the operator is examined, even for the emptiness checks,
        // which read only the left value.
        val leftVal = resolve(leftExpr)
        val rightVal = resolve(rightExpr)

        return when (operator) {
            ComparisonOperator.EQUALS -> leftVal.equals(rightVal, ignoreCase)
            ComparisonOperator.NOT_EQUALS -> !leftVal.equals(rightVal, ignoreCase)
            ComparisonOperator.CONTAINS -> leftVal.contains(rightVal, ignoreCase)
            ComparisonOperator.NOT_CONTAINS -> !leftVal.contains(rightVal, ignoreCase)
            ComparisonOperator.STARTS_WITH -> leftVal.startsWith(rightVal, ignoreCase)
            ComparisonOperator.ENDS_WITH -> leftVal.endsWith(rightVal, ignoreCase)
            ComparisonOperator.IS_EMPTY -> leftVal.isEmpty()
            ComparisonOperator.IS_NOT_EMPTY -> leftVal.isNotEmpty()
            ComparisonOperator.GT, ComparisonOperator.LT, ComparisonOperator.GTE, ComparisonOperator.LTE -> {
                // Both trimmed sides must parse as Double, e.g. " 10 " GT "9.5" is true; otherwise
                // the result is false.
                val lNum = leftVal.trim().toString().toDoubleOrNull()
                val rNum = rightVal.trim().toString().toDoubleOrNull()
                if (lNum != null && rNum != null) {
                    when (operator) {
                        ComparisonOperator.GT -> lNum > rNum
                        ComparisonOperator.LT -> lNum < rNum
                        ComparisonOperator.GTE -> lNum >= rNum
                        ComparisonOperator.LTE -> lNum <= rNum
                        else -> false
                    }
                } else {
                    Timber.w("Non-numeric operands for $operator")
                    false
                }
            }
            ComparisonOperator.MATCHES_REGEX -> {
                // The right value is the pattern and may match anywhere in the left; an invalid
                // pattern yields false.
                return try {
                    val mod = if (ignoreCase) setOf(RegexOption.IGNORE_CASE) else emptySet()
                    Regex(rightVal, mod).containsMatchIn(leftVal)
                } catch (e: Exception) {
                    Timber.e("Invalid regex pattern")
                    false
                }
            }
        }
    }

    /**
     * Returns the value and the position after the parsed tokens; OR binds loosest, then AND, then
     * NOT. With isSkipping set, tokens are consumed but compute is never called and the value is
     * always false.
     */
    suspend fun evaluateOr(
        tokens: List<String>,
        compute: suspend (Int) -> Boolean,
        startPos: Int,
        isSkipping: Boolean
    ): Pair<Boolean, Int> {
        var curPos = startPos

        suspend fun evaluateTerm(isSkipping: Boolean): Boolean {
            if (curPos >= tokens.size) return false
            val token = tokens[curPos]
            curPos++

            return if (token == "NOT") {
                // NOT takes a single term, so NOT 1 AND 2 means (NOT 1) AND 2.
                val res = evaluateTerm(isSkipping)
                if (!isSkipping) !res else false
            } else if (token == "(") {
                val (res, newPos) = evaluateOr(tokens, compute, curPos, isSkipping)
                curPos = newPos
                // A missing closing parenthesis is tolerated; parsing continues from the current
                // position.
                if (curPos < tokens.size && tokens[curPos] == ")") {
                    curPos++
                }
                res
            } else {
                // Tokens that are not operators, parentheses or integers count as false.
                val num = token.toIntOrNull()
                if (num != null) {
                    if (!isSkipping) compute(num) else false
                } else {
                    false
                }
            }
        }

        suspend fun evaluateAnd(isSkipping: Boolean): Boolean {
            var result = evaluateTerm(isSkipping)
            while (curPos < tokens.size && tokens[curPos] == "AND") {
                curPos++
                val isSkip = isSkipping || !result
                val andResult = evaluateTerm(isSkip)
                if (!isSkipping) result = result && andResult
            }
            return result
        }

        var result = evaluateAnd(isSkipping)

        while (curPos < tokens.size && tokens[curPos] == "OR") {
            curPos++
            val isSkip = isSkipping || result
            val res = evaluateAnd(isSkip)
            if (!isSkipping) result = result || res
        }
        return Pair(result, curPos)
    }

    suspend fun evaluateRules(
        conditionGroup: ConditionGroup,
        onConditionCheck: ((Int) -> Unit)?,
        resolve: suspend (String) -> String
    ): Boolean {
        // Keyed by 1-based condition number; a miss calls onConditionCheck with the 0-based index,
        // and numbers beyond the list count as false.
        val cache = mutableMapOf<Int, Boolean>()
        val conditions = conditionGroup.conditions ?: emptyList()

        suspend fun getCheck(index: Int): Boolean {
            return cache[index] ?: run {
                onConditionCheck?.invoke(index - 1)
                val cond = conditions.getOrNull(index - 1)?.let {
                    compareValues(
                        it.lhs,
                        it.operator,
                        it.rhs,
                        it.isIgnoreCase,
                        resolve
                    )
                } ?: false
                cache[index] = cond
                cond
            }
        }

        val query = conditionGroup.formula
        return if (!query.isNullOrBlank()) {
            try {
                // Uppercasing lets lowercase and, or and not act as operators.
                val validQuery = query.uppercase()
                parseQuery(validQuery) { index ->
                    getCheck(index)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.d("Failed to evaluate query")
                false
            }
        } else {
            // Without a formula, conditions combine left to right by each later condition's
            // joinOperator, with no precedence.
            if (conditions.isEmpty()) return true

            var res = getCheck(1)
            for (i in 1 until conditions.size) {
                // A true result is returned at once at an OR, so true OR x AND false gives true
                // without checking the last two.
                if (conditions[i].joinOperator == LogicOperator.OR) {
                    if (res) return true
                    res = getCheck(i + 1)
                } else if (!res) {
                    res = false
                } else {
                    res = getCheck(i + 1)
                }
            }
            res
        }
    }
}
