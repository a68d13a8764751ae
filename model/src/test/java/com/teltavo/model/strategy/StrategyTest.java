/*
 * Builds a Strategy with two objective terms, one objective that weights them, one holding
 * constraint and a local universe that excludes a group. It then checks that each piece reads back
 * by name, that names already in use and terms not yet registered are refused, and that unknown
 * type names throw. Each test calls strategy() for a fresh instance, so no test sees another's
 * changes.
 */
package com.teltavo.model.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.teltavo.model.strategy.LocalUniverse.ActionType;
import com.teltavo.model.strategy.Objective.TargetType;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Sets;

import org.joda.time.LocalDate;
import org.junit.Test;

public class StrategyTest {

    /**
     * Kept as a field because the removal test must hand this same instance back to
     * removeObjectiveTerm after the fixture registered it; the type lookup gets "risk" in lower
     * case and still yields RISK when read back.
     */
    private final ObjectiveTerm risk = new ObjectiveTerm("Active risk", ObjectiveTermType.getObectiveTermType("risk"),
            ImmutableMultimap.of("benchmark", "SPX"));
    private final ObjectiveTerm alpha = new ObjectiveTerm("Alpha", ObjectiveTermType.getObectiveTermType("EXPECTED_RETURN"),
            ImmutableMultimap.<String, String>of());

    private Strategy strategy() {
        Strategy s = new Strategy("Growth", "Growth strategy", new LocalDate(2021, 1, 4));
        // Terms go in before the objective that uses them, because adding an objective whose term
        // is not registered throws, as the Cost only case below shows.
        s.addObjectiveTerms(Sets.newHashSet(risk, alpha));
        // The weights 1.0 and -0.5 are read back by term name, and the test checks the -0.5 of
        // Active risk.
        s.addObjective(new Objective("Utility", TargetType.getTarget("maximize"),
                Sets.newHashSet(new ObjectiveTermValue(alpha, 1.0, 0), new ObjectiveTermValue(risk, -0.5, 1)), true));
        s.addConstraint(new Constraint("Max holding", ConstraintType.getConstraintType("limit_holding"), 0, 1,
                ImmutableMultimap.of("scope", "asset"), Sets.newHashSet(new ConstraintSelection("IBM",
                        ElementType.getAttributeType("asset"), null, 0.0, 0.05, null, null, null, null, null, null, 0))));
        LocalUniverse universe = new LocalUniverse();
        // The universe holds this one entry, so the first action entry read back is this EXCLUDE
        // on group Tech.
        universe.includeExcludeEntry(new LocalUniverse.Entry("Tech", ElementType.GROUP, ActionType.getAction("exclude")));
        s.setLocalUniverse(universe);
        return s;
    }

    @Test
    public void strategyWithObjectivesConstraintsAndUniverse() {
        Strategy s = strategy();

        assertEquals(TargetType.MAXIMIZE, s.getObjective("Utility").getTarget());
        assertEquals(-0.5, s.getObjective("Utility").getObjectiveTermValue("Active risk").getWeight(), 0);
        assertEquals(ObjectiveTermType.RISK, s.getObjectiveTerm("Active risk").getType());
        assertEquals("SPX", s.getObjectiveTerm("Active risk").getProperties().get("benchmark").iterator().next());
        assertEquals(ConstraintType.LIMIT_HOLDING, s.getConstraint("Max holding").getType());
        assertEquals(0.05, s.getConstraint("Max holding").getSelection().iterator().next().getMaximum(), 0);
        assertEquals(ActionType.EXCLUDE, s.getLocalUniverse().getActionEntries().iterator().next().getAction());
    }

    @Test
    public void duplicateNamesAndTermsInUseAreRefused() {
        Strategy s = strategy();
        // Same name but another type, so any clash here comes from the name alone.
        ObjectiveTerm otherRisk = new ObjectiveTerm("Active risk", ObjectiveTermType.VARIANCE, ImmutableMultimap.<String, String>of());
        ObjectiveTerm cost = new ObjectiveTerm("Cost", ObjectiveTermType.TRANSACTION_COST, ImmutableMultimap.<String, String>of());

        assertThrows(IllegalArgumentException.class, () -> s.addObjectiveTerm(otherRisk));
        // The batch holds a new term and a clash, and the next check shows Cost is not kept, so a
        // refused batch adds nothing.
        assertThrows(IllegalArgumentException.class, () -> s.addObjectiveTerms(Sets.newHashSet(cost, otherRisk)));
        assertFalse(s.getObjectiveTerms().contains(cost));
        assertThrows(IllegalArgumentException.class, () -> s.addObjective(new Objective("Utility", TargetType.MINIMIZE, null, true)));
        assertThrows(IllegalArgumentException.class, () -> s.addObjective(new Objective("Cost only", TargetType.MINIMIZE,
                Sets.newHashSet(new ObjectiveTermValue(cost, 1.0, 0)), true)));
        // The same all-or-nothing rule holds for constraints: Budget is dropped along with the
        // clashing Max holding, leaving one constraint, and asking for Budget throws rather than
        // returning null.
        assertThrows(IllegalArgumentException.class, () -> s.addConstraints(Sets.newHashSet(new Constraint("Budget"),
                new Constraint("Max holding"))));
        assertEquals(1, s.getConstraints().size());
        assertThrows(IllegalArgumentException.class, () -> s.getConstraint("Budget"));

        // a term used by an objective stays until the objective goes
        assertThrows(IllegalArgumentException.class, () -> s.removeObjectiveTerm(risk));
        // removeObjective reports true on removal, and only after it may Active risk go, leaving
        // alpha alone.
        assertTrue(s.removeObjective("Utility"));
        s.removeObjectiveTerm(risk);
        assertEquals(Sets.newHashSet(alpha), s.getObjectiveTerms());
    }

    @Test
    public void unknownTypeNamesAreRefused() {
        assertThrows(IllegalArgumentException.class, () -> ConstraintType.getConstraintType("LIMIT_EVERYTHING"));
        assertThrows(IllegalArgumentException.class, () -> ObjectiveTermType.getObectiveTermType("LUCK"));
        assertThrows(IllegalArgumentException.class, () -> TargetType.getTarget("ignore"));
        assertThrows(IllegalArgumentException.class, () -> ActionType.getAction("maybe"));
        assertThrows(IllegalArgumentException.class, () -> ElementType.getAttributeType("sector"));
        assertNull(ElementType.getAttributeType(null));
    }
}
