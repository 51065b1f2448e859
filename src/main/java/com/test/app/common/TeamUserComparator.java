/*
 * Orders TeamUser objects by their sort letters, placing @ before all others and # after all
 * others, and comparing the rest as strings. Being a raw Comparator, it casts both arguments, so a
 * non-TeamUser element throws ClassCastException.
 */
package com.test.app.common;

import com.test.pkgd.app.bean.TeamUser;

import java.util.Comparator;

public class TeamUserComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		TeamUser t1 = (TeamUser) o1;
		TeamUser t2 = (TeamUser) o2;
		return compareUsers(t1, t2);
	}

	public int compareUsers(TeamUser t1, TeamUser t2) {
		if (t1.getSortLetters().equals(t2.getSortLetters())) {
			return 0;
		} else if (t1.getSortLetters().equals("@")|| t2.getSortLetters().equals("#")) {
			return -1;
		} else if (t1.getSortLetters().equals("#")|| t2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return t1.getSortLetters().compareTo(t2.getSortLetters());
		}

	}

}
