/*
 * Sorts ServerInfo by last login time, newest first, so a later login ranks earlier.
 */
package com.ralsator.legend;

import java.util.Comparator;

class Ordercomparator implements Comparator<ServerInfo>{
   public int compare(ServerInfo o1, ServerInfo o2) {
	    long c1 = o1.getLastLoginTime();
	    long c2 = o2.getLastLoginTime();
	    // Explicit comparisons avoid long subtraction overflow.
	    if(c1>c2){
	    	return -1;
	    }else if(c1<c2){
	    	return 1;
	    }
	 return 0;
	 }

}
