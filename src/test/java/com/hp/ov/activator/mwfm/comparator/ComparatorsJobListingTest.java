/*
 * Checks how Comparators turns a sort-key name and a reverse flag into a JobDescriptor comparator:
 * by state, by a named case-packet variable (the "CPVar" prefix), and by the type of that
 * variable's values, plus rejection of an unknown key. Jobs are built by the job helper and sorted
 * with the comparator Comparators returns.
 */
package com.hp.ov.activator.mwfm.comparator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.hp.ov.activator.mwfm.JobDescriptor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import org.junit.jupiter.api.Test;

class ComparatorsJobListingTest {

    /**
     * hasVar decides whether the selected case-packet variables map is set at all, which separates
     * a job without the variable from one whose value is null.
     */
    private static JobDescriptor job(long id, String state, Object customer, boolean hasVar) {
        JobDescriptor j = new JobDescriptor(id, "wf", "step", "Active", "d", new Date(0), "h", "s", "o", "t", state,
                null, false, "q");
        if (hasVar) {
            HashMap<String, Object> vars = new HashMap<>();
            vars.put("customer", customer);
            j.setSelectedCasePacketVars(vars);
        }
        return j;
    }

    private static List<JobDescriptor> sorted(Comparators c, JobDescriptor... jobs) {
        List<JobDescriptor> list = new ArrayList<>(Arrays.asList(jobs));
        Collections.sort(list, c.getCompJobDescriptor());
        return list;
    }

    @Test
    void sortKeyLoadsComparatorByName() throws Exception {
        Comparators c = new Comparators();
        c.setCompJobDescriptor("State", false);
        JobDescriptor a = job(2, "b", null, false), b = job(1, "b", null, false), n = job(3, null, null, false);
        // n's null state sorts first, then the two "b" jobs by id: b (1) before a (2).
        assertEquals(Arrays.asList(n, b, a), sorted(c, a, b, n));
    }

    @Test
    void casePacketVariableSortReversed() throws Exception {
        Comparators c = new Comparators();
        // "CPVar" followed by a variable name sorts on that case-packet variable, here customer.
        c.setCompJobDescriptor("CPVarcustomer", true);
        JobDescriptor none = job(1, null, null, false), nul = job(2, null, null, true),
                low = job(3, null, 10L, true), high = job(4, null, 20L, true), tie = job(5, null, 20L, true);
        // ascending would be: no variable, null value, then by value and job id; reversed here
        assertEquals(Arrays.asList(tie, high, low, nul, none), sorted(c, low, none, tie, nul, high));
    }

    @Test
    void casePacketValuesOfDifferentTypesSortByType() throws Exception {
        Comparators c = new Comparators();
        c.setCompJobDescriptor("CPVarcustomer", false);
        JobDescriptor i = job(1, null, 5, true), b = job(2, null, true, true), s = job(3, null, "x", true),
                l = job(4, null, 7L, true);
        // Boolean, Integer, Long, ..., String
        assertEquals(Arrays.asList(b, i, l, s), sorted(c, i, b, s, l));
    }

    @Test
    void unknownSortKeyIsRejected() {
        // The unknown key is rejected when it is set, not when sorting.
        assertThrows(ComparatorException.class, () -> new Comparators().setCompJobDescriptor("Nope", false));
    }
}
