/*
 * Orders JobDescriptors by the value stored under one chosen key of their selected case packet
 * variables, and falls back to jobId when the values tie. The key and the direction are fixed at
 * construction. Every helper multiplies its -1 or 1 by reverseMultiplier, so each branch of
 * compareJobDescriptors returns a result already adjusted for direction. Values of different types
 * are ranked by typePosition, and one compare overload handles each numeric type.
 */
package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfm.JobDescriptor;

import java.text.Collator;

/**
 *  Comparator object related to casePacketVars
 */
public class CompJobDescriptorCPVar extends CompJobDescriptor {

    private String cpVar;
    /**
     * Either 1 for ascending or -1 for descending, and folded into every nonzero result this class
     * returns.
     */
    private int reverseMultiplier;

    public CompJobDescriptorCPVar(String cpVar, boolean reverse) {
	this.cpVar = cpVar;
	if (reverse) {
	    reverseMultiplier = -1;
	} else {
	    reverseMultiplier = 1;
	}
    }

    // jobDescriptors without cpVar go first, then those whose cpVar is null, then the others;
    // values of the same type are ordered by the type specific comparator, ties by jobId
    // (the whole order is reversed when reverseMultiplier is -1)
    protected int compareJobDescriptors(JobDescriptor jobDescriptor, JobDescriptor j) {
        // Presence is tested with containsKey rather than get, so a key mapped to null still
        // counts as having a value.
        if (jobDescriptor.getSelectedCasePacketVars() != null && jobDescriptor.getSelectedCasePacketVars().containsKey(cpVar)) {
            // jobDescriptor has cpVar value
            if (j.getSelectedCasePacketVars() != null && j.getSelectedCasePacketVars().containsKey(cpVar)) {
                // j has cpVar value
                // same cpVar: then compare value and type
                Object cpVarValue = jobDescriptor.getSelectedCasePacketVars().get(cpVar);
		Object cpVarValueJ = j.getSelectedCasePacketVars().get(cpVar);
		if (cpVarValue != null && cpVarValueJ != null) {
		    // Pairs of the same type are matched first; for example, Boolean false against true
		    // gives -1 ascending and 1 descending.
		    if (cpVarValue instanceof Boolean && cpVarValueJ instanceof Boolean) {
			boolean cpVarValueBoolean = (Boolean)cpVarValue;
			boolean cpVarValueBooleanJ = (Boolean)cpVarValueJ;
			if (!cpVarValueBoolean && cpVarValueBooleanJ) {
			    return -1 * reverseMultiplier;
			} else if (cpVarValueBoolean && !cpVarValueBooleanJ) {
			    return 1 * reverseMultiplier;
			} else {
			    return compareJobId(jobDescriptor, j);
			}
		    } else if (cpVarValue instanceof Integer && cpVarValueJ instanceof Integer) {
			// The compare overload has already applied reverseMultiplier, so its result is
			// returned unchanged; for example, 3 against 7 descending gives 1.
			int compareResult = compare(((Integer)cpVarValue).intValue(), ((Integer)cpVarValueJ).intValue());
			if (compareResult == 0) {
			    return compareJobId(jobDescriptor, j);
			} else {
			    return compareResult;
			}
		    } else if (cpVarValue instanceof Long && cpVarValueJ instanceof Long) {
			int compareResult = compare(((Long)cpVarValue).longValue(), ((Long)cpVarValueJ).longValue());
                	if (compareResult == 0) {
			    return compareJobId(jobDescriptor, j);
                	} else {
			    return compareResult;
                	}
		    } else if (cpVarValue instanceof Float && cpVarValueJ instanceof Float) {
			int compareResult = compare(((Float)cpVarValue).floatValue(), ((Float)cpVarValueJ).floatValue());
			if (compareResult == 0) {
			    return compareJobId(jobDescriptor, j);
			} else {
			    return compareResult;
			}
		    } else if (cpVarValue instanceof Double && cpVarValueJ instanceof Double) {
			int compareResult = compare(((Double)cpVarValue).doubleValue(), ((Double)cpVarValueJ).doubleValue());
			if (compareResult == 0) {
			    return compareJobId(jobDescriptor, j);
			} else {
			    return compareResult;
			}
		    } else if (cpVarValue instanceof String && cpVarValueJ instanceof String) {
			String stringCPVar = (String)cpVarValue;
			String stringCPVarJ = (String)cpVarValueJ;
			// Collator.getInstance() uses the default locale, so strings follow that locale's
			// collation rather than raw char order. The sign is flipped here because the Collator
			// knows nothing of the direction.
			int compareResult = Collator.getInstance().compare(stringCPVar, stringCPVarJ) * reverseMultiplier;
			if (compareResult == 0) {
			    return compareJobId(jobDescriptor, j);
			} else {
			    return compareResult;
			}
		    } else if (typePosition(cpVarValue) == typePosition(cpVarValueJ)) {
			return compareJobId(jobDescriptor, j);
		    } else {
			// For mixed types, Integer 5 against String "a" gives positions 2 and 6, so the result
			// is -1 ascending whatever the values are.
			return compareTypes(cpVarValue, cpVarValueJ);
		    }
		} else if (cpVarValue == null && cpVarValueJ != null) {
		    // jobDescriptor cpVar is empty
		    return -1 * reverseMultiplier;
		} else if (cpVarValue != null && cpVarValueJ == null) {
		    // j cpVar is empty
		    return 1 * reverseMultiplier;
		} else { // null && null
		    return compareJobId(jobDescriptor, j);
		}
            } else {
                // j doesn't have cpVar value: jobDescriptor goes last
                return 1 * reverseMultiplier;
            }
        } else {
            // jobDescriptor does not have cpVar value
            if (j.getSelectedCasePacketVars() != null && j.getSelectedCasePacketVars().containsKey(cpVar)) {
                // j has cpVar value: jobDescriptor goes first
                return -1 * reverseMultiplier;
            } else {
                // j doesn't have cpVar value
                return compareJobId(jobDescriptor, j);
            }
        }
    }

    /**
     * Returns 0 only for equal positions, and the caller has already routed that case to jobId.
     */
    private int compareTypes(Object obj1, Object obj2) {
	int obj1Position = typePosition(obj1);
	int obj2Position = typePosition(obj2);
	if (obj1Position < obj2Position) {
	    return -1 * reverseMultiplier;
	} else if (obj1Position > obj2Position) {
	    return 1 * reverseMultiplier;
	} else {
	    return 0;
	}
    }

    private int typePosition(Object obj) {
	if (obj instanceof Boolean) {
	    return 1;
	} else if (obj instanceof Integer) {
	    return 2;
	} else if (obj instanceof Long) {
	    return 3;
	} else if (obj instanceof Float) {
	    return 4;
	} else if (obj instanceof Double) {
	    return 5;
	} else if (obj instanceof String) {
	    return 6;
	} else {
	    // any other type
	    return 7;
	}
    }

    /**
     * This is the final tie-breaker, so its order is also reversed when reverseMultiplier is -1.
     * It returns 0 only when both jobIds are equal.
     */
    private int compareJobId(JobDescriptor jobDescriptor, JobDescriptor j) {
        return compare(jobDescriptor.jobId, j.jobId);
    }

    /**
     * All four compare overloads use primitive < and >, and each gives -1, 1 or 0 scaled by
     * reverseMultiplier.
     */
    private int compare(int obj1, int obj2) {
        if (obj1 < obj2) {
            return -1 * reverseMultiplier;
        } else if (obj1 > obj2) {
            return 1 * reverseMultiplier;
        } else {
            return 0;
        }
    }

    private int compare(long obj1, long obj2) {
        if (obj1 < obj2) {
            return -1 * reverseMultiplier;
        } else if (obj1 > obj2) {
            return 1 * reverseMultiplier;
        } else {
            return 0;
        }
    }

    /**
     * With a NaN operand both tests are false, so the result is 0 and the caller falls back to
     * jobId.
     */
    private int compare(float obj1, float obj2) {
        if (obj1 < obj2) {
            return -1 * reverseMultiplier;
        } else if (obj1 > obj2) {
            return 1 * reverseMultiplier;
        } else {
            return 0;
        }
    }

    private int compare(double obj1, double obj2) {
        if (obj1 < obj2) {
            return -1 * reverseMultiplier;
        } else if (obj1 > obj2) {
            return 1 * reverseMultiplier;
        } else {
            return 0;
        }
    }

}
