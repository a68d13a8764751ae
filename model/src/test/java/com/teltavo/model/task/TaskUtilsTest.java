/*
 * Checks how TaskUtils compares a Task with its Tasklet copy and with other tasks, how entity and
 * restart types map from names, and how the period data keys order and compare. riskAnalysis()
 * gives each test a fresh task with two portfolio values and a restart entry, three entries in
 * all. Unknown names here yield null rather than throwing.
 */
package com.teltavo.model.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teltavo.model.EntityType;
import com.teltavo.model.asset.Asset;
import com.teltavo.model.asset.SimpleAsset;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.TreeSet;

import org.joda.time.LocalDate;
import org.junit.Test;

public class TaskUtilsTest {

    private static final LocalDate JAN = new LocalDate(2021, 1, 29);
    private static final LocalDate FEB = new LocalDate(2021, 2, 26);

    /**
     * Values go in as P1 then P2, and the comparison test relies on this order.
     */
    private static Task riskAnalysis() {
        Task task = new Task("RA daily", TaskType.RISK_ANALYSIS);
        task.getAll().put("portfolio", "P1");
        task.getAll().put("portfolio", "P2");
        task.getAll().put("restart", AnalyticsRestartDateType.FROM.getName());
        return task;
    }

    @Test
    public void tasksTaskletsAndTheirTypes() {
        Task task = riskAnalysis();
        Tasklet tasklet = new Tasklet(task);
        assertTrue(TaskUtils.areEqual(task, tasklet));

        // The tasklet gets one key the task lacks, so plain areEqual fails while ignoring that key
        // matches; the task still has three entries afterwards, so the tasklet's map is its own.
        tasklet.getAll().put(Tasklet.PARAM_MAIN_TASK_NAME, task.getName());
        assertFalse(TaskUtils.areEqual(task, tasklet));
        assertTrue(TaskUtils.areEqualsTaskData(task, tasklet, Sets.newHashSet(Tasklet.PARAM_MAIN_TASK_NAME)));
        assertEquals(3, task.getAll().size());

        assertEquals(EntityType.RA_TASK, EntityType.fromTaskType(tasklet.getType()));
        assertEquals(EntityType.RA_TASK, EntityType.fromDescription("Risk Analysis"));
        assertEquals(EntityType.PORTFOLIO, EntityType.fromDescription("Portfolio"));
        assertEquals(AnalyticsRestartDateType.FROM_START_DATE, AnalyticsRestartDateType.fromName("FROM_START_DATE"));
    }

    @Test
    public void periodDataKeys() {
        Asset ibm = new SimpleAsset("IBM");
        Asset kd = new SimpleAsset("KD");
        // Sorted by date first and asset second: both January keys, IBM before KD, come ahead of
        // February.
        TreeSet<PeriodAssetDataKey> assetKeys = new TreeSet<>(Arrays.asList(new PeriodAssetDataKey(ibm, FEB),
                new PeriodAssetDataKey(kd, JAN), new PeriodAssetDataKey(ibm, JAN)));
        assertEquals(Arrays.asList(new PeriodAssetDataKey(ibm, JAN), new PeriodAssetDataKey(kd, JAN), new PeriodAssetDataKey(ibm, FEB)),
                new ArrayList<>(assetKeys));

        // levels stop at the first null; fewer levels order first
        PeriodCompositeAssetDataKey tech = new PeriodCompositeAssetDataKey(ibm, JAN, "Tech", "Software", null, "ignored");
        assertEquals(new PeriodCompositeAssetDataKey(ibm, JAN, "Tech", "Software"), tech);
        assertEquals(new PeriodCompositeAssetDataKey(ibm, JAN, "Tech", "Software").hashCode(), tech.hashCode());
        assertTrue(tech.compareTo(new PeriodCompositeAssetDataKey(ibm, JAN, "Tech", "Software", "Apps")) < 0);

        PeriodEntityData currency = new PeriodEntityData(new PeriodEntityDataKey("USD", JAN), new HashMap<String, Object>(), true);
        PeriodEntityData portfolio = new PeriodEntityData(new PeriodEntityDataKey("P1", JAN), new HashMap<String, Object>(), false);
        assertTrue(currency.isCurrency());
        assertFalse(portfolio.isCurrency());
        // Equality is expected to hold against a key built with the two-argument constructor, and
        // the non-currency P1 is expected to order before the currency USD.
        assertEquals(currency, new PeriodEntityData(new PeriodEntityDataKey("USD", JAN), new HashMap<String, Object>()));
        assertTrue(portfolio.compareTo(currency) < 0);
        assertTrue(new PeriodSummaryDataKey(JAN).compareTo(new PeriodSummaryDataKey(FEB)) < 0);
        // A null data map and an empty one are expected to give equal summaries.
        assertEquals(new PeriodSummaryData(new PeriodSummaryDataKey(JAN), null),
                new PeriodSummaryData(new PeriodSummaryDataKey(JAN), new HashMap<String, Object>()));
    }

    @Test
    public void taskComparisonRulesAndUnknownNames() {
        Task task = riskAnalysis();
        Task reordered = new Task("RA daily", TaskType.RISK_ANALYSIS);
        reordered.getAll().put("restart", AnalyticsRestartDateType.FROM.getName());
        reordered.getAll().putAll("portfolio", Arrays.asList("P1", "P2"));
        // The multimaps match even though the keys went in in another order, yet areEqual still
        // fails, so it is expected to look at more than multimap equality.
        assertTrue(task.getAll().equals(reordered.getAll()));
        assertFalse(TaskUtils.areEqual(task, reordered));

        Task otherValue = riskAnalysis();
        otherValue.getAll().replaceValues("portfolio", Arrays.asList("P2", "P1"));
        // With the portfolio values swapped to P2, P1, a null ignore set compares every key and
        // fails; ignoring portfolio leaves only restart, which matches.
        assertFalse(TaskUtils.areEqualsTaskData(task, otherValue, null));
        assertTrue(TaskUtils.areEqualsTaskData(task, otherValue, Sets.newHashSet("portfolio")));
        // The same name with another task type is not equal.
        assertFalse(TaskUtils.areEqual(task, new Task("RA daily", TaskType.REPORT)));

        assertNull(EntityType.fromDescription("Spreadsheet"));
        assertFalse(EntityType.PORTFOLIO.isTaskType());
        assertNull(AnalyticsRestartDateType.fromName("LATER"));
    }
}
